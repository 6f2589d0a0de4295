/*
 * A refreshable list view that supplies its base class with two headers. ListViewHeader sits at
 * the top of the list and holds a pager of recommended items plus a clickable background picture.
 * RefreshViewHeader is the pull-to-refresh strip, and while refreshing it cycles three loading
 * dots. initHeaderContext creates both headers and records the refresh height, and the overridden
 * getters hand them back afterwards. setHeadPageData decides whether the pager data or the
 * background picture is visible.
 */
package com.tordeza.timeschool.activity.view.tordeza.listview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.ViewAdPagerByListHead;
import com.tordeza.timeschool.activity.view.xlistview.BaseRefreshXListView;
import com.tordeza.timeschool.activity.view.xlistview.BaseRefreshXListViewHeader;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChogicePartyListView extends BaseRefreshXListView {
    public ChogicePartyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both headers and the stored height stay null or zero until initHeaderContext runs, so every
     * getter here depends on it having been called first.
     */
    RefreshViewHeader refreshViewHeader;
    ListViewHeader myListViewHeader;
    int mHeaderViewHeight;

    @Override
    public BaseRefreshXListViewHeader getHeaderView() {
        return refreshViewHeader;
    }

    @Override
    public void initHeaderContext(Context context) {
        myListViewHeader = new ListViewHeader(context);
        refreshViewHeader = new RefreshViewHeader(context);
        // The height comes from the fixed 50dp value that RefreshViewHeader computes in initView,
        // not from a measured layout.
        mHeaderViewHeight = refreshViewHeader.getNativeHeight();
        // Only the top header is added as a list header here; the refresh header is only handed
        // out through getHeaderView and getHeaderViewContent.
        addHeaderView(myListViewHeader);
        // The listener does no work except unregistering itself on the first global layout.
        getHeaderView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
    }

    @Override
    public View getHeaderViewContent() {
        return refreshViewHeader.getContainer();
    }

    @Override
    public int getHeaderViewHeight() {
        return mHeaderViewHeight;
    }

    /**
     * A null or empty list shows the background picture and a non-empty one hides it. The list is
     * passed to the pager in both cases, including null.
     */
    public void setHeadPageData(List<AppModelRecommendEntity> appModelRecommendList) {
        if (appModelRecommendList != null && appModelRecommendList.size() > 0) {
            getBackgroundImageView().setVisibility(View.GONE);
        }else {
            getBackgroundImageView().setVisibility(View.VISIBLE);
        }
        getPartyHeadPageViewPager().setDataList(appModelRecommendList);
    }

    public ImageView getBackgroundImageView() {
        return myListViewHeader.getBackgroundImageView();
    }

    public ViewAdPagerByListHead getPartyHeadPageViewPager() {
        return myListViewHeader.getPartyHeadPageViewPager();
    }

    @Override
    public ListViewHeader getViewTopHeader() {
        return myListViewHeader;
    }

    /**
     * Top header built from party_list_head_item; it exposes its pager and background picture to
     * the outer view.
     */
    static class ListViewHeader extends LinearLayout {
        View mContainer;
        ViewAdPagerByListHead partyHeadPageViewPager;
        ImageView backgroundImageView;
        /**
         * raws and images are parallel lists of nine entries each. The same index pairs a
         * background picture with its sound.
         */
        List<Integer> raws = new ArrayList<>();
        List<Integer> images = new ArrayList<>();

        public ListViewHeader(Context context, AttributeSet attrs) {
            super(context, attrs);
            images.add(R.drawable.activity_list_bg_0);
            images.add(R.drawable.activity_list_bg_1);
            images.add(R.drawable.activity_list_bg_2);
            images.add(R.drawable.activity_list_bg_3);
            images.add(R.drawable.activity_list_bg_4);
            images.add(R.drawable.activity_list_bg_5);
            images.add(R.drawable.activity_list_bg_6);
            images.add(R.drawable.activity_list_bg_7);
            images.add(R.drawable.activity_list_bg_8);

            raws.add(R.raw.animal_0);
            raws.add(R.raw.animal_1);
            raws.add(R.raw.animal_2);
            raws.add(R.raw.animal_3);
            raws.add(R.raw.animal_4);
            raws.add(R.raw.animal_5);
            raws.add(R.raw.animal_6);
            raws.add(R.raw.animal_7);
            raws.add(R.raw.animal_8);
            // Inflating with this header as the parent attaches the layout to it, which is why
            // findViewById on this header finds the pager and picture.
            mContainer = LayoutInflater.from(context).inflate(
                    R.layout.party_list_head_item, this);
            partyHeadPageViewPager = (ViewAdPagerByListHead) findViewById(R.id.party_headPage_viewPager);
            backgroundImageView = (ImageView) findViewById(R.id.party_headPage_imageView);
            backgroundImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pick a random background and play the matching sound
                    int index = 0;
                    do {
                        Random random = new Random();
                        // Math.abs(Integer.MIN_VALUE) stays negative and gives a negative
                        // remainder. The loop draws again in that case, so the index used is
                        // always a valid position in both lists.
                        index = Math.abs(random.nextInt()) % images.size();
                    } while (index < 0 || index >= images.size());
                    // One index is used for both lists, so the picture shown and the sound played
                    // always belong together.
                    backgroundImageView.setBackgroundResource(images.get(index));
                    MainApplication.getInstance().soundPool(raws.get(index));
                }
            });
        }

        public ListViewHeader(Context context) {
            this(context, null);
        }

        public ViewAdPagerByListHead getPartyHeadPageViewPager() {
            return this.partyHeadPageViewPager;
        }

        public ImageView getBackgroundImageView() {
            return this.backgroundImageView;
        }

    }

    /**
     * Refresh header with three loading dots that light up one at a time while a refresh is shown.
     */
    static class RefreshViewHeader extends BaseRefreshXListViewHeader {
        private int nativeHeight;
        private LinearLayout mContainer;
        private ImageView loading1Blue;
        private ImageView loading2Blue;
        private ImageView loading3Blue;
        /**
         * While true, each animation step schedules the next one; stateNormal clears it.
         */
        boolean ani = false;

        public RefreshViewHeader(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RefreshViewHeader(Context context) {
            this(context, null);
        }

        @Override
        public View getContainer() {
            return this.mContainer;
        }

        @Override
        public void initView(Context context) {
            // The container is added with zero height, so the strip takes no space until its
            // height is changed.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.refresh_list_header, null);
            // 50dp is converted to pixels for this screen's density; getNativeHeight reports this
            // value.
            nativeHeight = ViewUtil.dip2px(context, 50);
            loading1Blue = (ImageView) mContainer.findViewById(R.id.activity_pic_loading1_blue);
            loading2Blue = (ImageView) mContainer.findViewById(R.id.activity_pic_loading2_blue);
            loading3Blue = (ImageView) mContainer.findViewById(R.id.activity_pic_loading3_blue);
            addView(mContainer, lp);
        }

        @Override
        public void showRefreshing() {
            // The chain starts at index 1, so the first change, 400 ms later, lights the second
            // dot.
            startAnimation(1);
        }

        @Override
        public void showBackView() {}

        @Override
        public void stateRefreshing() {}

        @Override
        public void stateReady() {}

        @Override
        public void stateNormal() {
            setAni(false);
        }

        /**
         * Each run sets the dots for index % 3 and then, if ani is still true, posts the next
         * index. For example, indexes 1, 2, 3, 4 light dots 2, 3, 1, 2. After setAni(false), a
         * step that is already posted still updates the dots once before the chain ends.
         */
        private void startAnimation(final int index) {
            setAni(true);
            mContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setViewVisibility(index % 3);
                    if (ani) {
                        startAnimation(index + 1);
                    }
                }
            }, 400);
        }

        /**
         * Positions 0 to 2 each turn exactly one dot blue and the other two gray; any other value
         * leaves the images unchanged.
         */
        private void setViewVisibility(int position) {
            switch (position) {
                case 0:
                    loading1Blue.setImageResource(R.drawable.activity_pic_loading1_blue);
                    loading2Blue.setImageResource(R.drawable.activity_pic_loading2_gray);
                    loading3Blue.setImageResource(R.drawable.activity_pic_loading3_gray);
                    break;
                case 1:
                    loading1Blue.setImageResource(R.drawable.activity_pic_loading1_gray);
                    loading2Blue.setImageResource(R.drawable.activity_pic_loading2_blue);
                    loading3Blue.setImageResource(R.drawable.activity_pic_loading3_gray);
                    break;
                case 2:
                    loading1Blue.setImageResource(R.drawable.activity_pic_loading1_gray);
                    loading2Blue.setImageResource(R.drawable.activity_pic_loading2_gray);
                    loading3Blue.setImageResource(R.drawable.activity_pic_loading3_blue);
                    break;
                default:
                    break;
            }
        }

        /**
         * Called both from startAnimation and from stateNormal; the flag is read without locking
         * in the posted runnable.
         */
        public synchronized void setAni(boolean ani) {
            this.ani = ani;
        }

        /**
         * Returns the pixel height set in initView, or 0 if initView has not run yet.
         */
        public int getNativeHeight() {
            return nativeHeight;
        }
    }
}
