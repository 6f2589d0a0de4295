/*
 * Edits either the name or the notice of a party activity. init reads the mode and the room from
 * the intent, sets the title and prefills the text field. The ok button posts a name or notice
 * request event on the default EventBus with the text and the activity id, then shows a progress
 * modal. The reply arrives as a ResponseHttpUpdateActivityEvent on the main thread; it dismisses
 * the modal and, on success, keeps the returned room. finish hands that room back to the caller as
 * a RESULT_OK result.
 */
package com.tordeza.timeschool.activity.party;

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
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.party.event.RequestHttpUpdateActivityNameEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpUpdateActivityNoticeEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpUpdateActivityEvent;
import com.tordeza.timeschool.utils.SoftInputUtil;
import com.tordeza.timeschool.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateActivityNameOrNoticeActivity extends EventActivity {

    /**
     * Intent extra keys: the two mode booleans and ROOM_INFO are read in init, while UPDATED and
     * ROOM_INFO are written back in finish.
     */
    public static final String UPDATE_NAME = "update_name";
    public static final String UPDATE_NOTICE = "update_notice";
    public static final String ROOM_INFO = "room_info";
    public static final String UPDATED = "updated";
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content_editText)
    EditText contentEditText;

    /**
     * Only updateName picks the mode in init and onOkBtn, so any intent without UPDATE_NAME set to
     * true edits the notice.
     */
    boolean updateName;
    boolean updateNotice;

    PartyRoomEntity partyRoomEntity;

    /**
     * Set only by a successful response; finish checks it to decide whether to return a result.
     */
    boolean updated = false;

    @OnClick(R.id.back_btn)
    void onBack() {
        finish();
    }

    @OnClick(R.id.ok_btn)
    void onOkBtn() {
        // Empty text posts no request and only shows a short toast asking for content.
        if (contentEditText.getText().length() > 0){

            SoftInputUtil.hideKeyBoard(this, contentEditText.getWindowToken());
            ProgressModal.getInstance().showSendRequsting(this);
            if (updateName){
                EventBus.getDefault().post(new RequestHttpUpdateActivityNameEvent(contentEditText.getText().toString(), partyRoomEntity.getActivityId()));

            } else {
                EventBus.getDefault().post(new RequestHttpUpdateActivityNoticeEvent(contentEditText.getText().toString(), partyRoomEntity.getActivityId()));
            }

            ProgressModal.getInstance().showSendRequsting(this);

        }else {
            ToastUtil.showShort(this, "请输入内容！");
        }

    }





    @Override
    public int getLayout() {
        return R.layout.activity_update_group_name_or_des;
    }

    @Override
    public void init(Bundle savedInstanceState) {


        // A missing extra reads as false.
        updateName = getIntent().getBooleanExtra(UPDATE_NAME, false);
        updateNotice = getIntent().getBooleanExtra(UPDATE_NOTICE, false);

        // ROOM_INFO must be present, because its getters and getActivityId are called without a
        // null check.
        partyRoomEntity = (PartyRoomEntity) getIntent().getSerializableExtra(ROOM_INFO);

        if (updateName){
            title.setText(R.string.update_activity_name);
            // A null name prefills an empty field instead of the text "null".
            contentEditText.setText(partyRoomEntity.getActivityName() == null ? "" : "" + partyRoomEntity.getActivityName());
        }else{
            title.setText(R.string.update_activity_notice);
            contentEditText.setText(partyRoomEntity.getNote() == null ? "" : "" + partyRoomEntity.getNote());
        }
    }

    /**
     * ThreadMode.MAIN lets the handler touch the modal and show a toast directly. On failure it
     * only dismisses the modal, so the user stays on the screen and can retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpUpdateActivityEvent event){

        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()){
            // The server's returned copy replaces the intent's room, so finish passes back the
            // updated data.
            partyRoomEntity = event.getPartyRoomEntity();
            updated = true;
            Toast.makeText(this, "更新成功！", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void finish() {
        // Without a successful update no result is set, so the caller receives the default
        // cancelled result.
        if (updated){
            Intent it = new Intent(this, UpdateActivityNameOrNoticeActivity.class);
            it.putExtra(UPDATED, updated);
            it.putExtra(ROOM_INFO, partyRoomEntity);
            setResult(Activity.RESULT_OK, it);
        }
        super.finish();
    }
}
