/*
 * Hosts one of two feed lists, chosen from the launching intent, under a header that has weather,
 * a title and a right-hand action button. init builds either a JiaoNiangFeedFragment or a
 * XiaoZhuFeedFragment, adds it to the list frame and keeps it as mFeedFragmentInf. The right
 * button opens a share menu popup. Each choice in that menu opens one of four detail popups, which
 * are created on first use, remembered in feedShareInf, and all report back through the one
 * shareListener. Event-bus handlers on the main thread react to a finished post by clearing that
 * popup and refreshing the fragment, and they keep the header's weather and unread count up to
 * date.
 */
package com.tordeza.timeschool.activity.feed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.feed.dialog.FeedAddBillSuccessDialog;
import com.tordeza.timeschool.activity.feed.fragment.JiaoNiangFeedFragment;
import com.tordeza.timeschool.activity.feed.fragment.XiaoZhuFeedFragment;
import com.tordeza.timeschool.activity.feed.popupwindow.ShareHelpPopupWindow;
import com.tordeza.timeschool.activity.feed.popupwindow.ShareHopePopupWindow;
import com.tordeza.timeschool.activity.feed.popupwindow.ShareImagesPopupWindow;
import com.tordeza.timeschool.activity.feed.popupwindow.ShareMenuPopupWindow;
import com.tordeza.timeschool.activity.feed.popupwindow.ShareStatePopupWindow;
import com.tordeza.timeschool.activity.feed.view.FeedRightBtnView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.timeline.TimeLineWeatherView;
import com.tordeza.timeschool.db.dao.impl.FeedNewsDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedStatDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedStatEntity;
import com.tordeza.timeschool.listener.FeedFragmentListener;
import com.tordeza.timeschool.listener.FeedShareListener;
import com.tordeza.timeschool.manager.feed.event.RequestClearFeedNewsFalgEvent;
import com.tordeza.timeschool.manager.feed.event.RequestShowFeedWeatherEvent;
import com.tordeza.timeschool.manager.message.event.ResponseUploadChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseFeedNewsMessageEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseRefreshFeedPillEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineReleaseDynamicsEvent;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedContentActivity extends EventActivity implements SensorEventListener {
    /**
     * Intent extra keys: TIMELINE is read as a boolean flag and BOARD as a serialized BoardEntity.
     */
    public static String BOARD = "board";
    public static String TIMELINE = "timeLine";
    @Bind(R.id.feed_head_weather)
    TimeLineWeatherView feedHeadWeather;
    @Bind(R.id.feed_right_menu)
    FeedRightBtnView feedRightBtn;
    @Bind(R.id.feed_navigation_text)
    TextView feedNavigationText;
    @Bind(R.id.feed_head_flg)
    View feedHeadFlg;
    @Bind(R.id.feed_head_bar)
    View feedHeadBar;
    /**
     * Right-button listener. onCreate builds the share menu on the first press only and drops it
     * below feedHeadBar on every press. onPost does nothing here.
     */
    FeedRightBtnView.Listener listener = new FeedRightBtnView.Listener() {
        @Override
        public void onCreate() {
            if (shareJiaoNangPopupwindow == null) {
                shareJiaoNangPopupwindow = new ShareMenuPopupWindow(getActivity());
                shareJiaoNangPopupwindow.setListener(new ShareMenuPopupWindow.Listener() {
                    @Override
                    public void onSelected(ShareMenuPopupWindow.MenuTag tag, boolean isShow) {
                        //显示share功能详细窗口
                        if (tag == ShareMenuPopupWindow.MenuTag.share) {
                            // Each detail popup is built on first use and reused after that.
                            // feedShareInf is pointed at the one being shown, so a successful post
                            // can clear it later.
                            if (shareImagesPopupWindow == null) {
                                shareImagesPopupWindow = new ShareImagesPopupWindow(getActivity());
                                shareImagesPopupWindow.setShareListener(shareListener);
                            }
                            feedShareInf = shareImagesPopupWindow;
                            shareImagesPopupWindow.showAsDropDown(feedHeadFlg);
                        } else if (tag == ShareMenuPopupWindow.MenuTag.state) {
                            //显示state功能详细窗口
                            if (shareStatePopupWindow == null) {
                                shareStatePopupWindow = new ShareStatePopupWindow(getActivity());
                                shareStatePopupWindow.setShareListener(shareListener);
                            }
                            feedShareInf = shareStatePopupWindow;
                            shareStatePopupWindow.showAsDropDown(feedHeadFlg);
                        } else if (tag == ShareMenuPopupWindow.MenuTag.hope) {
                            //显示hope功能详细窗口
                            if (shareHopePopupWindow == null) {
                                shareHopePopupWindow = new ShareHopePopupWindow(getActivity());
                                shareHopePopupWindow.setShareListener(shareListener);
                            }
                            feedShareInf = shareHopePopupWindow;
                            shareHopePopupWindow.showAsDropDown(feedHeadFlg);
                        } else if (tag == ShareMenuPopupWindow.MenuTag.help) {
                            //显示help功能详细窗口
                            if (shareHelpPopupWIndow == null) {
                                shareHelpPopupWIndow = new ShareHelpPopupWindow(getActivity());
                                shareHelpPopupWIndow.setShareListener(shareListener);
                            }
                            feedShareInf = shareHelpPopupWIndow;
                            shareHelpPopupWIndow.showAsDropDown(feedHeadFlg);
                        }
                        //未选择时显示创建按钮，否则显示发布按钮
                        if (tag == ShareMenuPopupWindow.MenuTag.none) {
                            // The none tag turns the right button back into the create button; any
                            // of the four other tags turns it into the post button.
                            feedRightBtn.showCreateBtn();
                        } else {
                            feedRightBtn.showPost();
                        }
                    }
                });
            }
            shareJiaoNangPopupwindow.showAsDropDown(feedHeadBar);
        }

        @Override
        public void onPost() {
        }
    };

    /**
     * The detail popup last shown; nothing else sets it, and it stays null until a menu choice is
     * made.
     */
    FeedShareListener feedShareInf;
    /**
     * The fragment added in init; it is refreshed after a successful post and its type decides
     * whether the success dialog appears.
     */
    FeedFragmentListener mFeedFragmentInf;
    /**
     * Taken from the BoardEntity in board mode; in timeline mode it keeps its default of 0, which
     * is what getBoardId then hands to the popups.
     */
    int boardId;
    ShareHelpPopupWindow shareHelpPopupWIndow;
    ShareHopePopupWindow shareHopePopupWindow;
    ShareImagesPopupWindow shareImagesPopupWindow;
    //妖娆页面菜单
    ShareMenuPopupWindow shareJiaoNangPopupwindow;
    ShareStatePopupWindow shareStatePopupWindow;
    //妖娆页面
    JiaoNiangFeedFragment timeLineJiaoNiangFragment;
    //小猪页面
    XiaoZhuFeedFragment xiaoZhuFeedFragment;
    /**
     * One listener shared by all four detail popups: it starts activities for result on this
     * activity, supplies boardId, and receives their close and post callbacks.
     */
    ShareMenuPopupWindow.ShareListener shareListener = new ShareMenuPopupWindow.ShareListener() {
        @Override
        public void onStartActivityForResult(Intent intent, int requestCode) {
            // The result comes back through onActivityResult, which passes it only to the images
            // popup.
            startActivityForResult(intent, requestCode);
        }

        @Override
        public int getBoardId() {
            return boardId;
        }

        @Override
        public void onShow() {

        }

        @Override
        public void onClose() {
            onShareClose();
        }

        @Override
        public void onPostClick() {
            // Puts a wait modal over this window; the release-dynamics response handler below
            // dismisses it.
            ProgressModal.getInstance().postWait(getActivity().getWindow());
            feedRightBtn.onPostClick();
        }
    };
    /**
     * Returns this activity, so the anonymous listeners can reach it without writing
     * FeedContentActivity.this.
     */
    private BaseActivity getActivity() {
        return this;
    }
    @OnClick(R.id.back_btn)
    void onBackBtn() {
        finish();
    }

    BoardEntity blockEntity;

    //传感器
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private AudioManager audioManager;
    /**
     * Checked by onSensorChanged; it starts false, and while it is false sensor events change
     * nothing.
     */
    boolean canSensor = false;

    @Override
    public int getLayout() {
        return R.layout.activity_feed_content;
    }

    /**
     * Returns the right button to its create state. It runs when a popup closes and after every
     * post response, whether the post succeeded or not.
     */
    public void onShareClose() {
        feedRightBtn.showCreateBtn();
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // A BOARD extra of the wrong type throws ClassCastException here, which is printed and
        // swallowed. With neither fragment built, the last branch below then shows the timeline.
        try {
            //如果是时间线页面
            if (getIntent().getBooleanExtra(TIMELINE, false)) {
                initTimeLine();
            } else {
                //如果是小猪页面
                blockEntity = (BoardEntity) getIntent().getSerializableExtra(BOARD);
                initBoard(blockEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        feedRightBtn.setListener(listener);

        //加载页面到框架
        if (timeLineJiaoNiangFragment != null) {
            feedNavigationText.setText(R.string.timeline_text);
            getSupportFragmentManager().beginTransaction().
                    add(R.id.feed_list_frame, timeLineJiaoNiangFragment).commit();
            mFeedFragmentInf = timeLineJiaoNiangFragment;
        } else if (xiaoZhuFeedFragment != null) {
            // Board mode hides the weather header and uses the board's name as the title.
            feedHeadWeather.setVisibility(View.GONE);
            feedNavigationText.setText(blockEntity.getName());
            boardId = blockEntity.getBoardId();
            if (xiaoZhuFeedFragment == null) {
                xiaoZhuFeedFragment = new XiaoZhuFeedFragment();
            }
            getSupportFragmentManager().beginTransaction().
                    add(R.id.feed_list_frame, xiaoZhuFeedFragment).commit();
            // commit only schedules the transaction, so the board id is set before the fragment is
            // actually attached.
            xiaoZhuFeedFragment.setBoardId(boardId);
            mFeedFragmentInf = xiaoZhuFeedFragment;
        } else {
            //如果不是则初始化时间线页面FRAGMENT为时间线页面
            timeLineJiaoNiangFragment = new JiaoNiangFeedFragment();
            getSupportFragmentManager().beginTransaction().
                    add(R.id.feed_list_frame, timeLineJiaoNiangFragment).commit();
            mFeedFragmentInf = timeLineJiaoNiangFragment;
        }
    }

    //初始化时间线
    public void initTimeLine() {
        timeLineJiaoNiangFragment = new JiaoNiangFeedFragment();
    }

    //初始化小猪页面
    public void initBoard(BoardEntity blockEntity) {
        // Keeps the board so that init can read its name and id; the fragment gets the id later,
        // in init.
        this.blockEntity = blockEntity;
        xiaoZhuFeedFragment = new XiaoZhuFeedFragment();
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //如果分享对话框不为空，则返回活动结果到对话框内
        if (shareImagesPopupWindow != null) {
            // Only the images popup is offered the result. If it returns true, the method stops
            // there; if not, it ends anyway with nothing more done.
            if (shareImagesPopupWindow.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ResponseTimeLineReleaseDynamicsEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            if (feedShareInf != null) {
                feedShareInf.onClear();
            }
            if (mFeedFragmentInf != null) {
                mFeedFragmentInf.onRefresh();
            }


            // Timeline mode only: shows the success dialog, records a feed stat, and posts the new
            // stat total as a ResponseRefreshFeedPillEvent. A database error skips that event, but
            // the dialog has already been shown.
            if (mFeedFragmentInf instanceof JiaoNiangFeedFragment) {
                FeedAddBillSuccessDialog feedAddBillSuccessDialog = new FeedAddBillSuccessDialog(getActivity());
                feedAddBillSuccessDialog.show();
                try {
                    FeedStatDaoImpl.getInstance().addStat(FeedStatEntity.StatTypes.feed);

                    int count = FeedStatDaoImpl.getInstance().findCountStat();

                    EventBus.getDefault().post(new ResponseRefreshFeedPillEvent(count));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        onShareClose();
    }

    //显示时间线天气
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestShowFeedWeatherEvent event) {
        // Both the visibility and the weather data come from the event; the entity is applied only
        // when the header is made visible.
        if (event.isVisible()) {
            feedHeadWeather.setVisibility(View.VISIBLE);
            feedHeadWeather.setWeather(event.getFeedEntity());
        } else {
            feedHeadWeather.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseFeedNewsMessageEvent event) {
        // The badge number is counted again from the stored news-state entries each time; the
        // event's own fields are not read.
        int number = FeedNewsDaoImpl.getInstance().findCountByTypeAndStatus_feed(FeedNewsEntity.State.news.getCode());
       feedHeadWeather.setFeedNewsNumber(number);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestClearFeedNewsFalgEvent event) {
       // Sets the badge to zero without changing any stored entries.
       feedHeadWeather.setFeedNewsNumber(0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (canSensor) {
            // Only a reading exactly equal to the sensor's maximum range selects normal mode. For
            // example, with a range of 5.0, a reading of 5.0 gives MODE_NORMAL and a reading of
            // 0.0 gives MODE_IN_CALL.
            float distance = event.values[0];
            if (distance == mSensor.getMaximumRange()) {
                //免提
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                //听筒
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUploadChatFavoriteGifEvent event) {
        // Dismisses the modal after a favorite-gif upload and always shows the same success toast;
        // there is no failure branch.
        ProgressModal.getInstance().dismiss();
        Toast.makeText(getActivity(), "动图收藏成功！", Toast.LENGTH_SHORT).show();
    }
}
