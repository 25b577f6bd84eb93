/*
 * Stores the signed-in user's profile, unsent publish entries, publish tags with scores, and read
 * markers for info items in a local SQLite database. Each static method opens the database through
 * openWritableDb or openReadableDb, runs one insert, query, update or DELETE, and closes it again.
 * No connection is kept between calls, so callers need no set-up order. Every data method checks
 * the Context first and returns early when it is null: readers return null and writers do nothing.
 * Table names come from AppDatabaseHelper constants, except in the clear methods, which spell them
 * out in SQL.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telvavio.yuyueba.app.model.InfoReadStatus;
import com.telvavio.yuyueba.app.model.PublishInfoCache;
import com.telvavio.yuyueba.app.model.PublishInfoTag;
import com.telvavio.yuyueba.app.model.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class holds no state; the schema version used to open the
 * database is fetched from DbVersion on every call.
 */
public class AppDatabase {

    //存储用户信息
    public  static  void saveUser(Context context,String user_id, String user_headImg,String user_name,
                                  String user_password,String user_phoneNum,String user_wx,String user_wb,
                                  String user_qq,String user_code,String user_companyid,String user_IDCardNum,
                                  String user_real_name,String user_IDcardImgFrontal,String user_IDcardImgBack,
                                  String registerArea,int fansCount,int provinceId,int cityId,int countyId,
                                  int isBindingWeChat,String inviteCode,int concernCount,int isCertification,
                                  int isVip,String weChatHeadImg,String weChatNickName,String imUserId,
                                  String imUserPassword,int isBindingInviter,String token,int collectionCount,
                                  int giveLikeRemainingDays,int couponRemainingDays,int isMerchant,
                                  int rechargeDays,int isPromotionManager,int promotionManagerNeedUserCount){
        // A null Context returns before any database is opened, so nothing is stored.
        if (null==context){
            return;
        }
        // Each save is a plain insert, not an update keyed by user_id, so calling it twice leaves
        // two rows. clearUsers empties the table, and getUser ends up with whichever row the
        // cursor yields last.
        SQLiteDatabase database=openWritableDb(context);
        ContentValues values=new ContentValues();
        values.put("user_id",user_id);
        values.put("user_headImg",user_headImg);
        values.put("user_name",user_name);
        values.put("user_password",user_password);
        values.put("user_phoneNum",user_phoneNum);
        values.put("user_wx",user_wx);
        values.put("user_wb",user_wb);
        values.put("user_qq",user_qq);
        values.put("user_code",user_code);
        values.put("user_companyid",user_companyid);
        values.put("user_IDCardNum",user_IDCardNum);
        // Column keys here must match the names getUser queries. Two keys differ from their
        // parameter names: user_real_name is stored as userRealName and weChatHeadImg as
        // weChatHeadImage.
        values.put("userRealName",user_real_name);
        values.put("user_IDcardImgFrontal",user_IDcardImgFrontal);
        values.put("user_IDcardImgBack",user_IDcardImgBack);
        values.put("registerArea",registerArea);
        values.put("fansCount",fansCount);
        values.put("provinceId",provinceId);
        values.put("cityId",cityId);
        values.put("countyId",countyId);
        values.put("isBindingWeChat",isBindingWeChat);
        values.put("inviteCode",inviteCode);
        values.put("concernCount",concernCount);
        values.put("isCertification",isCertification);
        values.put("isVip",isVip);
        values.put("weChatHeadImage",weChatHeadImg);
        values.put("weChatNickName", weChatNickName);
        values.put("imUserId",imUserId);
        values.put("imUserPassword",imUserPassword);
        values.put("isBindingInviter",isBindingInviter);
        values.put("token",token);
        values.put("collectionCount",collectionCount);
        values.put("giveLikeRemainingDays",giveLikeRemainingDays);
        values.put("couponRemainingDays",couponRemainingDays);
        values.put("isMerchant",isMerchant);
        values.put("rechargeDays",rechargeDays);
        values.put("isPromotionManager",isPromotionManager);
        values.put("promotionManagerNeedUserCount",promotionManagerNeedUserCount);
        database.insert(AppDatabaseHelper.userTableName,null,values);
        database.close();
    }

