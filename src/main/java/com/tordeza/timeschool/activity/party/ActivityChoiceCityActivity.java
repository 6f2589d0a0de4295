/*
 * Shows a city's activity list in a paged RecyclerView and lets the user toggle favorites or open
 * an activity's detail screen. Requests for list pages and for favorite changes are posted on the
 * EventBus, and the answers come back through the three @Subscribe handlers on the main thread.
 * Reaching the bottom of the list asks for more rows, and picking another city through the
 * city-list screen resets paging and reloads. A favorite tap flips the flag and checkbox at once,
 * and the response handlers then either commit the change with a count update or revert the flag.
 * The adapter and holder read shared static cover sizes that init sets before any row binds.
 */
package com.tordeza.timeschool.activity.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.manager.party.event.HttpActivityAddFavoriteEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityRemoveFavoriteEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityChoiceListByCityEvent;
import com.tordeza.timeschool.manager.party.event.ResponseHttpActivityChoiceListByCityEvent;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityChoiceCityActivity extends EventActivity {
    public static final String CITY_CODE = "cityCode";
    /**
     * These are static so the static MyViewHolder can size covers without a reference to the
     * activity; every holder shares them.
     */
    public static float coverW;
    public static float coverH;
    /**
     * This is the request code for the city picker, and onActivityResult checks for it before
     * reading the returned city.
     */
    public static int SETCITY_OK = 11;//设置
    @Bind(R.id.activity_choice_recyclerView)
    RecyclerView choiceRecycleView;
    @Bind(R.id.activity_city_name_textView)
    TextView cityNameTextView;
    ActivityChoiceCityListActivity.CityEnum city;

    /**
     * page holds the page value from the latest successful response and is sent with each
     * load-more request. lastPage rises by one per load-more trigger, and a trigger fires only
     * while it stays below page.
     */
    int page = 1;
    int lastPage = 0;
    MyAdapter myAdapter;

    @OnClick(R.id.back_btn)
    void onBackBtn() {
        //返回按钮
        finish();
    }

    @OnClick(R.id.activity_city_lineLayout)
    void onActivityCityLineLayout() {
        // The current city is passed so the picker can show it, and the result comes back through
        // onActivityResult under SETCITY_OK.
        Intent intent = new Intent(this, ActivityChoiceCityListActivity.class);
        intent.putExtra(ActivityChoiceCityListActivity.CITY, city);
        startActivityForResult(intent, SETCITY_OK);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_choice_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        //根据封面尺寸设置展示区域的大小
        coverW = TordezaDeviceUtil.getDeviceDISWhite(this);
        // The height is derived from the width, for example 1080 gives 718.875, which onBindView
        // truncates to 718 pixels.
        coverH = coverW * 0.665625f;
        //初始化城市
        city = ActivityChoiceCityListActivity.CityEnum.findCityByCode(getIntent().getStringExtra(CITY_CODE));
        //初始化列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        choiceRecycleView.setLayoutManager(linearLayoutManager);
        choiceRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The check runs only once scrolling stops, and only when the last item is fully
                // visible, so a partly shown final row does not trigger a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    //判断是否滚动到底部
                    if (lastVisibleItem == (totalItemCount - 1) && lastPage < page) {
                        //加载更多功能的代码
                        lastPage++;                //防止多次调用
                        Toast.makeText(ActivityChoiceCityActivity.this, "加载更多", Toast.LENGTH_LONG).show();
                        // The request carries the current page value. The reply arrives in the
                        // list handler, which appends the rows because page is no longer reset to
                        // 1.
                        EventBus.getDefault().post(new RequestHttpActivityChoiceListByCityEvent(city.getCityCode(), page));
                    }
                }
            }
        });

        //初始化加载数据
        initCity();
    }

    private void initCity() {
        // Paging resets so that the response handler clears the old city's rows before adding the
        // new ones, and the scroll guard starts fresh.
        page = 1;
        lastPage = 0;
        EventBus.getDefault().post(new RequestHttpActivityChoiceListByCityEvent(city.getCityCode(), page));
        cityNameTextView.setText(city.getCityCnName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpActivityChoiceListByCityEvent event) {
        // A failed response or a null list leaves the adapter and page untouched, so the next
        // bottom scroll can retry with the same page.
        if (event.isSuccess() && event.getList() != null) {
            if (myAdapter == null) {
                // The first successful list becomes the adapter's backing list itself, so the
                // later clear and append calls change this same list object.
                myAdapter = new MyAdapter(event.getList(), this) {
                    @Override
                    public void onClick(final View v) {
                        super.onClick(v);
                        // The row view and the favorites container are tagged with their holder in
                        // onBindView; a click on anything without that tag is ignored.
                        if (v.getTag() == null || !(v.getTag() instanceof MyViewHolder)) {
                            return;
                        }
                        MyViewHolder myViewHolder = (MyViewHolder) v.getTag();

                        if (v.getId() == R.id.activity_choice_favorites_content) {
                            //点击了收藏
                            ProgressModal.getInstance()
                                    .showSendRequsting(getWindow());
                            // The flag is flipped before the request is sent, so its new value
                            // decides between the add and remove requests. The checkbox shows the
                            // change at once, and the response handlers keep or revert it.
                            myViewHolder.getChoiceEntity().setFavorite(!myViewHolder.getChoiceEntity().isFavorite());
                            if (myViewHolder.getChoiceEntity().isFavorite()) {
                                EventBus.getDefault().post(new HttpActivityAddFavoriteEvent.RequestEvent(myViewHolder.getChoiceEntity().getActivityId()));
                            } else {
                                EventBus.getDefault().post(new HttpActivityRemoveFavoriteEvent.RequestEvent(myViewHolder.getChoiceEntity().getActivityId()));
                            }
                            myViewHolder.getChoiceCollectCheckBox().setChecked(myViewHolder.getChoiceEntity().isFavorite());

                        } else {
                            //跳转到详情页面
                            Intent intent = new Intent(ActivityChoiceCityActivity.this, ActivityChoiceHomeInfoActivity.class);
                            // The whole entity goes into the intent, so the detail screen receives
                            // the row's data as shown, including the local favorite state.
                            intent.putExtra("choice_activity_info", myViewHolder.getChoiceEntity());
                            startActivity(intent);
                        }
                    }
                };
                choiceRecycleView.setAdapter(myAdapter);
            } else {
                // page still holds the value from before this response, so after initCity sets it
                // to 1 the old rows are dropped; otherwise the new rows are appended.
                if (page == 1) {
                    myAdapter.getList().clear();
                }
                myAdapter.pushListData(event.getList());
            }
            // The returned page value becomes the one sent by the next load-more request and the
            // bound checked by the scroll guard.
            page = event.getPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityRemoveFavoriteEvent.ResponseEvent event) {
        //去除收藏
        ProgressModal.getInstance().dismiss();
        // On success the adapter sets the flag to false and lowers the favorites count by one. On
        // failure restoreFavorite sets the flag back to true without touching the count.
        if (event.isSuccess() && myAdapter != null) {
            myAdapter.notifyItemChangedByActivityId(event.getActivityId(), false);
        } else if (myAdapter != null) {
            restoreFavorite(event.getActivityId(), true);
        }
    }

    /**
     * Only the first entity with a matching id is reset and redrawn. Its favorites count is left
     * as it was, because a failed request never changed it.
     */
    private void restoreFavorite(int activityId, boolean isFavorite) {
        for (PartyChoiceEntity entity : myAdapter.getList()) {
            if (entity.getActivityId() == activityId) {
                entity.setFavorite(isFavorite);
                myAdapter.notifyItemChanged(myAdapter.getList().indexOf(entity));
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityAddFavoriteEvent.ResponseEvent event) {
        //添加收藏
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess() && myAdapter != null) {
            myAdapter.notifyItemChangedByActivityId(event.getActivityId(), true);
        } else if (myAdapter != null) {
            restoreFavorite(event.getActivityId(), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETCITY_OK && data != null && data.getSerializableExtra(ActivityChoiceCityListActivity.CITY) != null) {
            ActivityChoiceCityListActivity.CityEnum tempCity = (ActivityChoiceCityListActivity.CityEnum) data.getSerializableExtra(ActivityChoiceCityListActivity.CITY);
            // Returning the same city does nothing, so the list and scroll position are kept
            // unless the city code actually differs.
            if (!tempCity.getCityCode().equals(this.city.getCityCode())) {
                this.city = tempCity;
                initCity();
            }
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.activity_cover_imageView)
        ImageView coverImageView;
        @Bind(R.id.activity_choice_favorites_checkBox)
        CheckBox choiceCollectCheckBox;
        @Bind(R.id.activity_choice_favorites_number_textView)
        TextView favoritesNumberTextView;
        @Bind(R.id.activity_name_textView)
        TextView nameText;
        @Bind(R.id.activity_address_textView)
        TextView addressTextView;
        @Bind(R.id.activity_money_textView)
        TextView moneyTextView;
        @Bind(R.id.activity_choice_favorites_content)
        LinearLayout choiceFavoritesContent;

        /**
         * The holder keeps the bound entity so the click handler can reach it through the view
         * tag.
         */
        PartyChoiceEntity choiceEntity;

        public PartyChoiceEntity getChoiceEntity() {
            return choiceEntity;
        }

        public CheckBox getChoiceCollectCheckBox() {
            return choiceCollectCheckBox;
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding the fields here means every holder has its views looked up once, when the
            // adapter creates it.
            ButterKnife.bind(this, itemView);
        }

        /**
         * 设置页面显示
         *
         * @param choiceEntity
         * @param onClickListener
         */
        public void onBindView(PartyChoiceEntity choiceEntity, View.OnClickListener onClickListener) {
            this.choiceEntity = choiceEntity;

            // A null entity skips all content and the favorite listener, but the row itself still
            // gets the click listener and tag below.
            if (choiceEntity != null) {
                String timeStr;
                // Not yet begun: when it starts; begun: how long until it ends.
                if (choiceEntity.getBeginTime() > System.currentTimeMillis()) {
                    timeStr = TordezaDateUtil.activityChoiceStartTime(choiceEntity.getBeginTime());
                } else {
                    timeStr = TordezaDateUtil.activityChoiceEndTime(choiceEntity.getEndTime());
                }
                addressTextView.setText(MessageFormat.format(itemView.getContext().getString(R.string.activity_choice_time), choiceEntity.getAddress(), timeStr));
                nameText.setText(choiceEntity.getActivityName());
                // Any exception while building the price text leaves the price view empty instead
                // of stopping the row from binding.
                try {
                    if (choiceEntity.isFree()) {
                        moneyTextView.setText("免费");
                    } else {
                        // For example a description "50,120" shows as ￥50~120. A description
                        // without a comma is shown whole after the ￥ sign, and parts after the
                        // second comma are not shown.
                        if (choiceEntity.getPriceDes() != null && choiceEntity.getPriceDes().split(",").length > 1) {
                            String[] s = choiceEntity.getPriceDes().split(",");
                            moneyTextView.setText("￥" + s[0] + "~" + s[1]);
                        } else {
                            moneyTextView.setText("￥" + choiceEntity.getPriceDes());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    moneyTextView.setText("");
                }

                favoritesNumberTextView.setText(choiceEntity.getFavorites());
                // Each cover is sized from the shared static width and height, with the float
                // values truncated to whole pixels.
                coverImageView.getLayoutParams().width = (int) coverW;
                coverImageView.getLayoutParams().height = (int) coverH;
                // The white placeholder replaces any image left from the row this view last showed
                // before the new cover loads.
                coverImageView.setImageResource(R.color.white);
                OSSImageDisplayUtil.displayActivityCover(coverImageView, choiceEntity.getLogoUrl());

                choiceFavoritesContent.setOnClickListener(onClickListener);
                // The tag lets the shared click listener find this holder and its entity from the
                // clicked container.
                choiceFavoritesContent.setTag(this);
                choiceCollectCheckBox.setChecked(choiceEntity.isFavorite());
            }
            // The whole row uses the same listener, and the activity's handler treats any click
            // that is not on the favorites container as opening the detail screen.
            itemView.setOnClickListener(onClickListener);
            itemView.setTag(this);
        }
    }

    public static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {
        List<PartyChoiceEntity> list = new ArrayList<>();
        LayoutInflater layoutInflater;

        public List<PartyChoiceEntity> getList() {
            return list;
        }

        public MyAdapter(List<PartyChoiceEntity> list, Context context) {
            // The given list replaces the empty default and is kept by reference, not copied.
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(layoutInflater.inflate(R.layout.item_recycler_activity_choice_item, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Every holder gets the adapter itself as its click listener, so one onClick serves
            // all rows.
            holder.onBindView(list.get(position), this);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void pushListData(List<PartyChoiceEntity> list) {
            if (list != null) {
                // A null batch is ignored, and any other batch is appended and followed by a full
                // redraw.
                this.list.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * This method is intentionally empty here; the activity's anonymous subclass overrides it
         * with the favorite and detail handling.
         */
        @Override
        public void onClick(View view) {

        }

        public void notifyItemChangedByActivityId(int activityId, boolean isFavorite) {
            for (PartyChoiceEntity partyChoiceEntity : list) {
                if (partyChoiceEntity.getActivityId() == activityId) {
                    partyChoiceEntity.setFavorite(isFavorite);
                    if (isFavorite) {
                        // The count is stored as a string and must parse as an int, because
                        // parseInt throws otherwise; for example "12" becomes "13" on add and "11"
                        // on remove.
                        partyChoiceEntity.setFavorites("" + (Integer.parseInt(partyChoiceEntity.getFavorites()) + 1));
                    } else {
                        partyChoiceEntity.setFavorites("" + (Integer.parseInt(partyChoiceEntity.getFavorites()) - 1));
                    }
                    // Only the first matching entity is updated, and only its row is redrawn.
                    notifyItemChanged(list.indexOf(partyChoiceEntity));
                    break;
                }
            }
        }
    }
}
