/*
 * Shows a menu panel with four option buttons and a background area, inflated straight into this
 * FrameLayout. A tap stores the chosen MenuTag in showTag and calls dismiss(). dismiss() slides
 * the panel up and, when the slide ends, hides it and passes showTag and isShows to the registered
 * listener. show() slides the panel back in, while dismiss(boolean) hides it at once and reports
 * showTag without animating.
 */
package com.tordeza.timeschool.activity.view.timeline;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

/**
 * 菜单View
 */
public class TimeLineMenuView extends FrameLayout implements View.OnClickListener {
    private final int ANIM_TIME = 250;
    //info_main
    private RelativeLayout fTimeline_main_info;
    private RelativeLayout shearMenu;
    private RelativeLayout hopeMenu;
    private RelativeLayout stateMenu;
    private RelativeLayout helpMenu;

    /**
     * Set by show() and dismiss(); dismiss(boolean) leaves it unchanged, so its callback reports
     * whatever value was last set.
     */
    private boolean isShows = false;

    private Context mContext;

    private OnTimeSchoolMenuSelected onTimeSchoolMenuSelected;

    /**
     * Menu choices with fixed codes 0 to 4; none stands for a tap on the background area.
     */
    public enum MenuTag {
        none(0), shear(1), hope(2), state(3), help(4);

        int code;

        public int getCode() {
            return code;
        }

        private MenuTag(int code) {
            this.code = code;
        }
    }

    /**
     * Must be set before any tap or dismiss, as the callbacks use it without a null check.
     */
    public void setOnTimeSchoolMenuSelected(OnTimeSchoolMenuSelected onTimeSchoolMenuSelected) {
        this.onTimeSchoolMenuSelected = onTimeSchoolMenuSelected;
    }

    public TimeLineMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineMenuView(Context context) {
        this(context, null);
    }

    public TimeLineMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        LogUtil.d("TimeLineMenuView_init");
        // Passing this as the root attaches the layout to the view at once, so no addView is
        // needed.
        View view = LayoutInflater.from(mContext).inflate(R.layout.timeline_hand_main, this);
        fTimeline_main_info = (RelativeLayout) view.findViewById(R.id.timeline_main_info);
        shearMenu = (RelativeLayout) view.findViewById(R.id.feed_create_share_iamges_btn);
        hopeMenu = (RelativeLayout) view.findViewById(R.id.feed_create_share_hope_btn);
        stateMenu = (RelativeLayout) view.findViewById(R.id.feed_create_share_state_btn);
        helpMenu = (RelativeLayout) view.findViewById(R.id.feed_create_share_help_btn);

        fTimeline_main_info.setOnClickListener(this);
        shearMenu.setOnClickListener(this);
        hopeMenu.setOnClickListener(this);
        stateMenu.setOnClickListener(this);
        helpMenu.setOnClickListener(this);

        // Starts hidden until show() is called.
        setVisibility(View.INVISIBLE);
    }


    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Both animations are built on first use and then reused, so each listener is attached only
     * once.
     */
    TranslateAnimation showAnim;
    TranslateAnimation dismiassAnim;

    /**
     * VISIBLE is set before the animation starts, as a GONE view isn't drawn and so never starts
     * one. Slides in from 30% of the view's height above.
     */
    public void show() {
        isShows = true;
        setVisibility(View.VISIBLE);
        if (showAnim == null) {
            //相对自身高度
            showAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -0.3f, TranslateAnimation.RELATIVE_TO_SELF, 0);
            showAnim.setDuration(ANIM_TIME);
            // Fill-after keeps the end position until onAnimationEnd clears the animation.
            showAnim.setFillAfter(true);
            showAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clearAnimation();
                }
            });
        }
        startAnimation(showAnim);
    }


    /**
     * Hides the panel instantly, with no animation, after hiding the keyboard when the context is
     * an Activity. If no item has been tapped yet, showTag is null, no branch matches and no
     * callback is made.
     */
    public void dismiss(boolean f) {
        if (mContext instanceof Activity) {
            SoftInputUtil.hideKeyBoard((Activity) mContext);
        }
        setVisibility(View.GONE);
        // Each branch passes its matching constant, so the call carries showTag itself.
        if (showTag == MenuTag.none) {
            onTimeSchoolMenuSelected.onSelected(MenuTag.none, isShows);
        } else if (showTag == MenuTag.shear) {
            onTimeSchoolMenuSelected.onSelected(MenuTag.shear, isShows);
        } else if (showTag == MenuTag.help) {
            onTimeSchoolMenuSelected.onSelected(MenuTag.help, isShows);
        } else if (showTag == MenuTag.hope) {
            onTimeSchoolMenuSelected.onSelected(MenuTag.hope, isShows);
        } else if (showTag == MenuTag.state) {
            onTimeSchoolMenuSelected.onSelected(MenuTag.state, isShows);
        }
    }

    /**
     * isShows is cleared before the slide starts, so the end callback always reports isShow false.
     */
    public void dismiss() {
        if (mContext instanceof Activity) {
            SoftInputUtil.hideKeyBoard((Activity) mContext);
        }
        isShows = false;
        if (dismiassAnim == null) {
            dismiassAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -0.15f);
            // Slides up by only 15% of the view's height, less than the 30% used when sliding in.
            dismiassAnim.setDuration(ANIM_TIME);
            dismiassAnim.setFillAfter(true);
            dismiassAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is hidden and the animation cleared before the listener is told
                    // which item was tapped; with showTag still null, nothing is reported.
                    setVisibility(View.GONE);
                    clearAnimation();
                    if (showTag == MenuTag.none) {
                        onTimeSchoolMenuSelected.onSelected(MenuTag.none, isShows);
                    } else if (showTag == MenuTag.shear) {
                        onTimeSchoolMenuSelected.onSelected(MenuTag.shear, isShows);
                    } else if (showTag == MenuTag.help) {
                        onTimeSchoolMenuSelected.onSelected(MenuTag.help, isShows);
                    } else if (showTag == MenuTag.hope) {
                        onTimeSchoolMenuSelected.onSelected(MenuTag.hope, isShows);
                    } else if (showTag == MenuTag.state) {
                        onTimeSchoolMenuSelected.onSelected(MenuTag.state, isShows);
                    }
                }
            });
        }
        startAnimation(dismiassAnim);
    }

    /**
     * null until the first tap and kept across later show() calls; both dismiss methods read it
     * when reporting to the listener.
     */
    MenuTag showTag = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A background tap reports MenuTag.none twice, both times with isShow false: right
            // away here, and again when the dismiss animation ends.
            case R.id.timeline_main_info:
                showTag = MenuTag.none;
                dismiss();
                onTimeSchoolMenuSelected.onSelected(MenuTag.none, isShows);
                break;
            case R.id.feed_create_share_iamges_btn:
                // showTag is set before dismiss() because the animation end callback reads it to
                // decide what to report.
                showTag = MenuTag.shear;
                dismiss();
                break;
            case R.id.feed_create_share_hope_btn:
                showTag = MenuTag.hope;
                dismiss();
                break;
            case R.id.feed_create_share_state_btn:
                showTag = MenuTag.state;
                dismiss();
                break;
            case R.id.feed_create_share_help_btn:
                showTag = MenuTag.help;
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Every call made from onClick or dismiss() has isShow false; a call from dismiss(boolean)
     * carries whatever isShows was last set to.
     */
    public interface OnTimeSchoolMenuSelected {
        /**
         * type 当前选中类型
         * isShow 是否显示
         */
        public void onSelected(MenuTag type, boolean isShow);
    }
}
