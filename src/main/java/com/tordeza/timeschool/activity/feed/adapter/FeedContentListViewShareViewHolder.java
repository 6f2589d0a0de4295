/*
 * Fills one feed row's bound views from a FeedEntity and its type. showFeed decides which blocks
 * are visible. A share shows its write time and either a single image or a grid of up to four
 * images, taken from a comma-separated image list; other types show the default title instead. The
 * hope type also shows the address/time row when ext1 or ext2 is non-empty. Header taps open the
 * user's home page when userId is nonzero, and a long press on the content text opens a save
 * dialog holding that text.
 */
package com.tordeza.timeschool.activity.feed.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.emoji.EmojiconTextView;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.dialog.FeedContentSaveBottomDialog;
import com.tordeza.timeschool.activity.view.timeline.TordezaTimeLineTextView;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.utils.TordezaIntent;

import pl.droidsonroids.gif.GifImageView;

public class FeedContentListViewShareViewHolder implements View.OnLongClickListener{

    /**
     * Only the getter and setter use this; no other method in this class reads it.
     */
    private FeedCommentEntity reviewDBEntity;

    @Bind(R.id.timeline_ico_content)
    LinearLayout icoContent;
    @Bind(R.id.timeline_user_head_image)
    ImageView userHeadImage;
    @Bind(R.id.timeline_ico)
    ImageView icoImage;

    @Bind(R.id.timeline_user_head_border)
    View userHeadBorder;

    @Bind(R.id.timeline_default_title)
    EmojiconTextView defaultTile;

    @Bind(R.id.timeline_content_textview)
    TordezaTimeLineTextView contentTextView;

    //图片的显示布局
    @Bind(R.id.timeline_image_content)
    LinearLayout imageContent;
    //一行的多张图布局
    @Bind(R.id.timeline_more_image_one_line)
    LinearLayout imageOnContent;
    //两行的多张图布局
    @Bind(R.id.timeline_more_image_two_line)
    LinearLayout imageTwoContent;
    //单张图布局
    @Bind(R.id.timeline_single_image)
    GifImageView singleImage;
    //gif标识
    @Bind(R.id.timeline_single_image_gif_tag)
    ImageView imageGifTag;

    @Bind(R.id.timeline_one_image)
    ImageView imageOne;
    @Bind(R.id.timeline_two_image)
    ImageView imageTwo;
    @Bind(R.id.timeline_three_image)
    ImageView imageThree;
    @Bind(R.id.timeline_four_image)
    ImageView imageFour;

    //希望数据的地址布局
    @Bind(R.id.timeline_hope_address_time_content)
    LinearLayout hopeAddressAndTimeContent;

    @Bind(R.id.timeline_hope_address)
    TextView hopeAddress;
    @Bind(R.id.timeline_hope_time)
    TextView hopeTime;
    //分享日期设置
    @Bind(R.id.timeline_write_at_time)
    TextView writeAtTime;


    //若不为空则为改主题的原帖字样，若为空则隐藏掉
    @Bind(R.id.timeline_source_text)
    TextView sourceText;

    /**
     * The default 0 means no user is set, and onHeadImageClick then does nothing. Like the bound
     * fields, it is package-private.
     */
    int userId;


    private Context mContext;

    /**
     * This context is used only to start the user home activity. The long-press dialog takes its
     * context from contentTextView instead.
     */
    public FeedContentListViewShareViewHolder(Context mContext) {
        this.mContext = mContext;

    }

    @OnClick({R.id.timeline_ico_content, R.id.timeline_user_head_image})
    void onHeadImageClick(){
        // A holder whose userId was never set keeps 0 and ignores taps.
        if(userId != 0){
            TordezaIntent.startUserActivityHome(mContext,userId);
        }
    }

