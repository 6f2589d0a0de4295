/*
 * Pull-to-refresh list that fills its header area with a top banner, three fixed header rows and a
 * hidden empty-state footer. initHeaderContext builds the banner (ListViewHeader: an ad pager over
 * a tappable background image) and the separate refresh indicator (RefreshViewHeader), whose 50dp
 * height is handed to the base class through getHeaderViewHeight and whose container through
 * getHeaderViewContent. setHeadPageData hands recommendation data to the pager and shows the
 * background image only when that data is null or empty. While refreshing, the indicator lights
 * one of three loading images every 400 ms until stateNormal clears its ani flag.
 */
package com.tordeza.timeschool.activity.view.activitylist;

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

public class TordezaActivityListView extends BaseRefreshXListView {
    public TordezaActivityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Banner added as the first header here; the accessors below read through it, so they need
     * initHeaderContext to have run.
     */
    ListViewHeader myListViewHeader;
    /**
     * Refresh indicator; it is not added as a list header here, only exposed through getHeaderView
     * and getHeaderViewContent.
     */
    RefreshViewHeader refreshViewHeader;

    public BaseRefreshXListViewHeader getHeaderView(){
        return refreshViewHeader;
    }

    @Override
    public void initHeaderContext(Context context) {
        myListViewHeader = new ListViewHeader(context);
        refreshViewHeader = new RefreshViewHeader(context);
        // Read once: nativeHeight is 50dp after RefreshViewHeader.initView has run, otherwise the
        // int default 0, and later changes are not picked up.
        mHeaderViewHeight = refreshViewHeader.getNativeHeight();
        addHeaderView(myListViewHeader);
        // The listener only unregisters itself at the first global layout; inside it,
        // getViewTreeObserver resolves to this list's observer, not the refresh header's.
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
    public void initHeaderAfterContext(Context context) {
        // Added after the banner in this order, so they show below it and above the adapter's
        // items.
        addHeaderView(LayoutInflater.from(context).inflate(R.layout.item_listview_activity_call, null));
        addHeaderView(LayoutInflater.from(context).inflate(R.layout.item_listview_activity_univ_query_data_item, null));
        addHeaderView(LayoutInflater.from(context).inflate(R.layout.item_listview_activity_univ_split_item, null));
        noContentView = LayoutInflater.from(context).inflate(R.layout.fragment_activity_no_content_view, null);
        addFooterView(noContentView);
        // The empty-state footer starts hidden; callers show it through getNoContentView.
        noContentView.setVisibility(View.GONE);
    }

    View noContentView;
    public View getNoContentView(){
        return noContentView;
    }

    @Override
    public View getHeaderViewContent(){
        // Returns the inflated layout inside the indicator, which initView attaches at height 0.
        return refreshViewHeader.getContainer();
    }
    int mHeaderViewHeight;
    @Override
    public int getHeaderViewHeight(){
        return  mHeaderViewHeight;
    }


    /**
     * A null or empty list shows the background image behind the pager; any other list hides it.
     * The list is passed to the pager unchanged, null included.
     */
    public void setHeadPageData(List<AppModelRecommendEntity> appModelRecommendList) {
        if (appModelRecommendList != null && appModelRecommendList.size() > 0) {
            this.getBackgroundImageView().setVisibility(View.GONE);
        } else {
            this.getBackgroundImageView().setVisibility(View.VISIBLE);
        }

        this.getPartyHeadPageViewPager().setDataList(appModelRecommendList);
    }

    public ImageView getBackgroundImageView(){
        return myListViewHeader.getBackgroundImageView();
    }
    public ViewAdPagerByListHead getPartyHeadPageViewPager(){
        return myListViewHeader.getPartyHeadPageViewPager();
    }

    @Override
    public  ListViewHeader getViewTopHeader(){
        return myListViewHeader;
    }

    /**
     * Banner header: the pager plus a background image that, when tapped, swaps to a random
     * drawable and plays a sound. images and raws are parallel lists, so index i picks both, and
     * they must keep the same length.
     */
    static class ListViewHeader extends LinearLayout {
        List<Integer> raws = new ArrayList<Integer>();
        List<Integer> images = new ArrayList<Integer>();

        public ListViewHeader(Context context) {
            this(context, null);
        }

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

            // Inflating with this as root attaches the layout to the header, so the findViewById
            // calls below search it.
            mContainer = LayoutInflater.from(context).inflate(R.layout.view_activity_list_head_item, this);
            partyHeadPageViewPager = (ViewAdPagerByListHead) findViewById(R.id.party_headPage_viewPager);
            backgroundImageView = (ImageView) findViewById(R.id.party_headPage_imageView);

            backgroundImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = 0;
                    do{
                        Random random = new Random();
                        // abs(nextInt()) % images.size() gives 0..size-1. Math.abs(Integer.MIN_VALUE)
                        // stays negative and gives a negative remainder, so the loop retries on a
                        // negative index.
                        index = Math.abs(random.nextInt()) % images.size();
                    }while(index < 0 || index >= images.size());
                    // The same index then selects the sound from raws, so activity_list_bg_k
                    // always pairs with animal_k.
                    backgroundImageView.setBackgroundResource(images.get(index));
                    final MainApplication context = MainApplication.getInstance();
                    context.soundPool(raws.get(index));
                }
            });
        }


        View mContainer;
        ViewAdPagerByListHead partyHeadPageViewPager;
        ImageView backgroundImageView;

        public ViewAdPagerByListHead getPartyHeadPageViewPager() {
            return partyHeadPageViewPager;
        }

        public ImageView getBackgroundImageView(){
            return backgroundImageView;
        }
    }

    /**
     * Refresh indicator: three loading images inside a container, animated while refreshing. Only
     * showRefreshing and stateNormal act; the other state callbacks are empty.
     */
    static class RefreshViewHeader extends BaseRefreshXListViewHeader {
        private LinearLayout mContainer;
        private int nativeHeight;

        public RefreshViewHeader(Context context) {
            this(context, null);
        }

        public RefreshViewHeader(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public View getContainer(){
            return mContainer;
        }
        @Override
        public void initView(Context context) {
            // Width MATCH_PARENT, height 0, so the container starts collapsed; nativeHeight
            // separately records 50dp, which the list uses as its header height.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_list_header, null);

            nativeHeight = ViewUtil.dip2px(context, 50);

            loading1Blue = (ImageView) mContainer.findViewById(R.id.activity_pic_loading1_blue);
            loading2Blue = (ImageView) mContainer.findViewById(R.id.activity_pic_loading2_blue);
            loading3Blue = (ImageView) mContainer.findViewById(R.id.activity_pic_loading3_blue);

            addView(mContainer, lp);
        }

        @Override
        public void showRefreshing(){
            // Starts at index 1, so the first tick, 400 ms later, lights the second image; later
            // ticks go 2, 0, 1 as index % 3 cycles.
            startAnimation(1);
        }
        @Override
        public void showBackView(){

        }

        @Override
        public void stateRefreshing(){

        }

        @Override
        public void stateReady(){

        }
        @Override
        public void stateNormal(){
            // Stops the loop: a tick already posted still updates the images once but does not
            // post another.
            setAni(false);
        }

        private ImageView loading1Blue, loading2Blue, loading3Blue;

        //开始动画
        private void startAnimation(final int index) {
            setAni(true);

            // Each tick runs on the UI thread 400 ms later, sets the images for index % 3 and
            // reposts itself with index + 1 while ani is true.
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
         * Loop flag: set by startAnimation, cleared by stateNormal, checked by each tick before it
         * reposts.
         */
        boolean ani = false;

        /**
         * 根据传入的position设置那个是可见的
         *
         * @param position the position, value:[0,1,2]
         */
        private void setViewVisibility(int position) {
            // Exactly one image shows its blue drawable and the other two gray; any other position
            // leaves the images as they are.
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
            }
        }

        synchronized public void setAni(boolean ani) {
            this.ani = ani;
        }

        /**
         * 50dp in pixels once initView has run; TordezaActivityListView stores it as its header
         * height.
         */
        public int getNativeHeight() {
            return nativeHeight;
        }
    }
}
