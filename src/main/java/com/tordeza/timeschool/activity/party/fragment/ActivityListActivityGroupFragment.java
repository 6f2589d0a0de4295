/*
 * Shows two animated sport tiles, each with a GIF from the app assets and a title, and opens
 * ActivityListUnivGroupActivity for the tapped tile's category. init sizes the content row and
 * loads both GIFs, keeping them in fields. The click handlers read the bound title text and send
 * it with a category id as intent extras. onDestroyView recycles the GIFs before the base class
 * tears the view down. All of this reads the @Bind fields, so it depends on the view binder having
 * filled them.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseFragment;
import com.tordeza.timeschool.activity.party.ActivityListUnivGroupActivity;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class ActivityListActivityGroupFragment extends BaseFragment {

    @Bind(R.id.activity_weekend_sport_one_imageView)
    ImageView sprotOneImageView;
    @Bind(R.id.activity_weekend_sport_two_imageView)
    ImageView sprotTwoImageView;
    @Bind(R.id.activity_weekend_sport_title_one_textView)
    TextView titleOneTextView;
    @Bind(R.id.activity_weekend_sport_title_two_textView)
    TextView titleTwoTextView;
    @Bind(R.id.activity_weekend_content)
    LinearLayout contentLinearLayout;

    /**
     * Kept so onDestroyView can recycle it; stays null if loading the asset failed, and is set
     * back to null after recycling.
     */
    private GifDrawable gifDrawableOne;
    private GifDrawable gifDrawableTwo;

    @OnClick(R.id.activity_weekend_one_content)
    void onActivityWeekendOneContent() {
        Intent intent = new Intent(getActivity(), ActivityListUnivGroupActivity.class);
        // Tile one maps to the riding category and tile two to football, both under the
        // "ACTIVITY_TYPE" key, with the visible title under "TITLE_TEXT".
        intent.putExtra("ACTIVITY_TYPE", PartyCategoryEntity.CategoryDefault.activity_ico_riding.getCategoryId());
        intent.putExtra("TITLE_TEXT", titleOneTextView.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.activity_weekend_two_content)
    void onActivityWeedenTwoContent() {
        Intent intent = new Intent(getActivity(), ActivityListUnivGroupActivity.class);
        intent.putExtra("TITLE_TEXT", titleTwoTextView.getText().toString());
        intent.putExtra("ACTIVITY_TYPE", PartyCategoryEntity.CategoryDefault.activity_ico_football.getCategoryId());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // recycle releases the GIF's bitmap memory. Nulling the field means a second call finds
        // nothing left to recycle. This runs before super.onDestroyView so the drawables are freed
        // while the fragment still holds them.
        if (gifDrawableOne != null) {
            gifDrawableOne.recycle();
            gifDrawableOne = null;
        }
        if (gifDrawableTwo != null) {
            gifDrawableTwo.recycle();
            gifDrawableTwo = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_list_activity_group;
    }

    @Override
    public void init() {
        // The row height is a quarter of the value from getDeviceDISWhite, using integer division.
        // For example, 1080 gives a height of 270 px, and 1081 also gives 270.
        contentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TordezaDeviceUtil.getDeviceDISWhite(getContext()) / 4));
        // Each GIF loads in its own try block, so a missing or unreadable first asset still lets
        // the second one load. On failure the ImageView keeps whatever drawable it already had.
        try {
            GifDrawable gifDrawable = new GifDrawable(getContext().getAssets(), "img/qx.gif");
            // The drawable is stored before it is started so that onDestroyView can recycle it.
            gifDrawableOne = gifDrawable;
            sprotOneImageView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            GifDrawable gifDrawable = new GifDrawable(getContext().getAssets(), "img/zq.gif");
            gifDrawableTwo = gifDrawable;
            sprotTwoImageView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
