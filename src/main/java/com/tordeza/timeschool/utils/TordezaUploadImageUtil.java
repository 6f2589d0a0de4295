package com.tordeza.timeschool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

/**
 * Prepares picked photos for display and upload.
 */
public class TordezaUploadImageUtil {

    /**
     * Decodes the image file sampled down by the largest whole ratio at which both sides stay at
     * least w x h (the decoder may round that ratio down to a power of two). A 4000 x 3000 photo
     * for a 500 x 400 view gets ratio 7.
     */
    public static Bitmap getBitmap(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, w, h);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The largest whole ratio at which both sides stay at least w x h; 1 when the image is not
     * larger.
     */
    private static int sampleSize(int width, int height, int w, int h) {
        int inSampleSize = 1;
        if (height > h || width > w) {
            int heightRatio = (int) ((float) height / (float) h);
            int widthRatio = (int) ((float) width / (float) w);
            inSampleSize = Math.max(1, Math.min(heightRatio, widthRatio));
        }
        return inSampleSize;
    }

    /**
     * Upload size per use: the longer side of the upright image is cut to longSide and the shorter
     * to shortSide, ratio kept, and it is saved as a JPEG of the given quality.
     */
    public enum Limit {
        ApplyPioneer(1920, 1080, 90),
        Chat(1280, 720, 80),
        TimeLineShare(1920, 1080, 80);

        Limit(int longSide, int shortSide, int quality) {
            this.longSide = longSide;
            this.shortSide = shortSide;
            this.quality = quality;
        }

        private int longSide;
        private int shortSide;
        private int quality;

        /**
         * Writes a copy of the image at path, turned upright and shrunk to this limit, to a new
         * temporary file and returns that file's path. The original stays; the copy is the caller's
         * to delete after upload. A file that cannot be decoded or written throws IOException.
         */
        public String getImageFile(String path) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            boolean landscape = options.outWidth >= options.outHeight;
            int maxW = landscape ? longSide : shortSide;
            int maxH = landscape ? shortSide : longSide;
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxW, maxH);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Not an image: " + path);
            }
            float scale = Math.min(1f, Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight()));
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            Bitmap upright = BitmapUtil.canRotaingPictureDegree(bitmap, path);
            if (upright != bitmap) {
                bitmap.recycle();
            }
            File file = FileUtil.getTempImageFile();
            BitmapUtil.saveBitmapToJpegSDcard(upright, file.getAbsolutePath(), quality);
            upright.recycle();
            return file.getAbsolutePath();
        }
    }
}
