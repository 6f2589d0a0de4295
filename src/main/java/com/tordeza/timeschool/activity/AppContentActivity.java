/*
 * init links each TordezaAppModels value to its bound tab view and takes back fragments the system
 * restored under the model's name. It then picks the starting tab from the TordezaLogin extra or
 * MainApplication.TORDEZA_LOGIN and starts the AMap location client. showMenu is the one path for
 * switching tabs: one transaction adds or shows the chosen fragment, hides the others, and then
 * refreshes that tab's unread badge from UserAppUnreadDaoImpl. Badges are also refreshed for every
 * model in onResume, and for one model on each RequestAddAppContentMenuUnreadEvent. The static
 * instance and the location values are read by other code through the static getters.
 */
package com.tordeza.timeschool.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.community.CommunityMainFragment;
import com.tordeza.timeschool.activity.contact.fragment.ContactsAndMessageFragment;
import com.tordeza.timeschool.activity.iparty.fragment.UserActivityHomeFragment;
import com.tordeza.timeschool.activity.match.MatchContentFragment;
import com.tordeza.timeschool.activity.party.fragment.ActivityListByUnivFragment;
import com.tordeza.timeschool.activity.view.menu.ViewAppContentMenuItem;
import com.tordeza.timeschool.db.dao.impl.UserAppUnreadDaoImpl;
import com.tordeza.timeschool.entity.db.user.UserAppUnreadEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.enums.TordezaLogin;
import com.tordeza.timeschool.manager.init.event.RequestPostLocalhostEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestAddAppContentMenuUnreadEvent;
import com.tordeza.timeschool.utils.LogUtil;

import java.util.EnumMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: five menu tabs (TordezaAppModels), each showing its fragment in one frame.
 * A fragment is added the first time its tab opens and afterwards only shown or hidden, so the
 * fragments get onHiddenChanged. It also holds the device's location fix for the rest of the app.
 */
public class AppContentActivity extends EventActivity {

    /**
     * Set in init and cleared in onDestroy only if it still points to the same activity, so a
     * newer instance is never cleared by an older one's destroy.
     */
    private static AppContentActivity sInstance;
    /**
     * Null until the first successful fix. The three location values are not cleared in onDestroy,
     * so they keep the last fix after the screen is gone.
     */
    private static Double geoLat;
    private static Double geoLng;
    private static String cityCode;

    /**
     * The main screen while it exists, otherwise null.
     */
    public static AppContentActivity getInstances() {
        return sInstance;
    }

    public static Double getGeoLat() {
        return geoLat;
    }

    public static Double getGeoLng() {
        return geoLng;
    }

    public static String getCityCode() {
        return cityCode;
    }

    @Bind(R.id.app_content_menu_activity)
    ViewAppContentMenuItem menuActivity;
    @Bind(R.id.app_content_menu_community)
    ViewAppContentMenuItem menuCommunity;
    @Bind(R.id.app_content_menu_my)
    ViewAppContentMenuItem menuMy;
    @Bind(R.id.app_content_menu_playmate)
    ViewAppContentMenuItem menuPlaymate;
    @Bind(R.id.app_content_menu_match)
    ViewAppContentMenuItem menuMatch;

    /**
     * init puts one entry in menus for each of the five tabs, and the loops over
     * TordezaAppModels.values() need an entry for every model. fragments holds only the tabs
     * opened so far or restored.
     */
    private final Map<TordezaAppModels, ViewAppContentMenuItem> menus = new EnumMap<>(TordezaAppModels.class);
    private final Map<TordezaAppModels, Fragment> fragments = new EnumMap<>(TordezaAppModels.class);
    /**
     * Kept so onDestroy can stop and release it; null before startLocation and after onDestroy.
     */
    private AMapLocationClient locationClient;

