/*
 * Opens a database stored as a plain file, seeding it from a bundled raw resource when the file
 * does not exist yet. Managers are cached per absolute path in a static map. Each manager keeps a
 * single SQLiteDatabase and reopens it if it was closed. setDBAssertId must be called before the
 * first getDatabase on a missing file, because copyFromRaw reads whatever resource id is set at
 * that moment.
 */
package com.cybenex.carlife.model.db_.db_manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A prebuilt database file (folder/name). The first time it is opened and the file is not there
 * yet, the raw resource given by setDBAssertId is copied to it. One manager per file.
 */
public class SDCardDBManager implements DBManager {

    private static final Map<String, SDCardDBManager> managers = new HashMap<>();

    private final Context context;
    private final File dbFile;
    /**
     * Unset until setDBAssertId is called; read only by copyFromRaw.
     */
    private int assertId;
    private SQLiteDatabase database;

    private SDCardDBManager(Context context, String folderPath, String name) {
        this.context = context.getApplicationContext();
        this.dbFile = new File(folderPath, name);
    }

    public static synchronized SDCardDBManager getInstance(Context context, String folderPath, String name) {
        // Keyed by absolute path, so a relative and an absolute folder naming the same file share
        // one manager.
        String path = new File(folderPath, name).getAbsolutePath();
        SDCardDBManager manager = managers.get(path);
        if (manager == null) {
            manager = new SDCardDBManager(context, folderPath, name);
            managers.put(path, manager);
        }
        return manager;
    }

    /**
     * The app's own databases folder.
     */
    public static String getNativeDBPath(Context context) {
        return new File(context.getApplicationInfo().dataDir, "databases").getAbsolutePath();
    }

    /**
     * The raw resource the database file is copied from.
     */
    public void setDBAssertId(int assertId) {
        this.assertId = assertId;
    }

    @Override
    public synchronized SQLiteDatabase getDatabase() {
        // Synchronized so two threads cannot both copy the file or open two connections at once.
        if (database == null || !database.isOpen()) {
            if (!dbFile.exists()) {
                copyFromRaw();
            }
            database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        }
        return database;
    }

    private void copyFromRaw() {
        // The target folder is created first, since FileOutputStream does not create missing
        // directories.
        dbFile.getParentFile().mkdirs();
        try {
            InputStream is = context.getResources().openRawResource(assertId);
            OutputStream os = new FileOutputStream(dbFile);
            try {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end of the stream, which ends the copy loop.
                while ((count = is.read(buffer)) > 0) {
                    os.write(buffer, 0, count);
                }
            } finally {
                os.close();
                is.close();
            }
        } catch (IOException e) {
            // A part-copied file would be taken for the database next time.
            dbFile.delete();
            throw new IllegalStateException("cannot copy the bundled database to " + dbFile, e);
        }
    }
}
