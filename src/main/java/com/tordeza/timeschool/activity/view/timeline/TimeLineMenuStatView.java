/*
 * Builds a drop-down panel of tag chips from the rows returned by
 * TimeLineTagDaoImpl.getInstance().search(3), with an edit box and a length counter below them.
 * The chips are laid out in rows inside a vertical container. Chip clicks and text edits share
 * tagID and arrayTex_stat: a click clears the edit box and highlights its chip, while any edit
 * removes the highlight and resets tagID to 0. show() and dismiss() slide the panel in and out. A
 * tap on the background area dismisses the panel and reports tagID to the registered listener.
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
 * Drop-down panel of tag chips built from TimeLineTagDaoImpl. At most one chip is highlighted at a
 * time, and the selection is tracked in tagID. Typing in the edit box removes the chip highlight
 * and clears tagID.
 */
public class TimeLineMenuStatView extends FrameLayout implements View.OnClickListener {
    /**
     * Duration in milliseconds of both the show and the dismiss slide animations.
     */
    private final int ANIM_TIME = 250;
    //info_stat
    private RelativeLayout fTimeline_main_info_stat;
    private LinearLayout fTimeline_main_hand_main_stat_cenlin;

    /**
     * Set true by show() and false by dismiss() and passed to the listener; it is separate from
     * the real visibility that isShow() reads.
     */
    private boolean isShows = false;

    private Context mContext;

    /**
     * Id of the highlighted chip, matched against each chip's tag; 0 means no chip is selected.
     */
    private int tagID = 0;

    private OnTimeSchoolMenuStatSelected onTimeSchoolMenuStatSelected;

    /**
     * Gives callers the edit box so they can read the typed text alongside getTagID().
     */
    public EditText getfTimeline_main_hand_main_stat_edit() {
        return fTimeline_main_hand_main_stat_edit;
    }

    public int getTagID() {
        return tagID;
    }

    /**
     * Only stores the id and recolours no chip; later clicks and edits look for a chip whose tag
     * equals this value.
     */
    public void setTagID(int tagID) {
        this.tagID = tagID;
    }

    /**
     * Must be set before the background is tapped, as onClick calls the listener without a null
     * check.
     */
    public void setOnTimeSchoolMenuStatSelected(OnTimeSchoolMenuStatSelected onTimeSchoolMenuStatSelected) {
        this.onTimeSchoolMenuStatSelected = onTimeSchoolMenuStatSelected;
    }

    public TimeLineMenuStatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineMenuStatView(Context context) {
        this(context, null);
    }

    public TimeLineMenuStatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private EditText fTimeline_main_hand_main_stat_edit;
    private TextView fTimeline_main_hand_main_stat_top_info;
    /**
     * Rows loaded in init(); stays null if the lookup throws before the assignment.
     */
    ArrayList<TimeLineTagDBEntity> arrTimeLineTag = null;

    /**
     * Every chip in creation order; the click handler and the text watcher scan it for the chip
     * whose tag equals tagID.
     */
    final ArrayList<TextView> arrayTex_stat = new ArrayList<TextView>();

