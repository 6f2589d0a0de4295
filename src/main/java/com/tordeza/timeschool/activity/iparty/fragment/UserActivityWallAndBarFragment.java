/*
 * Shows a user's profile header as a swipeable wall of two or three pages, with follow, chat,
 * fans, random-user and feed-message buttons. init builds the pager and its page views, and it
 * must run before setUserInfoEntity, which fills every widget and decides whether the third page
 * appears. Each button either starts an activity or posts a request on EventBus and shows a
 * progress modal. The matching @Subscribe handlers close that modal and refresh the screen from
 * the UserInfoEntity carried in the reply. The shared userInfoEntity stays null until data
 * arrives, and onResume re-reads it from the local database.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.contact.ApplyAddFirendActivity;
import com.tordeza.timeschool.activity.contact.FansActivity;
import com.tordeza.timeschool.activity.feed.FeedNewsActivity;
import com.tordeza.timeschool.activity.timeline.adapter.TimeLineViewPagerAdapter;
import com.tordeza.timeschool.activity.timeline.view.TimeLineUserInfoWallOneView;
import com.tordeza.timeschool.activity.timeline.view.TimeLineUserInfoWallThreeView;
import com.tordeza.timeschool.activity.timeline.view.TimeLineUserInfoWallTwoView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.activity.view.timeline.TimeLineViewPagerView;
import com.tordeza.timeschool.db.dao.impl.GxDao;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendSuccessEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFollowingEvent;
import com.tordeza.timeschool.manager.feed.event.RequestClearFeedNewsFalgEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityUserInfoEvent;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestUserAnyOneEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseRefreshFeedPillEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseUserAnyOneEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseUserFeedPillEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 个人信息墙和动态条 *
 */
public class UserActivityWallAndBarFragment extends EventFragment {

    /**
     * positionOffsetPixels from the previous onPageScrolled call, so each mask alpha is computed
     * one callback behind.
     */
    int lastValue = 0;

    //当前点为那个点？
    int nowPoint = 0;

    /**
     * The fields bound here are filled in by the view binder and are null until it has run.
     */
    @Bind(R.id.timeline_funs_sex)
    View funsSexView;

    @Bind(R.id.timeline_following_img)
    ImageView followingImg;

    @Bind(R.id.timeline_add_friend_btn)
    ImageView addOrChatBtn;
    @Bind(R.id.timeline_add_following)
    View followingView;
    @Bind(R.id.timeline_random_door)
    View randomDoorView;
    @Bind(R.id.timeline_funs_text)
    TextView funsText;
    @Bind(R.id.feed_head_pill_number_text)
    TextView feedPillNumner;
    @Bind(R.id.feed_head_pill_number_image)
    ImageView pillNumberImage;
    @Bind(R.id.point_one)
    RadioButton pointOne;
    @Bind(R.id.point_two)
    RadioButton pointTwo;
    @Bind(R.id.point_three)
    RadioButton pointThree;
    @Bind(R.id.tabpager_fortop)
    TimeLineViewPagerView mTabPagerTop;
    @Bind(R.id.timeline_userinfo_wall_cover)
    ImageView back;
    @Bind(R.id.timeline_userinfo_wall_hint)
    ImageView backOne;

    Animation powerLogoAnimation;
    /**
     * Pages shown by the pager, in order. It holds the first two walls from init onward, and
     * setUserInfoEntity adds or removes the third.
     */
    ArrayList<View> pagesDataList = new ArrayList<View>();
    TimeLineViewPagerAdapter adapter;

    private TimeLineUserInfoWallOneView userInfoWallOne;
    private TimeLineUserInfoWallTwoView userInfoWallTwo;
    private TimeLineUserInfoWallThreeView userInfoWallThree;

    //当前Activity的用户资料实体
    private UserInfoEntity userInfoEntity;

