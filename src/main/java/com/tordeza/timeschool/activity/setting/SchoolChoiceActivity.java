/*
 * Lets the user pick a school from a local database. init fills the list from searchSchooTop10 and
 * re-queries by name after every edit of the search box. Tapping the name header clears the search
 * and reloads the searchSchooTop10 list. Tapping a row flags the school, posts it on the EventBus,
 * returns it under SCHOOL_INFO with result code RESULT, and finishes. Database errors are only
 * printed, and the list keeps its previous rows.
 */
package com.tordeza.timeschool.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.timeline.adapter.SchoolChoiceAdapter;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.manager.timeline.event.ResponseAddSchoolTopEvent;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolChoiceActivity extends BaseActivity {
    /**
     * The caller must compare against this custom code (10101) rather than RESULT_OK. None of
     * these static fields is final.
     */
    public static int RESULT = 10101;
    public static String SCHOOL_INFO = "SCHOOL_INFO";
    public static String SCHOOL_UNIV = "SCHOOL_INFO";

    @Bind(R.id.school_choice_main_serach)
    EditText mSchool_choice_main_serach;

    @Bind(R.id.school_choice_main_list)
    ListView mSchool_choice_main_list;

    @Bind(R.id.school_choice_main_name)
    TextView mSchool_choice_main_name;

    @Bind(R.id.main_head_right)
    TextView mSain_head_right;

    @OnClick(R.id.school_choice_main_name)
    void nameTopClick(){
        try {
            // The search is cleared first on purpose. setText("") fires afterTextChanged, which
            // loads name-search results with flag false. The top list then replaces them with flag
            // true and is the last one shown.
            mSchool_choice_main_serach.setText("");
            List<SchoolInfoEntity> schlist = SetSchoolInfoDaoImpl.getInstance().searchSchooTop10();
            schoolAdapter.chageDate(schlist,true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.main_head_right)
    void exitClick(){
        finish();
    }

    /**
     * This is assigned in init and stays null if the first query there throws.
     */
    SchoolChoiceAdapter schoolAdapter = null;

    @Override
    public int getLayout() {
        return R.layout.activity_school_choice;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        try {
            // If this query throws, the exception is only printed and the list is left without an
            // adapter.
            List<SchoolInfoEntity> schlist = SetSchoolInfoDaoImpl.getInstance().searchSchooTop10();
            schoolAdapter = new SchoolChoiceAdapter(schlist,this,true);
            mSchool_choice_main_list.setAdapter(schoolAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSchool_choice_main_serach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // One database query runs per edit. The flag passed to chageDate is false for
                    // search results, while the top list is loaded with true.
                    List<SchoolInfoEntity> schlist = SetSchoolInfoDaoImpl.getInstance().searchSchoolLikeName(mSchool_choice_main_serach.getText().toString().trim());
                    schoolAdapter.chageDate(schlist, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mSchool_choice_main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list most recently passed to chageDate, which is the rows
                // currently on screen.
                SchoolInfoEntity en = schoolAdapter.getmSettingMainEntity().get(position);
                // The school is flagged with 1 before it is posted and returned, so the event
                // subscribers and the caller both receive the flagged entity.
                en.setIstimelineschoolcheck(1);

                EventBus.getDefault().post(new ResponseAddSchoolTopEvent(en));

                Intent it = new Intent();
                it.putExtra(SCHOOL_INFO,en);
                // RESULT is used as the result code, and the school goes in the extra keyed by
                // SCHOOL_INFO.
                setResult(RESULT,it);
                finish();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Both exitClick and a row pick exit through here, so the soft keyboard opened for the
        // search box is hidden on either path.
        SoftInputUtil.hideKeyBoard(this);
    }
}
