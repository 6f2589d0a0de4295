package com.tordeza.timeschool.activity.party.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.party.ActivityChoiceCityActivity;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.party.ActivityNewsActivity;
import com.tordeza.timeschool.activity.party.adapter.ActivityListByUnivViewAdapter;
import com.tordeza.timeschool.activity.view.ViewAdPagerByListHead;
import com.tordeza.timeschool.activity.view.activitylist.TordezaActivityListStickyListHeadersListView;
import com.tordeza.timeschool.activity.view.activitylist.TordezaActivityListWrapperViewList;
import com.tordeza.timeschool.activity.view.xlistview.BaseRefreshXListView;
import com.tordeza.timeschool.db.dao.impl.AppModelRecommendDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserAppUnreadDaoImpl;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.entity.db.user.UserAppUnreadEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.manager.party.event.HttpActivityUnivList;
import com.tordeza.timeschool.manager.party.event.RequestPartyNewsRefreshEvent;
import com.tordeza.timeschool.manager.user.event.RequestAppModelRecommendEvent;
import com.tordeza.timeschool.manager.user.event.ResponseAppModelRecommendEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 校友活动
 */
public class ActivityListByUnivFragment extends EventFragment {
    @Bind(R.id.party_recom_text)
    TextView partyRecommendText;
    @Bind(R.id.party_list)
    TordezaActivityListStickyListHeadersListView activityListStickyListHeadersListView;

    /**
     * Inner list taken from the sticky-header wrapper in init; it owns pull refresh, load more,
     * the head pager and the empty view.
     */
    TordezaActivityListWrapperViewList partyListView;

    @Bind(R.id.party_news_text)
    TextView partyNewsText;

    ActivityListByUnivViewAdapter mPartyListAdapter;

    /**
     * Starts as today with the time of day cleared, then takes the server's query time on each
     * refresh reply, so later pages use the same time base.
     */
    long queryTime;
    /**
     * Paging cursor: 0 asks for the first page, otherwise it is the univ id of the last row
     * loaded.
     */
    int endSchoolId = 0;
    private Context mContext;

    List<AppModelRecommendEntity> appModelRecommendList;

