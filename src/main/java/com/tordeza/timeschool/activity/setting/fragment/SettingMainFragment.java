/*
 * Drives the settings screen: it shows the current user's profile summary, opens the related
 * setting activities, and keeps the vibration, voice and activity-news switches in step with a
 * per-user settings table and with server requests sent over EventBus. init loads the cached user
 * profile into MainApplication.getUser_2(), fills the header, reads the switch states from the
 * SettingsEntity.Names constants and then attaches change listeners. Those listeners update the
 * same Names constants and persist them through getSettings and saveSettings. The voice and
 * vibration switches also recompute a combined quiet flag, while the activity switch is persisted
 * only after the server reply arrives in onEventMainThread.
 */
package com.tordeza.timeschool.activity.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.contact.BlackListActivity;
import com.tordeza.timeschool.activity.setting.AccountAndSafetyActivity;
import com.tordeza.timeschool.activity.setting.ApplyPioneerActivity;
import com.tordeza.timeschool.activity.setting.GrowthFansActivity;
import com.tordeza.timeschool.activity.setting.UserInfoLablesActivity;
import com.tordeza.timeschool.activity.setting.UserInfoSettingActivity;
import com.tordeza.timeschool.activity.view.WiperSwitchView;
import com.tordeza.timeschool.activity.view.dialog.ShareTimeSchoolBottomDialog;
import com.tordeza.timeschool.activity.view.dialog.TimeSchoolLogoutDailog;
import com.tordeza.timeschool.db.dao.impl.SettingsDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.entity.db.setting.SettingsEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.ChogiceUmEvent;
import com.tordeza.timeschool.manager.party.event.RequestSettingActivityNotifyEvent;
import com.tordeza.timeschool.manager.party.event.ResponseSettingActivityNotifyEvent;
import com.tordeza.timeschool.manager.setting.event.RequestHttpSetNotifyEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseHttpSetNotifyEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseUserInfoRefreshEvent;
import com.tordeza.timeschool.manager.user.event.RequestRefreshMineInfoEvent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingMainFragment extends EventFragment {

    /**
     * Assigned in init; the power-logo click and the switch listeners depend on it, so they must
     * not run before init.
     */
    Context mContext;

    @OnClick(R.id.settings_powerlogo)
    void onSettingsPowerLogo() {
        // The animation is loaded on the first click only and then reused for every later click.
        if(powerLogoAnimation == null) {
            powerLogoAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_power_logo);
        }
        settingsPowerLogo.startAnimation(powerLogoAnimation);

        MainApplication.getInstance().notificationRaw();
    }

    @OnClick(R.id.settings_label)
    void onSettingsLabel() {
        Intent intent = new Intent(getActivity(), UserInfoLablesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settings_user_info_btn)
    void settingsUserInfo() {
        Intent intent = new Intent(getActivity(), UserInfoSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settings_account_password)
    void settingsAccountPassword() {
        Intent intent = new Intent(getActivity(), AccountAndSafetyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settings_share)
    void settingsShare() {
        ShareTimeSchoolBottomDialog dialog = new ShareTimeSchoolBottomDialog(getActivity());
        dialog.show();
    }

    @OnClick(R.id.settings_score)
    void settingsScore() {

    }

    @OnClick(R.id.settings_voice)
    void settingsVoice() {

    }

    @OnClick(R.id.back_btn)
    void onBackBtn() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.settings_black_list)
    void settingsBlackList() {
        Intent intent = new Intent(getActivity(), BlackListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settings_logout)
    void settingsLogout() {
        new TimeSchoolLogoutDailog(getActivity(), getActivity().getWindow()).show();
    }

    @Bind(R.id.settings_head)
    ImageView settingsHead;
    @Bind(R.id.settings_user_name)
    TextView settingsUserName;
    @Bind(R.id.settings_user_intro)
    TextView settingsUserIntro;
    @Bind(R.id.settings_user_number)
    TextView settingsUserNumber;

    @Bind(R.id.settings_fans)
    View settingsFansContent;
    @OnClick(R.id.settings_fans)
    void settingsFansClick() {
        Intent intent = new Intent(getActivity(), GrowthFansActivity.class);
        startActivity(intent);
    }

    @Bind(R.id.settings_dr)
    View settingsDrContent;
    @OnClick(R.id.settings_dr)
    void settingsDr() {
        Intent intent = new Intent(getActivity(), ApplyPioneerActivity.class);
        startActivity(intent);
    }
    @Bind(R.id.settings_label)
    View settingsLabelContent;


    @Bind(R.id.settings_powerlogo)
    ImageView settingsPowerLogo;
    /**
     * Remains null until the first power-logo click.
     */
    Animation powerLogoAnimation;

    @Override
    protected int getLayout() {
        return R.layout.fragment_settings_main;
    }

    @Bind(R.id.settings_dr_text)
    TextView settingsDrText;

    /**
     * This single instance is shared by all three switches in init; each of its callbacks has an
     * empty body.
     */
    WiperSwitchView.TouchListener switchOnTouchListener = new WiperSwitchView.TouchListener() {
        @Override
        public void actionDown() {

        }

        @Override
        public void actionUp() {

        }

        @Override
        public void actionMove() {

        }
    };

    @Bind(R.id.settings_vibration_switch)
    WiperSwitchView vibrationSwitchView;
    @Bind(R.id.settings_voice_switch)
    WiperSwitchView voiceSwitchView;
    @Bind(R.id.settings_news_activity_switch)
    WiperSwitchView activitySwitchView;

    /**
     * Looks up the row for the current user's uid and the given name. If there is none, it inserts
     * a row with value off and calls itself again so the caller gets the stored row. Any exception
     * is printed and null is returned.
     */
    public SettingsEntity getSettings(SettingsEntity.Names names) {
        SettingsEntity settings = null;
        try {
            SettingsEntity findSettings = new SettingsEntity(MainApplication.getUser_2().getUid(), names);
            settings = SettingsDaoImpl.getInstance().findListByUIdAndName(findSettings);
            if(settings == null) {
                settings = new SettingsEntity();
                settings.setName(names);
                settings.setUid(MainApplication.getUser_2().getUid());
                settings.setValue(SettingsEntity.Values.off);
                SettingsDaoImpl.getInstance().insert(settings);
                // On the second pass the row just inserted is found, so the recursion ends after
                // one extra level.
                settings = getSettings(names);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return settings;
    }

    /**
     * Only the value is copied from the argument; the row itself comes from getSettings, so it
     * carries the stored uid. If getSettings returns null, setValue throws and the catch below
     * swallows the error, so nothing is saved.
     */
    public void saveSettings(SettingsEntity settings) {
        try {
            SettingsEntity settingsEntity = getSettings(settings.getName());
            settingsEntity.setValue(settings.getValue());
            SettingsDaoImpl.getInstance().update(settingsEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        try {
            // Copies the locally stored profile into the shared in-memory user. If no row exists,
            // a refresh is requested, and the header below shows whatever the in-memory user
            // already holds.
            UserInfoEntity userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(MainApplication.getUser_2().getUid());
            if(userInfoEntity != null) {
                MainApplication.getUser_2().setAvatar(userInfoEntity.getAvatar());
                MainApplication.getUser_2().setTitle(userInfoEntity.getTitle());
                MainApplication.getUser_2().setIntro(userInfoEntity.getIntro());
                MainApplication.getUser_2().setLevel(userInfoEntity.getLevel());
                MainApplication.getUser_2().setBirthday(userInfoEntity.getBirthday());
                MainApplication.getUser_2().setName(userInfoEntity.getName());
                MainApplication.getUser_2().setBirthplaceId(userInfoEntity.getBirthplaceId());
                MainApplication.getUser_2().setCover(userInfoEntity.getCover());
                MainApplication.getUser_2().setBirthday(userInfoEntity.getBirthday());
            } else {
                EventBus.getDefault().post(new RequestRefreshMineInfoEvent());
            }
        } catch (Exception e) {

        }
        initUserInfo();

        mContext = getActivity();
        vibrationSwitchView.setTouchListener(switchOnTouchListener);
        voiceSwitchView.setTouchListener(switchOnTouchListener);
        activitySwitchView.setTouchListener(switchOnTouchListener);

        // The initial states come from the static Names values, not from the database, and are set
        // before the change listeners are attached further down.
        if(SettingsEntity.Names.voice.getValue() == SettingsEntity.Values.off) {
            voiceSwitchView.setChecked(false);
        } else {
            voiceSwitchView.setChecked(true);
        }

        if(SettingsEntity.Names.vibration.getValue() == SettingsEntity.Values.off) {
            vibrationSwitchView.setChecked(false);
        } else {
            vibrationSwitchView.setChecked(true);
        }

        if(SettingsEntity.Names.activityNews.getValue() == SettingsEntity.Values.off) {
            activitySwitchView.setChecked(false);
        } else {
            activitySwitchView.setChecked(true);
        }

        vibrationSwitchView.setOnChangedListener(new WiperSwitchView.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitchView wiperSwitch, boolean checkState) {
                final SettingsEntity settings = new SettingsEntity();
                settings.setName(SettingsEntity.Names.vibration);
                // The new state is reported as the text "true" or "false".
                ChogiceUmEvent.Settings.switchVibrator.onEvent(mContext, checkState + "");
                if (checkState == true) {
                    //切换后的状态是“开”
                    settings.setValue(SettingsEntity.Values.on);
                } else {
                    //切换后的状态是“关”
                    settings.setValue(SettingsEntity.Values.off);
                }
                // The static Names value is updated before saving because changQuite reads it
                // right after; saving first would not change what changQuite sees.
                SettingsEntity.Names.vibration.setValue(settings.getValue());
                SettingMainFragment.this.saveSettings(settings);
                // This runs after every vibration toggle, so the quiet request is sent even when
                // voice stays unchanged.
                changQuite();
            }
        });

        voiceSwitchView.setOnChangedListener(new WiperSwitchView.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitchView wiperSwitch, boolean checkState) {
                final SettingsEntity settings = new SettingsEntity();
                settings.setName(SettingsEntity.Names.voice);
                ChogiceUmEvent.Settings.switchVoice.onEvent(mContext, checkState + "");
                if (checkState == true) {
                    //切换后的状态是“开”
                    settings.setValue(SettingsEntity.Values.on);
                } else {
                    //切换后的状态是“关”
                    settings.setValue(SettingsEntity.Values.off);
                }
                SettingsEntity.Names.voice.setValue(settings.getValue());
                SettingMainFragment.this.saveSettings(settings);
                changQuite();
            }
        });

        activitySwitchView.setOnChangedListener(new WiperSwitchView.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitchView wiperSwitch, boolean checkState) {
                // Nothing is stored here; the new state is persisted only when
                // ResponseSettingActivityNotifyEvent arrives.
                EventBus.getDefault().post(new RequestSettingActivityNotifyEvent(checkState));
            }
        });
    }

    /**
     * Posts myQuiet off only when voice and vibration are both off, and on otherwise. For example,
     * voice off with vibration on posts on.
     */
    public void changQuite() {
        if (SettingsEntity.Names.voice.getValue() == SettingsEntity.Values.off && SettingsEntity.Names.vibration.getValue() == SettingsEntity.Values.off) {
            EventBus.getDefault().post(new RequestHttpSetNotifyEvent(NewsMessageHint.MessageType.myQuiet, NewsMessageHint.Values.off));
        } else {
            EventBus.getDefault().post(new RequestHttpSetNotifyEvent(NewsMessageHint.MessageType.myQuiet, NewsMessageHint.Values.on));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the header each time the fragment is shown again, because the profile may have
        // been edited in another screen.
        if(!hidden) {
            initUserInfo();
        }
    }

    /**
     * On success the switch's current state is stored. On failure the switch is flipped back and
     * the reverted value is stored. For example, if the user turns the switch on and the request
     * fails, the switch is set to false and off is saved for activityNews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseSettingActivityNotifyEvent request) {
        final SettingsEntity settings = new SettingsEntity();
        settings.setName(SettingsEntity.Names.activityNews);
        if(request.getCode() == TordezaCode.SUCCESS.code()) {
            // Reads the switch itself rather than the state sent in the request, so it relies on
            // the switch not having changed in the meantime.
            settings.setValue(activitySwitchView.isChecked() ? SettingsEntity.Values.on : SettingsEntity.Values.off);
        } else {
            ToastUtil.show(getActivity(), "设置失败！");
            if(activitySwitchView.isChecked()) {
                settings.setValue(SettingsEntity.Values.off);
                activitySwitchView.setChecked(false);
            } else {
                settings.setValue(SettingsEntity.Values.on);
                activitySwitchView.setChecked(true);
            }
        }
        SettingsEntity.Names.activityNews.setValue(settings.getValue());
        saveSettings(settings);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUserInfoRefreshEvent request) {
        // Triggered by a refreshed profile, so the header can reflect data that arrived after init
        // ran.
        initUserInfo();
    }

    public void initUserInfo() {

        // The label entry is hidden first, and only the pt branch shows it again; every other
        // level keeps it hidden.
        settingsLabelContent.setVisibility(View.GONE);
        // qy hides both the fans and pioneer entries. dr and rz only change the pioneer text and
        // leave visibility as it was. pt shows the pioneer and label entries and hides fans. Any
        // other level changes only the label entry.
        if (MainApplication.getUser_2().getLevel() == UserInfoEntity.Level.qy.tag) {
            settingsFansContent.setVisibility(View.GONE);
            settingsDrContent.setVisibility(View.GONE);
        } else if(MainApplication.getUser_2().getLevel() == UserInfoEntity.Level.dr.tag || MainApplication.getUser_2().getLevel() == UserInfoEntity.Level.rz.tag) {
            settingsDrText.setText(R.string.settings_update_pioneer);
        } else if(MainApplication.getUser_2().getLevel() == UserInfoEntity.Level.pt.tag) {
            settingsDrText.setText(R.string.settings_apply_pioneer);
            settingsFansContent.setVisibility(View.GONE);
            settingsDrContent.setVisibility(View.VISIBLE);
            settingsLabelContent.setVisibility(View.VISIBLE);
        }

        // A null or empty intro leaves the text view as it was, so text set earlier or in the
        // layout stays visible.
        if(MainApplication.getUser_2().getIntro() != null && !"".equals(MainApplication.getUser_2().getIntro())) {
            settingsUserIntro.setText(MainApplication.getUser_2().getIntro());
        }
        settingsUserName.setText(MainApplication.getUser_2().getName());
        settingsUserNumber.setText(MainApplication.getUser_2().getAccount());
        // The uid is passed along with the avatar value, so the image is looked up per user.
        OSSImageDisplayUtil.displayAvatar(settingsHead, MainApplication.getUser_2().getUid(), MainApplication.getUser_2().getAvatar(), 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpSetNotifyEvent request) {
        if(request.isSuccess() && request.getMessageType() == NewsMessageHint.MessageType.myQuiet) {
            if (request.getValue() == NewsMessageHint.Values.on) {
            } else if(request.getValue() == NewsMessageHint.Values.off) {
            }
        }
    }
}
