/*
 * Shows one user's profile for an activity type: a like count and like button, a joined count,
 * impression labels and up to three friend avatars. The fragment starts hidden in init and is
 * filled only when a ResponseHttpActivityTypeUserInfoEvent arrives on the main thread. That
 * handler stores the entity, and the three click handlers later read its type id and user id.
 * Tapping the like area swaps the icon at once and posts a RequestHttpActivityTypeLikeUserEvent.
 * The matching ResponseHttpActivityTypeLikeUserEvent then either reverts the icon or shows the
 * count plus one.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.iparty.SettingActivityTypeUserLabelActivity;
import com.tordeza.timeschool.activity.iparty.UserActivityFriendListActivity;
import com.tordeza.timeschool.activity.iparty.view.ActivityTypeUserLabelView;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.party.ActivityTypeUserInfoEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityTypeLikeUserEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityTypeLikeUserEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityTypeUserInfoEvent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.liangfeizc.flowlayout.FlowLayout;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class UserActivityInfoFragment extends EventFragment{

    @Bind(R.id.user_activity_friend_count_relativeLayout)
    RelativeLayout friendCountRelativeLayout;

    @Bind(R.id.label_content_lineLayout)
    LinearLayout labelContentLineLayout;
    @Bind(R.id.user_label_textView)
    TextView userLabelTextView;
    @Bind(R.id.user_label_flowLayout)
    FlowLayout userLabelFlowLayout;

    @Bind(R.id.setting_user_label_btn)
    TextView settingUserLabelBtn;

    @Bind(R.id.add_zan_imageView)
    ImageView addZanImageView;
    @Bind(R.id.add_zan_textView)
    TextView addZanTextView;
    @Bind(R.id.user_activity_join_count_textView)
    TextView joinCountTextView;
    @Bind(R.id.user_activity_friend_two_imageView)
    ImageView friendTwoImageView;
    @Bind(R.id.user_activity_friend_three_imageView)
    ImageView friendThreeImageView;
    @Bind(R.id.user_activity_friend_one_imageView)
    ImageView friendOneImageView;
    @Bind(R.id.user_activity_friend_count_textView)
    TextView friendCountTextView;

    @Bind(R.id.user_activity_friend_none_textView)
    TextView friendNoneTextView;

    /**
     * Set by the user-info response handler. All three click handlers dereference it, so they rely
     * on a response with a non-null entity having been handled first.
     */
    ActivityTypeUserInfoEntity entity;

    /**
     * Loaded lazily on the first like and then reused, being retargeted before each start.
     */
    Animator animator;

    /**
     * True from a like tap until a failed like response or the next user-info entity arrives.
     * While it is true, further taps send no request.
     */
    boolean likeSent;

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_activity_info;
    }

    @Override
    public void init() {
        // The whole fragment stays hidden until a successful info response with an entity arrives
        // while the fragment is not hidden.
        getView().setVisibility(View.GONE);
        // The friend-list tap stays off until a response shows that the profile belongs to the
        // logged-in user.
        friendCountRelativeLayout.setEnabled(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpActivityTypeUserInfoEvent event) {
        // Reset on every response, so an earlier own-profile result cannot leave the friend list
        // tappable. A failed response does only this and keeps the previous content.
        friendCountRelativeLayout.setEnabled(false);
        if(event.isSuccess()){
            // Enabled only when the profile's uid matches the uid of MainApplication.getUser_2().
            if(event.getActivityTypeUserInfoEntity()!=null&&event.getActivityTypeUserInfoEntity().getUid()==MainApplication.getUser_2().getUid()){
                friendCountRelativeLayout.setEnabled(true);
            }

            // Visibility is decided before the null check, so a successful response without an
            // entity hides the fragment before returning.
            if (!isHidden()&&event.getActivityTypeUserInfoEntity()!=null){
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }

            if(event.getActivityTypeUserInfoEntity()==null){
                return;
            }

            entity=event.getActivityTypeUserInfoEntity();
            // A new entity clears the pending-like flag, so a like can be sent for it.
            likeSent=false;

            // MessageFormat inserts the like count into the zan_text pattern. The like response
            // handler uses the same pattern with the count plus one.
            addZanTextView.setText(MessageFormat.format(getString(R.string.zan_text), entity.getLikeCount()));
            // Concatenating with an empty string turns the count into text, so setText receives a
            // CharSequence.
            joinCountTextView.setText(""+entity.getJoinedCount());

            if(entity.isLike()){
                addZanImageView.setImageResource(R.drawable.profile_pic_like);
            } else {
                addZanImageView.setImageResource(R.drawable.profile_pic_unlike);
            }

            // Cleared on each response so labels from an earlier profile do not pile up.
            userLabelFlowLayout.removeAllViews();

            JSONArray notes=event.getActivityTypeUserInfoEntity().getImpressionListJsonArray();
            // When labels exist, the list and its title are shown and the settings button is
            // hidden. For the user's own profile, an edit icon inside the list takes the button's
            // place.
            if(notes!=null&&notes.length()>0){
                userLabelFlowLayout.setVisibility(View.VISIBLE);
                userLabelTextView.setVisibility(View.VISIBLE);
                labelContentLineLayout.setVisibility(View.VISIBLE);
                settingUserLabelBtn.setVisibility(View.GONE);

                // Each element's toString becomes one label. A JSONException on one element is
                // printed and skips only that label.
                for(int i=0;i<notes.length();i++){
                    try {
                        Object jsonObj=notes.get(i);
                        userLabelFlowLayout.addView(new ActivityTypeUserLabelView(getActivity(),jsonObj.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Only the profile owner gets the edit icon appended after the labels.
                if(MainApplication.getUser_2().getUid().equals(event.getActivityTypeUserInfoEntity().getUid())){
                    ImageView im=new ImageView(getActivity());
                    im.setImageResource(R.drawable.profile_btn_edittag);
                    im.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // The icon is a square of 25 dp converted to pixels for this device.
                    int l= ViewUtil.dip2px(getActivity(),25);
                    ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(l,l);
                    im.setLayoutParams(layoutParams);
                    im.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The edit icon and the settings button both lead to the same
                            // label-editing screen.
                            onSettingsLabel();
                        }
                    });
                    userLabelFlowLayout.addView(im);

                    // hidden, disabled placeholder label after the edit button
                    ActivityTypeUserLabelView placeholderLabelView=new ActivityTypeUserLabelView(getActivity(),"测试");
                    placeholderLabelView.setEnabled(false);
                    placeholderLabelView.setVisibility(View.INVISIBLE);
                    userLabelFlowLayout.addView(placeholderLabelView);
                }

            } else {
                // With no labels, the list and title are hidden. The owner sees the settings
                // button, while for other users the whole label section is hidden.
                userLabelFlowLayout.setVisibility(View.GONE);
                userLabelTextView.setVisibility(View.GONE);
                if(event.getActivityTypeUserInfoEntity().getUid()==MainApplication.getUser_2().getUid()){
                    settingUserLabelBtn.setVisibility(View.VISIBLE);
                } else {
                    labelContentLineLayout.setVisibility(View.GONE);
                }
            }

            // With zero friends, the "none" text replaces the avatars and count. The early return
            // skips all avatar work.
            if(entity.getPlayCount()==0){
                friendNoneTextView.setVisibility(View.VISIBLE);
                friendOneImageView.setVisibility(View.GONE);
                friendTwoImageView.setVisibility(View.GONE);
                friendThreeImageView.setVisibility(View.GONE);
                friendCountTextView.setVisibility(View.GONE);
                return;
            }

            friendCountTextView.setText(""+entity.getPlayCount());
            friendNoneTextView.setVisibility(View.GONE);

            // The count is made visible only when it exceeds the three avatar slots. For example,
            // 5 shows "5" beside three avatars. For 1 to 3 friends, this block leaves the count's
            // visibility unchanged.
            if(event.getActivityTypeUserInfoEntity().getPlayCount()>3){
                friendCountTextView.setVisibility(View.VISIBLE);
                friendCountTextView.setText(""+event.getActivityTypeUserInfoEntity().getPlayCount());
            }

            // Any exception while looking up or displaying an avatar is printed and stops the
            // remaining slots from being filled.
            try {
                int[] uids=event.getActivityTypeUserInfoEntity().getPlayUids();

                // Slots are filled in order for the first three uids, and unused later slots are
                // hidden. For example, two uids show avatars one and two and hide three. A null or
                // empty array leaves all three as they were.
                if(uids!=null&&uids.length>0){
                    if(uids.length>0){
                        friendOneImageView.setVisibility(View.VISIBLE);
                        // Each friend's uid and avatar come from the local user table and are
                        // displayed at size 100.
                        UserInfoEntity userInfoEntity=UserInfoDaoImpl.getInstance().findByUid(uids[0]);
                        OSSImageDisplayUtil.displayAvatar(friendOneImageView,userInfoEntity.getUid(),userInfoEntity.getAvatar(),100);
                        if(uids.length>1){
                            friendTwoImageView.setVisibility(View.VISIBLE);
                            userInfoEntity=UserInfoDaoImpl.getInstance().findByUid(uids[1]);
                            OSSImageDisplayUtil.displayAvatar(friendTwoImageView,userInfoEntity.getUid(),userInfoEntity.getAvatar(),100);
                            if(uids.length>2){
                                friendThreeImageView.setVisibility(View.VISIBLE);
                                userInfoEntity=UserInfoDaoImpl.getInstance().findByUid(uids[2]);
                                OSSImageDisplayUtil.displayAvatar(friendThreeImageView,userInfoEntity.getUid(),userInfoEntity.getAvatar(),100);
                            } else {
                                friendThreeImageView.setVisibility(View.GONE);
                            }
                        } else {
                            friendTwoImageView.setVisibility(View.GONE);
                            friendThreeImageView.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    /**
     * A failed like clears likeSent and restores the unliked icon, so the user can tap again. On
     * success, the stored entity is not updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpActivityTypeLikeUserEvent event) {
        if(!event.isSuccess()){
            likeSent=false;
            addZanImageView.setImageResource(R.drawable.profile_pic_unlike);
        } else {
            // Because the entity's like count is never refreshed, the text is built from the count
            // at load time plus one. For example, 7 becomes 8.
            addZanTextView.setText(MessageFormat.format(getString(R.string.zan_text), entity.getLikeCount()+1));
        }
    }


    @OnClick(R.id.add_zan_content)
    void onAddZanContent(){
        // Acts only while the entity is not liked and no like has been sent for it. The icon and
        // animation change before the request is answered.
        if(!entity.isLike()&&!likeSent){
            // Set before posting so a second tap before the response arrives does nothing.
            likeSent=true;
            addZanImageView.setImageResource(R.drawable.profile_pic_like);

            if(animator==null){
                animator = AnimatorInflater.loadAnimator(getActivity(),R.animator.list_activity_notice_head);
            }
            // The target is set on every start because the animator may have been loaded earlier.
            animator.setTarget(addZanImageView);
            animator.start();

            // The request carries the shown profile's activity type id and user id. The answer
            // comes back as a ResponseHttpActivityTypeLikeUserEvent.
            EventBus.getDefault().post(new RequestHttpActivityTypeLikeUserEvent(entity.getTypeId(),entity.getUid()));
        }
    }

    @OnClick(R.id.setting_user_label_btn)
    void onSettingsLabel(){
        Intent intent = new Intent(getActivity(), SettingActivityTypeUserLabelActivity.class);
        intent.putExtra("typeId", entity.getTypeId());
        intent.putExtra("userId", entity.getUid());
        // The current labels are passed as JSON text, or as an empty string when the entity has no
        // impression array.
        intent.putExtra("labels", entity.getImpressionListJsonArray()==null?"":entity.getImpressionListJsonArray().toString());
        startActivity(intent);
    }

    @OnClick(R.id.user_activity_friend_count_relativeLayout)
    void onFriendCountRelativeLayout(){
        Intent intent = new Intent(getActivity(), UserActivityFriendListActivity.class);
        // Type and user id use the list activity's own extra keys, so that activity can read them
        // back.
        intent.putExtra(UserActivityFriendListActivity.TYPE_ID, entity.getTypeId());
        intent.putExtra(UserActivityFriendListActivity.USER_ID, entity.getUid());
        startActivity(intent);
    }

}
