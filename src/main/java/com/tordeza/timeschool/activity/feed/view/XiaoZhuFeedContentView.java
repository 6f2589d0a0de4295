/*
 * Hosts the feed board: a pull-to-refresh list whose adapter holds one flat list of mixed rows
 * (FeedEntity, FeedCommentEntity, FeedPraiseBean, FeedCommentBean), plus a next-page footer. The
 * owner supplies data through setListData, setLocalCacheListData and addData, and gets refresh and
 * next-page requests through Listener. A row click stores the row in itemClickData and opens
 * FeedOperatorDialog; its onEditComment opens the shared input dialog, whose send callbacks call
 * sendMessage, which posts a comment request built from itemClickData. Response events arrive on
 * the main thread only while the view is attached, and each one edits the adapter's list in place
 * and then notifies the adapter.
 */
package com.tordeza.timeschool.activity.feed.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.FeedDetailActivity;
import com.tordeza.timeschool.activity.feed.adapter.FeedContentListViewAdapter;
import com.tordeza.timeschool.activity.feed.dialog.FeedCommentInputFragmentDialog;
import com.tordeza.timeschool.activity.feed.dialog.FeedOperatorDialog;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.tordeza.listview.ChogiceFeedBoardListView;
import com.tordeza.timeschool.entity.bean.FeedCommentBean;
import com.tordeza.timeschool.entity.bean.FeedPraiseBean;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.feed.event.RequestShowFeedWeatherEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineLikeEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineRemoveCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineRemoveEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineRemovePraiseEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaoZhuFeedContentView extends RelativeLayout {

    Context mContext;
    /**
     * Set in onScroll to firstVisibleItem plus the visible count, but only when the list is longer
     * than the screen; 0 means everything fits, and onScrollStateChanged then never pages.
     */
    private int visibleLastIndex = 0;      //最后的可视项索引
    private int visibleItemCount;       // 当前窗口可见项总数

    /**
     * Footer row added to the list in the constructor; onLoad makes it visible and stopLoad hides
     * it.
     */
    View itemNextLoading;
    int headW;
    int headH;

    @Bind(R.id.content_listView)
    ChogiceFeedBoardListView contentListView;

    @Bind(R.id.feed_board_refresh_loading)
    View refreshLoading;
    @Bind(R.id.timeline_next_loading)
    View nextLoading;

    FeedContentListViewAdapter listViewAdapter;

    View mHeadView;

    /**
     * True from onLoad until onRefresh runs or addData receives a non-empty page; while true,
     * scrolling does not start another page load.
     */
    boolean LOADING_FLAG = false;

    /**
     * When true, onLoad returns at once, so neither the footer nor listener.onLoad is triggered by
     * scrolling or by the list's load callback.
     */
    public boolean noLoading = false;
    UserInfoEntity userInfo;
    Listener listener;

    /**
     * Created once here and reused for every comment; its callbacks dismiss it before sending.
     */
    FeedCommentInputFragmentDialog inputDialog;

     /**
      * Sets mContext after the two-argument constructor has run; construction from XML goes
      * through the other constructor, which does not set it.
      */
     public XiaoZhuFeedContentView(Context context) {
        this(context, null);
        mContext = context;
    }

    public XiaoZhuFeedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with a null parent and then added with -1, -1 layout params, so the content
        // fills this layout in both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.view_feed_board_content, null);
        addView(view, new ViewGroup.LayoutParams(-1, -1));

        // Looked up by hand before ButterKnife.bind because the header view and footer setup just
        // below need the list right away.
        contentListView = (ChogiceFeedBoardListView) findViewById(R.id.content_listView);

        headW = TordezaDeviceUtil.getDeviceDISWhite(context);

        mHeadView = contentListView.getHeaderView();

        // The footer is inflated separately and added to the list, and its spinner view is taken
        // from that footer.
        itemNextLoading = LayoutInflater.from(context).inflate(
                R.layout.view_timeline_listview_next_loading, null);
         contentListView.addFooterView(itemNextLoading);
        nextLoading = itemNextLoading.findViewById(R.id.timeline_next_loading);

        // Reassigns all three annotated fields by id lookup in this view's tree, overwriting the
        // values found above.
        ButterKnife.bind(this);

        refreshLoading.setAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.rotate_round_clockwise_loading));
        nextLoading.setAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.rotate_round_clockwise_loading));
        // The animation is attached and then cancelled so the next-page spinner stays still until
        // onLoad calls startNow.
        nextLoading.getAnimation().cancel();

        // The adapter starts with an empty list, so getListData is non-null before the first data
        // arrives.
        listViewAdapter = new FeedContentListViewAdapter(getContext(), new ArrayList<>());
        listViewAdapter.setListView(contentListView);
        contentListView.setAdapter(listViewAdapter);

        // Another setListener call later in this constructor installs a listener that forwards to
        // this view's onRefresh and onLoad.
        contentListView.setListener(new PullToZoomListViewEx.Listener() {

            @Override
            public void onRefresh() {
                LogUtil.d("contentListView : onRefresh()");
                LOADING_FLAG = false;
            }

            @Override
            public void onLoad() {
            }

        });

        contentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pages when the last visible position has reached the adapter count. Example: 20
                // rows, first visible 12 and 8 visible give 20 >= 20, so onLoad runs unless a load
                // is already in progress.
                if (visibleLastIndex != 0 && visibleLastIndex >= listViewAdapter.getCount() && !LOADING_FLAG) {
                    // 读取下一页数据
                    onLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalItemCount) {

                // 天气相关
                try {
                    // List positions include header rows, so the header count is subtracted to get
                    // the data index. A weather request is posted for the topmost visible row when
                    // it is a feed; any exception here is ignored.
                    if (firstVisibleItem >= contentListView.getHeaderViewsCount()) {
                        int myFirstVisibleItem = firstVisibleItem - contentListView.getHeaderViewsCount();
                        if (listViewAdapter != null && listViewAdapter.getListData() != null && listViewAdapter.getListData().size() > myFirstVisibleItem) {
                            if (listViewAdapter.getListData().get(myFirstVisibleItem) instanceof FeedEntity) {
                                FeedEntity dbs = (FeedEntity) listViewAdapter.getListData().get(myFirstVisibleItem);
                                if (dbs != null) {
                                    EventBus.getDefault().post(new RequestShowFeedWeatherEvent(dbs));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // 天气相关 End

                if (visibleCount < totalItemCount) {
                    // Only a list longer than the screen records an end index.
                    visibleItemCount = visibleCount;
                    visibleLastIndex = visibleItemCount + firstVisibleItem;
                } else {
                    // Everything fits on screen, so there is no next page to reach by scrolling.
                    visibleLastIndex = 0;
                }
            }
        });

        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Clicks on header rows are ignored. The clicked row is kept in itemClickData,
                    // even for praise rows, because sendMessage later uses it as the target of the
                    // comment.
                    if (position - contentListView.getHeaderViewsCount() >= 0) {
                        itemClickData = listViewAdapter.getListData()
                                .get(position - contentListView.getHeaderViewsCount());
                        if (itemClickData instanceof FeedEntity) {
                            FeedEntity feedEntity = (FeedEntity) itemClickData;
                            FeedOperatorDialog feedOperatorDialog =
                                    new FeedOperatorDialog(getContext(), feedEntity, operatorListener);
                            feedOperatorDialog.show();
                        } else if (itemClickData instanceof FeedCommentEntity) {
                            FeedCommentEntity reviewDBEntity = (FeedCommentEntity) itemClickData;
                            FeedOperatorDialog feedOperatorDialog =
                                    new FeedOperatorDialog(getContext(), reviewDBEntity, operatorListener);
                            feedOperatorDialog.show();
                        } else if (itemClickData instanceof FeedPraiseBean) {
                            // 点赞项不处理点击
                        } else if (itemClickData instanceof FeedCommentBean) {
                            // 点击回复 跳转feed详情
                            FeedCommentBean commentBean = (FeedCommentBean) itemClickData;
                            // A reply row opens the detail screen for its feed, passing the
                            // reply's user id and feed id.
                            Intent intent = new Intent(getContext(), FeedDetailActivity.class);
                            intent.putExtra(FeedDetailActivity.USERID, commentBean.getUserId());
                            intent.putExtra(FeedDetailActivity.FEEDID, commentBean.getFeedId());
                            getContext().startActivity(intent);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Pull-to-refresh and the list's own load callback both run through this view's methods,
        // so the flags and spinners stay in step.
        contentListView.setListener(new PullToZoomListViewEx.Listener() {
            @Override
            public void onRefresh() {
                XiaoZhuFeedContentView.this.onRefresh();
            }

            @Override
            public void onLoad() {
                XiaoZhuFeedContentView.this.onLoad();
            }
        });

        inputDialog = new FeedCommentInputFragmentDialog();
        inputDialog.setListener(new FeedCommentInputView.Listener() {
            @Override
            public void onSend(String string) {
                inputDialog.dismiss();

                // The progress modal shown here is dismissed by the response handlers below.
                ProgressModal.getInstance().showSendRequsting(getContext());
                sendMessage(string, false);
            }

            @Override
            public void onSendVoice(String path, int duration) {
                inputDialog.dismiss();
                ProgressModal.getInstance().showSendRequsting(getContext());
                // A voice comment is sent as the path, "?" and the duration, so a path p with
                // duration 12 becomes "p?12".
                sendMessage(path+"?"+duration,true);
            }
        });
    }


    /**
     * 发送评论
     */
    public void sendMessage(String string,boolean voice) {
                // For a feed row it posts a comment on that feed. For a comment row it posts a
                // reply that carries the comment's uid and source entity. For any other row, or no
                // click yet, nothing is posted.
                if (itemClickData instanceof FeedEntity) {
                    FeedEntity feedEntity = (FeedEntity) itemClickData;
                    if(voice){
                        EventBus.getDefault().post(new RequestTimeLineCommentEvent(feedEntity.getFeedId(), string,RequestTimeLineCommentEvent.Types.voice));
                    }else{
                        EventBus.getDefault().post(new RequestTimeLineCommentEvent(feedEntity.getFeedId(), string,RequestTimeLineCommentEvent.Types.normal));
                    }
                } else if (itemClickData instanceof FeedCommentEntity) {
                    FeedCommentEntity reviewDBEntity = (FeedCommentEntity) itemClickData;
                    if(voice){
                        RequestTimeLineCommentEvent event = new RequestTimeLineCommentEvent(reviewDBEntity.getFeedId(), string,
                                reviewDBEntity.getUid(),RequestTimeLineCommentEvent.Types.voice);
                        event.setFromUid(reviewDBEntity);
                        EventBus.getDefault().post(event);
                    }else {
                        RequestTimeLineCommentEvent event = new RequestTimeLineCommentEvent(reviewDBEntity.getFeedId(), string,
                                reviewDBEntity.getUid(), RequestTimeLineCommentEvent.Types.normal);
                        event.setFromUid(reviewDBEntity);
                        EventBus.getDefault().post(event);
                    }
                }

    }


    /**
     * Clears LOADING_FLAG so scrolling can page again, starts the refresh spinner, asks the owner
     * to reload and hides any next-page footer; stopRefresh runs later from setListData.
     */
    public void onRefresh() {
        LOADING_FLAG = false;
        if (refreshLoading.getAnimation() != null) {
            refreshLoading.getAnimation().startNow();
        }
        if (listener != null) {
            listener.onRefresh();
        }
        stopLoad();
    }

    /**
     * Called from setListData to collapse the pulled header and stop its spinner.
     */
    public void stopRefresh() {
        contentListView.resetHeaderHeight();
        if (refreshLoading.getAnimation() != null) {
            refreshLoading.getAnimation().cancel();
        }
    }

    /**
     * Called from addData and onRefresh to hide the footer row and stop its spinner.
     */
    public void stopLoad() {
        itemNextLoading.setVisibility(View.GONE);
        if (nextLoading.getAnimation() != null) {
            nextLoading.getAnimation().cancel();
        }
    }

    /**
     * Sets LOADING_FLAG before notifying the owner, so further scroll events cannot request the
     * same page twice.
     */
    public void onLoad() {
        if(noLoading){
            return;
        }
        LOADING_FLAG = true;
        itemNextLoading.setVisibility(View.VISIBLE);
        if (nextLoading.getAnimation() != null) {
            nextLoading.getAnimation().startNow();
        }
        if (listener != null) {
            listener.onLoad();
        }
    }


    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }


    /**
     * Replaces the rows like setListData but does not call stopRefresh, so a running refresh
     * spinner keeps going.
     */
    public void setLocalCacheListData(List<?> listData) {
        listViewAdapter.setListData(listData);
        listViewAdapter.notifyDataSetChanged();
        if(listData != null && listData.size() >0 && listData.get(0) instanceof FeedEntity){
            // 再获得天气
            EventBus.getDefault().post(new RequestShowFeedWeatherEvent((FeedEntity)listData.get(0)));
        }
    }

    /**
     * Replaces all rows, asks for the weather of the first row if it is a feed, then ends the
     * refresh state.
     */
    public void setListData(List<Object> listData) {
        listViewAdapter.setListData(listData);
        listViewAdapter.notifyDataSetChanged();

        if(listData != null && listData.size() >0 && listData.get(0) instanceof FeedEntity){
            // 再获得天气
            EventBus.getDefault().post(new RequestShowFeedWeatherEvent((FeedEntity)listData.get(0)));
        }

        stopRefresh();
    }

    /**
     * Appends a page. A null or empty page leaves LOADING_FLAG true, so scrolling will not page
     * again until onRefresh. The footer is hidden in every case.
     */
    public void addData(List<Object> list) {
        if(list!= null && list.size() > 0){
            LOADING_FLAG = false;
        }
        if(listViewAdapter.getListData() == null){
            listViewAdapter.setListData(new ArrayList<Object>());
        }
        if(list != null && list.size() > 0) {
            listViewAdapter.getListData().addAll(list);
            listViewAdapter.notifyDataSetChanged();
        }
        stopLoad();
    }

    /**
     * 初始化注册EventBus
     */
    @Override
    protected void onAttachedToWindow() {
        // Events are delivered only between attach and detach, so responses posted while detached
        // are not applied here.
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * 注销EventBus
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns 0 for any row that is not a feed or a comment, such as praise beans and reply beans.
     */
    public int data2FeedId(Object data) {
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

    /**
     * Comment  收到指定命令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineCommentEvent event) {
        // The modal is dismissed before the result is checked, so it closes on failure too.
        ProgressModal.getInstance().dismiss();
        int code = event.getCode();
        if (code == TordezaCode.SUCCESS.code()) {
            try {
                // insertAt points just past the current run of rows for the event's feed. A row
                // with id 0 extends the run only when it directly follows it. Example: [Feed7,
                // Praise, Comment7, Feed9] with a comment on 7 gives insertAt 1, 2 and 3, then
                // stops at Feed9 and inserts at 3. If nothing matches, nothing is inserted.
                int insertAt = -1;
                for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                    Object data = listViewAdapter.getListData().get(i);
                    int feedId = data2FeedId(data);
                    if (feedId == event.getCommentEntity().getFeedId()
                            || (feedId == 0 && insertAt == i)) {
                        insertAt = i + 1;
                    } else if (insertAt != -1) {
                        break;
                    }
                }
                if (insertAt != -1) {
                    listViewAdapter.getListData().add(insertAt, event.getCommentEntity());
                }
                listViewAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * feed 收到指定命令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineRemoveEvent event) {
        // Removes the feed row, its comment rows and its praise bean, which is matched by the feed
        // id of its first entry; i-- keeps the loop on the row that moved into the removed slot.
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            if (listViewAdapter != null && listViewAdapter.getListData() != null) {
                for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                    Object obj = listViewAdapter.getListData().get(i);
                    boolean f = false;
                    if (obj instanceof FeedEntity) {
                        FeedEntity dbEntity = (FeedEntity) obj;
                        if (dbEntity.getFeedId() == event.getFeedId()) {
                            f = true;
                        }
                    } else if (obj instanceof FeedCommentEntity) {
                        FeedCommentEntity dbEntity = (FeedCommentEntity) obj;
                        if (dbEntity.getFeedId() == event.getFeedId()) {
                            f = true;
                        }
                    } else if (obj instanceof FeedPraiseBean) {
                        FeedPraiseBean dbEntity = (FeedPraiseBean) obj;
                        if (dbEntity.size() > 0 && dbEntity.get(0).getFeedId() == event.getFeedId()) {
                            f = true;
                        }
                    }
                    if (f == true) {
                        listViewAdapter.getListData().remove(i);
                        i--;
                    }
                }
                listViewAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getContext(), R.string.timeline_delete_failure_hint, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * comment 收到指定命令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineRemoveCommentEvent event) {
        // Only comment rows matching both the feed id and the comment id are removed; i--
        // compensates for the shift after each removal.
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                Object obj = listViewAdapter.getListData().get(i);
                boolean f = false;
                if (obj instanceof FeedCommentEntity) {
                    FeedCommentEntity dbEntity = (FeedCommentEntity) obj;
                    if (dbEntity.getFeedId() == event.getFeedId()
                            && dbEntity.getCommentId() == event.getCommentId()) {
                        f = true;
                    }
                }
                if (f == true) {
                    listViewAdapter.getListData().remove(i);
                    i--;
                }
            }
            listViewAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), R.string.timeline_delete_comment_failure_hint, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * comment 收到指定命令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineRemovePraiseEvent event) {
        // Drops the matching entries from the feed's praise bean and removes the bean row once it
        // is empty, so no empty praise row remains.
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            if (listViewAdapter != null && listViewAdapter.getListData() != null) {
                for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                    Object obj = listViewAdapter.getListData().get(i);
                    if (obj instanceof FeedPraiseBean) {
                        FeedPraiseBean dbEntity = (FeedPraiseBean) obj;
                        if (dbEntity.size() > 0 && dbEntity.get(0).getFeedId() == event.getFeedId()) {
                            for (Iterator<FeedCommentEntity> iterator = dbEntity.iterator(); iterator.hasNext(); ) {
                                FeedCommentEntity reviewDBEntity = iterator.next();
                                if (reviewDBEntity.getCommentId() == event.getCommentId()
                                        && reviewDBEntity.getFeedId() == event.getFeedId()) {
                                    iterator.remove();
                                }
                            }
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
            Toast.makeText(getContext(), R.string.timeline_delete_praise_failure_hint, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Opens the shared input dialog through the host's fragment manager, so the context must be a
     * FragmentActivity. The hint is empty for a feed and the commenter's name for a reply.
     */
    FeedOperatorDialog.Listener operatorListener = new FeedOperatorDialog.Listener() {
        @Override
        public void onEditComment(Object data) {
            if (data instanceof FeedEntity) {
                inputDialog.show(
                        ((FragmentActivity) getContext()).getSupportFragmentManager(),
                        "inputDialog");
                inputDialog.setHindText("");
            } else if (data instanceof FeedCommentEntity) {
                FeedCommentEntity reviewDBEntity = (FeedCommentEntity) data;
                inputDialog.show(
                        ((FragmentActivity) getContext()).getSupportFragmentManager(),
                        "inputDialog");
                inputDialog.setHindText(reviewDBEntity.getUserInfo().getName());
            }
        }
    };

    /**
     * Praise 收到指定命令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineLikeEvent event) {
        // The new praise is put first in the bean that directly follows the feed row; if there is
        // none, a new bean is inserted right after the feed. Example: [Feed7, Comment7] becomes
        // [Feed7, Praise(new), Comment7].
        ProgressModal.getInstance().dismiss();
        if(event.isSuccess()) {
            try {
                int i = 0;
                for (; i < listViewAdapter.getListData().size(); i++) {
                    if (listViewAdapter.getListData().get(i) instanceof FeedEntity) {
                        FeedEntity dbEntity = (FeedEntity) listViewAdapter.getListData().get(i);
                        if (event.getReviewDBEntity().getFeedId() == dbEntity.getFeedId()) {
                            if (listViewAdapter.getListData().size() > i + 1
                                    && listViewAdapter.getListData().get(i + 1) instanceof FeedPraiseBean) {
                                FeedPraiseBean praiseEntity = (FeedPraiseBean) listViewAdapter.getListData().get(i + 1);
                                praiseEntity.add(0, event.getReviewDBEntity());
                                break;
                            }
                            FeedPraiseBean praiseEntity = new FeedPraiseBean(dbEntity);
                            praiseEntity.add(event.getReviewDBEntity());
                            listViewAdapter.getListData().add(i + 1, praiseEntity);
                            break;
                        }
                    }
                }
                listViewAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // The toast text comes from the response code.
            TordezaCode.makeToast(getContext(), event.getCode());
        }
    }



    public UserInfoEntity getUserInfo() {
        return userInfo;
    }


    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Called from this view's onRefresh and onLoad, after the local flags and spinners are
     * updated.
     */
    public interface Listener {
        void onRefresh();

        void onLoad();
    }

    public FeedContentListViewAdapter getListViewAdapter() {
        return listViewAdapter;
    }

    /**
     * Replaces only the field: the list keeps the adapter set in the constructor, while the
     * handlers here read and edit the new one.
     */
    public void setListViewAdapter(FeedContentListViewAdapter listViewAdapter) {
        this.listViewAdapter = listViewAdapter;
    }

    public ChogiceFeedBoardListView getContentListView() {
        return contentListView;
    }

    /**
     * Replaces only the field: the scroll, click and refresh listeners stay on the list set up in
     * the constructor.
     */
    public void setContentListView(ChogiceFeedBoardListView contentListView) {
        this.contentListView = contentListView;
    }

    /**
     * The last clicked data row, set by the item click listener and read by sendMessage.
     */
    Object itemClickData;

}
