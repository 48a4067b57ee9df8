/*
 * Keeps one DataBaseHelper-backed manager per database name in a static map. Repeated getInstance
 * calls with the same name therefore share one helper and its open database. getDatabase asks that
 * helper for a writable database on each call.
 */
package com.cybenex.carlife.model.db_.db_manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cybenex.carlife.model.db_.db_helper.DataBaseHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own databases, one per name (the user's phone), created by DataBaseHelper. One
 * manager per name; its database is opened on first use and stays open.
 */
public class NormalDBManager implements DBManager {

    private static final int DB_VERSION = 1;
    /**
     * Only touched inside the synchronized getInstance. null and an empty name are separate keys
     * here, though both get an in-memory helper.
     */
    private static final Map<String, NormalDBManager> managers = new HashMap<>();

    private final DataBaseHelper helper;

    /**
     * The application context is passed so a cached manager never holds on to a short-lived
     * activity context.
     */
    private NormalDBManager(Context context, String dbName) {
        // 未登录时手机号为空: 用内存数据库
        helper = new DataBaseHelper(context.getApplicationContext(), TextUtils.isEmpty(dbName) ? null : dbName, null, DB_VERSION);
    }

    public static synchronized NormalDBManager getInstance(Context context, String dbName) {
        NormalDBManager manager = managers.get(dbName);
        if (manager == null) {
            manager = new NormalDBManager(context, dbName);
            managers.put(dbName, manager);
        }
        return manager;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
