/*
 * Builds a hidden panel that slides down from above. It holds a text box with a "/30" counter, an
 * address label that opens HopeSelectedTimeViewActivity, and tappable tags loaded through
 * TimeLineTagDaoImpl.search(2). init inflates R.layout.timeline_hand_main_hope, lays the tags out
 * in rows and attaches the listeners, and show and dismiss run the slide animations. A tag click
 * and the text watcher both work on tagID and arrayTex_hope, so the panel holds either a chosen
 * tag or typed text, never a highlighted tag beside non-empty text. Tapping the
 * timeline_main_info_hope area dismisses the panel and reports tagID through
 * OnTimeSchoolMenuHopeSelected.
 */
package com.tordeza.timeschool.activity.view.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.drawable.RoundDrawable;
import com.tordeza.timeschool.activity.drawable.RoundDrawables;
import com.tordeza.timeschool.activity.timeline.HopeSelectedTimeViewActivity;
import com.tordeza.timeschool.db.dao.impl.TimeLineTagDaoImpl;
import com.tordeza.timeschool.entity.db.timeline.TimeLineTagDBEntity;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.DensityUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.util.ArrayList;

/**
 * 此类负责处理分享希望view
 */
public class TimeLineMenuHopeView extends FrameLayout implements View.OnClickListener {
    /**
     * Milliseconds used for both slide animations.
     */
    private final int ANIM_TIME = 250;
    private RelativeLayout hopeView;
    private Context mContext;
    /**
     * True from show until dismiss begins; it flips before the slide-out ends, unlike isShow,
     * which reads visibility.
     */
    private boolean isShows = false;
    private EditText hopeEditText;
    private TextView numbers;
    /**
     * Selected tag id, or 0 for none. It starts from an isChoose tag, changes on tag clicks and
     * returns to 0 when the text is edited.
     */
    private int tagID = 0;
    ArrayList<TimeLineTagDBEntity> arrTimeLineTag = null;
    /**
     * Tag views in load order; their Integer tags are the ids searched when un-highlighting the
     * tag in tagID.
     */
    final ArrayList<TextView> arrayTex_hope = new ArrayList<TextView>();
    /**
     * Clickable label that opens HopeSelectedTimeViewActivity; getHopeAddress exposes it so the
     * host can set its text.
     */
    private TextView address;
    private LinearLayout fTimeline_main_hand_main_hope_cenlin;

    public EditText getHopeEditText() {
        return hopeEditText;
    }

    public int getTagID() {
        return tagID;
    }

    /**
     * Stores the id only; the tag views keep their current colours.
     */
    public void setTagID(int tagID) {
        this.tagID = tagID;
    }

    public TextView getHopeAddress() {
        return address;
    }

    /**
     * 选择列表项点击事件
     */
    private OnTimeSchoolMenuHopeSelected onTimeSchoolMenuHopeSelected;

    /**
     * Needed before the timeline_main_info_hope area is tapped, since onClick calls the listener
     * with no null check.
     */
    public void setOnTimeSchoolMenuHopeSelected(OnTimeSchoolMenuHopeSelected onTimeSchoolMenuHopeSelected) {
        this.onTimeSchoolMenuHopeSelected = onTimeSchoolMenuHopeSelected;
    }

    public TimeLineMenuHopeView(Context context) {
        this(context, null);
    }

    public TimeLineMenuHopeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so init runs once when the view is created.
     */
    public TimeLineMenuHopeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        LogUtil.d("TimeLineMenuHopeView_init");
        // Inflated with no parent and attached to this FrameLayout as the last step of init.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.timeline_hand_main_hope, null);
        hopeView = (RelativeLayout) view.findViewById(R.id.timeline_main_info_hope);
        fTimeline_main_hand_main_hope_cenlin = (LinearLayout) view.findViewById(R.id.share_feed_label_content);
        hopeEditText = (EditText) view.findViewById(R.id.share_feed_edit);
        numbers = (TextView) view.findViewById(R.id.share_feed_label_text);
        address = (TextView) view.findViewById(R.id.share_feed_label_text_address);
        // Gives the address label the same padding and unselected background as the tag views
        // built below.
        address.setPadding(25, 10, 25, 10);
        address.setBackgroundDrawable(new RoundDrawables(Color.WHITE, Color.WHITE));

