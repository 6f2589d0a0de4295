/*
 * Renders one row under a feed post: a single comment (text, text reply, voice or voice reply), a
 * fold row linking to the full post, or a row of liker or forwarder avatars. show() resets per-row
 * state, then dispatches on the item's runtime type to showComment, showFold, showPraise or
 * commentForwarding, each toggling the visibility of the shared views. Voice comments play through
 * a MediaPlayer held here, and a static field on FeedContentListViewAdapter records the playing
 * holder so that starting one stops the other. Voice files that cannot be read locally are
 * downloaded on a background thread, and the entity is saved with the local path.
 */
package com.tordeza.timeschool.activity.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.FeedDetailActivity;
import com.tordeza.timeschool.activity.feed.FeedUserHomeActivity;
import com.tordeza.timeschool.activity.feed.dialog.FeedContentSaveBottomDialog;
import com.tordeza.timeschool.activity.view.timeline.TordezaTimeLineTextView;
import com.tordeza.timeschool.db.dao.impl.FeedCommentDaoImpl;
import com.tordeza.timeschool.entity.bean.FeedCommentBean;
import com.tordeza.timeschool.entity.bean.FeedForwardingBean;
import com.tordeza.timeschool.entity.bean.FeedPraiseBean;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.FileMimeType;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.liangfeizc.flowlayout.FlowLayout;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * One instance acts as the voice bubble's click listener, the text's long-click listener, and the
 * Runnable posted to stop the voice animation.
 */
public class FeedContentListViewCommentViewHolder implements View.OnClickListener, Runnable, View.OnLongClickListener {
    @Bind(R.id.timeline_user_head_image)
    ImageView userHeadImage;
    @Bind(R.id.timeline_content_textview)
    TordezaTimeLineTextView contentTextView;
    @Bind(R.id.timeline_comment_fold_text)
    TextView commentFold;
    @Bind(R.id.timeline_praise_content)
    FlowLayout praiseContent;
    @Bind(R.id.timeline_comment_voice_content)
    RelativeLayout commentVoiceContent;
    @Bind(R.id.timeline_comment_voice_content_play)
    ImageView  commentVoicePlay;
    @Bind(R.id.timeline_comment_voice_length)
    TextView commentVoiceLength;
    @Bind(R.id.timeline_item_context)
    LinearLayout itemContext;

    /**
     * Uid opened by a head-image click; 0 means there is no profile to open. show() resets it so a
     * fold or praise row does not reuse an earlier author.
     */
    int  userId;

    @OnClick(R.id.timeline_user_head_image)
    void onHeadImageClick() {
        // Fold, praise and forward rows leave userId at 0, so tapping their head icon does
        // nothing.
        if (userId!=0) {
            TordezaIntent.startUserActivityHome(userHeadImage.getContext(), userId);
        }
    }

    /**
     * Taken from the play icon on every show(). run(), startPlaying and stopPlaying use it, so
     * show must run before any playback.
     */
    AnimationDrawable animationDrawable;
    public void show(Object object){
        // The cast requires the play icon's drawable to be an AnimationDrawable.
        animationDrawable = (AnimationDrawable)commentVoicePlay.getDrawable();
        // The holder can be shown again with another item, so an animation left running from the
        // previous item is stopped.
        if(animationDrawable.isRunning()){
            animationDrawable.stop();
        }
        userId = 0;
        // Visible by default; only the fold case hides it.
        itemContext.setVisibility(View.VISIBLE);
        if (object instanceof FeedCommentEntity) {
            FeedCommentEntity commentEntity=(FeedCommentEntity)object;
            commentFold.setVisibility(View.GONE);
            praiseContent.setVisibility(View.GONE);
            showComment(commentEntity);
            userId = commentEntity.getUid();
        } else if (object instanceof FeedCommentBean) {
            // A fold row shows just the fold text with its type icon.
            itemContext.setVisibility(View.GONE);
            showFold((FeedCommentBean) object);
        } else if (object instanceof FeedPraiseBean) {
            // Praise and forward rows hide the text and voice views identically; both end in
            // createPraiseComment.
            commentVoiceContent.setVisibility(View.GONE);
            commentFold.setVisibility(View.GONE);
            contentTextView.setVisibility(View.GONE);
            showPraise((FeedPraiseBean) object);
        } else if (object instanceof FeedForwardingBean) {
            commentVoiceContent.setVisibility(View.GONE);
            commentFold.setVisibility(View.GONE);
            contentTextView.setVisibility(View.GONE);
            commentForwarding((FeedForwardingBean) object);
        }
    }

