/*
 * Runs a one-to-one chat screen. It reads the session, sender and friend from the launching intent
 * and shows messages through ChatAdapter in a pull-to-refresh list. It sends text, voice, image,
 * location and favorite-GIF messages. Each outgoing message is built locally, appended to the
 * adapter list through sendMessageUpdate and handed on as an EventBus event. Incoming messages,
 * history pages and status changes arrive as events handled on the main thread; history is queried
 * at the first onResume and then page by page on pull-down. While resumed, a proximity sensor
 * switches the audio mode between normal and in-call.
 */
package com.tordeza.timeschool.activity.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.chat.adapter.ChatAdapter;
import com.tordeza.timeschool.activity.location.LocationActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.xlistview.XListView;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.entity.db.chat.MessageDbEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaChatFormat;
import com.tordeza.timeschool.enums.FileMimeType;
import com.tordeza.timeschool.manager.message.event.ApplyMessageOnChatEvent;
import com.tordeza.timeschool.manager.message.event.MessageStatusChangeEvent;
import com.tordeza.timeschool.manager.message.event.QueryMessageBySessionIdEvent;
import com.tordeza.timeschool.manager.message.event.RequestSendGifFavoriteImageMsgEvent;
import com.tordeza.timeschool.manager.message.event.ResponseUploadChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.ReturnMessageEvent;
import com.tordeza.timeschool.manager.message.event.SendImageMsgEvent;
import com.tordeza.timeschool.manager.message.event.SendMessageEvent;
import com.tordeza.timeschool.manager.message.event.SendVoiceMessageEvent;
import com.tordeza.timeschool.manager.session.SessionManager;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.TordezaUploadImageUtil;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mSession, isStop and mImageUri are static, so other code can read the open session and the
 * stopped flag without an instance, and every instance of this activity shares and overwrites
 * them.
 */
@SuppressLint({"InlinedApi", "RtlHardcoded", "NewApi"})
public class ChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SensorEventListener, XListView.IXListViewListener {
    public static final String EXTRA_USER_INFO = "userInfo";
    public static final String EXTRA_USER_INFO_FRIEND = "userInfo_friend";
    public static final String EXTRA_SESSION = "session";
    // Request codes for startActivityForResult. onActivityResult handles TAKE_BIG_PICTURE and
    // CHOOSE_BIG_PICTURE on one path and SHARE_LOCATION on another.
    private static final int TAKE_BIG_PICTURE = 1;// 拍摄大图
    private static final int CHOOSE_BIG_PICTURE = 5;
    private static final int CROP_BIG_PICTURE = 3;// 裁剪大图
    private static final int CHAT_IMG_W = 720;
    private static final int CHAT_IMG_H = 1280;
    private static final int SHARE_LOCATION = 10;
    // Target file path set by getCameraImage or choosePicture before launching; onActivityResult
    // falls back to it when the result carries no Uri.
    private static Uri mImageUri;
    @Bind(R.id.chat_head_back)
    ImageButton mHeadBackButton;
    @Bind(R.id.chat_head_title)
    TextView mHeadTitleButton;
    ChatInputFragment chatInputFragment;
    @Bind(R.id.activity_chat_list)
    XListView mListView;
    @Bind(R.id.activity_chat_content)
    LinearLayout mContentView;
    // Current session. sendMessageInit, sendMessage, onRefresh and onResume all dereference it, so
    // it must be set from the intent before any of them run.
    public static SessionEntity mSession;
    UserInfoEntity mUserInfoEntity;
    UserInfoEntity mFriendUserInfoEntity;
    ChatAdapter mChatAdapter;
    GestureDetectorCompat myGestureDetector;
    // Starts true, turns false in onResume and true again in finish; read through the static
    // isStop().
    private static boolean isStop = true;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private AudioManager audioManager;
    private MediaRecorder mRecorder = null;// MediaRecorder对象
    private boolean mSendVoice = true;
    // Set once the initial history query has been posted, so later resumes of the same instance do
    // not reload from offset 0 and duplicate the list.
    private boolean mQureyed = false;


    @Override
    public int getLayout() {
        return R.layout.activity_chat;
    }


    // Unregisters from EventBus here so no event handler touches this screen after finishing;
    // onDestroy checks isRegistered to avoid unregistering twice.
    @Override
    public void finish() {
        super.finish();
        setStop(true);
        EventBus.getDefault().unregister(this);
        chatInputFragment.chatInput.clearFocus();
    }

