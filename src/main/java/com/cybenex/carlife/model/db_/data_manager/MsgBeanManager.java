/*
 * Stores push messages in the system_message table and reads them back as PushMsgData objects.
 * getInstance keeps one shared manager, built around a NormalDBManager obtained for the current
 * phone number, and replaces it when that number changes. Each read or write method takes a
 * SQLiteTemplate over that manager. saveAndUpdateMsg looks up the message id to choose between
 * update and insert. buildHisMsgCV and cursor2Obj convert between PushMsgData fields and the
 * column names defined in DataBaseHelper, so the two must list the same columns.
 */
package com.cybenex.carlife.model.db_.data_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.db_.SQLiteTemplate;
import com.cybenex.carlife.model.db_.db_helper.DataBaseHelper;
import com.cybenex.carlife.model.db_.db_manager.NormalDBManager;
import com.cybenex.carlife.model.message.PushMsgData;

import java.util.List;

/**
 * @ 类描述：系统消息表数据管理类
 */
public class MsgBeanManager extends BaseDataManager {

    /**
     * One shared instance per process. Its database is chosen by the phone number read when it is
     * built, and it is rebuilt when the current number changes.
     */
    private static MsgBeanManager msgBeanManager = null;

    /**
     * Phone number captured at construction; it may be null, and TextUtils.equals treats null as
     * equal only to another null.
     */
    private String phone;

    private MsgBeanManager(Context context) {
        super(context);
        // getInstance compares this phone with the current number to know when to rebuild.
        phone = MyApplication.getApplication().getPhoneNoID();
        // manager is inherited from BaseDataManager, and every method below builds its
        // SQLiteTemplate from it, so it must be assigned here before any query runs.
        manager = NormalDBManager.getInstance(context, phone);
    }

    /**
     * Reads the current phone number on every call, so a change of number, for example after
     * another user logs in, yields a fresh instance whose manager is obtained for the new number.
     */
    public static MsgBeanManager getInstance(Context context) {
        String currentPhone = MyApplication.getApplication().getPhoneNoID();
        // The check outside the lock skips locking when the cached instance already matches.
        if (objIsNull(msgBeanManager) || !TextUtils.equals(msgBeanManager.phone, currentPhone)) {
            synchronized (MsgBeanManager.class) {
                // Checked again under the lock because another thread may have built a matching
                // instance while this one waited.
                if (objIsNull(msgBeanManager) || !TextUtils.equals(msgBeanManager.phone, currentPhone)) {
                    msgBeanManager = new MsgBeanManager(context);
                }
            }
        }
        return msgBeanManager;
    }

    /**
     * 保存和更新系统消息
     */
    public long saveAndUpdateMsg(PushMsgData msgData) {
        // -1 is returned when msgData is null and nothing is written.
        long result = -1;
        if(msgData != null){
            SQLiteTemplate template = SQLiteTemplate.getInstance(manager,false);
            // message_id is an int, so it is turned into a string for the lookup. A null Boolean
            // counts as not existing.
            Boolean isExist = template.isExistsByField(DataBaseHelper.HIS_MSG_TABLE_NAME, DataBaseHelper.HIS_MSG_ID, msgData.message_id + "");
            // Example: if a row with message_id 42 is present, it is overwritten through
            // updateHisMsg; otherwise saveHisMsg inserts a new row.
            result = isExist != null && isExist ? updateHisMsg(msgData) : saveHisMsg(msgData);
        }
        return result;
    }

    /**
     * 更新系统消息
     */
    public long updateHisMsg(PushMsgData msgData) {
        long result = -1;
        if(msgData != null){
            SQLiteTemplate template = SQLiteTemplate.getInstance(manager,false);
            ContentValues values = buildHisMsgCV(msgData);
            // Every row whose message_id matches receives the same values, including message_id
            // itself, which is rewritten unchanged.
            result = template.update(DataBaseHelper.HIS_MSG_TABLE_NAME, values, DataBaseHelper.HIS_MSG_ID+"=?", new String[]{msgData.message_id + ""});
        }
        return result;
    }

