/*
 * Keeps search history in the forum_search_history table of a per-user database named by
 * getPhoneNoID. The shared instance is rebuilt when that value changes. Entries are keyed by title
 * for upsert and lookup, listed per search_type by descending date with paging, and deleted by
 * their date value.
 */
package com.cybenex.carlife.model.db_.data_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import android.text.TextUtils;

import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.course.SearchHis;
import com.cybenex.carlife.model.db_.SQLiteTemplate;
import com.cybenex.carlife.model.db_.db_manager.NormalDBManager;

import java.util.List;

public class HisForumSearchDataBeanManager extends BaseDataManager {

    private static HisForumSearchDataBeanManager hisSearchDataBeanManager = null;

    /**
     * The database name at construction; isStale compares it with the current id.
     */
    private String databaseName;

    private HisForumSearchDataBeanManager(Context context) {
        super(context);
        databaseName = MyApplication.getApplication().getPhoneNoID();
        manager = NormalDBManager.getInstance(context, databaseName);
    }

    public static HisForumSearchDataBeanManager getInstance(Context context) {
        if (isStale()) {
            synchronized (HisForumSearchDataBeanManager.class) {
                if (isStale()) {
                    hisSearchDataBeanManager = new HisForumSearchDataBeanManager(context);
                }
            }
        }
        return hisSearchDataBeanManager;
    }

    /**
     * True when no instance exists yet, or when the current getPhoneNoID differs from the one the
     * instance was built with. It is checked once before the lock and again inside it.
     */
    private static boolean isStale() {
        return hisSearchDataBeanManager == null || !TextUtils.equals(hisSearchDataBeanManager.databaseName,
                MyApplication.getApplication().getPhoneNoID());
    }

    /**
     * Searching the same title again updates that row's date and type instead of adding a
     * duplicate entry.
     */
    public long saveAndUpdateHisSearch(SearchHis searchHis) {
        if (searchHis != null) {
            SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
            return st.isExistsByField("forum_search_history", "title", searchHis.title) ?
                    updateHisSearch(searchHis) : saveHisSearch(searchHis);
        }
        return -1;
    }

    public long updateHisSearch(SearchHis searchHis) {
        if (searchHis != null) {
            SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
            ContentValues cv = buildHisSearchCV(searchHis);
            return st.update("forum_search_history", cv, "title=?", new String[]{searchHis.title});
        }
        return -1;
    }

    public long saveHisSearch(SearchHis searchHis) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        ContentValues cv = buildHisSearchCV(searchHis);
        return st.insert("forum_search_history", cv);
    }

    private ContentValues buildHisSearchCV(SearchHis searchHis) {
        ContentValues cv = new ContentValues();
        cv.put("title", searchHis.title);
        cv.put("date", searchHis.date);
        cv.put("search_type", searchHis.search_type);
        return cv;
    }

    /**
     * Despite the parameter name, the match is on the title column.
     */
    public SearchHis queryHisSearch(String searchId) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        return st.queryForObject(new SQLiteTemplate.RowMapper<SearchHis>() {
            @Override
            public SearchHis mapRow(Cursor cursor, int rowNum) {
                return cursor2Obj(cursor, rowNum);
            }
        }, "select * from forum_search_history where title=? ", new String[]{searchId});
    }

    /**
     * Values stored in search_type; getHisForumSearchList filters by one of them.
     */
    public static final String TYPE_MAIN = "main";
    public static final String TYPE_FORUM = "forum";

    public List<SearchHis> getHisForumSearchList(int curPage, int pageSize,String type) {
        return getHisCourseList(curPage, pageSize, " desc ", "date",type);
    }

    /**
     * Placeholders are bound in the order type, offset, size, with offset = curPage*pageSize. So
     * page 0 with size 10 returns the first 10 rows of that type by date, descending. The order
     * column and direction are joined into the SQL text, not bound.
     */
    public List<SearchHis> getHisCourseList(int curPage, int pageSize, String queryOrder, String orderFiled,String type) {
        int fromIndex = curPage * pageSize;
        String s=" where search_type=? ";
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        List<SearchHis> list = st.queryForList(new SQLiteTemplate.RowMapper<SearchHis>() {
            @Override
            public SearchHis mapRow(Cursor cursor, int rowNum) {
                return cursor2Obj(cursor, rowNum);
            }
        }, "select * from forum_search_history" + s + "order by " + orderFiled + " " + queryOrder + " limit ? , ? ",
                new String[]{type, fromIndex + "", pageSize + ""});
        return list;
    }

    private SearchHis cursor2Obj(Cursor cursor, int rowNum) {
        SearchHis searchHis = new SearchHis();
        searchHis.title = cursor.getString(cursor.getColumnIndex("title"));
        searchHis.date = cursor.getString(cursor.getColumnIndex("date"));
        searchHis.search_type = cursor.getString(cursor.getColumnIndex("search_type"));
        return searchHis;
    }

    /**
     * Despite the parameter name, this deletes every row whose date equals the argument, so
     * entries that share a date are removed together.
     */
    public int deleteHisSearch(String searchId) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        return st.deleteByCondition("forum_search_history", "date=? ", new String[]{searchId});
    }

    /**
     * Builds "(?,?,...)" with one placeholder per value and matches on date. An empty list leaves
     * only ")" and an invalid condition, so at least one value is required.
     */
    public int deleteHisSearchList(List<String> searchIdList) {
        SQLiteTemplate st = SQLiteTemplate.getInstance(manager, false);
        StringBuilder sb = new StringBuilder("(");
        for (String id : searchIdList) {
            sb.append("?").append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        return st.deleteByCondition("forum_search_history", "date in " + sb, searchIdList.toArray(new String[]{}));
    }
}
