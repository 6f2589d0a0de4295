/*
 * Lets the user pick a university from a locally stored list and then a sub-campus fetched through
 * the event bus, and stores both ids on the global user from MainApplication.getUser_2(). init
 * loads school names on a one-thread executor, and the Handler hands them back to fill the
 * autocomplete adapter. Picking a name posts a sub-list request, and the response opens a
 * selection dialog whose choice enables OK. Any text edit clears both ids and disables OK again.
 * OK is enabled only by a sub-campus pick.
 */
package com.tordeza.timeschool.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.register.fragment.UnivSubSelectDialogFragment;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.entity.db.setting.SchoolSubEntity;
import com.tordeza.timeschool.manager.user.event.HttpUnivSubEvent;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingUnivActivity extends EventActivity implements Runnable, Handler.Callback {
    @Bind(R.id.university_input)
    AutoCompleteTextView editSchool;
    UnivSubSelectDialogFragment univSubSelectFragment;
    @Bind(R.id.univ_sub_input)
    TextView registerUnivSubInput;
    @Bind(R.id.ok_btn)
    TextView okBtn;

    public static String SCHOOL_INFO = "SCHOOL_UNIV";
    public static String UNIV_INFO = "UNIV_INFO";

    @OnClick(R.id.back_btn)
    void onBack(){
        SoftInputUtil.hideKeyBoard(this);
        onBackPressed();
    }

    /**
     * Returns the launching intent unchanged with RESULT_OK; the chosen ids travel through the
     * global user object, not through intent extras.
     */
    @OnClick(R.id.ok_btn)
    void onOkBtn(){
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * univSubSelectFragment stays null until the first successful sub-list response, so taps
     * before that do nothing.
     */
    @OnClick(R.id.univ_sub_input)
    void onUnivSubInput(){
        if (univSubSelectFragment != null)
            univSubSelectFragment.show();
    }

    /**
     * Both are filled by run on the executor thread and share index order: university_result[i] is
     * the name of the i-th entry of university_list.
     */
    private List<SchoolInfoEntity> university_list;
    private String[] university_result;
    private Handler handler;
    private ScheduledExecutorService executor;

    @Override
    public int getLayout() {
        return R.layout.activity_setting_university;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        editSchool.setText("");
        // The Handler is bound to the looper of the thread calling init, so handleMessage, which
        // touches views, runs there and not on the executor thread.
        handler = new Handler(this);
        executor = Executors.newScheduledThreadPool(1);
        // Calling shutdown right after execute lets the queued run finish and then releases the
        // single thread; no further tasks can be submitted.
        executor.execute(this);
        executor.shutdown();

        editSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every edit, including the clearing in onResume, hides and empties the sub-campus
            // field, disables OK and zeroes both ids, so a selection made for a previous name is
            // dropped.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    registerUnivSubInput.setText("");
                    registerUnivSubInput.setVisibility(View.GONE);
                    okBtn.setEnabled(false);
                    MainApplication.getUser_2().setUniversityId(0);
                    MainApplication.getUser_2().setSubUnivId(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finds the chosen entry by comparing each stored name with the field text. The
                // loop does not stop at a match, so with duplicate names the last match supplies
                // the id. If nothing matches, college stays null and no request is posted, but the
                // sub field is still shown.
                SchoolInfoEntity college = null;
                for (SchoolInfoEntity s : university_list) {
                    if (s.getName().equals(editSchool.getText().toString())) {
                        college = s;
                        MainApplication.getUser_2().setUniversityId(college.getId());
                        MainApplication.getUser_2().setSubUnivId(0);
                    }
                }
                registerUnivSubInput.setVisibility(View.VISIBLE);
                if (college != null)
                    EventBus.getDefault().post(new HttpUnivSubEvent.RequestEvent(college.getId()));

                SoftInputUtil.hideKeyBoard(SettingUnivActivity.this);
            }
        });
    }

    /**
     * Clearing the text here fires the TextWatcher, so each return to the foreground also resets
     * the ids and disables OK.
     */
    @Override
    public void onResume() {
        super.onResume();
        editSchool.setText("");
    }

    /**
     * Handles the reply to the HttpUnivSubEvent request and ignores failures. The dialog and its
     * listener are created once and then reused, while each reply replaces the dialog's list and
     * resets any earlier sub selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpUnivSubEvent.ResponseEvent event) {
        if (event.isSuccess()) {
            registerUnivSubInput.setVisibility(View.VISIBLE);
            MainApplication.getUser_2().setSubUnivId(0);
            registerUnivSubInput.setText("");
            if (univSubSelectFragment == null) {
                univSubSelectFragment = new UnivSubSelectDialogFragment();
                univSubSelectFragment.setListener(new UnivSubSelectDialogFragment.Listener() {

                    @Override
                    public void onSuccess(SchoolSubEntity schoolSub) {
                        MainApplication.getUser_2().setSubUnivId(schoolSub.getId());
                        registerUnivSubInput.setText(schoolSub.getName());
                        okBtn.setEnabled(true);
                    }
                });
            }
            univSubSelectFragment.setList((List) event.getData());
            univSubSelectFragment.show(getFragmentManager());
        }
    }

    /**
     * Runs on the executor thread: it reads every school through the DAO and copies their names in
     * order. On SQLException the names become an empty array, so the adapter still gets a non-null
     * array; message 0 is sent in both cases.
     */
    @Override
    public void run() {
        try {
            university_list = SetSchoolInfoDaoImpl.getInstance().getAll();
            university_result = new String[university_list.size()];
            int i = 0;
            for (SchoolInfoEntity s : university_list) {
                university_result[i++] = s.getName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            university_result = new String[0];
        }
        handler.sendEmptyMessage(0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean handleMessage(Message msg) {
        // A threshold of 1 shows suggestions after one typed character. Returning false lets the
        // Handler's own handleMessage run as well, as Handler.Callback specifies.
        ArrayAdapter<String> adapt = new ArrayAdapter<>(this, R.layout.item_auto_complete_univ_item, R.id.txt_school, university_result);
        editSchool.setThreshold(1);
        editSchool.setAdapter(adapt);
        return false;
    }
}
