/*
 * Operator bar for a timeline user page that switches between an own-profile layout and a visitor
 * layout and turns taps into actions. setUserInfoEntity picks the mode by comparing the shown uid
 * with MainApplication.getUser_2(), colours the sex marker and sets the follow icon. The click
 * handlers read the same stored entity, so it must be set before any tap. Most actions are posted
 * to the default EventBus as request events, while the fans and message buttons start activities
 * directly and notify the optional Listener.
 */
package com.tordeza.timeschool.activity.timeline.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.contact.FansActivity;
import com.tordeza.timeschool.activity.feed.FeedNewsActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.impl.GxDao;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFollowingEvent;
import com.tordeza.timeschool.manager.feed.event.RequestClearFeedNewsFalgEvent;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestUserAnyOneEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TimeLineUserOperatorBarView extends LinearLayout {

    @Bind(R.id.timeline_funs_sex)
    View funsSexView;

    @Bind(R.id.timeline_following_img)
    ImageView followingImg;

    @Bind(R.id.timeline_add_friend_btn)
    ImageView addOrChatBtn;

    @Bind(R.id.timeline_add_following)
    View followingView;

    @Bind(R.id.timeline_random_door)
    View randomDoorView;

    @Bind(R.id.timeline_funs_text)
    TextView funsText;

    @Bind(R.id.feed_head_pill_number_text)
    TextView feedPillNumner;

    @Bind(R.id.feed_head_pill_number_image)
    ImageView pillNumberImage;

    /**
     * Loaded on the first pill tap and reused for later taps.
     */
    Animation powerLogoAnimation;

    Listener listener;

    Context mContext;

    private UserInfoEntity userInfoEntity;

    /**
     * The fans activity opens only when the shown uid equals the uid from getUser_2(); the
     * listener is told about the tap either way. Any exception, such as one from an unset entity,
     * is printed and swallowed.
     */
    @OnClick(R.id.timeline_funs_btn)
    void onTimeLineFunsBtn() {
        try {
            if (userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid())) {
                mContext.startActivity(new Intent(mContext, FansActivity.class));
            }
            if (listener != null) listener.onFunsClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.timeline_following_img)
    void onFollowingBtn() {
        try {
            // Uid 1 is treated as a chat target rather than a follow target, as in onAddFriend and
            // setUserInfoEntity.
            if (userInfoEntity.getUid() == 1) {
                EventBus.getDefault().post(
                        new StartSingleChatEvent.RequestEvent(userInfoEntity.getUid()));
            } else {
                // mContext must be an Activity for this cast. The progress modal is shown here,
                // and this class never hides it.
                ProgressModal.getInstance().show(((Activity) mContext).getWindow(), R.string.send_request);
                // The local follow state from GxDao picks the request: an already followed user
                // gets a remove request carrying the whole entity, anyone else an add request
                // carrying only the uid.
                if (GxDao.following(userInfoEntity.getUid())) {
                    EventBus.getDefault().post(
                            new RequestRemoveFollowingEvent(userInfoEntity));
                } else {
                    EventBus.getDefault().post(
                            new RequestAddFollowingEvent(userInfoEntity.getUid()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.timeline_random_door_btn)
    void onRandomDoorBtn() {
        try {
            // Shows the modal and posts the random-user request, then logs an analytics event
            // keyed "tl_anydoor" with an empty attribute map and value 1.
            ProgressModal.getInstance().show(((Activity) mContext).getWindow(), R.string.send_request);
            EventBus.getDefault().post(new RequestUserAnyOneEvent());
            Map<String, String> map_value = new HashMap<>();
            MobclickAgent.onEventValue(mContext, "tl_anydoor", map_value, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.timeline_message_btn)
    void onMessageBtn() {
        try {
            // The clear-flag event is posted before FeedNewsActivity starts, and the listener is
            // notified last.
            EventBus.getDefault().post(new RequestClearFeedNewsFalgEvent());
            mContext.startActivity(new Intent(mContext, FeedNewsActivity.class));
            if (listener != null) listener.onMessageClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.timeline_add_friend_btn)
    void onAddFriend(View v) {
        try {
            // Both branches post the same single-chat request for the shown uid. A null entity
            // makes the tap do nothing.
            if (userInfoEntity != null) {
                if (userInfoEntity.getUid() == 1) {
                    EventBus.getDefault().post(
                            new StartSingleChatEvent.RequestEvent(userInfoEntity.getUid()));
                } else {
                    EventBus.getDefault().post(
                            new StartSingleChatEvent.RequestEvent(userInfoEntity.getUid()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.feed_head_pill_number_content)
    void onPillNumber() {
        if (powerLogoAnimation == null) {
            powerLogoAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_power_logo);
        }
        pillNumberImage.startAnimation(powerLogoAnimation);
        MainApplication.getInstance().chatPillRaw();
    }


    public TimeLineUserOperatorBarView(Context context) {
        this(context, null);
    }

    public TimeLineUserOperatorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up the ids among this view's children.
        LayoutInflater.from(context).inflate(R.layout.timeline_head_operator_bar, this);
        ButterKnife.bind(this);
    }

    /**
     * The entity must be non-null and getUser_2() must return a user, because both are
     * dereferenced outside any try. The own profile hides the follow control. Other users lose the
     * random door and get a following or follow icon from GxDao. The follower count is shown in
     * both cases.
     */
    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
        if (this.userInfoEntity.getGender() == UserInfoEntity.Sex.MAN.code()) {
            funsSexView.setBackgroundResource(R.color.tordeza_blue);
        } else {
            funsSexView.setBackgroundResource(R.color.tordeza_pink);
        }
        if (this.userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid())) {
            followingView.setVisibility(GONE);
            funsText.setText(this.userInfoEntity.getFollowerCount() + "");
        } else {
            randomDoorView.setVisibility(GONE);
            if (GxDao.following(this.userInfoEntity.getUid())) {
                followingImg.setImageResource(R.drawable.homepage_pic_following);
            } else {
                followingImg.setImageResource(R.drawable.homepage_pic_follow);
            }
            funsText.setText(this.userInfoEntity.getFollowerCount() + "");
        }
        if (this.userInfoEntity.getUid() == 1) {
            // The cast is inside the try, so if the follow image is not an AnimationDrawable the
            // exception is printed and the chat icon below is not set.
            try {
                ((AnimationDrawable) followingImg.getDrawable()).stop();
                addOrChatBtn.setImageResource(R.drawable.homepage_pic_chat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public TextView getFeedPillNumner() {
        return feedPillNumner;
    }

    public void setFeedPillNumner(TextView feedPillNumner) {
        this.feedPillNumner = feedPillNumner;
    }

    /**
     * Callbacks for the two taps the host may also react to: fans and message.
     */
    public interface Listener {

        void onFunsClick();

        void onMessageClick();

    }
}
