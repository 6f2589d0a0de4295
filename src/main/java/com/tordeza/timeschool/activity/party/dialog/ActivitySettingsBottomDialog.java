/*
 * A bottom sheet of party-room settings. The constructor inflates and binds the layout and sizes
 * the window. show(PartyRoomEntity) stores the room, sets which controls are visible and only then
 * displays the sheet. The hint toggles post a RequestHttpSetNotifyEvent on the default EventBus
 * and dismiss. Exit opens a confirmation dialog that posts a RequestExitPartyRoomEvent. Every
 * handler reads partyRoomEntity, so the sheet must be opened through show(PartyRoomEntity). The
 * inherited show() would leave the room null.
 */
package com.tordeza.timeschool.activity.party.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.db.dao.impl.NewsMessageHintDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.manager.party.event.RequestExitPartyRoomEvent;
import com.tordeza.timeschool.manager.setting.event.RequestHttpSetNotifyEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("InflateParams")
public class ActivitySettingsBottomDialog extends Dialog{
    private Activity mContext;

    @Bind(R.id.open_message_hint)
    TextView openMessageHint;
    @Bind(R.id.close_message_hint)
    TextView closeMessageHint;
    @Bind(R.id.update_notice_btn)
    View updateNoticeBtn;
    @Bind(R.id.update_name_btn)
    View updateNameBtn;

    /**
     * Set only by show(PartyRoomEntity). Read by changeHint and by the exit confirmation callback.
     */
    PartyRoomEntity partyRoomEntity;
    public ActivitySettingsBottomDialog(Activity context) {
        super(context, R.style.dialog_no_title);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.dialog_bottom_party_room_settings, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a device value of 720 gives a width of (int)(720 * 0.8) = 576.
        lp.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(mContext) * 0.8);
        window.setAttributes(lp);
    }

    public void show(PartyRoomEntity partyRoomEntity){
        this.partyRoomEntity = partyRoomEntity;
        // Looks up the current user's saved hint setting for this room's party chat, keyed by the
        // room's activity id and the user's uid.
        NewsMessageHint newsMessageHint = NewsMessageHintDaoImpl.getInstance().findPartyChatByTypeIdAndUid(partyRoomEntity.getActivityId(), MainApplication.getUser_2().getUid());
        // A missing record counts as on. Example: null or on shows only the close option, and off
        // shows only the open option.
        if(newsMessageHint==null||newsMessageHint.getValue()==NewsMessageHint.Values.on){
            openMessageHint.setVisibility(View.GONE);
            closeMessageHint.setVisibility(View.VISIBLE);
        }else {
            openMessageHint.setVisibility(View.VISIBLE);
            closeMessageHint.setVisibility(View.GONE);
        }
        // The edit buttons are only ever made visible, never hidden here. If this instance was
        // earlier shown for a room the user created, they stay visible for later rooms.
        if(MainApplication.getUser_2().getUid().equals(partyRoomEntity.getCreater())){
            updateNoticeBtn.setVisibility(View.VISIBLE);
            updateNameBtn.setVisibility(View.VISIBLE);
        }
        // The display call comes last, so the sheet appears with its controls already set.
        super.show();
    }

    @OnClick(R.id.update_name_btn)
    public void onUpdateName(){
        dismiss();
    }
    @OnClick(R.id.update_notice_btn)
    public void onUpdateNotice(){
        dismiss();
    }

    @OnClick(R.id.cancel_btn)
    void onCancelBtn() {
        dismiss();
    }
    @OnClick(R.id.open_message_hint)
    void onOpenMessageHint(){
        changeHint(NewsMessageHint.Values.on);
    }
    @OnClick(R.id.exit_room_btn)
    void onExtiRoomBtn(){
        // The sheet closes first, so the confirmation appears on its own. partyRoomEntity stays
        // set for the callback to use.
        dismiss();
        try {
            TordezaDialogSureBtn tordezaDialogSureBtn = new TordezaDialogSureBtn(getContext(), new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {
                    // The third argument is true when the current user's uid, as an int, equals
                    // the room's creator.
                    EventBus.getDefault().post(new RequestExitPartyRoomEvent(partyRoomEntity.getActivityId(), MainApplication.getUser_2().getUid(),MainApplication.getUser_2().getUid().intValue()==partyRoomEntity.getCreater()));
                }

                @Override
                public Object getTitleResource() {
                    return R.string.dizzy_emoji;
                }

                @Override
                public Object getContentResource() {
                    return R.string.party_exit_room_text;
                }
            });
            tordezaDialogSureBtn.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick(R.id.close_message_hint)
    void onCloseMessageHint(){
        changeHint(NewsMessageHint.Values.off);
    }

    /**
     * Only posts the requested value for this room's party chat and closes. The visibility of the
     * two hint views is not changed here; the next show recomputes it from the stored record.
     */
    private void changeHint(NewsMessageHint.Values values){
        EventBus.getDefault().post(new RequestHttpSetNotifyEvent(NewsMessageHint.MessageType.partyChat, values, partyRoomEntity.getActivityId()));
        dismiss();
    }

    /**
     * Returns the view bound in the constructor, so callers can adjust the open-hint control
     * directly.
     */
    public TextView getOpenMessageHint() {
        return openMessageHint;
    }

    /**
     * Counterpart of getOpenMessageHint for the close-hint control.
     */
    public TextView getCloseMessageHint() {
        return closeMessageHint;
    }
}
