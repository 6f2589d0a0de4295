/*
 * Builds a drop-down filter panel for a timeline. It offers a gender choice among all, men and
 * women, and a grid of university labels whose checked set is reported as an id list. On
 * construction it inflates its layout and wires the gender labels. It then loads the user's
 * record, from the local database or fetched on a background thread and rebuilt on the handler's
 * thread, and fills schoolAll with a fixed first entry, the user's own school and saved
 * preferences, one label per entry. Gender clicks and label check changes notify the Listener
 * through onRefresh, and the owner then reads getSchoolIDVS and getSchoolSex.
 */
package com.tordeza.timeschool.activity.view.timeline;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.dialog.TimeLineRemoveUniversityPreferenceDialog;
import com.tordeza.timeschool.db.dao.impl.SetSchoolInfoDaoImpl;
import com.tordeza.timeschool.db.dao.impl.TimeLineUniversityPreferenceDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;
import com.tordeza.timeschool.entity.db.timeline.TimeLineUniversityPreference;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.utils.ViewUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * TimeLine 高校
 */
public class TimeLineMenuSchoolView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Duration in milliseconds of both the show and the dismiss slide animations.
     */
    private final int ANIM_TIME = 250;
    /**
     * Set at the start of show and dismiss, before the animation runs, and passed to the selection
     * callback; isShow reads visibility instead.
     */
    private boolean isShows = false;
    /**
     * University id of the fixed first entry; labels with this id cannot be removed by long press.
     */
    private int universityTopId = 0;
    /**
     * Passed as the sex argument of every onSelected call; nothing in this class assigns it after
     * its initial 0.
     */
    private int tagID = 0;


    /**
     * Must be set before the school header or the edit label is clicked, since onClick calls it
     * without a null check.
     */
    public void setOnTimeSchoolMenuSchoolSelected(OnTimeSchoolMenuSchoolSelected onTimeSchoolMenuSchoolSelected) {
        this.onTimeSchoolMenuSchoolSelected = onTimeSchoolMenuSchoolSelected;
    }

    private OnTimeSchoolMenuSchoolSelected onTimeSchoolMenuSchoolSelected;

    public TimeLineMenuSchoolView(Context context) {
        this(context, null);
    }

    public TimeLineMenuSchoolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so every instance inflates its layout and starts loading its
     * labels during construction.
     */
    public TimeLineMenuSchoolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        init();
    }

    /**
     * 左右选择
     */
    private RelativeLayout fTimeline_main_info_school;

    private TimeLineLabelView sexAll;
    private TimeLineLabelView sexMan;
    private TimeLineLabelView sexWoman;
    private LinearLayout schoolsView;
    private TimeLineLabelView editView;
    private LinearLayout timeLineUniversityPreferenceContent;

    private void init() {

        // Inflates directly into this FrameLayout, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.timeline_hand_main_school, this);

        fTimeline_main_info_school = (RelativeLayout) this.findViewById(R.id.timeline_main_info_school);

        // 性别
        sexAll = (TimeLineLabelView) this.findViewById(R.id.timeline_main_hand_main_sex_all);
        sexMan = (TimeLineLabelView) this.findViewById(R.id.timeline_main_hand_main_sex_man);
        sexWoman = (TimeLineLabelView) this.findViewById(R.id.timeline_main_hand_main_sex_woman);

        // 高校
        schoolsView = (LinearLayout) this.findViewById(R.id.timeline_main_hand_main_school);
        editView = (TimeLineLabelView) this.findViewById(R.id.timeline_main_hand_main_school_edit);

        timeLineUniversityPreferenceContent = (LinearLayout) this.findViewById(R.id.timeline_university_preference_content);
        // Choosing "all" clears both single-gender labels; if "all" then reads unchecked, the
        // gender opposite to the current user's is checked instead, so the panel does not end with
        // no gender option set.
        sexAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sexWoman.setChecked(false);
                sexMan.setChecked(false);

                if (!sexAll.isChecked()) {
                    if (MainApplication.getUser_2().getGender() == UserInfoEntity.Sex.MAN.code()) {
                        sexWoman.setChecked(true);
                    } else {
                        sexMan.setChecked(true);
                    }
                }

                onRefresh();
            }
        });

        // Keeps man and woman exclusive: "all" is cleared and woman is set to the opposite of
        // man's checked state after the click, so exactly one of the two ends checked.
        sexMan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sexAll.setChecked(false);
                if (sexMan.isChecked()) {
                    sexWoman.setChecked(false);
                } else {
                    sexWoman.setChecked(true);
                }

                onRefresh();
            }
        });

        // Mirror of the man handler: woman's state after the click decides man's, and "all" is
        // cleared.
        sexWoman.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sexAll.setChecked(false);
                if (sexWoman.isChecked()) {
                    sexMan.setChecked(false);
                } else {
                    sexMan.setChecked(true);
                }

                onRefresh();
            }
        });

        // A tap on this view closes the panel through dismiss.
        TimeLineObstructionsView timeLineObstructionsView = (TimeLineObstructionsView) this.findViewById(R.id.timeline_sochool_menu_obstructions);

        timeLineObstructionsView.setListener(new TimeLineObstructionsView.Listener() {
            @Override
            public void onClick() {
                dismiss();
            }

        });

        fTimeline_main_info_school.setOnClickListener(this);

        editView.setOnClickListener(this);

        // Starts hidden; show makes it visible when its animation begins.
        setVisibility(INVISIBLE);

        // Created before doRegisterSchoolLiner runs, because the background fetch there posts its
        // result through this handler; created later, the handler would still be null when that
        // thread uses it.
        handler = new Handler();

        // 注册Liner
        doRegisterSchoolLiner();

        sexAll.setChecked(true);
    }

    /**
     * Handler bound to the thread that built the view, used to bring the fetched user record back
     * to that thread before views are touched.
     */
    Handler handler;

    /**
     * Clears schoolAll and schoolsView, then builds labels from the local user record. When none
     * is stored, a background thread asks ContactsManager for the latest record and, only if that
     * is non-null, re-reads the local database on the handler's thread and builds from it.
     * Exceptions from the lookup are swallowed.
     */
    private void doRegisterSchoolLiner() {
        schoolAll.clear();
        schoolsView.removeAllViews();
        try {

            // 本地查询不到时再获取最新用户信息
            UserInfoEntity userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(MainApplication.getUser_2().getUid());
            if (userInfoEntity == null) {
                new Thread() {
                    @Override
                    public void run() {
                        UserInfoEntity u = ContactsManager.getInstance().findLatestUserInfo(MainApplication.getUser_2().getUid());
                        if (u != null) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        // Reads the local record again rather than using u, so the
                                        // labels are built from what the database now holds.
                                        UserInfoEntity userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(MainApplication.getUser_2().getUid());
                                        initSchoolHeadQuery(userInfoEntity);
                                    } catch (SQLException e) {

                                    }
                                }

                            });
                        }
                    }
                }.start();
            } else {
                initSchoolHeadQuery(userInfoEntity);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Fills schoolAll in a fixed order: the entry with universityTopId, then the user's own
     * school, then the user's saved preferences. It creates a label for each in that order, and
     * the first two entries are created checked. Any exception is printed and stops building at
     * that point.
     */
    public void initSchoolHeadQuery(UserInfoEntity userInfoEntity) {

        try {

            SchoolInfoEntity schoolInfoEntity = SetSchoolInfoDaoImpl.getInstance().searchSchoolById(userInfoEntity.getUniversityId());
            schoolAll.add(new TimeLineUniversityPreference(MainApplication.getUser_2().getUid(),
                    universityTopId, "高校头条", true));
            mySchool = new TimeLineUniversityPreference(MainApplication.getUser_2().getUid(),
                    schoolInfoEntity.getId(), schoolInfoEntity.getName(), true);
            schoolAll.add(mySchool);
            // Saved preferences come after the two fixed entries; a null result adds nothing.
            List<TimeLineUniversityPreference> schoolInfoEnList = TimeLineUniversityPreferenceDaoImpl.getInstance().findListByUid(MainApplication.getUser_2().getUid());
            if (schoolInfoEnList != null) {
                schoolAll.addAll(schoolInfoEnList);
            }

            for (int i = 0; i < schoolAll.size(); i++) {
                createUniversityPreferenceLabel(schoolAll.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param timeLineUniversityPreferenceContent parent
     */
    public LinearLayout createLabelLine(LinearLayout timeLineUniversityPreferenceContent) {
        // Appends a full-width horizontal row with 10dp top padding to the given container and
        // returns it so labels can be added to it.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(0, ViewUtil.dip2px(mContext, 10), 0, 0);
        LinearLayout.LayoutParams horizonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeLineUniversityPreferenceContent.addView(linearLayout, horizonParams);
        return linearLayout;
    }

    /**
     * Adds one label for the entry to the last row of timeLineUniversityPreferenceContent,
     * starting a new row when there is none or the last row holds three; for example, the fourth
     * label opens row two. The label's tag holds the university id, which the check and long-press
     * handlers read back. Callers add the entry to schoolAll first, because its size decides the
     * edit label's visibility.
     */
    public void createUniversityPreferenceLabel(final TimeLineUniversityPreference universityPreference) {

        // The edit label for adding schools is hidden once schoolAll holds six entries, for
        // example the two fixed entries plus four saved ones.
        if (schoolAll.size() >= 6) {
            editView.setVisibility(View.GONE);
        } else {
            editView.setVisibility(View.VISIBLE);
        }

        LinearLayout linearLayout = (LinearLayout) timeLineUniversityPreferenceContent
                .getChildAt(timeLineUniversityPreferenceContent.getChildCount() - 1);

        if (linearLayout == null || linearLayout.getChildCount() == 3) {
            linearLayout = createLabelLine(timeLineUniversityPreferenceContent);
        }

        TimeLineLabelView timeLineLabelView = new TimeLineLabelView(mContext);
        timeLineLabelView.setTag(universityPreference.getUniversityId());
        timeLineLabelView.setSingleLine(true);
        timeLineLabelView.setText(universityPreference.getUniversityName());

        // Fixed 30dp height with a 5dp right gap; the width wraps the single-line name.
        LinearLayout.LayoutParams horizonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtil.dip2px(mContext, 30));
        horizonParams.setMargins(0, 0, ViewUtil.dip2px(mContext, 5), 0);
        timeLineLabelView.setLayoutParams(horizonParams);

        timeLineLabelView.setListener(new TimeLineLabelView.Listener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, final TimeLineLabelView labelView) {

                int tag = (int) buttonView.getTag();

                // Counts the labels still checked across all rows, but only when this one was just
                // unchecked.
                int i = 0;
                if (isChecked == false) {
                    for (TimeLineLabelView lineLabelView : labelViews) {
                        if (lineLabelView.isChecked()) {
                            i++;
                        }
                    }
                }
                // If the last checked label was unchecked, it is re-checked 100 ms later with
                // autoCheck set, so at least one school stays selected.
                if (isChecked == false && i == 0) {

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            autoCheck = true;
                            labelView.setChecked(true);
                        }
                    }, 100);

                } else {
                    // Every schoolAll entry with this id takes the new state, so getSchoolIDVS
                    // reflects it.
                    for (int j = 0; j < schoolAll.size(); j++) {
                        if (schoolAll.get(j).getUniversityId() == tag) {
                            schoolAll.get(j).setChecked(isChecked);
                        }
                    }

                    // A change flagged by autoCheck updates schoolAll without onRefresh. autoCheck
                    // starts true, so the first change reaching this branch also skips the
                    // refresh, and the flag is cleared after each pass.
                    if (!autoCheck) {
                        onRefresh();
                    }

                    autoCheck = false;
                }

            }
        });
        timeLineLabelView.setChecked(universityPreference.isChecked());

        timeLineLabelView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                TextView tvs = (TextView) view;
                int id = (int) tvs.getTag();
                int universityId = id;
                // The fixed first entry and the user's own university cannot be removed; any other
                // label opens the removal dialog.
                if (universityId != universityTopId && universityId != MainApplication.getUser_2().getUniversityId()) {

                    // The dialog and its listener are created once and reused; each long press
                    // only sets which id and view it refers to, and onRemove reads the view back
                    // through getTempView.
                    if (timeLineRemoveUniversityPreferenceDialog == null) {
                        timeLineRemoveUniversityPreferenceDialog = new TimeLineRemoveUniversityPreferenceDialog(mContext);
                        timeLineRemoveUniversityPreferenceDialog.setListener(new TimeLineRemoveUniversityPreferenceDialog.Listener() {
                            @Override
                            public void onRemove() {
                                // Removes the label from its row and from labelViews, then removes
                                // every schoolAll entry with its id, walking backwards so a
                                // removal does not shift entries not yet checked.
                                LinearLayout linearLayout = (LinearLayout) timeLineRemoveUniversityPreferenceDialog.getTempView().getParent();
                                linearLayout.removeView(timeLineRemoveUniversityPreferenceDialog.getTempView());
                                labelViews.remove(timeLineRemoveUniversityPreferenceDialog.getTempView());
                                int removedId = (Integer) timeLineRemoveUniversityPreferenceDialog.getTempView().getTag();
                                for (int j = schoolAll.size() - 1; j >= 0; j--) {
                                    if (schoolAll.get(j).getUniversityId() == removedId) {
                                        schoolAll.remove(j);
                                    }
                                }
                                // The edit label shows again once fewer than six entries remain.
                                if (schoolAll.size() < 6) {
                                    editView.setVisibility(View.VISIBLE);
                                }

                                try {
                                    // Deletes the stored preference for the id; the emptied row is
                                    // removed only if these database calls do not throw. Rows are
                                    // not repacked, so later labels fill whichever row is last.
                                    TimeLineUniversityPreference p = TimeLineUniversityPreferenceDaoImpl.getInstance().findById((Integer) timeLineRemoveUniversityPreferenceDialog.getTempView().getTag());
                                    TimeLineUniversityPreferenceDaoImpl.getInstance().delete(p);
                                    if (linearLayout.getChildCount() == 0) {
                                        timeLineUniversityPreferenceContent.removeView(linearLayout);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                    timeLineRemoveUniversityPreferenceDialog.setUniversityId(id);
                    timeLineRemoveUniversityPreferenceDialog.setTempView(view);
                    timeLineRemoveUniversityPreferenceDialog.show();
                }

                // Returns true, so the long press is reported as consumed.
                return true;
            }
        });
        // Every created label is kept here so the check handler can count checked labels across
        // rows.
        labelViews.add(timeLineLabelView);

        linearLayout.addView(timeLineLabelView);

    }

    List<TimeLineLabelView> labelViews = new ArrayList<>();

    /**
     * Shared removal dialog, created on the first long press on a removable label.
     */
    TimeLineRemoveUniversityPreferenceDialog timeLineRemoveUniversityPreferenceDialog;

    @Override
    public void onClick(View view) {
        // A header tap reports index 0 and an edit-label tap reports index 1, both with tagID and
        // isShows; the edit label is then reset to unchecked.
        switch (view.getId()) {
            case R.id.timeline_main_info_school: {
                onTimeSchoolMenuSchoolSelected.onSelected(0, tagID, isShows);
            }
            break;

            case R.id.timeline_main_hand_main_school_edit: {
                onTimeSchoolMenuSchoolSelected.onSelected(1, tagID, isShows);
                editView.setChecked(false);
            }
            break;
        }
    }

    /**
     * Model of the label grid in creation order: the fixed first entry, the user's school, then
     * saved and newly added preferences. Its checked flags feed getSchoolIDVS, and its size limits
     * adding to six.
     */
    List<TimeLineUniversityPreference> schoolAll = new ArrayList<>();
    /**
     * Entry for the user's own school, second in schoolAll.
     */
    TimeLineUniversityPreference mySchool;

    /**
     * Adds a chosen school as a checked preference. Null is ignored and an id already in schoolAll
     * is skipped, so the same id is not added twice here. Otherwise the entry is inserted into the
     * database, added to schoolAll and given a label; an SQLException from the insert is printed
     * and skips the list and the label.
     */
    public void saveTimeLineUniversityPreference(SchoolInfoEntity en) {
        if (en != null) {
            boolean f = true;
            try {
                for (TimeLineUniversityPreference tu : schoolAll) {
                    if (tu.getUniversityId() == en.getId()) {
                        f = false;
                        break;
                    }
                }
                if (f) {
                    TimeLineUniversityPreference tu = new TimeLineUniversityPreference(MainApplication.getUser_2().getUid(), en.getId(), en.getName());
                    tu.setChecked(true);
                    TimeLineUniversityPreferenceDaoImpl.getInstance().insert(tu);
                    schoolAll.add(tu);
                    createUniversityPreferenceLabel(tu);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public String getSchoolIDVS() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < schoolAll.size(); i++) {
            if (schoolAll.get(i).isChecked()) {
                s.append(schoolAll.get(i).getUniversityId() + ",");
            }
        }
        // With no entry checked, the empty text is returned as is; otherwise the trailing comma is
        // cut, so checked ids 0 and 12 give "0,12".
        return s.toString().equals("") ? s.toString() : s.substring(0, s.length() - 1);
    }

    /**
     * 性别
     */
    public String getSchoolSex() {
        // Empty string when "all" is checked; otherwise the man code if man is checked, else the
        // woman code, as a string.
        return sexAll.isChecked() ? "" : ((sexMan.isChecked() ? UserInfoEntity.Sex.MAN.code() : UserInfoEntity.Sex.WOMEN.code()) + "");
    }

    public boolean isShow() {
        // True only from the moment the show animation starts until dismiss sets GONE, unlike
        // isShows, which changes before either animation runs.
        return getVisibility() == View.VISIBLE;
    }


    /**
     * Slides the panel down from 60% of its own height above its place to its place over
     * ANIM_TIME, making it visible as the animation starts and calling onShow when it ends.
     */
    public void show() {
        isShows = true;
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.6f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished animation so the view rests at its laid-out position.
                clearAnimation();
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(anim);
    }

    /**
     * Slides the panel up by 60% of its height; at the end the view goes GONE and onDismiss is
     * sent.
     */
    public void dismiss() {
        isShows = false;
        // 动画完成把view 消去 避免占用点击事件
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.6f);
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                clearAnimation();
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(anim);
    }


    /**
     * Forwards to the Listener if one is set; called after gender clicks and after school check
     * changes not flagged by autoCheck.
     */
    public void onRefresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }


    boolean allSexFlag = false;


    Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private int sexTagID = 0;

    int offset = 65536;

    boolean autoCheck = true;

    /**
     * Callbacks for the panel's owner: onShow and onDismiss when the animations end, onRefresh
     * when the filter changes.
     */
    public interface Listener {
        void onDismiss();

        void onShow();

        void onRefresh();
    }

    /**
     * index is 0 for the school header and 1 for the edit label; sex carries tagID.
     */
    public interface OnTimeSchoolMenuSchoolSelected {
        void onSelected(int index, int sex, boolean isShow);
    }

}
