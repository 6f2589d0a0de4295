/*
 * Shows a six-page swipeable intro before login. Pages 0 to 4 each get their own background,
 * picture and two captions, and page 5 keeps the layout's defaults. Swiping onto page 5 saves the
 * "LOGIN_GUIDE" flag, opens LoginActivity with a slide transition and closes this screen.
 */
package com.tordeza.timeschool.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.activity.timeline.adapter.TimeLineViewPagerAdapter;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    /**
     * Pager holding the intro pages; assigned in init and given its adapter and page listener
     * there.
     */
    private ViewPager mTabPager;

    @Override
    public int getLayout() {
        return R.layout.gudie_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        LayoutInflater mLi = LayoutInflater.from(this);
        mTabPager = (ViewPager) findViewById(R.id.tabpager);
        View view;

        ArrayList<View> views = new ArrayList<View>();
        // Builds six pages, but only indices 0 to 4 match a branch below. Index 5 falls through
        // every branch, so its page shows whatever the layout sets by default.
        for (int i = 0; i < 6; i++) {
            // Each pass inflates a fresh page, so no view is shared between positions.
            view = mLi.inflate(R.layout.gudie, null);

            ImageView image = (ImageView) view.findViewById(R.id.guide_view);
            RelativeLayout relbg = (RelativeLayout)view.findViewById(R.id.guide_view_rel);
            TextView tex01 = (TextView) view.findViewById(R.id.guide_view_tex01);
            TextView tex02 = (TextView) view.findViewById(R.id.guide_view_tex02);

            if (i == 0) {
                relbg.setBackgroundResource(R.drawable.common_pic_intbg1);
                image.setImageResource(R.drawable.common_pic_int1);
                tex01.setText("专属于学生的即时社交平台");
                tex02.setText("发现邻近学校的学生");
            } else if (1 == i) {
                relbg.setBackgroundResource(R.drawable.common_pic_intbg2);
                image.setImageResource(R.drawable.common_pic_int2);
                tex01.setText("以匿名方式“赞”或者“跳过”");
                tex02.setText("推荐的学生");
            } else if (2 == i) {
                relbg.setBackgroundResource(R.drawable.common_pic_intbg3);
                image.setImageResource(R.drawable.common_pic_int3);
                tex01.setText("若你“赞过”的人也“赞”你");
                tex02.setText("则配对成功");
            } else if (3 == i) {
                relbg.setBackgroundResource(R.drawable.common_pic_intbg4);
                image.setImageResource(R.drawable.common_pic_int4);
                tex01.setText("用全银河系最萌的表情聊天");
                tex02.setText("感觉萌萌哒");
            } else if (4 == i) {
                relbg.setBackgroundResource(R.drawable.common_pic_intbg5);
                image.setImageResource(R.drawable.common_pic_int5);
                tex01.setText("全新的互动方式");
                tex02.setText("更深入的互动体验");
            }
            // Pages are added in loop order, so a page's index in this list is its pager position,
            // which the listener below relies on.
            views.add(view);

        }

        TimeLineViewPagerAdapter mPagerAdapter = new TimeLineViewPagerAdapter(this, views);
        mTabPager.setAdapter(mPagerAdapter);
        // Only onPageSelected does any work; the scroll callbacks are left empty.
        mTabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // the last (blank) page ends the guide and opens login
                if (5 == i) {
                    // The flag is written before the login screen starts, so it is already stored
                    // once the guide has been seen through to the end.
                    SharePreferenceUtil.getInstence(GuideActivity.this).saveSharedPreferences("LOGIN_GUIDE", true);
                    Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // The transition override comes right after startActivity so that it applies
                    // to the switch into LoginActivity.
                    overridePendingTransition(R.anim.umeng_fb_slide_in_from_right,
                            R.anim.umeng_fb_slide_out_from_left);
                    // Finishing removes the guide from the back stack, so pressing back from login
                    // does not land on the blank last page.
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
