/*
 * Holds a fixed set of activity classes, the launcher plus the login and registration screens,
 * which the static initializer loads once, and answers through isOut whether a given class is in
 * that set. The class is itself a Thread, and it adds synchronized wait and notify wrappers on its
 * own monitor for a waiter and a notifier that share one instance.
 */
package com.tordeza.timeschool.thread;

import android.app.Activity;

import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.login.InputSettingPwdActivity;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.activity.login.VCodeLoginActivity;
import com.tordeza.timeschool.activity.register.InputSMSVerificationCodeActivity;
import com.tordeza.timeschool.activity.register.InputTelNumberActivity;
import com.tordeza.timeschool.activity.register.InputTimeSchoolInviteCodeActivity;
import com.tordeza.timeschool.activity.register.InputUniversityActivity;
import com.tordeza.timeschool.activity.register.InputUserDataActivity;
import com.tordeza.timeschool.activity.register.RegisterActivity;
import com.tordeza.timeschool.activity.register.RegisterRecommentUsersActivity;

import java.util.ArrayList;
import java.util.List;

public class OnPauseTimeOutThread extends Thread {
  /**
   * isOut matches entries by reference, so only the exact listed classes count; a subclass of a
   * listed activity is not matched.
   */
  private static List<Class<? extends Activity>> ruleOutActivity = new ArrayList<>();
  public static OnPauseTimeOutThread me;

  static {
    ruleOutActivity.add(LauncherActivity.class);
    ruleOutActivity.add(LoginActivity.class);
    ruleOutActivity.add(VCodeLoginActivity.class);
    ruleOutActivity.add(RegisterActivity.class);
    ruleOutActivity.add(InputUniversityActivity.class);
    ruleOutActivity.add(InputUserDataActivity.class);
    ruleOutActivity.add(InputSettingPwdActivity.class);
    ruleOutActivity.add(InputTelNumberActivity.class);
    ruleOutActivity.add(InputSMSVerificationCodeActivity.class);
    ruleOutActivity.add(RegisterRecommentUsersActivity.class);
    ruleOutActivity.add(InputTimeSchoolInviteCodeActivity.class);
  }

  /**
   * Linear scan of the eleven entries; a null argument returns false because no entry is null.
   */
  public static boolean isOut(Class<? extends Activity> c) {
    for (Class<? extends Activity> css : ruleOutActivity) {
      if (css == c) return true;
    }
    return false;
  }

  public static synchronized void onStart(Class<? extends Activity> c) {
  }

  public static synchronized void onStop(Class<? extends Activity> c) {
  }

  boolean interrupt = false;

  @Override public void run() {
  }

  /**
   * synchronized is required because Object.notify throws IllegalMonitorStateException unless the
   * caller holds this object's monitor.
   */
  private synchronized void notifyd() {
    notify();
  }

  /**
   * wait releases the monitor while blocked and resumes after a notify on this same instance, or
   * throws InterruptedException when the thread is interrupted.
   */
  private synchronized void waitd() throws InterruptedException {
    wait();
  }

  @Override public void interrupt() {
    super.interrupt();
  }
}
