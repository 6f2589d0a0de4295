/*
 * Popup where the user shares a status, either by checking one of the state labels loaded from the
 * tag database or by typing their own text. The post button runs onPost, which builds a
 * RequestFeedReleaseEvent, logs analytics and posts the event on the default EventBus. When that
 * succeeds, the popup notifies the ShareListener, marks posting and dismisses, so the base class
 * skips onClose. tagID (0 means no label) and chooseLabelView hold the current choice, and onClear
 * resets both.
 */
package com.tordeza.timeschool.activity.feed.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.view.FeedStateLabelView;
import com.tordeza.timeschool.db.dao.impl.TimeLineTagDaoImpl;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.TimeLineTagDBEntity;
import com.tordeza.timeschool.manager.timeline.event.RequestFeedReleaseEvent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;
import com.liangfeizc.flowlayout.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 状态分享弹窗
 */
public class ShareStatePopupWindow extends SharePopupWindow {
    private TextView mShareFeedLabelText;

    private FlowLayout mLableContent;

    private EditText mShareFeedLabelEditText;

    /**
     * Id of the checked label, or 0 when none is checked; a nonzero value takes precedence over
     * typed text in onPost.
     */
    private int tagID = 0;

    View view;
    @OnClick(R.id.feed_share_post_popup_btn)
    void onPostBtnClick() {
        // onPostClick runs and posting is set only when onPost actually posted; otherwise the
        // window stays open after the toast.
        if(onPost()){
            if(shareListener != null){
                shareListener.onPostClick();
            }
            // Must be set before dismiss, so the base dismiss handler skips onClose and then
            // resets it.
            posting = true;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden using the edit text's window token before super.dismiss removes
        // the window that owns it.
        mShareFeedLabelEditText.clearFocus();
        SoftInputUtil.hideKeyBoard(mContext, mShareFeedLabelEditText.getWindowToken());
        super.dismiss();
    }

    public ShareStatePopupWindow(Activity context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_feed_share_stat, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);


        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.feed_share_popupwindow_anim);
        init();
        ButterKnife.bind(this, view);
    }

    ArrayList<TimeLineTagDBEntity> arrTimeLineTag = null;
    FeedStateLabelView chooseLabelView;

    public int getTagID() {
        return tagID;
    }

    public void setTagID(int tagID) {
        this.tagID = tagID;
    }


    public boolean onPost(){
        boolean posted = false;
        RequestFeedReleaseEvent reqeust = null;
        Map<String,String> eventParams = new HashMap<String, String>();
        eventParams.put("type", "state");

        // Typed text is used only when no label is chosen and the text is not blank after
        // trimming; the content sent is untrimmed, e.g. " busy " is sent with its spaces.
        if (tagID == 0 && mShareFeedLabelEditText.getText().toString().trim().length() > 0) {
            eventParams.put("state", "other");
            reqeust = new RequestFeedReleaseEvent();
            reqeust.setType(FeedEntity.Types.state.getCode());
            reqeust.setContent("" + mShareFeedLabelEditText.getText());

        }else if(tagID != 0){
            reqeust = new RequestFeedReleaseEvent();
            eventParams.put("state", ""+tagID);
            reqeust.setType(FeedEntity.Types.state.getCode());
            reqeust.setTagId(tagID);
        }else{
            // Neither a label nor text was given, so nothing is posted and onPost returns false.
            Toast.makeText(mContext,"请选择一个状态，或者输入自己的状态",Toast.LENGTH_SHORT).show();
        }
        if(reqeust != null){
            // shareListener is called without a null check, so it must be set before any post with
            // a valid choice.
            reqeust.setBoardId(shareListener.getBoardId());
            // The event is logged twice: once with parameters such as {type=state, state=5} for
            // label 5, and once without.
            MobclickAgent.onEvent(mContext, "tl_export",eventParams);
            MobclickAgent.onEvent(mContext, "tl_export");
            EventBus.getDefault().post(reqeust);
            posted  = true;
        }
        return posted;
    }

    @Override
    public void onClear() {
        super.onClear();
        tagID = 0;
        mShareFeedLabelEditText.setText("");
        if(chooseLabelView != null){
            chooseLabelView.setChecked(false);
            chooseLabelView = null;
        }
    }

    private void init() {
        LogUtil.d("TimeLineMenuStatView_init");

        mLableContent = (FlowLayout) view.findViewById(R.id.share_feed_label_content);
        mShareFeedLabelEditText = (EditText) view.findViewById(R.id.share_feed_edit);
        mShareFeedLabelText = (TextView) view.findViewById(R.id.share_feed_label_text);

        try{
            // If the search throws or returns null, the exception is caught and the popup has no
            // labels, leaving typed text as the only way to post.
            arrTimeLineTag = TimeLineTagDaoImpl.getInstance().search(FeedEntity.Types.state.getCode());
            FeedStateLabelView labelView;

            for(int i = 0 ; i < arrTimeLineTag.size() ; i++ ){
                TimeLineTagDBEntity ent = arrTimeLineTag.get(i);
                labelView =  new FeedStateLabelView(mContext);
                labelView.setListener(new FeedStateLabelView.Listener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, FeedStateLabelView labelView) {
                        // Takes the new label's id from its view tag and unchecks the previously
                        // chosen label, so only the latest check counts as the choice.
                        if (isChecked) {
                            tagID = (Integer)buttonView.getTag();
                            if(chooseLabelView != null){
                                chooseLabelView.setChecked(false);
                            }
                            chooseLabelView = (FeedStateLabelView)buttonView;

                        } else {
                            // Unchecking clears the choice, so onPost falls back to typed text.
                            chooseLabelView = null;
                            tagID = 0;
                        }
                    }
                });
                // This id is what the check listener reads back as an Integer into tagID.
                labelView.setTag(ent.getId());
                labelView.setText(ent.getName());
                mLableContent.addView(labelView);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        mShareFeedLabelEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only displays the count, e.g. 12 characters give "12/10"; no limit is enforced
                // in this code.
                mShareFeedLabelText.setText(mShareFeedLabelEditText.getText().length()+"/10");
            }
        });
    }
}
