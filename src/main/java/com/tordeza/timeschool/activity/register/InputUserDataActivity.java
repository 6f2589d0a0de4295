/*
 * Collects name, gender, birthday, hometown and an avatar picture into one
 * HttpRegisterEvent.RequestEvent, then posts that request on the EventBus. Each input callback
 * writes its value into the request. All except the gender handler then call checkDataComplete,
 * which enables the Done button only when name, birthday, birthplace and avatar path are all set.
 * Done copies account fields from MainApplication.getUser_2() into the request, shows a progress
 * modal and posts it. onEventMainThread handles the response: on success it records analytics,
 * posts the device token, saves the user and opens RegisterUploadAddressActivity. The date and
 * area pickers are overlay views, and closeSelector hides them before most other actions.
 */
package com.tordeza.timeschool.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.view.AreaSelectView;
import com.tordeza.timeschool.activity.view.CircleImageView;
import com.tordeza.timeschool.activity.view.DateSelectView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.UserHeadBottomDialog;
import com.tordeza.timeschool.db.dao.impl.SetCityInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SetProvinceInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.bean.GetUserHeadPhotoBean;
import com.tordeza.timeschool.entity.db.setting.CityInfoEntity;
import com.tordeza.timeschool.entity.db.setting.ProvinceInfoEntity;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.login.event.HttpRegisterEvent;
import com.tordeza.timeschool.manager.login.event.RequestUplodTokenEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.SharePreferenceUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;
import com.tordeza.timeschool.utils.TextLengthFilter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善个人资料
 */
