/*
 * Wraps the app's local SQLite store in static helpers that insert, query, update and delete rows
 * in the tables named by DBOpenHelper constants. Those tables hold channel and tag
 * classifications, appointment time slots, home location, the user profile, custom titles, photos,
 * contacts, photo-text items, services and saved positions. Each public method opens its own
 * database through getWriteDataBase or getReadDataBase, runs one statement or one cursor scan, and
 * closes the handle before returning. No connection survives between calls, so callers need no
 * setup or teardown order. Queries copy cursor rows into beans or string maps, and writes put raw
 * string arguments into ContentValues keyed by column name.
 */
package com.telvavio.yuyueba.DBUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvavio.yuyueba.bean.ChannelEntity;
import com.telvavio.yuyueba.bean.HomeLocationBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.ContactsEntity;
import com.telvavio.yuyueba.bean.newbean.PhotoEntity;
import com.telvavio.yuyueba.bean.newbean.PhotoTextEntity;
import com.telvavio.yuyueba.bean.newbean.PositionEntity;
import com.telvavio.yuyueba.bean.newbean.ServiceEntity;
import com.telvavio.yuyueba.bean.newbean.TitleEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state: every member is static and takes the Context used to build a fresh DBOpenHelper
 * for that single call.
 */
public class DBUtils {
    /**
     * 获取可写数据库
     *
     * @param context 数据库上下文
     * @return 数据库的写
     */
    private static SQLiteDatabase getWriteDataBase(Context context) {
        // A new helper is built on every call with schema version 1. getWritableDatabase runs the
        // helper's create or upgrade callbacks the first time the file is opened, and the caller
        // must close the returned handle, as every method here does.
        DBOpenHelper helper = new DBOpenHelper(context, DBOpenHelper.DATABASE_NAME, null, 1);
        return helper.getWritableDatabase();

    }

    /**
     * 获取可读数据库
     *
     * @param context 数据库上下文
     * @return 数据库的读
     */
    private static SQLiteDatabase getReadDataBase(Context context) {
        // Same helper setup as the write path. getReadableDatabase normally hands back a writable
        // connection and only falls back to read-only when the file cannot be opened for writing.
        DBOpenHelper helper = new DBOpenHelper(context, DBOpenHelper.DATABASE_NAME, null, 1);
        return helper.getReadableDatabase();
    }

    /**
     * 插入频道缓存
     *
     * @param classifyID   获取分类ID
     * @param classifyName 获取分类名称
     */
    public static void insertChannel(Context context, String classifyID, String classifyName) {
        // Appends a row without looking for an existing classifyId, so two calls with the same ID
        // can store two rows unless the table definition forbids it.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("classifyId", classifyID);
        values.put("classifyName", classifyName);
        // insert returns the new row id, or -1 on a constraint failure; the value is dropped here,
        // so a failed insert goes unnoticed by the caller.
        db.insert(DBOpenHelper.CHANNEL_TABLE, null, values);
        db.close();
    }

    /**
     * Stores one start/end pair under timeID. queryTimeTime reads back every pair sharing that
     * timeID, so repeated calls with one ID build up a list of slots, e.g. two calls with ID "a"
     * give queryTimeTime(context, "a") two maps.
     */
    public static void insertTimeTime(Context context, String timeID,
                                      String startTime, String endTime) {
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("time_id", timeID);
        values.put("time_start", startTime);
        values.put("time_end", endTime);

        db.insert(DBOpenHelper.TIME_TIME, null, values);
        db.close();
    }

    /**
     * Records one appointment's type, title and image URL against timeID; queryTimeSub returns it
     * using the same column names as map keys.
     */
    public static void insertTimeSub(Context context, String timeID,
                                     String subType, String subTitle,
                                     String subThumb) {
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("time_id", timeID);
        values.put("appointment_type", subType);
        values.put("appointment_title", subTitle);
        values.put("appointment_imgURL", subThumb);

        db.insert(DBOpenHelper.TIME_SUBSCRIBE, null, values);
        db.close();
    }

