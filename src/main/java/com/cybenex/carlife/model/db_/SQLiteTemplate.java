/*
 * Wraps raw SQLite access behind a DBManager, so callers pass SQL and a RowMapper instead of
 * handling cursors. Reads go through rawQuery and close the cursor in a finally block. Writes are
 * funnelled through the private write helper. That helper either runs the operation directly or,
 * when isTransaction is set, inside a begin, mark-successful and end sequence. The database is
 * fetched from the manager on every call, so the template holds no connection of its own.
 */
package com.cybenex.carlife.model.db_;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cybenex.carlife.model.db_.db_manager.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs queries and writes on the database of a DBManager. Query rows are turned into objects by a
 * RowMapper. With isTransaction set, each write runs in its own transaction.
 */
public class SQLiteTemplate {

    /**
     * Turns the cursor's current row into one object; rowNum is the cursor position, starting at
     * 0.
     */
    public interface RowMapper<T> {
        T mapRow(Cursor cursor, int rowNum);
    }

    private final DBManager manager;
    private final boolean isTransaction;

    private SQLiteTemplate(DBManager manager, boolean isTransaction) {
        this.manager = manager;
        this.isTransaction = isTransaction;
    }

    /**
     * Builds a new template on each call; nothing is cached, so two calls with the same manager
     * give separate objects.
     */
    public static SQLiteTemplate getInstance(DBManager manager, boolean isTransaction) {
        return new SQLiteTemplate(manager, isTransaction);
    }

    public <T> List<T> queryForList(RowMapper<T> rowMapper, String sql, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = manager.getDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // An empty result leaves the loop at once and returns an empty list, never null.
                list.add(rowMapper.mapRow(cursor, cursor.getPosition()));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The first row, or null when there is none.
     */
    public <T> T queryForObject(RowMapper<T> rowMapper, String sql, String[] args) {
        Cursor cursor = manager.getDatabase().rawQuery(sql, args);
        try {
            // Only the first row is mapped, even when the query returns more.
            return cursor.moveToFirst() ? rowMapper.mapRow(cursor, 0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Whether a row of table has value in field.
     */
    public Boolean isExistsByField(String table, String field, String value) {
        Cursor cursor = manager.getDatabase().rawQuery(
                "select count(*) from " + table + " where " + field + " = ?", new String[]{value});
        try {
            // count(*) yields exactly one row, so moveToFirst succeeds and the answer rests on the
            // count being above zero.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The new row's id, or -1 on an error.
     */
    public long insert(final String table, final ContentValues values) {
        return write(new Write() {
            @Override
            public long run(SQLiteDatabase db) {
                return db.insert(table, null, values);
            }
        });
    }

    /**
     * The number of rows changed.
     */
    public int update(final String table, final ContentValues values, final String where, final String[] args) {
        // The long from the write helper is narrowed back to int, matching the int row count that
        // update returns.
        return (int) write(new Write() {
            @Override
            public long run(SQLiteDatabase db) {
                return db.update(table, values, where, args);
            }
        });
    }

    /**
     * The number of rows deleted.
     */
    public int deleteByCondition(final String table, final String where, final String[] args) {
        return (int) write(new Write() {
            @Override
            public long run(SQLiteDatabase db) {
                return db.delete(table, where, args);
            }
        });
    }

    private interface Write {
        long run(SQLiteDatabase db);
    }

    private long write(Write write) {
        SQLiteDatabase db = manager.getDatabase();
        if (!isTransaction) {
            return write.run(db);
        }
        db.beginTransaction();
        try {
            long result = write.run(db);
            // Marking success before endTransaction makes it commit. If run throws, this line is
            // skipped and endTransaction rolls the write back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
