/*
 * Shows the feed of one board and loads it through EventBus requests. It keeps the loaded items in
 * list so that later requests can be bounded by item timestamps. setBoardId switches boards: it
 * clears state, shows local-cache items at once and then calls onRefresh. refresh bounds its
 * request by the first held item's update time, load-more uses the last item's update time, and
 * each successful response rebuilds requestFeedBoardEvent for the next page. When the list of
 * attended boards no longer contains this board, the fragment asks for the timeline instead.
 */
package com.tordeza.timeschool.activity.feed.fragment;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.feed.view.XiaoZhuFeedContentView;
import com.tordeza.timeschool.db.dao.impl.FeedDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.listener.FeedFragmentListener;
import com.tordeza.timeschool.manager.block.event.ResponseGetAttendedBlockEvent;
import com.tordeza.timeschool.manager.feed.event.RequestFeedBoardEvent;
import com.tordeza.timeschool.manager.feed.event.RequestShowFeedWeatherEvent;
import com.tordeza.timeschool.manager.feed.event.RequestShowTimeLineEvent;
import com.tordeza.timeschool.manager.feed.event.ResponseFeedBoardEvent;
import com.tordeza.timeschool.utils.TordezaFeedUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaoZhuFeedFragment extends EventFragment implements FeedFragmentListener {
    public static String BOARD_ID = "boardId";

    @Bind(R.id.feed_broad_content)
    XiaoZhuFeedContentView xiaoZhuFeedContentView;
    /**
     * Pending request. refresh or setBoardId creates it, and after each successful response it is
     * rebuilt for the next page.
     */
    RequestFeedBoardEvent requestFeedBoardEvent;
    /**
     * Items received in responses, in load order; the first and last entries supply the timestamps
     * for refresh and load-more. It is cleared on a board switch and when a non-empty first page
     * arrives.
     */
    List<FeedEntity> list = new ArrayList<FeedEntity>();

    /**
     * Null until a board is set. A board set before the view existed is applied in init.
     */
    private Integer boardId;

    @Override
    protected int getLayout() {
        return R.layout.fragment_feed_board;
    }

    @Override
    public void init() {
        xiaoZhuFeedContentView.setListener(new XiaoZhuFeedContentView.Listener() {
            @Override
            public void onRefresh() {
                XiaoZhuFeedFragment.this.refresh();
            }

            @Override
            public void onLoad() {
                // Load-more needs a last item for its timestamp, so with an empty list nothing is
                // posted.
                if (list.size() > 0) {
                    requestFeedBoardEvent.setUpdateTime(list.get(list.size() - 1).getUpdateTime());
                    EventBus.getDefault().post(requestFeedBoardEvent);
                }
            }
        });
        // setBoardId skips all view work while the view is null, so a board chosen earlier is
        // loaded here.
        if (boardId != null) {
            setBoardId(boardId);
        } else {
            xiaoZhuFeedContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    XiaoZhuFeedFragment.this.onRefresh();
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseFeedBoardEvent event) {
        if (event.isSuccess()) {
            // Equal current and next pages mean there are no further pages, so both indicators
            // stop and noLoading blocks load-more. For example, a response with now page 2 and
            // next page 2 ends paging.
            if (event.getNowPage() == event.getNextPage()) {
                xiaoZhuFeedContentView.stopLoad();
                xiaoZhuFeedContentView.stopRefresh();
                xiaoZhuFeedContentView.noLoading = true;
            } else {
                xiaoZhuFeedContentView.noLoading = false;
                if (event.getNowPage() == 0) {
                    // A first page replaces the display only when it has items. An empty first
                    // page leaves the shown data and list as they were.
                    if (event.getList().size() > 0) {
                        // Cleared so that the addAll below refills list from this page alone.
                        list.clear();
                        if (event.isLocalCache()) {
                            xiaoZhuFeedContentView.setLocalCacheListData(TordezaFeedUtil.feedDataToObjectsDataAndCommentFold(event.getList()));
                        } else {
                            xiaoZhuFeedContentView.setListData(TordezaFeedUtil.feedDataToObjectsDataAndCommentFold(event.getList()));
                        }
                    }
                } else {
                    xiaoZhuFeedContentView.addData(TordezaFeedUtil.feedDataToObjectsDataAndCommentFold(event.getList()));
                }
            }
            // Rebuilt only when a request already exists. The new one carries the next page and
            // zero timestamps, and load-more later sets its update time from the last held item.
            if (requestFeedBoardEvent != null) {
                requestFeedBoardEvent = new RequestFeedBoardEvent();
                requestFeedBoardEvent.setPage(event.getNextPage());
                requestFeedBoardEvent.setUpdateTime(0);
                requestFeedBoardEvent.setEndTimestamp(0);
                requestFeedBoardEvent.setBoardId(boardId);
            }
            // Every successful response is appended to list, including the end-of-pages case.
            if (event.getList() != null) {
                list.addAll(event.getList());
            }
        } else {
            TordezaCode.makeToast(getActivity(), event.getCode());
        }
    }

    // Falls back to the timeline when the current board is no longer attended
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseGetAttendedBlockEvent event) {
        if (event.isSuccess()) {
            List<BoardEntity> list = event.getmAttendedBlock();
            for (BoardEntity blockEntity : list) {
                // With no board set nothing matches, so the timeline is requested whenever the
                // response succeeds.
                if (boardId != null && boardId.equals(blockEntity.getBoardId())) {
                    return;
                }
            }
            EventBus.getDefault().post(new RequestShowTimeLineEvent());
        }
    }

    @Override
    public void onRefresh() {
        // Sends no request itself. It only calls the list view's header-loading method.
        xiaoZhuFeedContentView.getContentListView().onHeaderOnLoadingHeight();

    }

    public void refresh() {
        requestFeedBoardEvent = new RequestFeedBoardEvent();
        requestFeedBoardEvent.setBoardId(boardId);
        // With items held, the request is bounded by the first item's update time. With none, it
        // asks to read the cache first and starts from update time zero.
        if (list != null && list.size() > 0) {
            requestFeedBoardEvent.setEndTimestamp(list.get(0).getUpdateTime());
        } else {
            requestFeedBoardEvent.setFirstReadCache(true);
            requestFeedBoardEvent.setUpdateTime(0);
        }
        EventBus.getDefault().post(requestFeedBoardEvent);
    }

    public void setBoardId(int boardId) {
        // Cleared before the view check, so the old board's items are dropped even while no view
        // exists.
        list.clear();
        this.boardId = boardId;
        if (xiaoZhuFeedContentView != null) {
            // The adapter's data is cleared before the cache list is set.
            xiaoZhuFeedContentView.getListViewAdapter().getListData().clear();

            //缓存加载
            requestFeedBoardEvent = new RequestFeedBoardEvent();
            requestFeedBoardEvent.setBoardId(boardId);
            // Synchronous local database read using the new request, which carries only the board
            // id.
            List<FeedEntity> list = FeedDaoImpl.getInstance().findFeedBorderList(requestFeedBoardEvent);
            xiaoZhuFeedContentView.setLocalCacheListData(TordezaFeedUtil.feedDataToObjectsDataAndCommentFold(list));
            if (list.size() > 0) {
                // The first cached item is sent along with a weather display request.
                EventBus.getDefault().post(new RequestShowFeedWeatherEvent(list.get(0)));
            }
            // Scrolls to the top so the new board starts at its first item.
            xiaoZhuFeedContentView.getContentListView().setSelection(0);
            onRefresh();
        }
    }
}
