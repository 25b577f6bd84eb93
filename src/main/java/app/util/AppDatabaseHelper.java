/*
 * Creates and migrates the local SQLite schema through SQLiteOpenHelper. onCreate builds all five
 * tables in their latest layout, while onUpgrade replays version-gated steps for databases created
 * at older versions. Every step can run again without harm: tables use "create table if not
 * exists", and each column is added only after hasColumn reports it absent. onUpgrade tests
 * oldVersion against each threshold on its own, so a database at version 50 runs the 92, 100 and
 * 104 steps in that order, and one at 100 runs only the 104 step.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用本地数据库
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    public static String databaseName = "yuYueBa.db";
    /**
     * These names are concatenated directly into the SQL below, so each must stay a valid unquoted
     * SQLite identifier.
     */
    public static String userTableName = "userTable";
    public static String publishTagTableName = "publishTagTable";
    public static String hxTableName = "hXTable";// 环信
    public static String infoReadStatusTableName = "infoReadStatusTable";
    public static String publishInfoCacheTableName = "publishInfoCacheTable";// 发布信息缓存

    /**
     * SQLiteOpenHelper compares this version with the one stored in the file: a new file gets
     * onCreate, and an older stored version gets onUpgrade.
     */
    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Reads the column list of a result set with no rows, so no data is fetched. Any failure,
     * including a missing table, is swallowed and yields false, which makes callers try to add the
     * column. The cursor is closed on every path.
     */
    public final boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            // 查询0行数据来获取表结构
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(columnName);
                // getColumnIndex returns -1 for a name that is not among the result columns.
                return columnIndex != -1;
            }
        } catch (Exception e) {
            // 表不存在或其它异常
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Reached when rawQuery returned null or threw.
        return false;
    }

    /**
     * Brings a database from before version 92 up to that layout. The create calls do nothing when
     * their tables already exist, and addUserColumns adds only what is missing. This step expects
     * the user table to exist already, since it makes no create call for it.
     */
    public final void upgradeV92Schema(SQLiteDatabase db) {
        createPublishTagTable(db);
        addUserColumns(db);
        createHxTable(db);
        createInfoReadStatusTable(db);
    }

    /**
     * Adds the two promotion columns for databases older than version 100. Each add is guarded by
     * hasColumn, so the step can be repeated.
     */
    public final void upgradeV100Schema(SQLiteDatabase db) {
        addPromotionColumns(db);// 推广
    }

    /**
     * 创建用户表
     *
     * @param db
     */
    public final void createUserTable(SQLiteDatabase db) {
        // Holds the full current layout, including every column that later versions add by ALTER
        // TABLE, so a fresh database needs no upgrade step. A column added here also needs a
        // hasColumn-guarded add in an upgrade step, or databases created earlier will lack it.
        String sql_user = "create table if not exists " + userTableName +
                " (id integer primary key autoincrement," +
                " user_id text," +
                " user_headImg text," +
                " user_name text," +
                " user_password text," +
                " user_phoneNum text," +
                " user_wx text," +
                " user_wb text," +
                " user_qq text," +
                " user_code text," +
                " user_companyid text," +
                " user_IDCardNum text," +
                " userRealName text," +
                " user_IDcardImgFrontal text," +
                " user_IDcardImgBack text," +
                " registerArea text," +
                " fansCount integer," +
                " provinceId integer," +
                " cityId integer," +
                " countyId integer," +
                " isBindingWeChat integer," +
                " concernCount integer," +
                " isCertification integer," +
                " isBindingInviter integer," +
                " isVip integer," +
                " weChatHeadImage text," +
                " weChatNickName text," +
                " imUserId text," +
                " imUserPassword text," +
                " token text," +
                " collectionCount integer," +
                " giveLikeRemainingDays integer," +
                " couponRemainingDays integer," +
                " isMerchant integer," +
                " rechargeDays integer," +
                " inviteCode text," +// 邀请它人邀请码
                " isPromotionManager integer," +// 是否是推广经理
                " promotionManagerNeedUserCount integer)";// 升级推广经理还差多少人

        // With "if not exists", an existing table keeps its old columns, which is why the
        // add*Columns methods exist.
        db.execSQL(sql_user);
    }

    // 向已有表添加“是否是推广经理”和“还差多少人”字段
    public final void addPromotionColumns(SQLiteDatabase db) {
        // SQLite's ADD COLUMN fails on a column name that already exists, hence the check before
        // each add. Existing rows get NULL in the new column.
        if (!hasColumn(db, userTableName, "isPromotionManager")) {
            db.execSQL("alter table " + userTableName + " add column isPromotionManager integer");
        }
        if (!hasColumn(db, userTableName, "promotionManagerNeedUserCount")) {
            db.execSQL("alter table " + userTableName + " add column promotionManagerNeedUserCount integer");
        }
    }

    // 向已有用户表添加缺失的字段
    public final void addUserColumns(SQLiteDatabase db) {
        // Each check is independent, so a table missing any subset of these columns ends up with
        // all of them. The order only decides where new columns are appended.
        if (!hasColumn(db, userTableName, "registerArea")) {
            db.execSQL("alter table " + userTableName + " add column registerArea text");
        }
        if (!hasColumn(db, userTableName, "fansCount")) {
            db.execSQL("alter table " + userTableName + " add column fansCount integer");
        }
        if (!hasColumn(db, userTableName, "provinceId")) {
            db.execSQL("alter table " + userTableName + " add column provinceId integer");
        }
        if (!hasColumn(db, userTableName, "cityId")) {
            db.execSQL("alter table " + userTableName + " add column cityId integer");
        }
        if (!hasColumn(db, userTableName, "countyId")) {
            db.execSQL("alter table " + userTableName + " add column countyId integer");
        }
        if (!hasColumn(db, userTableName, "isBindingWeChat")) {
            db.execSQL("alter table " + userTableName + " add column isBindingWeChat integer");
        }
        if (!hasColumn(db, userTableName, "concernCount")) {
            db.execSQL("alter table " + userTableName + " add column concernCount integer");
        }
        if (!hasColumn(db, userTableName, "isCertification")) {
            db.execSQL("alter table " + userTableName + " add column isCertification integer");
        }
        if (!hasColumn(db, userTableName, "inviteCode")) {
            db.execSQL("alter table " + userTableName + " add column inviteCode text");
        }
        if (!hasColumn(db, userTableName, "isVip")) {
            db.execSQL("alter table " + userTableName + " add column isVip integer");
        }
        if (!hasColumn(db, userTableName, "weChatHeadImage")) {
            db.execSQL("alter table " + userTableName + " add column weChatHeadImage text");
        }
        if (!hasColumn(db, userTableName, "weChatNickName")) {
            db.execSQL("alter table " + userTableName + " add column weChatNickName text");
        }
        if (!hasColumn(db, userTableName, "imUserId")) {
            db.execSQL("alter table " + userTableName + " add column imUserId text");
        }
        if (!hasColumn(db, userTableName, "imUserPassword")) {
            db.execSQL("alter table " + userTableName + " add column imUserPassword text");
        }
        if (!hasColumn(db, userTableName, "isBindingInviter")) {
            db.execSQL("alter table " + userTableName + " add column isBindingInviter integer");
        }
        if (!hasColumn(db, userTableName, "token")) {
            db.execSQL("alter table " + userTableName + " add column token text");
        }
        if (!hasColumn(db, userTableName, "collectionCount")) {
            db.execSQL("alter table " + userTableName + " add column collectionCount integer");
        }
        if (!hasColumn(db, userTableName, "giveLikeRemainingDays")) {
            db.execSQL("alter table " + userTableName + " add column giveLikeRemainingDays integer");
        }
        if (!hasColumn(db, userTableName, "couponRemainingDays")) {
            db.execSQL("alter table " + userTableName + " add column couponRemainingDays integer");
        }
        if (!hasColumn(db, userTableName, "userRealName")) {
            db.execSQL("alter table " + userTableName + " add column userRealName text");
        }
        if (!hasColumn(db, userTableName, "isMerchant")) {
            db.execSQL("alter table " + userTableName + " add column isMerchant integer");
        }
        if (!hasColumn(db, userTableName, "rechargeDays")) {
            db.execSQL("alter table " + userTableName + " add column rechargeDays integer");
        }
    }

    /**
     * 创建环信表
     *
     * @param db
     */
    public final void createHxTable(SQLiteDatabase db) {
        String sql = "create table if not exists " + hxTableName + " (" +
                "id integer primary key autoincrement," +
                " user_Id text," +
                " user_name text," +
                " user_heading text)";

        db.execSQL(sql);
    }

    /**
     * 标签表
     *
     * @param db
     */
    public final void createPublishTagTable(SQLiteDatabase db) {
        // A declared type of double gives the column REAL affinity in SQLite.
        String sql = "create table if not exists " + publishTagTableName + " (" +
                "id integer primary key autoincrement," +// 序号
                " tag text," +// 标签名
                " score double)";// 分数

        db.execSQL(sql);
    }

    // 信息阅读状态表
    public final void createInfoReadStatusTable(SQLiteDatabase db) {
        // Stores one infoId per row. The schema has no uniqueness constraint, so the same infoId
        // can be stored twice.
        String sql = "create table if not exists " + infoReadStatusTableName + " (" +
                "id integer primary key autoincrement," +// 序号
                " infoId text)";// 某条消息id

        db.execSQL(sql);
    }
    /**
     * Shared with onCreate and run for existing databases by the version-104 step in onUpgrade.
     */
    public final void createPublishInfoCacheTable(SQLiteDatabase db) {
        String sql = "create table if not exists " + publishInfoCacheTableName + " (" +
                "id integer primary key autoincrement," +
                " publishInfoJson text)";

        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called only for a file that has no schema yet, so onUpgrade is not called on that open.
        createUserTable(db);
        createHxTable(db);
        createPublishTagTable(db);
        createInfoReadStatusTable(db);
        createPublishInfoCacheTable(db);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so an exception rolls back every step and
     * the stored version stays at oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 数据库版本(oldVersion) < 92，则更新从92后的数据库改动记录
        if (oldVersion < 92) {
            upgradeV92Schema(db);
        }

        // 数据库版本(oldVersion) < 100，则更新从100后的数据库改动记录
        if (oldVersion < 100) {
            upgradeV100Schema(db);
        }

        // 数据库版本(oldVersion) < 104，则创建发布信息缓存表
        if (oldVersion < 104) {
            // For a database at version 100 to 103, this is the only step that runs.
            createPublishInfoCacheTable(db);
        }

    }
}
