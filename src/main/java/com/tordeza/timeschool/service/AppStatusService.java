package com.tordeza.timeschool.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

/**
 * Logs once per second whether this app's own process is in the foreground.
 */
public class AppStatusService extends Service {

  private static final String TAG = "AppStatusService";
  private ActivityManager activityManager;
  private String packageName;

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    packageName = getPackageName();
    // Each onStartCommand starts another polling thread. The loop has no exit condition and ends
    // only when sleep or the check throws.
    new Thread() {
      @Override public void run() {
        try {
          while (true) {
            sleep(1000);
            if (isAppOnForeground()) Log.i(TAG, "true 前台");
            else Log.i(TAG, "false 后台");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }.start();
    return super.onStartCommand(intent, flags, startId);
  }

  private boolean isAppOnForeground() {
    boolean appOnForeground = false;
    // Returns a list of application processes that are running on the device
    List<ActivityManager.RunningAppProcessInfo> appProcesses =
        activityManager.getRunningAppProcesses();
    // getRunningAppProcesses can return null; that case counts as background.
    if (appProcesses == null) {
      return appOnForeground;
    }
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      // Only a process whose name equals the package name counts, so processes named with a
      // ":suffix" are never matched.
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
