/*
 * Builds a hidden panel that slides down from above. It holds a text box with a "/100" character
 * counter and a set of tappable tags loaded through TimeLineTagDaoImpl.search(4). init inflates
 * R.layout.timeline_hand_main_help, wraps the tags into rows and wires the listeners, and show and
 * dismiss animate the panel in and out. Picking a tag and typing share the tagID field and the
 * arrayTex_help list: a tag click clears the text and highlights that tag, while editing the text
 * removes the highlight. Clicking the timeline_main_info_help area dismisses the panel and hands
 * tagID to the OnTimeSchoolMenuHelpSelected listener.
 */
package com.tordeza.timeschool.activity.view.timeline;

import android.app.Activity;
import android.content.Context;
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
import com.tordeza.timeschool.db.dao.impl.TimeLineTagDaoImpl;
import com.tordeza.timeschool.entity.db.timeline.TimeLineTagDBEntity;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.DensityUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.util.ArrayList;

/**
 * 此类负责分享帮帮点
 */
public class TimeLineMenuHelpView extends FrameLayout implements View.OnClickListener {
    /**
     * Duration in milliseconds of both the slide-in and the slide-out animation.
     */
    private final int ANIM_TIME = 250;
    private RelativeLayout fTimeline_main_info_help;
    private Context mContext;
    /**
     * Set true by show and false at the very start of dismiss, before the slide-out finishes;
     * onClick passes it to the listener.
     */
    private boolean isShows = false;
    private EditText fTimeline_main_hand_main_help_edit;
    private TextView fTimeline_main_hand_main_help_top_info;
    private LinearLayout fTimeline_main_hand_main_help_cenlin;
    /**
     * Id of the highlighted tag, or 0 for none; the tagID != 0 checks mean a tag whose id is 0
     * would be treated as no selection.
     */
    private int tagID = 0;
    ArrayList<TimeLineTagDBEntity> arrTimeLineTag = null;
    /**
     * One TextView per loaded tag, in load order; the click handler and the text watcher search it
     * by tag id to find the view to un-highlight.
     */
    final ArrayList<TextView> arrayTex_help = new ArrayList<TextView>();

    public EditText getfTimeline_main_hand_main_help_edit() {
        return fTimeline_main_hand_main_help_edit;
    }

    public int getTagID() {
        return tagID;
    }

    /**
     * Only stores the id; no tag view is recoloured by this call.
     */
    public void setTagID(int tagID) {
        this.tagID = tagID;
    }

    /**
     * 选择列表项点击事件
     */
    private OnTimeSchoolMenuHelpSelected onTimeSchoolMenuHelpSelected;

    /**
     * Must be set before the timeline_main_info_help area can be clicked, because onClick calls
     * the listener without a null check.
     */
    public void setOnTimeSchoolMenuHelpSelected(OnTimeSchoolMenuHelpSelected onTimeSchoolMenuHelpSelected) {
        this.onTimeSchoolMenuHelpSelected = onTimeSchoolMenuHelpSelected;
    }

    public TimeLineMenuHelpView(Context context) {
        this(context, null);
    }

    public TimeLineMenuHelpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout and the tag rows are built once per
     * instance, at construction time.
     */
    public TimeLineMenuHelpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        LogUtil.d("TimeLineMenuHelpView_init");
        // Inflated without a parent and added to this FrameLayout only at the end of init, after
        // every child view is wired.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.timeline_hand_main_help, null);
        fTimeline_main_info_help = (RelativeLayout) view.findViewById(R.id.timeline_main_info_help);
        fTimeline_main_hand_main_help_cenlin = (LinearLayout) view.findViewById(R.id.share_feed_label_content);
        fTimeline_main_hand_main_help_edit = (EditText) view.findViewById(R.id.share_feed_edit);
        fTimeline_main_hand_main_help_top_info = (TextView) view.findViewById(R.id.share_feed_label_text);

