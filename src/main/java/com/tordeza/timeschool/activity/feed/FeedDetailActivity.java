/*
 * Shows one feed with its comments and likes, and lets the user comment, delete, report or move it
 * to a board. init loads the feed from the local database through initFeedEntity, builds the list
 * adapter from it, and posts a network request whose ResponseHttpGetFeedInfoEvent reloads the
 * entity and replaces the list. User actions post request events on the default EventBus, and the
 * matching response handlers, each run on the main thread, update the adapter's list in place or
 * show a toast. itemClickData holds the current comment target, a FeedEntity or a
 * FeedCommentEntity, and is shared by the item click listener, operatorListener, sendMessage and
 * the comment removal handler.
 */
package com.tordeza.timeschool.activity.feed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.feed.adapter.FeedContentListViewAdapter;
import com.tordeza.timeschool.activity.feed.dialog.FeedOperatorDialog;
import com.tordeza.timeschool.activity.feed.view.FeedCommentInputView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.activity.view.timeline.TimeLineWeatherView;
import com.tordeza.timeschool.db.dao.impl.BoardDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.bean.FeedPraiseBean;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.feed.event.RequestHTTPGetFeedInfoEvent;
import com.tordeza.timeschool.manager.feed.event.RequestMoveFeedToBoardEvent;
import com.tordeza.timeschool.manager.feed.event.ResponseHttpGetFeedInfoEvent;
import com.tordeza.timeschool.manager.feed.event.ResponseMoveFeedToBoardEvent;
import com.tordeza.timeschool.manager.message.event.ResponseUploadChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineRemoveEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineReportEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineLikeEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineRemoveCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineRemoveEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineRemovePraiseEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineReportEvent;
import com.tordeza.timeschool.utils.TordezaFeedUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;
import com.tordeza.timeschool.utils.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedDetailActivity extends BaseFeedActivity {
    /**
     * Intent extra keys; init reads both as ints and falls back to 0 when an extra is absent.
     */
    public static String FEEDID = "feedId";
    public static String USERID = "userId";
    @Bind(R.id.feed_listView)
    ListView               feedListView;
    @Bind(R.id.feed_weather)
    TimeLineWeatherView feedWeather;
    @Bind(R.id.feed_detail_content)
    ViewGroup feedDetailContent;
    @Bind(R.id.feed_input_frame)
    FeedCommentInputView feedCommentInputView;

    /**
     * Starts as the intent value, but initFeedEntity replaces it with the original feed's id when
     * the feed is a help link. The network fetch, delete and move requests all use whatever value
     * it holds at that point.
     */
    int feedId;
    /**
     * Overwritten with the author's uid once the feed loads, and used to choose between the delete
     * and report buttons.
     */
    int userId;
    FeedEntity           feedEntity;
    /**
     * Spinner views from the list header, collapsed 1500 ms after init.
     */
    View                 itemRefershLoading;
    View                 refreshLoading;
    FeedContentListViewAdapter listViewAdapter;
    /**
     * Current comment target: the feed for a plain comment, or another user's comment for a reply;
     * null after a comment removal response.
     */
    Object                      itemClickData;
    AlertDialog moveAlertDialog;
    /**
     * Boards in the same order as the picker's items, so a picked index maps straight back to a
     * board.
     */
    List<BoardEntity> blockList;
    /**
     * Both dialogs are built on their first click and reused afterwards.
     */
    TordezaDialogCancelAndOtherBtn deleteDialog = null;
    TordezaDialogCancelAndOtherBtn reportDialog = null;

    @OnClick(R.id.feed_detail_move_board)
    void onMoveBoard()
    {
        // A boardId above zero means the feed is already on a board, so only a toast is shown;
        // otherwise the board picker built in init opens.
        if(feedEntity!=null&&feedEntity.getBoardId()>0)
            Toast.makeText(this, "已经属于板块了", Toast.LENGTH_SHORT).show();
        else
            moveAlertDialog.show();
    }

    @OnClick(R.id.back_btn)
    void onBack(){finish();}

    @OnClick(R.id.feed_detail_delete)
    void onFeedDetailDelete(){
        try{
            // The listener reads the deleteDialog field, which is already assigned by the time
            // either button can be tapped.
            if(deleteDialog==null)
                deleteDialog = new TordezaDialogCancelAndOtherBtn(this, new TordezaDialogCancelAndOtherBtn.Listener() {

                    @Override
                    public void onCancelBtnClick() {
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void onOtherBtnClick() {
                        // The removal request uses feedId; ResponseTimeLineRemoveEvent closes the
                        // screen on success.
                        EventBus.getDefault().post(new RequestTimeLineRemoveEvent(feedId));
                        deleteDialog.dismiss();
                    }

                    @Override
                    public Object getTitleResource() {
                        return R.string.jing_emoji;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.timeline_delete_detail_sure;
                    }

                    @Override
                    public Object getOtherResource() {
                        return R.string.ok;
                    }
                });
            deleteDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.feed_detail_report)
    void onFeedDetailReport(){
        if(reportDialog == null){
            reportDialog = new TordezaDialogCancelAndOtherBtn(this, new TordezaDialogCancelAndOtherBtn.Listener() {

                @Override
                public void onCancelBtnClick() {
                    reportDialog.dismiss();
                }

                @Override
                public void onOtherBtnClick() {
                    // The report targets the loaded feedEntity's own id, not the feedId field.
                    EventBus.getDefault().post(new RequestTimeLineReportEvent(feedEntity.getFeedId()));
                    reportDialog.dismiss();
                }

                @Override
                public Object getTitleResource() {
                    return R.string.jing_emoji;
                }

                @Override
                public Object getContentResource() {
                    return R.string.timeline_report_detail_sure;
                }

                @Override
                public Object getOtherResource() {
                    return R.string.ok;
                }
            });
        }
        reportDialog.show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feed_detail;
    }

    /**
     * Order matters: initFeedEntity runs before the network request so a help link's original id
     * is the one fetched, and before the adapter is built so the cached feed fills its first rows.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        //获取feedid
        feedId = getIntent().getIntExtra(FEEDID, 0);
        userId = getIntent().getIntExtra(USERID,0);
        // The default hint marks the feed itself as the comment target.
        feedCommentInputView.setHindText("评论");
        initFeedEntity();

        //网络请求feed信息
        EventBus.getDefault().post(new RequestHTTPGetFeedInfoEvent(feedId));

        try {
            // With no cached feed the adapter starts empty and stays so until the network response
            // fills it.
            List<FeedEntity> list = new ArrayList<>();
            if(feedEntity!=null)
                list.add(feedEntity);
            listViewAdapter = new FeedContentListViewAdapter(this, TordezaFeedUtil.feedDataToObjectsData(list));
            listViewAdapter.setListView(feedListView);

            View headView = LayoutInflater.from(this).inflate(R.layout.view_timeline_listview_refresh_loading, null);
            // Two header views, a spacer and the loading spinner, sit above the rows; the click
            // listener subtracts their count from each position.
            feedListView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.feed_head_buffer,null));
            feedListView.addHeaderView(headView);

            itemRefershLoading = headView.findViewById(R.id.timeline_refresh_loading_content);
            refreshLoading = headView.findViewById(R.id.timeline_refresh_loading);
            refreshLoading.setAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_round_clockwise_loading));
            // After 1500 ms the spin animation is cancelled and the loading area is collapsed by
            // setting a zero height; refreshLoading is checked because the delayed task can run
            // after views change.
            headView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (refreshLoading != null) {
                            refreshLoading.getAnimation().cancel();
                            ViewGroup.LayoutParams lp = itemRefershLoading.getLayoutParams();
                            lp.height = 0;
                            refreshLoading.setLayoutParams(lp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1500);

            feedListView.setAdapter(listViewAdapter);
            feedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Taps on header rows are ignored. With two headers, position 2 maps to
                        // index 0 of the adapter's list.
                        if (position >= feedListView.getHeaderViewsCount()) {
                            Object object = listViewAdapter.getListData().get(position - feedListView.getHeaderViewsCount());
                            itemClickData = object;
                            if (object instanceof FeedEntity) {
                                FeedEntity timeLineDBEntity = (FeedEntity) object;
                                // A feed row opens the operator dialog whether or not the current
                                // user wrote the feed.
                                if (timeLineDBEntity.getUid() != MainApplication.getUser_2().getUid())
                                    new FeedOperatorDialog(FeedDetailActivity.this, timeLineDBEntity, operatorListener).show();
                                else
                                    new FeedOperatorDialog(FeedDetailActivity.this, timeLineDBEntity, operatorListener).show();
                            } else if (object instanceof FeedCommentEntity) {
                                FeedCommentEntity reviewDBEntity = (FeedCommentEntity) object;
                                // Tapping one's own comment opens the operator dialog; tapping
                                // someone else's makes it the reply target, since itemClickData
                                // was set above, and shows "@name" as the hint.
                                if (reviewDBEntity.getUid() == MainApplication.getUser_2().getUid())
                                    new FeedOperatorDialog(FeedDetailActivity.this, reviewDBEntity, operatorListener).show();
                                else
                                    feedCommentInputView.setHindText("@" + reviewDBEntity.getUserInfo().getName());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The default target is the feed, which is null when it was not cached; the info
            // response fills it in then.
            itemClickData = feedEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        feedCommentInputView.setFragmentManager(getSupportFragmentManager());
        feedCommentInputView.setLayoutRoot(feedDetailContent);
        feedCommentInputView.setListener(new FeedCommentInputView.Listener() {
            @Override
            public void onSend(String string) {
                sendMessage(string, false);
            }

            @Override
            public void onSendVoice(String path, int duration) {
                // A voice comment sends the path and duration joined by '?', so "rec.amr" lasting
                // 7 gives "rec.amr?7".
                sendMessage(path+"?"+duration,true);
            }
        });

        //初始化板块
        try {
            // Board names fill the picker in blockList order. With no boards the picker opens with
            // no items.
            blockList = BoardDaoImpl.getInstance().getAll();
            CharSequence[] items = new CharSequence[blockList.size()];
            for (int i = 0; i < blockList.size(); i++) {
                BoardEntity blockEntity = blockList.get(i);
                items[i] = blockEntity.getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择板块");
            // -1 preselects no item. Picking one closes the picker and moves the feed at once,
            // with no confirm step.
            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    FeedDetailActivity.this.moveAlertDialog.dismiss();
                    FeedDetailActivity.this.move(item);
                }
            });
            moveAlertDialog = builder.create();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把feed移动到板块
     * @param item
     */
    public void move(int item) {
        // Shows the picked board's name, opens the progress modal and posts the move;
        // ResponseMoveFeedToBoardEvent closes the modal.
        Toast.makeText(getApplicationContext(),blockList.get(item).getName(), Toast.LENGTH_SHORT).show();
        ProgressModal.getInstance().showSendRequsting(getWindow());
        EventBus.getDefault().post(new RequestMoveFeedToBoardEvent(feedId,blockList.get(item).getBoardId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseMoveFeedToBoardEvent event) {
         // Either result shows a toast, and the modal is dismissed in both cases.
         if (event.isSuccess()) {
             Toast.makeText(this, "成功！", Toast.LENGTH_LONG).show();
         } else {
             Toast.makeText(this, "失败！", Toast.LENGTH_LONG).show();
         }
        ProgressModal.getInstance().dismiss();
    }

    /**
     * 从数据库中取得FEED和相关的评论信息
     */
    private void initFeedEntity() {
        // Loads the feed and its comments, then attaches the author's info, sets the weather view
        // and sets userId to the author. If the feed is a help link with non-empty ext1 and ext2,
        // ext1 is parsed as the original feed's id and the method calls itself on that id, so the
        // screen shows the original feed. This repeats for as long as each loaded feed is itself
        // such a link.
        try {
            feedEntity = FeedDaoImpl.getInstance().findFeedAndCommentByFeedId(feedId);
            if(feedEntity!=null){
                //给feed绑定用户信息
                feedEntity.setUserInfo(UserInfoDaoImpl.getInstance().findByUid(feedEntity.getUid()));
                if(feedEntity!=null){
                    feedWeather.setWeather(feedEntity);
                    userId = feedEntity.getUid();

                    //如果该feed是帮助别人的连接初始化原始feed
                    if(feedEntity.getType() == FeedEntity.Types.help.getCode()&& feedEntity.getExt1()!=null&&!"".equals(feedEntity.getExt1())&& feedEntity.getExt2()!=null&&!"".equals(feedEntity.getExt2())){
                        // A non-numeric ext1 throws before feedId changes; the catch below then
                        // leaves the help feed loaded without its buttons set or its comment users
                        // attached.
                        feedId = Integer.parseInt(feedEntity.getExt1());
                        initFeedEntity();
                    } else {
                        // The author sees delete and everyone else sees report; userId was just
                        // set to the author's uid.
                        if(userId == MainApplication.getUser_2().getUid()){
                            findViewById(R.id.feed_detail_delete).setVisibility(View.VISIBLE);
                            findViewById(R.id.feed_detail_report).setVisibility(View.GONE);
                        }else{
                            findViewById(R.id.feed_detail_delete).setVisibility(View.GONE);
                            findViewById(R.id.feed_detail_report).setVisibility(View.VISIBLE);
                        }
                        //给feed评论绑定用户信息
                        for (FeedCommentEntity reviewDBEntity : feedEntity.getComments()) {
                            reviewDBEntity.setUserInfo(UserInfoDaoImpl.getInstance().findByUid(reviewDBEntity.getUid()));
                            // A toUid of 0 means the comment replies to no one, so only non-zero
                            // ids get a reply-target lookup.
                            if (reviewDBEntity.getToUid() != 0)
                                reviewDBEntity.setToUserInfo(UserInfoDaoImpl.getInstance().findByUid(reviewDBEntity.getToUid()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //编辑评论的监听器
    FeedOperatorDialog.Listener operatorListener = new FeedOperatorDialog.Listener() {
        @Override
        public void onEditComment(Object data) {
            itemClickData = data;
            feedCommentInputView.getEditEmojicon().requestFocus();
            if (data instanceof FeedEntity) {
                feedCommentInputView.setHindText("评论");
            } else if (data instanceof FeedCommentEntity) {
                FeedCommentEntity reviewDBEntity = (FeedCommentEntity) data;
                feedCommentInputView.setHindText("@" + reviewDBEntity.getUserInfo().getName());
            }
        }
    };

    /**
     * 发送评论信息
     * @param string 信息内容
     * @param voice 是否为语音
     */
    public void sendMessage(String string, boolean voice) {
        // The keyboard is hidden and the modal shown before the target is checked. The feed gets a
        // top-level comment; another user's comment gets a reply addressed to that uid, with
        // setFromUid given the comment; one's own comment sends nothing and shows a toast; a null
        // target sends nothing.
        feedCommentInputView.getEditEmojicon().clearFocus();
        SoftInputUtil.hideKeyBoard(this, feedCommentInputView.getEditEmojicon().getWindowToken());
        // Dismissed by the ResponseTimeLineCommentEvent handler, or below when nothing is posted.
        ProgressModal.getInstance().showSendRequsting(this);
        if (itemClickData instanceof FeedEntity) {
            FeedEntity timeLineDBEntity = (FeedEntity) itemClickData;
            if(voice)
                EventBus.getDefault().post(new RequestTimeLineCommentEvent(timeLineDBEntity.getFeedId(), string, RequestTimeLineCommentEvent.Types.voice));
            else
                EventBus.getDefault().post(new RequestTimeLineCommentEvent(timeLineDBEntity.getFeedId(), string, RequestTimeLineCommentEvent.Types.normal));
        } else if (itemClickData instanceof FeedCommentEntity) {
            FeedCommentEntity reviewDBEntity = (FeedCommentEntity) itemClickData;
            if (reviewDBEntity.getUid() != MainApplication.getUser_2().getUid())
                if(voice) {
                    RequestTimeLineCommentEvent event = new RequestTimeLineCommentEvent(reviewDBEntity.getFeedId(), string, reviewDBEntity.getUid(), RequestTimeLineCommentEvent.Types.voice);
                    event.setFromUid(reviewDBEntity);
                    EventBus.getDefault().post(event);
                }
                else {
                    RequestTimeLineCommentEvent event = new RequestTimeLineCommentEvent(reviewDBEntity.getFeedId(), string, reviewDBEntity.getUid(), RequestTimeLineCommentEvent.Types.normal);
                    event.setFromUid(reviewDBEntity);
                    EventBus.getDefault().post(event);
                }
            else {
                ProgressModal.getInstance().dismiss();
                Toast.makeText(this, "请求选择要！", Toast.LENGTH_SHORT).show();
            }
        } else {
            ProgressModal.getInstance().dismiss();
        }
    }


    //聊天中收藏表情的监听器
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUploadChatFavoriteGifEvent event) {
        ProgressModal.getInstance().dismiss();
        Toast.makeText(this, "动图收藏成功！", Toast.LENGTH_SHORT).show();
    }





    /**
     * 网络获取feed信息的返回值
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpGetFeedInfoEvent event){
        if(event.isSuccess()){
            // Reloads the local entity before the list is replaced, which refreshes user info and
            // the delete or report buttons. A feed that was not cached at start becomes the
            // comment target now.
            initFeedEntity();
            if (itemClickData == null) {
                itemClickData = feedEntity;
            }
            List<FeedEntity> list = event.getFeedEntities();
            // The list is replaced with the rows flattened from the response, and the view scrolls
            // back to the first row.
            listViewAdapter.setListData(TordezaFeedUtil.feedDataToObjectsData(list));
            listViewAdapter.notifyDataSetChanged();
            feedListView.setSelection(0);
        }else if(event.getCode() == TordezaCode.NOT_FOUND.code()){
            new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {
                    finish();
                }
                @Override
                public Object getTitleResource() {
                    return R.string.jing_emoji;
                }

                @Override
                public Object getContentResource() {
                    return R.string.feed_not_found_text;
                }
            }).show();
        }else {
            // Any other failure shows the generic server error toast, whatever the actual code
            // was.
            TordezaCode.makeToast(this, TordezaCode.SERVER_ERROR.code());
        }
    }





    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineRemoveEvent event) {
        // On success the screen closes, since the feed no longer exists.
        if (event.isSuccess()) {
            ToastUtil.show(this, "动态删除成功");
            finish();
        } else {
            ToastUtil.show(this, "动态删除失败");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineReportEvent event) {
        // Three outcomes: success, feed not found, or a network error for any other code.
        if (event.isSuccess()) {
            Toast.makeText(this, R.string.timeline_report_detail_success, Toast.LENGTH_LONG).show();
        } else if (event.getCode() == TordezaCode.TIMELINE_FEED_NOT_FOUND.code()) {
            Toast.makeText(this, R.string.timeline_feed_not_found, Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineCommentEvent event) {
        // The modal is dismissed before the code is checked, so every result clears it. On success
        // the new comment is added as the last row.
        ProgressModal.getInstance().dismiss();
        if (event.getCode() == TordezaCode.SUCCESS.code()) {
            try {
                listViewAdapter.getListData().add(event.getCommentEntity());
                listViewAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineRemoveCommentEvent event) {
        // The target and hint are cleared on every result, so a send made straight afterwards
        // posts nothing until a new target is chosen.
        ProgressModal.getInstance().dismiss();
        itemClickData = null;
        feedCommentInputView.setHindText("");
        if (event.isSuccess()) {
            for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                Object obj = listViewAdapter.getListData().get(i);
                boolean f = false;
                if (obj instanceof FeedCommentEntity) {
                    FeedCommentEntity dbEntity = (FeedCommentEntity) obj;
                    if (dbEntity.getFeedId() == event.getFeedId() && dbEntity.getCommentId() == event.getCommentId())
                        f = true;
                }
                // Every matching comment is removed. i-- makes the loop revisit the slot the next
                // row shifted into: removing index 1 from [feed, c, c] moves the second c to index
                // 1, which is then checked again.
                if (f) {
                    listViewAdapter.getListData().remove(i);
                    i--;
                }
            }
            listViewAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, R.string.timeline_delete_comment_failure_hint, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineRemovePraiseEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            if (listViewAdapter != null && listViewAdapter.getListData() != null) {
                for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                    Object obj = listViewAdapter.getListData().get(i);
                    // Like rows are FeedPraiseBean lists of like entries for one feed; only a bean
                    // whose first entry belongs to the event's feed is searched.
                    if (obj instanceof FeedPraiseBean) {
                        FeedPraiseBean dbEntity = (FeedPraiseBean) obj;
                        if (dbEntity.size() > 0 && dbEntity.get(0).getFeedId() == event.getFeedId()) {
                            for (FeedCommentEntity reviewDBEntity : dbEntity)
                                if (reviewDBEntity.getCommentId() == event.getCommentId()
                                        && reviewDBEntity.getFeedId() == event.getFeedId()) {
                                    // Removes the first matching like; the break stops the
                                    // for-each loop right after its list changes.
                                    dbEntity.remove(reviewDBEntity);
                                    break;
                                }
                            // 点赞列表为空时移除整行
                            if (dbEntity.size() == 0) {
                                listViewAdapter.getListData().remove(dbEntity);
                                i--;
                            }
                        }
                    }
                }
                listViewAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, R.string.timeline_delete_praise_failure_hint, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * feed点赞的返回值
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineLikeEvent event) {
        // Adds a new like under its feed row. If the feed is the only row, a new like row is
        // appended. If the next row is already a like row, the like goes to its front. Otherwise a
        // new like row is inserted right after the feed, so [feed, comment] becomes [feed, likes,
        // comment].
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            try {
                for (int i = 0; i <listViewAdapter.getListData().size(); i++) {
                    if (listViewAdapter.getListData().get(i) instanceof FeedEntity) {
                        FeedEntity dbEntity = (FeedEntity) listViewAdapter.getListData().get(i);
                        if (event.getReviewDBEntity().getFeedId() == dbEntity.getFeedId()) {
                            if (listViewAdapter.getListData().size() == 1) {
                                FeedPraiseBean praiseEntity = new FeedPraiseBean(dbEntity);
                                praiseEntity.add(event.getReviewDBEntity());
                                listViewAdapter.getListData().add(praiseEntity);
                                break;
                            }
                            // 已经点赞
                            if (listViewAdapter.getListData().size()>0&& listViewAdapter.getListData().get(i + 1) instanceof FeedPraiseBean) {
                                    FeedPraiseBean praiseEntity = (FeedPraiseBean) listViewAdapter.getListData().get(i + 1);
                                    praiseEntity.add(0, event.getReviewDBEntity());
                                    break;
                            } else {
                                FeedPraiseBean praiseEntity = new FeedPraiseBean(dbEntity);
                                praiseEntity.add(event.getReviewDBEntity());
                                listViewAdapter.getListData().add(i + 1, praiseEntity);
                                break;
                            }
                        }
                    }
                }
                listViewAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On failure the toast is picked by the event's code.
            TordezaCode.makeToast(this, event.getCode());
        }
    }

    /**
     * 取得FEED的FEEDID
     * @param data
     * @return
     */
    public int data2FeedId(Object data) {
        // Returns 0 for null or for any object that is neither a feed nor a comment.
        int feedId = 0;
        if (data instanceof FeedEntity) {
            FeedEntity dbEntity = (FeedEntity) data;
            feedId = dbEntity.getFeedId();
        } else if (data instanceof FeedCommentEntity) {
            FeedCommentEntity reviewDBEntity = (FeedCommentEntity) data;
            feedId = reviewDBEntity.getFeedId();
        }
        return feedId;
    }


}
