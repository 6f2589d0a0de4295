/*
 * Shows the main timeline feed with the user's header wall, a pill counter and an unread-news
 * badge, all driven by EventBus requests and main-thread responses. init posts the first page
 * request plus profile and pill refreshes. The paging state lives in mGetTimeLineDataRequestEvent:
 * pull-to-refresh resets it, load-more reposts it, and each successful response replaces it with a
 * request for the next page. The news badge is recomputed from a local database count whenever the
 * fragment becomes visible or a news-message event arrives.
 */
package com.tordeza.timeschool.activity.feed.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.feed.FeedNewsActivity;
import com.tordeza.timeschool.activity.feed.view.FeedContentView;
import com.tordeza.timeschool.activity.timeline.view.TimeLineUserOperatorBarView;
import com.tordeza.timeschool.activity.timeline.view.TimelineUserInfoWallView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TimeLineCoverBottomDialog;
import com.tordeza.timeschool.db.dao.impl.FeedNewsDaoImpl;
import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.listener.FeedFragmentListener;
import com.tordeza.timeschool.manager.feed.event.RequestClearFeedNewsFalgEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseUserInfoRefreshEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestRefreshFeedPillEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineMainEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseFeedNewsMessageEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseRefreshFeedPillEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineMainEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseUserAnyOneEvent;
import com.tordeza.timeschool.manager.user.event.RequestRefreshMineInfoEvent;
import com.tordeza.timeschool.utils.TordezaFeedUtil;
import com.tordeza.timeschool.utils.TordezaIntent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiaoNiangFeedFragment extends EventFragment implements FeedFragmentListener {

    @Bind(R.id.feed_timeline_content)
    FeedContentView timeLineContentView;
    @Bind(R.id.timeline_main_userinfo_wall)
    TimelineUserInfoWallView headUserInfoWallView;
    @Bind(R.id.timeline_userhead_operator_bar)
    TimeLineUserOperatorBarView userInfoOperatorBarView;
    @Bind(R.id.feed_news_message_tag_text)
    TextView feedNewsMessageTagText;

    /**
     * Pending page request. Load-more posts it as is, so its page has to stay one past the data
     * already shown.
     */
    RequestTimeLineMainEvent mGetTimeLineDataRequestEvent = new RequestTimeLineMainEvent();
    /**
     * Last handled timeline response, kept only for the identity comparison in the handler below.
     */
    ResponseTimeLineMainEvent responseTimeLineMainEvent;
    /**
     * Created lazily on the first cover tap and then reused. onActivityResult forwards results to
     * it.
     */
    TimeLineCoverBottomDialog timeLineCoverBottomDialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_feed_jiaonang;
    }

    @OnClick(R.id.feed_news_message_tag_text)
    void onNewsMessageTag() {
        // The clear event also reaches this fragment's own subscriber, which hides the badge
        // before the news screen opens.
        EventBus.getDefault().post(new RequestClearFeedNewsFalgEvent());
        startActivity(new Intent(getActivity(), FeedNewsActivity.class));
    }

    @Override
    public void init() {
        timeLineContentView.setListener(new FeedContentView.Listener() {
            @Override
            public void onRefresh() {
                JiaoNiangFeedFragment.this.onRefresh();
            }

            @Override
            public void onLoad() {
                // Reposts the same request object, whose page was advanced by the last successful
                // response. Repeated scrolls with no response in between ask for that same page
                // again.
                EventBus.getDefault().post(mGetTimeLineDataRequestEvent);
            }
        });

        // Only the first element of the header wall opens the cover dialog.
        headUserInfoWallView.getUserInfoWallOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeLineCoverBottomDialog == null) {
                    timeLineCoverBottomDialog = new TimeLineCoverBottomDialog(getActivity());
                    timeLineCoverBottomDialog.setListener(new TimeLineCoverBottomDialog.Listener() {
                        @Override
                        public void onStartActivityForResult(Intent intent, int requestCode) {
                            startActivityForResult(intent, requestCode);
                        }
                    });
                }
                timeLineCoverBottomDialog.show();
            }
        });
        // Initial loads: the first feed page, the user's own profile and the pill count, each
        // answered by a handler below.
        EventBus.getDefault().post(mGetTimeLineDataRequestEvent);
        EventBus.getDefault().post(new RequestRefreshMineInfoEvent());
        EventBus.getDefault().post(new RequestRefreshFeedPillEvent());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUserInfoRefreshEvent event) {
        try {
            timeLineContentView.setUserInfo(event.getUserInfoEntity());
        } catch (Exception e) {
        }
    }


    // An event instance that was already handled last time is skipped
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseTimeLineMainEvent event) {
        if (responseTimeLineMainEvent != event) {
            responseTimeLineMainEvent = event;
            try {
                // A network first page ends the pull-to-refresh spinner, and every other response
                // ends the load-more footer. For example, page 0 served from local cache stops the
                // footer, not the spinner.
                if (event.getPage() == 0 && !event.isLocalCache()) {
                    timeLineContentView.stopRefresh();
                } else {
                    timeLineContentView.stopLoad();
                }
                // At the end of the feed both indicators stop, and noLoading blocks further
                // load-more until a later non-end response sets it back to false.
                if (event.isEnd()) {
                    timeLineContentView.stopRefresh();
                    timeLineContentView.stopLoad();
                    timeLineContentView.noLoading = true;
                    Toast.makeText(getActivity(), R.string.timeline_end, Toast.LENGTH_SHORT).show();
                } else {
                    timeLineContentView.noLoading = false;
                    if (event.isSuccess()) {

                        // This reads the request before it is replaced at the end of this branch,
                        // so it checks the page that was asked for, not the next one.
                        if (event.isNews() && mGetTimeLineDataRequestEvent.getPage() == 0) {
                            MainApplication.getInstance().refreshTimeLineOKRaw();
                        }
                        // A next page of 1 means this response was the first page, so the list is
                        // replaced from cache or network; any other value appends. For example, a
                        // response with next page 3 appends its items, and the following request
                        // asks for page 3.
                        if (event.getNextPage() == 1) {
                            if (event.isLocalCache()) {
                                timeLineContentView.setLocalCacheListData(TordezaFeedUtil.feedDataToObjectsDataAndCommentFold(event.getFeedList()));
                            } else {
                                timeLineContentView.setListData(TordezaFeedUtil.feedDataToObjectsDataAndCommentFold(event.getFeedList()));
                            }
                        } else {
                            timeLineContentView.addData(TordezaFeedUtil.feedDataToObjectsDataAndCommentFold(event.getFeedList()));
                        }
                        // Replacing the request here is what advances paging. A failed response
                        // leaves it unchanged, so the next load asks for the same page again.
                        mGetTimeLineDataRequestEvent = new RequestTimeLineMainEvent(event.getNextPage());

                    } else {
                        TordezaCode.makeToast(getActivity(), event.getCode());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Calls the handler directly with a new event rather than posting one. The badge is
            // recounted each time the fragment is shown again.
            onEventMainThread(new ResponseFeedNewsMessageEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRefreshFeedPillEvent event) {
        // Concatenating with an empty string turns the count into text. setText with a bare int
        // would treat it as a resource id.
        userInfoOperatorBarView.getFeedPillNumner().setText("" + event.getPillNumber());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestClearFeedNewsFalgEvent event) {
        feedNewsMessageTagText.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseFeedNewsMessageEvent event) {
        // The count is read from the local database on the main thread. The event carries nothing
        // that is used.
        int number = FeedNewsDaoImpl.getInstance().findCountByTypeAndStatus_feed(
                FeedNewsEntity.State.news.getCode());
        feedNewsMessageTagText.setText("" + number);
        if (number > 0) {
            feedNewsMessageTagText.setVisibility(View.VISIBLE);
        } else {
            feedNewsMessageTagText.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUserAnyOneEvent event) {
        // The progress modal is dismissed whether or not the lookup succeeded.
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            TordezaIntent.startUserActivityHome(getActivity(), event.getUserInfoEntity().getUid());
        } else {
            TordezaCode.makeToast(getActivity(), event.getCode());
        }
    }

    @Override
    public void onRefresh() {
        // A new request starts again from its default page, which drops the paging progress made
        // so far.
        mGetTimeLineDataRequestEvent = new RequestTimeLineMainEvent();
        EventBus.getDefault().post(mGetTimeLineDataRequestEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the dialog only if a cover tap ever created it.
        if (timeLineCoverBottomDialog != null) {
            if (timeLineCoverBottomDialog.onActivityResult(requestCode, resultCode, data)) {
            }
        }
    }
}
