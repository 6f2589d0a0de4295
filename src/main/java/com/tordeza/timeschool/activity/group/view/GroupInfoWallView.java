/*
 * Shows a two-page group header pager: page 0 holds the logo and name view, and page 1 the
 * description view. Two radio-button dots mark the current page. setGroupEntity pushes the entity
 * into both pages, while setUserId reaches only page 0. The pager's change listener updates the
 * dots and fades an overlay's background while page 0 is dragged. It then forwards each event to
 * the optional Listener. nowPoint and lastValue carry state from one callback to the next.
 */
package com.tordeza.timeschool.activity.group.view;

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
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

import java.util.ArrayList;

public class GroupInfoWallView extends FrameLayout {

    /**
     * Holds the last alpha computed in onPageScrolled, whether or not it was applied.
     */
    int alpha;

    ChatGroupEntity groupEntity;
    //群信息界面
    private GroupInfoWallOneView userInfoWallOne;
    //群简介界面
    private GroupInfoWallTwoView userInfoWallTwo;
    //包含群信息界面和群简介界面的viewPager
    private TimeLineViewPagerView mTabPagerTop;
    /*viewPagerData*/
    ArrayList<View> pagesDataList;
    TimeLineViewPagerAdapter adapter;

    private RadioButton pointOne;
    private RadioButton pointTwo;
    ImageView backOne;
    int userId;

    //背景图
    ImageView back;

    /**
     * Pixel offset from the previous scroll callback; the fade uses this older value, so it trails
     * the drag by one callback.
     */
    int lastValue = 0;
    int nowPoint = 0;
    /**
     * Serves as the full-drag width that maps an offset onto the 0 to 255 alpha range.
     */
    int screenWidth;
    Context mContext;

    /**
     * Mirrors ViewPager.OnPageChangeListener, so a host can follow the pager; each call arrives
     * after this view's own handling.
     */
    public interface Listener {
        void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    Listener listener;

    public GroupInfoWallView(Context context) {
        this(context, null);
    }

    public GroupInfoWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_group_wall, this);
        //点
        pointOne = (RadioButton) view.findViewById(R.id.point_one);
        pointTwo = (RadioButton) view.findViewById(R.id.point_two);
        //初始化下面ViewPager的两个Page
        userInfoWallOne = new GroupInfoWallOneView(context);
        userInfoWallTwo = new GroupInfoWallTwoView(context);

        mTabPagerTop = (TimeLineViewPagerView) view.findViewById(R.id.tabpager_fortop);
        pagesDataList = new ArrayList<View>();
        pagesDataList.add(userInfoWallOne);
        pagesDataList.add(userInfoWallTwo);
        // List order fixes the page indices, 0 for info and 1 for description, which the dot and
        // fade logic below depend on.
        adapter = new TimeLineViewPagerAdapter(context, pagesDataList);
        mTabPagerTop.setAdapter(adapter);

        back = (ImageView) findViewById(R.id.timeline_userinfo_wall_cover);
        backOne = (ImageView) findViewById(R.id.timeline_userinfo_wall_hint);
        // The overlay starts fully transparent; the layout must give this image a background, or
        // getBackground returns null here.
        backOne.getBackground().setAlpha(0);

        screenWidth = TordezaDeviceUtil.getDeviceDISWhite(context);

        mTabPagerTop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int tag) {

                nowPoint = tag;

                // Only indices 0 and 1 move the dots, matching the two pages in the adapter.
                if (tag==0){
                    pointOne.setChecked(true);
                }else if (tag==1){
                    pointTwo.setChecked(true);
                }
                if (listener != null) {
                    listener.onPageSelected(tag);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // With two pages nowPoint is 0 or 1, so this runs whenever position is 0, that is,
                // while moving between page 0 and page 1.
                if (nowPoint < 2 && position == 0) {
                /*获取滑动距离*/
                    int s = lastValue * 255 / screenWidth;
                    s = s * 60 / 100;//取60%，达到渐变透明度的效果
                    // A zero previous offset skips the update, so the drawable keeps whatever
                    // alpha it last received.
                    if (lastValue != 0) {
                        backOne.getBackground().setAlpha(s);
                    }
                    alpha = s;
                    lastValue = positionOffsetPixels;
                }
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });

    }

    public ChatGroupEntity getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(ChatGroupEntity groupEntity) {
        // Both pages are filled before the field is stored; page 0's setData reads the entity
        // without a null check.
        userInfoWallOne.setData(groupEntity);
        userInfoWallTwo.setData(groupEntity);
        this.groupEntity = groupEntity;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        userInfoWallOne.setUserId(userId);
        this.userId = userId;
    }

    public ViewPager getTabPagerTop() {
        return mTabPagerTop;
    }

    /**
     * Only the field is replaced; the inflated pager stays in the layout with the adapter and
     * change listener set in the constructor.
     */
    public void setTabPagerTop(TimeLineViewPagerView mTabPagerTop) {
        this.mTabPagerTop = mTabPagerTop;
    }

    public GroupInfoWallTwoView getUserInfoWallTwo() {
        return userInfoWallTwo;
    }

    public void setUserInfoWallTwo(GroupInfoWallTwoView userInfoWallTwo) {
        this.userInfoWallTwo = userInfoWallTwo;
    }

    public GroupInfoWallOneView getUserInfoWallOne() {
        return userInfoWallOne;
    }

    /**
     * pagesDataList still holds the original page, so the pager keeps showing it while
     * setGroupEntity and setUserId write to the replacement.
     */
    public void setUserInfoWallOne(GroupInfoWallOneView userInfoWallOne) {
        this.userInfoWallOne = userInfoWallOne;
    }

    public void setBack(ImageView back) {
        this.back = back;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * May be null; every callback checks for null before forwarding.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