    public void showComment(FeedCommentEntity feedCommentEntity) {
            // This sets the type background. When user info exists, it also loads the author's
            // avatar over a placeholder.
            initCommentHead(FeedViewTypes.commentPraise, feedCommentEntity.getUserInfo());
        if(feedCommentEntity.getUserInfo()!=null) {
            OSSImageDisplayUtil.displayAvatar(userHeadImage, feedCommentEntity.getUserInfo().getUid(), feedCommentEntity.getUserInfo().getAvatar(), 100);
        }
        // A long press on the text opens the save dialog through onLongClick.
        contentTextView.setOnLongClickListener(this);
        if (feedCommentEntity.getType() == FeedCommentEntity.Types.normal.getCode()) {
            //普通评论
            contentTextView.setVisibility(View.VISIBLE);
            commentVoiceContent.setVisibility(View.GONE);
            contentTextView.setText(feedCommentEntity.getContent());
        } else if (feedCommentEntity.getType() == FeedCommentEntity.Types.commentVoice.getCode() || feedCommentEntity.getType() == FeedCommentEntity.Types.commentVoiceReview.getCode()) {
            //语音评论
            commentVoiceContent.setVisibility(View.VISIBLE);
            // Voice content is stored as "path?seconds", for example "a.amr?12"; the seconds set
            // the bubble width and label.
            resizeCommentVoiceContent(feedCommentEntity.getContent(), commentVoiceContent, commentVoiceLength);
            commentVoiceContent.setOnClickListener(this);
            // onClick reads the entity stored here to find the file to play.
            setReviewDBEntity(feedCommentEntity);
            if (feedCommentEntity.getType() == FeedCommentEntity.Types.commentVoiceReview.getCode()) {
                //语音回复
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(MessageFormat.format(
                        contentTextView.getResources().getString(R.string.timeline_comment_review_voice_text),
                        feedCommentEntity.getToUserInfo().getName()));
                // The tag and listener let a tap on the reply text open the recipient's profile
                // through atAndUrlListener.at.
                contentTextView.setTag(feedCommentEntity);
                contentTextView.setListener(atAndUrlListener);
            } else {
                contentTextView.setVisibility(View.GONE);
            }
        } else if (feedCommentEntity.getType() == FeedCommentEntity.Types.review.getCode()) {
            //文字回复
            contentTextView.setVisibility(View.VISIBLE);
            commentVoiceContent.setVisibility(View.GONE);
            // Text replies format the recipient's name together with the reply body into one
            // string.
            contentTextView.setText(
                    MessageFormat.format(
                            contentTextView.getResources().getString(R.string.timeline_comment_review_text),
                            feedCommentEntity.getToUserInfo().getName(),
                            feedCommentEntity.getContent()));
            contentTextView.setTag(feedCommentEntity);
            contentTextView.setListener(atAndUrlListener);
        }
    }

    /**
     * at() opens the home of getToUid, the reply target, not the author; http has an empty body.
     */
    TordezaTimeLineTextView.Listener atAndUrlListener = new TordezaTimeLineTextView.Listener() {
        @Override
        public void at(View v, String content) {
            if (v.getTag() instanceof FeedCommentEntity){
                FeedCommentEntity tempFeedCommentEntity = (FeedCommentEntity)v.getTag();
                TordezaIntent.startUserActivityHome(userHeadImage.getContext(), tempFeedCommentEntity.getToUid());
            }
        }

        @Override
        public void http(View v, String content) {

        }
    };