    /**
     * Adds a single date string under timeID. queryTimeDate returns only the date column, so
     * timeID acts purely as a filter key for these rows.
     */
    public static void insertTimeDate(Context context, String timeID,
                                      String date) {
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("time_id", timeID);
        values.put("time_date", date);

        db.insert(DBOpenHelper.TIME_DATE, null, values);
        db.close();
    }

    /**
     * 插入位置信息
     *
     * @param context
     */
    public static void insertHomeLocation(Context context,
                                          String longitude, String latitude, String address) {
        // Adds a location row. queryHomeLocation keeps only the last row its cursor visits, so
        // holding one current location depends on deleteHomeLocation running before this insert.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("longitude", longitude);
        values.put("latitude", latitude);
        values.put("address", address);
        db.insert(DBOpenHelper.HOME_LOCATION_TABLE, null, values);
        db.close();
    }

    /**
     * 插入其他预约
     *
     * @param context
     * @param classifyID
     * @param classifyName
     */
    public static void insertOtherChannel(Context context, String classifyID, String classifyName) {
        // Writes to TAG_TABLE, the same table insertTag fills and both queryOtherChannelEntityAll
        // and queryTagEntityAll read, so rows from either insert appear in both queries.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("classifyId", classifyID);
        values.put("classifyName", classifyName);
        db.insert(DBOpenHelper.TAG_TABLE, null, values);
        System.out.println("插入数据库成功");
        db.close();
    }

