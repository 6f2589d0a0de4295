/*
 * Maps each kind of feed item and comment to its display resources. Each entry holds a list type
 * number, a code matching a FeedEntity or FeedCommentEntity type, a color, a tag icon, a
 * background shape for the icon area and a hint string. A 0 in any resource slot means the entry
 * has no such resource. The getters expose every field except type.
 */
package com.tordeza.timeschool.activity.feed.adapter;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;

public enum FeedViewTypes {
    shareImages(1,FeedEntity.Types.share.getCode(), R.color.timeline_share, R.drawable.homepage_tag_sharepic,R.drawable.shape_timeline_share, R.string.timeline_type_share_text),
    shareState(2,FeedEntity.Types.state.getCode(), R.color.tordeza_feed_stat, R.drawable.homepage_tag_state,R.drawable.shape_timeline_stat, R.string.timeline_type_state_text),
    shareHope(3,FeedEntity.Types.hope.getCode(), R.color.timeline_hope, R.drawable.homepage_tag_wish,R.drawable.shape_timeline_hope, R.string.timeline_type_hope_text),
    shareHelp(4,FeedEntity.Types.help.getCode(), R.color.tordeza_feed_help, R.drawable.homepage_tag_help,R.drawable.shape_timeline_help, R.string.timeline_type_help_text),
    /**
     * The morning and night variants use the literal codes 10 and 11 rather than a code taken from
     * an entity enum.
     */
    shareState_morning(5,10, R.color.timeline_state_morning, R.drawable.homepage_tag_wake,R.drawable.shape_timeline_state_morning, R.string.timeline_type_state_morning_text),
    shareState_night(6,11, R.color.timeline_state_night, R.drawable.homepage_tag_sleep,R.drawable.shape_timeline_state_night, R.string.timeline_type_state_night_text),
    /**
     * Plain, voice, review and delete comments use a transparent color and 0 for the icon, shape
     * and hint.
     */
    commentNormal(7, FeedCommentEntity.Types.normal.getCode(), R.color.transparent, 0,0, 0),
    commentVoice(8, FeedCommentEntity.Types.commentVoice.getCode(), R.color.transparent, 0, 0,0),
    commentPraise(9, FeedCommentEntity.Types.praise.getCode(), R.color.timeline_share,R.drawable.homepage_pic_pillget,R.drawable.shape_timeline_share, 0),
    forwarding(10,FeedCommentEntity.Types.forwarding.getCode(), R.color.tordeza_feed_help, R.drawable.homepage_pic_forward,R.drawable.shape_timeline_help, 0),
    /**
     * Codes 10 and 11 reappear here for the praise variants, and the hope and stat variants below
     * share type 12 and code 13. A lookup by code alone can therefore match more than one entry.
     */
    commentPraise_morning(11, 10, R.color.timeline_state_morning, R.drawable.homepage_pic_an,R.drawable.shape_timeline_state_morning, 0),
    commentPraise_night(12, 11, R.color.timeline_state_night, R.drawable.homepage_pic_an,R.drawable.shape_timeline_state_night, 0),
    commentPraise_hope(12, 13, R.color.timeline_hope, R.drawable.timeline_tag_ico_join,R.drawable.shape_timeline_hope, 0),
    commentPraise_stat(12, 13, R.color.tordeza_feed_stat, R.drawable.timeline_tag_ico_hug,R.drawable.shape_timeline_stat, 0),
    commentReview(13,FeedCommentEntity.Types.review.getCode(), R.color.transparent, 0,0, 0),
    commentVoiceReview(14, FeedCommentEntity.Types.commentVoiceReview.getCode(), R.color.transparent, 0,0, 0),
    commentDelete(15, FeedCommentEntity.Types.delete.getCode(), R.color.transparent, 0,0, 0),
    /**
     * commentFold uses code 0 and, unlike the other comment entries, has its own color, icon and
     * shape.
     */
    commentFold(16, 0, R.color.tordeza_comment_fold,R.drawable.homepage_pic_comments,R.drawable.shape_timeline_comments_fold,0);
    int colorSource;
    int imageIcoSource;
    int code;
    int iconContentSource;
    int hintText;
    int type;
    /**
     * The constructor takes type before code, which differs from the order the fields are declared
     * in, so new entries must follow this parameter order.
     */
    FeedViewTypes(int type, int code, int colorSource, int imageIcoSource, int iconContentSource,int hintText) {
        this.colorSource = colorSource;
        this.imageIcoSource = imageIcoSource;
        this.code = code;
        this.iconContentSource = iconContentSource;
        this.hintText = hintText;
        this.type = type;
    }

    public int getColorSource() {
        return colorSource;
    }

    public int getImageIcoSource() {
        return imageIcoSource;
    }

    public int getIconContentSource(){
        return iconContentSource;
    }

    public int getCode() {
        return code;
    }

    public int getHintText() {
        return hintText;
    }
}
