/*
 * Lets the user write and send a request to join a chat group. init prefills the text from a
 * formatted string resource holding the current user's name, and reads the group id from the
 * intent. Sending shows a progress modal and posts a request event on the default EventBus. The
 * matching response event, handled on the main thread, dismisses the modal and closes the screen
 * on success.
 */
package com.tordeza.timeschool.activity.group;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.manager.group.event.RequestApplyJoinChatGroupEvent;
import com.tordeza.timeschool.manager.group.event.ResponseApplyJoinChatGroupEvent;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyJoinChatGroupActivity extends EventActivity {

    public static final String GROUP_ID="GROUP_ID";

    @Bind(R.id.apply_join_editText)
    EditText applyJoinEditText;

    @OnClick(R.id.clean_btn)
    void onCleanBtn(){
        applyJoinEditText.setText("");
    }

    @OnClick(R.id.back_btn)
    void onBackBtn(){
        finish();
    }

    @OnClick(R.id.send_btn)
    void onSendBtn(){
        // Empty text never posts a request; the user only sees a short toast.
        if(applyJoinEditText.getText().length()>0){
            ProgressModal.getInstance().showSendRequsting(this);
            // Appending "" turns the Editable into a String, and groupId is whatever init read
            // from the intent.
            EventBus.getDefault().post(new RequestApplyJoinChatGroupEvent(groupId,applyJoinEditText.getText()+""));
        }
        else
            Toast.makeText(this,"请输入内容！",Toast.LENGTH_SHORT).show();
    }

    public int groupId;

    @Override
    public int getLayout() {
        return R.layout.activity_apply_join_chat_group;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        applyJoinEditText.setText(MessageFormat.format(getResources().getString(R.string.send_apply_user), MainApplication.getUser_2().getName()));
        // A missing GROUP_ID extra yields 0.
        groupId=getIntent().getIntExtra(GROUP_ID,0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseApplyJoinChatGroupEvent event) {
        ProgressModal.getInstance().dismiss();
        // On failure the modal is dismissed but the screen stays open with the text intact.
        if(event.isSuccess())
        {
            Toast.makeText(this,"发送成功。",Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
