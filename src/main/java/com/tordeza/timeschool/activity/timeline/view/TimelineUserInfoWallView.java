/*
 * Header wall that pages through user info views in a ViewPager, with a row of three dot buttons.
 * The constructor builds the first two pages, wires the adapter and installs one page listener.
 * That listener checks the dot for the selected page, fades the hint overlay while the first page
 * is dragged, and forwards every callback to the optional Listener. setUserInfo pushes the entity
 * into all three page views and adds or removes the intro page depending on whether an intro
 * exists.
 */
package com.tordeza.timeschool.activity.timeline.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.timeline.adapter.TimeLineViewPagerAdapter;
import com.tordeza.timeschool.activity.view.timeline.TimeLineViewPagerView;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

import java.util.ArrayList;

public class TimelineUserInfoWallView extends FrameLayout {

    private TimeLineUserInfoWallOneView userInfoWallOne;
    private TimeLineUserInfoWallTwoView userInfoWallTwo;
    private TimeLineUserInfoWallThreeView userInfoWallThree;

    private TimeLineViewPagerView mTabPagerTop;

    private RadioButton pointOne;
    private RadioButton pointTwo;
    private RadioButton pointThree;

    Context mContext;

    ImageView back;
    ImageView backOne;

    /**
     * Last alpha computed while scrolling; it is written here but not read within this class.
     */
    int alpha;

    /**
     * Offset in pixels from the previous onPageScrolled call on page 0, used as the input for the
     * next alpha step.
     */
    int lastValue = 0;

    /**
     * Index of the last selected page; the fade runs only while it is below 2.
     */
    int nowPoint = 0;

    int screenWidth;

    /**
     * Backing list shared with the adapter. It is changed in place, so each change must be
     * followed by notifyDataSetChanged.
     */
    ArrayList<View> pagesDataList;

    TimeLineViewPagerAdapter adapter;

    Listener listener;

    UserInfoEntity userInfo;

    int userId;

    public TimelineUserInfoWallView(Context context) {
        this(context, null);
    }

    public TimelineUserInfoWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_timeline_userinfo_wall, this);


        pointOne = (RadioButton) view.findViewById(R.id.point_one);
        pointTwo = (RadioButton) view.findViewById(R.id.point_two);
        pointThree = (RadioButton) view.findViewById(R.id.point_three);

        userInfoWallOne = new TimeLineUserInfoWallOneView(context);
        userInfoWallTwo = new TimeLineUserInfoWallTwoView(context);
        userInfoWallThree = new TimeLineUserInfoWallThreeView(context);

        mTabPagerTop = (TimeLineViewPagerView) view.findViewById(R.id.tabpager_fortop);

        // Only pages one and two are added here; page three joins later through setUserInfo when
        // the entity has an intro.
        pagesDataList = new ArrayList<View>();
        pagesDataList.add(userInfoWallOne);
        pagesDataList.add(userInfoWallTwo);

        adapter = new TimeLineViewPagerAdapter(context, pagesDataList);
        mTabPagerTop.setAdapter(adapter);

        back = (ImageView) findViewById(R.id.timeline_userinfo_wall_cover);

        backOne = (ImageView) findViewById(R.id.timeline_userinfo_wall_hint);
        // The hint overlay starts fully transparent and becomes visible only through the scroll
        // fade.
        backOne.getBackground().setAlpha(0);

        // Divisor for the fade; its value comes from getDeviceDISWhite.
        screenWidth = TordezaDeviceUtil.getDeviceDISWhite(context);

        mTabPagerTop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                nowPoint = position;
                if (position == 0) {
                    pointOne.setChecked(true);
                } else if (position == 1) {
                    pointTwo.setChecked(true);
                } else if (position == 2) {
                    pointThree.setChecked(true);
                }
                if (listener != null) listener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // fade the hint overlay in while swiping away from the first page
                if (nowPoint < 2) {
                    if (position == 0) {
                        // Scales the previous offset to 0–255, then takes 60 percent of it, so the
                        // overlay tops out near 153. With screenWidth 1080 and lastValue 540: 540
                        // * 255 / 1080 = 127, then 127 * 60 / 100 = 76.
                        int s = (lastValue * 255 / screenWidth);
                        s = s * 60 / 100;
                        // A zero previous offset leaves the overlay alpha as it was, so settling
                        // back on page 0 keeps the last faded value.
                        if (lastValue != 0) {
                            backOne.getBackground().setAlpha(s);
                        }
                        alpha = s;
                        lastValue = positionOffsetPixels;
                    }
                }
                if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        });
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * userInfo must be non-null, since its intro is read directly. The entity is stored only after
     * the pages are updated.
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        userInfoWallOne.setData(userInfo);
        userInfoWallTwo.setData(userInfo);
        userInfoWallThree.setData(userInfo);
        if (userInfo.getIntro() == null || "".equals(userInfo.getIntro())) {
            // List.remove returns true only when the page was present, so the adapter is refreshed
            // only on a real change. The third dot is hidden either way.
            if (pagesDataList.remove(userInfoWallThree)) adapter.notifyDataSetChanged();
            pointThree.setVisibility(View.GONE);
        } else {
            // The third page is appended when its dot is hidden, as after an earlier removal, or
            // when the list already holds more than three entries. With the dot visible and three
            // pages, nothing is added, so repeat calls with an intro do not duplicate the page.
            if (pointThree.getVisibility() == View.GONE || pagesDataList.size() > 3) {
                pagesDataList.add(userInfoWallThree);
                adapter.notifyDataSetChanged();
                pointThree.setVisibility(View.VISIBLE);
            }
        }
        this.userInfo = userInfo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        // Only page one takes the user id; the other pages get their data from setUserInfo.
        userInfoWallOne.setUserId(userId);
        this.userId = userId;
    }

    public ViewPager getTabPagerTop() {
        return mTabPagerTop;
    }

    public void setTabPagerTop(TimeLineViewPagerView mTabPagerTop) {
        this.mTabPagerTop = mTabPagerTop;
    }

    public TimeLineUserInfoWallTwoView getUserInfoWallTwo() {
        return userInfoWallTwo;
    }

    public void setUserInfoWallTwo(TimeLineUserInfoWallTwoView userInfoWallTwo) {
        this.userInfoWallTwo = userInfoWallTwo;
    }

    public TimeLineUserInfoWallOneView getUserInfoWallOne() {
        return userInfoWallOne;
    }

    public void setUserInfoWallOne(TimeLineUserInfoWallOneView userInfoWallOne) {
        this.userInfoWallOne = userInfoWallOne;
    }

    public TimeLineUserInfoWallThreeView getUserInfoWallThree() {
        return userInfoWallThree;
    }

    public void setUserInfoWallThree(TimeLineUserInfoWallThreeView userInfoWallThree) {
        this.userInfoWallThree = userInfoWallThree;
    }

    public ImageView getBackGroundImageView() {
        return back;
    }

    public void setBack(ImageView back) {
        this.back = back;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Mirrors the three ViewPager.OnPageChangeListener callbacks, each called after the wall's own
     * handling.
     */
    public interface Listener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

}