    /**
     * 保存系统消息
     */
    public long saveHisMsg(PushMsgData msgData) {
        // There is no null check here; a null msgData throws a NullPointerException in
        // buildHisMsgCV on the first field access.
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager,false);
        ContentValues values = buildHisMsgCV(msgData);
        return template.insert(DataBaseHelper.HIS_MSG_TABLE_NAME, values);
    }
    /**
     * 建立系统消息ContentValues
     */
    private ContentValues buildHisMsgCV(PushMsgData msgData) {
        // Fills all 14 message columns but not _id, so an insert lets SQLite assign the
        // AUTOINCREMENT key.
        ContentValues values = new ContentValues();
        values.put(DataBaseHelper.HIS_MSG_TYPE, msgData.type);
        values.put(DataBaseHelper.HIS_MSG_POSTS_ID, msgData.posts_id);
        values.put(DataBaseHelper.HIS_MSG_COMMENTS_ID, msgData.comments_id);
        values.put(DataBaseHelper.HIS_MSG_MY_POSTS, msgData.my_posts);
        values.put(DataBaseHelper.HIS_MSG_MY_COMMENTS, msgData.my_comments);
        values.put(DataBaseHelper.HIS_MSG_MY_FAVORITE, msgData.my_favorite);
        values.put(DataBaseHelper.HIS_MSG_DATE, msgData.date);
        values.put(DataBaseHelper.HIS_MSG_TITLE, msgData.title);
        values.put(DataBaseHelper.HIS_MSG_IS_READ, msgData.is_read);
        values.put(DataBaseHelper.HIS_MSG_PHONE, msgData.phone);
        values.put(DataBaseHelper.HIS_MSG_ORDER_ID,msgData.order_id);
        values.put(DataBaseHelper.HIS_MSG_NEWS_ID,msgData.news_id);
        values.put(DataBaseHelper.HIS_MSG_ID,msgData.message_id);
        values.put(DataBaseHelper.HIS_MSG_MESSAGE,msgData.message);
        return values;
    }

    /**
     * 通过时间查询系统消息
     */
    public PushMsgData queryMsg(String date, String phone){
        // Matches on the date column only.
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager,false);
        PushMsgData obj = template.queryForObject(new SQLiteTemplate.RowMapper<PushMsgData>() {
            @Override
            public PushMsgData mapRow(Cursor cursor, int index) {
                // Shares cursor2Obj with the list query so both produce identically filled
                // objects.
                return cursor2Obj(cursor, index);
            }
        }, "select * from " + DataBaseHelper.HIS_MSG_TABLE_NAME + " where " + DataBaseHelper.HIS_MSG_DATE +"=? ", new String[]{date});
        return obj;
    }

    /**
     * 获取系统消息列表
     */
    public List<PushMsgData> getHisMsgList(int page, int count,String phone){
        // Sorts by the date text in descending order; since date is stored as NVARCHAR, the order
        // is text order, not parsed time.
        return getHisMsgList(page, count," desc ", DataBaseHelper.HIS_MSG_DATE,phone);
    }

    /**
     * 获取系统消息列表
     */
    public List<PushMsgData> getHisMsgList(int page, int count, String order, String sort,String phone){
        // Pages are zero-based: page 2 with count 20 gives first = 40, so 40 rows are skipped.
        int first = page * count;
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager,false);
        // 手机号作为字符串字面量转义后拼接
        String phoneValue = phone == null ? "null" : DatabaseUtils.sqlEscapeString(phone);
        List<PushMsgData> list = template.queryForList(new SQLiteTemplate.RowMapper<PushMsgData>() {
                    @Override
                    public PushMsgData mapRow(Cursor cursor,int i) {
                        return cursor2Obj(cursor, i);
                    }
                },
                "select * from " + DataBaseHelper.HIS_MSG_TABLE_NAME + " where phone="+phoneValue+" order by "+sort+" "+order+" limit ? , ? ", new String[]{first + "", count+""});
        return list;
    }

    /**
     * Looks up each column by name, so the column order in the table does not matter. The _id key
     * is not read, and any column added to the table must be added here and in buildHisMsgCV.
     */
    private PushMsgData cursor2Obj(Cursor cursor,int index) {
        PushMsgData msgData = new PushMsgData();
        msgData.type = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_TYPE));
        msgData.posts_id = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_POSTS_ID));
        msgData.comments_id = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_COMMENTS_ID));
        msgData.my_posts = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_MY_POSTS));
        msgData.my_comments = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_MY_COMMENTS));
        msgData.my_favorite = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_MY_FAVORITE));
        msgData.date = cursor.getString(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_DATE));
        msgData.title = cursor.getString(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_TITLE));
        msgData.is_read = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_IS_READ));
        msgData.phone = cursor.getString(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_PHONE));
        msgData.order_id = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_ORDER_ID));
        msgData.news_id = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_NEWS_ID));
        msgData.message_id = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_ID));
        msgData.message = cursor.getString(cursor.getColumnIndex(DataBaseHelper.HIS_MSG_MESSAGE));
        return msgData;
    }

    /**
     * 通过ID删除系统消息
     */
    public int deleteMsg(String id){
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager,false);
        // Removes every row with that message_id and returns how many went.
        int count = template.deleteByCondition(DataBaseHelper.HIS_MSG_TABLE_NAME, DataBaseHelper.HIS_MSG_ID+"=? ", new String[]{id});
        return count;
    }

    //批量删除
    public int deleteMsgList(List<String> ids){
        // An empty list returns 0 without touching the database; it would otherwise produce "()",
        // which is not valid SQL. A null list throws here.
        if (ids.isEmpty()) {
            return 0;
        }
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager, false);
        //参数最多为999个
        StringBuilder sb = new StringBuilder("(");
        // One placeholder per id, in list order, so each placeholder lines up with the array
        // passed as bind arguments.
        for (String id : ids) {
            sb.append("?").append(",");
        }
        // Drops the trailing comma: three ids give "(?,?,?," and then "(?,?,?)".
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        return template.deleteByCondition(DataBaseHelper.HIS_MSG_TABLE_NAME, DataBaseHelper.HIS_MSG_ID + " in " + sb, (String[]) ids.toArray(new String[]{}));
    }

}
