/*
 * Confirms logout and drives it through the EventBus: the dialog registers itself as a subscriber
 * in its constructor, and the logout button shows a progress modal on the supplied window, posts
 * RequestLogoutEvent and closes. The ResponseLogoutEvent handler then finishes on the main thread
 * by hiding the modal, unregistering, disabling push, relaunching the app's launch activity,
 * clearing the stored login and killing the process. Cancel unregisters and closes, so after
 * cancel no response reaches this instance.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.manager.user.event.RequestLogoutEvent;
import com.tordeza.timeschool.manager.user.event.ResponseLogoutEvent;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("InflateParams")
public class TimeSchoolLogoutDailog extends Dialog {

    @OnClick(R.id.cancel_btn)
    void okOnClick(){
        // Unregister before closing so a later ResponseLogoutEvent no longer reaches this dialog.
        EventBus.getDefault().unregister(this);
        dismiss();
    }

    @OnClick(R.id.logout_btn)
    void onLogoutBtn(){

        // Shown on the caller's window rather than this dialog's, because the dialog closes on the
        // next lines while the modal must stay up until the response handler hides it.
        ProgressModal.getInstance().show(window, R.string.logouting);
        EventBus.getDefault().post(new RequestLogoutEvent());
        // The dialog stays registered after dismissing, which is what lets the response handler
        // below still run.
        dismiss();
    }
    /**
     * MAIN delivery lets the handler touch the modal and start an activity even if the response is
     * posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseLogoutEvent event) {
        ProgressModal.getInstance().dismiss();
        // Unregistered first so a repeated response cannot start the restart sequence again.
        EventBus.getDefault().unregister(this);
        MainApplication.mPushAgent.disable();
        Intent i = context
                .getPackageManager()
                .getLaunchIntentForPackage(
                        context.getPackageName());
        // CLEAR_TOP on the launch intent removes activities above the launch activity if it is
        // already in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
        // Stored login is cleared after the relaunch is requested and before the process ends, so
        // the relaunched app finds no saved session.
        SharePreferenceUtil.logout(context);
        // Ends the current process so no in-memory state from the logged-in session survives.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Window of the calling screen, used only to host the progress modal.
     */
    Window window;
    Context context;
    public TimeSchoolLogoutDailog(Context context, Window window){

        super(context, R.style.dialog_no_title); // 自定义Dialog style
        this.window = window;
        // Registered from construction until a ResponseLogoutEvent arrives or the user cancels.
        EventBus.getDefault().register(this);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_logout_time_school,
                null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView); // 布局


        Window dialogWindow = this.getWindow();
        // Bottom and horizontally centered; width is left to the style.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    }
}
