/*
 * Shows the signed-in user's party news as a vertical list and lets the user clear it. init loads
 * the entries for the current uid through PartyNewsDaoImpl and hands the list to MyAdapter. If
 * loading throws, the list stays empty. Clearing asks for confirmation, deletes by uid, reloads
 * the list and refreshes the adapter. Each row binds one entity through MyViewHolder and stores it
 * as the item view's tag. The adapter's shared click listener reads that tag and opens
 * ActivityHomeInfoActivity with the entity's activityId.
 */
package com.tordeza.timeschool.activity.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.db.dao.impl.PartyNewsDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyNewsEntity;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 活动通知
 */
public class ActivityNewsActivity extends BaseActivity {

    /**
     * Assigned in init. onClearBtn checks it and later reuses it to swap in the reloaded list.
     */
    MyAdapter myAdapter;        //适配器

    @Bind(R.id.party_news_recyclerView)
    RecyclerView partyNewsRecyclerView;

    @Override
    public int getLayout() {
        return R.layout.activity_party_news;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        //加载数据
        List<PartyNewsEntity> partyNewsEntityList = new ArrayList<>();
        // If the query throws, the empty ArrayList made above is kept, so the screen shows no rows
        // instead of crashing.
        try {
            //获取新消息
            partyNewsEntityList = PartyNewsDaoImpl.getInstance().findListByUidAndDesc(MainApplication.getUser_2().getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置RecyclerView
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Vertical is already LinearLayoutManager's default, so this line only states the
        // orientation outright.
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        partyNewsRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps this same list reference, with no copy made.
        myAdapter = new MyAdapter(partyNewsEntityList, this);
        partyNewsRecyclerView.setAdapter(myAdapter);

    }




    /**
     * 退出
     */
    @OnClick(R.id.back_btn)
    void oNbackBtn () {
        finish();
    }

    /**
     * 清空消息
     */
    @OnClick(R.id.clear_btn)
    void onClearBtn () {
        // The dialog appears only when at least one row is shown. With no adapter or an empty
        // list, a click does nothing.
        if (myAdapter != null && myAdapter.getItemCount() > 0) {
            //询问是否清空
            new TordezaDialogCancelAndOtherBtn(this, new TordezaDialogCancelAndOtherBtn.Listener() {
                @Override
                public void onCancelBtnClick() {

                }

                @Override
                public void onOtherBtnClick() {
                    // The entries are deleted in storage and then read back, so the screen shows
                    // whatever storage still holds for this uid.
                    PartyNewsDaoImpl.getInstance().cleanByUid(MainApplication.getUser_2().getUid());
                    //重新获取
                    try {

                        List<PartyNewsEntity> partyNewsEntityList = PartyNewsDaoImpl.getInstance().findListByUidAndDesc(MainApplication.getUser_2().getUid());
                        // setList only replaces the reference, so notifyDataSetChanged is needed
                        // for the RecyclerView to redraw.
                        myAdapter.setList(partyNewsEntityList);
                        myAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public Object getTitleResource() {
                    return null;
                }

                @Override
                public Object getContentResource() {
                    // The content text and the confirm label are passed as string resource ids,
                    // typed as Object.
                    return R.string.sure_clear;
                }

                @Override
                public Object getOtherResource() {
                    return R.string.ok;
                }
            }).show();
        }

    }

    /**
     * RecyclerView适配器
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener{

        LayoutInflater layoutInflater;      //Inflater
        /**
         * getItemCount and onBindViewHolder read this list directly, so it must be non-null; the
         * constructor replaces this initial value.
         */
        List<PartyNewsEntity> list = new ArrayList<>();
        public MyAdapter(List<PartyNewsEntity> list, Context mContext) {
            this.list = list;
            layoutInflater = LayoutInflater.from(mContext);
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(layoutInflater.inflate(R.layout.item_recycler_party_news, null));
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The adapter passes itself as the click listener, so every row's click goes to the
            // one onClick below.
            holder.onBindView(list.get(position), this);
        }

        public void setList(List<PartyNewsEntity> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * 点击事件
         * 进入活动页
         */
        @Override
        public void onClick(View v) {

            // The tag is set in onBindView. The instanceof check skips any view without a
            // PartyNewsEntity tag, including a null tag.
            if (v.getTag() instanceof PartyNewsEntity) {
                PartyNewsEntity partyNewsEntity = (PartyNewsEntity) v.getTag();
                // The clicked view's context starts the screen, and the entity's id travels under
                // the "activityId" extra key.
                Intent intent = new Intent(v.getContext(), ActivityHomeInfoActivity.class);
                intent.putExtra("activityId", partyNewsEntity.getActivityId());
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * ViewHolder
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        //头像
        @Bind(R.id.user_avatar_imageView)
        ImageView avatarImageView;
        @Bind(R.id.title_textView)
        TextView titleTextView;
        @Bind(R.id.content_textView)
        TextView contentTextView;
        @Bind(R.id.time_textView)
        TextView timeTextView;

        //信息
        PartyNewsEntity newsEntity;

        public MyViewHolder(View itemView) {
            super(itemView);
            // This runs the MyViewHolder binder, which fills the view fields that onBindView
            // needs.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind, including for recycled holders, so the text, the tag and the
         * listener are all overwritten each time.
         */
        public void onBindView(PartyNewsEntity newsEntity, View.OnClickListener onClickListener) {
            this.newsEntity = newsEntity;
            //名称
            titleTextView.setText(newsEntity.getTitle());
            //内容
            contentTextView.setText(newsEntity.getPartyName());
            //设置时间
            timeTextView.setText(TordezaDateUtil.long2ChatTime(newsEntity.getOccurTime()));
            //设置标签和点击事件
            itemView.setTag(newsEntity);
            itemView.setOnClickListener(onClickListener);

            //显示头像
            OSSImageDisplayUtil.displayAvatar(avatarImageView, newsEntity.getUserId(), newsEntity.getUserAvatar(), 100);

        }
    }
}
