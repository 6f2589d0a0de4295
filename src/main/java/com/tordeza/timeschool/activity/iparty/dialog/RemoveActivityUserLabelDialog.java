/*
 * Bottom-anchored confirmation dialog for one activity-type user label. Confirming shows a
 * sending-progress modal over the dialog's window, posts a
 * RequestHttpActivityTypeUserRemoveLabelEvent built from typeId and text on the default EventBus,
 * then dismisses. Cancelling only dismisses.
 */
package com.tordeza.timeschool.activity.iparty.dialog;

import android.content.Context;
import android.view.Gravity;

import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseDialog;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityTypeUserRemoveLabelEvent;

import org.greenrobot.eventbus.EventBus;

public class RemoveActivityUserLabelDialog extends BaseDialog {
    int typeId;
    String text;

    @OnClick(R.id.remove_btn)
    void onRemoveBtn() {
        // The progress modal is shown before the event is posted, and nothing in this dialog hides
        // it again.
        ProgressModal.getInstance().showSendRequsting(this.getWindow());
        EventBus.getDefault().post(new RequestHttpActivityTypeUserRemoveLabelEvent(typeId, text));
        this.dismiss();
    }

    @OnClick(R.id.cancel_btn)
    void OnCancelBtn(){
        this.dismiss();
    }

    /**
     * typeId and text are kept only for the remove click and are passed on unchecked.
     */
    public RemoveActivityUserLabelDialog(Context context,int typeId,String text) {
        super(context);
        this.text = text;
        this.typeId = typeId;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_remove_activty_type_user_label;
    }

    @Override
    public void init() {

    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
