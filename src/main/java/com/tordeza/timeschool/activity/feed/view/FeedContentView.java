/*
 * Shows a feed list under a zooming cover header, with pull-down refresh and scroll-to-end loading
 * spinners, and keeps the rows in step with responses arriving on EventBus. The constructor
 * inflates the layout and sizes the header. It adds a refresh header row and a loading footer row,
 * binds fields, and wires the scroll, tap, pull and comment-input listeners. Tapping a feed or
 * comment row stores it in itemClickData and opens an operator dialog, and a comment sent from the
 * input dialog is posted as a RequestTimeLineCommentEvent aimed at that stored row. While the view
 * is attached it is registered on EventBus, and its main-thread handlers insert new comments and
 * likes, or remove feeds, comments and likes, in the adapter's row list. The owner feeds rows in
 * through setListData, setLocalCacheListData and addData, and receives refresh and load requests
 * through Listener.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.FeedDetailActivity;
import com.tordeza.timeschool.activity.feed.adapter.FeedContentListViewAdapter;
import com.tordeza.timeschool.activity.feed.dialog.FeedCommentInputFragmentDialog;
import com.tordeza.timeschool.activity.feed.dialog.FeedOperatorDialog;
import com.tordeza.timeschool.activity.timeline.view.TimeLineUserOperatorBarView;
import com.tordeza.timeschool.activity.timeline.view.TimelineUserInfoWallView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.entity.bean.FeedCommentBean;
import com.tordeza.timeschool.entity.bean.FeedForwardingBean;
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
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于展示 time line 内容的 view
 */
public class FeedContentView extends RelativeLayout {
    /**
     * The pull-to-zoom list; its inner list from getPullRootView() holds the header and footer
     * rows, so row positions reported by that list include the header rows.
     */
    @Bind(R.id.content_listView)
    PullToZoomListViewEx contentListView;
    //主页时间线 head 用户信息展示 view
    @Bind(R.id.timeline_main_userinfo_wall)
    TimelineUserInfoWallView userInfoWallView;
    //主页时间线 head 用户信息 操作按钮 展示 view
    @Bind(R.id.timeline_userhead_operator_bar)
    TimeLineUserOperatorBarView userInfoOperatorBarView;
    @Bind(R.id.timeline_user_cover)
    ImageView userCover;
    @Bind(R.id.timeline_refresh_loading)
    View refreshLoading;
    @Bind(R.id.feed_news_message_tag_text)
    TextView feedNewsMessageTagText;
    @Bind(R.id.timeline_next_loading)
    View nextLoading;
    //当前listView可以显示的最后一个顺序项，从0开始，当前 view 是否即将到底
    //这里直接计算。那么如果有分页头脚需要减去
    private int visibleLastIndex = 0;
    //当前要响应的ListView可显示的行数
    private int visibleItemCount;
    /**
     * Its row list mixes FeedEntity, FeedCommentEntity, FeedPraiseBean, FeedForwardingBean and
     * FeedCommentBean objects, so every handler below sorts rows with instanceof.
     */
    FeedContentListViewAdapter listViewAdapter;
    //下标加载器 布局
    View itemNextLoading;
    //上标加载器 布局
    View itemRefershLoading;
    View mHeadView;
    //头部宽高的获取
    int headW, headH;
    /**
     * Set by setUserInfo and returned by getUserInfo; it stays null until setUserInfo is called.
     */
    UserInfoEntity userInfo;
    /**
     * Used to start FeedDetailActivity when a FeedCommentBean row is tapped.
     */
    Context mContext;
    /**
     * Callbacks to the owner: onRefresh on a pull-down refresh, and onLoad when the list is
     * scrolled to its end and loading is allowed.
     */
    public interface Listener {

        public void onRefresh();

        public void onLoad();

    }

    /**
     * May be null; onRefresh and onLoad both check it before calling.
     */
    Listener listener;

    /**
     * Delegates to the two-argument constructor with null attributes, which already sets mContext
     * and builds the whole view.
     */
    public FeedContentView(Context context) {
        this(context, null);
        mContext = context;
    }