    //从sqlite中取用户信息
    public static  UserBean getUser(Context context){
        // A null Context gives null. An empty table gives a non-null UserBean whose fields keep
        // whatever a new UserBean starts with, so callers must tell these two cases apart
        // differently.
        if (context==null){
            return null;
        }
        UserBean bean=new UserBean();
        SQLiteDatabase database=openReadableDb(context);
        // Projects every column saveUser writes, with no selection, order or limit, so every
        // stored user row comes back.
        Cursor cursor=database.query(AppDatabaseHelper.userTableName,new String[]{"user_id",
                        "user_headImg","user_name","user_password",
                        "user_phoneNum","user_wx","user_wb",
                        "user_qq","user_code","user_companyid",
                        "user_IDCardNum","userRealName",
                        "user_IDcardImgFrontal","user_IDcardImgBack",
                        "registerArea","fansCount","provinceId",
                        "cityId","countyId","isBindingWeChat",
                        "inviteCode","concernCount","isCertification",
                        "isVip","weChatHeadImage","weChatNickName",
                        "imUserId","imUserPassword","isBindingInviter",
                        "token","collectionCount","giveLikeRemainingDays",
                        "couponRemainingDays","isMerchant","rechargeDays",
                        "isPromotionManager","promotionManagerNeedUserCount", },
                null,null,null,null,null);
        // Each row overwrites the same bean, so with rows A then B in cursor order the result
        // carries B's values. No order is requested, so which row comes last is up to SQLite.
        while (cursor.moveToNext()){
            // getColumnIndex returns -1 for a name missing from the projection, and reading index
            // -1 fails, so any column read here must also be listed in the query above.
            bean.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            bean.setUserHeadimg(cursor.getString(cursor.getColumnIndex("user_headImg")));
            bean.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
            bean.setUserPassword(cursor.getString(cursor.getColumnIndex("user_password")));
            bean.setUserPhonenum(cursor.getString(cursor.getColumnIndex("user_phoneNum")));
            bean.setUserWx(cursor.getString(cursor.getColumnIndex("user_wx")));
            bean.setUserWb(cursor.getString(cursor.getColumnIndex("user_wb")));
            bean.setUserQq(cursor.getString(cursor.getColumnIndex("user_qq")));
            bean.setUserCode(cursor.getString(cursor.getColumnIndex("user_code")));
            bean.setUserCompanyid(cursor.getString(cursor.getColumnIndex("user_companyid")));
            bean.setUserIdcardnum(cursor.getString(cursor.getColumnIndex("user_IDCardNum")));
            bean.setUserRealName(cursor.getString(cursor.getColumnIndex("userRealName")));
            bean.setUserIdcardimgfrontal(cursor.getString(cursor.getColumnIndex("user_IDcardImgFrontal")));
            bean.setUserIdcardimgback(cursor.getString(cursor.getColumnIndex("user_IDcardImgBack")));
            bean.setRegisterArea(cursor.getString(cursor.getColumnIndex("registerArea")));
            bean.setFansCount(cursor.getInt(cursor.getColumnIndex("fansCount")));
            bean.setProvinceId(cursor.getInt(cursor.getColumnIndex("provinceId")));
            bean.setCityId(cursor.getInt(cursor.getColumnIndex("cityId")));
            bean.setCountyId(cursor.getInt(cursor.getColumnIndex("countyId")));
            bean.setIsBindingWeChat(cursor.getInt(cursor.getColumnIndex("isBindingWeChat")));
            bean.setConcernCount(cursor.getInt(cursor.getColumnIndex("concernCount")));
            bean.setIsCertification(cursor.getInt(cursor.getColumnIndex("isCertification")));
            bean.setInviteCode(cursor.getString(cursor.getColumnIndex("inviteCode")));
            bean.setIsVip(cursor.getInt(cursor.getColumnIndex("isVip")));
            bean.setWeChatHeadImage(cursor.getString(cursor.getColumnIndex("weChatHeadImage")));
            bean.setWeChatNickName(cursor.getString(cursor.getColumnIndex("weChatNickName")));
            bean.setImUserId(cursor.getString(cursor.getColumnIndex("imUserId")));
            bean.setImUserPassword(cursor.getString(cursor.getColumnIndex("imUserPassword")));
            bean.setIsBindingInviter(cursor.getInt(cursor.getColumnIndex("isBindingInviter")));
            bean.setToken(cursor.getString(cursor.getColumnIndex("token")));
            bean.setCollectionCount(cursor.getInt(cursor.getColumnIndex("collectionCount")));
            bean.setGiveLikeRemainingDays(cursor.getInt(cursor.getColumnIndex("giveLikeRemainingDays")));
            bean.setCouponRemainingDays(cursor.getInt(cursor.getColumnIndex("couponRemainingDays")));
            bean.setIsMerchant(cursor.getInt(cursor.getColumnIndex("isMerchant")));
            bean.setRechargeDays(cursor.getInt(cursor.getColumnIndex("rechargeDays")));
            bean.setIsPromotionManager(cursor.getInt(cursor.getColumnIndex("isPromotionManager")));
            bean.setPromotionManagerNeedUserCount(cursor.getInt(cursor.getColumnIndex("promotionManagerNeedUserCount")));
        }
        cursor.close();
        database.close();
        return bean;
    }

