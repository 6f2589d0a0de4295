/*
 * Shows a swipe deck built from the users passed to setUsers, and fills the school, distance,
 * active time and badges for the user the deck reports through showUser. A like or nope outcome
 * posts a request event on EventBus, and a like response opens MatchHintLineActivity. The first
 * like and the first nope need a dialog confirmation, tracked by flags saved in shared
 * preferences. When the deck runs out, the fragment replaces itself in its parent with
 * MatchFragment.
 */
package com.tordeza.timeschool.activity.match.surfaceview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.match.MatchChooseListener;
import com.tordeza.timeschool.activity.match.MatchFragment;
import com.tordeza.timeschool.activity.match.MatchHintLineActivity;
import com.tordeza.timeschool.activity.view.dialog.MatchChooseLikeDialog;
import com.tordeza.timeschool.activity.view.dialog.MatchChooseNopeDialog;
import com.tordeza.timeschool.entity.http.MatchUserEntity;
import com.tordeza.timeschool.manager.match.event.RequestMatchLikeUserEvent;
import com.tordeza.timeschool.manager.match.event.RequestMatchNopeUserEvent;
import com.tordeza.timeschool.manager.match.event.ResponseMatchLikeUserEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 匹配选择用户主页
 */
public class MatchChooseUserSurfaceViewFragment extends EventFragment {

    @Bind(R.id.match_choose_view)
    ChogiceMatchSurfaceView matchChooseView;

    @Bind(R.id.match_choose_user_school)
    TextView userSchool;

    @Bind(R.id.match_choose_distance_text)
    TextView distanctText;

    @Bind(R.id.match_choose_same_hometown)
    RelativeLayout sameHometown;

    @Bind(R.id.match_choose_same_school)
    RelativeLayout sameSchool;

    @Bind(R.id.match_choose_active_time)
    TextView activeTime;

    @Bind(R.id.match_choose_bottom)
    LinearLayout chooseBottom;

    /**
     * Button gates: each button acts at most once per shown user until showUser sets them true
     * again.
     */
    boolean onChooseLikeBtn = true;

    boolean onChooseNopeBtn = true;

    /**
     * True while the first-time confirmation dialog is still owed; loaded in init.
     */
    boolean firstLike, firstNope;

    /**
     * Created in init on the calling thread; it runs UI updates and the delayed dialogs, and
     * onDestroy clears it.
     */
    Handler handler;

    @OnClick(R.id.match_choose_like_btn)
    void chooseLikeClick() {
        // The flag is cleared whether or not the view was called, so further taps do nothing until
        // the next user is shown.
        if (onChooseLikeBtn) {
            matchChooseView.onLike();
        }
        onChooseLikeBtn = false;
    }

    @OnClick(R.id.match_choose_nope_btn)
    void chooseNopeClick() {
        if (onChooseNopeBtn) {
            matchChooseView.onNope();
        }
        onChooseNopeBtn = false;
    }

    /**
     * Must be set before init, which hands the list to the view.
     */
    List<MatchUserEntity> users;

    public void setUsers(List<MatchUserEntity> users) {
        this.users = users;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_choose;
    }

