/*
 * A looping banner of recommendation entries built on ConvenientBanner. setDataList sizes every
 * page from getDeviceDISWhite and the wh ratio, hands the list and a holder factory to setPages,
 * and reports the first entry to the Listener. After that, each page selection reports the entity
 * at that position. wh must be set before setDataList, and so must the Listener if the first entry
 * should be reported.
 */
package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tordeza.timeschool.activity.view.recommend.AppModelRecommendView;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.List;

public class ViewAdPagerByListHead extends ConvenientBanner {

    List<AppModelRecommendEntity> dataList;

    int pageCount;

    public void setWh(float wh) {
        this.wh = wh;
    }

    public float getWh() {
        return wh;
    }

    /**
     * Height-to-width ratio for pages; with w 1080 and wh 0.5, each page is 540 high.
     */
    public float wh;

    Context mContext;


    public interface Listener {

        void onCurrentItem(AppModelRecommendEntity entity);

    }




    public ViewAdPagerByListHead(Context context) {
        this(context, null);

    }


    public ViewAdPagerByListHead(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        handler = new Handler();


        this.setCanLoop(true);

        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {


                    if(mListener!=null) {

                        // A null list or a position outside it throws here; the catch below prints
                        // the trace and the listener is not called.
                        mListener.onCurrentItem(dataList.get(position));

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }


    public List<AppModelRecommendEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<AppModelRecommendEntity> dataList) {

        this.dataList = dataList;
        // Reset so that a null list leaves pageCount at 0 and setPages is skipped.
        pageCount = 0;
        if (dataList != null) {

            final int w = TordezaDeviceUtil.getDeviceDISWhite(getContext());
            // Truncated to int: w 1080 times wh 0.5625 gives 607.5, stored as h 607.
            final int h = (int) (w * getWh());


            pageCount = dataList.size();
            if(pageCount>0){

                // Every holder created by this factory gets the same w and h computed above.
                setPages(new CBViewHolderCreator<ImageHolderView>() {
                    @Override
                    public ImageHolderView createHolder() {
                        return new ImageHolderView(w,h);
                    }
                },dataList);

            }

            if (mListener != null) {
                if(dataList!=null&&dataList.size()>0) {
                    // Reports entry 0 directly as the page shown first; with an empty list nothing
                    // is reported.
                    mListener.onCurrentItem(dataList.get(0));
                }
            }
        }

    }


    Handler handler;


    Listener mListener;

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }



    /**
     * Holder for one page: createView builds the AppModelRecommendView at a fixed w by h size, and
     * UpdateUI fills it. UpdateUI therefore needs createView to have run first on the same holder,
     * because imageView is only assigned there.
     */
    static class ImageHolderView implements Holder<AppModelRecommendEntity>{
        private AppModelRecommendView imageView;
        int w;
        int h;

        @Override
        public View createView(Context context) {
            imageView = new AppModelRecommendView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);
            layoutParams.height = h;
            layoutParams.width = w;
            imageView.setLayoutParams(layoutParams);
            return imageView;
        }

        public ImageHolderView(int w,int h) {

            this.w = w;
            this.h = h;
        }

        @Override
        public void UpdateUI(Context context, int position, AppModelRecommendEntity data) {
            imageView.setRecommendEntity(data);
            // Passes the same w and h that sized the view, along with the entity's url.
            OSSImageDisplayUtil.displayResourceImage(imageView,w,h, data.getUrl());
        }
    }


}
