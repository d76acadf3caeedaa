/*
 * Opens the asset-backed database after discarding any on-device file whose stored version is
 * below DATABASE_VERSION. No rows are carried over. An older file is renamed and deleted, or
 * deleted directly, and SQLiteAssetHelper then builds the new one.
 */
package cn.valleria.identity.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;

public class IdentityDatabaseHelper extends SQLiteAssetHelper {

    private Context context;

    private static final String DATABASE_NAME = "identity.db";
    private static final int DATABASE_VERSION = 5;

    public IdentityDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {

        // A non-null result is the freshly built database, so the parent is not opened a second
        // time.
        SQLiteDatabase identityDB = copyDataFromLegacyIdentityDbIfNeeded();
        if (identityDB == null) {
            identityDB = super.getWritableDatabase();
        }
        return identityDB;
    }

    @Nullable
    private SQLiteDatabase copyDataFromLegacyIdentityDbIfNeeded() {

        String path = context.getDatabasePath(DATABASE_NAME).getPath();
        SQLiteDatabase legacyIdentityDB = null;
        SQLiteDatabase identityDB = null;
        File legacyIdentityFile = null;
        try {
            // The file is opened read-only just to read its version. A missing file throws
            // SQLiteCantOpenDatabaseException, which is ignored, so the method returns null.
            // Example: a stored version of 4 is below 5, which marks the file for replacement.
            legacyIdentityDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            if (legacyIdentityDB.getVersion() < DATABASE_VERSION) {
                legacyIdentityFile = new File(path);
            }

        } catch (SQLiteCantOpenDatabaseException e) {
        } finally {
            if (legacyIdentityDB != null) {
                legacyIdentityDB.close();
            }
        }

        if (legacyIdentityFile != null) {
            String tmpDbName = "identity_tmp.db";
            File tmpDBFile = new File(legacyIdentityFile.getParentFile(), tmpDbName);
            // Renaming frees the path so the parent builds a new database, and the renamed temp
            // file is deleted below. If renaming fails, the old file is deleted under its own name
            // instead. identityDB then stays null, so the caller opens the parent afterwards.
            boolean result = legacyIdentityFile.renameTo(tmpDBFile);

            if (result) {
                identityDB = super.getWritableDatabase();
            } else {
                tmpDbName = DATABASE_NAME;
            }
            Log.d("database", "rename to tmp db file=" + result);

            result = context.deleteDatabase(tmpDbName);
            Log.d("database", "delete old version db file=" + result);
        }

        return identityDB;
    }
}
