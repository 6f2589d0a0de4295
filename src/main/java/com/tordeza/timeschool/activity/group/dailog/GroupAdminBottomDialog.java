/*
 * Bottom dialog through which the viewing member acts on one other group member: make them an
 * admin, revoke their admin role or remove them. The constructor inflates and binds the layout,
 * sizes the window, then shows or hides the two admin buttons based on both members' roles. Each
 * action closes the dialog. When the action goes ahead, it then calls showSendProgress and posts a
 * request event carrying the target member on the default EventBus, without waiting for a reply.
 */
package com.tordeza.timeschool.activity.group.dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.manager.message.event.RequestGroupAddAdminEvent;
import com.tordeza.timeschool.manager.message.event.RequestGroupCancelAdminEvent;
import com.tordeza.timeschool.manager.message.event.RequestGroupDeleteMemberEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理群员角色
 */
@SuppressLint("InflateParams")
public class GroupAdminBottomDialog extends Dialog {

    private Uri mImageUri;

    private ChatGroupMemberEntity myMemberEntity;

    /**
     * The member being acted on; every posted event carries this entity.
     */
    private ChatGroupMemberEntity userMemberEntity;

    private final static int CHOOSE_PICTURE = 202;
    private final static int PHOTO_ZOOM = 203;

    List<ChatGroupMemberEntity> memberList;

    private Context mContext;

    @Bind(R.id.cancel_admin_button)
    View cancelAdminButton;

    @Bind(R.id.add_admin_button)
    View addAdminButton;

    @Bind(R.id.remove_user_button)
    View removeUserButton;

    /**
     * For a creator viewer this button is shown only when the target is already an admin.
     */
    @OnClick(R.id.cancel_admin_button)
    void onCancelAdminButton() {
        dismiss();
        showSendProgress();
        EventBus.getDefault().post(new RequestGroupCancelAdminEvent(userMemberEntity));
    }

    @OnClick(R.id.add_admin_button)
    void onAddAdminButton() {
        // The dialog closes first, so with a null memberList it just closes and nothing is posted.
        dismiss();
        if (memberList != null) {

            // Example: with four admins in memberList the count is 4, 4 < 5, and the request is
            // posted; with five, the set_group_admin_out toast appears and nothing is posted.
            int countAdmin = 0;
            for (ChatGroupMemberEntity tmpMember : memberList) {
                if (tmpMember.getRole() == ChatGroupMemberEntity.Role.admin.tag) {
                    countAdmin++;
                }
            }

            if (countAdmin < 5) {
                showSendProgress();
                EventBus.getDefault().post(new RequestGroupAddAdminEvent(userMemberEntity));
            } else {
                ToastUtil.showShort(getContext(), R.string.set_group_admin_out);
            }

        }
    }

    @OnClick(R.id.remove_user_button)
    void onRemoveUserButton() {
        dismiss();
        showSendProgress();
        EventBus.getDefault().post(new RequestGroupDeleteMemberEvent(userMemberEntity));
    }

    public void showSendProgress() {

    }

    /**
     * myMemberEntity and userMemberEntity must be non-null, since their roles are read below;
     * memberList may be null.
     */
    public GroupAdminBottomDialog(Context context, ChatGroupMemberEntity myMemberEntity, ChatGroupMemberEntity userMemberEntity, List<ChatGroupMemberEntity> memberList) {
        super(context, R.style.dialog_no_title);
        this.myMemberEntity = myMemberEntity;
        this.userMemberEntity = userMemberEntity;
        this.mContext = context;
        this.memberList = memberList;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_group_chat_admin_dialog, null);
        // bind must follow inflation and come before the role checks below, which dereference the
        // bound button fields.
        ButterKnife.bind(this, view);

        // 设置主布局
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is 80% of TordezaDeviceUtil.getDeviceDISWhite, so 1080 gives 864.
        wl.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(context) * 0.8);

        window.setAttributes(wl);

        // An admin viewer loses both admin buttons and keeps remove. A creator sees exactly one of
        // add or cancel admin, chosen by the target's role. Any other role keeps the layout's own
        // visibility.
        if (myMemberEntity.getRole() == ChatGroupMemberEntity.Role.admin.tag) {
            addAdminButton.setVisibility(View.GONE);
            cancelAdminButton.setVisibility(View.GONE);
        } else if (myMemberEntity.getRole() == ChatGroupMemberEntity.Role.creator.tag) {
            addAdminButton.setVisibility(View.VISIBLE);
            cancelAdminButton.setVisibility(View.VISIBLE);
            if (userMemberEntity.getRole() == ChatGroupMemberEntity.Role.admin.tag) {
                addAdminButton.setVisibility(View.GONE);
                cancelAdminButton.setVisibility(View.VISIBLE);
            } else {
                addAdminButton.setVisibility(View.VISIBLE);
                cancelAdminButton.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.cancel_btn)
    void cancelOnClick() {
        if (isShowing()) {
            dismiss();
        }
    }
}
