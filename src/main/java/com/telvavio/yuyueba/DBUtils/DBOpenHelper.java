/*
 * SQLite helper that defines the app's local table names as static strings and builds the tables
 * when the database file is first created, through the Android SQLiteOpenHelper lifecycle. The
 * framework calls onCreate once per new file, on the first getWritableDatabase or
 * getReadableDatabase call, using the name and version given to the constructor. Each created
 * table has an autoincrement integer id, and every other column is text except the contacts
 * table's integer type column.
 */
package com.telvavio.yuyueba.DBUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    /**
     * These names are public, static and non-final, so any class can reassign them. onCreate reads
     * them when it runs, so a value changed before the database is created changes the table
     * actually built.
     */
    public static String DATABASE_NAME = "yuYueBa.db";
    public static String CHANNEL_TABLE = "channelTable";//频道表名
    public static String OTHER_CHANNEL_TABLE = "otherChannelTable";//其他频道表名
    public static String USER_TABLE = "userTable";//用户表名
    public static String HOME_LOCATION_TABLE = "homeLocation"; //首页位置表名
    public static String TITLE_TABLE = "titletable"; //添加标题表
    public static String PHOTO_TABLE = "phototable";//发布照片表
    public static String CONTACTS_TABLE = "contactstable";//陪护人员表
    public static String PHOTOTEXT_TABLE = "phototexttable";//发布活动表
    public static String POSITION_TABLE = "positiontable";//传递位置表
    //定时发布
    public static String TIME_SUBSCRIBE = "timeSubscribe";//预约state
    public static String TIME_DATE = "timeDate";//预约的时间
    public static String TIME_TIME = "timeTime";//预约的时间
    //服务标签
    public static String SERVICE_TABLE = "servicetable";
    //服务标签表
    public static String TAG_TABLE = "tagtable";



    /**
     * Passes every argument straight to SQLiteOpenHelper. A version higher than the one stored in
     * an existing file makes the framework call onUpgrade instead of onCreate.
     */
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Builds each create statement by joining a table-name constant with its column list, then
     * runs them one after another on the same db. The framework runs onCreate inside a
     * transaction, so if one execSQL throws, none of the tables are kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建我的频道表
        String CachannelTable = "create table " + CHANNEL_TABLE + " (id integer primary key autoincrement, classifyName text, classifyId text)";
        //创建其他频道表
        String CacheChannelTable = "create table " + OTHER_CHANNEL_TABLE + " (id integer primary key autoincrement, classifyName text, classifyId text)";
        //创建用户表
        String CacheUserTable = "create table " + USER_TABLE + " (id integer primary key autoincrement, user_id text, user_headImg text, user_name text, user_password text, user_phoneNum text, user_wx text, user_wb text, user_qq text, user_code text, user_companyid text, user_IDCardNum text, user_IDcardImgFrontal text, user_IDcardImgBack text)";
        //创建首页位置表
        String CacheHomeLocationTable = "create table " + HOME_LOCATION_TABLE + " (id integer primary key autoincrement, longitude text, latitude text, address text)";
        //创建添加标题表
        String TitleTable = "create table " + TITLE_TABLE + " (id integer primary key autoincrement, title text)";
        //创建添加本地照片表
        String PhotoTable = "create table " + PHOTO_TABLE + " (id integer primary key autoincrement, photo text)";
        //创建添加陪护人表
        String CacheContacts = "create table " + CONTACTS_TABLE + " (id integer primary key autoincrement, type integer, contacts text)";
        //创建发布活动表
        String PhotoTextTable = "create table " + PHOTOTEXT_TABLE + " (id integer primary key autoincrement, text text, photo text)";
        //创建位置传递表
        String PositionTable = "create table " + POSITION_TABLE + " (id integer primary key autoincrement, title text, longitude text, latitude text, address text, isclick text, addressdetail text)";
        //创建服务标签表
        String tagTable = "create table " + TAG_TABLE + " (id integer primary key autoincrement, classifyId text, classifyName text)";


        //创建表
        db.execSQL(CachannelTable);
        db.execSQL(CacheChannelTable);
        db.execSQL(CacheUserTable);
        db.execSQL(CacheHomeLocationTable);
        db.execSQL(TitleTable);
        db.execSQL(PhotoTable);
        db.execSQL(CacheContacts);
        db.execSQL(PhotoTextTable);
        db.execSQL(PositionTable);
        // The tag table lists classifyId before classifyName, the reverse of the two channel
        // tables. Code that reads cursor columns by index must follow each table's own order.
        db.execSQL(tagTable);

    }

    /**
     * Has no body, so raising the version leaves the tables of an existing database as they are.
     * Only a newly created file gets the statements in onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
