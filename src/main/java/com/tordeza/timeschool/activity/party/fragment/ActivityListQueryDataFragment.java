/*
 * Offers a row of seven date choices starting from the current day and turns a choice into a list
 * request. init labels each radio button and stores that day's time in millis as its tag. Checking
 * a button turns its text white, posts an HttpActivityUnivList request for that time and
 * broadcasts a SelectorQueryDataEvent with the fragment's activity type. An instance that receives
 * the event with the same type checks the button whose tag matches, and the autoCheck flag keeps
 * that programmatic check from posting the request again.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.manager.party.event.HttpActivityUnivList;
import com.tordeza.timeschool.utils.TordezaDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityListQueryDataFragment extends EventFragment{

    public static final String QUERY_TIME = "QUERY_TIME";

    @Bind(R.id.activity_list_query_data_one_radioButton)
    RadioButton oneRadioButton;
    @Bind(R.id.activity_list_query_data_two_radioButton)
    RadioButton twoRadioButton;
    @Bind(R.id.activity_list_query_data_three_radioButton)
    RadioButton threeRadioButton;
    @Bind(R.id.activity_list_query_data_four_radioButton)
    RadioButton fourRadioButton;
    @Bind(R.id.activity_list_query_data_five_radioButton)
    RadioButton fiveRadioButton;
    @Bind(R.id.activity_list_query_data_six_radioButton)
    RadioButton sixRadioButton;
    @Bind(R.id.activity_list_query_data_seven_radioButton)
    RadioButton sevenRadioButton;

    @Bind(R.id.activity_list_query_data_radioGroup)
    RadioGroup queryDataRadioGroup;

    List<RadioButton> list = new ArrayList<>();

    int activityTypeId ;

    CompoundButton checkedView;

    // Set while a button is checked programmatically, so that no new request is posted
    boolean autoCheck = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_listview_activity_list_query_data;
    }

    @Override
    public void init() {

        // A value of 0, which is also the default when the extra is absent, selects the request
        // form without an activity type.
        activityTypeId = getActivity().getIntent().getIntExtra("ACTIVITY_TYPE",0);

        Calendar calendar = Calendar.getInstance();

        // Every tag comes from this one normalized value stepped by whole days. This matters
        // because onEventMainThread matches tags by exact equality.
        calendar.setTimeInMillis(TordezaDateUtil.dataClearHMS(calendar.getTimeInMillis()));

        oneRadioButton.setText("今天"+ TordezaDateUtil.simpleDateFormatChineseMD.format(calendar.getTime()));
        oneRadioButton.setTag(calendar.getTimeInMillis());

        // add carries across month ends, so starting on January 31 this step gives February 1.
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        twoRadioButton.setText("明天"+ TordezaDateUtil.simpleDateFormatChineseMD.format(calendar.getTime()));
        twoRadioButton.setTag(calendar.getTimeInMillis());

        calendar.add(Calendar.DAY_OF_MONTH,1);

        // From the third day on, the label is built from the weekday and the date instead of a
        // fixed word.
        threeRadioButton.setText(activityListQueryData(calendar));
        threeRadioButton.setTag(calendar.getTimeInMillis());

        calendar.add(Calendar.DAY_OF_MONTH,1);

        fourRadioButton.setText(activityListQueryData(calendar));
        fourRadioButton.setTag(calendar.getTimeInMillis());

        calendar.add(Calendar.DAY_OF_MONTH,1);

        fiveRadioButton.setText(activityListQueryData(calendar));
        fiveRadioButton.setTag(calendar.getTimeInMillis());

        calendar.add(Calendar.DAY_OF_MONTH,1);

        sixRadioButton.setText(activityListQueryData(calendar));
        sixRadioButton.setTag(calendar.getTimeInMillis());

        calendar.add(Calendar.DAY_OF_MONTH,1);

        sevenRadioButton.setText(activityListQueryData(calendar));
        sevenRadioButton.setTag(calendar.getTimeInMillis());

        // Checking here fires onQueryDataRadioGroup with autoCheck false, so opening the fragment
        // posts today's request. The list is still empty at this point, so a
        // SelectorQueryDataEvent reaching this instance now would find no button.
        oneRadioButton.setChecked(true);

        list.add(oneRadioButton);
        list.add(twoRadioButton);
        list.add(threeRadioButton);
        list.add(fourRadioButton);
        list.add(fiveRadioButton);
        list.add(sixRadioButton);
        list.add(sevenRadioButton);
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the helper receives 0 to 6 with
     * Sunday as 0; the month-day text is appended after it.
     */
    public static String activityListQueryData(Calendar calendar) {

        StringBuffer dateBuffer = new StringBuffer(TordezaDateUtil.dayOfWeek2ChineseSimple(calendar.get(Calendar.DAY_OF_WEEK)-1));

        dateBuffer.append(TordezaDateUtil.simpleDateFormatChineseMD.format(calendar.getTime()));

        return dateBuffer.toString();
    }

    @OnCheckedChanged({R.id.activity_list_query_data_one_radioButton,R.id.activity_list_query_data_two_radioButton,R.id.activity_list_query_data_three_radioButton
    ,R.id.activity_list_query_data_four_radioButton,R.id.activity_list_query_data_five_radioButton,R.id.activity_list_query_data_six_radioButton,R.id.activity_list_query_data_seven_radioButton})
    void onQueryDataRadioGroup(CompoundButton radioButton,boolean isChecked){

        // A newly checked button turns white, while the button the group unchecks gets a callback
        // with false and turns grey.
        if(isChecked){
            radioButton.setTextColor(getResources().getColor(R.color.white));

            checkedView = radioButton;

                // Each tag was stored as a boxed long in init, so this unboxing works only for the
                // seven buttons set up there.
                long checkedTime = (long)radioButton.getTag();

                if(!autoCheck) {
                    if (activityTypeId == 0) {
                        EventBus.getDefault().post(new HttpActivityUnivList.RequestEvent(checkedTime, 0));
                    } else {
                        EventBus.getDefault().post(new HttpActivityUnivList.RequestEvent(checkedTime, activityTypeId, 0));
                    }

                    EventBus.getDefault().post(new SelectorQueryDataEvent(checkedTime, activityTypeId));
                }
                // Reset after every check, so one programmatic selection suppresses exactly one
                // request.
                autoCheck = false;

        }else{
            radioButton.setTextColor(getResources().getColor(R.color.tordeza_text_grey));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectorQueryDataEvent event){

        // Events from fragments with another activity type are ignored, and the loop stops at the
        // first tag equal to the event's time.
        if(event.getActivityTypeId() == activityTypeId){
            for(RadioButton radioButton:list){
                if(((long)radioButton.getTag()) == event.getQueryTime()){

                    // setChecked calls the listener only when the state changes, so autoCheck is
                    // raised only for a button that is not yet checked. Raising it for an already
                    // checked button would leave it true and swallow the next real tap.
                    autoCheck = !radioButton.isChecked();
                    radioButton.setChecked(true);
                    return;
                }
            }
        }
    }

   /**
    * Carries the selected day's time and the activity type between fragment instances; the
    * receiver compares the type with its own before changing anything.
    */
   public static class SelectorQueryDataEvent{

       long queryTime;

       int activityTypeId ;

       public SelectorQueryDataEvent(long queryTime, int activityTypeId) {
           this.queryTime = queryTime;
           this.activityTypeId = activityTypeId;
       }

       public long getQueryTime() {
           return queryTime;
       }

       public void setQueryTime(long queryTime) {
           this.queryTime = queryTime;
       }

       public int getActivityTypeId() {
           return activityTypeId;
       }

       public void setActivityTypeId(int activityTypeId) {
           this.activityTypeId = activityTypeId;
       }
   }



}
