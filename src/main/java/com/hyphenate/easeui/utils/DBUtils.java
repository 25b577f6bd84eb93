/*
 * Static helpers that store, list and edit chat user rows in the table created by DBOpenHelper.
 * Each call builds its own helper with the version from DbVersion, opens the database, does one
 * operation and closes it, so no connection is held between calls. ChatRoomActivity writes through
 * insertHXUser, and the queries turn rows into HX_User objects.
 */
package com.hyphenate.easeui.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.domain.HX_User;

import app.util.DbVersion;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {
    //获取可读的数据库
    private static SQLiteDatabase getReadDataBase(Context context) {
        // Because a new helper is built on each call, the first use triggers onCreate and creates
        // the table before any query runs.
        DBOpenHelper helper = new DBOpenHelper(context, DBOpenHelper.DATABASE_NAME, null, DbVersion.getVersion(context));
        return helper.getReadableDatabase();
    }
    //获取可写的数据库
    private static SQLiteDatabase getWriteDataBase(Context context) {
        DBOpenHelper helper = new DBOpenHelper(context, DBOpenHelper.DATABASE_NAME, null, DbVersion.getVersion(context));
        return helper.getWritableDatabase();
    }

    /**
     * 存入环信用户信息
     */
    public static void insertHXUser(Context context, String user_Id, String user_name, String user_heading) {
        SQLiteDatabase database = DBUtils.getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("user_Id",user_Id);
        values.put("user_name",user_name);
        values.put("user_heading",user_heading);
        // No lookup comes before the insert, so every call adds a row even for an id that is
        // already stored; a null argument is stored as SQL NULL.
        database.insert(DBOpenHelper.HUAN_XIN,null,values);
        database.close();
    }
    /**
     * 根据用户ID查找用户信息
     */
    public static List<HX_User> queryHXUserByUserId(Context context, String user_Id) {
        List<HX_User> users = new ArrayList<>();
        SQLiteDatabase database = DBUtils.getReadDataBase(context);
        // Matches the exact id through a bound argument; all rows left by repeated inserts come
        // back, and no match gives an empty list.
        Cursor cursor = database.query(DBOpenHelper.HUAN_XIN,new String[]{"user_Id","user_name","user_heading"},"user_Id=?",new String[]{user_Id},null,null,null);
        while(cursor.moveToNext()){
            HX_User hx_user = new HX_User();
            hx_user.setUser_Id(cursor.getString(cursor.getColumnIndex("user_Id")));
            hx_user.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
            hx_user.setUser_heading(cursor.getString(cursor.getColumnIndex("user_heading")));
            if(hx_user.getUser_Id()!=null){
                users.add(hx_user);
            }
        }
        cursor.close();
        database.close();
        return users;
    }

    /**
     * 获取所有环信用户
     */
    public static List<HX_User> queryHXUsers(Context context) {
        List<HX_User> users = new ArrayList<>();
        SQLiteDatabase database = DBUtils.getReadDataBase(context);

        // With no selection every row is read, including several rows for the same id.
        Cursor cursor = database.query(DBOpenHelper.HUAN_XIN,new String[]{"user_Id","user_name","user_heading"},null,null,null,null,null);
        while(cursor.moveToNext()){
            HX_User hx_user = new HX_User();
            hx_user.setUser_Id(cursor.getString(cursor.getColumnIndex("user_Id")));
            hx_user.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
            hx_user.setUser_heading(cursor.getString(cursor.getColumnIndex("user_heading")));
            // Rows whose user_Id is NULL are skipped, so the list holds only users that have an
            // id.
            if(hx_user.getUser_Id()!=null){
                users.add(hx_user);
            }
        }
        cursor.close();
        database.close();
        return users;
    }
    /**
     * 更新环信用户信息
     */
    public static void updateUserDetail(Context context, String userId, String column, String value) {
        SQLiteDatabase database = DBUtils.getWriteDataBase(context);

        ContentValues values = new ContentValues();
        // column must be one of user_Id, user_name or user_heading. The value is set on every row
        // with the given id, and nothing changes when no row matches.
        values.put(column,value);

        String[] whereArgs = {userId};
        database.update(DBOpenHelper.HUAN_XIN, values, "user_Id = ?", whereArgs);

        database.close();
    }
}
