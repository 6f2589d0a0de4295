/*
 * Runs the match search screen: while visible it animates two alternating ripples, loads the
 * user's avatar in the background, and keeps asking for match users over the EventBus. The two
 * background threads, StartMatch and AnimThread, never touch views directly; they hand work to the
 * main-thread handler. requestMatchUsers is posted either on the handler or on searchHeadContent,
 * which is why both queues are cleared when the fragment is hidden or destroyed. A non-null match
 * result swaps in a MatchChooseUserSurfaceViewFragment in the parent's container, while a null one
 * shows an invite prompt and schedules another try.
 */
package com.tordeza.timeschool.activity.match;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseFragment;
import com.tordeza.timeschool.activity.match.surfaceview.MatchChooseUserSurfaceViewFragment;
import com.tordeza.timeschool.activity.view.dialog.ShareTimeSchoolBottomDialog;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.match.event.RequestMatchUsersEvent;
import com.tordeza.timeschool.manager.match.event.ResponseQueryMatchUsersEvent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchFragment extends BaseFragment {

    @Bind(R.id.match_search_head_content)
    RelativeLayout searchHeadContent;

    @Bind(R.id.match_search_head_img)
    ImageView searchHeadImg;

    @Bind(R.id.match_search_ripple_one)
    ImageView rippleOne;

    @Bind(R.id.match_search_ripple_two)
    ImageView rippleTwo;

    @Bind(R.id.match_search_near_user)
    TextView search_near_user;

    @Bind(R.id.match_search_invitation_classmate)
    LinearLayout invite_classmate;

    /**
     * Both threads are replaced on each initMatch, so these fields point at the latest pair, which
     * onHiddenChanged and onDestroy stop.
     */
    StartMatch startMatch;
    AnimThread animThread;
    /**
     * Filled from the local DAO when a match response arrives; once set it is kept, so the lookup
     * runs only until it succeeds.
     */
    UserInfoEntity userInfo;

    @OnClick(R.id.match_search_invitation_classmate)
    void invitationOnClick() {
        new ShareTimeSchoolBottomDialog(getActivity()).show();
    }

    Animation headImg = null;

    @SuppressLint("InflateParams")
    @OnClick(R.id.match_search_head_img)
    void clickHeadImg() {
        headImg = AnimationUtils.loadAnimation(getActivity(), R.anim.macth_search_head_img);
        searchHeadImg.startAnimation(headImg);

        // Inflated with no parent, so the layout's root params are not applied and centred
        // WRAP_CONTENT params are set by hand.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.macth_search_head_ripple_img, null);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(layoutParams);

        // Index 1 places the ripple above the first child of searchHeadContent and below the rest
        // in drawing order.
        searchHeadContent.addView(view, 1);

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.match_search_ripple);
        anim.setAnimationListener(new MyAnimationListener(view));

        view.setAnimation(anim);
    }

    Animation rippleAnimOne, rippleAnimTwo;

    /**
     * Toggled only on the main thread; starting true means the first tick animates rippleOne.
     */
    boolean showRippleOne = true;
    // Alternates the two ripple animations on each tick from AnimThread
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // AnimThread sends what == 1 every 1200 ms, so with the toggle each ripple restarts
            // every 2400 ms.
            if (msg.what == 1) {
                if(showRippleOne) {
                    rippleOne.startAnimation(rippleAnimOne);
                    showRippleOne = false;
                }else {
                    rippleTwo.startAnimation(rippleAnimTwo);
                    showRippleOne = true;
                }
            }
        }
    };

    Runnable requestMatchUsers = new Runnable() {
        @Override
        public void run() {
            // Waits for the location upload flag by re-posting itself every 1000 ms; only then is
            // the match request posted.
            if (MainApplication.isUploadLocation()) {
                EventBus.getDefault().post(new RequestMatchUsersEvent());
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    protected int getLayout() {
        return R.layout.fragment_match_search;
    }

    @Override
    public void init() {
        initMatch();
    }

    /**
     * Set when the fragment is hidden, so showing it again reruns initMatch; it is false after the
     * first init, so that showing does not start a second set of threads.
     */
    boolean isInit = false;

    private void initMatch() {
        EventBus.getDefault().register(this);
        isInit = false;
        startMatch = new StartMatch();
        startMatch.start();

        rippleAnimOne = AnimationUtils.loadAnimation(getActivity(), R.anim.match_search_ripple);
        rippleAnimTwo = AnimationUtils.loadAnimation(getActivity(), R.anim.match_search_ripple);
        animThread = new AnimThread();
        animThread.start();

        handler.postDelayed(requestMatchUsers, 3000);
    }


    UserInfoEntity userInfoEntity = null;
    /**
     * Polls every 2000 ms for the current user's profile, first from the local user-info DAO and
     * then from ContactsManager, and stops once one is found or the thread is interrupted. A
     * SQLException is ignored and the loop tries again after the sleep. The avatar is set through
     * handler.post so the ImageView is updated on the main thread; the runnable reads the shared
     * userInfoEntity field.
     */
    class StartMatch extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    userInfoEntity = UserInfoDaoImpl.getInstance()
                            .findByUid(MainApplication.getUser_2().getUid());
                    if (userInfoEntity == null) {
                        userInfoEntity = ContactsManager.getInstance()
                                .findLatestUserInfo(MainApplication.getUser_2().getUid());
                    }
                    if (userInfoEntity != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                OSSImageDisplayUtil.displayAvatar(searchHeadImg, userInfoEntity.getUid(),
                                        userInfoEntity.getAvatar(), 100);
                            }
                        });
                        break;
                    }
                } catch (SQLException e) {
                }
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /**
     * Sends one tick to the handler every 1200 ms. interrupt is overridden to set only the stop
     * flag, so the thread is not woken from sleep: it exits when the current sleep ends, at most
     * 1200 ms later, without sending another tick.
     */
    class AnimThread extends Thread{
        boolean stop = false;

        @Override
        public void run() {
            while (true) {

                handler.sendEmptyMessage(1);
                try {
                    sleep(1200);
                    if(stop){
                        break;
                    }
                }catch (InterruptedException e){
                    break;
                }
            }
        }
        void setStop(boolean stop){
            this.stop = stop;
        }

        @Override
        public void interrupt() {
            setStop(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseQueryMatchUsersEvent event) {
        // This if governs the whole try/catch: the profile is read only while userInfo is null,
        // taking the first row and copying avatar, university and birthplace onto the application
        // user.
        if(userInfo == null)
        try {
            List<UserInfoEntity> users = ContactsManager.getUserInfoDao()
                    .findListByUId(MainApplication.getUser_2().getUid());
            if (!users.isEmpty()) {
                userInfo = users.get(0);
                MainApplication.getUser_2().setAvatar(userInfo.getAvatar());
                MainApplication.getUser_2().setUniversityId(userInfo.getUniversityId());
                MainApplication.getUser_2().setBirthplaceId(userInfo.getBirthplaceId());
            }
        }catch (SQLException e){
            LogUtil.d(e);
        }
        if(userInfo != null) {
            // Any non-null list, even an empty one, replaces the content of match_content_fragment
            // through the parent's child FragmentManager.
            if (event.getMatchUsers() != null) {
                MatchChooseUserSurfaceViewFragment fragment = new MatchChooseUserSurfaceViewFragment();
                fragment.setUsers(event.getMatchUsers());
                getParentFragment().getChildFragmentManager().beginTransaction()
                        .replace(R.id.match_content_fragment, fragment).commit();
            }else {
                // Gender codes other than MAN and WOMEN leave the text unchanged, but the invite
                // prompt is still shown.
                if(userInfo.getGender() == UserInfoEntity.Sex.MAN.code()){
                    search_near_user.setText(R.string.search_near_gril_null);
                }else if(userInfo.getGender() == UserInfoEntity.Sex.WOMEN.code()){
                    search_near_user.setText(R.string.search_near_boy_null);
                }
                invite_classmate.setVisibility(View.VISIBLE);
                // Retries after 20 s; a profile that is still missing also leads to a retry after
                // 20 s, through the handler instead.
                searchHeadContent.postDelayed(requestMatchUsers, 20000);
            }
        } else {
            handler.postDelayed(requestMatchUsers, 20000);
        }
    }


    /**
     * Removes its ripple view from searchHeadContent at the first repeat of the animation; start
     * and end are ignored, so removal depends on the ripple animation repeating.
     */
    class MyAnimationListener implements Animation.AnimationListener {

        View view;
        public MyAnimationListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            searchHeadContent.removeView(view);
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops everything initMatch started: the subscription, pending requests on both
        // queues and both threads. Showing again restarts them only after such a hide.
        if (hidden) {
            isInit=true;
            EventBus.getDefault().unregister(this);
            handler.removeCallbacks(requestMatchUsers);
            searchHeadContent.removeCallbacks(requestMatchUsers);
            if(startMatch != null)
                startMatch.interrupt();
            if(animThread != null)
                animThread.interrupt();
        } else if(isInit){
            initMatch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(requestMatchUsers);
        // searchHeadContent is checked for null here, unlike in onHiddenChanged, so this cleanup
        // also runs when the view field is not set.
        if(searchHeadContent != null)
            searchHeadContent.removeCallbacks(requestMatchUsers);
        if(startMatch != null)
            startMatch.interrupt();
        animThread.interrupt();
    }
}