    /**
     * Opens the fans list only when the profile on screen is the logged-in user's own. Any
     * exception, including a missing entity or user, is caught and printed.
     */
    @OnClick(R.id.timeline_funs_btn)
    void onTimeLineFunsBtn() {
        try {
            // 是自己才能转到粉丝列表页
            if (userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid())) {
                startActivity(new Intent(getActivity(), FansActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For uid 1 this opens a chat. Otherwise it shows the progress modal and posts a remove or add
     * follow request, depending on whether GxDao already marks this uid as followed. The modal is
     * closed by the matching Response*FollowingEvent handler.
     */
    @OnClick(R.id.timeline_following_img)
    void onFollowingBtn() {

        try {
            if (userInfoEntity.getUid() == 1) {
                EventBus.getDefault().post(new StartSingleChatEvent.RequestEvent(userInfoEntity.getUid()));
            } else {
                ProgressModal.getInstance().show(getActivity().getWindow(), R.string.send_request);

                if (GxDao.following(userInfoEntity.getUid()))
                    EventBus.getDefault().post(new RequestRemoveFollowingEvent(userInfoEntity));
                else
                    EventBus.getDefault().post(new RequestAddFollowingEvent(userInfoEntity.getUid()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a random user. The ResponseUserAnyOneEvent handler closes the modal and opens that
     * user's home. The analytics event is sent with an empty attribute map and a value of 1.
     */
    @OnClick(R.id.timeline_random_door_btn)
    void onRandomDoorBtn() {
        try {
            ProgressModal.getInstance().show(getActivity().getWindow(), R.string.send_request);
            EventBus.getDefault().post(new RequestUserAnyOneEvent());

            Map<String, String> map_value = new HashMap<String, String>();
            MobclickAgent.onEventValue(getActivity(), "tl_anydoor", map_value, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.timeline_message_btn)
    void onMessageBtn() {
        try {
            // The clear request is posted before FeedNewsActivity is opened.
            EventBus.getDefault().post(new RequestClearFeedNewsFalgEvent());
            startActivity(new Intent(getActivity(), FeedNewsActivity.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches post the same single-chat request for the profile's uid. Nothing is posted
     * until an entity has been set.
     */
    @OnClick(R.id.timeline_add_friend_btn)
    void onAddFriend(View v) {

        if (userInfoEntity != null) {
            if (userInfoEntity.getUid() == 1) {
                EventBus.getDefault().post(new StartSingleChatEvent.RequestEvent(userInfoEntity.getUid()));
            } else {
                EventBus.getDefault().post(new StartSingleChatEvent.RequestEvent(userInfoEntity.getUid()));
            }
        }
    }

    @OnClick(R.id.feed_head_pill_number_content)
    void onPillNumber() {
        // The rotation is loaded once on the first tap and then reused for every later tap.
        if (powerLogoAnimation == null) {
            powerLogoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_power_logo);
        }

        pillNumberImage.startAnimation(powerLogoAnimation);
        MainApplication.getInstance().chatPillRaw();
    }

    /**
     * Reloads the entity from the local database by uid, so changes made on other screens appear
     * on return. This is skipped until the fragment has received an entity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userInfoEntity != null) {
            try {
                setUserInfoEntity(UserInfoDaoImpl.getInstance().findByUid(userInfoEntity.getUid()));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null argument is ignored and the old entity stays. Otherwise it stores the entity and
     * repaints every dependent widget. It uses adapter and the wall views, so init must have run
     * first.
     */
    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            this.userInfoEntity = userInfoEntity;

            if (this.userInfoEntity.getGender() == UserInfoEntity.Sex.MAN.code()) {
                funsSexView.setBackgroundResource(R.color.tordeza_blue);
            } else {
                funsSexView.setBackgroundResource(R.color.tordeza_pink);
            }

            // On the user's own profile the follow area is swapped for the random-door button. On
            // anyone else's profile the follow image shows whether GxDao says this uid is already
            // followed.
            if (this.userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid())) {
                ///是通过随机用户进入到这里那是自己进入也是自己时,需要修改布局
                followingView.setVisibility(View.GONE);
                randomDoorView.setVisibility(View.VISIBLE);
                // 粉丝数
                funsText.setText("" + this.userInfoEntity.getFollowerCount());

            } else {

                randomDoorView.setVisibility(View.GONE);

                followingView.setVisibility(View.VISIBLE);
                if (GxDao.following(this.userInfoEntity.getUid())) {
                    followingImg.setImageResource(R.drawable.homepage_pic_following);
                } else {
                    followingImg.setImageResource(R.drawable.homepage_pic_follow);
                }
                // 粉丝数
                funsText.setText("" + this.userInfoEntity.getFollowerCount());
            }

            // For uid 1 the follow drawable is cast to AnimationDrawable and stopped, and the add
            // button shows the chat icon.
            if (this.userInfoEntity.getUid() == 1) {
                ((AnimationDrawable) followingImg.getDrawable()).stop();
                addOrChatBtn.setImageResource(R.drawable.homepage_pic_chat);
            }

            userInfoWallOne.setData(userInfoEntity);
            userInfoWallTwo.setData(userInfoEntity);
            userInfoWallThree.setData(userInfoEntity);




            // The third page is shown only for a non-empty intro. The visibility of pointThree
            // acts as the marker that it has been added. With the two pages from init and a hidden
            // dot, the third wall is added, making 3 pages, and the dot is shown. On the next call
            // the dot is visible and the size is 3, so it is not added again. An empty intro
            // removes the wall, refreshing the adapter only if it was present, and hides the dot.
            if (userInfoEntity.getIntro() != null && !"".equals(userInfoEntity.getIntro())) {
                if(pointThree.getVisibility()==View.GONE || pagesDataList.size()>3) {
                    pagesDataList.add(userInfoWallThree);
                    adapter.notifyDataSetChanged();
                    pointThree.setVisibility(View.VISIBLE);
                }
            } else {
                if(pagesDataList.remove(userInfoWallThree)){
                    adapter.notifyDataSetChanged();
                }
                pointThree.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_user_actvity_wall_bar;
    }

    int screenWidth;

    @Override
    public void init() {
        // All three walls are built here, but only the first two go into the pager now, because
        // setUserInfoEntity decides on the third.
        userInfoWallOne = new TimeLineUserInfoWallOneView(getActivity());
        userInfoWallTwo = new TimeLineUserInfoWallTwoView(getActivity());
        userInfoWallThree = new TimeLineUserInfoWallThreeView(getActivity());
        pagesDataList.add(userInfoWallOne);
        pagesDataList.add(userInfoWallTwo);
        adapter = new TimeLineViewPagerAdapter(getActivity(), pagesDataList);
        mTabPagerTop.setAdapter(adapter);

        // The hint mask starts fully transparent, and the page listener below brings it in as the
        // first page is dragged.
        backOne.getBackground().setAlpha(0);

        screenWidth = TordezaDeviceUtil.getDeviceDISWhite(getActivity());


        mTabPagerTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The mask changes only while the first page is being dragged and the selected
                // page is 0 or 1.
                if (nowPoint < 2) {
                    if (position == 0) {
                        // 滑动第一页时按偏移量改变遮罩透明度
                        int alpha = lastValue * 255 / screenWidth;
                        alpha = alpha * 60 / 100;
                        if (lastValue != 0) {
                            backOne.getBackground().setAlpha(alpha);
                        }
                        lastValue = positionOffsetPixels;
                    }
                }
            }

            @Override
            public void onPageSelected(int tag) {
                // The selected page index is saved for onPageScrolled and checks the matching dot,
                // 0 through 2.
                nowPoint = tag;
                if (tag == 0) {
                    pointOne.setChecked(true);
                } else if (tag == 1) {
                    pointTwo.setChecked(true);
                } else if (tag == 2) {
                    pointThree.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Both pill events only write the new pill count into the header text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRefreshFeedPillEvent event) {
        feedPillNumner.setText(event.getPillNumber() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUserFeedPillEvent event) {
        feedPillNumner.setText(event.getPillNumber() + "");
    }

    /**
     * Closes the modal opened by onRandomDoorBtn. On success it opens the returned user's home,
     * and on failure it shows a toast for the result code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ResponseUserAnyOneEvent event) {
        ProgressModal.getInstance().dismiss();

        if (event.isSuccess()) {
            TordezaIntent.startUserActivityHome(getActivity(), event.getUserInfoEntity().getUid());
        } else {
            TordezaCode.makeToast(getActivity(), event.getCode());
        }
    }

    /**
     * Loaded profile data goes through setUserInfoEntity only when the request succeeded and
     * actually returned an entity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpActivityUserInfoEvent event) {
        if (event.isSuccess() && event.getUserInfoEntity() != null) {
            userInfoEntity = event.getUserInfoEntity();
            setUserInfoEntity(userInfoEntity);
        }
    }

    //移除关注返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveFollowingEvent event){
        ProgressModal.getInstance().dismiss();
        setUserInfoEntity(event.getUserInfoEntity());
        new TordezaDialogSureBtn(getActivity(), new TordezaDialogSureBtn.Listener() {
            @Override
            public Object getTitleResource() {
                return R.string.dialog_init_follow_users_title;
            }

            @Override
            public Object getContentResource() {
                return R.string.dialog_init_cancel_follow_content;
            }

            @Override
            public void onSureBtnClick() {
            }
        }).show();

    }

    //添加关注返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFollowingEvent event){
        ProgressModal.getInstance().dismiss();
        setUserInfoEntity(event.getUserInfoEntity());
        new TordezaDialogSureBtn(getActivity(), new TordezaDialogSureBtn.Listener() {
            @Override
            public Object getTitleResource() {
                return R.string.dialog_init_follow_users_title;
            }

            @Override
            public Object getContentResource() {
                return R.string.dialog_init_add_follow_content;
            }

            @Override
            public void onSureBtnClick() {
            }
        }).show();

    }

    //添加好友回执
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFriendSuccessEvent event){
        ProgressModal.getInstance().dismiss();
        setUserInfoEntity(event.getUserInfoEntity());
    }

    /**
     * Closes the modal. Only when the reply says an application is needed does it open the apply
     * screen, passing the uid as the "rUid" extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFriendEvent event){
        ProgressModal.getInstance().dismiss();
        if(event.isApply()){
            Intent i= new Intent();
            i.setClass(getActivity(), ApplyAddFirendActivity.class);
            i.putExtra("rUid", event.getUid());
            startActivity(i);
        }


    }
}
