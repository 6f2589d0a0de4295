/*
 * Shows recommended users decoded from the "usersJson" extra as pages of six in a ViewPager. The
 * first twelve users are marked as shared and mixed in with the rest. Arrow buttons and four radio
 * indicators follow the current page. OK collects selections from every page view. If enough users
 * are selected, it posts RequesFollwMultiEvent and waits for ResponseFollwMultiEvent, which on
 * success restarts into LauncherActivity. Otherwise a dialog shows how many more users are needed.
 */
package com.tordeza.timeschool.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.register.view.RegisterRecommentUsersPageView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaLogin;
import com.tordeza.timeschool.manager.contacts.event.RequesFollwMultiEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseFollwMultiEvent;
import com.tordeza.timeschool.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterRecommentUsersActivity extends EventActivity{

    /**
     * Used only to compute the "how many more" number in the dialog; the pass threshold is
     * minFollow.
     */
    private int maxSelector = 12;
    List<UserInfoEntity> users = new ArrayList<>();
    @Bind(R.id.point_one)
    RadioButton pointOne;
    @Bind(R.id.point_two)
    RadioButton pointTwo;
    @Bind(R.id.point_three)
    RadioButton pointThree;
    @Bind(R.id.point_four)
    RadioButton pointFour;
    @Bind(R.id.users_viewpager)
    ViewPager usersViewPager;

    MyViewPageAdapter adapter;

    int minFollow = 12;


    int showPageIndex = 0;
    /**
     * Used for the page count, while the page-filling loop uses a literal 6, so the two must
     * change together.
     */
    int pageItmeCount = 6;

    /**
     * Stays 0 when no users were decoded, which keeps onArrowRight from moving the pager.
     */
    int pageCount;
    List<RegisterRecommentUsersPageView> pages;

    Handler handler;
    @Bind(R.id.background)
    LoginBackgroundView bacground;
    @Override
    public int getLayout() {
        return R.layout.activity_register_recommend_users;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String userJson = getIntent().getStringExtra("usersJson");
        pages = new ArrayList<>();
        try {
            // A missing or empty extra builds no pages and sets no adapter.
            if (userJson != null && !"".equals(userJson)) {
                Gson gson = new Gson();
                users = gson.fromJson(userJson, new TypeToken<List<UserInfoEntity>>() {
                }.getType());
                // the first 12 users are preselected, the rest are interleaved between them
                List<UserInfoEntity> users1 = new ArrayList<>();
                // Receives every user past index 11.
                List<UserInfoEntity> users2 = new ArrayList<>();
                if(users!=null&&users.size()>0){
                    int i = 0;
                    for(UserInfoEntity u:users){
                        if(i<12){
                            u.setShared(true);
                            users1.add(u);
                        }else{
                            users2.add(u);
                        }
                        i++;
                    }
                }

                // Interleaves preselected and other users. For example, 15 users u0..u14 give
                // u0,u12,u1,u13,u2,u14,u3,u4,...,u11. With 12 or fewer users the order is
                // unchanged.
                List<UserInfoEntity> tempUsers = new ArrayList<>();
                for(UserInfoEntity u:users1){
                    tempUsers.add(u);
                    if(users2.size()>0){
                        tempUsers.add(users2.get(0));
                        users2.remove(0);
                    }
                }
                tempUsers.addAll(users2);
                if(users!=null&&users.size()>0){
                    // Rounds up so a partial page is kept: 15 users give ceil(2.5) = 3 pages
                    // holding 6, 6 and 3.
                    pageCount=(int)Math.ceil((double)users.size()/pageItmeCount);
                    for(int i = 0;i<pageCount;i++){
                        List<UserInfoEntity> items = new ArrayList<>();
                        int j = 0;
                        while(j<6){
                            if(tempUsers.size()>0){
                                items.add(tempUsers.get(0));
                                tempUsers.remove(0);
                            }
                            j++;
                        }
                        RegisterRecommentUsersPageView pageView = new RegisterRecommentUsersPageView(this);
                        pageView.setUsers(items);
                        pages.add(pageView);
                    }
                    // The adapter reuses these prebuilt page views, so each page's selection state
                    // lasts while the user swipes.
                    adapter = new MyViewPageAdapter(pageCount, pages);
                    usersViewPager.setAdapter(adapter);

                    usersViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Only positions 0 to 3 have an indicator; later pages update
                            // showPageIndex but check no radio button.
                            showPageIndex = position;
                            if(position==0){
                                pointOne.setChecked(true);

                            }else if(position==1){
                                pointTwo.setChecked(true);

                            }else if(position==2){
                                pointThree.setChecked(true);

                            }else if(position==3){
                                pointFour.setChecked(true);

                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure during decoding or paging is logged, and the screen keeps whatever was
            // set up before it.
            LogUtil.d(e);
        }


    }

    @Override
    public void finish() {
        super.finish();
        bacground.onStop();
    }

    @OnClick(R.id.arrow_left)
    void onArrowLeft() {
        // showPageIndex stays within 0..pageCount-1. It is updated before setCurrentItem, and
        // onPageSelected then writes the same value.
        if(showPageIndex>0){
            usersViewPager.setCurrentItem(--showPageIndex);
        }
    }

    @OnClick(R.id.arrow_right)
    void onArrowRight() {
        if(showPageIndex<pageCount-1){
            usersViewPager.setCurrentItem(++showPageIndex);
        }
    }

    @OnClick(R.id.ok)
    void onOkClick() {

        try {
            // Stored in a field so the dialog's getContentResource can read the count later.
            selected = getSelected();
            handler = new Handler();
            // Passes with at least 12 selected, or when the list has at most 12 users and all of
            // them are selected. For example, 8 users with 8 selected pass, while 20 users with 11
            // selected show the dialog.
            if (selected.size() >= minFollow
                    || (users !=null&&users.size()<=minFollow&&users.size() == selected.size())) {
                // The wait modal stays up until the response handler dismisses it.
                ProgressModal.getInstance().postWait(getWindow());
                EventBus.getDefault().post(new RequesFollwMultiEvent(selected));
            } else {
                new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                    @Override
                    public void onSureBtnClick() {
                    }

                    @Override
                    public Object getTitleResource() {
                        return R.string.dialog_init_follow_users_title;
                    }

                    @Override
                    public Object getContentResource() {
                        Object object;
                        try {
                            // Fills the message with maxSelector minus the selection size; for
                            // example, 9 selected gives 3. If formatting throws, the returned
                            // object is a string resource id instead of a String.
                            object = MessageFormat.format(RegisterRecommentUsersActivity.this.getResources().getString(R.string.dialog_init_follow_users_content), maxSelector - selected.size());
                        } catch (Exception e) {
                            object = R.string.dialog_init_follow_users_content_one;
                        }
                        return object;
                    }
                }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set on each OK click and read by the dialog built in that click.
     */
    List<UserInfoEntity> selected;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseFollwMultiEvent event) {

        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.putExtra("user_info", MainApplication.getUser_2());
            intent.putExtra(TordezaLogin.key, TordezaLogin.REGISTERED_LOGIN);
            startActivity(intent);
            // Ends every activity of this process right after asking for LauncherActivity, as
            // RecommendUserActivityLikeActivity.finish does.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Collects selections in page order; the local list shadows the users field.
     */
    public List<UserInfoEntity> getSelected() {
        List<UserInfoEntity> users = new ArrayList<>();
        for (RegisterRecommentUsersPageView pageView : pages) {
            users.addAll(pageView.getSelected());
        }
        return users;
    }

    static class MyViewPageAdapter extends PagerAdapter {
        int count;
        List<RegisterRecommentUsersPageView> views;

        /**
         * count is passed as pageCount, which equals the number of views built in init.
         */
        public MyViewPageAdapter(int count, List<RegisterRecommentUsersPageView> views) {
            this.count = count;
            this.views = views;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The view is only detached; the list keeps it, so instantiateItem can attach the same
         * instance again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        /**
         * Returns the view itself as the key, so the identity check in isViewFromObject matches
         * it.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    }
}
