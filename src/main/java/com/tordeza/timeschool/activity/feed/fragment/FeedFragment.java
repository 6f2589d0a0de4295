/*
 * Hosts the feed screen's header and swaps one list fragment inside feed_list_frame between a
 * timeline list (JiaoNiangFeedFragment) and a per-board list (XiaoZhuFeedFragment). EventBus
 * requests drive the switch: each updates the header text, boardId and the green or white
 * new-content arrow, sets mFeedFragmentInf, then calls showFeedFragment, which hides one child and
 * shows or adds the other. While the fragment is paused, showFeedFragment only records the switch,
 * and onResume replays it. The header's right button opens a share menu whose choices open share
 * popups built on first use; posting shows a wait modal that the release-response handler
 * dismisses. It also switches audio to in-call mode while the proximity sensor reports something
 * near.
 */
package com.tordeza.timeschool.activity.feed.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.feed.dialog.FeedAddBillSuccessDialog;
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
import com.tordeza.timeschool.manager.block.event.RequestGetAttendedBlockEvent;
import com.tordeza.timeschool.manager.block.event.ResponseGetAttendedBlockEvent;
import com.tordeza.timeschool.manager.feed.event.RequestClearFeedNewsFalgEvent;
import com.tordeza.timeschool.manager.feed.event.RequestShowBlockEvent;
import com.tordeza.timeschool.manager.feed.event.RequestShowFeedWeatherEvent;
import com.tordeza.timeschool.manager.feed.event.RequestShowTimeLineEvent;
import com.tordeza.timeschool.manager.message.event.ResponseUploadChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseFeedNewsMessageEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseRefreshFeedPillEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineReleaseDynamicsEvent;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedFragment extends EventFragment implements SensorEventListener {

    @Bind(R.id.feed_head_weather)
    TimeLineWeatherView feedHeadWeather;
    @Bind(R.id.feed_right_menu)
    FeedRightBtnView feedRightBtn;
    @Bind(R.id.feed_navigation_btn)
    View feedNavigationView;
    @Bind(R.id.feed_navigation_text)
    TextView feedNavigationText;
    @Bind(R.id.feed_navigation_flg)
    ImageView feedNewsFlg;
    @Bind(R.id.feed_head_flg)
    View feedHeadFlg;
    @Bind(R.id.feed_head_bar)
    View feedHeadBar;

    /**
     * Puts the create button back on the header; it runs when a share popup closes and after every
     * post response, whether it succeeded or not.
     */
    public void onShareClose() {
        feedRightBtn.showCreateBtn();
    }

    /**
     * Each child list is kept once created, so later switches hide and show it instead of
     * recreating it; either may be null until first needed.
     */
    JiaoNiangFeedFragment timeLineJiaoNiangFragment;
    XiaoZhuFeedFragment xiaoZhuFeedFragment;
    /**
     * Board id of the board list; set to 0 on a switch to the timeline, and handed to share popups
     * through shareListener.getBoardId.
     */
    int boardId;
    BoardEntity blockEntity;
    /**
     * isPause is set in onPause and cleared in onResume; while it is true, showFeedFragment only
     * raises isWaitShowFragment.
     */
    boolean isPause = false;
    boolean isWaitShowFragment = false;
    /**
     * The share popup most recently opened from the menu; a successful post clears its content.
     */
    FeedShareListener feedShareInf;
    /**
     * The child list currently chosen; its runtime type, not its visibility, decides which child
     * showFeedFragment shows and which branch later events take.
     */
    FeedFragmentListener mFeedFragmentInf;

    ShareMenuPopupWindow shareJiaoNangPopupwindow;
    ShareImagesPopupWindow shareImagesPopupWindow;
    ShareStatePopupWindow shareStatePopupWindow;
    ShareHopePopupWindow shareHopePopupWindow;
    ShareHelpPopupWindow shareHelpPopupWIndow;

    /**
     * The share menu popup and its selection listener are built on the first tap only and reused
     * afterwards.
     */
    FeedRightBtnView.Listener listener = new FeedRightBtnView.Listener() {
        @Override
        public void onCreate() {
            if (shareJiaoNangPopupwindow == null) {
                shareJiaoNangPopupwindow = new ShareMenuPopupWindow(getActivity());
                shareJiaoNangPopupwindow.setListener(new ShareMenuPopupWindow.Listener() {
                    @Override
                    public void onSelected(ShareMenuPopupWindow.MenuTag view, boolean isShow) {
                        if (view == ShareMenuPopupWindow.MenuTag.share) {
                            if (shareImagesPopupWindow == null) {
                                shareImagesPopupWindow = new ShareImagesPopupWindow(getActivity());
                                shareImagesPopupWindow.setShareListener(shareListener);
                            }
                            feedShareInf = shareImagesPopupWindow;
                            shareImagesPopupWindow.showAsDropDown(feedHeadFlg);
                        } else if (view == ShareMenuPopupWindow.MenuTag.state) {
                            if (shareStatePopupWindow == null) {
                                shareStatePopupWindow = new ShareStatePopupWindow(getActivity());
                                shareStatePopupWindow.setShareListener(shareListener);
                            }
                            feedShareInf = shareStatePopupWindow;
                            shareStatePopupWindow.showAsDropDown(feedHeadFlg);
                        } else if (view == ShareMenuPopupWindow.MenuTag.hope) {
                            if (shareHopePopupWindow == null) {
                                shareHopePopupWindow = new ShareHopePopupWindow(getActivity());
                                shareHopePopupWindow.setShareListener(shareListener);
                            }
                            feedShareInf = shareHopePopupWindow;
                            shareHopePopupWindow.showAsDropDown(feedHeadFlg);
                        } else if (view == ShareMenuPopupWindow.MenuTag.help) {
                            if (shareHelpPopupWIndow == null) {
                                shareHelpPopupWIndow = new ShareHelpPopupWindow(getActivity());
                                shareHelpPopupWIndow.setShareListener(shareListener);
                            }
                            feedShareInf = shareHelpPopupWIndow;
                            shareHelpPopupWIndow.showAsDropDown(feedHeadFlg);
                        }
                        if (view == ShareMenuPopupWindow.MenuTag.none) {
                            feedRightBtn.showCreateBtn();
                        } else {
                            feedRightBtn.showPost();
                        }
                    }
                });
            }
            // The menu anchors below the header bar, while the share popups anchor below
            // feedHeadFlg.
            shareJiaoNangPopupwindow.showAsDropDown(feedHeadBar);

        }

        @Override
        public void onPost() {

        }
    };


    ShareMenuPopupWindow.ShareListener shareListener = new ShareMenuPopupWindow.ShareListener() {
        @Override
        public void onStartActivityForResult(Intent intent, int zoom_REQUEST_TAKE_CAMERA) {
            startActivityForResult(intent, zoom_REQUEST_TAKE_CAMERA);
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

        // Covers the window with a wait modal before the header button posts; the
        // ResponseTimeLineReleaseDynamicsEvent handler dismisses it.
        @Override
        public void onPostClick() {
            ProgressModal.getInstance().postWait(getActivity().getWindow());
            feedRightBtn.onPostClick();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_feed;
    }

    /**
     * Picks the first child from whichever of initTimeLine or initBoard ran earlier: the timeline
     * is checked first, then the board, and otherwise a new timeline list is made. The board
     * branch reads blockEntity, hides the weather header, and gives the board id to the board list
     * after adding it.
     */
    @Override
    public void init() {
        feedRightBtn.setListener(listener);
        if(timeLineJiaoNiangFragment!=null){
            feedNavigationText.setText(R.string.timeline_text);
            getChildFragmentManager().beginTransaction().add(R.id.feed_list_frame, timeLineJiaoNiangFragment).commit();
            mFeedFragmentInf = timeLineJiaoNiangFragment;
        }else if(xiaoZhuFeedFragment!=null){
            feedHeadWeather.setVisibility(View.GONE);
            feedNavigationText.setText(blockEntity.getName());
            boardId = blockEntity.getBoardId();
            if(xiaoZhuFeedFragment==null){
                xiaoZhuFeedFragment = new XiaoZhuFeedFragment();
            }
            getChildFragmentManager().beginTransaction().add(R.id.feed_list_frame, xiaoZhuFeedFragment).commit();
            xiaoZhuFeedFragment.setBoardId(boardId);
            mFeedFragmentInf = xiaoZhuFeedFragment;
        }else{
            timeLineJiaoNiangFragment = new JiaoNiangFeedFragment();
            getChildFragmentManager().beginTransaction().add(R.id.feed_list_frame, timeLineJiaoNiangFragment).commit();
            mFeedFragmentInf = timeLineJiaoNiangFragment;
        }
    }

    /**
     * Call before init to start on the timeline; it wins over initBoard if both were called.
     */
    public void initTimeLine(){
        timeLineJiaoNiangFragment= new JiaoNiangFeedFragment();
    }

    /**
     * Call before init to start on a board; init reads this entity's name and board id.
     */
    public void initBoard(BoardEntity blockEntity){
        this.blockEntity = blockEntity;
        xiaoZhuFeedFragment = new XiaoZhuFeedFragment();
    }

    /**
     * Results are forwarded only to the image share popup, and only once that popup has been
     * created.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(shareImagesPopupWindow!=null) {
            if (shareImagesPopupWindow.onActivityResult(requestCode, resultCode, data)) ;
        }
    }

    /**
     * Runs after a post attempt. The wait modal is dismissed and the create button restored
     * whatever the outcome. Only on success is the open popup cleared and the current list
     * refreshed; on the timeline it also shows a success dialog, records a feed stat and posts the
     * new count as ResponseRefreshFeedPillEvent. A SQLException is printed and skips that count
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineReleaseDynamicsEvent event) {
        ProgressModal.getInstance().dismiss();
        if(event.isSuccess()){
            if(feedShareInf!=null){
                feedShareInf.onClear();
            }
            if(mFeedFragmentInf!=null){
                mFeedFragmentInf.onRefresh();
            }
            if (mFeedFragmentInf instanceof JiaoNiangFeedFragment) {
                new FeedAddBillSuccessDialog(getActivity()).show();
                try {
                    FeedStatDaoImpl.getInstance().addStat(FeedStatEntity.StatTypes.feed);
                    int count = FeedStatDaoImpl.getInstance().findCountStat();
                    EventBus.getDefault().post(new ResponseRefreshFeedPillEvent(count));
                }catch (SQLException e){
                    e.printStackTrace();
                }
            }
        }
        onShareClose();
    }

    /**
     * Answers the request posted from onAttach. The arrow turns green at the first attended board
     * with new content and the method returns; with no such board, or an empty or null list, it
     * turns white. A failed response leaves the arrow unchanged, and any exception is printed, not
     * thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseGetAttendedBlockEvent event) {
        try {
            if (event.isSuccess()) {
                if (event.getmAttendedBlock() != null && event.getmAttendedBlock().size() > 0) {
                    for (BoardEntity boardEntity : event.getmAttendedBlock()) {
                        if (boardEntity.getHasNew()) {
                            feedNewsFlg.setImageResource(R.drawable.homepage_pic_arrow_green);
                            return;
                        }
                    }
                }
                feedNewsFlg.setImageResource(R.drawable.homepage_pic_arrow_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches only if the timeline is not already chosen, setting boardId to 0. The arrow colour
     * comes from the count of feed news rows in the news state: 3 gives green, 0 gives white. The
     * weather header is hidden even when nothing else changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestShowTimeLineEvent event){
        feedHeadWeather.setVisibility(View.GONE);
        if(!(mFeedFragmentInf instanceof JiaoNiangFeedFragment)){
            feedNavigationText.setText("时光轴");
            feedNewsFlg.setVisibility(View.VISIBLE);
            boardId = 0;
            int newNum = FeedNewsDaoImpl.getInstance().findCountByTypeAndStatus_feed(FeedNewsEntity.State.news.getCode());
            if(timeLineJiaoNiangFragment==null){
                timeLineJiaoNiangFragment = new JiaoNiangFeedFragment();
            }
            mFeedFragmentInf = timeLineJiaoNiangFragment;
            showFeedFragment();
            if(newNum > 0){
                feedNewsFlg.setImageResource(R.drawable.homepage_pic_arrow_green);
            } else{
                feedNewsFlg.setImageResource(R.drawable.homepage_pic_arrow_white);
            }
        }
    }

    /**
     * Switches when the board differs or the board list is not chosen. With board 5 showing, an
     * event for board 5 does nothing, while one for board 7 sets boardId to 7, which
     * showFeedFragment passes to the reused board list. The arrow follows the event board's
     * new-content flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestShowBlockEvent event){
        feedHeadWeather.setVisibility(View.GONE);
        if(event.getBlockEntity().getBoardId()!= boardId || !(mFeedFragmentInf instanceof XiaoZhuFeedFragment)){
            feedNavigationText.setText(event.getBlockEntity().getName());
            boardId = event.getBlockEntity().getBoardId();
            if(xiaoZhuFeedFragment==null){
                xiaoZhuFeedFragment = new XiaoZhuFeedFragment();
            }
            mFeedFragmentInf = xiaoZhuFeedFragment;
            showFeedFragment();
            if(event.getBlockEntity().getHasNew()){
                feedNewsFlg.setImageResource(R.drawable.homepage_pic_arrow_green);
            } else{
                feedNewsFlg.setImageResource(R.drawable.homepage_pic_arrow_white);
            }
        }
    }


    /**
     * Brings the screen in line with mFeedFragmentInf: hides the other child if it exists, then
     * shows the chosen one, adding it to feed_list_frame on first use. Each step is committed as
     * its own transaction.
     */
    public void showFeedFragment(){
        if(isPause ){
            isWaitShowFragment = true;
        }else{
            if(mFeedFragmentInf instanceof JiaoNiangFeedFragment){
                // Skipped when the timeline list is already visible, so repeated calls commit no
                // transactions.
                if(!timeLineJiaoNiangFragment.isVisible()){
                    if(xiaoZhuFeedFragment!=null){
                        getChildFragmentManager().beginTransaction().hide(xiaoZhuFeedFragment).commit();
                    }
                    if(timeLineJiaoNiangFragment.isAdded()){
                        getChildFragmentManager().beginTransaction().show(timeLineJiaoNiangFragment).commit();
                    }else{
                        getChildFragmentManager().beginTransaction().add(R.id.feed_list_frame, timeLineJiaoNiangFragment).commit();
                    }
                }
            }else if(mFeedFragmentInf instanceof XiaoZhuFeedFragment){
                if(!xiaoZhuFeedFragment.isVisible()) {
                    if (timeLineJiaoNiangFragment != null) {
                        getChildFragmentManager().beginTransaction().hide(timeLineJiaoNiangFragment).commit();
                    }
                    if (xiaoZhuFeedFragment.isAdded()){
                        getChildFragmentManager().beginTransaction().show(xiaoZhuFeedFragment).commit();
                    }else{
                        getChildFragmentManager().beginTransaction().add(R.id.feed_list_frame, xiaoZhuFeedFragment).commit();
                    }
                }
                // Set even when the board list was already visible, because a switch from one
                // board to another reuses the same instance and only its board id changes.
                xiaoZhuFeedFragment.setBoardId(boardId);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Running the switch again when this fragment is shown keeps the visible child in line
        // with mFeedFragmentInf.
        if(!hidden){
            showFeedFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isVisible()){

        }
        isPause = false;
        // Replays a switch that arrived while paused, then clears the flag so it runs only once.
        if(isWaitShowFragment){
            showFeedFragment();
            isWaitShowFragment = false;
        }
    }

    /**
     * Shows the weather header filled from the event's entity, or hides it; the timeline and board
     * switches also hide it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestShowFeedWeatherEvent event){
        if(event.isVisible()){
            feedHeadWeather.setVisibility(View.VISIBLE);
            feedHeadWeather.setWeather(event.getFeedEntity());
        }else{
            feedHeadWeather.setVisibility(View.GONE);
        }
    }

    /**
     * Recounts the feed news rows in the news state from the database and shows that number on the
     * weather header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseFeedNewsMessageEvent event){
        int number = FeedNewsDaoImpl.getInstance().findCountByTypeAndStatus_feed(FeedNewsEntity.State.news.getCode());
        feedHeadWeather.setFeedNewsNumber(number);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestClearFeedNewsFalgEvent event){
        // Resets the shown count to 0 without reading the database.
        feedHeadWeather.setFeedNewsNumber(0);
    }


    private SensorManager mSensorManager;
    private Sensor mSensor;
    private AudioManager audioManager;
    /**
     * Gates onSensorChanged; true from onAttach until onDetach.
     */
    boolean canSensor = false;
    @Override
    public void onSensorChanged(SensorEvent event) {
        if(canSensor){
            // Any value other than exactly the maximum range selects in-call mode; for example, 0
            // on a sensor whose maximum is 5.
            float distance = event.values[0];
            if (distance == mSensor.getMaximumRange()) {//nothing near the sensor: normal mode
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {//something near the sensor: in-call mode
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Registers this fragment for proximity readings only when the device has that sensor;
     * canSensor becomes true either way, but without a sensor no readings arrive. It also asks for
     * the attended boards, and the response handler sets the arrow colour.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if(mSensor!=null){
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        canSensor = true;
        EventBus.getDefault().post(new RequestGetAttendedBlockEvent());
    }

    /**
     * Unregisters the listener and puts the audio mode back to normal, so in-call mode does not
     * last past this fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(mSensorManager!=null){
            mSensorManager.unregisterListener(this);
        }
        if(audioManager!=null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        canSensor = false;
    }

    /**
     * Dismisses the wait modal and shows a short confirmation toast on any favourite GIF upload
     * response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUploadChatFavoriteGifEvent event){
        ProgressModal.getInstance().dismiss();
        Toast.makeText(getActivity(),"动图收藏成功！",Toast.LENGTH_SHORT).show();
    }
}