    //从sqlite中修改用户信息
    public static void updateUserStringField(final Context ctx,String user_id, String InfoField, String value){
        if (ctx == null) {
            return;
        }

        SQLiteDatabase database = openWritableDb(ctx);
        ContentValues values = new ContentValues();
        // InfoField is used as the column name itself, so it must be a user-table column. value
        // replaces that column in every row whose user_id equals the given id, and no row changes
        // if none matches.
        values.put(InfoField,value);
        String args[] = {user_id};
        database.update(AppDatabaseHelper.userTableName,values,"user_id = ?",args);
        database.close();
    }

    //从sqlite中修改用户信息
    public static void updateUserIntField(final Context ctx,String user_id, String InfoField, int value){
        if (ctx == null) {
            return;
        }
        SQLiteDatabase database = openWritableDb(ctx);
        ContentValues values = new ContentValues();
        // The value is stored as an int so it reads back through getInt in getUser; rows are
        // matched by user_id exactly as in updateUserStringField.
        values.put(InfoField,value);
        String args[] = {user_id};
        database.update(AppDatabaseHelper.userTableName,values," user_id = ?",args);
        database.close();
    }

    //存储未上传发布信息
    public  static  void savePublishInfoCache(Context context,String publishInfoJson){
        if (null==context){
            return;
        }
        // Only the JSON text is put, and id is left out of the insert, so its value comes from the
        // table definition. A null JSON is stored as NULL and later skipped by
        // getPublishInfoCaches.
        SQLiteDatabase database=openWritableDb(context);
        ContentValues values=new ContentValues();
        values.put("publishInfoJson",publishInfoJson);
        database.insert(AppDatabaseHelper.publishInfoCacheTableName,null,values);
        database.close();
    }

    //从数据库中读取未上传完成的发送信息
    public static List<PublishInfoCache> getPublishInfoCaches(Context context){
        // A null Context gives null rather than an empty list.
        if (null==context){
            return null;
        }
        List<PublishInfoCache> list=new ArrayList<>();
        SQLiteDatabase database=openReadableDb(context);
        // No selection or order is passed, so every cached row is read, in whatever order SQLite
        // returns.
        Cursor cursor=database.query(AppDatabaseHelper.publishInfoCacheTableName,new String[]{
                        "id",
                        "publishInfoJson"},
                null, null, null, null, null);
        while (cursor.moveToNext()){
            PublishInfoCache infoBean=new PublishInfoCache();
            infoBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            infoBean.setPublishInfoJson(cursor.getString(cursor.getColumnIndex("publishInfoJson")));
            // TextUtils.isEmpty already treats null as empty, so rows with null or "" JSON are
            // both dropped. For example, rows (1,"{}"), (2,null) and (3,"") yield a list holding
            // only id 1.
            if (null!=infoBean.getPublishInfoJson()&&!TextUtils.isEmpty(infoBean.getPublishInfoJson())){
                list.add(infoBean);
            }
        }
        cursor.close();
        database.close();
        return list;
    }

    //清除sqlite数据库中发布信息
    public static void clearPublishInfoCache(Context context){
        if (null==context){
            return;
        }
        SQLiteDatabase database=openWritableDb(context);
        // DELETE without WHERE removes every cached entry. The literal table name must stay equal
        // to AppDatabaseHelper.publishInfoCacheTableName, which the insert and query use.
        database.execSQL("DELETE FROM publishInfoCacheTable");
        database.close();
    }

