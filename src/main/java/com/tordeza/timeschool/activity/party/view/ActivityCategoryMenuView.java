/*
 * A slide-down panel that lists party categories in a flow layout. It is filled from the local
 * category table and refreshed when a category response arrives over EventBus. Construction
 * inflates the layout into the view itself, posts a category request, starts the panel invisible
 * and loads any categories already stored. toggleMenu opens or closes the panel with a 400 ms
 * vertical slide and swaps the arrow image it is given, and tapping the obstruction view closes
 * the panel with that same image. A Listener hears when each slide finishes, and getIds returns
 * the adapter's ids.
 */
package com.tordeza.timeschool.activity.party.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.party.adapter.PartyCategoryAdapter;
import com.tordeza.timeschool.activity.view.timeline.TimeLineObstructionsView;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeEvent;
import com.tordeza.timeschool.utils.LogUtil;
import com.liangfeizc.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCategoryMenuView extends RelativeLayout implements View.OnClickListener {
    /**
     * Optional callbacks; every call site checks for null first.
     */
    Listener listener;
    /**
     * Inflating with this as root returns this same view, so contextView is the menu itself and
     * the clearAnimation calls below act on the animated view.
     */
    View contextView;
    TimeLineObstructionsView party_info_category_obstructions;
    /**
     * Arrow image last passed to toggleMenu, reused when the obstruction view is tapped.
     */
    ImageView mpImageView;

    private Context mContext;
    private final int ANIM_TIME = 400;


    public ActivityCategoryMenuView(Context context) {
        this(context, null);
    }

    public ActivityCategoryMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityCategoryMenuView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();

    }

    private void init() {
        contextView = LayoutInflater.from(mContext).inflate(R.layout.view_activity_category, this);
        party_info_category_obstructions = (TimeLineObstructionsView) findViewById(R.id.party_info_category_obstructions);
        party_info_category_obstructions.setListener(new TimeLineObstructionsView.Listener() {
            @Override
            public void onClick() {
                dismiss(mpImageView);
            }
        });
        categoriesFlowView = (FlowLayout) findViewById(R.id.party_category_list);
        // Registration happens in onAttachedToWindow, so a response reaches onEventMainThread only
        // if it is posted after this view is attached; the refreshView call below shows categories
        // that are already stored.
        EventBus.getDefault().post(new HttpActivityTypeEvent.RequestEvent());
        // Starting hidden makes isShow false, so the first toggleMenu slides the panel in.
        setVisibility(View.INVISIBLE);
        refreshView();
        // The empty onClick still makes the panel clickable, so taps on its background are
        // consumed by the panel.
        setOnClickListener(this);
    }

    private List<PartyCategoryEntity> mCategoryEntities;

    /**
     * Reads categories from the local table. A null or empty result keeps the current list and
     * adapter, and any exception is only logged.
     */
    public void refreshView() {
        try {
            List<PartyCategoryEntity> list = PartyCategoryDaoImpl.getInstance().findListQueryCategory();
            if (list != null && list.size() > 0) {
                mCategoryEntities = list;
                setFlowView();
            }
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }

    private PartyCategoryAdapter mPartyCategoryAdapter;
    private FlowLayout categoriesFlowView;

    /**
     * A fresh adapter is built on every refresh, and its onQuery runs one second later on the UI
     * thread through the flow layout's message queue.
     */
    private void setFlowView() {
        mPartyCategoryAdapter = new PartyCategoryAdapter(mContext, mCategoryEntities, categoriesFlowView);
        mPartyCategoryAdapter.notifyDataSetChanged();
        categoriesFlowView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPartyCategoryAdapter.onQuery();
            }
        }, 1000l);
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void show(ImageView imageView) {
        imageView.setImageResource(R.drawable.activity_pic_up);
        // Slides down from one own height above to the resting position. The view becomes visible
        // as the slide starts, so isShow is already true during the 400 ms.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        anim.setDuration(ANIM_TIME);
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
                clearAnimation();
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        contextView.startAnimation(anim);
    }

    public void dismiss(ImageView imageView) {
        imageView.setImageResource(R.drawable.activity_pic_down);
        // Slides up by one own height. The view is set to GONE only at the end, so a toggle during
        // the slide still sees it as shown.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                clearAnimation();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        contextView.startAnimation(anim);
    }

    public void onRefresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void toggleMenu(ImageView imageView) {
        mpImageView = imageView;
        if (isShow()) {
            dismiss(imageView);
        } else {
            show(imageView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so a detached view stops getting
        // category responses.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);

    }

    public interface Listener {
        void onShow();
        void onDismiss();
        void onRefresh();
    }

    @Override
    public void onClick(View v) {
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityTypeEvent.ResponseEvent event) {
        try {
            // On success the categories are reread from the local table; otherwise the response
            // code is shown as a toast. Exceptions from either path are swallowed.
            if (event.isSuccess()) {
                refreshView();
            } else {
                TordezaCode.makeToast(mContext, event.getCode());
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns an empty list until categories have been loaded at least once, since the adapter is
     * only created in setFlowView.
     */
    public List<String> getIds() {
        if (mPartyCategoryAdapter == null) {
            return new ArrayList<String>();
        }
        return mPartyCategoryAdapter.getIds();

    }
}
