package com.tordeza.timeschool;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for android-gif-drawable's native decoder (libpl_droidsonroids_gif.so is built for
 * Android only): the class loads without the library and every GIF opens as a single 1x1 frame
 * that is never redrawn, so the app's GifDrawable / GifImageView code runs on the host. Set for
 * every test in robolectric.properties (one sandbox for all, so the in-process backend stays one).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFile(String path) {
        return 1;
    }

    @Implementation
    protected static int getWidth(long ptr) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long ptr) {
        return 1;
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        return 1;
    }

    @Implementation
    protected static long renderFrame(long ptr, Bitmap frame) {
        return -1;
    }
}
