/*
 * Holds the table and column names that data managers use, and creates three tables: course play
 * history, forum search history and system messages. Each table starts with an AUTOINCREMENT _id
 * taken from COMMON_PRIMARY_KEY_ID. onCreate drops each table before creating it, and onUpgrade
 * simply calls onCreate, so any version upgrade leaves all three tables empty.
 */
package com.cybenex.carlife.model.db_.db_helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @ 类描述：数据库帮助类
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * 公共字段
     */
    public static final String COMMON_PRIMARY_KEY_ID = "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,";//主键id

    //播放记录相关字段
    public static final String HIS_COURSE_ID = "id";
    /**
     * Column names repeat across tables, for example "type" and "title" also appear in the message
     * table; they do not clash because each table has its own columns.
     */
    public static final String HIS_COURSE_TYPE = "type";
    public static final String HIS_COURSE_JOB_TYPE = "job_type";
    public static final String HIS_COURSE_GRADE = "grade";
    public static final String HIS_COURSE_GRADE_TITLE = "grade_title";
    public static final String HIS_COURSE_IS_FREE = "is_free";
    public static final String HIS_COURSE_PRICE = "price";
    public static final String HIS_COURSE_IS_PRIVATE = "is_private"; //0 1，是否为私有课
    public static final String HIS_COURSE_OWNER_NAME = "owner_name";
    public static final String HIS_COURSE_TITLE = "title";
    public static final String HIS_COURSE_THUMBNAIL = "thumbnail";
    public static final String HIS_COURSE_NUMBER = "number";
    public static final String HIS_COURSE_REMARK = "remark";
    public static final String HIS_COURSE_REMARK_TEXT = "remark_text";
    public static final String HIS_COURSE_LAST_TIME = "last_time"; //最后播放时间
    public static final String HIS_COURSE_CHILD_COURSE_ID = "child_course_id";
    public static final String HIS_COURSE_CHILD_HIS_PLAY_MS = "child_his_play_ms";

    /****************课程表*****************/
    //普通课程播放记录表
    public static final String HIS_COURSE_TABLE_NAME = "his_course_play";

    //汽车论坛搜索记录表
    public static final String HIS_FORUM_SEARCH_TABLE_NAME = "forum_search_history";
    /**
     * "title" and "date" match names used by other tables; each constant is only used with this
     * table's name.
     */
    public static final String HIS_SEARCH_TITLE = "title";
    public static final String HIS_SEARCH_DATE = "date";
    public static final String HIS_SEARCH_TYPE = "search_type";

    //系统消息表
    public static final String HIS_MSG_TABLE_NAME = "system_message";
    /**
     * MsgBeanManager writes and reads these names through ContentValues and getColumnIndex, so
     * renaming one here changes both paths together.
     */
    public static final String HIS_MSG_TYPE = "type";
    public static final String HIS_MSG_POSTS_ID = "posts_id";
    public static final String HIS_MSG_COMMENTS_ID = "comments_id";
    public static final String HIS_MSG_MY_POSTS = "my_posts";
    public static final String HIS_MSG_MY_COMMENTS = "my_comments";
    public static final String HIS_MSG_DATE = "date";
    public static final String HIS_MSG_TITLE = "title";
    public static final String HIS_MSG_IS_READ = "is_read";
    public static final String HIS_MSG_PHONE = "phone";
    public static final String HIS_MSG_ORDER_ID  = "order_id";
    public static final String HIS_MSG_NEWS_ID  = "news_id";
    /**
     * The Java constant and the SQL column name differ: the message text lives in the column
     * "msg_message".
     */
    public static final String HIS_MSG_MESSAGE  = "msg_message";
    /**
     * The server-side message id is an ordinary INTEGER column, with no index or unique
     * constraint; uniqueness relies on the existence check in MsgBeanManager before inserting.
     */
    public static final String HIS_MSG_ID  = "message_id";
    public static final String HIS_MSG_MY_FAVORITE = "my_favorite";

    /**
     * The name picks the database file, and the version passed to SQLiteOpenHelper decides whether
     * onCreate or onUpgrade runs when the database is first opened.
     */
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The DROP statements matter because onUpgrade runs this method on a database that already has
     * these tables; without them, "IF NOT EXISTS" would keep the old schemas.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //普通课程数据库表
        db.execSQL("Drop table if exists " + HIS_COURSE_TABLE_NAME);
        // COMMON_PRIMARY_KEY_ID ends with a comma, so the first column follows it directly, and
        // the last column has none before the closing parenthesis.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + HIS_COURSE_TABLE_NAME + "("
                + COMMON_PRIMARY_KEY_ID +
                HIS_COURSE_ID + " INTEGER," +
                HIS_COURSE_TYPE + " INTEGER," +
                HIS_COURSE_JOB_TYPE + " INTEGER," +
                HIS_COURSE_GRADE + " INTEGER," +
                HIS_COURSE_GRADE_TITLE + " NVARCHAR," +
                HIS_COURSE_IS_FREE + " INTEGER," +
                HIS_COURSE_PRICE + " INTEGER," +
                HIS_COURSE_IS_PRIVATE + " INTEGER," +
                HIS_COURSE_OWNER_NAME + " NVARCHAR," +
                HIS_COURSE_TITLE + " NVARCHAR," +
                HIS_COURSE_THUMBNAIL + " NVARCHAR," +
                HIS_COURSE_NUMBER + " INTEGER," +
                HIS_COURSE_REMARK + " NVARCHAR," +
                HIS_COURSE_REMARK_TEXT + " NVARCHAR," +
                HIS_COURSE_CHILD_COURSE_ID + " INTEGER,"+
                HIS_COURSE_CHILD_HIS_PLAY_MS + " INTEGER,"+
                HIS_COURSE_LAST_TIME + " NVARCHAR"+
                ");");

        //汽车论坛搜索历史
        db.execSQL("Drop table if exists " + HIS_FORUM_SEARCH_TABLE_NAME);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + HIS_FORUM_SEARCH_TABLE_NAME + "("
                + COMMON_PRIMARY_KEY_ID +
                HIS_SEARCH_TITLE + " NVARCHAR,"+
                HIS_SEARCH_TYPE + " NVARCHAR,"+
                HIS_SEARCH_DATE + " NVARCHAR"+
                ");");

        //系统消息表
        db.execSQL("Drop table if exists " + HIS_MSG_TABLE_NAME);
        // The columns appear in a different order from the one buildHisMsgCV uses; this is
        // harmless because values are written and read by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + HIS_MSG_TABLE_NAME + "("
                + COMMON_PRIMARY_KEY_ID +
                HIS_MSG_TYPE + " INTEGER,"+
                HIS_MSG_POSTS_ID + " INTEGER,"+
                HIS_MSG_COMMENTS_ID + " INTEGER,"+
                HIS_MSG_MY_POSTS + " INTEGER,"+
                HIS_MSG_MY_COMMENTS + " INTEGER,"+
                HIS_MSG_DATE + " NVARCHAR,"+
                HIS_MSG_TITLE + " NVARCHAR,"+
                HIS_MSG_MESSAGE + " NVARCHAR,"+
                HIS_MSG_PHONE + " NVARCHAR,"+
                HIS_MSG_IS_READ + " INTEGER,"+
                HIS_MSG_ORDER_ID + " INTEGER,"+
                HIS_MSG_NEWS_ID + " INTEGER,"+
                HIS_MSG_ID + " INTEGER,"+
                HIS_MSG_MY_FAVORITE + " INTEGER"+
                ");");
    }

    /**
     * Ignores both versions: for example, going from version 1 to 2 drops and recreates every
     * table, so all stored history and messages are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