public class InputUserDataActivity extends EventActivity
        implements RadioGroup.OnCheckedChangeListener, DateSelectView.OnDataSelected, AreaSelectView.OnAreaSelected {


    //---------------------------Registry View----------------------------
    //head
    @Bind(R.id.register_head_next)
    Button mRegisterHeadNext;
    @Bind(R.id.register_head_title)
    TextView mRegisterHeadTitle;
    @Bind(R.id.register_head_back)
    ImageButton mBackButton;

    @Bind(R.id.register_user_name)
    EditText etName;
    @Bind(R.id.rl_user_avatar)
    RelativeLayout rlAvatar;
    @Bind(R.id.img_user_avatar)
    CircleImageView imgAvatar;
    @Bind(R.id.register_user_birthday)
    TextView txtBirthday;
    @Bind(R.id.register_user_hometown)
    TextView txtHometown;
    @Bind(R.id.sexGroup)
    RadioGroup sexGroup;
    @Bind(R.id.rb_boy)
    RadioButton rbBoy;
    @Bind(R.id.rb_girl)
    RadioButton rbGirl;

    @Bind(R.id.date_view)
    DateSelectView dateSelectView;
    @Bind(R.id.area_view)
    AreaSelectView areaSelectView;

    /**
     * bacground is stopped in finish, so every route that leaves the screen through finish also
     * stops it.
     */
    @Bind(R.id.background)
    LoginBackgroundView bacground;
    //---------------------------Model----------------------------
    private HttpRegisterEvent.RequestEvent requestRegisterEvent;
    /**
     * Built in init with album and camera choices, and both choices delegate to userHeadPhotoBean.
     */
    UserHeadBottomDialog userHeadBottomDialog;
    /**
     * Created in init. onActivityResult also forwards picker results to it.
     */
    GetUserHeadPhotoBean userHeadPhotoBean;

    /**
     * Both onBackPressed and the success branch of onEventMainThread end here, so the background
     * is stopped on either exit.
     */
    @Override
    public void finish() {
        super.finish();
        bacground.onStop();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register_input_user_data;
    }

    /**
     * requestRegisterEvent must exist before the listeners are registered, because every callback
     * writes into it. Gender starts at 1, the value onCheckedChanged uses for rb_boy.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        mRegisterHeadNext.setText(R.string.done);
        mRegisterHeadTitle.setText(R.string.your_data);
        mBackButton.setVisibility(View.VISIBLE);
        // The name is capped by TextLengthFilter with a limit of 20.
        etName.setFilters(new InputFilter[]{new TextLengthFilter(20)});
        requestRegisterEvent = new HttpRegisterEvent.RequestEvent();
        requestRegisterEvent.setGender(1);//默认选中男
        sexGroup.setOnCheckedChangeListener(this);
        dateSelectView.setOnDataSelected(this);
        areaSelectView.setOnAreaSelected(this);

        // resultFilePath receives the path of a chosen image. An unreadable file is deleted and
        // the request is left unchanged. For a readable file the path is stored even if decoding
        // returns null, but completeness is re-checked only when a bitmap was decoded.
        userHeadPhotoBean = new GetUserHeadPhotoBean(this) {
            @Override
            public void resultFilePath(String resultFilePath) {
                File file = new File(resultFilePath);
                if (file.canRead()) {
                    Bitmap head = BitmapFactory.decodeFile(resultFilePath);
                    requestRegisterEvent.setHeadFilePath(resultFilePath);
                    imgAvatar.setImageBitmap(head);
                    if (head != null) {
                        checkDataComplete();
                    }
                } else {
                    file.delete();//错误文件删除
                }

            }
        };
        userHeadBottomDialog = new UserHeadBottomDialog(this, new UserHeadBottomDialog.Listener()

        {
            @Override
            public void onAlbum() {
                userHeadPhotoBean.choosePhotoAlbumImage();
            }

            @Override
            public void onCamera() {
                userHeadPhotoBean.takeCameraImage();
            }
        }

        );
    }

    /**
     * Runs on every edit, so the request always holds the current text. Clearing the field stores
     * an empty string, which checkDataComplete treats as missing and which disables Done again.
     */
    @OnTextChanged(value = R.id.register_user_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void text(CharSequence s, int statrt, int count, int after) {
        requestRegisterEvent.setName(s.toString());
        checkDataComplete();
    }

    /**
     * After the default back handling, this explicitly reopens InputUniversityActivity using the
     * reverse slide animations, then calls finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setClass(InputUserDataActivity.this, InputUniversityActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
        finish();
    }

    /**
     * The keyboard is hidden first for every bound click, including the picker openers.
     */
    @OnClick({R.id.register_head_next, R.id.register_head_back, R.id.rl_user_avatar, R.id.register_user_birthday, R.id.register_user_hometown, R.id.ll_out_select})
    void onClick(View v) {
        SoftInputUtil.hideKeyBoard(this);
        switch (v.getId()) {
            case R.id.register_head_back:
                closeSelector();
                onBackPressed();
                break;
            case R.id.register_head_next:
                // Done is normally disabled without an avatar, but this check also blocks the post
                // if the button is somehow clicked while the path is null.
                if (requestRegisterEvent.getHeadFilePath() != null) {//没头像按钮不能点
                    closeSelector();
                    try {
                        // If any of these getUser_2() reads throws, the exception is printed, and
                        // neither the modal nor the post happens. The user stays on the screen
                        // with Done still enabled.
                        requestRegisterEvent.setCode(MainApplication.getUser_2().getCode());
                        requestRegisterEvent.setMobile(MainApplication.getUser_2().getMobile());
                        requestRegisterEvent.setDeviceSerialNo(TordezaDeviceUtil.getMIEI(this));
                        requestRegisterEvent.setUniversityId(MainApplication.getUser_2().getUniversityId());
                        requestRegisterEvent.setAdmissionDate(MainApplication.getUser_2().getAdmissionDate());
                        requestRegisterEvent.setPassword(MainApplication.getUser_2().getPassword());
                        requestRegisterEvent.setSubUnivId(MainApplication.getUser_2().getSubUnivId());
                        // The modal is shown before posting and is dismissed only when a
                        // ResponseEvent arrives in onEventMainThread.
                        ProgressModal.getInstance().show(getWindow(), R.string.input_wait);
                        EventBus.getDefault().post(requestRegisterEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_out_select:
                closeSelector();
                break;
            case R.id.rl_user_avatar:
                closeSelector();
                userHeadBottomDialog.show();
                break;
            case R.id.register_user_birthday:
                dateSelectView.show();
                break;
            case R.id.register_user_hometown:
                areaSelectView.show();
                break;
        }
    }


    /**
     * Dismisses only a picker that reports itself shown, so it can be called whatever state the
     * pickers are in.
     */
    private void closeSelector() {
        if (dateSelectView.isShow()) {
            dateSelectView.dismiss();
        }
        if (areaSelectView.isShow()) {
            areaSelectView.dismiss();
        }
    }


    /**
     * Maps rb_boy to gender 1 and rb_girl to 2, and sets both buttons explicitly. Completeness is
     * not re-checked here because gender always holds a value from init onward.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        closeSelector();
        switch (checkedId) {
            case R.id.rb_boy:
                rbBoy.setChecked(true);
                rbGirl.setChecked(false);
                requestRegisterEvent.setGender(1);
                break;
            case R.id.rb_girl:
                rbGirl.setChecked(true);
                rbBoy.setChecked(false);
                requestRegisterEvent.setGender(2);
                break;
        }
    }

    /**
     * Builds the label as number plus resource suffix for year, month and day. For example 2000,
     * 5, 3 gives "2000", the year string, "5", the month string, "3", then the day string, with no
     * zero padding. The long date goes into the request, where 0 counts as unset.
     */
    @Override
    public void onSelected(int year, int month, int day, long date) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year).append(getString(R.string.year))
                .append(month).append(getString(R.string.month))
                .append(day).append(getString(R.string.day));
        txtBirthday.setText(stringBuffer.toString());
        requestRegisterEvent.setBirthday(date);
        checkDataComplete();
    }

    /**
     * Shows province and city joined with no separator, for example "A" and "B" become "AB".
     * cityId is stored as the birthplace, and 0 counts as unset.
     */
    @Override
    public void onSelected(String province, String city, int cityId) {
        txtHometown.setText(province + city);
        requestRegisterEvent.setBirthplaceId(cityId);
        checkDataComplete();
    }

    /**
     * Checks the fields in order (name non-null and non-empty, birthday non-zero, birthplace
     * non-zero, head path non-null), and the first missing one disables Done. For example, a name
     * "A" with a birthday set but birthplaceId 0 leaves the button disabled.
     */
    @SuppressLint("NewApi")
    private void checkDataComplete() {
        boolean isComplete = true;
        if (requestRegisterEvent.getName() != null && !String.valueOf(requestRegisterEvent.getName()).isEmpty()) {
            if (requestRegisterEvent.getBirthday() == 0) {
                isComplete = false;
            } else {
                if (requestRegisterEvent.getBirthplaceId() == 0) {
                    isComplete = false;
                } else {
                    if (requestRegisterEvent.getHeadFilePath() == null) {
                        isComplete = false;
                    }
                }
            }
        } else {
            isComplete = false;
        }
        if (isComplete) {
            mRegisterHeadNext.setEnabled(true);
        } else {
            mRegisterHeadNext.setEnabled(false);
        }
    }

    /**
     * Runs on the main thread and dismisses the modal for every response. A non-success code only
     * does that, leaving the screen and the filled request in place for another Done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpRegisterEvent.ResponseEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.getCode() == TordezaCode.SUCCESS.code()) {
            try {
                // The DAO lookups take element 0 of each result. An empty result or any other
                // exception is caught and only the analytics event is skipped, while the
                // registration flow below still runs.
                Map<String, String> purchase = new HashMap<>();
                purchase.put("sex", requestRegisterEvent.getGender() == 1 ? "男" : "女");
                purchase.put("grade", requestRegisterEvent.getGender() + "");
                // Only the birthday's year is sent, formatted from the stored millis in the
                // default time zone.
                purchase.put("birth", new SimpleDateFormat("yyyy").format(new Date(requestRegisterEvent.getBirthday())));

                CityInfoEntity birthplaceCity = SetCityInfoDaoImpl.getInstance().
                        searchCityById(requestRegisterEvent.getBirthplaceId()).get(0);
                String cityName = birthplaceCity.getName();
                purchase.put("hometown", cityName);

                SchoolInfoEntity schoolInfo = SetSchoolInfoDaoImpl.getInstance().searchSchoolById(requestRegisterEvent.getUniversityId());
                CityInfoEntity schoolCity = SetCityInfoDaoImpl.getInstance().
                        searchCityById(schoolInfo.getCityId()).get(0);
                ProvinceInfoEntity schoolProvince = SetProvinceInfoDaoImpl.getInstance().
                        searchProvinceById(schoolCity.getProvinceId()).get(0);


                purchase.put("school_province", schoolProvince.getName());
                purchase.put("school_city", schoolCity.getName());
                purchase.put("school_group1", schoolInfo.getName());

                MobclickAgent.onEvent(this, "bs_profile", purchase);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //上传 device_token
            String device_token = UmengRegistrar.getRegistrationId(this);
            // The token is sent together with "false" as a new RequestUplodTokenEvent, without
            // waiting for any reply.
            EventBus.getDefault().post(new RequestUplodTokenEvent(device_token, "false"));
            // The shared user object takes the entered profile values before it is persisted to
            // preferences and the database below.
            MainApplication.getUser_2().setGender(requestRegisterEvent.getGender());
            MainApplication.getUser_2().setName(requestRegisterEvent.getName());
            MainApplication.getUser_2().setBirthday(requestRegisterEvent.getBirthday());
            MainApplication.getUser_2().setBirthplaceId(requestRegisterEvent.getBirthplaceId());

            // getUid() is unboxed with intValue(), so a null uid would throw here and stop the
            // rest of the success path.
            SharePreferenceUtil.getInstence(InputUserDataActivity.this).saveSharedPreferences("USERID", MainApplication.getUser_2().getUid().intValue());
            SharePreferenceUtil.getInstence(InputUserDataActivity.this).saveSharedPreferences("TOKEN", MainApplication.getUser_2().getToken());
            SharePreferenceUtil.getInstence(InputUserDataActivity.this).saveSharedPreferences("SECRET", MainApplication.getUser_2().getSecret());
            // Host and port come from the response data and replace the values held by
            // MainApplication.
            MainApplication.setServerPort(event.getData().getServerPort());
            MainApplication.setServerHost(event.getData().getServerHost());
            //用户信息保存数据库
            try {
                // A failure while saving to the database is swallowed, and navigation still
                // proceeds.
                UserInfoDaoImpl.getInstance().saveOrUpdate(MainApplication.getUser_2());
            } catch (Exception e) {

            }
            // Moves forward using the opposite animation pair from onBackPressed, then finishes
            // this screen.
            Intent intent = new Intent(InputUserDataActivity.this, RegisterUploadAddressActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            finish();
        }
    }

    /**
     * Forwards every activity result to userHeadPhotoBean so that results of pickers it started
     * can reach it. The null check covers results that arrive before init has created the bean.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (userHeadPhotoBean != null) {
            userHeadPhotoBean.onActivityResult(requestCode, resultCode, data);
        }
    }
}
