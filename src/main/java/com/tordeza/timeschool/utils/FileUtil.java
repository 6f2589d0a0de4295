package com.tordeza.timeschool.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tordeza.timeschool.enums.FileMimeType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 文件工具类. Temporary files live in TimeSchool/temp on the external storage; each call names a
 * new file, so two calls never share one.
 */
public class FileUtil {
    private static final String TEMP_DIR = "TimeSchool/temp";

    /**
     * A new, not yet written file in DCIM/Camera, named by the current time, e.g.
     * "TimeSchool_1700000000000.jpg". The camera and the photo picker are pointed at it.
     */
    public static File getDCIMImageFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return new File(dir, "TimeSchool_" + System.currentTimeMillis() + "." + FileMimeType.IMAGE_JPG.lastName());
    }

    /**
     * A new temporary .amr file for a voice message, or null when no external storage is mounted
     * (no SD card).
     */
    public static File getAudioTempFile() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return newTempFile(FileMimeType.AUDIO_AMR.lastName());
    }

    /**
     * A new temporary .jpg file.
     */
    public static File getTempImageFile() {
        return newTempFile(FileMimeType.IMAGE_JPG.lastName());
    }

    /**
     * A file:// uri of a new temporary .jpg file, used as a crop output.
     */
    public static Uri getImageTempFileUri() {
        return Uri.fromFile(getTempImageFile());
    }

    /**
     * Size in whole megabytes, rounded down: 2.9 MB gives 2, 3 MB gives 3.
     */
    public static int getFileSize(File file) {
        return (int) (file.length() / (1024 * 1024));
    }

    /**
     * Copies the image into a new file of getDCIMImageFile(). False when there is no readable
     * file or the copy fails.
     */
    public static boolean pasteImageToDCIM(File file) {
        if (file == null || !file.canRead()) {
            return false;
        }
        File target = getDCIMImageFile();
        try {
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            LogUtil.e(e);
            target.delete();
            return false;
        }
    }

    /**
     * Deletes the file at the path if it is there.
     */
    public static void destroyFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Local path of a picked file: a file:// uri gives its own path; a content:// uri is looked
     * up in the media store (DATA column). null when the store has no path for it.
     */
    public static String uri2filePath(Uri uri, Activity activity) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    private static File newTempFile(String extension) {
        File dir = new File(Environment.getExternalStorageDirectory(), TEMP_DIR);
        dir.mkdirs();
        return new File(dir, UUID.randomUUID().toString() + "." + extension);
    }
}
