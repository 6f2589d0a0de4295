/*
 * Edits either the name or the description of one chat group, chosen by the UPDATE_COLUMN extra,
 * starting from the ChatGroupEntity passed under CHAT_GROUP. onOkBtn posts an update request that
 * carries only the group id and the edited field. A successful reply replaces the held entity and
 * sets udpated. finish then hands that entity back to the caller as an OK result whenever any
 * update has succeeded before leaving.
 */
package com.tordeza.timeschool.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.manager.group.event.RequestUpdateGroupEvent;
import com.tordeza.timeschool.manager.group.event.ResponseUpdateGroupEvent;
import com.tordeza.timeschool.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateGroupNameOrDesActivity extends EventActivity {

    public static final String UPDATE_COLUMN = "update_column";
    public static final String CHAT_GROUP = "chat_group";
    /**
     * Values for the UPDATE_COLUMN extra; any value other than UPDATE_NAME is treated as a
     * description edit.
     */
    public static final int UPDATE_NAME = 0;
    public static final int UPDATE_DES = 1;
    public static String UDPATED = "udpated";
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content_editText)
    EditText contentEditText;
    private int column = UPDATE_NAME;
    ChatGroupEntity chatGroupEntity;
    /**
     * Stays true after the first successful update, so later failed attempts still return the last
     * entity that succeeded.
     */
    boolean udpated = false;

    @OnClick(R.id.back_btn)
    void onBack() {
        finish();
    }

    @OnClick(R.id.ok_btn)
    void onOkBtn() {
        // Empty text sends nothing and shows a toast instead.
        if (contentEditText.getText().length() > 0) {
            // A new entity holds only the id and the one edited field, so the request leaves every
            // other field unset.
            ChatGroupEntity chatGroupEntity1 = new ChatGroupEntity();
            chatGroupEntity1.setGroupId(chatGroupEntity.getGroupId());
            if (column == UPDATE_NAME) {
                chatGroupEntity1.setName(contentEditText.getText() + "");
            } else {
                chatGroupEntity1.setDescription(contentEditText.getText() + "");
            }
            ProgressModal.getInstance().showSendRequsting(this);
            EventBus.getDefault().post(new RequestUpdateGroupEvent(chatGroupEntity1));
        } else {
            ToastUtil.showShort(this, "请输入内容！");
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_update_group_name_or_des;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing extra defaults to 0, which is UPDATE_NAME.
        column = getIntent().getIntExtra(UPDATE_COLUMN, 0);
        // This extra is required, because both branches below call methods on it.
        chatGroupEntity = (ChatGroupEntity) getIntent().getSerializableExtra(CHAT_GROUP);
        if (column == UPDATE_NAME) {
            title.setText(R.string.update_group_name);
            contentEditText.setText(chatGroupEntity.getName() == null ? "" : ("" + chatGroupEntity.getName()));
        } else {
            title.setText(R.string.update_group_describe);
            contentEditText.setText(chatGroupEntity.getDescription() == null ? "" : ("" + chatGroupEntity.getDescription()));
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUpdateGroupEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            // The server's entity replaces the local one, so finish returns what the reply
            // carried, not what was typed.
            chatGroupEntity = event.getChatGroupEntity();
            udpated = true;
            Toast.makeText(this, "信息更新成功！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overridden so that onBack and any other call to finish set the result. With no successful
     * update no result is set, and the caller gets the default canceled result.
     */
    @Override
    public void finish() {
        if (udpated) {
            Intent it = new Intent();
            it.putExtra(UDPATED, true);
            it.putExtra(CHAT_GROUP, chatGroupEntity);
            setResult(Activity.RESULT_OK, it);
        }
        super.finish();
    }
}
