/*
 * Lists the applications made to one party for the current user and lets the user accept or reject
 * each one. init reads the party id and name from the launching intent and makes a row tap open a
 * three-button dialog. initData then loads the matching applications from the local database,
 * attaches each applicant's first stored impression record and hands the list to MyAdapter. A
 * dialog choice posts a request event on the EventBus and shows a wait modal. The response event
 * arrives on the main thread, dismisses the modal and either removes that applicant's rows or
 * shows an error toast.
 */
package com.tordeza.timeschool.activity.party;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogThreeBtn;
import com.tordeza.timeschool.db.dao.impl.UserApplyPartyDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserPartyImpressionDaoImpl;
import com.tordeza.timeschool.entity.db.party.UserApplyPartyEntity;
import com.tordeza.timeschool.entity.db.party.UserPartyImpressionEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.party.event.RequestUserPartyAllowEvent;
import com.tordeza.timeschool.manager.party.event.ResponseUserPartyAllowEvent;
import com.tordeza.timeschool.utils.BitmapUtil;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.DensityUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityUserApplyListActivity extends EventActivity {



    /**
     * Holds this same activity, so the anonymous listeners and the dialog can use it as their
     * Context.
     */
    Context mContext;

    /**
     * Intent extra keys that init reads.
     */
    public static String PARTY_ID = "partyId";

    public static String PARTY_NAME = "partyName";

    @Bind(R.id.user_apply_party_listview)
    ListView userApplyPartyListView;

    @Bind(R.id.main_head_title)
    TextView headTitle;

    /**
     * Opens the party's home screen and passes this screen's party id under the key activityId.
     */
    @OnClick(R.id.party_home_btn)
    void onPartyHomeBtn() {
        Intent intent = new Intent(this, ActivityHomeInfoActivity.class);
        intent.putExtra("activityId", partyId);
        startActivity(intent);
    }

    @OnClick(R.id.menu_back)
    void onMenuBack() {
        this.finish();
    }

    /**
     * Set only by initData, and only when at least one application is found; before that it stays
     * null.
     */
    MyAdapter myAdapter;

    /**
     * initData replaces this list with the database result, and the adapter is given this same
     * list object, so removals made through getList change both.
     */
    List<UserApplyPartyEntity> userApplyPartyList = new ArrayList<UserApplyPartyEntity>();

    private int partyId;
    private String partyName;


    @Override
    public int getLayout() {
        return R.layout.activity_user_apply_party_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mContext = this;
        // Falls back to 0 when the launching intent carries no party id, and the query then asks
        // for party 0.
        partyId = getIntent().getIntExtra(PARTY_ID, 0);
        partyName = getIntent().getStringExtra(PARTY_NAME);

        try {
            // A tap stores the chosen row in userApplyPartyEntity before the dialog opens; the
            // dialog's buttons and content all read that field.
            userApplyPartyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    userApplyPartyEntity = userApplyPartyList.get(position);

                    // The first button accepts, the second rejects and the third does nothing.
                    // The third button keeps the layout's own text.
                    new TordezaDialogThreeBtn(mContext, new TordezaDialogThreeBtn.Listener() {
                        @Override
                        public void onOneBtnClick() {
                            // The request carries the party id, the applicant uid, the ok flag and
                            // the full record; the wait modal stays up until onEventMainThread
                            // dismisses it.
                            EventBus.getDefault().post(new RequestUserPartyAllowEvent(partyId, userApplyPartyEntity.getUid(), RequestUserPartyAllowEvent.ok, userApplyPartyEntity));
                            ProgressModal.getInstance().show(getWindow(), R.string.post_wait);
                        }

                        @Override
                        public void onTwoBtnClick() {
                            // Same request as the first button but with the no flag, followed by
                            // the same wait modal.
                            EventBus.getDefault().post(new RequestUserPartyAllowEvent(partyId, userApplyPartyEntity.getUid(), RequestUserPartyAllowEvent.no, userApplyPartyEntity));
                            ProgressModal.getInstance().show(getWindow(), R.string.post_wait);
                        }

                        @Override
                        public void onThreeBtnClick() {
                        }

                        @Override
                        public Object getOneBtnResource() {
                            return "同意";
                        }

                        @Override
                        public Object getTwoBtnResource() {
                            return "拒绝";
                        }

                        @Override
                        public Object getThreeBtnResource() {
                            return null;
                        }

                        @Override
                        public Object getTitleResource() {
                            // Title and content mix a resource id and a formatted string, because
                            // the dialog listener accepts an Object for each.
                            return R.string.user_apply_allow_title_emoji;
                        }

                        @Override
                        public Object getContentResource() {
                            // The applicant name from the attached impression record fills the
                            // argument slot of the format resource.
                            return MessageFormat.format(mContext.getResources().getString(R.string.user_apply_allow_title_text), userApplyPartyEntity.getUserPartyImpression().getUserName());
                        }
                    }).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        initData();
    }

    /**
     * The most recently tapped application; a later tap replaces it before any new dialog reads
     * it.
     */
    UserApplyPartyEntity userApplyPartyEntity;

    /**
     * Delivered on the main thread, so the modal and the list view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUserPartyAllowEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            // Walks backwards so that removing index i does not shift the entries still to be
            // visited, and every entry with the response's uid goes; for example, uids [a, b, a]
            // with a response for a become [b].
            for (int i = myAdapter.getList().size() - 1; i >= 0; i--) {
                UserApplyPartyEntity userApplyPartyEntity = myAdapter.getList().get(i);
                if (userApplyPartyEntity.getUid().equals(event.getUid())) {
                    myAdapter.getList().remove(i);
                }
            }

            myAdapter.notifyDataSetChanged();
        } else {
            // On failure the row stays, and the response code is turned into a toast.
            TordezaCode.makeToast(mContext, event.getCode());
        }
    }

    public void initData() {
        // A fresh list on each call; if the query below throws, this empty list is what the rest
        // of the method uses.
        userApplyPartyList = new ArrayList<UserApplyPartyEntity>();
        UserApplyPartyEntity parameter = new UserApplyPartyEntity();
        // The query key is the signed-in user's uid together with this screen's party id.
        parameter.setMyUid(MainApplication.getUser_2().getUid());
        parameter.setActivityId(partyId);

        try {

            UserApplyPartyDaoImpl.getInstance().getAll();
            userApplyPartyList = UserApplyPartyDaoImpl.getInstance().findListByPartyIdAndMyUid(parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each applicant gets only the first impression record found for its uid. A lookup error
        // is swallowed, so the other rows are still filled and that entity keeps whatever
        // impression it already had.
        for (UserApplyPartyEntity userApplyPartyEntity : userApplyPartyList) {

            try {
                List<UserPartyImpressionEntity> userPartyImpressionEntityList = UserPartyImpressionDaoImpl.getInstance().findListByUId(userApplyPartyEntity.getUid());
                if (userPartyImpressionEntityList != null && userPartyImpressionEntityList.size() > 0) {
                    userApplyPartyEntity.setUserPartyImpression(userPartyImpressionEntityList.get(0));
                }
            } catch (Exception e) {
            }
        }

        // With no applications no adapter is set, and the list view keeps whatever it showed
        // before.
        if (userApplyPartyList != null && userApplyPartyList.size() > 0) {
            myAdapter = new MyAdapter(userApplyPartyList, this);
            userApplyPartyListView.setAdapter(myAdapter);
        }
    }


    /**
     * Adapter over the list it is given. getView reads each applicant's impression record for the
     * name, counts, avatar, labels and background, so each entry it shows relies on the impression
     * attached in initData.
     */
    static class MyAdapter extends BaseAdapter {

        /**
         * The pattern gives one decimal place and no forced leading digit, so 2.36 shows as 2.4
         * and 0.5 shows as .5.
         */
        DecimalFormat df = new DecimalFormat("#.0");

        List<UserApplyPartyEntity> list = new ArrayList<UserApplyPartyEntity>();
        Context mContext;
        LayoutInflater layoutInflater;

        MyAdapter(List<UserApplyPartyEntity> list, Context context) {
            this.list = list;
            this.mContext = context;
            layoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so removals appear after notifyDataSetChanged.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            UserApplyPartyEntity userParty = list.get(position);

            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and bound once with its holder kept in the
            // tag, and reuse takes the holder from the tag instead of looking the views up again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflating with no parent means the root layout parameters of the item layout are
                // not applied.
                convertView = layoutInflater.inflate(R.layout.user_apply_party_list_item, null);
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.userNameTextview.setText(userParty.getUserPartyImpression().getUserName());
            viewHolder.joinNumberTextview.setText("" + userParty.getUserPartyImpression().getJoinedCount());

            // Distances below 0.1 are shown as 0.1 rather than formatted, so 0.04 reads 0.1
            // instead of .0.
            viewHolder.distanceTextview.setText(userParty.getDistance() < 0.1 ? "0.1" : df.format(userParty.getDistance()));

            viewHolder.startNumberTextview.setText("" + userParty.getUserPartyImpression().getCreatedCount());
            viewHolder.universityTextview.setText(userParty.getUniversityName());

            OSSImageDisplayUtil.displayAvatar(viewHolder.userHeadImage, userParty.getUid(), userParty.getUserPartyImpression().getAvatar(), 100);

            // Cleared first because a recycled row still holds the previous applicant's labels.
            viewHolder.partyLabelLinearLayout.removeAllViews();
            if (userParty.getUserPartyImpression().getImpressionList() != null && !"".equals(userParty.getUserPartyImpression().getImpressionList())) {
                for (String impression : userParty.getUserPartyImpression().getImpressionList()) {

                    // Null or empty impressions give no view and are skipped.
                    View impressionView = getLabelView(impression);
                    if (impressionView != null) {
                        viewHolder.partyLabelLinearLayout.addView(impressionView);
                    }
                }

            } else {
                // Without an impression list the row shows a single placeholder label taken from
                // resources.
                viewHolder.partyLabelLinearLayout.addView(getLabelView(mContext.getString(R.string.party_user_impression_null_text)));
            }

            // The constructor itself starts the background image load; the object is not kept
            // afterwards.
            new OnLoadItemBackground(viewHolder.itemBackground, userParty, mContext);

            return convertView;
        }

        /**
         * Loads a user's avatar sized to the device width. When loading completes, the image is
         * replaced with a bitmap that BitmapUtil rebuilds at device width by 95 dp in pixels;
         * nothing happens on start, failure or cancel.
         */
        public void displayHeadImage(UserInfoEntity data, ImageView headImage) {

            int sizes = TordezaDeviceUtil.getDeviceDISWhite(mContext);
            OSSImageDisplayUtil.displayLeftMenu(headImage, sizes, sizes, data.getUid(), data.getAvatar(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The completion callback comes later, so the adapter's context is checked
                    // again before it is used to measure.
                    if (mContext != null) {
                        int h = DensityUtil.dip2px(mContext, 95);
                        int w = TordezaDeviceUtil.getDeviceDISWhite(mContext);
                        ((ImageView) view).setImageBitmap(BitmapUtil.partyApplyItemBackground(loadedImage, w, h));
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        /**
         * Its constructor starts a blurred-avatar load into the row background, and the anonymous
         * listener passed to that load crops and sets the loaded bitmap; h and w come from 146 dp
         * and the device width.
         */
        private static class OnLoadItemBackground implements ImageLoadingListener {

            ImageView mImageView;
            UserApplyPartyEntity userApplyPartyEntity;
            Context mContext;

            int h;
            int w;

            private OnLoadItemBackground(final ImageView mImageView, UserApplyPartyEntity userApplyPartyEntity, Context context) {

                this.mImageView = mImageView;
                this.userApplyPartyEntity = userApplyPartyEntity;
                this.mContext = context;
                h = ViewUtil.dip2px(context, 146);
                w = TordezaDeviceUtil.getDeviceDISWhite(mContext);

                OSSImageDisplayUtil.displayAvatarByBluer(this.mImageView, 100, 100, userApplyPartyEntity.getUserPartyImpression().getUid(), userApplyPartyEntity.getUserPartyImpression().getAvatar(), 0, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Centre-crop fills the background without distortion, and invalidate asks
                        // for a redraw with the new bitmap.
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mImageView.setImageBitmap(loadedImage);
                        mImageView.invalidate();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Runs the loaded image through BitmapUtil at 100 by 50 before it is shown.
                mImageView.setImageBitmap(BitmapUtil.partyApplyItemBackground(loadedImage, 100, 50));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }

        /**
         * 显示印象
         */
        private static class UserLabelView {
            /**
             * One inflated label view and its text view; the text is set once, in the constructor.
             */
            View view;
            TextView textView;

            private UserLabelView(Context mContext, String labelText) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new view is inflated for each label, so each one can be added to a single
                // row's layout.
                view = inflater.inflate(R.layout.view_activity_info_user_label_two_item, null);
                textView = (TextView) view.findViewById(R.id.label_text);
                textView.setText(labelText);
            }

            public View getView() {
                return view;
            }

            public void setView(View view) {
                this.view = view;
            }
        }

        /**
         * Returns null for null or empty text, which callers use to skip that label.
         */
        public View getLabelView(String impression) {

            if (impression == null || "".equals(impression)) {
                return null;
            }
            View view = null;
            UserLabelView userLabelView = new UserLabelView(mContext, impression);
            view = userLabelView.getView();

            return view;
        }

        /**
         * Returns the live list, not a copy, so the activity's removals change what getCount
         * reports.
         */
        public List<UserApplyPartyEntity> getList() {
            return list;
        }

        public void setList(List<UserApplyPartyEntity> list) {
            // Replacing the list does not redraw anything; notifyDataSetChanged has to follow for
            // the list view to show the change.
            this.list = list;
        }
    }

    /**
     * Row views found once for each inflated row by the generated binder and reused each time that
     * row is recycled.
     */
    static class ViewHolder {

        @Bind(R.id.user_head_image)
        ImageView userHeadImage;

        @Bind(R.id.party_join_number_textview)
        TextView joinNumberTextview;

        @Bind(R.id.party_start_number_textview)
        TextView startNumberTextview;

        @Bind(R.id.party_distance_textview)
        TextView distanceTextview;

        @Bind(R.id.user_name_textview)
        TextView userNameTextview;

        @Bind(R.id.user_university_textview)
        TextView universityTextview;

        @Bind(R.id.user_party_label_linearLayout)
        LinearLayout partyLabelLinearLayout;

        @Bind(R.id.item_background)
        ImageView itemBackground;
    }
}
