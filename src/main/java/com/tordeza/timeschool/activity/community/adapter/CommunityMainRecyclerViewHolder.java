package com.tordeza.timeschool.activity.community.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.FeedContentActivity;
import com.tordeza.timeschool.activity.feed.XiaoZhuFeedActivity;
import com.tordeza.timeschool.activity.view.ViewAdPagerByListHead;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.db.dao.impl.BoardListDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.manager.block.event.RequestAddBlockEvent;
import com.tordeza.timeschool.manager.block.event.RequestCancelBlockEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;

public class CommunityMainRecyclerViewHolder {


    abstract static class Base extends RecyclerView.ViewHolder {
        public Base(View itemView) {
            super(itemView);
        }

        public abstract void bindView(Object item, int position);
    }

    static class HeadPage extends Base {
        @Bind(R.id.community_headPage_viewPager)
        ViewAdPagerByListHead viewPager;

        int w;
        float h;

        public HeadPage(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            w = TordezaDeviceUtil.getDeviceDISWhite(itemView.getContext());

            // height is derived from the device width by this ratio
            viewPager.setWh(0.509375f);
            h = w * viewPager.getWh();
        }

        @Override
        public void bindView(Object item, int position) {
            if (item == null || !(item instanceof CommunityMainRecyclerViewData.HeadPage)) {
                return;
            }

            CommunityMainRecyclerViewData.HeadPage headPage = (CommunityMainRecyclerViewData.HeadPage) item;
            if (headPage.getPages() != null) {
                viewPager.setDataList(headPage.getPages());

                ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                lp.width = w;
                lp.height = (int) h;
                viewPager.setLayoutParams(lp);
                viewPager.requestLayout();
            }
        }
    }


    static class BlockTitle extends Base {

        public BlockTitle(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(Object item, int position) {
            setBlockTitle((CommunityMainRecyclerViewData.BlockTitle) item);
            itemTitleText.setText(blockTitle.getTitle());
        }

        @Bind(R.id.item_title_text)
        TextView itemTitleText;


        CommunityMainRecyclerViewData.BlockTitle blockTitle;

        public void setBlockTitle(CommunityMainRecyclerViewData.BlockTitle blockTitle) {
            this.blockTitle = blockTitle;
        }
    }


    static class MyFollowing extends Base implements View.OnClickListener {

        @Bind(R.id.item_title_text)
        TextView itemTitleText;
        @Bind(R.id.item_icon_imageView)
        ImageView itemIconImageView;
        @Bind(R.id.item_news_num_text)
        TextView itemNewsNumText;


