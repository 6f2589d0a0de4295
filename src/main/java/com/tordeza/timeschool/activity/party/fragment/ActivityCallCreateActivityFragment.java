/*
 * Drives a form for creating an activity: the user picks a type and a start time from dialogs and
 * an address from a separate screen, and each choice is written into one shared PartyRoomEntity.
 * Once the entity holds a type id, a latitude and a begin time, canShowCallBtn slides the form bar
 * aside to reveal the call-friend row and the advanced-settings link. The call-friend tap fills in
 * defaults, shows a progress modal and posts a create request on the EventBus. The main-thread
 * response handler dismisses the modal and, on success, plays a fade before notifying the listener
 * and opening the activity's info screen. The settings screen receives the entity and may hand
 * back a replacement, which then becomes the shared state.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.party.ActivityCreateAddressActivity;
import com.tordeza.timeschool.activity.party.ActivityCreateRoomActivity;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.party.view.ActivityCreatePartyChooseStartAndEndTimeDialog;
import com.tordeza.timeschool.activity.party.view.ActivityCreatePartyChooseTypeDialog;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.party.event.HttpCreateActivityAndCallEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCallCreateActivityFragment extends EventFragment {

    @Bind(R.id.activity_type_content)
    LinearLayout typeContent;
    @Bind(R.id.activity_type_icon_imageView)
    ImageView typeIconImageView;
    @Bind(R.id.activity_type_name_textView)
    TextView typeNameTextView;
    @Bind(R.id.activity_time_content)
    LinearLayout timeContent;
    @Bind(R.id.activity_time_icon_imageView)
    ImageView timeIconImageView;
    @Bind(R.id.activity_time_textView)
    TextView timeTextView;
    @Bind(R.id.activity_time_chinese_textView)
    TextView timeChineseTextView;
    @Bind(R.id.activity_address_content)
    LinearLayout addressContent;
    @Bind(R.id.activity_address_icon_imageView)
    ImageView addressIconImageView;
    @Bind(R.id.activity_address_map_imageView)
    ImageView addressMapImageView;
    @Bind(R.id.activity_address_textView)
    TextView addressTextView;
    @Bind(R.id.activity_create_exit)
    View exitView;
    @Bind(R.id.activity_call_friend_content)
    LinearLayout callFriendContent;

    @Bind(R.id.activity_create_content)
    LinearLayout createContent;
    @Bind(R.id.activity_create_bar_content)
    RelativeLayout createBarContent;
    @Bind(R.id.activity_high_settings_btn)
    TextView highSettingsBtn;

    /**
     * Request codes that onActivityResult uses to tell the address result (1001) from the
     * advanced-settings result (1002).
     */
    private int REQUEST_GET_ADDRESS = 1001;
    private int REQUEST_HIGH_SETTINGS = 1002;
    ActivityCreatePartyChooseTypeDialog createPartyChooseTypeDialog;
    ActivityCreatePartyChooseStartAndEndTimeDialog chooseStartTimeDialog;
    /**
     * The single object that every choice writes into. It is sent both to the settings screen and
     * with the create request, and it is replaced wholesale when the settings screen returns one.
     */
    PartyRoomEntity partyRoomEntity = new PartyRoomEntity();
    /**
     * Holds the construction time until setBeginTime reassigns it to the chosen begin.
     */
    Date startDate = new Date();
    Listener listener;
    /**
     * Right margin in pixels, computed in init. canShowCallBtn adds it to typeContent's width to
     * get the slide distance.
     */
    int marginRight;
    /**
     * Formats the time as a 24-hour hour and minute, e.g. 14:05, for timeTextView.
     */
    SimpleDateFormat dateFormatOne = new SimpleDateFormat("HH:mm");
    /**
     * Null until a type is chosen. It is passed to the address screen as the "LABEL" extra.
     */
    String typeName;

    @OnClick(R.id.activity_high_settings_btn)
    void onHighSettingsBtn(){
        // initActivityInfo runs first so the settings screen receives an entity whose name, end
        // time, people limit and creator are already filled.
        initActivityInfo();
        Intent intent = new Intent(getActivity(), ActivityCreateRoomActivity.class);
        intent.putExtra(ActivityCreateRoomActivity.ACTIVITY_ROOM, partyRoomEntity);
        startActivityForResult(intent, REQUEST_HIGH_SETTINGS);
    }

    @OnClick(R.id.activity_call_friend_content)
    void onCallFriendContent(){
        initActivityInfo();
        // The modal stays up until onEventMainThread receives the response, and that handler
        // dismisses it whether or not the request succeeded.
        ProgressModal.getInstance().postWait(getActivity().getWindow());
        EventBus.getDefault().post(new HttpCreateActivityAndCallEvent.RequestEvent(partyRoomEntity));
    }

    private void initActivityInfo(){
        // Each default below comes from the category found for the entity's current type id.
        PartyCategoryEntity.CategoryDefault categoryDefault = PartyCategoryEntity.CategoryDefault.findByCategoryId(partyRoomEntity.getTypeId());
        // The name is filled only when it is null or empty, so a name set on the settings screen
        // is kept.
        if(partyRoomEntity.getActivityName()==null || "".equals(partyRoomEntity.getActivityName())){
            partyRoomEntity.setActivityName(getString(categoryDefault.getDefaultName()));
        }
        // An end time of 0 means unset, and the default is begin plus the category's time. For
        // example, a begin of 1000 with getTime 60 gives 1060.
        if(partyRoomEntity.getEndTime()==0){
            partyRoomEntity.setEndTime(partyRoomEntity.getBeginTime() + categoryDefault.getTime());
        }
        // A limit of 0 is treated as unset and replaced by the category's limit.
        if(partyRoomEntity.getPeopleLimit()==0){
            partyRoomEntity.setPeopleLimit(categoryDefault.getLimit());
        }
        // The creator is overwritten with the current user's uid on every call.
        partyRoomEntity.setCreater(MainApplication.getUser_2().getUid());
    }

    @OnClick(R.id.activity_type_content)
    void onTypeContent(){
        // The dialog and its listener are built on the first tap and reused for later taps.
        if(createPartyChooseTypeDialog==null){
            createPartyChooseTypeDialog = new ActivityCreatePartyChooseTypeDialog(getActivity(), new ActivityCreatePartyChooseTypeDialog.Listener() {
                @Override
                public void onSelected(String typeStr, int type) {
                    // 选择活动类型后的操作
                    setTypeNameAndId(typeStr, type);
                    canShowCallBtn();
                }
            });
        }
        createPartyChooseTypeDialog.show();
    }

    /**
     * Keeps the label, typeName, the entity's type id and the icon in step. Both the type dialog
     * and the settings result go through here.
     */
    private void setTypeNameAndId(String typeStr, int type) {
        typeNameTextView.setText(typeStr);
        typeName = typeStr;
        partyRoomEntity.setTypeId(type);
        typeIconImageView.setImageResource(PartyCategoryEntity.CategoryDefault.findIco(type));
    }

    @OnClick(R.id.activity_time_content)
    void onTimeContent(){
        if(chooseStartTimeDialog==null){
            chooseStartTimeDialog = new ActivityCreatePartyChooseStartAndEndTimeDialog(getActivity(), new ActivityCreatePartyChooseStartAndEndTimeDialog.Listener() {
                @Override
                public void onSelected(int year, int month, int day, int hours, int minute, long birthday, String dataTime) {
                    // 选择活动开始时间后的操作。
                    partyRoomEntity.setEndTime(0L);
                    // The end time was cleared just before this call, so initActivityInfo
                    // recomputes it from the new begin instead of keeping one derived from an
                    // earlier begin. The value named birthday is the chosen moment in
                    // milliseconds, since setBeginTime hands it to new Date.
                    setBeginTime(birthday);
                    canShowCallBtn();
                }
            });
        }
        // The limit is recomputed on every open, so it tracks the current clock rather than the
        // moment the dialog was built. 1800000 ms is 30 × 60 × 1000.
        Date date = new Date();
        // 需要过滤掉30分钟内的时间选择，如果用户选择的是此时间段将会出提示。
        date.setTime(date.getTime() + 1800000);
        chooseStartTimeDialog.setLimitDate(date);

        chooseStartTimeDialog.setToastStr(R.string.party_create_start_time_error);
        chooseStartTimeDialog.show();
    }

    /**
     * Switches the time row from its icon to the formatted time, so a begin at 14:05 local time
     * shows "14:05", and fills the second label from TordezaDateUtil.
     */
    private void setBeginTime(Long beginTime) {
        startDate = new Date(beginTime);
        timeTextView.setText(dateFormatOne.format(startDate));
        partyRoomEntity.setBeginTime(beginTime);
        timeIconImageView.setVisibility(View.GONE);
        timeTextView.setVisibility(View.VISIBLE);
        timeChineseTextView.setText(TordezaDateUtil.time2ChineseTomorrowAndAfterTomorrow(beginTime));
    }

    @OnClick(R.id.activity_address_content)
    void onAddressContent(){
        Intent intent = new Intent(getActivity(), ActivityCreateAddressActivity.class);
        // If no type has been picked yet, typeName is null and so is this extra.
        intent.putExtra("LABEL", typeName);
        startActivityForResult(intent, REQUEST_GET_ADDRESS);
    }

    /**
     * The animation runs on every call where all three values are set, so a later change to the
     * type, time or address replays the slide.
     */
    public void canShowCallBtn(){
        if(partyRoomEntity.getTypeId()!=0 && partyRoomEntity.getLatitude()!=null && partyRoomEntity.getBeginTime()!=null){
            // The slide distance is the type row's width plus marginRight. For example, a 300 px
            // row with marginRight 81 gives toX 381, and both the bar and the call row move 381 px
            // left.
            int toX = typeContent.getWidth()+marginRight;
            callFriendContent.setVisibility(View.VISIBLE);
            // The call row moves from its layout left to toX further left. Its 400 ms delay lets
            // the bar start moving first, and both slides last 800 ms.
            ObjectAnimator anim4 = ObjectAnimator.ofFloat(callFriendContent, "x",
                    new float[]{callFriendContent.getLeft(), callFriendContent.getLeft() - toX});
            anim4.setStartDelay(400);
            anim4.setDuration(800);

            // With a single value given, the animator starts from the bar's current alpha and
            // fades it to 0.6 over 500 ms.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(createBarContent, "alpha",
                    new float[]{0.6f});
            anim1.setDuration(500);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(createBarContent, "x",
                    new float[]{0f, -toX});
            anim3.setDuration(800);

            AnimatorSet animationSet = new AnimatorSet();
            // Starts all three animators together, with anim4 still waiting out its own delay.
            animationSet.play(anim1).with(anim3).with(anim4);
            animationSet.start();

            // The settings link appears at once, not after the animation finishes.
            highSettingsBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_create_input;
    }

    @Override
    public void init() {
        // Integer arithmetic multiplies by 9 before dividing by 40, so a screen value of 1080
        // gives 243. If dip2px(54) returns 162, marginRight is 81.
        marginRight = TordezaDeviceUtil.getDeviceDISWhite(getActivity())* 9/40- ViewUtil.dip2px(getActivity(), 54);
        initMarginRight(typeContent);
        initMarginRight(timeContent);

        int mapMarginRight = TordezaDeviceUtil.getDeviceDISWhite(getActivity())* 9/40- ViewUtil.dip2px(getActivity(), 61);
        // Centers the content block. For example, a width of 1080, dip2px(240) of 720 and
        // marginRight 81 give (1080 - 720 - 162) / 2 = 99.
        int contentMarginLeft = (TordezaDeviceUtil.getDeviceDISWhite(getActivity())- ViewUtil.dip2px(getActivity(), 240) - marginRight*2)/2;
        // Only linear and relative layout params are adjusted; any other params type keeps its
        // margins as laid out.
        if(createContent.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) createContent.getLayoutParams();
            params.setMargins(contentMarginLeft, 0, 0, 0);
        }else  if(createContent.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) createContent.getLayoutParams();
            params.setMargins(contentMarginLeft, 0, 0, 0);
        }
        if(addressContent.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addressContent.getLayoutParams();
            params.setMargins(0, 0, mapMarginRight, 0);
        }else if(addressContent.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addressContent.getLayoutParams();
            params.setMargins(0, 0, mapMarginRight, 0);
        }

        // setFlags replaces the whole paint flag set with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        highSettingsBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        highSettingsBtn.getPaint().setAntiAlias(true);
    }

    /**
     * Sets only the right margin and zeroes the other three. It is used for the type and time
     * rows.
     */
    private void initMarginRight(LinearLayout linearLayout){
        if(linearLayout.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            params.setMargins(0, 0, marginRight, 0);
        }else if(linearLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            params.setMargins(0, 0, marginRight, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_GET_ADDRESS){
            try {
                // If data is null, this throws a NullPointerException that the catch below logs,
                // and the entity is left unchanged. Missing extras read as 0.
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                partyRoomEntity.setAddress(data.getStringExtra("address"));
                // This first check runs before any latitude from this result is stored, so it
                // passes only if a latitude was already set earlier.
                canShowCallBtn();
                // Only a positive latitude is stored. A value of 0 or below still keeps the new
                // address text, but leaves the coordinates and the address row's look unchanged.
                if(lat>0){
                    partyRoomEntity.setLatitude(lat);
                    partyRoomEntity.setLongitude(lng);
                    addressIconImageView.setVisibility(View.GONE);
                    addressTextView.setVisibility(View.GONE);
                    addressMapImageView.setVisibility(View.VISIBLE);
                    canShowCallBtn();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(requestCode==REQUEST_HIGH_SETTINGS){
            if(data!=null){
                try {
                    if (data.getSerializableExtra(ActivityCreateRoomActivity.ACTIVITY_ROOM) != null) {
                        // The returned entity replaces the shared one outright; it is not merged
                        // with the previous entity.
                        partyRoomEntity = (PartyRoomEntity) data.getSerializableExtra(ActivityCreateRoomActivity.ACTIVITY_ROOM);
                        // 补全设置时间
                        setBeginTime(partyRoomEntity.getBeginTime());
                        // The category lookup has its own catch, so a failure there still keeps
                        // the replaced entity and its begin time.
                        try {
                            PartyCategoryEntity categoryEntity = PartyCategoryDaoImpl.getInstance().findById(partyRoomEntity.getTypeId());
                            setTypeNameAndId(categoryEntity.getName(), partyRoomEntity.getTypeId());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final HttpCreateActivityAndCallEvent.ResponseEvent event){
        ProgressModal.getInstance().dismiss();
        // On failure, nothing happens beyond dismissing the modal, so the form stays as it was and
        // can be submitted again.
        if(event.isSuccess()){
            // exitView fades from its current alpha to fully opaque over 300 ms. The follow-up
            // work waits for onAnimationEnd.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(exitView, "alpha",
                    new float[]{1f});
            anim1.setDuration(300);
            // The new activity id is stored before the fade so that the listener receives it with
            // the entity.
            partyRoomEntity.setActivityId(event.getData().getActivityId());
            anim1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Without a listener, the info screen still opens.
                    if(listener!=null){
                        listener.onCallFriendContent(partyRoomEntity, event.getData().getCallCount());
                    }

                    Intent intent = new Intent(getActivity(), ActivityHomeInfoActivity.class);
                    intent.putExtra("activityId", event.getData().getActivityId());
                    startActivity(intent);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim1.start();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Package-private callback that receives the entity, carrying its new activity id, and the
     * call count from the response.
     */
    interface Listener {
        void onCallFriendContent(PartyRoomEntity partyRoomEntity, int callCount);
    }
}
