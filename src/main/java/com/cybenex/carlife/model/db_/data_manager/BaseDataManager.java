/*
 * Shared base for data managers. It holds the context and a DBManager field that subclasses must
 * assign themselves, since the constructor sets only the context.
 */
package com.cybenex.carlife.model.db_.data_manager;

import android.content.Context;

import com.cybenex.carlife.model.db_.db_manager.DBManager;

/**
 * Base of the data managers: the context they were built with and the database manager their
 * queries go through.
 */
public abstract class BaseDataManager {

    protected Context context;
    protected DBManager manager;

    public BaseDataManager(Context context) {
        this.context = context;
    }

    protected static boolean objIsNull(Object obj) {
        return obj == null;
    }
}
