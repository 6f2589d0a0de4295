package com.tordeza.timeschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片处理工具类. Every method returns a new bitmap and leaves its input as it was.
 */
public class BitmapUtil {

    /**
     * Decodes a drawable resource, e.g. the launcher icon for a notification.
     */
    public static Bitmap ReadBitmapById(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The bitmap as PNG bytes.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Decodes the image file at the path. A missing file throws FileNotFoundException; a file that
     * is no image gives null.
     */
    public static Bitmap readFile(String path) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                LogUtil.d(e);
            }
        }
    }

    /**
     * 自动扶正图片: turns the bitmap upright by the rotation the file's EXIF orientation records
     * (90, 180 or 270 degrees). With no such tag, or a file that cannot be read, the bitmap comes
     * back as it is.
     */
    public static Bitmap canRotaingPictureDegree(Bitmap bitmap, String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            LogUtil.d(e);
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Rounds the corners with the given radius in pixels. A radius of half the side, or more,
     * turns a square into a circle.
     */
    public static Bitmap createRoundConerImage(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // SRC_IN keeps the image only where the rounded rectangle was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * Scales the bitmap to exactly width x height, stretching it if the ratios differ.
     */
    public static Bitmap zoomImage(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Background of an applicant's row: the avatar scaled to cover width x height, cropped to it
     * around the centre, then blurred.
     */
    public static Bitmap partyApplyItemBackground(Bitmap bitmap, int width, int height) {
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return tordezaBitmapBlur(output, 10.0F);
    }

    /**
     * Writes the bitmap as a JPEG of the given quality (0-100) to the path.
     */
    public static void saveBitmapToJpegSDcard(Bitmap bitmap, String path, int quality) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    /**
     * 高斯模糊 (approximated by three box blurs, each pass along rows, then columns). The radius is
     * rounded to whole pixels; below 1 the copy comes back unblurred.
     */
    public static Bitmap tordezaBitmapBlur(Bitmap bitmap, float radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int r = Math.round(radius);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (r >= 1) {
            int[] temp = new int[width * height];
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, temp, width, height, r, true);
                boxBlur(temp, pixels, width, height, r, false);
            }
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Each output pixel is the mean of the input pixels within r of it along one line (rows when
     * horizontal, columns otherwise); near the edges the window holds fewer pixels.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        for (int line = 0; line < lines; line++) {
            int first = horizontal ? line * width : line;
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            // Window [0, r] for the first pixel.
            for (int i = 0; i <= r && i < length; i++) {
                int c = in[first + i * step];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                out[first + i * step] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (green / count) << 8 | (int) (blue / count);
                // Slide the window one pixel on: drop i - r, add i + r + 1.
                int drop = i - r;
                if (drop >= 0) {
                    int c = in[first + drop * step];
                    a -= c >>> 24;
                    red -= (c >> 16) & 0xff;
                    green -= (c >> 8) & 0xff;
                    blue -= c & 0xff;
                    count--;
                }
                int add = i + r + 1;
                if (add < length) {
                    int c = in[first + add * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    count++;
                }
            }
        }
    }
}
