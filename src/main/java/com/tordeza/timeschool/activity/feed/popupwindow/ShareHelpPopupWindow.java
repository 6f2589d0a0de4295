/*
 * Popup for writing a help post: the user checks one tag from a list loaded from the local tag
 * table for the help type and types text, then the post button validates both and publishes a
 * RequestFeedReleaseEvent on EventBus along with analytics events. The constructor inflates the
 * layout, init builds the tag labels and the character counter, and ButterKnife then wires the
 * post button to onPostBtnClick. The tag labels' listener, onPost and onClear share tagID and
 * chooseLabelView, where tagID 0 means no tag is chosen.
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

public class ShareHelpPopupWindow extends SharePopupWindow {
    private TextView mShareFeedLabelText;
    private EditText mShareFeedLabelEditText;
    private FlowLayout mLabelContent;
    private int tagID = 0;
    /**
     * Label currently checked, kept so choosing another one can uncheck it; null when none is
     * chosen.
     */
    FeedStateLabelView chooseLabelView;
    ArrayList<TimeLineTagDBEntity> arrTimeLineTag = null;
    View view;

    @OnClick(R.id.feed_share_post_popup_btn)
    void onPostBtnClick(){
        if(onPost()){
            if(shareListener!=null) shareListener.onPostClick();
            dismiss();
            posting = true;
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the edit text is still attached and
        // can supply a window token.
        mShareFeedLabelEditText.clearFocus();
        SoftInputUtil.hideKeyBoard(mContext, mShareFeedLabelEditText.getWindowToken());
        super.dismiss();
    }

    public ShareHelpPopupWindow(Activity context) {
        super(context);
        // The view must be inflated here before init, which looks up every child through this
        // field.
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_feed_share_help, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the edit text inside the popup can take keyboard input.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.feed_share_popupwindow_anim);

        init();
        ButterKnife.bind(this,view);
    }

    public int getTagID() {
        return tagID;
    }

    public void setTagID(int tagID) {
        this.tagID = tagID;
    }

    @Override
    public boolean onPost() {
        boolean posted = false;
        RequestFeedReleaseEvent request = null;
        Map<String, String> purchase = new HashMap<String, String>();
        purchase.put("type", "share");
        purchase.put("type", "help");
        if(tagID==0){
            Toast.makeText(mContext,"请选择一个标签",Toast.LENGTH_SHORT).show();
        }else if(!"".equals(""+mShareFeedLabelEditText.getText())){
            purchase.put("help", "" + tagID);

            request = new RequestFeedReleaseEvent();
            request.setType(FeedEntity.Types.help.getCode());
            request.setTagId(tagID);
            request.setContent("" + mShareFeedLabelEditText.getText());
            request.setBoardId(shareListener.getBoardId());
        }else{
            Toast.makeText(mContext,"请输入内容",Toast.LENGTH_SHORT).show();
        }
        // Both analytics events fire only for a built request, so rejected attempts are not
        // counted.
        if (request != null) {
            MobclickAgent.onEvent(mContext, "tl_export", purchase);
            MobclickAgent.onEvent(mContext, "tl_export");
            EventBus.getDefault().post(request);
            posted = true;
        }
        return posted;
    }

    @Override
    public void onClear() {
        super.onClear();
        tagID = 0;
        mShareFeedLabelEditText.setText("");
        if(chooseLabelView!=null) {
            chooseLabelView.setChecked(false);
            chooseLabelView = null;
        }
    }

    /**
     * Builds one checkable label per stored help tag and the counter under the text box. Any
     * exception while loading or adding labels is printed, leaving only the labels added so far.
     */
    private void init() {
        LogUtil.d("TimeLineMenuHelpView_init");
        mLabelContent = (FlowLayout)view.findViewById(R.id.share_feed_label_content);
        mShareFeedLabelEditText=(EditText)view.findViewById(R.id.share_feed_edit);
        mShareFeedLabelText=(TextView)view.findViewById(R.id.share_feed_label_text);

        mShareFeedLabelEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the length against 100, for example "12/100" for twelve characters. It
                // only displays the count and does not cut the text.
                mShareFeedLabelText.setText(mShareFeedLabelEditText.getText().length()+"/100");
            }
        });
        try {
            arrTimeLineTag = TimeLineTagDaoImpl.getInstance().search(FeedEntity.Types.help.getCode());
            for(int i=0;i<arrTimeLineTag.size();i++){
                final TimeLineTagDBEntity ent = arrTimeLineTag.get(i);
                FeedStateLabelView labelView= new FeedStateLabelView(mContext);
                labelView.setListener(new FeedStateLabelView.Listener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked,FeedStateLabelView labelView) {
                        // On check, take the tag id from the label, uncheck the previous label and
                        // remember this one. On uncheck, fall back to no tag.
                        if(isChecked) {
                            tagID = (Integer) buttonView.getTag();
                            if (chooseLabelView != null)
                                chooseLabelView.setChecked(false);
                            chooseLabelView = (FeedStateLabelView) buttonView;
                        }else{
                            chooseLabelView = null;
                            tagID = 0;
                        }
                    }
                });
                // The tag id stored here is what the listener reads back and casts to Integer.
                labelView.setTag(ent.getId());
                labelView.setText(ent.getName());
                mLabelContent.addView(labelView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
