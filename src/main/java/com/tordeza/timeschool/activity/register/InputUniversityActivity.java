/*
 * Registration step where the user picks a university, an admission year and a campus, with each
 * choice stored on the shared user object from MainApplication. init starts one background task
 * (run) that loads every school from the database and then messages the handler, whose
 * handleMessage turns the names into autocomplete suggestions. Picking a suggestion stores the
 * university id and posts a campus request on EventBus, and a successful response fills and shows
 * the campus dialog. Editing the text clears the shown year and campus and the stored university
 * and campus ids. next only moves on to InputUserDataActivity once both an admission year and a
 * university id are nonzero.
 */
package com.tordeza.timeschool.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.register.fragment.UnivSubSelectDialogFragment;
import com.tordeza.timeschool.activity.register.fragment.UnivYearSelectDialogFragment;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.entity.db.setting.SchoolSubEntity;
import com.tordeza.timeschool.manager.user.event.HttpUnivSubEvent;
import com.tordeza.timeschool.utils.SoftInputUtil;
import com.tordeza.timeschool.utils.ToastUtil;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputUniversityActivity extends EventActivity implements Runnable, Handler.Callback {
    @Bind(R.id.register_head_back)
    ImageButton mBackButton;

    @Bind(R.id.register_head_next)
    Button mRegisterHeadNext;

    @Bind(R.id.register_head_title)
    TextView mRegisterHeadTitle;

    @Bind(R.id.register_year_input)
    TextView txtYear;

    @Bind(R.id.register_univ_sub_input)
    TextView registerUnivSubInput;

    @Bind(R.id.register_university_input)
    AutoCompleteTextView editSchool;

    /**
     * Both are written on the executor thread in run and read on the main thread only after the
     * handler message, so the message orders the handoff.
     */
    private List<SchoolInfoEntity> university_list;
    private String[] university_result;
    /**
     * 背景View
     */
    @Bind(R.id.background)
    LoginBackgroundView bacground;
    private Handler handler;

    @Override
    public int getLayout() {
        return R.layout.activity_register_input_university;
    }

    /**
     * 校区选择的窗口
     */
    UnivSubSelectDialogFragment univSubSelectFragment;

    /**
     * 年份选择窗口
     */
    UnivYearSelectDialogFragment univYearSelectDialogFragment;


    @Override
    public void init(Bundle savedInstanceState) {
        mRegisterHeadTitle.setText(R.string.choice_university);
        mBackButton.setVisibility(View.VISIBLE);
        editSchool.setText("");
        // The handler is bound to the looper of the thread calling init, and it must exist before
        // the task starts because run ends by messaging it.
        handler = new Handler(this);
        executor = Executors.newScheduledThreadPool(1);
        executor.execute(this);
        // The single load task still runs; the pool's thread ends once it completes.
        executor.shutdown();
    }

    @OnClick(R.id.register_univ_sub_input)
    void onUnivSubInput(){
        // The dialog stays null until the first successful campus response, so a tap before then
        // does nothing.
        if (univSubSelectFragment != null) {
            univSubSelectFragment.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Once handleMessage has attached the watcher, this reset also goes through onTextChanged
        // and clears the stored university selection.
        editSchool.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpUnivSubEvent.ResponseEvent event) {
        // Failed responses are ignored, so the campus row keeps whatever state it had.
        if (event.isSuccess()) {
            registerUnivSubInput.setVisibility(View.VISIBLE);
            /**
             * 默认有一个不分
             */
            MainApplication.getUser_2().setSubUnivId(0);
            registerUnivSubInput.setText("");
            /**
             * 显示一个选择校区的窗口
             */
            if (univSubSelectFragment == null) {
                univSubSelectFragment = new UnivSubSelectDialogFragment();
                univSubSelectFragment.setListener(new UnivSubSelectDialogFragment.Listener() {
                    @Override
                    public void onSuccess(SchoolSubEntity entity) {
                        MainApplication.getUser_2().setSubUnivId(entity.getId());
                        registerUnivSubInput.setText(entity.getName());
                    }
                });
            }
            univSubSelectFragment.setList(event.getData());
            univSubSelectFragment.show(getFragmentManager());
        }
    }

    @OnClick(R.id.register_head_next)
    void next() {
        SoftInputUtil.hideKeyBoard(this);
        /**
         * 判断用户年份部分是否选择
         */
        if (MainApplication.getUser_2().getAdmissionDate() == 0) {
            ToastUtil.show(this, R.string.regist_year_time);
        } else if (MainApplication.getUser_2().getUniversityId() == 0) {
            ToastUtil.show(this, R.string.input_university_name);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, InputUserDataActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            finish();
        }
    }

    @OnClick(R.id.register_head_back)
    void back() {
        SoftInputUtil.hideKeyBoard(this);
        onBackPressed();
    }

    @OnClick(R.id.register_year_input)
    void selectYear() {
        SoftInputUtil.hideKeyBoard(this);
        // The dialog is created lazily on the first tap and reused afterwards.
        if (univYearSelectDialogFragment == null) {
            univYearSelectDialogFragment = new UnivYearSelectDialogFragment();
            univYearSelectDialogFragment.setListener(new UnivYearSelectDialogFragment.Listener() {
                @Override
                public void onSuccess(int year) {
                    // This re-enables the next button that onTextChanged disabled after an edit.
                    mRegisterHeadNext.setEnabled(true);
                    // For example, a year of 2015 displays as "2015级" and stores 2015 as the
                    // admission date.
                    txtYear.setText(year + "级");
                    MainApplication.getUser_2().setAdmissionDate(year);
                }
            });
        }
        univYearSelectDialogFragment.show(getFragmentManager());
        // The campus dialog is closed, if one exists, when the year picker opens.
        if (univSubSelectFragment != null) {
            univSubSelectFragment.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs on every finish, including the move forward in next, so the background view is
        // stopped whichever way the screen closes.
        bacground.onStop();
    }

    private ScheduledExecutorService executor;

    @Override
    public void run() {
        // Runs once on the executor's single thread, started from init.
        try {
            /**
             * 获取数据库当中的所有学校学校
             */
            university_list = SetSchoolInfoDaoImpl.getInstance().getAll();
            // Names are filled in list order, so index i of university_result holds the name of
            // list element i.
            university_result = new String[university_list.size()];
            int count = 0;
            for (SchoolInfoEntity schoolInfoEntity : university_list) {
                university_result[count++] = schoolInfoEntity.getName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // On a database error an empty array still reaches the adapter, so the field simply
            // offers no suggestions.
            university_result = new String[0];
        }
        // The message is sent on both paths; its what value is not read by handleMessage.
        handler.sendEmptyMessage(0);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean handleMessage(Message msg) {
        ArrayAdapter<String> adapt = new ArrayAdapter<>(InputUniversityActivity.this, R.layout.autolist_item, R.id.txt_school, university_result);
        // A threshold of 1 shows suggestions from the first typed character.
        editSchool.setThreshold(1);
        editSchool.setAdapter(adapt);
        // The watcher is added on each handleMessage call, and init sends only one message.
        editSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 输入编辑的时候将选中的学校设置为空
                 */
                try {
                    // Picking a suggestion also replaces the text, so this reset runs first and
                    // onItemClick then shows the rows again and stores the new id.
                    registerUnivSubInput.setText("");
                    registerUnivSubInput.setVisibility(View.GONE);
                    txtYear.setVisibility(View.GONE);
                    txtYear.setText("");
                    mRegisterHeadNext.setEnabled(false);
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
                // The school is found by comparing names with the field's text rather than by
                // position, because the position refers to the filtered list. If several schools
                // share a name, the last match in the list wins.
                SchoolInfoEntity entity = null;
                for (SchoolInfoEntity _entity : university_list) {
                    if (_entity.getName().equals(editSchool.getText().toString())) {
                        entity = _entity;
                        MainApplication.getUser_2().setUniversityId(entity.getId());
                        MainApplication.getUser_2().setSubUnivId(0);
                    }
                }
                // Both rows become visible even when no name matched, but no campus request is
                // sent in that case.
                registerUnivSubInput.setVisibility(View.VISIBLE);
                txtYear.setVisibility(View.VISIBLE);
                if (entity != null) {
                    // The response comes back through onEventMainThread, which opens the campus
                    // dialog.
                    EventBus.getDefault().post(new HttpUnivSubEvent.RequestEvent(entity.getId()));
                }
                SoftInputUtil.hideKeyBoard(InputUniversityActivity.this);
            }
        });
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }
}