    /**
     * The steps run in order: the layout is inflated first, so the views that later steps look up
     * exist, and the header rows are added before the adapter is set.
     */
    public FeedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        ////////////////////////////////////////加载页面 开始//////////////////////////////////////////////////////////////
        addView(LayoutInflater.from(context).inflate(R.layout.view_timeline_content, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Looked up by hand so that the header setup below can use it before ButterKnife.bind
        // runs.
        contentListView = (PullToZoomListViewEx) findViewById(R.id.content_listView);

        //修改顶部高度
        headW = TordezaDeviceUtil.getDeviceDISWhite(context);
        // Header height is half of headW plus 50 dp. For example, headW = 1080 and 50 dp
        // converting to 150 px gives headH = 540 + 150 = 690. The same size is used when loading
        // the cover in setUserInfo.
        headH = headW / 2 + ViewUtil.dip2px(mContext, 50);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(headW, headH);
        contentListView.setHeaderLayoutParams(layoutParams);

        mHeadView = LayoutInflater.from(context).inflate(R.layout.view_timeline_head, null);
        contentListView.setHeaderView(mHeadView);
        contentListView.setZoomView(LayoutInflater.from(context).inflate(R.layout.view_timeline_head_zoom, null));

        //添加上标加载器
        View headView = LayoutInflater.from(context).inflate(R.layout.view_timeline_listview_refresh_loading, null);
        // Two header rows go into the inner list: the refresh loader, then a buffer row. They
        // count in getHeaderViewsCount, which the scroll and tap handlers subtract to turn a
        // position into a data index.
        contentListView.getPullRootView().addHeaderView(headView);
        contentListView.getPullRootView().addHeaderView(LayoutInflater.from(context).inflate(R.layout.feed_head_buffer, null));

        // This container's height is switched by onRefresh (WRAP_CONTENT, shown) and stopRefresh
        // (0, hidden).
        itemRefershLoading = headView.findViewById(R.id.timeline_refresh_loading_content);
        // ButterKnife.bind below runs after this and sets refreshLoading and nextLoading again
        // from its own lookup.
        refreshLoading = headView.findViewById(R.id.timeline_refresh_loading);

        //添加下标加载器
        itemNextLoading = LayoutInflater.from(context).inflate(R.layout.view_timeline_listview_next_loading, null);
        // The footer row is shown by onLoad and hidden by stopLoad.
        contentListView.getPullRootView().addFooterView(itemNextLoading);

        nextLoading = itemNextLoading.findViewById(R.id.timeline_next_loading);


        // Runs after all inflation, so every bound id can be found in the tree; a required id that
        // is absent makes binding fail.
        ButterKnife.bind(this);

        userCover.setImageResource(R.drawable.homepage_pic_background);

        // Both spinners get the same rotation. The next-page spinner's animation is cancelled at
        // once, so it spins only after onLoad calls startNow.
        refreshLoading.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_clockwise_loading));
        nextLoading.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_clockwise_loading));
        nextLoading.getAnimation().cancel();

        // The adapter starts with an empty list and is given the inner list, the same one whose
        // header rows are counted below.
        listViewAdapter = new FeedContentListViewAdapter(getContext(), new ArrayList());
        listViewAdapter.setListView(contentListView.getPullRootView());
        contentListView.setAdapter(listViewAdapter);

        // Forwards only onRefresh. A second setListener call further down registers a listener
        // that forwards onLoad as well.
        contentListView.setListener(new PullToZoomListViewEx.Listener() {


            @Override
            public void onRefresh() {
                LogUtil.d("contentListView : onRefresh()");
                FeedContentView.this.onRefresh();
            }

            @Override
            public void onLoad() {
            }
        });


        /***
         *
         * 监听内容 listView
         */
        contentListView.getPullRootView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks for the next page when onScroll has recorded a last-visible index that has
                // reached the adapter's count and no load is running. For example, first visible
                // 15 and 8 visible rows give 23, and 23 >= 23 triggers onLoad. An index of 0 means
                // everything fits on screen, so nothing loads.
                if (FeedContentView.this.visibleLastIndex != 0 && FeedContentView.this.visibleLastIndex >= listViewAdapter.getCount() && LOADING_FLAG == false) {

                    onLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalItemCount) {
                // When weather is enabled, the feed of the first visible data row is sent with the
                // weather request. While a header row is still first on screen, the weather popup
                // is hidden instead.
                if (FeedContentView.this.showWeather()) {
                    try {
                        if (firstVisibleItem >= contentListView.getPullRootView().getHeaderViewsCount()) {
                            // Turns a list position into a data index; with 3 header rows,
                            // firstVisibleItem 5 becomes row 2.
                            int myFirstVisibleItem = (firstVisibleItem - contentListView.getPullRootView().getHeaderViewsCount());
                            // Only FeedEntity rows send weather; when a comment or like row is
                            // first, no event is posted and the last one stands.
                            if (listViewAdapter != null && listViewAdapter.getListData() != null && listViewAdapter.getListData().size() > myFirstVisibleItem && listViewAdapter.getListData().get(myFirstVisibleItem) instanceof FeedEntity) {
                                FeedEntity dbs = (FeedEntity) listViewAdapter.getListData().get(myFirstVisibleItem);
                                sendWeather(dbs);
                            }
                        } else {
                            sendWeather();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // When every row fits on screen, the index resets to 0, which onScrollStateChanged
                // reads as nothing more to load.
                if (visibleCount < totalItemCount) {
                    FeedContentView.this.visibleItemCount = visibleCount;
                    FeedContentView.this.visibleLastIndex = visibleItemCount + firstVisibleItem;
                } else {
                    FeedContentView.this.visibleLastIndex = 0;
                }
            }
        });
        /*********************************************************************************************************/


        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions include the header rows; a tap on a header gives a negative index
                    // and is ignored.
                    if ((position - contentListView.getPullRootView().getHeaderViewsCount()) >= 0) {
                        // Remembered so that a comment sent later from the input dialog knows
                        // which feed or comment it answers.
                        itemClickData = listViewAdapter.getListData().get(position - contentListView.getPullRootView().getHeaderViewsCount());
                        if (itemClickData instanceof FeedEntity) {
                            FeedEntity feedEntity = (FeedEntity) itemClickData;
                            new FeedOperatorDialog(getContext(), feedEntity, operatorListener).show();
                        } else if (itemClickData instanceof FeedCommentEntity) {
                            FeedCommentEntity reviewDBEntity = (FeedCommentEntity) itemClickData;
                            new FeedOperatorDialog(getContext(), reviewDBEntity, operatorListener).show();
                        } else if (itemClickData instanceof FeedPraiseBean) {
                            // 点赞行没有点击操作
                        } else if (itemClickData instanceof FeedCommentBean) {
                            // Summary comment rows open the detail screen for that user and feed
                            // instead of a dialog.
                            FeedCommentBean commentBean = (FeedCommentBean) itemClickData;
                            Intent intent = new Intent(mContext, FeedDetailActivity.class);
                            intent.putExtra(FeedDetailActivity.USERID, commentBean.getUserId());
                            intent.putExtra(FeedDetailActivity.FEEDID, commentBean.getFeedId());
                            mContext.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // A tap past the data, such as on the footer row, makes get throw; the
                    // exception is printed and the tap does nothing.
                    e.printStackTrace();
                }
            }

        });
        /********************************************************************************************************/

        contentListView.setListener(new PullToZoomListViewEx.Listener() {


            @Override
            public void onRefresh() {
                FeedContentView.this.onRefresh();
            }

            @Override
            public void onLoad() {
                FeedContentView.this.onLoad();
            }
        });

        // One input dialog is created and reused. Both send paths close it, show the progress
        // modal and post the request; the response handlers below dismiss the modal.
        inputDialog = new FeedCommentInputFragmentDialog();
        inputDialog.setListener(new FeedCommentInputView.Listener() {
            @Override
            public void onSend(String content) {
                inputDialog.dismiss();
                ProgressModal.getInstance().showSendRequsting(getContext());
                sendMessage(content, false);
            }

            @Override
            public void onSendVoice(String path, int duration) {
                inputDialog.dismiss();
                ProgressModal.getInstance().showSendRequsting(getContext());
                // A voice comment is sent as the file path with the duration after a '?'; path p
                // with duration 12 becomes "p?12".
                sendMessage(path + "?" + duration, true);
            }

        });

    }


    /**
     * 发送天气查询请求
     */
    public void sendWeather(FeedEntity feedEntity) {
        // Posts a weather request carrying this feed; the receiver of the event is not in this
        // view.
        EventBus.getDefault().post(new RequestShowFeedWeatherEvent(feedEntity));
    }

    /**
     * 隐藏弹窗
     */
    public void sendWeather() {
        // An event built with no feed and setVisible(false), posted to hide the weather popup.
        RequestShowFeedWeatherEvent requestShowFeedWeatherEvent = new RequestShowFeedWeatherEvent();
        requestShowFeedWeatherEvent.setVisible(false);
        EventBus.getDefault().post(requestShowFeedWeatherEvent);
    }

    /**
     * 是否需要展示天气，时间线不需要 用于覆写
     */
    public boolean showWeather() {
        // Returning false disables both weather posts in onScroll; subclasses that need no weather
        // override it.
        return true;
    }


    /**
     * The last tapped data row. It is null until the first tap, and sendMessage posts nothing
     * unless it is a FeedEntity or a FeedCommentEntity.
     */
    Object itemClickData;

    /**
     * A reply to a feed carries only the feed id. A reply to a comment also carries that comment's
     * uid and, through setFromUid, the comment itself. The voice flag picks Types.voice or
     * Types.normal.
     */
    public void sendMessage(String content, boolean voice) {
        if (itemClickData instanceof FeedEntity) {
            FeedEntity feedEntity = (FeedEntity) itemClickData;
            if (voice) {
                EventBus.getDefault().post(new RequestTimeLineCommentEvent(feedEntity.getFeedId(), content, RequestTimeLineCommentEvent.Types.voice));
            } else {
                EventBus.getDefault().post(new RequestTimeLineCommentEvent(feedEntity.getFeedId(), content, RequestTimeLineCommentEvent.Types.normal));
            }
        } else if (itemClickData instanceof FeedCommentEntity) {
            FeedCommentEntity reviewDBEntity = (FeedCommentEntity) itemClickData;
            if (voice) {
                RequestTimeLineCommentEvent event = new RequestTimeLineCommentEvent(reviewDBEntity.getFeedId(), content, reviewDBEntity.getUid(), RequestTimeLineCommentEvent.Types.voice);
                event.setFromUid(reviewDBEntity);
                EventBus.getDefault().post(event);
            } else {
                RequestTimeLineCommentEvent event = new RequestTimeLineCommentEvent(reviewDBEntity.getFeedId(), content, reviewDBEntity.getUid(), RequestTimeLineCommentEvent.Types.normal);
                event.setFromUid(reviewDBEntity);
                EventBus.getDefault().post(event);
            }
        }
    }

    FeedCommentInputFragmentDialog inputDialog;

    /***
     * 下拉刷新
     */
    public void onRefresh() {
        // Cancels any next-page load first, which also clears LOADING_FLAG, so a refresh and a
        // load never run at once. Then it starts the spinner, tells the owner, and opens the
        // header row.
        stopLoad();
        if (refreshLoading.getAnimation() != null)
            refreshLoading.getAnimation().startNow();
        if (listener != null)
            listener.onRefresh();

        ViewGroup.LayoutParams layoutParams = itemRefershLoading.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemRefershLoading.setLayoutParams(layoutParams);
    }

    /***
     * 结束下拉刷新
     */
    public void stopRefresh() {
        // Called from setListData, so delivering a full list closes the refresh header.
        if (refreshLoading.getAnimation() != null)
            refreshLoading.getAnimation().cancel();

        ViewGroup.LayoutParams layoutParams = itemRefershLoading.getLayoutParams();
        layoutParams.height = 0;
        itemRefershLoading.setLayoutParams(layoutParams);
    }

    /**
     * Hides the footer and clears LOADING_FLAG, so the next scroll to the end can load again.
     */
    public void stopLoad() {

        if (nextLoading.getAnimation() != null)
            nextLoading.getAnimation().cancel();
        itemNextLoading.setVisibility(GONE);

        LOADING_FLAG = false;
    }

    //用戶無更多feed时，可选择屏蔽下滑刷新
    boolean LOADING_FLAG = false;

    /**
     * When true, onLoad does nothing: the footer stays hidden and listener.onLoad is not called.
     * The owner sets it when there are no more feeds.
     */
    public boolean noLoading = false;


    /**
     * 下滑加载
     */
    public void onLoad() {
        if (!noLoading) {
            // Set before notifying the owner, so further scroll-state changes do not request the
            // same page again until stopLoad or a non-empty addData clears it.
            LOADING_FLAG = true;
            itemNextLoading.setVisibility(VISIBLE);
            if (nextLoading.getAnimation() != null)
                nextLoading.getAnimation().startNow();
            if (listener != null)
                listener.onLoad();
        }
    }

    /**
     * userInfo must not be null, since its uid and cover are read. The cover is loaded at the
     * header size computed in the constructor.
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        userInfoWallView.setUserInfo(userInfo);
        userInfoOperatorBarView.setUserInfoEntity(userInfo);
        OSSImageDisplayUtil.displayCover(userCover, headW, headH, userInfo.getUid(), userInfo.getCover(), 0);
    }

    /**
     * Replaces all rows and ends the refresh; setLocalCacheListData below does the same but leaves
     * the refresh state as it is.
     */
    public void setListData(List<?> listData) {
        listViewAdapter.setListData(listData);
        listViewAdapter.notifyDataSetChanged();
        stopRefresh();
    }

    public void setLocalCacheListData(List<?> listData) {
        listViewAdapter.setListData(listData);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a page to the current rows. A null or empty page adds nothing, yet stopLoad still
     * runs, so the footer hides and loading can be tried again.
     */
    public void addData(List list) {
        if (list != null && list.size() > 0)
            LOADING_FLAG = false;
        // Creates the list if the adapter has none, so addAll has a target.
        if (listViewAdapter.getListData() == null)
            listViewAdapter.setListData(new ArrayList());
        if (list != null && list.size() > 0) {
            listViewAdapter.getListData().addAll(list);
            listViewAdapter.notifyDataSetChanged();
        }
        stopLoad();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so response events update the rows only while the view
        // is on screen; onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the comment input. A feed gets an empty hint, and a comment gets the commenter's name
     * as the hint. getContext() must be a FragmentActivity for the cast to work.
     */
    FeedOperatorDialog.Listener operatorListener = new FeedOperatorDialog.Listener() {
        @Override
        public void onEditComment(Object data) {
            if (data instanceof FeedEntity) {
                inputDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "inputDialog");
                inputDialog.setHindText("");
            } else if (data instanceof FeedCommentEntity) {
                FeedCommentEntity reviewDBEntity = (FeedCommentEntity) data;
                inputDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "inputDialog");
                inputDialog.setHindText(reviewDBEntity.getUserInfo().getName());
            }
        }


    };

    /**
     * Returns 0 for rows that are neither a feed nor a comment; the comment handler treats 0 as
     * belonging to the feed of the row above.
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineCommentEvent event) {
        // Every response handler dismisses the progress modal first, whether the request succeeded
        // or not.
        ProgressModal.getInstance().dismiss();
        //如果成功
        if (event.getCode() == TordezaCode.SUCCESS.code()) {
            try {
                // The new comment goes after the last row of its feed's block. Example: [F1, C1,
                // F2] with a comment on feed 1 gives [F1, C1, new, F2]. A row with id 0 takes the
                // id of the row before it.
                int lastFeedId = 0;
                for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                    Object data = listViewAdapter.getListData().get(i);
                    int feedId = data2FeedId(data);
                    if (feedId == 0)
                        feedId = lastFeedId;
                    lastFeedId = feedId;
                    if (feedId == event.getCommentEntity().getFeedId()) {
                        // If the matching row is the last one, the comment is appended at the end.
                        if ((listViewAdapter.getListData().size() - 1) == i) {
                            listViewAdapter.getListData().add(event.getCommentEntity());
                            break;
                        }
                        // The comment goes in before the next row only when that row belongs to a
                        // different feed. A next row with id 0, such as a like row, keeps the scan
                        // going. If no row matches the feed, nothing is added.
                        int feedId1 = data2FeedId(listViewAdapter.getListData().get(i + 1));
                        if (feedId1 != 0 && feedId1 != event.getCommentEntity().getFeedId()) {
                            listViewAdapter.getListData().add(i + 1, event.getCommentEntity());
                            break;
                        }
                    }
                }


                listViewAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineRemoveEvent event) {
        ProgressModal.getInstance().dismiss();
        // Removes every row of the deleted feed: the feed itself, its comments, and the like and
        // forwarding groups, which are matched by their first element. For example, [F1, P1, C1,
        // F2] with feed 1 deleted leaves [F2].
        if (event.isSuccess()) {
            if (listViewAdapter != null && listViewAdapter.getListData() != null) {
                for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                    Object obj = listViewAdapter.getListData().get(i);
                    boolean close = false;
                    if (obj instanceof FeedEntity) {
                        FeedEntity dbEntity = (FeedEntity) obj;
                        if (dbEntity.getFeedId() == event.getFeedId()) {
                            close = true;
                        }
                    } else if (obj instanceof FeedCommentEntity) {
                        FeedCommentEntity dbEntity = (FeedCommentEntity) obj;
                        if (dbEntity.getFeedId() == event.getFeedId()) {
                            close = true;
                        }
                    } else if (obj instanceof FeedPraiseBean) {
                        FeedPraiseBean dbEntity = (FeedPraiseBean) obj;
                        if (dbEntity.size() > 0 && dbEntity.get(0).getFeedId() == event.getFeedId()) {
                            close = true;
                        }
                    } else if (obj instanceof FeedForwardingBean) {
                        FeedForwardingBean dbEntity = (FeedForwardingBean) obj;
                        if (dbEntity.size() > 0 && dbEntity.get(0).getFeedId() == event.getFeedId()) {
                            close = true;
                        }
                    }
                    if (close) {
                        listViewAdapter.getListData().remove(i);
                        // Steps back after a removal so the row that shifted into index i is
                        // checked too.
                        i--;
                    }
                }
                listViewAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getContext(), R.string.timeline_delete_failure_hint, Toast.LENGTH_SHORT).show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineRemoveCommentEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            // A comment row is removed only when both its feed id and its comment id match.
            for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                Object obj = listViewAdapter.getListData().get(i);
                boolean close = false;
                if (obj instanceof FeedCommentEntity) {
                    FeedCommentEntity dbEntity = (FeedCommentEntity) obj;
                    if (dbEntity.getFeedId() == event.getFeedId() && dbEntity.getCommentId() == event.getCommentId()) {
                        close = true;
                    }
                }
                if (close) {
                    listViewAdapter.getListData().remove(i);
                    i--;
                }
            }
            listViewAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), R.string.timeline_delete_comment_failure_hint, Toast.LENGTH_SHORT).show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineRemovePraiseEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            if (listViewAdapter != null && listViewAdapter.getListData() != null) {
                for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                    Object obj = listViewAdapter.getListData().get(i);
                    // Each like group is matched by the feed of its first element, then the liker
                    // with the matching comment id is taken out of it.
                    if (obj instanceof FeedPraiseBean) {
                        FeedPraiseBean dbEntity = (FeedPraiseBean) obj;
                        if (dbEntity.size() > 0 && dbEntity.get(0).getFeedId() == event.getFeedId()) {
                            for (FeedCommentEntity reviewDBEntity : dbEntity) {
                                if (reviewDBEntity.getCommentId() == event.getCommentId() && reviewDBEntity.getFeedId() == event.getFeedId()) {
                                    dbEntity.remove(reviewDBEntity);
                                    // Stops right after removing, because going on with the
                                    // for-each over a list just changed would throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                            // A group left with no likers is removed as a row, and i steps back so
                            // the next row is not skipped.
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
     * 点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineLikeEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            try {
                // Puts the new like on the row right after its feed. If that row is already a like
                // group, the like joins it at index 0, so the newest liker comes first; otherwise
                // a new group row holding only this like is inserted.
                for (int i = 0; i < listViewAdapter.getListData().size(); i++) {
                    if (listViewAdapter.getListData().get(i) instanceof FeedEntity) {
                        FeedEntity dbEntity = (FeedEntity) listViewAdapter.getListData().get(i);
                        if (event.getReviewDBEntity().getFeedId() == dbEntity.getFeedId()) {
                            if (listViewAdapter.getListData().size() == 1) {
                                FeedPraiseBean praiseEntity = new FeedPraiseBean(dbEntity);
                                praiseEntity.add(event.getReviewDBEntity());
                                listViewAdapter.getListData().add(i + 1, praiseEntity);
                                break;
                            } else if (listViewAdapter.getListData().size() > i + 1 && listViewAdapter.getListData().get(i + 1) instanceof FeedPraiseBean) {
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
            // On failure, the toast text is chosen from the response code.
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

    public FeedContentListViewAdapter getListViewAdapter() {
        return listViewAdapter;
    }

    /**
     * Only the field changes; setAdapter is not called, so the list keeps showing the adapter set
     * in the constructor while the handlers use this one.
     */
    public void setListViewAdapter(FeedContentListViewAdapter listViewAdapter) {
        this.listViewAdapter = listViewAdapter;
    }

}