    /**
     * 初始化聊天页面
     */
    @Override
    public void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Keeps voice audio off the speakerphone and points the volume keys at the call stream,
        // which fits the in-call mode that onSensorChanged switches to.
        audioManager.setSpeakerphoneOn(false);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (getIntent() != null) {
            mSession = (SessionEntity) getIntent().getSerializableExtra(
                    EXTRA_SESSION);
            mFriendUserInfoEntity = (UserInfoEntity) getIntent().getSerializableExtra(
                    EXTRA_USER_INFO_FRIEND);// 接收人的详细信息
            mUserInfoEntity = (UserInfoEntity) getIntent().getSerializableExtra(
                    EXTRA_USER_INFO);// 发送人的详细信息
            // Assumes the friend extra is present whenever an intent exists; the title shows the
            // friend's name.
            mHeadTitleButton.setText(mFriendUserInfoEntity.getName());
        }
        mListView.setXListViewListener(this);
        // Loading more at the bottom is off, which is why onLoadMore is empty; pulling down calls
        // onRefresh to fetch older history.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.getHeaderView().setVisibility(View.GONE);
        mChatAdapter = new ChatAdapter(this, mUserInfoEntity, mFriendUserInfoEntity, mListView, mSession);
        mListView.setAdapter(mChatAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state, including the start of a drag, hides the soft
                // keyboard.
                chatInputFragment.hideKeyBoard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Only a single tap does anything: it collapses the input panel and the keyboard. The
        // other gesture callbacks just return.
        myGestureDetector = new GestureDetectorCompat(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                chatInputFragment.hide();
                chatInputFragment.hideKeyBoard();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }

        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                myGestureDetector.onTouchEvent(event);
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles clicks while the detector watches for taps.
                return false;
            }
        });
        chatInputFragment = new ChatInputFragment();
        // The commit is asynchronous. The listener is set on the fragment object itself, so it is
        // in place before the fragment's views exist.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_input_frame, chatInputFragment).commit();
        chatInputFragment.setListener(new ChatInputFragment.Listener() {

            @Override
            public void onSendVoiceMessage(String path, int voiceTime) {
                sendVoiceMessage(path, voiceTime);
            }

            @Override
            public void onStartOnLocation() {
                startOnLocation();
            }

            @Override
            public void onGetCameraImage() {
                getCameraImage();
            }

            @Override
            public void onChoosePicture() {
                choosePicture();
            }

            @Override
            public void onSendMessage(TordezaChatFormat format, String content) {
                sendMessage(format, content);
            }

            @Override
            public void onShowOther() {
                // Waits 300 ms so the jump to the last message happens after the extra panel has
                // changed the layout; an exception here is only printed.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mListView.setSelection(mChatAdapter.getCount() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
            }

            @Override
            public void onSendGif(GifFavoriteEntity entity) {
                sendGif(entity);
            }

        });


    }

    @Override
    public void onBackPressed() {
        //返回是刷新列表
        SessionManager.sendRefreshChatListHandler();
        // A normal back is used only when the screen was not opened with the Runs.notification
        // extra and the main content activity instance exists. Otherwise it opens
        // AppContentActivity so back always lands on the home screen.
        if (getIntent().getIntExtra(Runs.notification.getKey(), 0) != Runs.notification.getV()
                && MainApplication.getAppContentInstances() != null) {
            super.onBackPressed();
        } else {
            //回到主页，并重启主UI
            Intent intent = new Intent(this, AppContentActivity.class);
            // CLEAR_TOP reuses an existing AppContentActivity and drops the activities above it
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //切换的动画
            overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results only log the request, result and data.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_BIG_PICTURE:
                case CHOOSE_BIG_PICTURE:
                    // Without a path from getCameraImage or choosePicture, the result is ignored.
                    if (mImageUri != null) {
                        File imageFile = new File(mImageUri.getPath());
                        try {
                            // A gallery pick returns a content Uri, which is resolved to a file
                            // path and replaces mImageUri. A camera capture wrote to mImageUri, so
                            // the default path is kept when data has no Uri.
                            if (data != null && data.getData() != null) {
                                imageFile = new File(FileUtil.uri2filePath(data.getData(), this));
                            }
                            if (imageFile.canRead()) {
                                // The file produced by
                                // TordezaUploadImageUtil.Limit.Chat.getImageFile is the one that
                                // is measured and sent, not the original capture.
                                imageFile = new File(TordezaUploadImageUtil.Limit.Chat.getImageFile(imageFile.getAbsolutePath()));
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inInputShareable = true;
                                // Decoding fills opts.outWidth and opts.outHeight, which become
                                // the size part of the message content.
                                BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opts);
                                sendImageMessage(imageFile.getPath(), opts.outWidth, opts.outHeight);
                            }
                        } catch (Exception e) {
                            // Any failure, such as an unresolvable Uri, is logged and no message
                            // is sent.
                            LogUtil.d(e);
                        }
                    }
                    break;
                case SHARE_LOCATION: {

                    String address = data.getStringExtra("address");
                    // With no address chosen, the location picker opens again rather than sending
                    // an empty location.
                    if (address == null || "".equals(address)) {
                        startOnLocation();
                    } else {
                        // A missing coordinate falls back to 0.
                        double lat = data.getDoubleExtra("lat", 0D);
                        double lng = data.getDoubleExtra("lng", 0D);
                        sendLocationMessage(address, lat, lng);
                    }
                }
            }
        } else {
            LogUtil.d("requestCode = " + requestCode);
            LogUtil.d("resultCode = " + resultCode);
            LogUtil.d("data = " + data);
        }

    }

    public void startOnLocation() {
        Intent intent = new Intent(this, LocationActivity.class);
        startActivityForResult(intent, SHARE_LOCATION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApplyMessageOnChatEvent event) {
        // Only events for the open session update this screen; events for other sessions are just
        // logged.
        if (event.getSessionEntity().getId() == (mSession.getId())) {
            MainApplication.getInstance().chatRaw();
            sendMessageUpdate(event.getMessage());
            // The event's session replaces mSession and is marked read, because its messages are
            // already on screen, then saved. A failure to save is only logged.
            mSession = event.getSessionEntity();
            mSession.setUnreadNum(0);
            mSession.setNotify(false);
            try {
                SessionManager.getSessionDao().update(mSession);
            } catch (SQLException e) {
                LogUtil.d(e);
                LogUtil.d("ChatActivity 接收到消息后，修改数据库的Session状态失败！");
            }
        } else {
            LogUtil.d("您有一个新的消息，发送人：" + event.getSessionEntity().getReceiverUserName() + " UID:" + event.getSessionEntity().getUid() + " \n 消息内容是：" + event.getSessionEntity().getMessageText());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageStatusChangeEvent event) {
        // Redraws the rows so changed message statuses, such as sending to sent, show up.
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * 回话页载入
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReturnMessageEvent event
    ) {
        // Both refresh indicators stop even when the page is empty, so the pull-down spinner never
        // hangs.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
        if (event.getMessage() != null && event.getMessage().size() > 0) {
            // The older page goes in front of the list. Selecting index size keeps the old top row
            // in view: with 20 rows shown and 10 returned, index 10 is the row that was first
            // before.
            mChatAdapter.mChatMsgList.addAll(0, event.getMessage());
            mChatAdapter.notifyDataSetChanged();
            mListView.setSelection(event.getMessage().size());
        }
    }

    @Override
    public void onRefresh() {
        // The offset is the number of messages already held, so with 30 loaded the query asks for
        // messages after the first 30.
        EventBus.getDefault().post(new QueryMessageBySessionIdEvent(mSession.getId(), mChatAdapter.mChatMsgList.size()));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The proximity sensor is listened to only between onResume and onPause.
        mSensorManager.registerListener(this, mSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        if (!mQureyed) {
            // 添加相应的聊天信息到当前的ListView
            EventBus.getDefault().post(new QueryMessageBySessionIdEvent(mSession.getId(), 0L));
            mQureyed = true;
        }
        setStop(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen restores normal audio mode and stops listening to the sensor, so
        // in-call routing does not outlive the chat.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        mSensorManager.unregisterListener(this);
        // Releases any recorder still held and stops playback in the adapter, so audio does not
        // keep running in the background.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mChatAdapter != null) {
            mChatAdapter.stopPlaying();
        }
    }


    @Override
    public void onDestroy() {
        // finish has usually already unregistered, so the check avoids a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @OnClick(R.id.chat_head_right)
    public void onHeadRightButton() {
        LogUtil.d("从对话界面打开，个人个人主页！");
        // Opens the friend's home page using the friend uid from the intent.
        TordezaIntent.startUserActivityHome(this, mFriendUserInfoEntity.getUid());
    }

    @OnClick(R.id.chat_head_back)
    void back() {
        // The header back button follows the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 选择图片
     */

    private void choosePicture() {
        // Sets the default target path before opening the picker; the picked image's own Uri
        // usually overrides it in onActivityResult.
        mImageUri = Uri.parse("file://" + FileUtil.getDCIMImageFile().getAbsolutePath());// 设置图片的存储路径
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);

        /* 取得相片后返回本画面 */
        startActivityForResult(intent, CHOOSE_BIG_PICTURE);
    }

    private void cropImageUri(Uri uri, int outputX, int outputY,
                              int requestCode) {// 裁剪大图片
        // Asks the system crop activity for a 3:2 PNG of outputX by outputY. It overwrites the
        // source Uri and returns no bitmap data, so the result must be read from the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, FileMimeType.IMAGE_PNG.MimeType());
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    // Returns null when the Uri cannot be opened; a stream that decodes to nothing also yields
    // null.
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (FileNotFoundException e) {
            LogUtil.d(e);
            return null;
        }
        return bitmap;
    }

    /**
     * 获取相机的图片
     */
    private void getCameraImage() {
        // The camera writes the full-size photo to this file, which onActivityResult reads back
        // under TAKE_BIG_PICTURE.
        mImageUri = Uri.parse("file://" + FileUtil.getDCIMImageFile().getAbsolutePath());// 设置图片的存储路径
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用照相机
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        cameraIntent.putExtra("return-data", true);
        startActivityForResult(cameraIntent, TAKE_BIG_PICTURE);
    }

    // Content is the base URL, a slash, the sender uid and time, then width*height. For uid 42 at
    // time 1000 with a 720x1280 image: DATE_URL + "/42_1000?720*1280". The local path travels in
    // the event.
    private void sendImageMessage(String pathform, int width, int height) {
        MessageDbEntity message = new MessageDbEntity();
        message.setFormat(TordezaChatFormat.IMAGE.code());
        String url = MainApplication.getUser_2().getUid() + "_"
                + System.currentTimeMillis();
        String content = url + "?" + width + "*" + height;
        message.setPath(pathform);
        message.setSend(true);
        // Runs before setContent, which does not depend on it, and stamps session, status,
        // receiver, sender and time.
        sendMessageInit(message);
        message.setContent(MainApplication.DATE_URL + "/" + content);
        // SD卡的路径
        EventBus.getDefault().post(new SendImageMsgEvent(pathform, message, mSession));
        sendMessageUpdate(message);
    }

    /**
     * 分享定位信息
     *
     * @param address
     * @param lat
     * @param lng
     */
    private void sendLocationMessage(String address, double lat, double lng) {
        // Content is address?lat*lng; for address "A" at 1.5, 2.5 it is "A?1.5*2.5".
        MessageDbEntity message = new MessageDbEntity();
        message.setFormat(TordezaChatFormat.LOCATION.code());
        sendMessageInit(message);
        message.setContent(address + "?" + lat + "*" + lng);
        message.setSend(true);
        // The row is shown before the send event is posted; the image, voice and GIF senders post
        // first and then show.
        sendMessageUpdate(message);
        EventBus.getDefault().post(new SendMessageEvent(mSession, message));
    }

    // 普通消息
    private void sendMessage(TordezaChatFormat format, String content) {
        // Fills sender, receiver and session directly instead of through sendMessageInit, so
        // status and creation time are not set here.
        MessageDbEntity chatMsg = new MessageDbEntity();
        chatMsg.setSend(true);
        chatMsg.setContent(content);
        chatMsg.setFormat(format.code());
        chatMsg.setSenderUid(MainApplication.getUser_2().getUid());
        chatMsg.setReceiverUid(mSession.getReceiverUid());
        chatMsg.setSessionId(mSession.getId());
        sendMessageUpdate(chatMsg);
        EventBus.getDefault().post(new SendMessageEvent(mSession, chatMsg));
    }


    /**
     * 发送语音信息
     *
     * @param path
     */
    private void sendVoiceMessage(String path, int voiceTime) {
        // The path points to the local recording, which travels in the event.
        MessageDbEntity message = new MessageDbEntity();
        message.setFormat(TordezaChatFormat.VOICE.code());
        //语音路径  上次的录音
        message.setPath(path);
        sendMessageInit(message);
        // Read after sendMessageInit so the uid is the current user's.
        int senderUid = message.getSenderUid();
        long createTime = System.currentTimeMillis();
        // Content is DATE_URL, a slash, senderUid_time, then the duration: uid 42, time 1000 and 5
        // seconds give DATE_URL + "/42_1000?5". This time is taken separately from the message's
        // creation time.
        message.setContent(MainApplication.DATE_URL + "/" + senderUid + "_" + createTime + "?" + voiceTime);
        EventBus.getDefault().post(new SendVoiceMessageEvent(path, message, mSession));

        sendMessageUpdate(message);
    }


    /**
     * 更新List中页面并跳转至最底部
     */
    private void sendMessageUpdate(MessageDbEntity chatMsg) {
        // Every outgoing or live incoming message passes through here. It appends to the adapter's
        // list and jumps to the last row.
        mChatAdapter.mChatMsgList.add(chatMsg);
        mChatAdapter.notifyDataSetChanged();
        mListView.setSelection(mChatAdapter.getCount() - 1);
        try {
            // Sending or receiving counts as reading the session, so it clears the notify flag,
            // the destroy flag and the unread count and saves the session; errors are only
            // printed.
            mSession.setNotify(false);
            mSession.setDestory(false);
            mSession.setUnreadNum(0);
            SessionDaoImpl.getInstance().update(mSession);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 信息初始化
     * 设置信息
     *
     * @param message
     */
    private void sendMessageInit(MessageDbEntity message) {
        //会话对象Id
        message.setSessionId(mSession.getId());
        //等待发送
        message.setStatus(MessageDbEntity.Status.SENDING);
        // Fields shared by the image, location, voice and GIF senders; mSession must be non-null
        // and the current user available.
        message.setReceiverUid(mSession.getReceiverUid());// 消息接受者uid
        message.setSenderUid(MainApplication.getUser_2().getUid());// 消息发送者uid
        message.setCreateTime(System.currentTimeMillis());
        message.setSend(true);// 发送者
    }

    public void sendGif(GifFavoriteEntity entity) {
        MessageDbEntity message = new MessageDbEntity();
        message.setFormat(TordezaChatFormat.IMAGE.code());
        message.setSend(true);
        sendMessageInit(message);
        // Appends the text between the first '-' and the next '.' of the image name:
        // "pic-320*240.gif" becomes "pic-320*240.gif?320*240". A name without '-' makes split
        // index 1 throw.
        message.setContent(entity.getImage() + "?" + entity.getImage().split("-")[1].split("\\.")[0]);
        // The favorite image is sent by reference through this event, not uploaded from a local
        // path.
        EventBus.getDefault().post(new RequestSendGifFavoriteImageMsgEvent(message, mSession));
        sendMessageUpdate(message);
    }

    // Static, so code without an instance can ask whether the chat screen is in the foreground.
    public static boolean isStop() {
        return isStop;
    }

    public static void setStop(boolean isStop) {
        ChatActivity.isStop = isStop;
    }


    public static SessionEntity getSession() {
        return mSession;
    }

    // Instance setter, but it writes the shared static session.
    public void setSession(SessionEntity session) {
        mSession = session;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //当前 Sensor 返回的精确距离
        float distance = event.values[0];
        // Distance equal to the sensor's maximum range means nothing is near, so audio stays
        // normal. Any closer reading switches to in-call mode so the phone held to the ear plays
        // through the call path.
        if (distance == mSensor.getMaximumRange()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUploadChatFavoriteGifEvent responseEvent) {
        // Closes the shared progress dialog once the favorite GIF upload response arrives.
        ProgressModal.getInstance().dismiss();
    }

    // Intent extra key and value that mark a launch from a notification; onBackPressed compares
    // the extra with getV().
    public static enum Runs {
        notification("notifi", 1);

        Runs(String key, int v) {
            this.key = key;
            this.v = v;
        }

        String key;
        int v;

        public String getKey() {
            return key;
        }

        /**
         * The setters change the single shared constant, so they affect every later check in
         * onBackPressed.
         */
        public void setKey(String key) {
            this.key = key;
        }

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }
    }
}
