package com.tordeza.timeschool.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 图片显示工具类
 */
public class TordezaImageUtils {

    /**
     * A copy of what the image view shows, at the drawable's own size. The copy is the caller's
     * to recycle; the view keeps its drawable untouched.
     */
    public static Bitmap imageView2Bitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * The largest centred circle of the bitmap, on a transparent square as wide as the shorter
     * side.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the image only inside the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }

    /**
     * {width, height} at which an image of w x h fills the screen of the window manager's
     * display, keeping its ratio. See getComfortTimeLineImageWH.
     */
    public static float[] getFeedShowImageWH(WindowManager windowManager, int w, int h) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return getComfortTimeLineImageWH(dm.widthPixels, dm.heightPixels, w, h);
    }

    /**
     * {width, height} of an image of w x h scaled, ratio kept, to the largest size that fits
     * maxW x maxH. On 720 x 1280, 640*480 gives {720, 540} and 600*1600 gives {480, 1280}. A size
     * without area gives null.
     */
    public static float[] getComfortTimeLineImageWH(int maxW, int maxH, float w, float h) {
        if (w <= 0 || h <= 0) {
            return null;
        }
        float scale = Math.min(maxW / w, maxH / h);
        return new float[]{w * scale, h * scale};
    }
}
