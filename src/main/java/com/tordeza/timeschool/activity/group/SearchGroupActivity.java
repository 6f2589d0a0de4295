/*
 * Looks up a chat group by the numeric id typed into the search field and opens that group's home
 * screen when one comes back. onQueryClick shows a progress modal and posts the request. The
 * main-thread reply handler dismisses the modal, then either starts GroupHomeActivity with the
 * group id or shows a not-found dialog.
 */
package com.tordeza.timeschool.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.manager.group.event.RequestHttpGetGroupEvent;
import com.tordeza.timeschool.manager.group.event.ResponseHttpGetGroupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGroupActivity extends EventActivity {
    @Bind(R.id.search_editText)
    TextView searchEditText;
    @OnClick(R.id.query_btn)
    void onQueryClick(){
        // An empty field, or text that is not an int, sends nothing. Otherwise the text is parsed
        // as an int group id, so "1024" requests group 1024.
        if(searchEditText.getText().length()>0){
            int groupId;
            try{
                groupId=Integer.parseInt(searchEditText.getText()+"");
            }catch(NumberFormatException e){
                return;
            }
            ProgressModal.getInstance().showSendRequsting(this);
            EventBus.getDefault().post(new RequestHttpGetGroupEvent(groupId));
        }
    }
    @OnClick(R.id.back)
    void onBack(){
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_group;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpGetGroupEvent event){
        // The modal is dismissed before the success check, so it also closes on a failed reply,
        // which shows nothing else.
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            // A successful reply with no group goes to the dialog below instead of opening a
            // screen.
            if(event.getGroupEntity()!=null){
                Intent intent=new Intent(this,GroupHomeActivity.class);
                // The group id goes under the extra key GROUP_ID, and this search screen stays
                // underneath the one it starts.
                intent.putExtra("GROUP_ID", event.getGroupEntity().getGroupId());
                startActivity(intent);
            }else{
                TordezaDialogSureBtn tordezaDialogSureBtn=new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                    // The confirm callback is empty, so confirming runs no extra action.
                    @Override
                    public void onSureBtnClick() {
                    }

                    @Override
                    public Object getTitleResource() {
                        return R.string.dizzy_emoji;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.none_find_chat_group;
                    }
                });
                tordezaDialogSureBtn.show();
            }
        }

    }
}