    @SuppressWarnings("deprecation")
    private void init() {
        LogUtil.d("TimeLineMenuStatView_init");
        // Inflated with no parent, so the layout is attached only by addView at the end of init(),
        // after all listeners are set.
        View view = LayoutInflater.from(mContext).inflate(R.layout.timeline_hand_main_stat, null);
        fTimeline_main_info_stat = (RelativeLayout) view.findViewById(R.id.timeline_main_info_stat);
        fTimeline_main_hand_main_stat_cenlin = (LinearLayout) view.findViewById(R.id.share_feed_label_content);
        fTimeline_main_hand_main_stat_edit = (EditText) view.findViewById(R.id.share_feed_edit);
        fTimeline_main_hand_main_stat_top_info = (TextView) view.findViewById(R.id.share_feed_label_text);

        try {
            // Any exception from here through the loop is caught below, so the chips built before
            // it are kept and the listeners that follow are still wired.
            arrTimeLineTag = TimeLineTagDaoImpl.getInstance().search(3);

            // A plain anti-aliased Paint measures each label to estimate its width for row
            // wrapping.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // offset holds the summed label widths of the current row; starting it at 65536, above
            // any limit, makes the first chip open a new row, so horizonLayout is set before any
            // chip is added.
            int offset = 65536, tmp;
            fTimeline_main_hand_main_stat_cenlin.setOrientation(LinearLayout.VERTICAL);
            LinearLayout horizonLayout = null;
            for (int i = 0; i < arrTimeLineTag.size(); i++) {
                TimeLineTagDBEntity ent = arrTimeLineTag.get(i);
                Rect bound = new Rect();
                TextView tv = new TextView(mContext);
                // The tag holds the entity id and is read back as an Integer when matching chips
                // to tagID.
                tv.setTag(ent.getId());
                tv.setSingleLine(true);
                tv.setText(ent.getName());
                tv.setPadding(25, 10, 25, 10);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unhighlights the previous chip, clears the edit box, then records and
                        // highlights the clicked one.
                        TextView tvs = (TextView) view;
                        //如果已经选择了一个状态，除去选择了的状态
                        if (tagID != 0) {
                            TextView tva = null;
                            for (int j = 0; j < arrayTex_stat.size(); j++) {
                                if (((Integer) arrayTex_stat.get(j).getTag()).intValue() == tagID) {
                                    tva = arrayTex_stat.get(j);
                                    break;
                                }
                            }
                            // Restores the previous chip to the unselected look of white text on a
                            // RoundDrawables background.
                            tva.setTextColor(Color.WHITE);
                            tva.setBackgroundDrawable(new RoundDrawables(Color.WHITE, Color.WHITE));
                        }

                        // The box is cleared before tagID is reassigned: if the watcher runs on
                        // this clear, it resets the old selection and sets tagID to 0, and the
                        // assignment below then stands; in the other order the watcher would undo
                        // the new selection.
                        fTimeline_main_hand_main_stat_edit.setText("");

                        // Clicking the chip that is already highlighted leaves it highlighted,
                        // since it is painted white above and highlighted again here.
                        tagID = (Integer) tvs.getTag();
                        tvs.setTextColor(0xFF27BBEF);
                        tvs.setBackgroundDrawable(new RoundDrawable(Color.WHITE));
                    }
                });
                arrayTex_stat.add(tv);

                // The initial look reflects isChoose(), and a chosen chip becomes the tracked tagID.
                if (ent.isChoose()) {
                    // If several entities report isChoose(), each is painted highlighted, but
                    // tagID ends as the id of the last one.
                    tagID = ent.getId();
                    tv.setTextColor(0xFF27BBEF);
                    RoundDrawable d = new RoundDrawable(Color.WHITE);
                    tv.setBackgroundDrawable(d);
                } else {
                    tv.setTextColor(Color.WHITE);
                    RoundDrawables d = new RoundDrawables(Color.WHITE, Color.WHITE);
                    tv.setBackgroundDrawable(d);
                }
                //获取标签文字的宽度
                paint.getTextBounds(ent.getName(), 0, ent.getName().length(), bound);

                // Width in pixels of the label text, added to offset once the chip is placed.
                tmp = bound.width();