    @OnClick(R.id.party_news_btn)
    void onPartyNews() {
        partyNewsText.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), ActivityNewsActivity.class));
    }

    @OnClick(R.id.activity_choice_btn_imageView)
    void onActivityChoiceBtn() {
        Intent intent = new Intent(getActivity(), ActivityChoiceCityActivity.class);
        intent.putExtra("cityCode", MainApplication.getCityCode());
        startActivity(intent);
    }

    @Bind(R.id.query_data_frameLayout)
    FrameLayout queryDataFrameLayout;
    private boolean autoRefresh = true;

    @Override
    public int getLayout() {
        return R.layout.fragment_activity_list;
    }

    @Override
    public void init() {
        mContext = getActivity();
        partyListView = activityListStickyListHeadersListView.getList();
        partyListView.setPullLoadEnable(true);
        partyListView.setPullRefreshEnable(true);

        // The filter panel is added to its frame once; scrolling below only toggles the frame's
        // visibility.
        getChildFragmentManager().beginTransaction().replace(R.id.query_data_frameLayout, new ActivityListQueryDataFragment()).commit();

        queryTime = TordezaDateUtil.dataClearHMS(System.currentTimeMillis());
        partyListView.setXListViewListener(new BaseRefreshXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh stops any load-more spinner, because refreshed() resets the cursor to
                // 0.
                partyListView.stopLoadMore();
                refreshed();
            }

            @Override
            public void onLoadMore() {
                mored();
            }
        });

        partyListView.getPartyHeadPageViewPager().setWh(0.665625F);
        partyListView.getPartyHeadPageViewPager().setListener(new ViewAdPagerByListHead.Listener() {
            @Override
            public void onCurrentItem(AppModelRecommendEntity data) {
                partyRecommendText.setText(data.getTitle());
            }
        });

        ViewGroup.LayoutParams layoutParams = partyListView.getPartyHeadPageViewPager().getLayoutParams();
        int w = TordezaDeviceUtil.getDeviceDISWhite(getActivity());
        layoutParams.width = w;
        // Pager height is width times the ratio set above; 1080 * 0.665625 = 718.875, truncated to
        // 718.
        layoutParams.height = (int) (w * partyListView.getPartyHeadPageViewPager().getWh());
        partyListView.getPartyHeadPageViewPager().setLayoutParams(layoutParams);
        partyListView.getPartyHeadPageViewPager().requestLayout();


        partyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPartyListAdapter != null || position <= partyListView.getHeaderViewsCount()) {
                    // Adapter positions exclude header rows, so the header count is subtracted; a
                    // negative result fails the check below and nothing opens.
                    position = position - partyListView.getHeaderViewsCount();
                    if (position >= 0 && mPartyListAdapter.getList().size() > 0 && mPartyListAdapter.getItem(position) != null && mPartyListAdapter.getItem(position).getPartyRoomEntity() != null) {
                        Intent intent = new Intent(mContext, ActivityHomeInfoActivity.class);
                        intent.putExtra("activityId", mPartyListAdapter.getItem(position).getPartyRoomEntity().getActivityId());
                        startActivity(intent);
                    }

                }
            }
        });

        queryDataFrameLayout.setVisibility(View.GONE);
        activityListStickyListHeadersListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Previous first visible position, used to tell scroll direction.
            int lastItem = 0;
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the first visible row past 3, a ReplayEvent is posted.
                if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem > 3) {
                    EventBus.getDefault().post(new ActivityCallFragment.ReplayEvent());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.d("firstVisibleItem = " + firstVisibleItem);
                this.firstVisibleItem = firstVisibleItem;
                // Going down the panel shows from row 3 on; going up it hides at row 3 or above.
                // Row 3 therefore shows or hides by direction.
                if (lastItem != firstVisibleItem) {
                    if (lastItem < firstVisibleItem) {
                        if (firstVisibleItem >= 3) {
                            queryDataFrameLayout.setVisibility(View.VISIBLE);
                        } else {
                            queryDataFrameLayout.setVisibility(View.GONE);
                        }
                    } else if (lastItem > firstVisibleItem) {
                        if (firstVisibleItem <= 3) {
                            queryDataFrameLayout.setVisibility(View.GONE);
                        }
                    }
                }

                lastItem = firstVisibleItem;
            }
        });

        mPartyListAdapter = new ActivityListByUnivViewAdapter(getActivity());
        activityListStickyListHeadersListView.setAdapter(mPartyListAdapter);

        // Cached recommendations fill the pager at once; the request posted next can replace them
        // when the reply arrives.
        appModelRecommendList = AppModelRecommendDaoImpl.getInstance().findListByCategory(TordezaAppModels.activityMenu.getCode());
        partyListView.setHeadPageData(appModelRecommendList);
        EventBus.getDefault().post(new RequestAppModelRecommendEvent(TordezaAppModels.activityMenu));
        // The first page is requested with cursor 0 and today's time.
        EventBus.getDefault().post(new HttpActivityUnivList.RequestEvent(queryTime, endSchoolId));

    }

    @Override
    public void onResume() {
        super.onResume();
        if (partyListView.getPartyHeadPageViewPager() != null) {
            // Auto turning runs only while resumed, with interval 4000, and is stopped again in
            // onPause.
            partyListView.getPartyHeadPageViewPager().startTurning(4000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (partyListView.getPartyHeadPageViewPager() != null) {
            partyListView.getPartyHeadPageViewPager().stopTurning();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Recommendations are asked for again each time the fragment becomes visible.
            EventBus.getDefault().post(new RequestAppModelRecommendEvent(TordezaAppModels.activityMenu));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ResponseAppModelRecommendEvent event) {
        if (event.isSuccess() && event.getModel() == TordezaAppModels.activityMenu) {
            // A null or empty reply keeps the current pager data instead of clearing it.
            if (event.getList() != null && event.getList().size() > 0) {

                appModelRecommendList = event.getList();
                partyListView.setHeadPageData(appModelRecommendList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestPartyNewsRefreshEvent event) {
        try {
            // If the lookup throws, the badge is left as it was.
            UserAppUnreadEntity unreadEntity = UserAppUnreadDaoImpl.getInstance().findByUIdAndModel(MainApplication.getUser_2().getUid(), TordezaAppModels.activityMenu);
            int news = 0;
            if (unreadEntity != null) {
                news = unreadEntity.getUnreadNum();
            }
            // A missing unread record counts as 0; the badge shows only for a count above 0.
            if (news > 0) {
                partyNewsText.setText(news + "");
                partyNewsText.setVisibility(View.VISIBLE);
            } else {
                partyNewsText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityUnivList.ResponseEvent event) {
        // Only replies with type id 0 belong to this list.
        if (event.isSuccess() && event.getTypeId() == 0) {
            // A nonzero cursor with a nonzero univ id is a load-more reply; anything else counts
            // as a refresh and takes the server's query time.
            if (endSchoolId != 0 && event.getUnivId() != 0) {
                partyListView.stopLoadMore();
            } else {
                partyListView.stopRefresh();
                queryTime = event.getQueryTime();
            }

            try {
                // Univ id 0 marks a first page, so the old rows are dropped before new ones are
                // added.
                if (event.getUnivId() == 0) {
                    mPartyListAdapter.getList().clear();
                }
                if (event.getData() == null || event.getData().size() == 0) {
                    // An empty page sets the cursor back to 0, so the next load more asks for the
                    // first page again.
                    endSchoolId = 0;
                } else {
                    mPartyListAdapter.pushData((List) event.getData());
                    // The cursor moves to the univ id of this page's last row.
                    endSchoolId = event.getData().get(event.getData().size() - 1).getUnivId();
                }


                mPartyListAdapter.notifyDataSetChanged();
                if (event.getData() != null && event.getData().size() > 0) {
                    partyListView.setPullLoadEnable(true);
                }
                if (mPartyListAdapter.getCount() == 0) {
                    partyListView.getNoContentView().setVisibility(View.VISIBLE);
                    partyListView.getNoContentView().setVisibility(View.GONE);
                    android.view.ViewGroup.LayoutParams lp = partyListView.getNoContentView().getLayoutParams();
                    lp.height = partyListView.getNoContentView().getMeasuredHeight();
                    partyListView.getNoContentView().setLayoutParams(lp);
                } else {
                    partyListView.getNoContentView().setVisibility(View.GONE);
                    android.view.ViewGroup.LayoutParams lp = partyListView.getNoContentView().getLayoutParams();
                    // With rows present the empty view is hidden and set to 1 px high.
                    lp.height = 1;
                    partyListView.getNoContentView().setLayoutParams(lp);
                }

            } catch (Exception e) {
            }

        }
    }

    public void refreshed() {
        // Resetting the cursor makes this request fetch the first page.
        endSchoolId = 0;
        EventBus.getDefault().post(new HttpActivityUnivList.RequestEvent(queryTime, endSchoolId));
    }

    public void mored() {
        EventBus.getDefault().post(new HttpActivityUnivList.RequestEvent(queryTime, endSchoolId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