    /**
     * The background always comes from the type. commentPraise and forwarding also set the type
     * icon. For any type except forwarding, non-null user info replaces that icon with a
     * placeholder and then the avatar. Forwarding ignores userInfo.
     */
    public void initCommentHead(FeedViewTypes shareType,UserInfoEntity userInfo) {
        userHeadImage.setBackgroundResource(shareType.getIconContentSource());
        if(shareType==FeedViewTypes.commentPraise){
            userHeadImage.setImageResource(shareType.getImageIcoSource());
        }
        if (shareType==FeedViewTypes.forwarding) {
            userHeadImage.setImageResource(shareType.getImageIcoSource());
        } else if (userInfo != null){
                    userHeadImage.setImageResource(R.drawable.common_pic_boy);
                    OSSImageDisplayUtil.displayAvatar(userHeadImage,userInfo.getUid(),userInfo.getAvatar(),100);
        }
    }

    public void showPraise(final FeedPraiseBean feedPraiseBean) {
        // A null or empty bean changes nothing here, so the head image keeps whatever the previous
        // show() set.
        if (feedPraiseBean != null && feedPraiseBean.size() > 0) {
            try {
                FeedViewTypes feedViewTypes;
                // Tag ids are tested before feed types, so a morning or night tag wins over the
                // hope or state type.
                if (feedPraiseBean.getFeedEntity().getTagId() == FeedViewTypes.shareState_morning.getCode()) {
                    feedViewTypes = FeedViewTypes.commentPraise_morning;
                } else if (feedPraiseBean.getFeedEntity().getTagId() == FeedViewTypes.shareState_night.getCode()) {
                    feedViewTypes = FeedViewTypes.commentPraise_night;
                } else if (feedPraiseBean.getFeedEntity().getType()== FeedViewTypes.shareHope.getCode()) {
                    feedViewTypes = FeedViewTypes.commentPraise_hope;
                } else if (feedPraiseBean.getFeedEntity().getType() == FeedViewTypes.shareState.getCode()) {
                    feedViewTypes = FeedViewTypes.commentPraise_stat;
                } else {
                    feedViewTypes = FeedViewTypes.commentPraise;
                }
                userHeadImage.setVisibility(View.VISIBLE);
                userHeadImage.setBackgroundResource(feedViewTypes.getIconContentSource());
                userHeadImage.setImageResource(feedViewTypes.getImageIcoSource());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置点赞头像显示布局
            createPraiseComment(feedPraiseBean);
        }
    }

    public void showFold(FeedCommentBean feedCommentBean) {
        commentFold.setVisibility(View.VISIBLE);
        userHeadImage.setBackgroundResource(FeedViewTypes.commentFold.getIconContentSource());
        userHeadImage.setImageResource(FeedViewTypes.commentFold.getImageIcoSource());
        // The fold count is formatted into the string resource through MessageFormat.
        commentFold.setText(MessageFormat.format(commentFold.getContext().getString(R.string.feed_comment_fold_text), feedCommentBean.getCount()));
        // The tag gives commentFoldOnClick the feed and user ids it needs.
        commentFold.setTag(feedCommentBean);
        commentFold.setOnClickListener(commentFoldOnClick);
    }

    /**
     * Opens the full post in FeedDetailActivity, passing its feed id and user id.
     */
    View.OnClickListener commentFoldOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof FeedCommentBean) {
                FeedCommentBean feedCommentBean = (FeedCommentBean) v.getTag();
                Intent intent = new Intent(v.getContext(), FeedDetailActivity.class);
                intent.putExtra(FeedDetailActivity.FEEDID, feedCommentBean.getFeedId());
                intent.putExtra(FeedDetailActivity.USERID, feedCommentBean.getUserId());
                v.getContext().startActivity(intent);
            }
        }
    };

    /**
     * 转发
     */
    public void commentForwarding(FeedForwardingBean bean) {
        // Forward rows show the forwarding icon and then the forwarders' avatars.
        initCommentHead(FeedViewTypes.forwarding, null);
        createPraiseComment(bean);
    }


    /**
     * Receives FeedPraiseBean or FeedForwardingBean as lists of entities. It sizes avatars at 25dp
     * with a 16dp step and computes p, the avatar limit across two lines. Only praise and
     * forwarding entries get an avatar. Once the index reaches p-1 in a list longer than p, a
     * count view replaces the rest. The index counts every entry, including those skipped by type.
     */
    private void createPraiseComment(ArrayList<FeedCommentEntity> list) {

        userHeadImage.setVisibility(View.VISIBLE);
        praiseContent.setVisibility(View.VISIBLE);
        praiseContent.removeAllViews();
        //头像（点赞）大小
        int w = ViewUtil.dip2px(praiseContent.getContext(), 25);
        //头像 横向间距
        int left = ViewUtil.dip2px(praiseContent.getContext(), 16);

        //单行最大显示头像数目
        int cw = praiseContent.getWidth();
        // Width is 0 before the first layout, so it is estimated as the screen width minus 150dp.
        if (cw == 0) {
            cw = TordezaDeviceUtil.getDeviceDISWhite(praiseContent.getContext()) - ViewUtil.dip2px(praiseContent.getContext(), 150);
        }
        // At density 2, w=50px and left=32px. With cw=656, 656/82=8 per line, and p=(8+1)*2=18. A
        // 20-entry list then shows 17 avatars and the count "3".
        int p = cw / (w + left);
        p = (p + 1) * 2;

        for (int i = 0; i < list.size(); i++) {
            FeedCommentEntity reviewDBEntity = list.get(i);
            if (reviewDBEntity.getType() == FeedCommentEntity.Types.praise.getCode() || reviewDBEntity.getType() == FeedCommentEntity.Types.forwarding.getCode()) {
                if (i >= p - 1 && list.size() > p) {
                    LayoutInflater layoutInflater = (LayoutInflater) praiseContent.getContext()
                            .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE); //窗口布局服务
                    View v = layoutInflater.inflate(R.layout.view_praise_count, null);
                    TextView headMessageText = (TextView) v.findViewById(R.id.head_message_text);
                    // This runs only when list.size() > p, so the number is never negative. With
                    // 20 entries and p = 16 it shows "5".
                    headMessageText.setText(list.size() - p + 1 + "");
                    headMessageText.setLeft(left);
                    praiseContent.addView(v);
                    break;
                }

                // Each avatar gets w×w LinearLayout params inside the flow layout.
                MyPraiseImage image = new MyPraiseImage(userHeadImage.getContext(),reviewDBEntity.getUserInfo(), w, w);
                image.setLeft(left);
                praiseContent.addView(image);
                // A placeholder shows until the remote avatar loads.
                image.setImageResource(R.drawable.common_pic_boy);
                // The tag lets myPraiseImageClickListener find the tapped user's uid.
                image.setTag(reviewDBEntity);

                image.setOnClickListener(myPraiseImageClickListener);
                OSSImageDisplayUtil.displayAvatar(image,w,w,reviewDBEntity.getUserInfo().getUid(),reviewDBEntity.getUserInfo().getAvatar(),100);
            }
        }
    }
    /**
     * Opens FeedUserHomeActivity for the uid of the tapped avatar's entity.
     */
    public View.OnClickListener myPraiseImageClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof FeedCommentEntity){
                FeedCommentEntity tempFeedCommentEntity = (FeedCommentEntity)v.getTag();
                Intent intent = new Intent(userHeadImage.getContext(), FeedUserHomeActivity.class);
                intent.putExtra(FeedUserHomeActivity.USER_ID, tempFeedCommentEntity.getUid());
                userHeadImage.getContext().startActivity(intent);
            }
        }
    };

    /**
     * ImageView sized at construction that also carries the user's info.
     */
    static class MyPraiseImage extends ImageView {
        UserInfoEntity userInfo;

        MyPraiseImage(Context context, UserInfoEntity userInfo, int w, int h) {
            super(context);
            this.userInfo = userInfo;
            setLayoutParams(new LinearLayout.LayoutParams(w, h));
            requestLayout();
        }
    }

    /**
     * Inflates the count layout into itself and shows the given count as text.
     */
    static class MyPraiseCount extends LinearLayout {
        TextView headMessageText;
        UserInfoEntity userInfo;

        MyPraiseCount(Context context, UserInfoEntity userInfo, int count) {
            super(context);
            this.userInfo = userInfo;
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE); //窗口布局服务
            layoutInflater.inflate(R.layout.view_praise_count, this);
            headMessageText = (TextView) findViewById(R.id.head_message_text);
            headMessageText.setText(count + "");
        }
    }


    //语音最大时长60s
    private int maxVoice = 60;


    /**
     * Reads the seconds after the single '?'. Content with no '?' or with more than one leaves the
     * width and label as they were. A parse failure is caught and only printed.
     */
    public void resizeCommentVoiceContent(String fu, RelativeLayout commentVoiceContent, TextView commentVoiceLenth) {
        try {
            String[] uris = fu.split("\\?");
            if (uris.length == 2) {
                int len = Integer.parseInt(fu.split("\\?")[1]);
                ViewGroup.LayoutParams layoutParams = commentVoiceContent.getLayoutParams();
                layoutParams.width = voiceLenthToViewWidth(len);
                commentVoiceLenth.setText(len + "”");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each second gets (screen width - 262dp) / 60 pixels, truncated, plus a 50dp base. At density
     * 3 on a 1080px screen, (1080-786)/60=4, so 12 seconds gives 48+150=198px.
     */
    public int voiceLenthToViewWidth(int len) {
        int padding = 262;
        int paddingPx = ViewUtil.dip2px(commentVoiceContent.getContext(), padding);
        int dsw = TordezaDeviceUtil.getDeviceDISWhite(commentVoiceContent.getContext()) - paddingPx;
        int tDsw = dsw / maxVoice;
        int width = tDsw * len + ViewUtil.dip2px(commentVoiceContent.getContext(), 50);
        return width;
    }



    /**
     * Set in onClick, then overwritten by the download thread with the temp file path.
     */
    String mPlayerFilePath;
    /**
     * Also sets the delay of the posted run(), so the animation stops after this many seconds.
     */
    int voiceLength;//秒
    MediaPlayer mPlayer= null;
    /**
     * Exceptions from the player, for example after release, are swallowed and reported as not
     * playing.
     */
    private boolean isPlaying() {
        boolean isPlaying = false;
        if (mPlayer != null) {
            try {
                isPlaying = mPlayer.isPlaying();
            } catch (Exception exx) {

            }
        }
        return isPlaying;
    }
    @Override
    public void run() {
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }
    /**
     * Any existing player is released first. The animation and its timed stop start before
     * prepare(), so if prepare fails the animation is stopped at once.
     */
    private void startPlaying() {
        try {
            if (mPlayer != null){
                stopPlaying();
            }
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            // Removing the earlier pending stop keeps it from cutting this playback's animation
            // short.
            commentVoiceContent.removeCallbacks(this);
            // Example: 12 seconds posts the stop after 12000 ms, whether or not playback has
            // finished.
            commentVoiceContent.postDelayed(this, voiceLength * 1000);

            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After natural completion, the shared pointer is cleared only if it still
                    // names this holder.
                    stopPlaying();
                    if (FeedContentListViewAdapter.commentVoiceListener == FeedContentListViewCommentViewHolder.this) {
                        FeedContentListViewAdapter.commentVoiceListener = null;
                    }
                }
            });
            try {
                mPlayer.setDataSource(mPlayerFilePath);
                mPlayer.prepare();
                mPlayer.start();
            } catch (IOException e) {
                LogUtil.d("prepare() failed");
                stopPlaying();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The animation is stopped before the player is released, and mPlayer is nulled so later
     * checks see no playback.
     */
    private void stopPlaying() {
        run();
        if (mPlayer != null)
        {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the voice bubble are handled.
        if (v.getId() == commentVoiceContent.getId()) {
            // A different holder that is playing is stopped, so only one voice plays across the
            // list.
            if (FeedContentListViewAdapter.commentVoiceListener != null && FeedContentListViewAdapter.commentVoiceListener != this) {
                FeedContentListViewAdapter.commentVoiceListener.stopPlaying();
            }
            FeedContentListViewAdapter.commentVoiceListener = this;

            // Content must be non-empty and split on '?' into at least a path and seconds.
            if (reviewDBEntity.getContent() != null && !"".equals(reviewDBEntity.getContent())) {
                String[] urls = reviewDBEntity.getContent().split("\\?");
                if (urls.length >= 2) {
                    if (mPlayer != null){
                        stopPlaying();
                    }
                    mPlayerFilePath = urls[0];
                    voiceLength = Integer.parseInt(urls[1]);
                    // A readable local file plays at once; otherwise the remote copy is downloaded
                    // first.
                    if (new File(mPlayerFilePath).canRead()) {
                        startPlaying();
                    } else {
                        // The entity and seconds are copied into finals for the thread, since
                        // reviewDBEntity can change if the holder is shown again.
                        final FeedCommentEntity voiceEntity = reviewDBEntity;
                        final int voiceSeconds = voiceLength;
                        new Thread() {
                            @Override
                            public void run() {
                                // A null temp file leads to the no-SD-card toast instead of a
                                // download.
                                File f = FileUtil.getAudioTempFile();
                                try {
                                    if (f != null) {
                                        // The remote key is the part before '?' plus the AMR
                                        // extension.
                                        String mp = voiceEntity.getContent().split("\\?")[0] + "." + FileMimeType.AUDIO_AMR.lastName();
                                        mPlayerFilePath = f.getAbsolutePath();
                                        OssManager.getInstance().downloadFeedVoice(mp, mPlayerFilePath);
                                        // Rewriting the content to "localPath?seconds" and saving
                                        // it lets later clicks take the local branch.
                                        voiceEntity.setContent(mPlayerFilePath + "?" + voiceSeconds);
                                        FeedCommentDaoImpl.getInstance().update(voiceEntity);
                                        commentVoiceContent.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs on the UI thread. If a player was created
                                                // during the download, it is stopped instead of
                                                // starting a second one.
                                                if (mPlayer == null){
                                                    startPlaying();
                                                }else{
                                                    stopPlaying();
                                                }
                                            }
                                        });
                                    } else {
                                        // Toast must be shown on the UI thread
                                        commentVoiceContent.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(commentVoiceContent.getContext(), R.string.no_sd_card_hint_text, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                } catch (Exception ex) {
                                    // On failure, the partial temp file is deleted and the error
                                    // is only logged; no toast is shown.
                                    LogUtil.d(ex);
                                    if (f != null) {
                                        f.delete();
                                    }
                                }
                            }
                        }.start();
                    }
                }
            }
        }
    }

    /**
     * The voice entity from the last showComment; onClick reads its content.
     */
    private FeedCommentEntity reviewDBEntity;

    public void setReviewDBEntity(FeedCommentEntity reviewDBEntity) {
        this.reviewDBEntity = reviewDBEntity;
    }
    @Override
    public boolean onLongClick(View v) {
        // Only the text view opens the dialog, but true is returned in every case, so the long
        // click is always consumed.
        if (v==contentTextView){
            FeedContentSaveBottomDialog dialog = new FeedContentSaveBottomDialog(contentTextView.getContext());
            dialog.showContentByText(contentTextView.getText() + "");
        }
        return true;
    }
}