                //累计宽度达到屏幕宽度(dip)的三分之一时换行
                int i5 = DensityUtil.px2dip(mContext, TordezaDeviceUtil.getDeviceDISWhite(mContext)) / 3;
                if (TordezaDeviceUtil.getDeviceDISWhite(mContext) <= 480) {
                    i5 = DensityUtil.px2dip(mContext, TordezaDeviceUtil.getDeviceDISWhite(mContext)) / 3;
                } else {
                    i5 = DensityUtil.px2dip(mContext, TordezaDeviceUtil.getDeviceDISWhite(mContext)) / 3;
                }
                // The check uses the width summed before this chip, so a row can pass the limit by
                // one chip. Example with a limit of 120 and label widths 50, 50, 30 and 40: the
                // first chip opens a row (65536 >= 120) and leaves offset at 50. The next two join
                // it, taking offset to 100 and then 130. The fourth opens a new row, since 130 >=
                // 120.
                if (offset >= i5) {
                    offset = 0;
                    horizonLayout = new LinearLayout(mContext);
                    horizonLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The 20-pixel bottom margin separates each row from the next.
                    params.setMargins(0, 0, 0, 20);
                    fTimeline_main_hand_main_stat_cenlin.addView(horizonLayout, params);
                }
                if (horizonLayout != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The 20-pixel right margin spaces each chip from its neighbour.
                    params.setMargins(0, 0, 20, 0);
                    horizonLayout.addView(tv, params);
                    offset = offset + tmp;
                }
            }
        } catch (Exception e) {
            // The failure is only printed, and setup carries on with the chips built so far.
            e.printStackTrace();
        }

        // Taps on timeline_main_info_stat go to onClick, which dismisses the panel.
        fTimeline_main_info_stat.setOnClickListener(this);
        fTimeline_main_hand_main_stat_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Fires on any edit, including the clear done by a chip click. The chip loses its
                // highlight and tagID is cleared.
                if (tagID != 0) {
                    TextView tva = null;
                    for (int j = 0; j < arrayTex_stat.size(); j++) {
                        if (((Integer) arrayTex_stat.get(j).getTag()).intValue() == tagID) {
                            tva = arrayTex_stat.get(j);
                            break;
                        }
                    }
                    tva.setTextColor(Color.WHITE);
                    tva.setBackgroundDrawable(new RoundDrawables(Color.WHITE, Color.WHITE));
                    tagID = 0;
                }


                // The counter shows the current length over 10; for example, three typed
                // characters show 3/10.
                fTimeline_main_hand_main_stat_top_info.setText(fTimeline_main_hand_main_stat_edit.getText()
                        .length() + "/10");
            }
        });
        // Starts hidden; show() sets VISIBLE from its animation start callback.
        setVisibility(View.INVISIBLE);

        addView(view);
    }

    /**
     * dismiss() runs first and sets isShows to false, so the listener always gets stat 0 and
     * isShow false. It is called at once, not after the slide ends.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.timeline_main_info_stat:
                dismiss();
                onTimeSchoolMenuStatSelected.onSelected(0, tagID, isShows);
                break;
            default:
                break;
        }
    }

    /**
     * Reads real visibility, so it stays true while the dismiss slide is running, whereas isShows
     * changes as soon as show() or dismiss() is called.
     */
    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Slides the panel down from 60% of its own height above its place, over ANIM_TIME.
     */
    public void show() {
        isShows = true;
        //相对自身高度
        TranslateAnimation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -0.6f, TranslateAnimation.RELATIVE_TO_SELF, 0);
        anim.setDuration(ANIM_TIME);
        // Fill-after holds the end position until onAnimationEnd clears the animation.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation leaves the view at its laid-out position with no
                // transform.
                clearAnimation();
            }
        });
        startAnimation(anim);
    }

    /**
     * Hides the soft keyboard only when the context is an Activity. It then slides the panel up by
     * 60% of its height and sets it GONE when the slide ends.
     */
    public void dismiss() {
        if (mContext instanceof Activity) {
            SoftInputUtil.hideKeyBoard((Activity) mContext);
        }
        isShows = false;

        TranslateAnimation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -0.6f);
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // GONE rather than INVISIBLE, so after a dismiss the panel takes no layout space.
                setVisibility(View.GONE);
                clearAnimation();
            }
        });
        startAnimation(anim);
    }

    /**
     * Receives the panel result: stat is always 0 from onClick, id is tagID (0 when no chip is
     * selected), and isShow is isShows.
     */
    public interface OnTimeSchoolMenuStatSelected {
        /**
         * stat 当前选中状态
         * id
         * isShow 是否显示
         */
        public void onSelected(int stat, int id, boolean isShow);
    }
}
