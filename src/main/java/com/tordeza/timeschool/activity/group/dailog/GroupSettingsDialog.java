/*
 * Bottom menu of group settings for the current member: turn group-chat notifications on or off,
 * exit the group, and creator-only entries for renaming, describing or dismissing the group. The
 * constructor binds the views and hides entries according to the member's role. show() then picks
 * which notification toggle to display from the stored hint before the window appears. Exit and
 * the two toggles post request events on the default EventBus and close the dialog.
 */
package com.tordeza.timeschool.activity.group.dailog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.db.dao.impl.NewsMessageHintDaoImpl;
import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.manager.message.event.RequestGroupDeleteMemberEvent;
import com.tordeza.timeschool.manager.setting.event.RequestHttpSetNotifyEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 群管理菜单
 */
public class GroupSettingsDialog extends Dialog {

    private Uri mImageUri;

    /**
     * Must be non-null: the constructor reads its role, and show() and changeHint read its group
     * id and uid.
     */
    private ChatGroupMemberEntity myMemberEntity;

    private final static int CHOOSE_PICTURE = 202;
    private final static int PHOTO_ZOOM = 203;

    private Context mContext;

    @Bind(R.id.open_news_voice_button)
    TextView openNewsVoice;

    @Bind(R.id.close_news_voice_button)
    TextView closeNewsVoice;

    @Bind(R.id.update_group_name_button)
    LinearLayout updateGroupName;

    @Bind(R.id.update_group_describe_button)
    LinearLayout updateGroupDescribe;

    @Bind(R.id.group_exit_button)
    LinearLayout groupExit;

    @Bind(R.id.group_dismiss_button)
    LinearLayout groupDismiss;

    @OnClick(R.id.group_exit_button)
    void onGroupExitButton() {
        // Leaving is sent as a delete-member request for this member's own entity.
        dismiss();
        showSendProgress();
        EventBus.getDefault().post(new RequestGroupDeleteMemberEvent(myMemberEntity));
    }

    @OnClick(R.id.group_dismiss_button)
    public void onGroupDismissButton() {

    }

    @OnClick(R.id.update_group_describe_button)
    public void onUpdateGroupDescribe() {

    }

    @OnClick(R.id.update_group_name_button)
    public void onUpdateGroupName() {

    }

    @OnClick(R.id.open_news_voice_button)
    void onOpenMessageHint() {
        changeHint(NewsMessageHint.Values.on);
    }

    @OnClick(R.id.close_news_voice_button)
    void onCloseMessageHint() {
        changeHint(NewsMessageHint.Values.off);
    }

    private void changeHint(NewsMessageHint.Values type) {
        // Posts the new on or off value for this group's chat messages. The stored hint is not
        // changed here, and show() reads the store, so its toggle reflects the new value only
        // after the store does.
        EventBus.getDefault().post(new RequestHttpSetNotifyEvent(NewsMessageHint.MessageType.groupChat, type, myMemberEntity.getGroupId()));
        dismiss();
    }

    public void showSendProgress() {

    }

    public GroupSettingsDialog(Context context, ChatGroupMemberEntity myMemberEntity) {
        super(context, R.style.dialog_no_title);
        this.myMemberEntity = myMemberEntity;
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_group_chat_settings_dialog, null);
        // bind must follow inflation and come before the role checks below, which dereference the
        // bound fields.
        ButterKnife.bind(this, view);

        // 设置主布局
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is 80% of TordezaDeviceUtil.getDeviceDISWhite, so 1080 gives 864.
        wl.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(context) * 0.8);

        window.setAttributes(wl);

        if (myMemberEntity.getRole() == ChatGroupMemberEntity.Role.admin.tag) {
            closeNewsVoice.setVisibility(View.GONE);
            openNewsVoice.setVisibility(View.GONE);
        }

        // Only the creator keeps dismiss, rename and describe; every other role, admin included,
        // keeps exit instead.
        if (myMemberEntity.getRole() == ChatGroupMemberEntity.Role.creator.tag) {
            groupExit.setVisibility(View.GONE);
        } else {
            groupDismiss.setVisibility(View.GONE);
            updateGroupName.setVisibility(View.GONE);
            updateGroupDescribe.setVisibility(View.GONE);
        }

    }

    @Override
    public void show() {
        // Looks up this member's stored group-chat hint. If a record exists and its value is
        // anything but on, the open toggle is offered; a missing record, or one that is on, offers
        // the close toggle, so notifications count as on by default.
        NewsMessageHint def = NewsMessageHintDaoImpl.getInstance().findGroupChatByTypeIdAndUid(myMemberEntity.getGroupId(), myMemberEntity.getUid());
        if (def != null && def.getValue() != NewsMessageHint.Values.on) {
            closeNewsVoice.setVisibility(View.GONE);
            openNewsVoice.setVisibility(View.VISIBLE);
        } else {
            openNewsVoice.setVisibility(View.GONE);
            closeNewsVoice.setVisibility(View.VISIBLE);
        }
        // Toggle visibility is settled before the window is shown.
        super.show();
    }

    @OnClick(R.id.cancel_btn)
    void cancelOnClick() {
        if (isShowing()) {
            dismiss();
        }
    }
}