        // If loading or laying out tags throws, the error is only printed; tags already added
        // remain, and the listeners after the catch are still set.
        try {
            arrTimeLineTag = TimeLineTagDaoImpl.getInstance().search(2);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fTimeline_main_hand_main_hope_cenlin.setOrientation(LinearLayout.VERTICAL);
            // A value above any row limit, so the first tag starts a row whenever dss is below
            // 65536.
            int offset = 65536;
            LinearLayout horizonLayout = null;
            for (int i = 0; i < arrTimeLineTag.size(); i++) {
                final TimeLineTagDBEntity ent = arrTimeLineTag.get(i);
                Rect bound = new Rect();
                TextView tv = new TextView(mContext);
                // Copied into tagID on a click and matched by the lookups in arrayTex_hope.
                tv.setTag(ent.getId());
                tv.setSingleLine(true);
                tv.setText(ent.getName());
                tv.setPadding(25, 10, 25, 10);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tvs = (TextView) view;
                        // With a tag already selected, its view is looked up by id and set back to
                        // white text on RoundDrawables.
                        if (tagID != 0) {
                            TextView tva = null;
                            for (int j = 0; j < arrayTex_hope.size(); j++) {
                                if ((int) arrayTex_hope.get(j).getTag() == tagID) {
                                    tva = arrayTex_hope.get(j);
                                    break;
                                }
                            }
                            tva.setTextColor(Color.WHITE);
                            RoundDrawables d = new RoundDrawables(Color.WHITE, Color.WHITE);
                            tva.setBackgroundDrawable(d);
                        }
                        // setText fires the text watcher, which un-highlights the tag still in
                        // tagID and sets tagID to 0. Running it before tagID gets the new id keeps
                        // the watcher from clearing the new selection.
                        hopeEditText.setText("");
                        tagID = (int) tvs.getTag();
                        // Selected look: rgb(39, 187, 239) text on a RoundDrawable built from
                        // white.
                        tvs.setTextColor(Color.rgb(39, 187, 239));
                        RoundDrawable d = new RoundDrawable(Color.WHITE);
                        tvs.setBackgroundDrawable(d);
                    }
                });
                arrayTex_hope.add(tv);
                // isChoose decides the starting colours and the starting tagID.
                if (ent.isChoose()) {
                    // If more than one tag is marked chosen, tagID ends up as the last of them,
                    // while each of them is drawn highlighted.
                    tagID = ent.getId();
                    tv.setTextColor(Color.rgb(39, 187, 239));
                    RoundDrawable d = new RoundDrawable(Color.WHITE);
                    tv.setBackgroundDrawable(d);
                } else {
                    tv.setTextColor(Color.WHITE);
                    RoundDrawables d = new RoundDrawables(Color.WHITE, Color.WHITE);
                    tv.setBackgroundDrawable(d);
                }

                // Text width from a Paint with default settings, not the TextView's text size.
                paint.getTextBounds(ent.getName(), 0, ent.getName().length(), bound);
                int width = bound.width();
                int dipWidth = DensityUtil.px2dip(mContext, TordezaDeviceUtil.getDeviceDISWhite(mContext)) / 3;
                // Row limit: a third of DensityUtil.px2dip of TordezaDeviceUtil.getDeviceDISWhite.
                int dss = 0;
                if (TordezaDeviceUtil.getDeviceDISWhite(mContext) <= 480) {
                    dss = DensityUtil.px2dip(mContext, TordezaDeviceUtil.getDeviceDISWhite(mContext)) / 3;
                } else {
                    dss = DensityUtil.px2dip(mContext, TordezaDeviceUtil.getDeviceDISWhite(mContext)) / 3;
                }
                // A row closes only after its running width reaches dss. For dss 100 and widths
                // 70, 40, 30: tag one opens a row (offset 70), tag two joins (110), and tag three
                // opens a second row.
                if (offset >= dss) {
                    offset = 0;
                    horizonLayout = new LinearLayout(mContext);
                    horizonLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams horizonParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 20 px under each row; each tag gets a 20 px right margin below.
                    horizonParams.setMargins(0, 0, 0, 20);
                    fTimeline_main_hand_main_hope_cenlin.addView(horizonLayout, horizonParams);
                }
                if (horizonLayout != null) {
                    LinearLayout.LayoutParams textParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    textParams.setMargins(0, 0, 20, 0);
                    horizonLayout.addView(tv, textParams);
                    // Only the text width is summed; padding and margins are left out.
                    offset = offset + width;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The backdrop and the address label both go through onClick, which tells them apart by
        // view id.
        hopeView.setOnClickListener(this);
        address.setOnClickListener(this);
        hopeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing removes the selected tag's highlight and clears tagID, so
                // onSelected reports 0.
                if (tagID != 0) {
                    TextView tva = null;
                    for (int j = 0; j < arrayTex_hope.size(); j++) {
                        if ((int) arrayTex_hope.get(j).getTag() == tagID) {
                            tva = arrayTex_hope.get(j);
                            break;
                        }
                    }
                    tva.setTextColor(Color.WHITE);
                    RoundDrawables d = new RoundDrawables(Color.WHITE, Color.WHITE);
                    tva.setBackgroundDrawable(d);
                    tagID = 0;
                }
                // Shows the length out of 30; input length is not restricted here.
                numbers.setText(hopeEditText.getText().length() + "/30");
            }
        });
        // Starts hidden while still taking layout space; dismiss later uses GONE instead.
        setVisibility(View.INVISIBLE);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.timeline_main_info_hope:
                dismiss();
                // isShows was just set false by dismiss, so the listener gets 0, the current tagID
                // and false.
                onTimeSchoolMenuHopeSelected.onSelected(0, tagID, isShows);
                break;
            case R.id.share_feed_label_text_address:
                Intent intent = new Intent(mContext, HopeSelectedTimeViewActivity.class);
                // Started from the view's context; the panel stays in whatever state it was in.
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * True from the start of the slide-in until the end of the slide-out, because visibility
     * changes only in the animation callbacks.
     */
    public boolean isShow() {
        return this.getVisibility() == View.VISIBLE;
    }

    public void show() {
        isShows = true;
        // Moves from 60% of its height above its place down into its place.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.6f, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is set at animation start, so isShow turns true only once the slide
                // has begun.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(anim);
    }

    public void dismiss() {
        if (mContext instanceof Activity)
            SoftInputUtil.hideKeyBoard((Activity) mContext);
        isShows = false;
        // Moves from its place up by 60% of its height.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.6f);
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Going GONE before clearAnimation keeps the view from showing at its resting
                // place once the fill-after transform is removed.
                setVisibility(GONE);
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(anim);
    }

    /**
     * Implemented by the host; the only call here passes 0 as position, tagID as number and the
     * isShows value as IsShow.
     */
    public static interface OnTimeSchoolMenuHopeSelected {
        public abstract void onSelected(int position, int number, boolean IsShow);
    }
}
