/*
 * Lets the user pick the activity categories they like from a two-column grid and save the choice.
 * init posts a request for the user's current interests. The response handler loads party
 * categories from the local database, marks the ones the server returned, and creates or refreshes
 * MyAdapter. Taps go to MyAdapter.onClick, which toggles the category in the shared checked list;
 * the activity's subclass of the adapter then re-evaluates the header button. That button posts
 * the checked list, and a successful reply re-requests the interests and closes the screen.
 */
package com.tordeza.timeschool.activity.iparty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.entity.db.party.ActivityUserInterestTypeEntity;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityInterestEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpAddActivityInterestEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityInterestEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpAddActivityInterestEvent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 设置用户活动喜好
 */
public class SettingUserActivityLikeActivity extends EventActivity {

    @Bind(R.id.user_activity_like_recyclerView)
    RecyclerView likeRecyclerView;
    @Bind(R.id.head_right_btn)
    TextView headRightText;
    @Bind(R.id.head_back_btn)
    ImageButton headBackBtn;

    /**
     * Pixel offsets read once in init from dimension resources and applied by the item decoration
     * to every cell.
     */
    int recTop, recLeft, recRight;
    /**
     * Null until the first successful interest response; onRightBtn checks for that, while
     * initRightBtn assumes it is set.
     */
    MyAdapter myAdapter;

    @OnClick(R.id.head_back_btn)
    public void onBackBtn() {
        finish();
    }

    public ImageButton getHeadBackBtn() {
        return headBackBtn;
    }

    @OnClick(R.id.head_right_btn)
    public void onRightBtn() {
        // Returns silently when no response has built the adapter yet or nothing is checked; the
        // three-item threshold itself lives in initRightBtn.
        if (myAdapter == null || myAdapter.getCheckedCategory().size() <= 0) return;
        // The wait modal is dismissed in the add-interest response handler, whether the save
        // succeeded or not.
        ProgressModal.getInstance().postWait(getWindow());
        // The event is built from the list getCheckedCategory returns, which is the adapter's live
        // checked list.
        EventBus.getDefault().post(new RequestHttpAddActivityInterestEvent(myAdapter.getCheckedCategory()));
    }


