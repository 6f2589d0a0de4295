/*
 * Started service that polls once a second on a background thread whether this app's own process
 * runs at foreground importance, and logs the answer. onStartCommand caches the ActivityManager
 * and package name that the check reads, then starts the thread. onDestroy stops the thread.
 * onBind returns null, so clients cannot bind to it.
 */
package com.tordeza.timeschool.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class AppStatusService extends Service {

  private static final String TAG = "AppStatusService";
  private ActivityManager activityManager;
  private String packageName;
  private Thread pollThread;

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    // These are set on every start, before the running-thread check, so they are in place before
    // the first poll reads them.
    activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    packageName = getPackageName();
    // Only one polling thread runs at a time. The loop ends when the thread is interrupted in
    // onDestroy or when the check throws.
    if (pollThread != null && pollThread.isAlive()) return super.onStartCommand(intent, flags, startId);
    pollThread = new Thread() {
      @Override public void run() {
        try {
          while (true) {
            // The thread sleeps before the first check, so the first log line appears about one
            // second after start.
            sleep(1000);
            if (isAppOnForeground()) Log.i(TAG, "true 前台");
            else Log.i(TAG, "false 后台");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    pollThread.start();
    return super.onStartCommand(intent, flags, startId);
  }

  @Override public void onDestroy() {
    if (pollThread != null) pollThread.interrupt();
    pollThread = null;
    super.onDestroy();
  }

  /**
   * A null process list counts as background. A match needs the process name to equal the package
   * name exactly and the importance to be exactly IMPORTANCE_FOREGROUND, so a visible or
   * service-level process still reads as background.
   */
  private boolean isAppOnForeground() {
    boolean appOnForeground = false;
    // Returns a list of application processes that are running on the device
    List<ActivityManager.RunningAppProcessInfo> appProcesses =
        activityManager.getRunningAppProcesses();
    if (appProcesses == null) {
      return appOnForeground;
    }
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      if (appProcess.processName.equals(packageName)
          && appProcess.importance
          == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        appOnForeground = true;
        break;
      }
    }
    return appOnForeground;
  }
}
