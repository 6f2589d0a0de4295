/*
 * Renders a chat session's messages in a list: rows sent by the local user use the right-hand
 * layout and received rows the left-hand one, and each recycled row is refilled through a
 * ViewHolder. getView reads mChatMsgList, which callers fill directly. It adds time separators and
 * a send-status icon, then text, image or GIF, voice, location or invite content. Inner listeners
 * perform the per-message actions: showing an image full screen, opening the map screen, playing a
 * voice clip, or opening the sender's home page. The adapter keeps one current voice listener in
 * chatVoice, so clicking a second clip stops the first, and stopPlaying lets the host stop
 * whatever is playing.
 */
package com.tordeza.timeschool.activity.chat.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.chat.ChatGestureZoomActivity;
import com.tordeza.timeschool.activity.chat.dialog.ChatImageDialog;
import com.tordeza.timeschool.activity.feed.dialog.FeedContentSaveBottomDialog;
import com.tordeza.timeschool.activity.location.GeocoderActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.xlistview.XListView;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.tcp.InviteMsg;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.enums.TordezaInvite;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.enums.FileMimeType;
import com.tordeza.timeschool.enums.OSSUrls;
import com.tordeza.timeschool.manager.message.MsgManager;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.utils.BitmapUtil;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.TordezaImageUtils;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class ChatAdapter extends BaseAdapter {
    /**
     * LEFT and RIGHT double as view-type values; ListView's recycler uses them as indices, so they
     * must stay in the range 0 to getViewTypeCount() - 1.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private Context mContext;
    /**
     * Public and mutated by callers; as with any BaseAdapter, changes belong on the UI thread
     * followed by notifyDataSetChanged, otherwise getCount and getView disagree with what the list
     * has drawn.
     */
    public List<MessageDbEntity> mChatMsgList = new ArrayList<MessageDbEntity>();
    UserInfoEntity mFriendUserInfoEntity;
    UserInfoEntity mUserInfoEntity;
    /**
     * Its type decides whose avatar a received row shows: the per-message sender in activity and
     * group chats, otherwise the single friend.
     */
    public SessionEntity mSession;
    /**
     * The number of seconds of voice that reaches the widest bubble in voiceLengthToViewWidth;
     * longer clips are capped at that width.
     */
    private static int maxVoice = 60;

    public ChatAdapter(Context context, UserInfoEntity user,
                       UserInfoEntity friendUser,XListView listView,SessionEntity mSession) {
        super();

        this.mContext = context;
        this.mFriendUserInfoEntity = friendUser;
        this.mUserInfoEntity = user;
        // The list is kept only so WifiAutoLoadGif can ask which rows are currently visible.
        this.mListView=listView;
        this.mSession = mSession;
    }

    @Override
    public int getCount() {
        return mChatMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever messages are inserted above a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mChatMsgList.get(position).isSend() ? RIGHT : LEFT;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView hands getView a convertView inflated from the same layout as
        // the requested row, which the tag-based holder reuse relies on.
        return 2;
    }

    /**
     * Used by WifiAutoLoadGif to skip decoding a GIF for a row that has scrolled off screen.
     */
    public int getLastVisiblePosition(){
        return mListView.getLastVisiblePosition();
    }
    public int getFirstVisiblePosition(){
        return mListView.getFirstVisiblePosition();
    }
    XListView mListView;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            MessageDbEntity chatMsg = mChatMsgList.get(position);
            int viewType = LEFT;
            ViewHolder viewHolder = null;
            viewType = getItemViewType(position);

            if (convertView == null) {
                switch (viewType) {
                    case LEFT:
                        convertView = View.inflate(mContext, R.layout.chat_item_left, null);
                        viewHolder = new ViewHolder(convertView);
                        convertView.setTag(viewHolder);
                        break;
                    case RIGHT:
                    default:
                        convertView = View.inflate(mContext, R.layout.chat_item_right, null);
                        viewHolder = new ViewHolder(convertView);
                        convertView.setTag(viewHolder);
                        break;
                }

            } else if (viewHolder == null) {
                // A recycled view carries the holder stored in its tag at inflation time, so its
                // bound views are reused instead of being looked up again.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each format branch below only switches on its own views, so visibility, listeners,
            // tag and bubble size left over from the previous message must be cleared first.
            viewHolder.reset();

            // message display time
            long msgShowTime;
            // Sent messages are timed by creation and received ones by receipt; the previous row
            // is timed the same way, so gaps are measured consistently.
            if (chatMsg.isSend()) {
                msgShowTime = chatMsg.getCreateTime();
            } else {
                msgShowTime = chatMsg.getReceiveTime();
            }


            // Rejected sends show the fail icon, and a tip explaining why: refused, not a group
            // member, or otherwise not a friend.
            if (chatMsg.getStatus() == MessageDbEntity.Status.FAIL) {
                viewHolder.mStatusView.setImageResource(R.drawable.chat_pic_send_fail);
            } else if(chatMsg.getStatus() == MessageDbEntity.Status.NO_FRIEND
                    || chatMsg.getStatus() == MessageDbEntity.Status.IN_BACKLIST
                    || chatMsg.getStatus() == MessageDbEntity.Status.NO_CHAT_GROUP_MEMBER){
                viewHolder.mStatusView.setImageResource(R.drawable.chat_pic_send_fail);
                viewHolder.mTimeTip.setVisibility(View.VISIBLE);
                if(chatMsg.getStatus() == MessageDbEntity.Status.IN_BACKLIST){
                    viewHolder.mTimeTip.setText(mContext.getString(R.string.hint_refuse_msg));
                }else if(chatMsg.getStatus() == MessageDbEntity.Status.NO_CHAT_GROUP_MEMBER){
                    viewHolder.mTimeTip.setText(mContext.getString(R.string.hint_no_chat_group_member));
                }else{
                    viewHolder.mTimeTip.setText(mContext.getString(R.string.hint_is_not_friend));
                }
            } else {
                viewHolder.mStatusView.setImageResource(R.drawable.chat_pic_send_ok);
            }
            // Hint-status and group broadcast rows show only their content as a tip and skip time,
            // avatar, bubble and status handling; this replaces any rejection text set just above.
            if(chatMsg.getStatus() == MessageDbEntity.Status.HINT || chatMsg.getFormat() == TordezaChatFormat.CHAT_GROUP_RADIO.code()){
                viewHolder.mTimeTip.setVisibility(View.VISIBLE);
                viewHolder.mTimeTip.setText(chatMsg.getContent());
                viewHolder.mChatTextContent.setVisibility(View.GONE);
            }else{
                viewHolder.mChatTextContent.setVisibility(View.VISIBLE);
                // The formatter is built for each row with the default locale and time zone, so
                // times show as 24-hour local clock values.
                SimpleDateFormat date = new SimpleDateFormat("HH:mm");
                viewHolder.mTimeView.setText(date.format(new Date(msgShowTime)));
                if (position > 0) {
                    MessageDbEntity lastMessage = mChatMsgList.get(position - 1);
                    long lastMessageTime;
                    if (lastMessage.isSend()) {
                        lastMessageTime = lastMessage.getCreateTime();
                    } else {
                        lastMessageTime = lastMessage.getReceiveTime();
                    }

                    // A tip is shown when more than 3 * 60 * 1000 = 180000 ms separate this row
                    // from the previous one; for example, 10:00:00 then 10:03:01 is a gap of
                    // 181000 ms and gets a tip, while 10:03:00 exactly does not.
                    if ((msgShowTime - lastMessageTime) > 3 * 60 * 1000) {
                        setTimeTip(viewHolder, msgShowTime);
                    }
                } else {
                    // For the first row, a tip appears when today's date is later than the
                    // message's date. For example, a message sent on the 3rd and viewed on the 5th
                    // gets a tip.
                    Calendar today = new GregorianCalendar();
                    // Here the variable today holds the message's own time, and now holds the
                    // current time.
                    today.setTimeInMillis(msgShowTime);
                    Calendar now = new GregorianCalendar();
                    now.setTimeInMillis(System.currentTimeMillis());
                    if (now.get(Calendar.YEAR) > today.get(Calendar.YEAR)
                            || (now.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                            && now.get(Calendar.DAY_OF_YEAR) > today.get(Calendar.DAY_OF_YEAR))) {
                        setTimeTip(viewHolder, msgShowTime);
                    }
                }

                //设置用户信息
                if (viewType == RIGHT) {
                    //头像
                    OSSImageDisplayUtil.displayAvatar( viewHolder.mAvatarView,mUserInfoEntity.getUid(),
                            mUserInfoEntity.getAvatar(),100);
                    // The stored user is who the avatar click opens; for sent rows that is the
                    // local user.
                    viewHolder.setUserInfo(mUserInfoEntity);
                } else {
                    //头像
                    if(   mSession.getType() == TordezaType.CHAT_ACTIVITY.code()
                            || mSession.getType() == TordezaType.CHAT_GROUP.code()  ){
                        // In activity and group chats each received message carries its own sender
                        // id and avatar.
                        OSSImageDisplayUtil.displayAvatar( viewHolder.mAvatarView,chatMsg.getSenderUid(),
                                chatMsg.getAvatar(),100);
                    }else{
                        OSSImageDisplayUtil.displayAvatar( viewHolder.mAvatarView,mFriendUserInfoEntity.getUid(),
                                mFriendUserInfoEntity.getAvatar(),100);
                    }

                    // The sender uid is parsed as an integer; a non-numeric value throws, and the
                    // outer catch then leaves the rest of the row unfilled.
                    viewHolder.setUserInfo(new UserInfoEntity( Integer.valueOf(chatMsg.getSenderUid())) );
                }
                // The holder itself handles avatar clicks, using the user info set just above.
                viewHolder.mAvatarView.setOnClickListener(viewHolder);

                //根据消息而来的方向，设置不同的背景
                if (viewType == LEFT) {
                    viewHolder.mContentLayout.setBackgroundResource(R.drawable.chat_pic_yourdialog);
                } else {
                    viewHolder.mContentLayout.setBackgroundResource(R.drawable.chat_pic_mydialog);
                }

                //设置消息内容
                if (TordezaChatFormat.TEXT.code() == chatMsg.getFormat()) {
                    // Long-pressing the text opens a bottom dialog offering the message text
                    // through onLongClickListenerByTextView.
                    viewHolder.mTextView.setVisibility(View.VISIBLE);
                    viewHolder.mTextView.setText(chatMsg.getContent());
                    viewHolder.mTextView.setOnLongClickListener(onLongClickListenerByTextView);
                    viewHolder.mTextView.setOnClickListener(new ChatTextOnClickListener(viewHolder.mTextView,chatMsg));

                } else if (TordezaChatFormat.IMAGE.code() == chatMsg.getFormat()) {
                    viewHolder.mImageView.setVisibility(View.VISIBLE);
                    // The placeholder stays unless the message has status OK; other statuses never
                    // load the real image.
                    viewHolder.mImageView.setImageResource(R.drawable.emotion_riceball_l0);

                    if (MessageDbEntity.Status.OK == chatMsg.getStatus()) {

//                    元数据 比如图片的尺寸

                        String[] ossImage = chatMsg.getContent().split("\\?");
                        // Image content has the form uri?width*height; for example,
                        // pic/a.jpg?640*480 gives the uri pic/a.jpg, width 640 and height 480.
                        // Content without the ? or * part throws here and the outer catch stops
                        // the row.
                        String[] wh = ossImage[1].split("\\*");
                        String uri = ossImage[0];

                        int width = Integer.parseInt(wh[0]);
                        int height = Integer.parseInt(wh[1]);

                        // Both stay 0 unless the image's longer side exceeds maxw and it is scaled
                        // below.
                        int imgW = 0;
                        int imgH = 0;

                        //缩小
                        int maxw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, mContext.getResources().getDisplayMetrics());

                        // The longer side is scaled to maxw and the other side keeps the aspect
                        // ratio with integer division; for example, with maxw 300 px a 640x480
                        // image becomes 300x225 (480 * 300 / 640). A square image takes the else
                        // branch.
                        if (width > height) {
                            if (width > maxw) {
                                imgH = height * maxw / width;
                                imgW = maxw;
                            }
                        } else {
                            if (height > maxw) {
                                imgW = width * maxw / height;
                                imgH = maxw;
                            }
                        }

                        // GIF favorites are drawn without bubble background or padding and have no
                        // click action. A cached file is decoded at once; otherwise the download
                        // is started with WifiAutoLoadGif as the callback.
                        if( OSSUrls.isGifFavorite( chatMsg.getContent()) ){
                            viewHolder.mImageView.setOnClickListener(null);
                            viewHolder.mContentLayout.setBackground(null);
                            viewHolder.mContentLayout.setPadding(0,0,0,0);
                            if( OSSImageDisplayUtil.findGifImageCached(uri)){
                                File file = OSSImageDisplayUtil.getGifImageCache(uri);
                                if( file != null){
                                    try {
                                        GifDrawable gifFromFile = new GifDrawable( file.getAbsolutePath() );
                                        gifFromFile.start();
                                        viewHolder.mImageView.setImageDrawable(gifFromFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                // The tag is set before the download so the callback can check
                                // that this holder still shows this message.
                                viewHolder.mImageView.setTag(chatMsg);
                                OSSImageDisplayUtil.displayGifImage(uri,new WifiAutoLoadGif( viewHolder,uri,position,this));
                            }
                        }else{
                            viewHolder.mImageView.setOnClickListener(new ChatImageOnClickListener(chatMsg,viewHolder.mImageView));
                            OSSImageDisplayUtil.displayChatImage(viewHolder.mImageView, uri, imgW, imgH);
                        }
                        // Every OK image row gets the message as its tag, because the long-click
                        // handler reads the message from it.
                        viewHolder.mImageView.setTag(chatMsg);
                        viewHolder.mImageView.setOnLongClickListener(new MyImageOnLongClick());
                    }

                } else if (TordezaChatFormat.VOICE.code() == chatMsg.getFormat()) {
                    viewHolder.mVoiceView.setVisibility(View.VISIBLE);
                    // Voice content has the form uri?seconds; the part after the ? is the clip
                    // length, for example 12 in x?12.
                    String voiceLength = chatMsg.getContent().split("\\?")[1];
                    int timeCount = Integer.valueOf(voiceLength);
                    // The bubble width is the length-based width plus a fixed 57 dp for the icon
                    // and padding.
                    viewHolder.mContentLayout.getLayoutParams().width = voiceLengthToViewWidth(timeCount) + ViewUtil.dip2px(mContext, 57f);
                    viewHolder.mVoiceTimeView.setText(timeCount + "\"");
                    viewHolder.mVoiceTimeView.setVisibility(View.VISIBLE);
                    // A new listener is created on every bind; it holds the playback state for
                    // this message and registers itself with the adapter when clicked.
                    viewHolder.mContentLayout.setOnClickListener(new ChatVoiceOnClickListener(viewHolder.mVoiceView, chatMsg, timeCount, this));
                } else if (TordezaChatFormat.LOCATION.code() == chatMsg.getFormat()) {
                    viewHolder.mLocationView.setVisibility(View.VISIBLE);
                    // Location bubbles have a fixed 202x51 dp size, and the label shows the
                    // address text before the ?.
                    float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 202, mContext.getResources().getDisplayMetrics());
                    float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 51, mContext.getResources().getDisplayMetrics());

                    viewHolder.mContentLayout.getLayoutParams().height = (int) height;
                    viewHolder.mContentLayout.getLayoutParams().width = (int) width;
                    viewHolder.mLocationLabelView.setVisibility(View.VISIBLE);
                    viewHolder.mLocationLabelView.setText(chatMsg.getContent().split("\\?")[0]);
                    viewHolder.mContentLayout.setOnClickListener(new ChatLocationOnClickListener(chatMsg));
                    viewHolder.mLocationView.setImageResource(R.drawable.chat_pic_location);
                } else if (TordezaChatFormat.INVITE.code() == chatMsg.getFormat()) {
                    viewHolder.mLocationView.setVisibility(View.VISIBLE);
                    float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 202, mContext.getResources().getDisplayMetrics());
                    float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 51, mContext.getResources().getDisplayMetrics());

                    viewHolder.mContentLayout.getLayoutParams().height = (int) height;
                    viewHolder.mContentLayout.getLayoutParams().width = (int) width;
                    viewHolder.mLocationLabelView.setVisibility(View.VISIBLE);
                    viewHolder.mContentLayout.setOnClickListener(null);

                    InviteMsg msg = TordezaInvite.getInviteMsg( chatMsg.getContent());
                    if( msg.getData() instanceof PartyRoomEntity){
                        PartyRoomEntity party = (PartyRoomEntity)msg.getData();
                        viewHolder.mLocationLabelView.setText( party.getActivityName());
                        // The party is put on the bubble's tag before the shared activity_room
                        // click listener is attached.
                        viewHolder.mContentLayout.setTag(party);

                        // Only an exactly empty logo URL falls back to the default cover chosen by
                        // the activity type id; a null URL still goes to displayActivityCover.
                        if( ! "".equals( party.getLogoUrl())){
                            OSSImageDisplayUtil.displayActivityCover(viewHolder.mLocationView, party.getLogoUrl());
                        }else {
                            OSSImageDisplayUtil.displayActivityCoverDefault(viewHolder.mLocationView, party.getTypeId());
                        }

                        viewHolder.mContentLayout.setOnClickListener( TordezaInvite.activity_room.getOnClickListener());
                    }
                }

                if (chatMsg.getStatus() == MessageDbEntity.Status.SENDING) {
                    // The first check runs after 500 ms; SendStatusRun then rechecks every second
                    // until the message leaves SENDING.
                    viewHolder.mStatusView.postDelayed(new SendStatusRun(position, viewHolder.mStatusView),500);
                } else {
                    // Clearing stops a send animation that a recycled status view may still be
                    // running from its previous message.
                    viewHolder.mStatusView.clearAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Download callback for a GIF favorite that was not cached when its row was bound; by the time
     * it fires, the holder may be showing a different message.
     */
    class WifiAutoLoadGif implements ImageLoadingListener {
        String key;
        int postition;
        ViewHolder viewHolder;
        ChatAdapter adapter;

        public WifiAutoLoadGif(ViewHolder viewHolder, String key, int postition, ChatAdapter adapter) {
            this.key = key;
            this.postition = postition;
            this.adapter = adapter;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View arg1, Bitmap arg2) {


            // If the file is already cached and the row is off screen, decoding is skipped; when
            // the row scrolls back, getView finds the cached file and decodes it directly.
            if (OSSImageDisplayUtil.findGifImageCached(key) &&
                    (postition < adapter.getFirstVisiblePosition() || postition > adapter.getLastVisiblePosition())) {
                return;
            }

            // The holder may have been rebound to another message meanwhile.
            Object shown = viewHolder.mImageView.getTag();
            if (!(shown instanceof MessageDbEntity)
                    || !key.equals(((MessageDbEntity) shown).getContent().split("\\?")[0])) {
                return;
            }

            // If the download did not reach the cache, nothing changes and the placeholder stays.
            if (OSSImageDisplayUtil.findGifImageCached(key)) {
                File file = OSSImageDisplayUtil.getGifImageCache(key);
                if (file != null) {
                    try {
                        GifDrawable gifFromFile = new GifDrawable( file.getAbsolutePath() );
                        gifFromFile.start();
                        viewHolder.mImageView.setImageDrawable(gifFromFile);
                        viewHolder.mImageView.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }

    /**
     * On click it shows a progress modal and downloads the GIF for key, closes the modal when the
     * load fails or completes, and on completion decodes the cached file into imageView.
     */
    static class OnClickLoadGif implements View.OnClickListener{
        ImageView imageView;
        String key;

        public OnClickLoadGif( ImageView imageView,String key){
            this.imageView = imageView;
            this.key = key;

        }

        @Override
        public void onClick(View v) {
            ProgressModal.getInstance().showSendRequsting( v.getContext());
            OSSImageDisplayUtil.displayGifImage( key, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    ProgressModal.getInstance().dismiss();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    ProgressModal.getInstance().dismiss();

                    File file = OSSImageDisplayUtil.getGifImageCache(key);
                    if( file != null){
                        try {
                            GifDrawable gifFromFile = new GifDrawable( file.getAbsolutePath() );
                            gifFromFile.start();
                            imageView.setImageDrawable(gifFromFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * Chooses the tip text by comparing calendar fields in order: year, then month, then day of
     * month. For example, a message on Jan 31 viewed on Feb 1 matches the month test and shows
     * 01月31日, not yesterday; Mar 3 viewed on Mar 4 shows yesterday; Mar 1 viewed on Mar 5 shows
     * the weekday name.
     */
    private void setTimeTip(ViewHolder viewHolder, long msgShowTime) {
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(msgShowTime);
        Calendar now = new GregorianCalendar();
        now.setTimeInMillis(System.currentTimeMillis());
        viewHolder.mTimeTip.setVisibility(View.VISIBLE);
        if (now.get(Calendar.YEAR) - today.get(Calendar.YEAR) > 0) {
            viewHolder.mTimeTip.setText(DateFormat.format("yyyy MM月dd日", today));
        } else if (now.get(Calendar.MONTH) - today.get(Calendar.MONTH) > 0) {
            viewHolder.mTimeTip.setText(DateFormat.format("MM月dd日", today));
        } else if ((now.get(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH)) == 1) {
            viewHolder.mTimeTip.setText(mContext.getString(R.string.yesterday));
        } else if ((now.get(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH)) > 1) {
            // With Android's DateFormat, E gives the abbreviated weekday of the message date.
            viewHolder.mTimeTip.setText(DateFormat.format("E", today));
        } else {
            viewHolder.mTimeTip.setText(mContext.getString(R.string.today));
        }
    }


    /**
     * Runs the send-status animation on the status view while the message at position is sending,
     * polling once a second. The animation starts only once, and the view's animation is cleared
     * when the status changes.
     */
    class SendStatusRun implements  Runnable{
        int position;
        View view;
        MessageDbEntity msg;
        AnimationSet sa = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.chat_send_status_scale);
        boolean clean = false;
        boolean start = false;
        public SendStatusRun( int position,View v){
            this.position = position;
            this.view = v;
        }

        @Override
        public void run() {

            // The status is read from the list at position each time, so updates made to
            // mChatMsgList are picked up on the next poll.
            if( mChatMsgList.get( position).getStatus() != MessageDbEntity.Status.SENDING){
                if( view!=null) {
                    view.clearAnimation();
                }
            }else{
                if( start==false) {
                    view.startAnimation(sa);
                    start=true;
                }
                // Reposting itself keeps the poll going only while the status is SENDING; once it
                // changes, no further post is made.
                view.postDelayed(this,1000);
            }
        }
    }

    /**
     * Returning true consumes the long press, so no click is delivered after the dialog opens.
     */
    public View.OnLongClickListener onLongClickListenerByTextView = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if( v instanceof  TextView){
                TextView txtView = (TextView)v;
                FeedContentSaveBottomDialog feedContentBottomDialog = new FeedContentSaveBottomDialog( v.getContext() );
                feedContentBottomDialog.showContentByText(txtView.getText() + "");
            }
            return true;
        }
    };
    class ChatTextOnClickListener implements View.OnClickListener {
        private View contextView;
        private MessageDbEntity messageDbEntity;

        public ChatTextOnClickListener(View contextView,MessageDbEntity messageDbEntity) {
            this.contextView = contextView;
            this.messageDbEntity = messageDbEntity;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Reads the message from the view's tag and opens ChatImageDialog only for GIF favorites;
     * other images just consume the long press. Any exception is printed.
     */
    class MyImageOnLongClick implements  View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {

            try {

                if( v.getTag() != null){
                    MessageDbEntity messageEntity = (MessageDbEntity)v.getTag();
                    if( OSSUrls.isGifFavorite( messageEntity.getContent())){

                        String uri = messageEntity.getContent().split("\\?")[0];

                        ChatImageDialog imageDialog = new ChatImageDialog( v.getContext(),uri );
                        imageDialog.show();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }
    }
    class ChatImageOnClickListener implements View.OnClickListener {
        ImageView imageView;
        private MessageDbEntity messageDbEntity;
        boolean isLocal;
        public ChatImageOnClickListener( MessageDbEntity messageDbEntity,ImageView imageView) {
            this.messageDbEntity = messageDbEntity;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            // The bitmap currently shown is captured and sent as a small preview for the zoom
            // screen.
            Bitmap bit = TordezaImageUtils.imageView2Bitmap(imageView);
            openShowImageViewStub(messageDbEntity,bit, isLocal);
            // openShowImageViewStub has already turned the bitmap into bytes in the intent before
            // it is recycled here.
            bit.recycle();
        }
    }


    //消息图片查看activity
    public void openShowImageViewStub(MessageDbEntity messageDbEntity, Bitmap bit,boolean isLocal) {
        // The extras are the message, the isLocal flag and the preview image as bytes, for
        // ChatGestureZoomActivity.
        Intent intent = new Intent(mContext, ChatGestureZoomActivity.class);
        intent.putExtra("messageDbEntity", messageDbEntity);
        intent.putExtra("isLocal",isLocal);
        intent.putExtra("smallImg", BitmapUtil.Bitmap2Bytes(bit));
        mContext.startActivity(intent);
    }

    /**
     * Location content has the form address?x*y and is split at the last ?; for example, Main
     * St?116.3*39.9 gives the address Main St, x 116.3 and y 39.9. Content with no ? or no * part
     * throws during the click.
     */
    class ChatLocationOnClickListener implements View.OnClickListener {
        private MessageDbEntity messageDbEntity;

        public ChatLocationOnClickListener(MessageDbEntity messageDbEntity) {
            this.messageDbEntity = messageDbEntity;
        }

        @Override
        public void onClick(View v) {
            LogUtil.d(messageDbEntity.getContent());
            String context = messageDbEntity.getContent();
            if (context != null && !"".equals(context)) {
                String address = context.substring(0, context.lastIndexOf("?"));
                String locationInfo = context.substring(context.lastIndexOf("?") + 1, context.length());
                String[] xy = locationInfo.split("\\*");
                if (xy.length > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("x", Double.parseDouble(xy[0]));
                    intent.putExtra("y", Double.parseDouble(xy[1]));
                    intent.putExtra("address", address);
                    intent.putExtra("context", context);
                    intent.setClass(mContext, GeocoderActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Plays one voice message, using its stored local path or downloading it first. As a Runnable
     * it restores the still voice icon. The class is static, so it holds the adapter explicitly to
     * coordinate with chatVoice.
     */
    static class ChatVoiceOnClickListener implements View.OnClickListener, Runnable {
        ImageView mVoiceView;
        private MessageDbEntity messageDbEntity;
        boolean isRight;
        int voiceLength;

        public ChatVoiceOnClickListener(ImageView view, MessageDbEntity messageDbEntity, int voiceLength, ChatAdapter adapter) {
            this.mVoiceView = view;
            this.messageDbEntity = messageDbEntity;
            this.voiceLength = voiceLength;
            this.isRight = messageDbEntity.isSend();
            this.mChatAdapter = adapter;
        }

        ChatAdapter mChatAdapter;
        MediaPlayer mPlayer;

        /**
         * Any exception from a player in a bad state is treated as not playing.
         */
        public boolean isPlaying() {
            boolean isplaying = false;
            if (mPlayer != null) {
                try {
                    if (mPlayer.isPlaying()) {
                        isplaying = true;
                    }
                } catch (Exception e) {
                }
            }
            return isplaying;
        }

        /**
         * Restores the direction-specific still icon; it is posted once the clip length has passed
         * and also called from stopPlaying.
         */
        @Override
        public void run() {
            if (isRight) {
                mVoiceView.setImageResource(R.drawable.chat_pic_myvoice);
            } else {
                mVoiceView.setImageResource(R.drawable.chat_pic_yourvoice);
            }
        }

        /**
         * The drawables set here must be AnimationDrawable, or the cast below throws. prepare runs
         * on the calling thread. If setting the source or preparing fails, it is only logged: the
         * icon keeps animating until the timer, and mPlayer stays set, so the next click stops it.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void startPlaying() {
            if (mPlayer != null) {
                stopPlaying();
            }
            if (isRight) {
                mVoiceView.setImageResource(R.drawable.chat_play_voice_right);
            } else {
                mVoiceView.setImageResource(R.drawable.chat_play_voice_left);
            }
            AnimationDrawable animation = (AnimationDrawable) mVoiceView.getDrawable();
            animation.start();
            // The icon animation ends on a timer from the stated length, or at playback
            // completion if that comes first. For example, 12 seconds posts run() after 12000 ms.
            mVoiceView.removeCallbacks(this);
            mVoiceView.postDelayed(this, voiceLength * 1000);

            mPlayer = new MediaPlayer();
            // Playback ending releases the player and resets the icon, even when the timer has not
            // fired yet.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            try {
                mPlayer.setDataSource(mPlayerFilePath);

                mPlayer.prepare();
                mPlayer.start();
             } catch (IOException e) {
                LogUtil.d("prepare() failed");
            }

        }


        /**
         * Calling it again when no player exists only resets the icon.
         */
        public void stopPlaying() {
            run();
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }

        /**
         * Set just before each startPlaying call, from the message's stored path.
         */
        String mPlayerFilePath;

        @Override
        public void onClick(View v) {
            // Only one clip plays across the adapter; clicking a different voice row stops the
            // previous listener first.
            if (mChatAdapter.chatVoice != null && mChatAdapter.chatVoice != this) {
                mChatAdapter.chatVoice.stopPlaying();
            }
            mChatAdapter.chatVoice = this;
            String realPath = messageDbEntity.getPath();
            // Sent messages and messages with a stored path play from the local file. A click
            // while a player exists acts as stop.
            if (messageDbEntity.isSend() || (realPath != null && !"".equals(realPath)) ) {

                if (mPlayer == null) {
                    mPlayerFilePath=messageDbEntity.getPath();
                    startPlaying();
                } else {
                    stopPlaying();
                }
            } else {
                //预加载url
                new Thread(){
                    // Runs off the UI thread. It downloads the clip to a temp file, saves that
                    // path on the message and in the database, then posts playback to the UI
                    // thread. If no temp file is available, it posts a toast. Any exception is
                    // logged.
                    public void run() {
                        try {
                            // The download name is the uri part of the content plus the AUDIO_AMR
                            // extension; for example, chat/abc?7 becomes chat/abc. followed by
                            // lastName().
                            String url=messageDbEntity.getContent().split("\\?")[0]+"."+FileMimeType.AUDIO_AMR.lastName();
                            File file=FileUtil.getAudioTempFile();
                            if(file!=null){
                                String playerFilePathTemp =file.getAbsolutePath();
                                OssManager.getInstance().downloadChatVoice(url,playerFilePathTemp);

                                messageDbEntity.setPath(playerFilePathTemp);
                                MsgManager.getMessageDao().update(messageDbEntity);
                                mVoiceView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If another voice row was clicked during the download,
                                        // this one does not start.
                                        if (mChatAdapter.chatVoice != ChatVoiceOnClickListener.this) {
                                            return;
                                        }
                                        if (mPlayer == null) {
                                            mPlayerFilePath=messageDbEntity.getPath();
                                            startPlaying();
                                        } else {
                                            stopPlaying();
                                        }
                                    }
                                });
                            }else{
                                mVoiceView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mVoiceView.getContext(), R.string.no_sd_card_hint_text, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            LogUtil.d(e);
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * The base value from getDeviceDISWhite minus 180 dp is split into maxVoice steps, and the
     * width is one step per second, capped at that base. For example, if the value is 1080 px and
     * 180 dp is 540 px, the base is 540 and each step is 9 px: 12 s gives 108 px, and 70 s gives
     * 630, capped to 540.
     */
    public int voiceLengthToViewWidth(int t) {
        int lf= ViewUtil.dip2px(mContext,180);
        int dsw= TordezaDeviceUtil.getDeviceDISWhite(mContext);
        dsw=dsw-lf;
        int tDsw=dsw/maxVoice;
        int myw=tDsw*t;
        return   myw<=dsw?myw:dsw;
    }

    /**
     * Stops the current clip, if there is one; chatVoice stays set afterwards.
     */
    public void stopPlaying(){
        if( chatVoice != null){
            chatVoice.stopPlaying();
        }
    }
    /**
     * The listener of the most recently clicked voice row, shared by all rows so a new click can
     * stop the old clip.
     */
    public ChatVoiceOnClickListener chatVoice = null;

    /**
     * Holds the views of one row, bound by ButterKnife, and handles avatar clicks by opening the
     * home page of the user stored for that row.
     */
    public class ViewHolder implements View.OnClickListener {

        @Bind(R.id.chat_item_avatar)
        ImageView mAvatarView;

        @Bind(R.id.chat_item_content)
        LinearLayout mContentLayout;

        @Bind(R.id.chat_item_text)
        TextView mTextView;

        @Bind(R.id.chat_item_image)
        ImageView mImageView;

        @Bind(R.id.chat_item_location)
        ImageView mLocationView;
        @Bind(R.id.chat_item_location_label)
        TextView mLocationLabelView;

        @Bind(R.id.chat_item_status)
        ImageView mStatusView;

        @Bind(R.id.chat_item_time)
        TextView mTimeView;

        @Bind(R.id.chat_item_voice)
        ImageView mVoiceView;
        @Bind(R.id.chat_item_voice_time)
        TextView mVoiceTimeView;

        @Bind(R.id.chat_item_tip)
        TextView mTimeTip;
        @Bind(R.id.chat_text_content)
        RelativeLayout mChatTextContent;
        UserInfoEntity userInfo;

        public ViewHolder(View convertView) {

            // Binding needs every listed id in both chat_item_left and chat_item_right, or it
            // fails.
            ButterKnife.bind(this, convertView);

        }

        /**
         * The status icon and the bubble background are not cleared here; getView sets the status
         * icon on every bind and the background on every non-tip bind.
         */
        public void reset() {
            mChatTextContent.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            mLocationView.setVisibility(View.GONE);
            mLocationLabelView.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
            mVoiceView.setVisibility(View.GONE);
            mVoiceTimeView.setVisibility(View.GONE);
            mContentLayout.setOnClickListener(null);
            mImageView.setOnClickListener(null);
            mImageView.setTag(null);
            mContentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContentLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mTimeTip.setVisibility(View.GONE);
        }


        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public void onClick(View v) {
            // userInfo is the one set during the last getView: the local user for sent rows and
            // the message sender for received ones.
            TordezaIntent.startUserActivityHome(  mContext,userInfo.getUid() );
        }
    }

}