    @Override
    public int getLayout() {
        return R.layout.activity_user_acivity_like;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SettingUserActivityLikeActivity.this, 2);
        likeRecyclerView.setLayoutManager(gridLayoutManager);
        recTop = getResources().getDimensionPixelSize(R.dimen.activity_like_spacing_top);
        recLeft = getResources().getDimensionPixelSize(R.dimen.activity_like_spacing_left);
        recRight = getResources().getDimensionPixelSize(R.dimen.activity_like_spacing_right);
        // Every item gets the same top, left and right offsets; outRect.bottom keeps the zero
        // RecyclerView starts with, so rows are separated only by the top offset.
        likeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = recTop;
                outRect.left = recLeft;
                outRect.right = recRight;
            }
        });
        // The reply arrives as ResponseHttpActivityInterestEvent and is handled below on the main
        // thread, which is where the adapter is first created.
        EventBus.getDefault().post(new RequestHttpActivityInterestEvent(MainApplication.getUser_2().getUid()));
    }

    /**
     * Enables the header button only from three checked categories, and must run only after
     * myAdapter exists. Example: with two checked it is disabled and grey; tapping a third cell
     * adds it in MyAdapter.onClick, the override in the response handler calls this, and the
     * button turns enabled and yellow. Unchecking one turns it grey again.
     */
    private void initRightBtn() {
        if (myAdapter.getCheckedCategory().size() < 3) {
            headRightText.setEnabled(false);
            headRightText.setTextColor(getResources().getColor(R.color.tordeza_grey));
        } else {
            headRightText.setEnabled(true);
            headRightText.setTextColor(getResources().getColor(R.color.tordeza_yellow));
        }
    }

    /**
     * EventBus delivers this on the main thread, so views and the adapter are touched directly; an
     * unsuccessful response leaves the screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpActivityInterestEvent event) {
        try {
            if (!event.isSuccess()) return;
            List<PartyCategoryEntity> list = new ArrayList<>();
            // If the query fails the list stays empty, so the grid shows no cells and the button
            // ends up disabled.
            try {
                list = PartyCategoryDaoImpl.getInstance().findListByPartyType(PartyCategoryEntity.Types.party.getCode());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //获取分类并去除id为14的分类
            for (PartyCategoryEntity categoryEntity : list) {
                // Only the first category with id 14 is removed; breaking right after the remove
                // stops the for-each from continuing over the modified list.
                if (categoryEntity.getId() == 14) {
                    list.remove(categoryEntity);
                    break;
                }
            }

            // Each loaded category is checked if any server type id equals its id. The entries
            // added are the same objects held in list, so indexOf in the adapter and holder finds
            // them. Example: categories 3, 5, 9 and interest type ids 9 and 5 give selectList [5,
            // 9], in list order.
            List<PartyCategoryEntity> selectList = new ArrayList<>();
            // A null or empty interest list leaves nothing checked.
            if (event.getList() != null && event.getList().size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    PartyCategoryEntity entity = list.get(i);
                    for (ActivityUserInterestTypeEntity typeEntity : event.getList()) {
                        if (typeEntity.getTypeId() == entity.getId()) {
                            selectList.add(entity);
                            break;
                        }
                    }
                }
            }

            if (myAdapter == null) {
                // Anonymous subclass so every toggle also refreshes the header button;
                // super.onClick runs first so initRightBtn sees the updated checked list.
                myAdapter = new MyAdapter(SettingUserActivityLikeActivity.this, list) {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        initRightBtn();
                    }
                };
                // Set before setAdapter so the first bind already shows the checkmarks.
                myAdapter.setCheckedCategory(selectList);
                likeRecyclerView.setAdapter(myAdapter);
            } else {
                // A repeated response replaces both lists and redraws every cell.
                myAdapter.setCheckedCategory(selectList);
                myAdapter.setCategoryEntities(list);
                myAdapter.notifyDataSetChanged();
            }

            // Runs after either branch so the button state matches the new checked list.
            initRightBtn();

        } catch (Exception e) {
            // Any other failure is only logged, leaving the adapter and button as they were before
            // this response.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpAddActivityInterestEvent event) {
        // Dismissed before the success check so a failed save does not leave the modal up; on
        // failure the screen stays open with the selection intact.
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            Toast.makeText(SettingUserActivityLikeActivity.this, R.string.setting_success, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new RequestHttpActivityInterestEvent(MainApplication.getUser_2().getUid()));
            finish();
        }
    }

    public MyAdapter getMyAdapter() {
        return myAdapter;
    }

    /**
     * Holds the displayed categories and a separate checked list; the setters replace the
     * references they are given. The adapter is also the click listener attached to every item
     * view.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {
        LayoutInflater layoutInflater;
        List<PartyCategoryEntity> categoryEntities = new ArrayList<>();
        List<PartyCategoryEntity> checkedCategory = new ArrayList<>();

        /**
         * The given list becomes the display list; checkedCategory stays empty until
         * setCheckedCategory is called.
         */
        public MyAdapter(Context context, List<PartyCategoryEntity> categoryEntities) {
            layoutInflater = LayoutInflater.from(context);
            this.categoryEntities = categoryEntities;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the root layout params from the item XML are not
            // resolved against the RecyclerView.
            return new MyViewHolder(layoutInflater.inflate(R.layout.item_recycler_user_activity_like, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            PartyCategoryEntity categoryEntity = categoryEntities.get(position);
            //绑定数据
            holder.onBindView(categoryEntity, this);
        }

        @Override
        public int getItemCount() {
            return categoryEntities.size();
        }

        @Override
        public void onClick(View v) {
            // The tag is the category set in MyViewHolder.onBindView; views without such a tag are
            // ignored.
            if (v.getTag() instanceof PartyCategoryEntity) {
                PartyCategoryEntity categoryEntity = (PartyCategoryEntity) v.getTag();
                //有选中的就从选中的List中移除，没有则添加到list中
                if (checkedCategory.indexOf(categoryEntity) > -1) {
                    // Toggle: a checked category is removed and an unchecked one added, then only
                    // the cell at that category's index in the display list is redrawn, flipping
                    // its checkmark.
                    checkedCategory.remove(categoryEntity);
                } else {
                    checkedCategory.add(categoryEntity);
                }
                //设置单个选中状态
                notifyItemChanged(categoryEntities.indexOf(categoryEntity));
            }
        }

        /**
         * Returns the live list, so a caller that changes it changes the adapter's selection.
         */
        public List<PartyCategoryEntity> getCheckedCategory() {
            return checkedCategory;
        }

        /**
         * A null list here makes the next onClick or bind throw, since both call indexOf on it.
         */
        public void setCheckedCategory(List<PartyCategoryEntity> checkedCategory) {
            this.checkedCategory = checkedCategory;
        }

        public void setCategoryEntities(List<PartyCategoryEntity> categoryEntities) {
            this.categoryEntities = categoryEntities;
        }
    }

    /**
     * One grid cell; it also listens to the cover image load so it can swap in an animated GIF
     * from the loader's disk cache.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder implements ImageLoadingListener {

        @Bind(R.id.activity_checked_one_content)
        LinearLayout checkedOneContent;
        @Bind(R.id.activity_cover_one_imageView)
        ImageView coverOneImageView;
        @Bind(R.id.activity_type_name_one_textView)
        TextView typeNameOneTextView;

        MyAdapter myAdapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(MyViewHolder.this, itemView);
        }

        /**
         * A null category changes nothing, so the cell keeps the views, click listener and tag
         * from its previous bind.
         */
        public void onBindView(PartyCategoryEntity categoryEntity, MyAdapter myAdapter) {
            this.myAdapter = myAdapter;
            if (categoryEntity != null) {
                // MyAdapter.onClick relies on the tag set next being this category.
                itemView.setOnClickListener(myAdapter);
                itemView.setTag(categoryEntity);
                //显示图片
                OSSImageDisplayUtil.displayActivityCoverDefaultByGif(coverOneImageView, categoryEntity.getId(),MyViewHolder.this);
                //显示名字
                typeNameOneTextView.setText(categoryEntity.getName());
                //集合中有要选中，需要显示选中
                if (myAdapter.getCheckedCategory().indexOf(categoryEntity) > -1) {
                    //如果有选中的则，checked状态要显示
                    checkedOneContent.setVisibility(View.VISIBLE);
                } else {
                    // GONE hides the checkmark for an unchecked category, which also clears it on
                    // a reused cell.
                    checkedOneContent.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        /**
         * Called by the image loader when the cover finishes. Example path: a bitmap arrived and
         * the disk cache holds a file for imageUri, so a GifDrawable is built from that file,
         * started and set in place of the still image.
         */
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage == null) return;
            // Without a cached file there is nothing to build the GIF from, so the view is left as
            // the loader set it.
            File cacheFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
            if (cacheFile == null || !cacheFile.exists() || cacheFile == null) return;
            try {
                // A file that cannot be read as a GIF throws IOException, which is only logged.
                GifDrawable gifDrawable = new GifDrawable(cacheFile.getAbsolutePath()) {
                };
                gifDrawable.start();
                //设置给Image
                coverOneImageView.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

}
