/*
 * Lets SQLiteTemplate fetch a database without knowing whether it is an app-internal database or a
 * copied file.
 */
package com.cybenex.carlife.model.db_.db_manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * What SQLiteTemplate works on: a manager that hands out its open database.
 */
public interface DBManager {

    SQLiteDatabase getDatabase();
}
