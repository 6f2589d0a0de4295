/*
 * Builds a party room from form input, either to create it on the server or to hand an edited copy
 * back to the screen that opened this one. When the ACTIVITY_ROOM extra holds a room, init fills
 * the form from it and switches to edit mode. Type, people limit and start and end times come from
 * lazily built dialogs. The address comes from ActivityCreateAddressActivity through
 * onActivityResult, which moves a map marker. saveBtnOnClick checks the form, then either returns
 * the entity as the result or posts RequestCreatePartyRoomEvent and waits for
 * ResponseCreatePartyRoomEvent.
 */
package com.tordeza.timeschool.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.party.view.ActivityCreatePartyChooseNumberDialog;
import com.tordeza.timeschool.activity.party.view.ActivityCreatePartyChooseStartAndEndTimeDialog;
import com.tordeza.timeschool.activity.party.view.ActivityCreatePartyChooseTypeDialog;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.WiperSwitchView;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.manager.party.event.HttpPartyListEvent;
import com.tordeza.timeschool.manager.party.event.RequestCreatePartyRoomEvent;
import com.tordeza.timeschool.manager.party.event.ResponseCreatePartyRoomEvent;
import com.tordeza.timeschool.utils.AMapUtil;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCreateRoomActivity extends EventActivity {


    @Bind(R.id.save_btn)
    TextView saveBtn;

    @OnClick(R.id.back_btn)
    void onBackBtn(View view) {
        finish();
    }

    @OnClick(R.id.save_btn)
    void saveBtnOnClick() {
        // f starts true and turns false on the first empty field. Every failed check leads to the
        // same hint toast.
        boolean f = true;
        if ("".equals("" + partyTitleEditText.getText())) {
            f = false;
        } else if ("".equals("" + partyAddressText.getText())) {
            f = false;
        } else if ("".equals("" + partyNumberText.getText())) {
            f = false;
        } else if ("".equals("" + partyStartTimeText.getText())) {
            f = false;
        } else if ("".equals("" + partyEndTimeText.getText())) {
            f = false;
        }else if ("".equals("" + partyTypeText.getText())) {
            f = false;
        }

        // the people limit must be a number
        try {
            // This requires a whole integer: "12" passes, while "12.5" or "abc" sets f to false
            // even though the text is not empty.
            Integer.parseInt("" + partyNumberText.getText());
        } catch (Exception e) {
            f = false;
        }

        // The missing-location case is checked before f, so it wins even when other fields are
        // also empty. regeoMarker exists only once createMap has run, which happens only when
        // setMap gets a usable location.
        if (regeoMarker == null) {
            Toast.makeText(this, "请选择位置信息！", Toast.LENGTH_LONG).show();
        } else if (f) {
            PartyRoomEntity entity = new PartyRoomEntity();
            entity.setCreater(MainApplication.getUser_2().getUid());
            entity.setActivityName("" + partyTitleEditText.getText());
            entity.setNote("" + partyNoticeEditText.getText());
            entity.setApply(isApply);
            entity.setTypeId(typeId);
            // The text already passed the same parse above, so this catch does not fire for input
            // that got this far.
            try {
                entity.setPeopleLimit(Integer.parseInt("" + partyNumberText.getText()));
            } catch (Exception e) {
            }
            entity.setAddress("" + partyAddressText.getText());
            // If a setter throws, the error is swallowed and the entity keeps its default times.
            try {
                entity.setBeginTime(partyStartTime);
                entity.setEndTime(partyEndTime);
            } catch (Exception e) {
            }
            // The coordinates come from the marker that setMap last moved, not from a separate
            // field.
            entity.setLatitude(regeoMarker.getPosition().latitude);
            entity.setLongitude(regeoMarker.getPosition().longitude);

            // Edit mode returns the newly built entity to the caller and makes no network request.
            if (partyRoomEntity != null) {
                Intent intent = new Intent();
                intent.putExtra(ACTIVITY_ROOM, entity);
                setResult(RESULT_OK, intent);
                Toast.makeText(this, R.string.activity_high_settings_ok, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The wait modal stays up until onEventMainThread dismisses it.
                ProgressModal.getInstance().postWait(getWindow());
                EventBus.getDefault().post(new RequestCreatePartyRoomEvent(entity));
            }
        } else {
            Toast.makeText(this, R.string.party_create_room_one_hint, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The same key is used to read the incoming room in init and to return the edited room in
     * saveBtnOnClick.
     */
    public static String ACTIVITY_ROOM = "ACTIVITY_ROOM";
    @Bind(R.id.party_title_editText)
    EditText partyTitleEditText;
    @Bind(R.id.party_type_text)
    TextView partyTypeText;
    @Bind(R.id.party_number_text)
    TextView partyNumberText;
    @Bind(R.id.party_start_time_text)
    TextView partyStartTimeText;
    @Bind(R.id.party_end_time_text)
    TextView partyEndTimeText;

    ActivityCreatePartyChooseTypeDialog createPartyChooseTypeDialog;

    @OnClick(R.id.party_type_btn)
    void onPartyTypeBtnOnClick() {
        // The dialog is built on first use and then reused. Its callback sets both the visible
        // label and typeId, which save sends.
        if (createPartyChooseTypeDialog == null) {
            createPartyChooseTypeDialog = new ActivityCreatePartyChooseTypeDialog(ActivityCreateRoomActivity.this, new ActivityCreatePartyChooseTypeDialog.Listener() {
                @Override
                public void onSelected(String typeStr, int type) {
                    partyTypeText.setText(typeStr);
                    typeId = type;
                }
            });
        }
        createPartyChooseTypeDialog.show();
    }

    ActivityCreatePartyChooseNumberDialog createPartyChooseNumberDialog;

    @OnClick(R.id.party_number_btn)
    void onPartyNumberBtnClick() {
        if (createPartyChooseNumberDialog == null) {
            createPartyChooseNumberDialog = new ActivityCreatePartyChooseNumberDialog(ActivityCreateRoomActivity.this, new ActivityCreatePartyChooseNumberDialog.Listener() {
                @Override
                public void onSelected(int num) {
                    // The count is stored only as text, and save parses it back into an integer.
                    partyNumberText.setText("" + num);
                }
            });
        }
        createPartyChooseNumberDialog.show();
    }

    ActivityCreatePartyChooseStartAndEndTimeDialog chooseStartTimeDialog;

    @OnClick(R.id.party_start_time_btn)
    void onPartyStartTimeBtnClick() {
        if (chooseStartTimeDialog == null) {
            chooseStartTimeDialog = new ActivityCreatePartyChooseStartAndEndTimeDialog(ActivityCreateRoomActivity.this, new ActivityCreatePartyChooseStartAndEndTimeDialog.Listener() {
                @Override
                public void onSelected(int year, int month, int day, int hours, int minute, long time, String strTime) {
                    setStartTime(time);
                }
            });
        }
        // The earliest allowed start is recomputed on every open as now plus 30 × 60 × 1000 =
        // 1,800,000 ms, that is, 30 minutes ahead.
        Date date = new Date();
        date.setTime(date.getTime() + 30 * 60 * 1000);
        chooseStartTimeDialog.setLimitDate(date);
        chooseStartTimeDialog.setToastStr(R.string.party_create_start_time_error);
        chooseStartTimeDialog.show();
    }

    /**
     * Shows month, day and 24-hour time with no year, so only the Long fields keep the full
     * instant.
     */
    SimpleDateFormat dateFormatOne = new SimpleDateFormat("MM-dd HH:mm");

    private void setEndTime(Long time) {
        partyEndTimeText.setText(dateFormatOne.format(new Date(time)));
        partyEndTime = time;
    }

    /**
     * Changing the start clears any end text already shown, so the user has to pick the end again
     * against the new start. partyEndTime itself keeps its old value, but save still refuses while
     * the end text is empty.
     */
    private void setStartTime(Long time) {
        startDate = new Date(time);
        partyStartTimeText.setText(dateFormatOne.format(startDate));
        partyStartTime = time;
        // When no end is shown there is nothing to clear.
        if (partyEndTimeText.getText() == null || "".equals("" + partyEndTimeText.getText())) {

        } else {
            partyEndTimeText.setText(null);
            partyEndTimeText.setHint(getResources().getString(R.string.party_end_time_text));
        }
    }

    @OnClick(R.id.party_end_time_btn)
    void onPartyEndTimeBtnClick() {
        if (chooseEndTimeDialog == null) {
            chooseEndTimeDialog = new ActivityCreatePartyChooseStartAndEndTimeDialog(ActivityCreateRoomActivity.this, new ActivityCreatePartyChooseStartAndEndTimeDialog.Listener() {
                @Override
                public void onSelected(int year, int month, int day, int hours, int minute, long time, String strTime) {
                    // Does the same as setEndTime, setting both the label and partyEndTime.
                    partyEndTimeText.setText(dateFormatOne.format(new Date(time)));
                    partyEndTime = time;
                }
            });
        }
        // startDate is set when the screen is created and only ever replaced, so this branch
        // always runs. Before any start is picked, the window is based on that creation time.
        if (startDate != null) {
            Date date = new Date();
            // The earliest end is one minute (60,000 ms) after the start.
            date.setTime(startDate.getTime() + 60 * 1000);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(startDate.getTime()));
            // The latest end is nine calendar days after the start, and Calendar carries the count
            // over month and year ends.
            calendar.add(Calendar.DAY_OF_MONTH, 9);

            chooseEndTimeDialog.setStartTimeAndEndTime(date.getTime(), calendar.getTimeInMillis());
            chooseEndTimeDialog.setLimitDate(date);
            chooseEndTimeDialog.setToastStr(R.string.party_create_end_time_error);
        }
        chooseEndTimeDialog.show();
    }

    ActivityCreatePartyChooseStartAndEndTimeDialog chooseEndTimeDialog;

    @Bind(R.id.party_address_map)
    ImageView partyAddressMap;
    @Bind(R.id.party_address_hint)
    TextView partyAddressHint;

    /**
     * Request code that onActivityResult matches to recognise the address picker's reply.
     */
    int GET_ADDRESS = 1001;

    @OnClick(R.id.party_address_map_view_guard)
    void onPartyAddressBtnClick() {
        Intent intent = new Intent(this, ActivityCreateAddressActivity.class);
        // Sends the currently shown type label to the address picker.
        intent.putExtra("LABEL", partyTypeText.getText().toString());
        startActivityForResult(intent, GET_ADDRESS);
    }

    @Bind(R.id.party_address_content)
    RelativeLayout addressHintContent;

    @Bind(R.id.party_address_text)
    EditText partyAddressText;
    @Bind(R.id.party_join_apply)
    WiperSwitchView partyJoinApply;
    @Bind(R.id.party_notice_editText)
    EditText partyNoticeEditText;

    @Bind(R.id.party_address_map_view)
    View partyAddressMapView;

    @Override
    public int getLayout() {
        return R.layout.activity_create_party;
    }

    /**
     * Kept in step with the join-approval switch by the listener set in init, and by the load in
     * edit mode.
     */
    boolean isApply = false;

    int type;

    /**
     * Stays 0 until a type is chosen in the dialog or loaded from an edited room.
     */
    int typeId = 0;

    /**
     * Non-null only in edit mode, which changes what save does.
     */
    PartyRoomEntity partyRoomEntity;

    @Override
    public void init(Bundle savedInstanceState) {
        partyJoinApply.setOnChangedListener(new WiperSwitchView.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitchView wiperSwitchView, boolean checkState) {
                isApply = checkState;
            }
        });
        ViewGroup.LayoutParams lp = addressHintContent.getLayoutParams();
        // The map card is the screen width less 36dp converted to pixels. Its height is width /
        // 2.366, truncated, so a 1000 px width gives 422 px.
        lp.width = TordezaDeviceUtil.getDeviceDISWhite(ActivityCreateRoomActivity.this) - ViewUtil.dip2px(this, 36);
        lp.height = (int) (lp.width / 2.366);
        addressHintContent.setLayoutParams(lp);
        addressHintContent.requestLayout();

        if (getIntent().getSerializableExtra(ACTIVITY_ROOM) != null) {
            partyRoomEntity = (PartyRoomEntity) getIntent().getSerializableExtra(ACTIVITY_ROOM);
        }

        if (partyRoomEntity != null) {
            partyTitleEditText.setText(partyRoomEntity.getActivityName());
            partyNoticeEditText.setText(partyRoomEntity.getNote());

            // The start is set before the end because setStartTime clears the end label. Calling
            // setEndTime afterwards puts the end back.
            setStartTime(partyRoomEntity.getBeginTime());

            setEndTime(partyRoomEntity.getEndTime());

            partyNumberText.setText("" + partyRoomEntity.getPeopleLimit());

            // setChecked doesn't call the switch's listener, so isApply is set with it.
            isApply = partyRoomEntity.isApply();
            partyJoinApply.setChecked(isApply);

            // typeId is assigned before the category lookup. If the lookup fails, the label stays
            // empty, and save refuses until a type is chosen again.
            try {
                typeId = partyRoomEntity.getTypeId();
                String typeName = PartyCategoryDaoImpl.getInstance().findById(partyRoomEntity.getTypeId()).getName();
                partyTypeText.setText(typeName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a positive latitude shows the map and marker; otherwise regeoMarker stays null
            // and save asks for a location.
            setMap(partyRoomEntity.getLatitude(), partyRoomEntity.getLongitude(), partyRoomEntity.getAddress());

            saveBtn.setText(R.string.ok);
        }
    }

    AMap mMap;

    /**
     * The map fragment and its marker are created only once, on the first usable location, and
     * later calls just reuse mMap.
     */
    public void createMap() {
        if (mMap == null) {
            SupportMapFragment fragment = new SupportMapFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.party_address_map_view, fragment);
            fragmentTransaction.commit();
            mMap = fragment.getMap();

            // An anchor of (0.5, 0.5) centres the icon on the point.
            regeoMarker = mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(0)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. If the picker returns no Intent, the extra reads throw
        // and the catch leaves the map unchanged.
        if (requestCode == GET_ADDRESS) {
            try {
                // A missing extra defaults to 0.0, which setMap ignores.
                double lat = data.getDoubleExtra("lat", 0.0);
                double lng = data.getDoubleExtra("lng", 0.0);
                String addressName = data.getStringExtra("address");
                setMap(lat, lng, addressName);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private Marker regeoMarker;

    private void setMap(double lat, double lng, String addressName) {
        // Only positive latitudes take effect. A latitude of 0.0 or below leaves the placeholder
        // card as it is.
        if (lat > 0) {
            createMap();

            // Swaps the placeholder image and hint for the live map container.
            partyAddressMap.setVisibility(View.GONE);
            partyAddressHint.setVisibility(View.GONE);
            partyAddressMapView.setVisibility(View.VISIBLE);
            LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
            // Centres the camera on the point at zoom level 15, and moves the marker to the same
            // point.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    AMapUtil.convertToLatLng(latLonPoint), 15));
            regeoMarker.setPosition(AMapUtil
                    .convertToLatLng(latLonPoint));

            partyAddressText.setVisibility(View.VISIBLE);
            partyAddressText.setText(addressName);
        }
    }

    /**
     * The two Long fields stay null until a time is set through setStartTime, setEndTime or the
     * end dialog.
     */
    Date startDate = new Date();
    Long partyStartTime;
    Long partyEndTime;

    /**
     * Runs on the main thread because it dismisses the modal and updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseCreatePartyRoomEvent event) {
        ProgressModal.getInstance().dismiss();

        if (event.isSuccess()) {
            // Disabling save keeps another create request from being sent while this screen
            // closes.
            saveBtn.setEnabled(false);
            // Posts a party-list request so the list can load the new room.
            EventBus.getDefault().post(new HttpPartyListEvent.RequestEvent(new ArrayList<>(), null, 0));
            Intent intent = new Intent(ActivityCreateRoomActivity.this, ActivityHomeInfoActivity.class);
            // Opens the new room's detail screen using the activityId from the response's entity,
            // then closes this form.
            intent.putExtra("activityId", event.getPartyRoomEntity().getActivityId());
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }
}