    /**
     * entity must be non-null. Each block's visibility is set on every call rather than relying on
     * earlier state, so calling this again with a different entity updates the same views
     * correctly.
     */
    public void showFeed(FeedEntity.Types type, FeedEntity entity) {
        if(entity.getBoardEntity()!=null){
            sourceText.setVisibility(View.VISIBLE);
            sourceText.setText(entity.getBoardEntity().getName());
        }else {
            sourceText.setVisibility(View.GONE);
        }

        contentTextView.setVisibility(View.VISIBLE);
        icoContent.setVisibility(View.VISIBLE);
        icoImage.setVisibility(View.VISIBLE);
        userHeadImage.setVisibility(View.VISIBLE);
        // The holder itself is the listener, so onLongClick checks which view was pressed before
        // acting.
        contentTextView.setOnLongClickListener(this);

        imageGifTag.setVisibility(View.GONE);

        userHeadBorder.setVisibility(View.GONE);
        if(type== FeedEntity.Types.share){
            writeAtTime.setVisibility(View.VISIBLE);
            defaultTile.setVisibility(View.GONE);
            // A null image string and an empty one both count as no image, and either hides the
            // whole image area.
            if(entity.getImage()!=null&&!"".equals(entity.getImage())){
                imageContent.setVisibility(View.VISIBLE);
                // Example: "a,b,c" gives three entries, so the first row shows imageOne and
                // imageTwo, the second row shows imageThree, and imageFour is hidden. "a" or "a,"
                // gives one entry, because split drops trailing empty strings, and that takes the
                // single-image branch.
                String [] images = entity.getImage().split(",");
                if(images!=null&&images.length>1){
                    singleImage.setVisibility(View.GONE);
                    if(images.length>=1){
                        imageOnContent.setVisibility(View.VISIBLE);
                        imageOne.setVisibility(View.VISIBLE);
                    }
                    //控制第一相的第二张图显示
                    if(images.length>=2){
                        imageTwo.setVisibility(View.VISIBLE);
                    }else {
                        imageTwo.setVisibility(View.GONE);
                    }
                    //控制第二行第一张图显示
                    if(images.length>=3){
                        imageTwoContent.setVisibility(View.VISIBLE);
                        imageThree.setVisibility(View.VISIBLE);
                    }else {
                        imageTwoContent.setVisibility(View.GONE);
                    }
                    //控制第二行第二张图显示
                    if(images.length>=4){
                        imageFour.setVisibility(View.VISIBLE);
                    }else {
                        imageFour.setVisibility(View.GONE);
                    }
                }else {
                    // With one entry, only the GIF-capable single image is shown and both grid
                    // rows are hidden. imageGifTag stays hidden because it was cleared earlier in
                    // this method.
                    singleImage.setVisibility(View.VISIBLE);
                    imageOnContent.setVisibility(View.GONE);
                    imageTwoContent.setVisibility(View.GONE);
                }
            }else {
                imageContent.setVisibility(View.GONE);
            }
        }else {
            // Types other than share show the default title and hide both the write time and the
            // images.
            defaultTile.setVisibility(View.VISIBLE);
            writeAtTime.setVisibility(View.GONE);
            imageContent.setVisibility(View.GONE);
        }

        //希望数据的显示
        if(type == FeedEntity.Types.hope){
            // The row starts hidden and is shown if either ext1 or ext2 is non-empty. For example,
            // ext1 "x" with ext2 "" shows the row with only hopeAddress. Only visibility is set
            // here; the text of hopeAddress and hopeTime is not written.
            hopeAddressAndTimeContent.setVisibility(View.GONE);
            if(entity.getExt1()!=null && !"".equals(entity.getExt1())){
                hopeAddressAndTimeContent.setVisibility(View.VISIBLE);
                hopeAddress.setVisibility(View.VISIBLE);

            }else {
                hopeAddress.setVisibility(View.GONE);
            }
            if(entity.getExt2()!=null && !"".equals(entity.getExt2())){
                hopeAddressAndTimeContent.setVisibility(View.VISIBLE);
                hopeTime.setVisibility(View.VISIBLE);
            }else {
                hopeTime.setVisibility(View.GONE);
            }
        }else {
            hopeAddressAndTimeContent.setVisibility(View.GONE);
        }

    }

    public void hideAll(){
    }

    public FeedCommentEntity getReviewDBEntity() {
        return reviewDBEntity;
    }

    public void setReviewDBEntity(FeedCommentEntity reviewDBEntity) {
        this.reviewDBEntity = reviewDBEntity;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public boolean onLongClick(View v) {
        if(v == contentTextView){
            FeedContentSaveBottomDialog dialog = new FeedContentSaveBottomDialog(contentTextView.getContext());
            dialog.showContentByText(contentTextView.getText()+"");
        }
        return true;
    }
}
