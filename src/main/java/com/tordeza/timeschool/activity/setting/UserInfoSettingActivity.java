/*
 * Shows and edits the signed-in user's profile. init starts a worker thread that loads the latest
 * stored profile into data and creates an empty saveData, and a Handler then runs initUserInfo on
 * the main thread to fill the labels and hook up the year, date and area selectors. Edits update
 * the label and saveData, and mostly data too; save posts saveData as an update request over
 * EventBus and shows a progress modal that the response subscriber closes. Head photos go through
 * a bottom dialog and GetUserHeadPhotoBean, are posted as upload requests, and a successful upload
 * response reloads the avatar.
 */
package com.tordeza.timeschool.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.AreaSelectView;
import com.tordeza.timeschool.activity.view.DateSelectView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.YearSelectView;
import com.tordeza.timeschool.activity.view.dialog.UserHeadBottomDialog;
import com.tordeza.timeschool.activity.view.dialog.UserSexBottomDialog;
import com.tordeza.timeschool.db.dao.impl.SetCityInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SetProvinceInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.entity.bean.GetUserHeadPhotoBean;
import com.tordeza.timeschool.entity.db.setting.CityInfoEntity;
import com.tordeza.timeschool.entity.db.setting.ProvinceInfoEntity;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.setting.event.HttpUpdateUserInfoEvent;
import com.tordeza.timeschool.manager.setting.event.RequestUserHeadUploadEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseUserHeadUploadEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseUserInfoRefreshEvent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoSettingActivity extends EventActivity {

    @Bind(R.id.userinfo_setting_topico_rel_img)
    ImageView headImage;

    @Bind(R.id.userinfo_setting_edit_name)
    TextView nameText;

    @Bind(R.id.userinfo_setting_text_sex)
    TextView sexText;

    @Bind(R.id.userinfo_setting_text_school)
    TextView schoolText;

    @Bind(R.id.userinfo_setting_text_age)
    TextView ageText;

    @Bind(R.id.userinfo_setting_text_bir)
    TextView birText;

    @Bind(R.id.userinfo_setting_text_tom)
    TextView tomText;

    @Bind(R.id.userinfo_setting_edit_info)
    TextView remakeText;

    @Bind(R.id.yearSelector)
    YearSelectView yearSelectView;


    @Bind(R.id.date_view)
    DateSelectView dateSelectView;

    @Bind(R.id.area_view)
    AreaSelectView areaSelectView;

    /**
     * Created in init with album and camera callbacks that hand off to userHeadPhotoBean.
     */
    UserHeadBottomDialog userHeadBottomDialog;

    /**
     * Request code for the school picker started in schoolOnclick and matched in onActivityResult.
     */
    static final int SETTING_UNIV_RESULT = 1010;

    GetUserHeadPhotoBean userHeadPhotoBean;

    /**
     * Loaded profile; it mirrors most edits so the screen's copy stays current, and saveOnclick
     * compares the new intro against it.
     */
    UserInfoEntity data;

    /**
     * Starts as a new empty entity, so it holds only what this screen sets: gender, admission
     * year, birthday, birthplace, university and sub-university when picked, plus name and intro
     * on save. It is the payload of the update request.
     */
    public UserInfoEntity saveData;

    @OnClick(R.id.userinfo_setting_hand_back)
    void backOnclick() {
        finish();
    }

    @OnClick(R.id.userinfo_setting_hand_save)
    void saveOnclick() {
        // Both entities are set by the worker thread, so a save tapped before loading finishes
        // does nothing.
        if (saveData == null || data == null) {
            return;
        }
        saveData.setName(nameText.getText().toString().trim());
        saveData.setIntro(remakeText.getText().toString().trim());
        // The comparison must run before data is overwritten on the next lines, or it would always
        // see equal values.
        boolean introChanged = !saveData.getIntro().equals(data.getIntro());

        data.setName(nameText.getText().toString().trim());
        data.setIntro(remakeText.getText().toString().trim());
        EventBus.getDefault().post(new HttpUpdateUserInfoEvent.RequestEvent(saveData));

        // umeng事件
        if(introChanged){
            Map<String, String> map_value = new HashMap<String, String>();
            MobclickAgent.onEventValue(this, "bs_change_signature", map_value, 1);
        }

        // The wait modal stays up until the HttpUpdateUserInfoEvent response subscriber closes it.
        ProgressModal.getInstance().postWait(getWindow());
    }

    @OnClick(R.id.userinfo_setting_topico_rel)
    void topHeadOnclick() {
        userHeadBottomDialog.show();
    }

    @OnClick(R.id.userinfo_setting_text_sex)
    void sexOnclick() {
        if (saveData == null) {
            return;
        }
        UserSexBottomDialog dial = new UserSexBottomDialog(this);
        dial.setListener(new UserSexBottomDialog.Listener() {
            @Override
            public void man() {
                // Gender is written to saveData only, so data keeps the loaded value. Codes 1 and
                // 2 match the ones initUserInfo reads.
                saveData.setGender(1);
                sexText.setText("男");
            }

            @Override
            public void woman() {
                saveData.setGender(2);
                sexText.setText("女");
            }
        });
        dial.show();
    }

    @OnClick(R.id.userinfo_setting_text_school)
    void schoolOnclick() {
        Intent intent = new Intent(this, SettingUnivActivity.class);
        // The chosen school is applied in onActivityResult under SETTING_UNIV_RESULT.
        startActivityForResult(intent, SETTING_UNIV_RESULT);
    }

    @OnClick(R.id.userinfo_setting_text_age)
    void ageOnclick() {
        // Each tap toggles the selector; a chosen value reaches the label and entities through the
        // callback set in initUserInfo.
        if (yearSelectView.isShow()) {
            yearSelectView.dismiss();
        } else {
            yearSelectView.show();
        }
    }

    @OnClick(R.id.userinfo_setting_text_bir)
    void birOnclick() {
        if (dateSelectView.isShow()) {
            dateSelectView.dismiss();
        } else {
            dateSelectView.show();
        }
    }

    @OnClick(R.id.userinfo_setting_text_tom)
    void tomOnclick() {
        if (areaSelectView.isShow()) {
            areaSelectView.dismiss();
        } else {
            areaSelectView.show();
        }
    }


    /**
     * Built on the main thread without a looper argument, so it binds to the main looper and
     * initUserInfo runs where views may be touched. It proceeds only when msg.obj matches the
     * marker string the worker sends.
     */
    @SuppressLint("HandlerLeak")
    private Handler serachHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (("").equals(msg.obj.toString())) {
                initUserInfo();
            }

        }
    };

    private class SerachThred extends Thread {
        public void run() {
            // The lookup runs off the main thread, keyed by the application-wide user's uid. data
            // and saveData are both assigned before the message is sent.
            data = ContactsManager.getInstance().findLatestUserInfo(
                    MainApplication.getUser_2().getUid());
            saveData = new UserInfoEntity();
            Message msg = serachHandler.obtainMessage();
            msg.obj = "";
            serachHandler.sendMessage(msg);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_userinfo_setting;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Loading starts first, and the photo helper and dialog below are built while the lookup
        // runs.
        new SerachThred().start();

        userHeadPhotoBean = new GetUserHeadPhotoBean(this) {
            @Override
            public void resultFilePath(String filePath) {
                File f = new File(filePath);
                // A readable file is uploaded after the wait modal is shown; an unreadable one is
                // deleted and nothing is posted.
                if (f.canRead()) {
                    ProgressModal.getInstance().postWait(UserInfoSettingActivity.this.getWindow());
                    EventBus.getDefault().post(new RequestUserHeadUploadEvent(filePath));
                } else {
                    f.delete();
                }
            }
        };

        userHeadBottomDialog = new UserHeadBottomDialog(this, new UserHeadBottomDialog.Listener() {
            @Override
            public void onAlbum() {
                userHeadPhotoBean.choosePhotoAlbumImage();
            }

            @Override
            public void onCamera() {
                userHeadPhotoBean.takeCameraImage();
            }
        });

    }

    /**
     * Fills each label from data, then registers the selector callbacks, so selections update the
     * entities only after this has run.
     */
    public void initUserInfo() {


    /*head*/
        OSSImageDisplayUtil.displayAvatar(
                headImage
                , data.getUid()
                , data.getAvatar(), 100);

    /*name*/
        nameText.setText(data.getName());
    /*sex*/
        if (1 == data.getGender()) {
            sexText.setText("男");
        } else if (2 == data.getGender()) {
            sexText.setText("女");
        } else {
            sexText.setText("未知");
        }
    /*school*/
        try {
            // A failed lookup, or a null result whose getName throws, is printed and leaves the
            // school label unchanged.
            SchoolInfoEntity se = SetSchoolInfoDaoImpl.getInstance().searchSchoolById(data.getUniversityId());
            schoolText.setText(se.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    /*age*/
        ageText.setText(data.getAdmissionDate() + "级");
    /*bir*/
        birText.setText(
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(data.getBirthday())));
    /*tom*/

        try {
            // Only the first matching city is used, and its provinceId selects the province,
            // giving a label of province, a space, then city. A null or empty list leaves the
            // label unchanged; an empty province list throws and is caught.
            List<CityInfoEntity> citys = SetCityInfoDaoImpl.getInstance().searchCityById(
                    data.getBirthplaceId());

            if (citys == null || citys.size() == 0) {
            } else {
                ArrayList<ProvinceInfoEntity> proLis = SetProvinceInfoDaoImpl.getInstance().searchProvinceById(citys.get(0).getProvinceId());
                tomText.setText(proLis.get(0).getName()+" "+citys.get(0).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    /*remake*/
        remakeText.setText(data.getIntro());

        yearSelectView.setOnYearSelected(new YearSelectView.OnYearSelected() {
            @Override
            public void onSelected(int year) {
                ageText.setText(year + "级");

                saveData.setAdmissionDate(year);
                data.setAdmissionDate(year);
            }
        });

        dateSelectView.setOnDataSelected(new DateSelectView.OnDataSelected() {
            @Override
            public void onSelected(int year, int month, int day, long birthday) {
                // The label is built from the parts, while the long birthday from the selector is
                // stored as given.
                birText.setText(year + "-" + month + "-" + day);


                saveData.setBirthday(birthday);
                data.setBirthday(birthday);
            }
        });

        areaSelectView.setOnAreaSelected(new AreaSelectView.OnAreaSelected() {
            @Override
            public void onSelected(String province, String city, int cityId) {
                tomText.setText(province+" "+city);

                // Only the city id is stored; the province and city names are for display.
                saveData.setBirthplaceId(cityId);

                data.setBirthplaceId(cityId);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo helper is asked first, and the school result is handled only when it reports
        // the request as not its own.
        if (!userHeadPhotoBean.onActivityResult(requestCode, resultCode, data)) {
            switch (requestCode) {
                // resultCode is not checked. The school is read back from the application-wide
                // user's university id, not from the returned Intent.
                case SETTING_UNIV_RESULT:
                    try {
                        SchoolInfoEntity en = SetSchoolInfoDaoImpl.getInstance().
                                findById(MainApplication.getUser_2().getUniversityId());
                        schoolText.setText(en.getName());
                        saveData.setUniversityId(en.getId());
                        saveData.setSubUnivId(MainApplication.getUser_2().getSubUnivId());

                        // The parameter named data shadows the field, so the profile field is
                        // reached through this.data.
                        this.data.setUniversityId(en.getId());
                        this.data.setSubUnivId(MainApplication.getUser_2().getSubUnivId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUserHeadUploadEvent response) {
        ProgressModal.getInstance().dismiss();
        // Codes 0, 1 and 2 each show a toast, and 1 also reloads the avatar from the
        // application-wide user. Any other code only closes the modal.
        if (0 == response.getCode()) {
            Toast.makeText(this, "图片选择异常", Toast.LENGTH_SHORT).show();
        } else if (1 == response.getCode()) {
            Toast.makeText(this, "图像修改成功", Toast.LENGTH_SHORT).show();
            OSSImageDisplayUtil.displayAvatar(headImage, MainApplication.getUser_2().getUid(), MainApplication.getUser_2().getAvatar(), 100);
        } else if (2 == response.getCode()) {
            Toast.makeText(this, "图像修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpUpdateUserInfoEvent.ResponseEvent response) {
        // The modal closes on any response. Only success shows a toast and posts a refresh event
        // carrying the entity from the response.
        ProgressModal.getInstance().dismiss();
        if (response.isSuccess()) {
            Toast.makeText(this, "用户信息修改成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new ResponseUserInfoRefreshEvent(response.getUserInfoEntity()));
        }
    }
}
