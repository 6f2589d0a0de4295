package com.tordeza.timeschool.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Makes the read-only databases the app ships (info.db: provinces, cities, universities and
 * timeline tags). Each is built from a SQL script among the assets, named after the database:
 * info.db comes from info.sql.
 */
public class DbUtil {

    /**
     * Builds the database file at ctx.getDatabasePath(name) when it does not exist yet; an
     * existing file is left as it is. The script holds one statement per line or over several
     * lines ending with ";"; blank lines and lines starting with "--" are skipped. The statements
     * run in one transaction. If the script cannot be read or a statement fails, the error is
     * logged and the partly built file is deleted, so the next start tries again.
     */
    public static void createDataBase(Context ctx, String name) {
        File dbFile = ctx.getDatabasePath(name);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        String script = name.replaceFirst("\\.db$", "") + ".sql";
        SQLiteDatabase db = null;
        BufferedReader reader = null;
        boolean done = false;
        try {
            reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(script), "UTF-8"));
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            db.beginTransaction();
            try {
                StringBuilder statement = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    String trimmed = line.trim();
                    if (trimmed.length() == 0 || trimmed.startsWith("--")) {
                        continue;
                    }
                    statement.append(line).append('\n');
                    if (trimmed.endsWith(";")) {
                        db.execSQL(statement.toString());
                        statement.setLength(0);
                    }
                }
                db.setTransactionSuccessful();
                done = true;
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
            if (db != null) {
                db.close();
            }
            if (!done) {
                ctx.deleteDatabase(name);
            }
        }
    }
}