    //保存发布信息tag
    public static void savePublishTag(Context context,String tag,double score){
        if (null==context){
            return;
        }
        SQLiteDatabase database=openWritableDb(context);
        // Each call adds a row, so saving the same tag twice keeps both rows with their own
        // scores; nothing here merges or replaces them.
        ContentValues values=new ContentValues();
        values.put("tag",tag);
        values.put("score",score);
        database.insert(AppDatabaseHelper.publishTagTableName,null,values);
        database.close();
    }

    //从数据库中读取发送信息tag
    public static List<PublishInfoTag>getPublishTags(Context context){
        if (null==context){
            return null;
        }
        List<PublishInfoTag>list=new ArrayList<>();
        SQLiteDatabase database = openReadableDb(context);
        Cursor cursor = database.query(AppDatabaseHelper.publishTagTableName,new String[]{
                        "tag","score"},
                        null, null, null, null, null);
        while (cursor.moveToNext()){
            PublishInfoTag tagBean=new PublishInfoTag();
            // score is read with getDouble to match the double put by savePublishTag.
            tagBean.setScore(cursor.getDouble(cursor.getColumnIndex("score")));
            tagBean.setTag(cursor.getString(cursor.getColumnIndex("tag")));
            // Only a null tag is skipped; an empty tag string is still returned, unlike the
            // emptiness check in getPublishInfoCaches.
            if (tagBean.getTag()!=null){
                list.add(tagBean);
            }
        }
        cursor.close();
        database.close();
        return list;
    }

    //清除sqlite数据库中发布信息tag
    public static void clearPublishTags(Context context){
        if (null==context){
            return;
        }
        SQLiteDatabase database=openWritableDb(context);
        // The literal name must match AppDatabaseHelper.publishTagTableName, or the tags the other
        // methods use stay in place.
        database.execSQL("DELETE FROM publishTagTable");
        database.close();
    }

    //存储用户阅读状态
    public static void saveReadStatus(Context context,String infoId){
        if (null==context){
            return;
        }
        SQLiteDatabase database=openWritableDb(context);
        // One row is inserted per call with no check for an existing one, so marking the same
        // infoId twice stores it twice.
        ContentValues values=new ContentValues();
        values.put("infoId",infoId);
        database.insert(AppDatabaseHelper.infoReadStatusTableName,null,values);
        database.close();
    }

    //从sqlite中获取信息阅读状态
    public static List<InfoReadStatus> getReadStatuses(Context context,String infoId){
        if (null==context){
            return null;
        }
        List<InfoReadStatus>list=new ArrayList<>();
        SQLiteDatabase database=openReadableDb(context);
        // Selects only rows whose infoId equals the argument, bound through ? rather than joined
        // into the SQL. A non-empty result means the info was marked, and its size counts how
        // often saveReadStatus stored it.
        Cursor cursor=database.query(AppDatabaseHelper.infoReadStatusTableName,new String[]{"infoId"},
                "infoId=?", new String[]{infoId}, null, null, null, null);
        while (cursor.moveToNext()){
            InfoReadStatus readStatus=new InfoReadStatus();
            readStatus.setInfoId(cursor.getString(cursor.getColumnIndex("infoId")));
            if (readStatus.getInfoId()!=null){
                list.add(readStatus);
            }
        }
        cursor.close();
        database.close();
        return list;
    }

    //清空数据库中用户信息表
    public static void clearUsers(Context context){
        if (null==context){
            return;
        }
        SQLiteDatabase database=openWritableDb(context);
        // Empties the user table by its literal name, which must match
        // AppDatabaseHelper.userTableName. Afterwards getUser returns a bean with nothing loaded.
        database.execSQL("DELETE FROM userTable");
        database.close();
    }

    /**
     * A new AppDatabaseHelper is built on every call with the version from DbVersion.
     * getReadableDatabase runs the helper's create or upgrade step when needed, and the caller
     * owns and must close the returned handle.
     */
    public static SQLiteDatabase openReadableDb(Context context){
        final AppDatabaseHelper helper=new AppDatabaseHelper(context,AppDatabaseHelper.databaseName,null, DbVersion.getVersion(context));
        return helper.getReadableDatabase();
    }

    /**
     * Same construction as openReadableDb. getWritableDatabase may create or upgrade the file
     * before returning, and every writer in this class closes the handle it gets.
     */
    public static SQLiteDatabase openWritableDb(Context context){
        final AppDatabaseHelper helper=new AppDatabaseHelper(context,AppDatabaseHelper.databaseName,null, DbVersion.getVersion(context));
        return helper.getWritableDatabase();
    }

}
