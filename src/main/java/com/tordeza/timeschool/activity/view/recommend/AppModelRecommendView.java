/*
 * An image view that is its own click listener. On a click it passes its stored entity and the
 * clicked view's context to AppModelRecommendEntity.Types.fire. The entity comes from
 * setRecommendEntity.
 */
package com.tordeza.timeschool.activity.view.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;

public class AppModelRecommendView extends ImageView implements View.OnClickListener{

    AppModelRecommendEntity recommendEntity;

    public AppModelRecommendView(Context context) {
        this(context,null);
    }

    public AppModelRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
        setOnClickListener(this);
    }

    public void setRecommendEntity(AppModelRecommendEntity recommendEntity) {
        this.recommendEntity = recommendEntity;
    }

    @Override
    public void onClick(View v) {
        // Clicks before an entity is set, or after it is set to null, are ignored.
        if(recommendEntity != null)
            AppModelRecommendEntity.Types.fire(recommendEntity,v.getContext());
    }

    public AppModelRecommendEntity getRecommendEntity() {
        return recommendEntity;
    }
}
