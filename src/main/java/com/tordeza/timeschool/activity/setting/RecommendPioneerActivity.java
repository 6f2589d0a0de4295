/*
 * Lets the user type a number, search the server for that user and hand a qualifying match back to
 * the calling screen. onSubmit posts a search request on the EventBus, and the reply arrives on
 * the main thread in onEventMainThread. Depending on the reply, that handler shows a message
 * dialog, or it fills the reusable MyDialog, stores the match in chooseUser and shows it.
 * Confirming MyDialog runs the listener installed in init, which returns chooseUser under
 * "userInfo" with RESULT_OK and finishes. init must run before any reply arrives, because the
 * handler writes into myDialog.
 */
package com.tordeza.timeschool.activity.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.activity.view.dialog.SearchUserNoneDialog;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.contacts.event.RequestSearchUserOnServerEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseSearchUserOnServerEvent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendPioneerActivity extends EventActivity {
    @Bind(R.id.background)
    LoginBackgroundView background;
    @Bind(R.id.numbers_editText)
    EditText numbersEditText;
    /**
     * This is the match currently shown in MyDialog. It is cleared when a search finds nobody and
     * is read only when the dialog's ok button is pressed.
     */
    UserInfoEntity chooseUser;

    @OnClick(R.id.back_btn)
    void onBack() {
        finish();
    }

    @OnClick(R.id.submit_btn)
    void onSubmit() {
        // Prefixing with "" turns the Editable into a String. Only an empty field is skipped;
        // nothing is trimmed, so a query of only spaces is still sent.
        if (!"".equals("" + numbersEditText.getText())) {
            RequestSearchUserOnServerEvent event = new RequestSearchUserOnServerEvent("" + numbersEditText.getText());
            event.setResultUserInfo(true);
            EventBus.getDefault().post(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseSearchUserOnServerEvent event) {
        // Cases are tested in order. A reply with any code except USER_FRIENDED and a uid of 0
        // counts as "not found" and clears the selection. A reply with no user entity that misses
        // that test falls through both branches and shows nothing.
        if (event.getCode() != TordezaCode.USER_FRIENDED.code() && event.getUid() == 0) {
            new SearchUserNoneDialog(this).show();
            chooseUser = null;
        } else if (event.getUserInfoEntity() != null) {
            // Finding one's own uid gives a hint dialog instead of offering oneself; chooseUser
            // keeps whatever it held before.
            if (MainApplication.getUser_2().getUid().equals(event.getUid())) {
                // The sure-button callback is empty, so tapping it only closes the hint.
                new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                    @Override
                    public void onSureBtnClick() {
                    }

                    @Override
                    public Object getTitleResource() {
                        return R.string.dizzy_emoji;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.recommend_pioneer_title_hint_three;
                    }
                }).show();
            } else if (event.getUserInfoEntity().getLevel() == UserInfoEntity.Level.dr.tag
                    || event.getUserInfoEntity().getLevel() == UserInfoEntity.Level.rz.tag) {
                // Only users whose level equals the dr or rz tag are offered. Name and avatar are
                // written into the shared dialog before it is shown, so it always displays the
                // latest match; 100 is passed as the size argument.
                myDialog.getUserName().setText(event.getUserInfoEntity().getName());
                OSSImageDisplayUtil.displayAvatar(myDialog.getUserAvatar(),
                        event.getUserInfoEntity().getUid(),
                        event.getUserInfoEntity().getAvatar(), 100);
                // chooseUser is set here, right before the dialog appears, so the ok listener
                // returns the user whose details the dialog shows.
                chooseUser = event.getUserInfoEntity();
                myDialog.show();
            } else {
                // A found user of any other level gets a different hint text, and the selection is
                // left unchanged.
                new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                    @Override
                    public void onSureBtnClick() {
                    }

                    @Override
                    public Object getTitleResource() {
                        return R.string.dizzy_emoji;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.recommend_pioneer_title_hint_six;
                    }
                }).show();
            }
        }
    }

    @Override
    public void finish() {
        // Both onBack and the dialog's ok listener exit through this override, so either path also
        // calls onStop on the background view.
        super.finish();
        background.onStop();
    }

    // 推荐推荐人点击弹出框
    static class MyDialog extends Dialog {
        /**
         * This stays null until setListener is called; okBtnClick checks for that before
         * notifying.
         */
        Listener listener;
        Context context;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_avatar)
        ImageView userAvatar;

        @OnClick(R.id.ok_btn)
        void okBtnClick() {
            // The dialog is dismissed before the listener runs, because the activity's listener
            // finishes the activity.
            dismiss();
            if (listener != null) {
                listener.ok();
            }
        }

        @OnClick(R.id.cancel_btn)
        void cancelBtnClick() {
            dismiss();
        }

        interface Listener {
            void ok();
        }

        /**
         * The layout is inflated with a null parent, which is why the lint warning is suppressed.
         * Binding right away makes userName and userAvatar usable as soon as the constructor
         * returns.
         */
        @SuppressLint("InflateParams")
        public MyDialog(Context context) {
            super(context, R.style.dialog_no_title);
            View view = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_recommend_pioneer, null);
            setContentView(view);
            ButterKnife.bind(this, view);
            // Centres the dialog's window on screen.
            getWindow().setGravity(Gravity.CENTER);
            this.context = context;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public TextView getUserName() {
            return userName;
        }

        public ImageView getUserAvatar() {
            return userAvatar;
        }
    }

    MyDialog myDialog;

    @Override
    public int getLayout() {
        return R.layout.activty_recomment_pioneer;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // One dialog is created per activity and reused for every match, instead of a new one per
        // reply.
        myDialog = new MyDialog(this);
        myDialog.setListener(new MyDialog.Listener() {
            @Override
            public void ok() {
                Intent intent = new Intent();
                // chooseUser may be null here if no match was ever shown. putExtra only accepts it
                // because UserInfoEntity is Serializable or Parcelable.
                intent.putExtra("userInfo", chooseUser);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
