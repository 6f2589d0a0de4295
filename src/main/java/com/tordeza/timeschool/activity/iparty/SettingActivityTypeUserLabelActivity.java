/*
 * Screen for editing one user's labels for one activity type, given by the USER_ID, TYPE_ID and
 * LABELS intent extras. init fills listLabel from the LABELS JSON, shows a label view for each
 * entry, loads the category name for the title and hint, and requests recommended labels. Labels
 * typed in or picked from the recommendations go through addLabel, which posts an add request. The
 * add response appends to both listLabel and usrLabelFlowLayout. A matching remove response drops
 * the entry from both at the same index. finish then asks for the type's user info to be reloaded.
 */
package com.tordeza.timeschool.activity.iparty;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.iparty.dialog.RemoveActivityUserLabelDialog;
import com.tordeza.timeschool.activity.iparty.view.ActivitySystemLabelView;
import com.tordeza.timeschool.activity.iparty.view.ActivityTypeUserLabelView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeRecommendLabelEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityUserLabelAddEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpUserActivityTypeInfoEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityTypeUserRemoveLabelEvent;
import com.tordeza.timeschool.utils.LogUtil;
import com.liangfeizc.flowlayout.FlowLayout;

import java.sql.SQLException;
import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class SettingActivityTypeUserLabelActivity extends EventActivity implements View.OnClickListener {

    @Bind(R.id.setting_activity_type_user_label_flowLayout)
    FlowLayout usrLabelFlowLayout;

    @Bind(R.id.system_choice_label_flowLayout)
    FlowLayout choiceLabelFlowLayout;

    @Bind(R.id.head_title_text)
    TextView headTitleText;

    @Bind(R.id.add_label_hint_textView)
    TextView addLabelHintTextView;

    @Bind(R.id.label_editText)
    EditText labelEditText;

    @Bind(R.id.add_label_btn)
    ImageButton addLabelBtn;

    /**
     * Kept in the same order as the children of usrLabelFlowLayout, because removal uses one index
     * for both. If the LABELS extra fails to parse, this empty array stays in place.
     */
    JSONArray listLabel = new JSONArray();

    int userId;

    int typeId;

    public static final String USER_ID = "userId";
    public static final String TYPE_ID = "typeId";
    public static final String LABELS = "labels";

    PartyCategoryEntity partyCategoryEntity;

    @OnClick(R.id.head_back_btn)
    void onHeadBackBtn(){
        finish();
    }

    @OnClick(R.id.add_label_btn)
    void onAddLabelBtn(){
        if(labelEditText.getText().length()>0){
            addLabel(labelEditText.getText().toString());
        }
    }

    /**
     * Rejects duplicates silently, with no toast, by comparing against the string form of each
     * stored entry. It then enforces a limit of ten: with 10 labels stored a toast appears, and
     * with 9 the request is sent. Requests still waiting for a response are not counted toward
     * that limit.
     */
    public void addLabel(String s){
        if(listLabel!=null){
            for(int i=0;i<listLabel.length();i++){
                String textstr = null;
                try {
                    // Concatenating with the empty string turns an entry of any JSON type into
                    // text. If get throws, textstr stays null and the comparison with s is false.
                    textstr = ""+listLabel.get(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(s.equals(textstr)){
                    return;
                }

            }
        }

        if(listLabel!=null && listLabel.length()>=10){
            Toast.makeText(this,R.string.add_activity_type_user_label_out,Toast.LENGTH_SHORT).show();
        }else {
            // The matching response handler dismisses this modal.
            ProgressModal.getInstance().showSendRequsting(getWindow());
            EventBus.getDefault().post(new HttpActivityUserLabelAddEvent.RequestEvent(typeId,s));
        }
    }

    @OnTextChanged(R.id.label_editText)
    void onLabelEditText(CharSequence s){
        // The add button is clickable only while the input holds text. onAddLabelBtn checks the
        // length again anyway.
        if(labelEditText.getText().length()>0){
            addLabelBtn.setClickable(true);
        }else {
            addLabelBtn.setClickable(false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting_user_activity_type_label;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        userId = getIntent().getIntExtra(USER_ID,0);
        typeId = getIntent().getIntExtra(TYPE_ID,0);
        try {
            // A JSONException leaves listLabel as the empty array created at its declaration.
            listLabel = new JSONArray(getIntent().getStringExtra(LABELS));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response arrives in the recommend-label handler at the end of this class, which
        // fills choiceLabelFlowLayout.
        EventBus.getDefault().post(new HttpActivityTypeRecommendLabelEvent.RequestEvent(typeId));

        try {
            // An SQLException leaves partyCategoryEntity null, so the title and the hint are
            // formatted with an empty name.
            partyCategoryEntity = PartyCategoryDaoImpl.getInstance().findById(typeId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        headTitleText.setText(
                MessageFormat.format(
                    getString(R.string.setting_activity_type_user_label),
                    partyCategoryEntity != null ? partyCategoryEntity.getName() : ""
                )
        );

        if(listLabel!=null && listLabel.length()>0){
            usrLabelFlowLayout.setVisibility(View.VISIBLE);
            addLabelHintTextView.setVisibility(View.GONE);
                for(int i=0;i<listLabel.length();i++){
                    try {
                        addUserLabel(listLabel.get(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        }else {
            usrLabelFlowLayout.setVisibility(View.GONE);
            addLabelHintTextView.setVisibility(View.VISIBLE);
        }

        addLabelHintTextView.setText(MessageFormat.format(
                getString(R.string.setting_activity_type_user_label_title_hint),
                partyCategoryEntity != null ? partyCategoryEntity.getName() : ""
        ));

    }

    /**
     * Every call makes the label area visible and hides the hint, even when called from init's
     * loop. Clicks on the new view go to onClick.
     */
    public void addUserLabel(String text){
        usrLabelFlowLayout.setVisibility(View.VISIBLE);
        addLabelHintTextView.setVisibility(View.GONE);
        ActivityTypeUserLabelView userLabelView = new ActivityTypeUserLabelView(this,text);
        usrLabelFlowLayout.addView(userLabelView);
        userLabelView.setOnClickListener(this);

    }

    /**
     * Callers remove the entry from listLabel first, so the length check sees the new count. For
     * example, removing the only label leaves 0 entries, which hides the flow layout and shows the
     * hint again.
     */
    public void removeUserLabel(int position){
        usrLabelFlowLayout.removeViewAt(position);

        if(listLabel.length()==0){
            usrLabelFlowLayout.setVisibility(View.GONE);
            addLabelHintTextView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityUserLabelAddEvent.ResponseEvent event){
        ProgressModal.getInstance().dismiss();
        if(event.isSuccess()){
            labelEditText.setText("");
            if(listLabel==null){
                listLabel = new JSONArray();
            }
            // The label is taken from the response, not from the edit text, so listLabel and the
            // view hold what the server accepted.
            listLabel.put(event.getLabel());
            addUserLabel(event.getLabel());
        }
    }

    /**
     * JSONArray.remove exists only from API 19, the KITKAT level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(ResponseHttpActivityTypeUserRemoveLabelEvent event){
        ProgressModal.getInstance().dismiss();
        if(event.isSuccess()){
            // Responses for other activity types are ignored, so one type's removal never touches
            // this screen's list.
            if(event.getTypeId() == typeId) {
                for (int i=0;i<listLabel.length();i++){
                    Object o = null;
                    try {
                        o = listLabel.get(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An entry matches when its string form equals the removed text, and the same
                    // index i is then removed from listLabel and from the flow layout.
                    if (event.getText().equals(o.toString())) {
                        listLabel.remove(i);
                        removeUserLabel(i);
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The refresh request is posted after super.finish and carries this screen's typeId and
        // userId.
        EventBus.getDefault().post(new RequestHttpUserActivityTypeInfoEvent(typeId,userId));
    }

    @Override
    public void onClick(View v) {
        if(v instanceof ActivityTypeUserLabelView){//用户标签点击
            ActivityTypeUserLabelView labelView = (ActivityTypeUserLabelView) v;
            LogUtil.d("删除标签"+labelView.getTag());
            // The dialog receives typeId and the label's text, which is the text the remove
            // response is later matched against.
            new RemoveActivityUserLabelDialog(this,typeId, "" + labelView.getText()).show();

        }else if(v instanceof ActivitySystemLabelView){//系统标签点击
            ActivitySystemLabelView systemLabelView = (ActivitySystemLabelView) v;
            // Picking a recommended label goes through the same duplicate check and limit of ten
            // as typed labels.
            addLabel(systemLabelView.getText().toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityTypeRecommendLabelEvent.ResponseEvent event){
        if(event.isSuccess()){
            // A null data object or null impressions list adds nothing. Each recommended string
            // becomes a clickable system label that onClick handles.
            if(event.getData()!=null && event.getData().getImpressions()!=null){
                for (String s:event.getData().getImpressions()){
                    ActivitySystemLabelView systemLabelView = new ActivitySystemLabelView(this,s);
                    choiceLabelFlowLayout.addView(systemLabelView);
                    systemLabelView.setOnClickListener(this);
                }
            }
        }
    }
}
