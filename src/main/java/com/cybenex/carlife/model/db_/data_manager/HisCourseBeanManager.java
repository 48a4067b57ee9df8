/*
 * Stores the user's course play history in a per-user database named by the getPhoneNoID value
 * from MyApplication. getInstance hands out one shared instance and replaces it when that value
 * changes, so reads and writes go to the database of the current value. Every operation goes
 * through SQLiteTemplate on the his_course_play table. Rows are keyed by course id:
 * saveAndUpdateHisCourse updates an existing id or inserts a new one, and the list query pages
 * through rows in descending last_time order by default.
 */
package com.cybenex.carlife.model.db_.data_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.model.db_.SQLiteTemplate;
import com.cybenex.carlife.model.db_.db_manager.NormalDBManager;

import java.util.List;

public class HisCourseBeanManager extends BaseDataManager {

    private static HisCourseBeanManager hisCourseBeanManager = null;

    /**
     * The database name this instance was opened with; getInstance compares it with the current
     * getPhoneNoID.
     */
    private String databaseName;

    private HisCourseBeanManager(Context context) {
        super(context);
        databaseName = MyApplication.getApplication().getPhoneNoID();
        manager = NormalDBManager.getInstance(context, databaseName);
    }

    /**
     * Double-checked lazy creation. The instance is rebuilt when the database name no longer
     * matches the current one.
     */
    public static HisCourseBeanManager getInstance(Context context) {
        // Read once, so that both checks compare against the same value.
        String currentName = MyApplication.getApplication().getPhoneNoID();
        if (objIsNull(hisCourseBeanManager) || !TextUtils.equals(hisCourseBeanManager.databaseName, currentName)) {
            synchronized (HisCourseBeanManager.class) {
                if (objIsNull(hisCourseBeanManager) || !TextUtils.equals(hisCourseBeanManager.databaseName, currentName)) {
                    hisCourseBeanManager = new HisCourseBeanManager(context);
                }
            }
        }
        return hisCourseBeanManager;
    }

    /**
     * Upsert keyed on id. The existence check uses the id as text and chooses update or insert.
     * Returns -1 for null, otherwise whatever the chosen call returns.
     */
    public long saveAndUpdateHisCourse(HisCourseBean hisCourseBean) {
        if (hisCourseBean != null) {
            SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
            return st.isExistsByField("his_course_play", "id", hisCourseBean.id + "") ?
                    updateHisCourse(hisCourseBean) : saveHisCourse(hisCourseBean);
        }
        return -1;
    }

    public long updateHisCourse(HisCourseBean hisCourse) {
        if (hisCourse != null) {
            SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
            ContentValues cv = buildHisCourseCV(hisCourse);
            return st.update("his_course_play", cv, "id=?", new String[]{hisCourse.id + ""});
        }
        return -1;
    }

