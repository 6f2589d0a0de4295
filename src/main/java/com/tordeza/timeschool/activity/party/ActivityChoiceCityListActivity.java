/*
 * Shows a vertical list of the fixed cities and hands the chosen city back to the caller as the
 * activity result. init reads the starting city from the intent and shows its name, then fills the
 * list from CityEnum. Tapping a city row stores that city, updates the label and returns it.
 * Tapping the header returns the current city unchanged. The adapter passes itself as each row's
 * click listener and tags each row with its enum, so the anonymous adapter's onClick finds the
 * city again. A trailing string entry in the adapter's list adds one extra row of a second view
 * type, with no click handling.
 */
package com.tordeza.timeschool.activity.party;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.basic.BaseRecyclerViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityChoiceCityListActivity extends BaseActivity {
    /**
     * Intent extra key used both to receive the starting city and to return the chosen one.
     */
    public static String CITY = "city";

    @Bind(R.id.city_recyclerView)
    RecyclerView cityRecyclerView;

    @Bind(R.id.activity_city_name_textView)
    TextView cityNameTextView;
    MyAdapter myAdapter;

    /**
     * Current selection. It is never null after init, because a missing extra falls back to a
     * default.
     */
    private CityEnum city;

    @Override
    public int getLayout() {
        return R.layout.activity_choice_city_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The caller may pass no city. In that case findCityByCode supplies one, and its loop
        // returns shanghai whenever no constant's code equals the argument.
        city = (CityEnum) getIntent().getSerializableExtra(CITY);
        if (city == null) {
            city = CityEnum.findCityByCode("");
        }

        cityNameTextView.setText(city.getCityCnName());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityRecyclerView.setLayoutManager(layoutManager);

        // The adapter hands itself to every holder as the click listener. Overriding onClick here
        // is what turns row taps into a selection, because the base adapter's onClick does
        // nothing.
        myAdapter = new MyAdapter(this) {
            @Override
            public void onClick(View v) {
                // Goes ahead only when the tag is a CityEnum. Only MyViewHolder sets a tag, and
                // the trailing "other" row never gets a listener.
                if (!(v.getTag() == null || !(v.getTag() instanceof CityEnum))) {
                    city = (CityEnum) v.getTag();
                    cityNameTextView.setText(city.getCityCnName());
                    onCityClick();
                }
            }
        };

        cityRecyclerView.setAdapter(myAdapter);
    }

    /**
     * Reached from two places: a header tap, through the generated binder, which returns the
     * unchanged city, and a row tap, after city was replaced.
     */
    @OnClick(R.id.activity_city_lineLayout)
    void onCityClick() {
        // Writes the city back into the same intent that launched this screen and returns it with
        // RESULT_OK. The caller reads the CITY extra.
        getIntent().putExtra(CITY, city);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Row holder for one CityEnum. Its fields are filled by the generated MyViewHolder binder,
     * through ButterKnife.bind in the constructor.
     */
    static class MyViewHolder extends BaseRecyclerViewHolder<CityEnum> {
        @Bind(R.id.city_name_cn_textView)
        TextView cityNameCnTextView;
        @Bind(R.id.city_name_en_textView)
        TextView cityNameEnTextView;
        @Bind(R.id.city_photo_imageView)
        ImageView cityPhotoImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindView(CityEnum item) {
            // The enum holds resource ids, so the image and both texts come straight from
            // resources.
            cityPhotoImageView.setImageResource(item.getCityBackground());
            cityNameCnTextView.setText(item.getCityCnName());
            cityNameEnTextView.setText(item.getCityEnName());
        }

        @Override
        public void onBindView(CityEnum item, View.OnClickListener onClickListener) {
            this.onBindView(item);
            itemView.setOnClickListener(onClickListener);
            // The tag is the only link from a clicked row view back to its city. The adapter's
            // onClick depends on it.
            itemView.setTag(item);
        }
    }

    /**
     * Mixed list: every CityEnum constant in declaration order, then one String marker. With three
     * cities the list has 4 items: positions 0 to 2 are type 0 (city rows) and position 3 is type
     * 1 (the other row).
     */
    static class MyAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> implements View.OnClickListener {
        List list = new ArrayList();
        Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;

            for (CityEnum cityEnum : CityEnum.values()) {
                list.add(cityEnum);
            }
            // This marker is what makes the extra last row. getItemViewType recognizes it by its
            // String type, not by its value.
            list.add("");
        }

        @Override
        public int getItemViewType(int position) {
            return (list.get(position) instanceof String) ? 1 : 0;
        }

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder recyclerViewHolder;
            if (viewType == 1) {
                recyclerViewHolder = new MyOtherViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_choice_city_other, null));
            } else {
                recyclerViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_choice_city, null));

            }
            return recyclerViewHolder;
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
            // Each holder's two-argument onBindView gets the raw list element and this adapter as
            // the listener. The view type chosen in onCreateViewHolder makes sure a String reaches
            // MyOtherViewHolder and a CityEnum reaches MyViewHolder.
            holder.onBindView(list.get(position), this);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Deliberately empty in the base adapter. The activity's anonymous subclass supplies the
         * real handling.
         */
        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for the trailing marker row. It shows its inflated layout as is and binds no data,
     * listener or tag, so taps on it change nothing.
     */
    static class MyOtherViewHolder extends BaseRecyclerViewHolder<String> {

        public MyOtherViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(String item) {

        }

        @Override
        public void onBindView(String item, View.OnClickListener onClickListener) {

        }
    }

    /**
     * Fixed city table. Each constant holds a dialing-style code used for lookup, Chinese and
     * English name string ids, and a background drawable id. The setters change the single shared
     * constant, so any change is seen everywhere for the rest of the process.
     */
    public enum CityEnum implements Serializable {
        shanghai("021", R.string.shanghai_cn, R.string.shanghai_en, R.drawable.activity_pic_shanghai),
        beijing("010", R.string.beijing_cn, R.string.beijing_en, R.drawable.activity_pic_beijing),
        hangzhou("0571", R.string.hangzhou_cn, R.string.hangzhou_en, R.drawable.activity_pic_hangzhou);

        /**
         * Linear search over the constants in declaration order. A null or unmatched code returns
         * shanghai rather than null, so callers always get a usable city.
         */
        public static CityEnum findCityByCode(String code) {
            for (CityEnum cityEnum : values()) {
                if (cityEnum.getCityCode().equals(code)) {
                    return cityEnum;
                }
            }
            return shanghai;
        }

        String cityCode;
        int cityCnName, cityEnName, cityBackground;

        CityEnum(String cityCode, int nameCn, int nameEn, int cityBackground) {

            this.cityCode = cityCode;
            this.cityCnName = nameCn;
            this.cityEnName = nameEn;
            this.cityBackground = cityBackground;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public int getCityCnName() {
            return cityCnName;
        }

        public void setCityCnName(int cityCnName) {
            this.cityCnName = cityCnName;
        }

        public int getCityEnName() {
            return cityEnName;
        }

        public void setCityEnName(int cityEnName) {
            this.cityEnName = cityEnName;
        }

        public int getCityBackground() {
            return cityBackground;
        }

        public void setCityBackground(int cityBackground) {
            this.cityBackground = cityBackground;
        }
    }
}
