/*
 * Checks that DbUtil.createDataBase creates info.db with rows in UNIVERSITY and in TIMELINE_TAG
 * with status 2, and leaves an existing file alone. Between the two calls the test empties
 * UNIVERSITY, and the table must stay empty after the second call.
 */
package com.tordeza.timeschool.utils;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * info.db, which the school choice and the timeline tags read, is built from the shipped script
 * on first start and left alone after that.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: MainApplication builds info.db itself when it starts.
@Config(application = Application.class)
public class DbUtilTest {

    @Test
    public void infoDbIsBuiltOnceFromTheShippedScript() {
        Context context = RuntimeEnvironment.getApplication();
        // Called directly on a plain Application, so this call is the only thing that creates the
        // file.
        DbUtil.createDataBase(context, "info.db");
        File file = context.getDatabasePath("info.db");
        assertTrue(file.exists());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        assertTrue(count(db, "SELECT COUNT(*) FROM UNIVERSITY") > 0);
        assertTrue(count(db, "SELECT COUNT(*) FROM TIMELINE_TAG WHERE status = 2") > 0);
        // Emptying a table marks the file: a rebuild from the script would fill it again.
        db.execSQL("DELETE FROM UNIVERSITY");
        db.close();

        DbUtil.createDataBase(context, "info.db");
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Zero rows shows the second call kept the existing file instead of rebuilding it.
        assertEquals(0, count(db, "SELECT COUNT(*) FROM UNIVERSITY"));
        db.close();
    }

    private static int count(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        try {
            // COUNT(*) always yields one row, so moveToFirst succeeds and column 0 holds the
            // count.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