    /**
     * Expects a non-null bean, because buildHisCourseCV reads its fields directly.
     */
    public long saveHisCourse(HisCourseBean hisCourse) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        ContentValues cv = buildHisCourseCV(hisCourse);
        return st.insert("his_course_play", cv);
    }

    /**
     * Column names must match both the table and cursor2Obj. Every field, id included, is written,
     * so an update replaces all stored values of that row.
     */
    private ContentValues buildHisCourseCV(HisCourseBean hisCourse) {
        ContentValues cv = new ContentValues();
        cv.put("id", hisCourse.id);
        cv.put("type", hisCourse.type);
        cv.put("job_type", hisCourse.job_type);
        cv.put("grade", hisCourse.grade);
        cv.put("grade_title", hisCourse.grade_title);
        cv.put("is_free", hisCourse.is_free);
        cv.put("price", hisCourse.price);
        cv.put("is_private", hisCourse.is_private);
        cv.put("owner_name", hisCourse.owner_name);
        cv.put("title", hisCourse.title);
        cv.put("thumbnail", hisCourse.thumbnail);
        cv.put("number", hisCourse.number);
        cv.put("remark", hisCourse.remark);
        cv.put("remark_text", hisCourse.remark_text);
        cv.put("child_course_id", hisCourse.child_course_id);
        cv.put("child_his_play_ms", hisCourse.child_his_play_ms);
        cv.put("last_time", hisCourse.last_time);
        return cv;
    }

    /**
     * searchId + "" turns a null argument into the text "null".
     */
    public HisCourseBean queryHisCourse(String searchId) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        return st.queryForObject(new SQLiteTemplate.RowMapper<HisCourseBean>() {
            @Override
            public HisCourseBean mapRow(Cursor cursor, int rowNum) {
                return cursor2Obj(cursor, rowNum);
            }
        }, "select * from his_course_play where id=? ", new String[]{searchId + ""});
    }

    public List<HisCourseBean> getHisCourseList(int curPage, int pageSize) {
        return getHisCourseList(curPage, pageSize, " desc ", "last_time");
    }

    /**
     * curPage starts at zero: page 2 with pageSize 10 gives offset 20, which means rows 21 to 30.
     * The order column and direction are joined into the SQL text because placeholders can bind
     * only values, not identifiers or keywords. The offset and size are bound.
     */
    public List<HisCourseBean> getHisCourseList(int curPage, int pageSize, String queryOrder, String orderFiled) {
        int fromIndex = curPage * pageSize;
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        List<HisCourseBean> list = st.queryForList(new SQLiteTemplate.RowMapper<HisCourseBean>() {
            @Override
            public HisCourseBean mapRow(Cursor cursor, int rowNum) {
                return cursor2Obj(cursor, rowNum);
            }
        }, "select * from his_course_play order by " + orderFiled + " " + queryOrder + " limit ? , ? ",
                new String[]{fromIndex + "", pageSize + ""});
        return list;
    }

    /**
     * Reads every column by name, so a renamed column has to be changed here and in
     * buildHisCourseCV together.
     */
    private HisCourseBean cursor2Obj(Cursor cursor, int rowNum) {
        HisCourseBean hisCourse = new HisCourseBean();
        hisCourse.id = cursor.getInt(cursor.getColumnIndex("id"));
        hisCourse.type = cursor.getInt(cursor.getColumnIndex("type"));
        hisCourse.job_type = cursor.getInt(cursor.getColumnIndex("job_type"));
        hisCourse.grade = cursor.getInt(cursor.getColumnIndex("grade"));
        hisCourse.grade_title = cursor.getString(cursor.getColumnIndex("grade_title"));
        hisCourse.is_free = cursor.getInt(cursor.getColumnIndex("is_free"));
        hisCourse.price = cursor.getInt(cursor.getColumnIndex("price"));
        hisCourse.is_private = cursor.getInt(cursor.getColumnIndex("is_private"));
        hisCourse.owner_name = cursor.getString(cursor.getColumnIndex("owner_name"));
        hisCourse.title = cursor.getString(cursor.getColumnIndex("title"));
        hisCourse.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
        hisCourse.number = cursor.getInt(cursor.getColumnIndex("number"));
        hisCourse.remark = cursor.getString(cursor.getColumnIndex("remark"));
        hisCourse.remark_text = cursor.getString(cursor.getColumnIndex("remark_text"));
        hisCourse.child_course_id = cursor.getInt(cursor.getColumnIndex("child_course_id"));
        hisCourse.child_his_play_ms = cursor.getInt(cursor.getColumnIndex("child_his_play_ms"));
        hisCourse.last_time = cursor.getString(cursor.getColumnIndex("last_time"));
        return hisCourse;
    }

    public int deleteHisCourse(String hisCourseId) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        return st.deleteByCondition("his_course_play", "id=?", new String[]{hisCourseId + ""});
    }

    /**
     * Builds one placeholder per id; for example, three ids give "(?,?,?)" once the trailing comma
     * is removed. The ids are bound in list order. An empty list leaves only ")" and so an invalid
     * condition, so at least one id is required.
     */
    public int deleteHisCourseList(List<String> searchIdList) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        StringBuilder sb = new StringBuilder("(");
        for (String id : searchIdList) {
            sb.append("?").append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");

        return st.deleteByCondition("his_course_play", "id in " + sb, searchIdList.toArray(new String[]{}));
    }
}