    @SuppressLint("NewApi")
    @Override
    public void init() {
        firstLike = SharePreferenceUtil.getInstence(getActivity()).loadMyFirstMatchLike();
        firstNope = SharePreferenceUtil.getInstence(getActivity()).loadMyFirstMatchNope();

        handler = new Handler();
        // Looks the view up again from the fragment root, overwriting the bound reference.
        matchChooseView = (ChogiceMatchSurfaceView) getView().findViewById(R.id.match_choose_view);
        matchChooseView.setListDate(users);
        matchChooseView.setListener(new MatchChooseListener() {
            @Override
            public void onCreated(View v) {

            }

            @Override
            public void like(MatchUserEntity matchUserEntity) {

            }

            @Override
            public void nope(MatchUserEntity matchUserEntity) {

            }

            @Override
            public void likeSuccess(MatchUserEntity matchUserEntity) {
                LogUtil.d("选择喜欢------->" + matchUserEntity.getName());
                EventBus.getDefault().post(new RequestMatchLikeUserEvent(matchUserEntity.getUid()));
                // The request is posted before onAgain, which is empty here.
                onAgain(matchUserEntity);
            }

            @Override
            public void nopeSuccess(MatchUserEntity matchUserEntity) {
                LogUtil.d("选择不喜欢------->" + matchUserEntity.getName());
                EventBus.getDefault().post(new RequestMatchNopeUserEvent(matchUserEntity.getUid()));
                onAgain(matchUserEntity);
            }

            @Override
            public void onAgain(MatchUserEntity matchUserEntity) {
            }

            @Override
            public void showUser(MatchUserEntity matchUserEntity) {
                // ShowUser is only posted as a Runnable, so run executes on the handler's looper
                // and no new thread is started.
                handler.post(new ShowUser(matchUserEntity) {
                    @Override
                    public void run() {
                        if (matchUserEntity != null) {
                            onChooseNopeBtn = true;
                            onChooseLikeBtn = true;
                            userSchool.setText(matchUserEntity.getUniversityName());
                            // Zero or negative distances blank the label instead of showing "0km".
                            if (matchUserEntity.getDistance() > 0) {
                                distanctText.setText(matchUserEntity.getDistance() + "km");
                            } else {
                                distanctText.setText("");
                            }
                            activeTime.setText(TordezaDateUtil.matchDateTimeAgo(matchUserEntity.getActiveTime())+" ago");
                            // Each badge defaults to child 1 visible and child 0 hidden; a
                            // hometown match wins, and the school is only compared when hometowns
                            // differ, so at most one badge is highlighted.
                            sameSchool.getChildAt(0).setAlpha(0);
                            sameSchool.getChildAt(1).setAlpha(1);
                            sameHometown.getChildAt(0).setAlpha(0);
                            sameHometown.getChildAt(1).setAlpha(1);
                            if (matchUserEntity.getBirthplaceId() == MainApplication.getUser_2().getBirthplaceId()) {
                               	sameHometown.getChildAt(0).setAlpha(1);
                               	sameHometown.getChildAt(1).setAlpha(0);
                            }else if(matchUserEntity.getUniversityId() == MainApplication.getUser_2().getUniversityId()){
                               	sameSchool.getChildAt(0).setAlpha(1);
                               	sameSchool.getChildAt(1).setAlpha(0);
                            }
                        }
                    }
                });
            }

            @Override
            public void onClick(MatchUserEntity matchUserEntity) {
                TordezaIntent.startUserActivityHome(getActivity(), matchUserEntity.getUid());
            }

            @Override
            public void onOver() {
                // The view is destroyed before the swap, and the replacement targets the parent
                // fragment's match_content_fragment container.
                matchChooseView.destory();
                getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.match_content_fragment, new MatchFragment()).commit();
            }

            @Override
            public boolean wantToNope() {
                // On the first nope this returns false so the view holds the action, and the
                // dialog opens 300 ms later; its right button clears and saves the flag, then
                // calls onNope again, which now returns true.
                if (firstNope) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new MatchChooseNopeDialog(getActivity(), new MatchChooseNopeDialog.NopeOnClickListener() {
                                @Override
                                public void onRightBtnClick() {
                                    firstNope = false;
                                    SharePreferenceUtil.getInstence(getActivity()).saveMyFirstMatchNope(firstNope);
                                    matchChooseView.onNope();
                                }
                            }).show();
                        }
                    }, 300);
                }
                return !firstNope;
            }

            @Override
            public boolean wantToLike() {
                // Same flow as wantToNope, using the like flag, dialog and onLike.
                if (firstLike) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new MatchChooseLikeDialog(getActivity(), new MatchChooseLikeDialog.LikeOnClickListener() {
                                @Override
                                public void onRightBtnClick() {
                                    firstLike = false;
                                    SharePreferenceUtil.getInstence(getActivity()).saveMyFirstMatchLike(firstLike);
                                    matchChooseView.onLike();
                                }
                            }).show();
                        }
                    }, 300);
                }
                return !firstLike;
            }
        });
        // The font is loaded from assets on every init.
        distanctText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Bradley Hand ITC.TTF"));
    }

    class ShowUser extends Thread {
        MatchUserEntity matchUserEntity;

        public ShowUser(MatchUserEntity matchUserEntity) {
            this.matchUserEntity = matchUserEntity;
        }

        @Override
        public void run() {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the view's front layer while the fragment is hidden and shows it again when it
        // becomes visible.
        if (hidden) {
            matchChooseView.getFront().setVisibility(View.GONE);
        } else {
            matchChooseView.getFront().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread; passes the event's user info as "userInfo" and slides the new
     * activity in from the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseMatchLikeUserEvent event) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MatchHintLineActivity.class);
        intent.putExtra("userInfo", event.getUserInfoEntity());
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_from_top, 0);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Null removes every pending post, including a delayed dialog, so none runs after the
            // fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