        // Any exception while loading or laying out tags is only printed; tags added so far stay,
        // and the listeners below are still attached.
        try {
            arrTimeLineTag = TimeLineTagDaoImpl.getInstance().search(4);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fTimeline_main_hand_main_help_cenlin.setOrientation(LinearLayout.VERTICAL);
            // Starts far above the row limit so the first tag opens a new row, as long as dss
            // stays below 65536.
            int offset = 65536;
            LinearLayout horizonLayout = null;
            for (int i = 0; i < arrTimeLineTag.size(); i++) {
                final TimeLineTagDBEntity ent = arrTimeLineTag.get(i);
                Rect bound = new Rect();
                TextView tv = new TextView(mContext);
                // This id is what the click handler copies into tagID and what the lookups in
                // arrayTex_help compare against.
                tv.setTag(ent.getId());
                tv.setSingleLine(true);
                tv.setText(ent.getName());
                tv.setPadding(25, 10, 25, 10);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tvs = (TextView) view;
                        // Finds the previously selected tag's view by its id and returns it to the
                        // unselected look.
                        if (tagID != 0) {
                            TextView tva = null;
                            for (int j = 0; j < arrayTex_help.size(); j++) {
                                if ((int) arrayTex_help.get(j).getTag() == tagID) {
                                    tva = arrayTex_help.get(j);
                                    break;
                                }
                            }
                            tva.setTextColor(Color.WHITE);
                            RoundDrawables d = new RoundDrawables(Color.WHITE,Color.WHITE);
                            tva.setBackgroundDrawable(d);
                        }
                        // Clearing the text runs the text watcher, which un-highlights the tag
                        // held in tagID; doing it before tagID and the colours change keeps the
                        // watcher from undoing the new highlight.
                        fTimeline_main_hand_main_help_edit.setText("");
                        tagID = (int) tvs.getTag();
                        // Selected look: text in rgb(39, 187, 239) on a RoundDrawable built from
                        // white; unselected tags use white text on RoundDrawables.
                        tvs.setTextColor(Color.rgb(39, 187, 239));
                        RoundDrawable d = new RoundDrawable(Color.WHITE);
                        tvs.setBackgroundDrawable(d);
                    }
                });
                arrayTex_help.add(tv);
                // isChoose sets only the starting colours here; tagID is not changed by it.
                if (ent.isChoose()) {
                    tv.setTextColor(Color.rgb(39, 187, 239));
                    RoundDrawable d = new RoundDrawable(Color.WHITE);
                    tv.setBackgroundDrawable(d);
                } else {
                    tv.setTextColor(Color.WHITE);
                    RoundDrawables d = new RoundDrawables(Color.WHITE, Color.WHITE);
                    tv.setBackgroundDrawable(d);
                }

                // Measured with a default Paint, so the width follows that Paint's own text size,
                // not the TextView's.
                paint.getTextBounds(ent.getName(), 0, ent.getName().length(), bound);
                int width = bound.width();
                int dipWidth = DensityUtil.px2dip(mContext, TordezaDeviceUtil.getDeviceDISWhite(mContext)) / 3;
                // Row limit used below: a third of DensityUtil.px2dip applied to
                // TordezaDeviceUtil.getDeviceDISWhite.
                int dss = 0;
                if (TordezaDeviceUtil.getDeviceDISWhite(mContext) <= 480) {
                    dss = DensityUtil.px2dip(mContext, TordezaDeviceUtil.getDeviceDISWhite(mContext)) / 3;
                } else {
                    dss = DensityUtil.px2dip(mContext, TordezaDeviceUtil.getDeviceDISWhite(mContext)) / 3;
                }
                // A new row starts once the running width reaches dss, so the last tag on a row
                // can run past it. With dss 120 and widths 50, 60, 40, 30: the first tag opens a
                // row (offset 50), the second joins (110), the third joins (150), and the fourth
                // opens a new row.
                if (offset >= dss) {
                    offset = 0;
                    horizonLayout = new LinearLayout(mContext);
                    horizonLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams horizonParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each row gets a 20 px bottom margin, and each tag below gets a 20 px right
                    // margin.
                    horizonParams.setMargins(0, 0, 0, 20);
                    fTimeline_main_hand_main_help_cenlin.addView(horizonLayout, horizonParams);
                }
                if (horizonLayout != null) {
                    LinearLayout.LayoutParams textParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    textParams.setMargins(0, 0, 20, 0);
                    horizonLayout.addView(tv, textParams);
                    // offset sums only the measured text widths; padding and margins are not
                    // counted.
                    offset = offset + width;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping this area closes the panel and reports the selection, see onClick.
        fTimeline_main_info_help.setOnClickListener(this);
        fTimeline_main_hand_main_help_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing un-highlights the selected tag but leaves tagID set, so a later
                // onSelected still reports that id.
                if (tagID != 0) {
                    TextView tva = null;
                    for (int j = 0; j < arrayTex_help.size(); j++) {
                        if ((int) arrayTex_help.get(j).getTag() == tagID) {
                            tva = arrayTex_help.get(j);
                            break;
                        }
                    }
                    tva.setTextColor(Color.WHITE);
                    RoundDrawables d = new RoundDrawables(Color.WHITE, Color.WHITE);
                    tva.setBackgroundDrawable(d);
                }
                // Shows the current length out of 100; the watcher only displays the count and
                // does not limit input.
                fTimeline_main_hand_main_help_top_info.setText(fTimeline_main_hand_main_help_edit.getText().length() + "/100");
            }
        });
        // Hidden until show runs; INVISIBLE keeps its layout space, unlike the GONE that dismiss
        // sets.
        setVisibility(View.INVISIBLE);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.timeline_main_info_help:
                dismiss();
                // dismiss has just set isShows to false, so this call passes false as the third
                // argument, with position 0 and the current tagID.
                onTimeSchoolMenuHelpSelected.onSelected(0, tagID, isShows);
                break;
        }
    }

    /**
     * Reads visibility rather than isShows: it turns true only when the slide-in starts and stays
     * true until the slide-out ends, while isShows flips as soon as show or dismiss is called.
     */
    public boolean isShow() {
        return this.getVisibility() == View.VISIBLE;
    }

    public void show() {
        isShows = true;
        // Slides from 60% of its own height above its place down into its place.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.6f, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the fill-after transform once the view already rests at its laid-out
                // position.
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(anim);
    }

    public void dismiss() {
        isShows = false;
        // The keyboard is hidden only when the context is an Activity, since
        // SoftInputUtil.hideKeyBoard takes one.
        if (mContext instanceof Activity)
            SoftInputUtil.hideKeyBoard((Activity) mContext);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.6f);
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set before clearAnimation so the view does not flash back at its resting
                // place when the fill-after transform is dropped.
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
     * Implemented by the host; the only call here passes 0 as position, tagID as number and
     * isShows as IsShow.
     */
    public static interface OnTimeSchoolMenuHelpSelected {
        public abstract void onSelected(int position, int number, boolean IsShow);
    }
}
