/*
 * Shows the comments left for one user in a vertical list, with placeholder text until some
 * arrive. Control is event driven. A successful ResponseHttpActivityUserInfoEvent stores the
 * user's id and posts a comment-list request for the current page. The matching response stores
 * the returned page, reveals the list, and creates, replaces or extends the adapter's data. The
 * add-comment button opens CommentActivityTypeUserActivity for that user, but only once the id is
 * known. MyAdapter holds the list that each MyViewHolder row reads from.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.iparty.CommentActivityTypeUserActivity;
import com.tordeza.timeschool.activity.iparty.view.CommentRecyclerView;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserCommentEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeUserCommentListEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityUserInfoEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivityCommentFragment extends EventFragment {
    @Bind(R.id.user_activity_comment_recyclerView)
    CommentRecyclerView commentRecyclerView;
    @Bind(R.id.user_activity_comment_none)
    TextView commentNone;

    LinearLayoutManager layoutManager;

    /**
     * Starts at 1 and is overwritten by each successful list response, so the next request asks
     * for whatever page the last response reported.
     */
    int page = 1;
    /**
     * Stays 0 until a successful user-info response arrives, and onAddComment treats 0 as not yet
     * known.
     */
    int userId;
    @OnClick(R.id.user_activity_add_comment)
    void onAddComment(){
        if (userId == 0) return;
        Intent intent = new Intent(getActivity(),CommentActivityTypeUserActivity.class);
        // The target activity reads the user under the key "toUserId".
        intent.putExtra("toUserId",userId);
        startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_activity_comment;
    }

    @Override
    public void init() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(layoutManager);
        // The list starts hidden behind the placeholder, and only a non-empty response swaps them.
        commentNone.setVisibility(View.VISIBLE);
        commentRecyclerView.setVisibility(View.GONE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityTypeUserCommentListEvent.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess()){
            this.page = responseEvent.getPage();
            // An empty result leaves visibility as it is, so a list already shown stays shown.
            if (responseEvent.getData().size() > 0) {
                commentNone.setVisibility(View.GONE);
                commentRecyclerView.setVisibility(View.VISIBLE);
            }
            // The first successful response creates the adapter around the response's own list,
            // whatever its page. After that, page 2 replaces the list and any other page appends
            // to it. For example, pages 2, 3, 3 arriving after creation give replace, append,
            // append.
            if (myAdapter == null) {
                myAdapter = new MyAdapter(getActivity(),responseEvent.getData());
                commentRecyclerView.setAdapter(myAdapter);
            }
            else{
                if (responseEvent.getPage() == 2){
                    myAdapter.setList(responseEvent.getData());
                }
                else{
                    // pushList adds into the adapter's current list, which is the list object from
                    // an earlier response, and it notifies by itself before the call below.
                    myAdapter.pushList(responseEvent.getData());
                }
            }
            myAdapter.notifyDataSetChanged();
            // A second full refresh runs 3000 ms later on the view's queue, through whatever
            // adapter the list holds at that time.
            commentRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }, 3000);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpActivityUserInfoEvent responseHttpActivityUserInfoEvent) {
        if (responseHttpActivityUserInfoEvent.isSuccess()){
            userId = responseHttpActivityUserInfoEvent.getActivityUserInfoEntity().getUserId();
            // Every successful user-info response sends a new request, using the page held at that
            // moment.
            EventBus.getDefault().post(new HttpActivityTypeUserCommentListEvent.RequestEvent(userId,page));
        }
    }
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name_textView)
        TextView nameTextView;
        @Bind(R.id.comment_content_textView)
        TextView commentContentTextView;
        @Bind(R.id.avatar_imageView)
        ImageView avatarImageView;
        @Bind(R.id.time_textView)
        TextView timeTextView;


        ActivityTypeUserCommentEntity commentEntity;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        public void onBindView(ActivityTypeUserCommentEntity comment) {
            this.commentEntity = comment;
            // Fields are set only when the comment carries user info. Otherwise the row is
            // cleared.
            if (commentEntity.getUserInfoEntity() != null) {
                nameTextView.setText((commentEntity.getUserInfoEntity().getName()));
                commentContentTextView.setText(commentEntity.getContent());
                OSSImageDisplayUtil.displayAvatar(avatarImageView, commentEntity.getUserInfoEntity().getUid(), commentEntity.getUserInfoEntity().getAvatar(), 100);
                timeTextView.setText(TordezaDateUtil.long2ChatTime(commentEntity.getCreateTime()));
            } else {
                nameTextView.setText("");
                commentContentTextView.setText("");
                avatarImageView.setImageDrawable(null);
                timeTextView.setText("");
            }
        }
    }
    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        LayoutInflater layoutInflater;
        /**
         * The empty initial list is replaced in the constructor, so the adapter works on the
         * caller's list rather than a copy.
         */
        List<ActivityTypeUserCommentEntity> list = new ArrayList<>();

        public MyAdapter(Context context, List<ActivityTypeUserCommentEntity> list){
            layoutInflater = LayoutInflater.from(context);
            this.list = list;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(layoutInflater.inflate(R.layout.item_recycler_user_activity_comment_item,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            // Positions index list directly, and getItemCount keeps them below list.size().
            myViewHolder.onBindView(list.get(i));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setList(List<ActivityTypeUserCommentEntity> list) {
            // setList does not notify, so the fragment calls notifyDataSetChanged after it.
            this.list = list;
        }

        public List<ActivityTypeUserCommentEntity> getList() {
            return list;
        }

        public void pushList(List<ActivityTypeUserCommentEntity> list) {
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }
    }
    /**
     * Null until the first successful list response, which the response handler uses to choose
     * between creating and updating.
     */
    MyAdapter myAdapter;
}
