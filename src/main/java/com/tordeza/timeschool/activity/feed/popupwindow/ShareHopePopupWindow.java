/*
 * Popup for posting a wish: the user either checks one preset wish tag loaded from the local tag
 * table or types their own, and may pick a time and address in a dialog. onPost then publishes a
 * RequestFeedReleaseEvent on EventBus with analytics events. The constructor inflates the layout,
 * init wires the labels, the address field and the counter, and ButterKnife binds the post button.
 * The label listener, onPost, onClear and the dialog callback share tagID, chooseLabelView,
 * hope_date and hope_address, where tagID 0 means no preset wish is chosen.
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
import com.tordeza.timeschool.activity.feed.dialog.FeedHopeSelectedTimeDialog;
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

public class ShareHopePopupWindow extends SharePopupWindow implements View.OnClickListener {
    private EditText hopeEditText;
    private TextView numbers;
    private FlowLayout mLabelContent;
    private int tagID = 0;
    FeedStateLabelView chooseLabelView;
    ArrayList<TimeLineTagDBEntity> arrTimeLineTag = null;
    FeedHopeSelectedTimeDialog selectedTimeDialog;
    /**
     * Timestamp of the chosen time as decimal text, and the chosen address. Both stay "" until the
     * dialog reports a choice, so a post sent without choosing carries empty ext1 and ext2.
     */
    String hope_date = "";
    String hope_address = "";

    View view;

    @OnClick(R.id.feed_share_post_popup_btn)
    void onPostBtnClick(){
        // Only an accepted post closes the popup, then notifies the listener and sets posting; a
        // rejected one leaves the popup open.
        if(onPost()){
            dismiss();
            if(shareListener!=null) shareListener.onPostClick();
            posting = true;
        }
    }

    @Override
    public void dismiss() {
        // Focus is cleared and the keyboard hidden while the edit text still has a window token,
        // before super.dismiss detaches it.
        hopeEditText.clearFocus();
        SoftInputUtil.hideKeyBoard(mContext,hopeEditText.getWindowToken());
        super.dismiss();
    }

    public ShareHopePopupWindow(Activity context) {
        super(context);
        // Inflated before init, which finds all child views through this field.
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_feed_share_hope, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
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
        purchase.put("type", "wish");
        // The Editable is turned into a String for the check, so text of only spaces counts as
        // non-empty.
        if(tagID==0 && !"".equals(""+hopeEditText.getText())){
            purchase.put("wish", "other");

            request = new RequestFeedReleaseEvent();
            request.setType(FeedEntity.Types.hope.getCode());
            request.setContent(""+hopeEditText.getText());
            request.setExt1(hope_date);
            request.setExt2(hope_address);
        }else if(tagID!=0){
            purchase.put("wish", "" + tagID);

            request = new RequestFeedReleaseEvent();
            request.setType(FeedEntity.Types.hope.getCode());
            request.setTagId(tagID);
            request.setExt1(hope_date);
            request.setExt2(hope_address);
        }else{
            Toast.makeText(mContext, "请选择一个心愿，或者输入自己的心愿", Toast.LENGTH_SHORT).show();
        }
        // The board id, analytics events and the EventBus post happen once here for both request
        // cases, and true is returned only after posting.
        if (request != null) {
            request.setBoardId(shareListener.getBoardId());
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
        hopeEditText.setText("");
        if(chooseLabelView!=null) {
            chooseLabelView.setChecked(false);
            chooseLabelView = null;
        }
        posting = false;
    }

    /**
     * Looks up the views, builds one checkable label per stored wish tag, and attaches the length
     * counter. An exception during the tag load is printed and init continues, so the text box and
     * counter still work.
     */
    private void init() {
        LogUtil.d("TimeLineMenuHopeView_init");
        mLabelContent = (FlowLayout)view.findViewById(R.id.share_feed_label_content);
        hopeEditText = (EditText)view.findViewById(R.id.share_feed_edit);
        numbers=(TextView)view.findViewById(R.id.share_feed_label_text);
        // addressTextView is declared further down the class; field order does not matter for this
        // assignment.
        addressTextView=(TextView)view.findViewById(R.id.share_feed_label_text_address);

        addressTextView.setOnClickListener(this);

        try {
            arrTimeLineTag = TimeLineTagDaoImpl.getInstance().search(FeedEntity.Types.hope.getCode());
            for(int i=0;i<arrTimeLineTag.size();i++){
                final TimeLineTagDBEntity ent = arrTimeLineTag.get(i);
                FeedStateLabelView labelView= new FeedStateLabelView(mContext);
                labelView.setListener(new FeedStateLabelView.Listener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked,FeedStateLabelView labelView) {
                        // Checking a label stores its id from the tag and unchecks the previously
                        // checked label. Unchecking clears both the id and the remembered label.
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
                // This id is read back as an Integer by the listener above.
                labelView.setTag(ent.getId());
                labelView.setText(ent.getName());
                mLabelContent.addView(labelView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hopeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the length against 30, for example "5/30". It does not limit the input.
                numbers.setText(hopeEditText.getText().length()+"/30");
            }
        });
    }

    private TextView addressTextView;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.share_feed_label_text_address:
                if(selectedTimeDialog==null){
                    selectedTimeDialog = new FeedHopeSelectedTimeDialog(mContext, new FeedHopeSelectedTimeDialog.Listener() {
                        @Override
                        public void onSelected(String address, long birthday) {
                            // Stores the chosen address and the timestamp as a decimal string, so
                            // 1500 becomes "1500". It then shows the timestamp formatted by the
                            // inherited dateFormat, followed by the address.
                            hope_address = address;
                            hope_date=""+birthday;
                            addressTextView.setText(dateFormat.format(birthday)+" "+hope_address);
                        }
                    });
                }
                selectedTimeDialog.show();
                break;
        }
    }
}
