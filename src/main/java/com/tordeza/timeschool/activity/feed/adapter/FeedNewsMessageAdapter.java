/*
 * Adapter for a list of feed notification messages. Each FeedNewsEntity carries a JSON message
 * that getView parses into a FeedCommentEntity. getView then looks up the commenting user and the
 * referenced feed in the local database to fill the avatar, name, comment text, time and a feed
 * preview. The preview is an image for share feeds that have one. It is the feed content for help
 * feeds and for shares without images, and otherwise the feed's tag name with "<time>" replaced by
 * the comment time. The list is held by reference, so setTimeLinePromptEntity changes what
 * getCount and getView read.
 */
package com.tordeza.timeschool.activity.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordeza.emoji.EmojiconTextView;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.db.dao.impl.FeedDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Description: 消息详情adpter
 */
public class FeedNewsMessageAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * The three formatters are shared by all rows. dateFormat renders the row time with a
     * two-digit year, YYYYMMdd builds image keys, and HHMM fills the <time> placeholder.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    SimpleDateFormat YYYYMMdd = new SimpleDateFormat("yyyy/MM/dd");
    SimpleDateFormat HHMM = new SimpleDateFormat("HH:mm");
    /**
     * Held by reference, not copied. getCount and getItem read it directly, so it must be
     * non-null.
     */
    private List<FeedNewsEntity> feedNewsEntityList;
    public List<FeedNewsEntity> getFeedNewsList(){
        return feedNewsEntityList;
    }

    public FeedNewsMessageAdapter(List<FeedNewsEntity> timeLinePromptEntity, Context context) {
        feedNewsEntityList = timeLinePromptEntity;
        mContext = context;
    }

    @Override
    public int getCount() {
        return feedNewsEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return feedNewsEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items shift in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fresh holder is kept only when a row is inflated. For a recycled convertView it is
        // replaced by the holder stored in the tag.
        ViewHolder holer = new ViewHolder();
        if (convertView == null) {
            // Inflating with a null parent means the layout root's params are not resolved against
            // the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_timeline_main_for_prompt_list, null);
            holer.icon = (ImageView) convertView.findViewById(R.id.prompt_list_ico);
            holer.nameText = (TextView) convertView.findViewById(R.id.prompt_list_text_name);
            holer.contentText = (TextView) convertView.findViewById(R.id.prompt_list_text_content);
            holer.timeText = (TextView) convertView.findViewById(R.id.prompt_list_text_time);
            holer.emojiconTextView = (EmojiconTextView) convertView.findViewById(R.id.feed_news_message_text);
            holer.feedImage = (ImageView) convertView.findViewById(R.id.feed_news_message_image);
            // The tag stores the holder so that recycled rows skip the findViewById lookups.
            convertView.setTag(holer);
        } else {
            holer = (ViewHolder) convertView.getTag();
        }
        FeedNewsEntity mEntPro = feedNewsEntityList.get(position);
        String msg = mEntPro.getMsg();
        // msg must hold a FeedCommentEntity as JSON. Fields missing from the JSON keep their
        // defaults.
        FeedCommentEntity ms = new Gson().fromJson(msg,FeedCommentEntity.class);
        UserInfoEntity userinfo = null;
        try {
            // A SQLException is swallowed and leaves userinfo null, so the avatar and name are not
            // set for this row.
            userinfo = UserInfoDaoImpl.getInstance().findByUid(Integer.valueOf(ms.getUid()));

        }catch (SQLException e){
        }
        if(userinfo!=null){
            OSSImageDisplayUtil.displayAvatar(holer.icon,userinfo.getUid(),userinfo.getAvatar(),100);
            holer.nameText.setText(userinfo.getName());
        }

        //设置评论类型--------------------
        if(ms.getType()==FeedCommentEntity.Types.commentVoice.getCode()){
            holer.contentText.setText("语音评论");
        }else if(ms.getType()==FeedCommentEntity.Types.commentVoiceReview.getCode()){
            holer.contentText.setText("回复语音评论");
        }else {
            holer.contentText.setText(ms.getContent());
        }

        // Date treats getCreateTime as epoch milliseconds.
        holer.timeText.setText(dateFormat.format(new Date(ms.getCreateTime())));
        // The preview is reset before the feed lookup, so if anything below throws, the row shows
        // no image and empty preview text.
        holer.feedImage.setVisibility(View.GONE);
        holer.emojiconTextView.setText("");
        try {
            FeedEntity feedEntity = FeedDaoImpl.getInstance().findByFeedId(ms.getFeedId());
            if(feedEntity.getType()==FeedEntity.Types.share.getCode()){
                try {
                    if(feedEntity.getImage()!=null&&!"".equals(feedEntity.getImage())){
                        //多张图
                        String imagePath = feedEntity.getImage();
                        // The image string is split on a literal "*", escaped because split takes
                        // a regular expression.
                        String[] images = imagePath.split("\\*");
                        int feedId = feedEntity.getFeedId();
                        long createTime = feedEntity.getCreateTime();
                        // The key is the feed's creation date as yyyy/MM/dd, then "/" and feedId.
                        // For feed 57 it ends in "/57". The image string itself is not part of the
                        // key.
                        String key = YYYYMMdd.format(new Date(createTime))+"/"+feedId;
                        holer.feedImage.setVisibility(View.VISIBLE);
                        // The requested size comes from the image view's layout-param width and
                        // height.
                        OSSImageDisplayUtil.displayTimeLineImage(holer.feedImage,key,holer.feedImage.getLayoutParams().width,holer.feedImage.getLayoutParams().height);
                        holer.emojiconTextView.setVisibility(View.GONE);
                    }else {
                        holer.emojiconTextView.setVisibility(View.VISIBLE);
                        holer.emojiconTextView.setText(feedEntity.getContent()==null?"":feedEntity.getContent());
                    }
                }catch (Exception e){
                    // If showing the image fails, the feed content is written to the text view
                    // instead, without changing any visibility.
                    holer.emojiconTextView.setText(feedEntity.getContent()==null?"":feedEntity.getContent());
                }
            }else {
                //不是分享的数据--------
                holer.feedImage.setVisibility(View.GONE);
                holer.emojiconTextView.setVisibility(View.VISIBLE);
                //如果是求助没有提示，则取原文
                if(feedEntity.getType()==FeedEntity.Types.help.getCode()){
                    // Help feeds show their raw content as the preview.
                    holer.emojiconTextView.setText(feedEntity.getContent());
                }else {
                    //在这我们已经替换<time>判断--------------
                    String tag = feedEntity.getTagName();
                    tag = tag.replace("<time>",HHMM.format(new Date(ms.getCreateTime())));
                    holer.emojiconTextView.setText(tag);
                }
            }

        }catch (Exception e){
            // Every failure in the lookup or formatting ends here, including a null feed from the
            // lookup. The stack trace is printed and the row keeps the reset preview.
            e.printStackTrace();
        }


        return convertView;
    }
    /**
     * Caches the six row views and is stored as the row's tag.
     */
    class ViewHolder {
        TextView contentText;

        TextView timeText;

        TextView nameText;

        ImageView icon;

        ImageView feedImage;

        EmojiconTextView emojiconTextView;
    }

    public void setTimeLinePromptEntity(List<FeedNewsEntity> mTimeLinePromptEntity) {
        // Only the reference is replaced; the adapter does not notify its list here.
        this.feedNewsEntityList = mTimeLinePromptEntity;
    }
}
