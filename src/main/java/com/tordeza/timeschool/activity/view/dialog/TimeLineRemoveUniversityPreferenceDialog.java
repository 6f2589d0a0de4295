/*
 * A bottom-anchored confirmation dialog for removing a university preference: the constructor
 * inflates its layout, binds the cancel and remove buttons through ButterKnife and pins the window
 * to the screen bottom. Callers set a university id, an optional listener and an optional view
 * before showing it. The remove button dismisses and then notifies the listener, while cancel only
 * dismisses. The id and view are held only so the caller can read them back.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;

public class TimeLineRemoveUniversityPreferenceDialog extends Dialog {

    @OnClick(R.id.cancel_btn)
    void cancelOnClick() {
        if(isShowing()){

            dismiss();
        }
    }
    @OnClick(R.id.timeline_remove_university_preference_btn)
    void onRemoveUniversityPreference(){
        // Dismissed before the callback, so the listener runs with the dialog already closing;
        // with a null listener the tap only closes it.
        dismiss();
        if(listener != null){

            listener.onRemove();
        }
    }
    private Context mContext;
    private int universityId;

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public int getUniversityId() {
        return universityId;
    }

    /**
     * onRemove carries no data, so a handler that needs to know which item to remove reads it back
     * through getUniversityId or getTempView.
     */
    public interface Listener{

        void onRemove();
    }

    Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public TimeLineRemoveUniversityPreferenceDialog(Context context){

        super(context, R.style.dialog_no_title); // 自定义Dialog style
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_timeline_remove_university_preference,
                null);
        // Bound before setContentView so the click handlers sit on the same inflated tree that
        // becomes the dialog content.
        ButterKnife.bind(this, contentView);
        setContentView(contentView); // 布局

        Window window = this.getWindow();
        // Only gravity is changed; the attributes are written back as read, so the width stays
        // whatever the dialog_no_title style gives.
        window.setGravity(Gravity.BOTTOM);

        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、 高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的布局 属性
        window.setAttributes(p);
    }

    private View tempView;

    public void setTempView(View tempView) {
        this.tempView = tempView;
    }

    public View getTempView() {
        return tempView;
    }
}
