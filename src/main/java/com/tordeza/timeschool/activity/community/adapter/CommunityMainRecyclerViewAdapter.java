/*
 * Feeds a RecyclerView from a CommunityMainRecyclerViewData flat list, where the class of each
 * item picks its row kind. getItemViewType turns an item into its Types code, and
 * onCreateViewHolder turns that code back into a Types constant that inflates and wraps the row.
 * onBindViewHolder then hands the raw item to the holder's bindView. setHeadPageData updates the
 * head page section and rebuilds the list in place.
 */
package com.tordeza.timeschool.activity.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.List;

/**
 * Purpose : recyclerview 适配器
 */
public class CommunityMainRecyclerViewAdapter extends RecyclerView.Adapter<CommunityMainRecyclerViewHolder.Base> {
    LayoutInflater mLayoutInflater;
    Context mContext;

    CommunityMainRecyclerViewData viewData;

    public CommunityMainRecyclerViewAdapter(CommunityMainRecyclerViewData viewData, Context mContext) {
        this.viewData = viewData;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Scans for the first HeadPage entry. When one is found, it stores the pages on the list's
     * shared HeadPage object, rebuilds the flat list with relaod and notifies only position i.
     * With a null viewData or no HeadPage entry, nothing changes.
     */
    public void setHeadPageData(List<AppModelRecommendEntity> data) {
        if (viewData != null) {
            for (int i = 0; i < viewData.size(); i++) {
                Object viewObject = viewData.get(i);
                if (viewObject instanceof CommunityMainRecyclerViewData.HeadPage) {
                    viewData.getHeadPage().setPages(data);
                    viewData.relaod();
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Swaps the backing list without notifying the RecyclerView of the change.
     */
    public void setViewData(CommunityMainRecyclerViewData viewData) {
        this.viewData = viewData;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a MyCommunity item yields code 4, which onCreateViewHolder maps back through
        // findByCode to the MyCommunity holder and its layout.
        CommunityMainRecyclerViewData.Types type= viewData.getType(position);
        return  type.getCode();
    }

    @Override
    public CommunityMainRecyclerViewHolder.Base onCreateViewHolder(ViewGroup parent, int viewType) {

        CommunityMainRecyclerViewData.Types type = CommunityMainRecyclerViewData.Types.findByCode(viewType);
        return type.getViewHolder(mContext);
    }

    @Override
    public void onBindViewHolder(CommunityMainRecyclerViewHolder.Base holder, int position) {
        holder.bindView(viewData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return viewData.size();
    }

    static abstract class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds a user's avatar view. setUserInfoEntity also tags the row view with the entity, so
     * code holding only the view can read it back through getTag.
     */
    static class ViewHolder extends MyViewHolder {
        UserInfoEntity userInfoEntity;
        ImageView userHeadImage;

        public ViewHolder(View itemView) {
            super(itemView);
            userHeadImage = (ImageView) itemView.findViewById(R.id.user_head_image);
        }

        public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
            this.userInfoEntity = userInfoEntity;
            displayUserHead();
            itemView.setTag(this.userInfoEntity);
        }

        public void displayUserHead() {
            OSSImageDisplayUtil.displayAvatar(userHeadImage, userInfoEntity);
        }
    }
}
