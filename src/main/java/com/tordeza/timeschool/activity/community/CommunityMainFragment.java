package com.tordeza.timeschool.activity.community;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.community.adapter.CommunityMainRecyclerViewAdapter;
import com.tordeza.timeschool.activity.community.adapter.CommunityMainRecyclerViewData;
import com.tordeza.timeschool.activity.feed.FeedNewsActivity;
import com.tordeza.timeschool.db.dao.impl.AppModelRecommendDaoImpl;
import com.tordeza.timeschool.db.dao.impl.BoardDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedListDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserAppUnreadDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedListEntity;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.entity.db.user.UserAppUnreadEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.manager.block.event.ResponseAddBlockEvent;
import com.tordeza.timeschool.manager.block.event.ResponseCancelBlockEvent;
import com.tordeza.timeschool.manager.feed.event.RequestHttpFeedBoardNewsEvent;
import com.tordeza.timeschool.manager.feed.event.ResponseHttpFeedBoardNewsEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestAddAppContentMenuUnreadEvent;
import com.tordeza.timeschool.manager.user.event.RequestAppModelRecommendEvent;
import com.tordeza.timeschool.manager.user.event.ResponseAppModelRecommendEvent;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityMainFragment extends EventFragment {

    @Bind(R.id.community_main_RecyclerView)
    RecyclerView communityMainRecyclerView;
    @Bind(R.id.community_news_text)
    TextView newsText;
    CommunityMainRecyclerViewAdapter communityMainRecyclerViewAdapter;
    CommunityMainRecyclerViewData communityMainRecyclerViewData;
    List<AppModelRecommendEntity> appModelRecommendList;
    int news;

    @Override
    protected int getLayout() {
        return R.layout.fragment_community_main;
    }

    @Override
    public void init() {
        FeedListEntity feedListEntity = FeedListDaoImpl.getInstance().findMyHomeEndFeedId();
        int homeFeedBordId = 0;
        if(feedListEntity != null){
            homeFeedBordId = feedListEntity.getFeedId();
        }
        communityMainRecyclerViewData = new CommunityMainRecyclerViewData();
        EventBus.getDefault().post(new RequestHttpFeedBoardNewsEvent(homeFeedBordId));
        appModelRecommendList = AppModelRecommendDaoImpl.getInstance().findListByCategory(TordezaAppModels.communityMenu.getCode());
        communityMainRecyclerViewData.getHeadPage().setPages(appModelRecommendList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        communityMainRecyclerView.setLayoutManager(mLayoutManager);
        EventBus.getDefault().post(new RequestAppModelRecommendEvent(TordezaAppModels.communityMenu));
        initBlockList(BoardDaoImpl.getInstance().findMyBoardList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestAddAppContentMenuUnreadEvent event){
        if(event.getModelTag() == TordezaAppModels.communityMenu){
            refreshNews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAppModelRecommendEvent event){
        if(event.isSuccess()){
            if(event.getModel() == TordezaAppModels.communityMenu && event.getList() != null && event.getList().size() > 0){
                appModelRecommendList = event.getList();
                communityMainRecyclerViewAdapter.setHeadPageData(appModelRecommendList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpFeedBoardNewsEvent event)  throws SQLException {
        if(event.isSuccess()){
            initBlockList(event.getList());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            FeedListEntity feedListEntity = FeedListDaoImpl.getInstance().findMyHomeEndFeedId();
            int homeFeedBordId = 0;
            if(feedListEntity != null){
                homeFeedBordId = feedListEntity.getFeedId();
            }
            EventBus.getDefault().post(new RequestHttpFeedBoardNewsEvent(homeFeedBordId));
            refreshNews();
            EventBus.getDefault().post(new RequestAppModelRecommendEvent(TordezaAppModels.communityMenu));
        }
    }


    @OnClick(R.id.community_news_btn)
    void onNewsBtn(){
        Intent intent = new Intent(getActivity(), FeedNewsActivity.class);
        startActivity(intent);
        news = 0;
        newsText.setText(news +"");
        newsText.setVisibility(View.GONE);
        UserAppUnreadDaoImpl.getInstance().cleanUnread(MainApplication.getUser_2().getUid(),TordezaAppModels.communityMenu);
    }

    public void refreshNews(){
        UserAppUnreadEntity u = UserAppUnreadDaoImpl.getInstance().findByUIdAndModel(MainApplication.getUser_2().getUid(),TordezaAppModels.communityMenu);
        if(u!=null)news = u.getUnreadNum();
        if(news > 0){
            newsText.setText(news +"");
            newsText.setVisibility(View.VISIBLE);
        }
    }

    private void initBlockList(List<BoardEntity> list){
        if(list != null && list.size()>0){
            communityMainRecyclerViewData.clear();
            for (BoardEntity boardEntity : list){
                if(boardEntity.getBoardId() != 0 && boardEntity.getBoardId() != -1) {
                    if (boardEntity.getBoardListEntity() != null){
                        communityMainRecyclerViewData.getMyCommunityList().add(new CommunityMainRecyclerViewData.MyCommunity(boardEntity));
                    }else{
                        communityMainRecyclerViewData.getRecommendCommunityList().add(new CommunityMainRecyclerViewData.RecommendCommunity(boardEntity));
                    }
                } else {
                    if(boardEntity.getBoardId() == 0){
                        communityMainRecyclerViewData.getMySchool().setBoardListEntity(boardEntity.getBoardListEntity());
                    }else if(boardEntity.getBoardId() == -1){
                        communityMainRecyclerViewData.getMyFollowing().setBoardListEntity(boardEntity.getBoardListEntity());
                    }
                }
            }
            communityMainRecyclerViewData.relaod();
            if(communityMainRecyclerViewAdapter == null){
                communityMainRecyclerViewAdapter = new CommunityMainRecyclerViewAdapter(communityMainRecyclerViewData,getActivity());
                communityMainRecyclerView.setAdapter(communityMainRecyclerViewAdapter);
            }else{
                communityMainRecyclerViewAdapter.setViewData(communityMainRecyclerViewData);
                communityMainRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseCancelBlockEvent event) {
        if(event.isSuccess()){
            int deletePoint = communityMainRecyclerViewData.indexOf(event.getBlockEntity());
            communityMainRecyclerViewAdapter.notifyItemRemoved(deletePoint);
            if(communityMainRecyclerViewData.getMyCommunityList().size() == 1){
                communityMainRecyclerViewAdapter.notifyItemRemoved(communityMainRecyclerViewData.indexOf(communityMainRecyclerViewData.getMyCommunityList().getTitle()));
                communityMainRecyclerViewAdapter.notifyItemRemoved(communityMainRecyclerViewData.indexOf(communityMainRecyclerViewData.getMyCommunityList().getDivide()));
            }
            for(CommunityMainRecyclerViewData.MyCommunity myCommunity : communityMainRecyclerViewData.getMyCommunityList()){
                if(event.getBlockEntity().getBoardId() == myCommunity.getBoardId()){
                    communityMainRecyclerViewData.getMyCommunityList().remove(myCommunity);
                    break;
                }
            }
            CommunityMainRecyclerViewData.RecommendCommunity recommendCommunity = new CommunityMainRecyclerViewData.RecommendCommunity(event.getBlockEntity());
            communityMainRecyclerViewData.getRecommendCommunityList().add(0,recommendCommunity);
            communityMainRecyclerViewData.relaod();
            if(communityMainRecyclerViewData.getRecommendCommunityList().size() == 1){
                communityMainRecyclerViewAdapter.notifyItemInserted(communityMainRecyclerViewData.indexOf(communityMainRecyclerViewData.getRecommendCommunityList().getDivide()));
                communityMainRecyclerViewAdapter.notifyItemInserted(communityMainRecyclerViewData.indexOf(communityMainRecyclerViewData.getRecommendCommunityList().getTitle()));
            }
            communityMainRecyclerViewAdapter.notifyItemInserted(communityMainRecyclerViewData.indexOf(recommendCommunity));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddBlockEvent event) {
        if(event.isSuccess()){
            int deletePoint = communityMainRecyclerViewData.indexOf(event.getBlockEntity());
            communityMainRecyclerViewAdapter.notifyItemRemoved(deletePoint);
            if(communityMainRecyclerViewData.getRecommendCommunityList().size() == 1){
                communityMainRecyclerViewAdapter.notifyItemRemoved(communityMainRecyclerViewData.indexOf(communityMainRecyclerViewData.getRecommendCommunityList().getTitle()));
                communityMainRecyclerViewAdapter.notifyItemRemoved(communityMainRecyclerViewData.indexOf(communityMainRecyclerViewData.getRecommendCommunityList().getDivide()));
            }
            for(CommunityMainRecyclerViewData.RecommendCommunity recommendCommunity : communityMainRecyclerViewData.getRecommendCommunityList()){
                if(event.getBlockEntity().getBoardId() == recommendCommunity.getBoardId()){
                    communityMainRecyclerViewData.getRecommendCommunityList().remove(recommendCommunity);
                    break;
                }
            }
            CommunityMainRecyclerViewData.MyCommunity myCommunity = new CommunityMainRecyclerViewData.MyCommunity(event.getBlockEntity());
            communityMainRecyclerViewData.getMyCommunityList().add(0,myCommunity);
            communityMainRecyclerViewData.relaod();
            if(communityMainRecyclerViewData.getMyCommunityList().size() == 1){
                communityMainRecyclerViewAdapter.notifyItemInserted(communityMainRecyclerViewData.indexOf(communityMainRecyclerViewData.getMyCommunityList().getDivide()));
                communityMainRecyclerViewAdapter.notifyItemInserted(communityMainRecyclerViewData.indexOf(communityMainRecyclerViewData.getMyCommunityList().getTitle()));
            }
            communityMainRecyclerViewAdapter.notifyItemInserted(communityMainRecyclerViewData.indexOf(myCommunity));
        }
    }

}