    @Override
    public int getLayout() {
        return R.layout.activity_app_content;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        sInstance = this;
        menus.put(TordezaAppModels.activityMenu, menuActivity);
        menus.put(TordezaAppModels.communityMenu, menuCommunity);
        menus.put(TordezaAppModels.myMenu, menuMy);
        menus.put(TordezaAppModels.playmateMenu, menuPlaymate);
        menus.put(TordezaAppModels.matchMenu, menuMatch);
        // Each listener captures its own final loop variable, so every tab opens its own model.
        for (final TordezaAppModels model : TordezaAppModels.values()) {
            menus.get(model).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(model);
                }
            });
            // Fragments the system restored keep their tags.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(model.name());
            if (restored != null) {
                fragments.put(model, restored);
            }
        }

        // A notification click or a login names the tab in the TordezaLogin extra, or in
        // MainApplication.TORDEZA_LOGIN when it started the main screen directly.
        TordezaLogin login = (TordezaLogin) getIntent().getSerializableExtra(TordezaLogin.key);
        if (login == null) {
            login = MainApplication.TORDEZA_LOGIN;
        }
        if (login == TordezaLogin.NEWS_CONTACTS_MESSAGE) {
            showMenu(TordezaAppModels.playmateMenu);
        } else if (login == TordezaLogin.NEWS_TIME_LINE_MESSAGE) {
            showMenu(TordezaAppModels.communityMenu);
        } else {
            showMenu(TordezaAppModels.activityMenu);
        }
        // The two notification targets apply only once. Resetting TORDEZA_LOGIN to AUTO_LOGIN
        // makes a later start without an extra fall to the else branch, which opens the activity
        // tab.
        if (login == TordezaLogin.NEWS_CONTACTS_MESSAGE || login == TordezaLogin.NEWS_TIME_LINE_MESSAGE) {
            MainApplication.TORDEZA_LOGIN = TordezaLogin.AUTO_LOGIN;
        }

        startLocation();
    }

    /**
     * Opens the party tab (ChatListFragment calls this for a party notice with several unread).
     */
    public void onMenuActivityClick() {
        showMenu(TordezaAppModels.activityMenu);
    }

    /**
     * Every call commits one transaction. Example: going from activity to playmate when only the
     * activity fragment exists adds a ContactsAndMessageFragment tagged "playmateMenu" and hides
     * ActivityListByUnivFragment. Tabs never opened have no fragment to hide. Calling it again for
     * the tab already shown just shows it again and resets all tab states.
     */
    private void showMenu(TordezaAppModels model) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (TordezaAppModels m : TordezaAppModels.values()) {
            Fragment fragment = fragments.get(m);
            if (m == model) {
                if (fragment == null) {
                    fragment = newFragment(m);
                    fragments.put(m, fragment);
                    transaction.add(R.id.app_content_frame, fragment, m.name());
                } else {
                    transaction.show(fragment);
                }
                menus.get(m).setOn();
            } else {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
                menus.get(m).setOff();
            }
        }
        transaction.commit();
        // cleanUnread runs before refreshUnread, so the badge below reads the count that is stored
        // after the clean.
        if (model == TordezaAppModels.playmateMenu) {
            // The chat list shows each conversation's unread count, so opening it reads them all.
            UserAppUnreadDaoImpl.getInstance().cleanUnread(MainApplication.getUser_2().getUid(), model);
        }
        refreshUnread(model);
    }

    /**
     * Any model not listed, as well as activityMenu, gets ActivityListByUnivFragment.
     */
    private Fragment newFragment(TordezaAppModels model) {
        switch (model) {
            case communityMenu:
                return new CommunityMainFragment();
            case myMenu:
                return new UserActivityHomeFragment();
            case playmateMenu:
                return new ContactsAndMessageFragment();
            case matchMenu:
                return new MatchContentFragment();
            case activityMenu:
            default:
                return new ActivityListByUnivFragment();
        }
    }

    /**
     * Shows the model's unread count (kept by MainApplication) on its tab.
     */
    private void refreshUnread(TordezaAppModels model) {
        UserAppUnreadEntity unread = UserAppUnreadDaoImpl.getInstance()
                .findByUIdAndModel(MainApplication.getUser_2().getUid(), model);
        // A model with no stored row shows 0.
        menus.get(model).setUnread(unread == null ? 0 : unread.getUnreadNum());
    }

    /**
     * Refreshes every badge, not only the current tab's, because counts can change while another
     * screen is on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        for (TordezaAppModels model : TordezaAppModels.values()) {
            refreshUnread(model);
        }
    }

    /**
     * MainApplication, registered first, has already added one to the stored count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestAddAppContentMenuUnreadEvent event) {
        refreshUnread(event.getModelTag());
    }

    /**
     * Any exception is logged and swallowed, so the screen works without a fix and getGeoLat stays
     * null.
     */
    private void startLocation() {
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A fix with a non-zero error code is ignored, so the previous values are
                    // kept.
                    if (location != null && location.getErrorCode() == 0) {
                        geoLat = location.getLatitude();
                        geoLng = location.getLongitude();
                        cityCode = location.getCityCode();
                        // The server is told the position once per process (POST /func/location).
                        if (!MainApplication.isUploadLocation()) {
                            EventBus.getDefault().post(new RequestPostLocalhostEvent(geoLat, geoLng));
                        }
                    }
                }
            });
            locationClient.startLocation();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    protected void onDestroy() {
        // The location client is released before super.onDestroy, where EventActivity unregisters
        // from EventBus.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
