/*
 * Builds a drop-down share panel with an image, a text field and a character counter. init
 * inflates the layout, routes header and image clicks to onClick, and refreshes the counter after
 * every edit. show and dismiss slide the panel by half its height. Clicks are reported as an index
 * through OnTimeSchoolMenuShareSelected, and the image and text field are exposed so the owner can
 * fill or read them.
 */
package com.tordeza.timeschool.activity.view.timeline;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.LogUtil;

/**
 * TimeLine 分享
 */
public class TimeLineMenuShareView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Duration in milliseconds of both slide animations.
     */
    private final int ANIM_TIME = 250;
    /**
     * Set at the start of show and dismiss, before their animations run, and passed to the
     * selection callback.
     */
    private boolean isShows = false;

    public ImageView getfTimeline_main_hand_main_share_top_img() {
        return fTimeline_main_hand_main_share_top_img;
    }

    public EditText getfTimeline_main_hand_main_share_top_text_context() {
        return fTimeline_main_hand_main_share_top_text_context;
    }

    /**
     * Must be set before the header or the image is clicked, since onClick calls it without a null
     * check.
     */
    public void setOnTimeSchoolMenuShareSelected(OnTimeSchoolMenuShareSelected onTimeSchoolMenuShareSelected) {
        this.onTimeSchoolMenuShareSelected = onTimeSchoolMenuShareSelected;
    }

    private OnTimeSchoolMenuShareSelected onTimeSchoolMenuShareSelected;

    public TimeLineMenuShareView(Context context) {
        this(context, null);
    }

    public TimeLineMenuShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineMenuShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        init();
    }

    /**
     * 分享
     */
    private RelativeLayout fTimeline_main_info_share;
    private ImageView fTimeline_main_hand_main_share_top_img;
    private EditText fTimeline_main_hand_main_share_top_text_context;
    private TextView fTimeline_main_hand_main_share_top_info;

    private void init() {

        LogUtil.d("TimeLineMenuShareView_init");

        // Inflated without a parent and added only at the end of init, so the children are found
        // on the inflated root rather than through this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.timeline_hand_main_share, null);

        fTimeline_main_info_share = (RelativeLayout) view.findViewById(R.id.timeline_main_info_share);
        fTimeline_main_hand_main_share_top_img = (ImageView) view.findViewById(R.id.timeline_main_hand_main_share_top_img);
        fTimeline_main_hand_main_share_top_text_context = (EditText) view.findViewById(R.id.timeline_main_hand_main_share_top_text_context);
        fTimeline_main_hand_main_share_top_info = (TextView) view.findViewById(R.id.timeline_main_hand_main_share_top_info);

        fTimeline_main_info_share.setOnClickListener(this);
        fTimeline_main_hand_main_share_top_img.setOnClickListener(this);

        fTimeline_main_hand_main_share_top_text_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Shows the current length over 100, for example "37/100" for 37 characters; this
                // line only displays the count.
                fTimeline_main_hand_main_share_top_info.setText(fTimeline_main_hand_main_share_top_text_context.getText().length() + "/100");
            }
        });
        // Starts hidden; show makes it visible as its animation begins.
        setVisibility(INVISIBLE);
        addView(view);
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Slides the panel down from half its height above its place over ANIM_TIME; no listener is
     * notified when it ends.
     */
    public void show() {
        isShows = true;
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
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

    /**
     * Slides the panel up by half its height and sets it GONE when the animation finishes.
     */
    public void dismiss() {
        isShows = false;
        // 动画完成把view 消去 避免占用点击事件
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.5f);
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(anim);
    }

    @Override
    public void onClick(View view) {
        // A header tap dismisses first, so isShows is already false when index 0 is reported; an
        // image tap reports index 1 with the current state and leaves the panel open.
        switch (view.getId()) {
            case R.id.timeline_main_info_share: {
                dismiss();
                onTimeSchoolMenuShareSelected.onSelected(0, isShows);
            }
            break;
            case R.id.timeline_main_hand_main_share_top_img: {

                onTimeSchoolMenuShareSelected.onSelected(1, isShows);
            }
            break;
        }
    }

    /**
     * index is 0 for the share header and 1 for the image.
     */
    public interface OnTimeSchoolMenuShareSelected {
        void onSelected(int index, boolean isShow);
    }
}