        public MyFollowing(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(Object item, int position) {
            itemTitleText.setText(R.string.timeline_text);
            itemView.setOnClickListener(this);

            if (item instanceof CommunityMainRecyclerViewData.MyFollowing) {
                myFollowing = (CommunityMainRecyclerViewData.MyFollowing) item;
            }
            if (myFollowing.getBoardListEntity() != null && myFollowing.getBoardListEntity().getNewsCount() > 0) {
                itemNewsNumText.setVisibility(View.VISIBLE);
                itemNewsNumText.setText(myFollowing.getBoardListEntity().getNewsCount() + "");
            } else {
                itemNewsNumText.setVisibility(View.GONE);
            }
        }

        CommunityMainRecyclerViewData.MyFollowing myFollowing;

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(itemTitleText.getContext(), FeedContentActivity.class);
            intent.putExtra(FeedContentActivity.TIMELINE, true);
            itemTitleText.getContext().startActivity(intent);

            itemNewsNumText.setVisibility(View.GONE);

            if (myFollowing.getBoardListEntity() != null) {
                myFollowing.getBoardListEntity().setNewsCount(0);

                try {
                    BoardListDaoImpl.getInstance().update(myFollowing.getBoardListEntity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    static class MySchool extends Base implements View.OnClickListener {

        @Bind(R.id.item_title_text)
        TextView itemTitleText;
        @Bind(R.id.item_icon_imageView)
        ImageView itemIconImageView;
        @Bind(R.id.item_news_num_text)
        TextView itemNewsNumText;


        public MySchool(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(Object item, int position) {
            itemTitleText.setText(R.string.my_school);
            itemView.setOnClickListener(this);

            if (item instanceof CommunityMainRecyclerViewData.MySchool) {
                mySchool = (CommunityMainRecyclerViewData.MySchool) item;
            }

            if (mySchool != null) {
                if (mySchool.getBoardListEntity() != null) {
                    if (mySchool.getBoardListEntity().getNewsCount() > 0) {
                        itemNewsNumText.setVisibility(View.VISIBLE);
                        itemNewsNumText.setText(mySchool.getBoardListEntity().getNewsCount() + "");
                    } else {
                        itemNewsNumText.setVisibility(View.GONE);
                    }
                }
            }
        }

        CommunityMainRecyclerViewData.MySchool mySchool;

        @Override
        public void onClick(View v) {
            BoardEntity boardEntity = new BoardEntity();
            boardEntity.setBoardId(0);
            boardEntity.setName(itemTitleText.getResources().getString(R.string.my_school));

            Intent intent = new Intent(itemTitleText.getContext(), FeedContentActivity.class);
            intent.putExtra(FeedContentActivity.BOARD, boardEntity);
            itemTitleText.getContext().startActivity(intent);

            itemNewsNumText.setVisibility(View.GONE);

            if (mySchool == null || mySchool.getBoardListEntity() == null)
                return;

            {
                mySchool.getBoardListEntity().setNewsCount(0);
                try {
                    BoardListDaoImpl.getInstance().update(mySchool.getBoardListEntity());
                } catch (SQLException e) {
                }
            }
        }
    }

    static class MyCommunity extends Base implements View.OnClickListener {

        @Bind(R.id.item_title_text)
        TextView itemTitleText;
        @Bind(R.id.item_des_text)
        TextView itemDesText;
        @Bind(R.id.item_icon_imageView)
        ImageView itemIconImageView;
        @Bind(R.id.item_news_num_text)
        TextView itemNewsNumText;

        BoardEntity mBoardEntity;
        int mPosition;

        public MyCommunity(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(Object item, int position) {
            setBlockEntity((BoardEntity) item);
            mPosition = position;

            if (mBoardEntity != null) {
                itemTitleText.setText(mBoardEntity.getName());
                itemDesText.setText(mBoardEntity.getDescription());
                OSSImageDisplayUtil.displayFeedBoardHead(itemIconImageView, mBoardEntity.getImage(), itemIconImageView.getLayoutParams().width, itemIconImageView.getLayoutParams().height);
                if (mBoardEntity.getBoardListEntity() != null && mBoardEntity.getBoardListEntity().getNewsCount() > 0) {
                    itemNewsNumText.setVisibility(View.VISIBLE);
                    itemNewsNumText.setText(mBoardEntity.getBoardListEntity().getNewsCount() + "");
                } else {
                    itemNewsNumText.setVisibility(View.GONE);
                }
            }

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TordezaDialogCancelAndOtherBtn dialogCancelAndOtherBtn = new TordezaDialogCancelAndOtherBtn(itemView.getContext(), new TordezaDialogCancelAndOtherBtn.Listener() {
                        @Override
                        public Object getTitleResource() {
                            return null;
                        }

                        @Override
                        public Object getContentResource() {
                            return R.string.exit_feed_block;
                        }

                        @Override
                        public Object getOtherResource() {
                            return R.string.ok;
                        }

                        @Override
                        public void onCancelBtnClick() {

                        }

                        @Override
                        public void onOtherBtnClick() {
                            RequestCancelBlockEvent requestCancelBlockEvent = new RequestCancelBlockEvent(mBoardEntity);
                            EventBus.getDefault().post(requestCancelBlockEvent);
                        }
                    });
                    dialogCancelAndOtherBtn.show();
                    return true;
                }
            });

        }

        public void setBlockEntity(BoardEntity blockEntity) {
            this.mBoardEntity = blockEntity;
        }


        @Override
        public void onClick(View v) {


            Intent intent = new Intent(itemTitleText.getContext(), FeedContentActivity.class);
            intent.putExtra(FeedContentActivity.BOARD, mBoardEntity);
            itemTitleText.getContext().startActivity(intent);

            itemNewsNumText.setVisibility(View.GONE);

            if (mBoardEntity.getBoardListEntity() != null) {
                mBoardEntity.getBoardListEntity().setNewsCount(0);
                try {
                    BoardListDaoImpl.getInstance().update(mBoardEntity.getBoardListEntity());
                } catch (SQLException e) {
                }
            }

        }
    }

    static class RecommendCommunity extends Base implements View.OnClickListener {
        @Bind(R.id.item_title_text)
        TextView itemTitleText;
        @Bind(R.id.item_des_text)
        TextView itemDesText;
        @Bind(R.id.item_icon_imageView)
        ImageView itemIconImageView;

        public RecommendCommunity(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        BoardEntity blockEntity;
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public void setBlockEntity(BoardEntity blockEntity) {
            this.blockEntity = blockEntity;
        }

        @Override
        public void bindView(Object item, int position) {
            setBlockEntity((BoardEntity) item);
            setPosition(position);

            if (blockEntity != null) {
                itemTitleText.setText(blockEntity.getName());
                itemDesText.setText(blockEntity.getDescription());
                OSSImageDisplayUtil.displayFeedBoardHead(itemIconImageView, blockEntity.getImage(), itemIconImageView.getLayoutParams().width, itemIconImageView.getLayoutParams().height);
            }

            itemView.setOnClickListener(this);

        }

        @OnClick(R.id.item_join_btn)
        void onItemJoinBtn() {

            RequestAddBlockEvent requestAddBlockEvent = new RequestAddBlockEvent(blockEntity);
            EventBus.getDefault().post(requestAddBlockEvent);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(itemTitleText.getContext(), XiaoZhuFeedActivity.class);
            intent.putExtra(XiaoZhuFeedActivity.BOARD, blockEntity);
            itemTitleText.getContext().startActivity(intent);
        }
    }


    static class Divide extends Base {

        public Divide(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(Object item, int position) {

        }
    }
}