    /**
     * 查询定位信息
     *
     * @param context
     */
    public static HomeLocationBean queryHomeLocation(Context context) {
        // Starts from a new bean so an empty table still yields an object; its fields then keep
        // whatever the constructor gave them.
        HomeLocationBean homeLocatoin = new HomeLocationBean();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.HOME_LOCATION_TABLE, new String[]{
                        "longitude", "latitude", "address"}, null, null, null, null,
                null);
        // Each row overwrites all three fields, so with several rows the result is the last row
        // returned. With no ORDER BY that is whichever row SQLite yields last, e.g. rows A then B
        // give B's longitude, latitude and address.
        while (c.moveToNext()) {
            homeLocatoin.setLongitude(c.getString(c.getColumnIndex("longitude")));
            homeLocatoin.setLatitude(c.getString(c.getColumnIndex("latitude")));
            homeLocatoin.setAddress(c.getString(c.getColumnIndex("address")));
        }
        // The cursor is closed before the database so its window is released while the connection
        // is still open.
        c.close();
        db.close();
        return homeLocatoin;
    }

    /**
     * 删除缓存的位置信息
     *
     * @param context
     */
    public static void deleteHomeLocation(Context context) {
        SQLiteDatabase db = getWriteDataBase(context);
        // Uses the literal name homeLocation, so this string has to match the table the inserts
        // reach through HOME_LOCATION_TABLE for the clear to take effect.
        String sql = "DELETE FROM homeLocation";
        db.execSQL(sql);
        db.close();
    }

    /**
     * 查询用户信息操作
     *
     * @param context
     */
    public static UserDetailBean queryUserDetail(Context context) {
        // Returns a bean even when the table is empty; with no rows none of the setters run.
        UserDetailBean userDetail = new UserDetailBean();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.USER_TABLE, new String[]{
                        "user_id", "user_headImg", "user_name", "user_password",
                        "user_phoneNum", "user_wx", "user_wb", "user_qq",
                        "user_code", "user_companyid", "user_IDCardNum",
                        "user_IDcardImgFrontal", "user_IDcardImgBack"}, null, null, null,
                null, null);
        // As in queryHomeLocation, each row overwrites every field, so the returned user is the
        // last row read. A single row keeps the result unambiguous, which calling deleteUserDetail
        // before insertUserDetail maintains.
        while (c.moveToNext()) {
            userDetail.setUserId(c.getString(c.getColumnIndex("user_id")));
            userDetail.setUserHeadimg(c.getString(c.getColumnIndex("user_headImg")));
            userDetail.setUserName(c.getString(c.getColumnIndex("user_name")));
            userDetail.setUserPassword(c.getString(c.getColumnIndex("user_password")));
            userDetail.setUserPhonenum(c.getString(c.getColumnIndex("user_phoneNum")));
            userDetail.setUserWx(c.getString(c.getColumnIndex("user_wx")));
            userDetail.setUserWb(c.getString(c.getColumnIndex("user_wb")));
            userDetail.setUserQq(c.getString(c.getColumnIndex("user_qq")));
            userDetail.setUserCode(c.getString(c.getColumnIndex("user_code")));
            userDetail.setUserCompanyid(c.getString(c.getColumnIndex("user_companyid")));
            userDetail.setUserIdcardnum(c.getString(c.getColumnIndex("user_IDCardNum")));
            userDetail.setUserIdcardimgfrontal(c.getString(c.getColumnIndex("user_IDcardImgFrontal")));
            userDetail.setUserIdcardimgback(c.getString(c.getColumnIndex("user_IDcardImgBack")));
        }
        c.close();
        db.close();
        return userDetail;
    }

    /**
     * 插入用户基本信息
     *
     * @param context
     */
    public static void insertUserDetail(Context context, String user_id,
                                        String headimg, String user_nname, String password,
                                        String phone, String weixin, String weibo, String QQ,
                                        String inviteCode, String company_id, String ID_number,
                                        String ID_picziz, String ID_picfan) {
        // Stores all thirteen profile columns under the same names queryUserDetail reads them by.
        // A null argument is stored as SQL NULL because ContentValues keeps null values.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        values.put("user_headImg", headimg);
        values.put("user_name", user_nname);
        values.put("user_password", password);
        values.put("user_phoneNum", phone);
        values.put("user_wx", weixin);
        values.put("user_wb", weibo);
        values.put("user_qq", QQ);
        values.put("user_code", inviteCode);
        values.put("user_companyid", company_id);
        values.put("user_IDCardNum", ID_number);
        values.put("user_IDcardImgFrontal", ID_picziz);
        values.put("user_IDcardImgBack", ID_picfan);
        db.insert(DBOpenHelper.USER_TABLE, null, values);
        db.close();
    }

    /**
     * 删除userTable内容
     */
    public static void deleteUserDetail(Context context) {
        SQLiteDatabase db = getWriteDataBase(context);
        // Clears the whole profile by the literal name userTable; it must stay in step with
        // USER_TABLE used by the other user methods.
        String sql = "DELETE FROM " + "userTable";
        db.execSQL(sql);
        db.close();
    }

    /**
     * Changes only user_password, on every row whose user_phoneNum equals phone. If no row
     * matches, zero rows change and nothing signals it, since the count update returns is dropped.
     */
    public static void updateUserDetail(Context context, String phone, String password) {
        SQLiteDatabase db = getWriteDataBase(context);

        ContentValues values = new ContentValues();
        values.put("user_password", password);
        String where = " user_phoneNum = ?";
        String[] whereValue = {phone};
        // The phone is passed as a bound argument rather than pasted into the where string, so
        // quotes or other SQL characters in it are matched literally.
        db.update(DBOpenHelper.USER_TABLE, values, where, whereValue);
        db.close();
    }

    /**
     * 查询频道缓存
     *
     * @return ChannelEntity
     */
    public static List<ChannelEntity> queryChannelEntityAll(Context context) {
        List<ChannelEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.CHANNEL_TABLE, new String[]{
                        "classifyName", "classifyId"}, null, null, null,
                null, null);

        // Rows whose classifyName is NULL are skipped, so the list can be shorter than the table.
        // A row with a name but a NULL classifyId is still kept.
        while (c.moveToNext()) {
            ChannelEntity entity = new ChannelEntity();
            entity.setClassifyName(c.getString(c.getColumnIndex("classifyName")));
            entity.setClassifyId(c.getString(c.getColumnIndex("classifyId")));
            //没值则弹出
            if (entity.getClassifyName() != null) {
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Returns one map per matching row, keyed by column name. An unknown timeID gives an empty
     * list, not null.
     */
    public static List<Map<String, String>> queryTimeTime(Context context,
                                                          String timeID) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = getReadDataBase(context);
        // The selection binds timeID as a string argument, so the comparison uses SQLite's rules
        // for text against the column's declared type.
        Cursor c = db.query(DBOpenHelper.TIME_TIME, new String[]{
                        "time_start", "time_end", "time_id"}, "time_id = ?",
                new String[]{timeID}, null, null, null);

        while (c.moveToNext()) {
            Map<String, String> entity = new HashMap<String, String>();
            entity.put("time_start",
                    c.getString(c.getColumnIndex("time_start")));
            entity.put("time_end", c.getString(c.getColumnIndex("time_end")));
            entity.put("time_id", c.getString(c.getColumnIndex("time_id")));
            // Every matched row is added, since the map built just above is never null.
            if (entity != null) {
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Each map carries four entries under their column names; callers must read them by exactly
     * those keys, e.g. "appointment_imgURL" with that capitalisation.
     */
    public static List<Map<String, String>> queryTimeSub(Context context,
                                                         String timeID) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.TIME_SUBSCRIBE, new String[]{
                        "appointment_type", "appointment_title",
                        "appointment_imgURL", "time_id"}, "time_id = ?",
                new String[]{timeID}, null, null, null);

        while (c.moveToNext()) {
            Map<String, String> entity = new HashMap<String, String>();
            entity.put("appointment_type", c.getString(c.getColumnIndex("appointment_type")));
            entity.put("appointment_title", c.getString(c.getColumnIndex("appointment_title")));
            entity.put("appointment_imgURL", c.getString(c.getColumnIndex("appointment_imgURL")));
            entity.put("time_id", c.getString(c.getColumnIndex("time_id")));
            // Every row reaches the list, since the freshly built map is never null.
            if (entity != null) {
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    public static List<Map<String, String>> queryTimeDate(Context context,
                                                          String timeID) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = getReadDataBase(context);
        // Only time_date is projected, so each map holds that single key. The trailing comma in
        // the array literal is legal Java and adds no element.
        Cursor c = db.query(DBOpenHelper.TIME_DATE, new String[]{
                        "time_date",}, "time_id = ?",
                new String[]{timeID}, null, null, null);

        while (c.moveToNext()) {
            Map<String, String> entity = new HashMap<String, String>();
            entity.put("time_date", c.getString(c.getColumnIndex("time_date")));
            if (entity != null) {
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 查询其他预约频道缓存
     *
     * @return ChannelEntity
     */
    public static List<ChannelEntity> queryOtherChannelEntityAll(Context context) {
        // Reads TAG_TABLE, not a table of its own. It returns the same rows as queryTagEntityAll
        // except that rows with a NULL classifyName are dropped here.
        List<ChannelEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.TAG_TABLE, new String[]{
                        "classifyName", "classifyId"}, null, null, null,
                null, null);

        while (c.moveToNext()) {
            ChannelEntity entity = new ChannelEntity();
            entity.setClassifyName(c.getString(c.getColumnIndex("classifyName")));
            entity.setClassifyId(c.getString(c.getColumnIndex("classifyId")));
            //没值则弹出
            if (entity.getClassifyName() != null) {
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 删除频道
     */
    public static void deleteChannel(Context context, String c_ClassifyID) {
        // Removes every CHANNEL_TABLE row with this classifyId, so duplicates left by
        // insertChannel go together; an ID with no match deletes nothing.
        SQLiteDatabase db = getWriteDataBase(context);
        String where = " classifyId = ?";
        String[] whereValue = {c_ClassifyID};
        db.delete(DBOpenHelper.CHANNEL_TABLE, where, whereValue);
        db.close();
    }

    /**
     * 删除其他预约
     */
    public static void deleteOtherChannel(Context context, String c_ClassifyID) {
        // Deletes from TAG_TABLE by classifyId, the same statement deleteTag runs, without its log
        // line.
        SQLiteDatabase db = getWriteDataBase(context);
        String where = " classifyId = ?";
        String[] whereValue = {c_ClassifyID};
        db.delete(DBOpenHelper.TAG_TABLE, where, whereValue);
        db.close();
    }

    public static void deleteChannelAll(Context context) {
        SQLiteDatabase db = getWriteDataBase(context);
        // Empties the table by the literal name channelTable through raw SQL; a rename of
        // CHANNEL_TABLE does not reach this string.
        String sql = "DELETE FROM " + "channelTable";
        db.execSQL(sql);
        db.close();
    }

    public static void deleteOtherChannelAll(Context context) {
        SQLiteDatabase db = getWriteDataBase(context);
        // The target is the literal name otherChannelTable, not a DBOpenHelper constant. Which
        // rows it clears depends only on that name.
        String sql = "DELETE FROM " + "otherChannelTable";
        db.execSQL(sql);
        db.close();
    }

    /**
     * 查询自定义新Title
     *
     * @return TitleEntity
     */
    public static List<TitleEntity> queryTitleEntityAll(Context context) {
        // Keeps rows with a non-null id. insertTitle supplies only the title, so a row gets an id
        // only if the table fills it in, and rows left with a NULL id are skipped.
        List<TitleEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.TITLE_TABLE, new String[]{
                        "id", "title"}, null, null, null,
                null, null);

        while (c.moveToNext()) {
            TitleEntity entity = new TitleEntity();
            entity.setId(c.getString(c.getColumnIndex("id")));
            entity.setTitle(c.getString(c.getColumnIndex("title")));
            //没值则弹出
            if (entity.getId() != null) {
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 插入自定义新TItle
     *
     * @param title
     */
    public static void insertTitle(Context context, String title) {
        // Only the title column is written; the id that deleteTitle and updateTitle match on is
        // not set here.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("title", title);
        db.insert(DBOpenHelper.TITLE_TABLE, null, values);
        System.out.println("插入数据库成功");
        db.close();
    }

    /**
     * 删除自定义新Title
     */
    public static void deleteTitle(Context context, String c_id) {
        // Deletes the rows whose id equals c_id, bound as a string; an id that matches nothing
        // leaves the table as it was.
        SQLiteDatabase db = getWriteDataBase(context);
        String where = " id = ?";
        String[] whereValue = {c_id};
        db.delete(DBOpenHelper.TITLE_TABLE, where, whereValue);
        db.close();
    }

    /**
     * 更新自定义新Title
     */
    public static void updateTitle(Context context, String c_id, String c_title) {
        // Rewrites the title of the rows matching c_id. Other columns and rows stay as they were,
        // and a missing id updates nothing.
        SQLiteDatabase db = getWriteDataBase(context);

        ContentValues values = new ContentValues();
        values.put("title", c_title);
        String where = " id = ?";
        String[] whereValue = {c_id};
        db.update(DBOpenHelper.TITLE_TABLE, values, where, whereValue);

        System.out.println("插入标题库成功");
        db.close();
    }

    /**
     * 查询照片Photo
     *
     * @return PhotoEntity
     */
    public static List<PhotoEntity> queryPhotoEntityAll(Context context) {
        List<PhotoEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.PHOTO_TABLE, new String[]{
                        "id", "photo"}, null, null, null,
                null, null);

        while (c.moveToNext()) {
            PhotoEntity entity = new PhotoEntity();
            // The id is read as text and parsed, so a NULL or non-numeric id makes
            // Integer.parseInt throw NumberFormatException out of this method, e.g. "12" becomes
            // 12 but "12a" fails.
            entity.setId(Integer.parseInt(c.getString(c.getColumnIndex("id"))));
            entity.setPath(c.getString(c.getColumnIndex("photo")));
            //没值则弹出
            if (entity != null) {
                // No field is checked here, so every row that parses is added.
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 插入照片
     *
     * @param photo
     */
    public static void insertPhoto(Context context, String photo) {
        // Stores only the photo path. The id that deletePhoto matches on is left for the table to
        // supply.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("photo", photo);
        db.insert(DBOpenHelper.PHOTO_TABLE, null, values);
        System.out.println("插入数据库成功");
        db.close();
    }

    /**
     * 删除照片
     */
    public static void deletePhoto(Context context, String c_id) {
        // Takes the id as a string while PhotoEntity holds an int, so an entity's id must be
        // turned into its text form to match, e.g. 7 becomes "7".
        SQLiteDatabase db = getWriteDataBase(context);
        String where = " id = ?";
        String[] whereValue = {c_id};
        db.delete(DBOpenHelper.PHOTO_TABLE, where, whereValue);
        System.out.println("删除成功");
        db.close();
    }

    /**
     * 查询联系人
     *
     * @return ContactsEntity
     */
    public static List<ContactsEntity> queryContactsEntityAll(Context context) {
        // Each row becomes a ContactsEntity holding id, type and contacts; rows with a NULL id are
        // left out.
        List<ContactsEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.CONTACTS_TABLE, new String[]{
                        "id", "type", "contacts"}, null, null, null,
                null, null);

        while (c.moveToNext()) {
            ContactsEntity entity = new ContactsEntity();
            entity.setId(c.getString(c.getColumnIndex("id")));
            entity.setType(c.getString(c.getColumnIndex("type")));
            entity.setContacts(c.getString(c.getColumnIndex("contacts")));
            //没值则弹出
            if (entity.getId() != null) {
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 插入联系人
     *
     * @param type、contacts
     */
    public static void insertContacts(Context context, String type, String contacts) {
        // Writes type and contacts. updateContacts later changes only contacts, so type keeps the
        // value set here.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("contacts", contacts);
        db.insert(DBOpenHelper.CONTACTS_TABLE, null, values);
        System.out.println("插入数据库成功");
        db.close();
    }

    /**
     * 更新联系人
     */
    public static void updateContacts(Context context, String c_id, String c_contacts) {
        // Replaces the contacts value on the rows matching c_id; type is not part of the update
        // and stays unchanged.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("contacts", c_contacts);
        String where = " id = ?";
        String[] whereValue = {c_id};
        db.update(DBOpenHelper.CONTACTS_TABLE, values, where, whereValue);

        System.out.println("插入联系人库成功");
        db.close();
    }

    /**
     * 查询图文
     *
     * @return PhotoTextEntity
     */
    public static List<PhotoTextEntity> queryPhotoTextEntityAll(Context context) {
        // Each row fills a PhotoTextEntity's id, text and photo; rows with a NULL id are skipped.
        List<PhotoTextEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.PHOTOTEXT_TABLE, new String[]{
                        "id", "text", "photo"}, null, null, null,
                null, null);

        while (c.moveToNext()) {
            PhotoTextEntity entity = new PhotoTextEntity();
            entity.setId(c.getString(c.getColumnIndex("id")));
            entity.setText(c.getString(c.getColumnIndex("text")));
            entity.setPhoto(c.getString(c.getColumnIndex("photo")));
            //没值则弹出
            if (entity.getId() != null) {
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 插入图文
     *
     * @param text、photo
     */
    public static void insertPhotoText(Context context, String text, String photo) {
        // Stores one text and photo pair; the id later used by updatePhotoText and deletePhotoText
        // is not set here.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("photo", photo);
        db.insert(DBOpenHelper.PHOTOTEXT_TABLE, null, values);
        System.out.println("插入数据库成功");
        db.close();
    }

    /**
     * 更新图文
     */
    public static void updatePhotoText(Context context, String id, String text, String photo) {
        // Overwrites both text and photo together, so passing null for one clears that column
        // instead of keeping its old value.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("photo", photo);
        String where = " id = ?";
        String[] whereValue = {id};
        db.update(DBOpenHelper.PHOTOTEXT_TABLE, values, where, whereValue);

        System.out.println("修改图文库成功");
        db.close();
    }

    /**
     * 删除图文
     */
    public static void deletePhotoText(Context context, String c_id) {
        // Removes the photo-text rows whose id equals c_id; nothing happens when none match.
        SQLiteDatabase db = getWriteDataBase(context);
        String where = " id = ?";
        String[] whereValue = {c_id};
        db.delete(DBOpenHelper.PHOTOTEXT_TABLE, where, whereValue);
        db.close();
    }

    /**
     * 查询服务
     *
     * @return ServiceEntity
     */
    public static List<ServiceEntity> queryServiceEntityAll(Context context) {
        // Copies nine columns into a ServiceEntity per row, all as strings, including the times
        // and dates; rows with a NULL id are skipped.
        List<ServiceEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.SERVICE_TABLE, new String[]{
                        "id", "head", "title", "begintime", "endtime", "businesdate", "servicetime", "text", "image"}, null, null, null,
                null, null);

        while (c.moveToNext()) {
            ServiceEntity entity = new ServiceEntity();
            entity.setId(c.getString(c.getColumnIndex("id")));
            entity.setHead(c.getString(c.getColumnIndex("head")));
            entity.setTitle(c.getString(c.getColumnIndex("title")));
            entity.setBegintime(c.getString(c.getColumnIndex("begintime")));
            entity.setEndtime(c.getString(c.getColumnIndex("endtime")));
            entity.setBusinesdate(c.getString(c.getColumnIndex("businesdate")));
            entity.setServicetime(c.getString(c.getColumnIndex("servicetime")));
            entity.setText(c.getString(c.getColumnIndex("text")));
            entity.setImage(c.getString(c.getColumnIndex("image")));
            //没值则弹出
            if (entity.getId() != null) {
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 插入服务
     *
     * @param head、title、begintime、endtime、businesdate、servicetime、text、image
     */
    public static void insertServiceText(Context context, String head, String title, String begintime, String endtime, String businesdate, String servicetime, String text, String image) {
        // Writes the eight service fields under the column names the query reads; id is not set
        // here.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("head", head);
        values.put("title", title);
        values.put("begintime", begintime);
        values.put("endtime", endtime);
        values.put("businesdate", businesdate);
        values.put("servicetime", servicetime);
        values.put("text", text);
        values.put("image", image);
        db.insert(DBOpenHelper.SERVICE_TABLE, null, values);
        System.out.println("插入数据库成功");
        db.close();
    }

    /**
     * 更新服务
     */
    public static void updateService(Context context, String c_id, String head, String title, String begintime, String endtime, String businesdate, String servicetime, String text, String image) {
        // Replaces all eight fields at once on the rows matching c_id. Any null argument becomes
        // NULL in the stored row rather than leaving the old value.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("head", head);
        values.put("title", title);
        values.put("begintime", begintime);
        values.put("endtime", endtime);
        values.put("businesdate", businesdate);
        values.put("servicetime", servicetime);
        values.put("text", text);
        values.put("image", image);
        String where = " id = ?";
        String[] whereValue = {c_id};
        db.update(DBOpenHelper.SERVICE_TABLE, values, where, whereValue);

        System.out.println("修改服务库成功");
        db.close();
    }

    /**
     * 删除服务
     */
    public static void deleteService(Context context, String c_id) {
        // Deletes the service rows whose id equals c_id.
        SQLiteDatabase db = getWriteDataBase(context);
        String where = " id = ?";
        String[] whereValue = {c_id};
        db.delete(DBOpenHelper.SERVICE_TABLE, where, whereValue);
        db.close();
    }

    /**
     * 查询地址
     *
     * @return PositionEntity
     */
    public static List<PositionEntity> queryPostionEntityAll(Context context) {
        // Copies seven columns into a PositionEntity per row, including the isclick flag as a
        // string; rows with a NULL id are skipped.
        List<PositionEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadDataBase(context);
        Cursor c = db.query(DBOpenHelper.POSITION_TABLE, new String[]{
                        "id", "title", "longitude", "latitude", "address", "addressdetail", "isclick"}, null, null, null,
                null, null);

        while (c.moveToNext()) {
            PositionEntity entity = new PositionEntity();
            entity.setId(c.getString(c.getColumnIndex("id")));
            entity.setTitle(c.getString(c.getColumnIndex("title")));
            entity.setLongitude(c.getString(c.getColumnIndex("longitude")));
            entity.setLatitude(c.getString(c.getColumnIndex("latitude")));
            entity.setAddress(c.getString(c.getColumnIndex("address")));
            entity.setAddressdetail(c.getString(c.getColumnIndex("addressdetail")));
            entity.setIsclick(c.getString(c.getColumnIndex("isclick")));
            //没值则弹出
            if (entity.getId() != null) {
                list.add(entity);
            }
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 插入地址
     *
     * @param title、longitude、latitude、address、addressdetail、isclick
     */
    public static void insertPositionText(Context context, String title, String longitude, String latitude, String address, String addressdetail, String isclick) {
        // Sets isclick at insert time together with the address fields; afterwards only
        // updatePositionClick changes it.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("longitude", longitude);
        values.put("latitude", latitude);
        values.put("address", address);
        values.put("addressdetail", addressdetail);
        values.put("isclick", isclick);
        db.insert(DBOpenHelper.POSITION_TABLE, null, values);
        System.out.println("插入数据库成功");
        db.close();
    }

    /**
     * 更新地址
     */
    public static void updatePosition(Context context, String c_id, String title, String longitude, String latitude, String address, String addressdetail) {
        // Leaves isclick out of the update, so editing an address keeps its current click state.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("longitude", longitude);
        values.put("latitude", latitude);
        values.put("address", address);
        values.put("addressdetail", addressdetail);
        String where = " id = ?";
        String[] whereValue = {c_id};
        db.update(DBOpenHelper.POSITION_TABLE, values, where, whereValue);

        System.out.println("修改地址库成功");
        db.close();
    }

    /**
     * 更新地址点击
     */
    public static void updatePositionClick(Context context, String c_id, String c_isclick) {
        // Changes only isclick on the rows matching c_id, so the stored address fields are
        // untouched.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("isclick", c_isclick);
        String where = " id = ?";
        String[] whereValue = {c_id};
        db.update(DBOpenHelper.POSITION_TABLE, values, where, whereValue);

        System.out.println("修改地址库成功");
        db.close();
    }

    /**
     * 删除地址
     */
    public static void deletePosition(Context context, String c_id) {
        // Deletes the position rows whose id equals c_id.
        SQLiteDatabase db = getWriteDataBase(context);
        String where = " id = ?";
        String[] whereValue = {c_id};
        db.delete(DBOpenHelper.POSITION_TABLE, where, whereValue);
        db.close();
    }

    /**
     * 查询标签
     *
     * @return ChannelEntity
     */
    public static List<ChannelEntity> queryTagEntityAll(Context context) {
        // Applies no null filter, so every TAG_TABLE row appears, including rows with a NULL
        // classifyName that queryOtherChannelEntityAll would drop.
        List<ChannelEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadDataBase(context);

        Cursor c = db.query(DBOpenHelper.TAG_TABLE, new String[]{
                        "id", "classifyId", "classifyName"}, null, null, null,
                null, null);

        while (c.moveToNext()) {
            ChannelEntity entity = new ChannelEntity();
            entity.setClassifyId(c.getString(c.getColumnIndex("classifyId")));
            entity.setClassifyName(c.getString(c.getColumnIndex("classifyName")));
            //没值则弹出
            if (entity != null) {
                list.add(entity);
            }
        }
        System.out.println("进来了");
        c.close();
        db.close();
        return list;
    }

    /**
     * 插入标签
     *
     * @param classifyId、classifyName
     */
    public static void insertTag(Context context, String classifyId, String classifyName) {
        // Performs the same write as insertOtherChannel, so either method's rows are seen by both
        // tag queries.
        SQLiteDatabase db = getWriteDataBase(context);
        ContentValues values = new ContentValues();
        values.put("classifyId", classifyId);
        values.put("classifyName", classifyName);
        db.insert(DBOpenHelper.TAG_TABLE, null, values);
        System.out.println("插入数据库成功");
        db.close();
    }

    /**
     * 删除标签
     */
    public static void deleteTag(Context context, String classifyId) {
        // Removes every TAG_TABLE row with this classifyId, including rows added through
        // insertOtherChannel.
        SQLiteDatabase db = getWriteDataBase(context);
        String where = " classifyId = ?";
        String[] whereValue = {classifyId};
        db.delete(DBOpenHelper.TAG_TABLE, where, whereValue);
        System.out.println("删除tag成功");
        db.close();
    }
}
