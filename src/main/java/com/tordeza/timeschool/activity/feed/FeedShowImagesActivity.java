/*
 * Pages through every image of a feed entry, each full screen with gesture zoom. The entity's
 * image field is split on commas into one page per part, each part holding the original size as
 * width*height; page i loads the url key with "_i" appended when i is above 0. init builds all
 * pages with thumbnails and shows up to four indicator dots, then loadBigImage fetches a
 * screen-fitted version for the start page and for each page selected. Once a large image loads,
 * its view's tag becomes the download url, which a long press offers to save; a tap closes the
 * screen unless it ends a long press.
 */
package com.tordeza.timeschool.activity.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.feed.dialog.FeedContentSaveBottomDialog;
import com.tordeza.timeschool.activity.view.ImageGestreZoomView;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.TordezaImageUtils;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class FeedShowImagesActivity extends BaseActivity implements View.OnClickListener,View.OnLongClickListener{

    /**
     * Intent extra keys; missing sizes default to 100 and a missing start index to 0.
     */
    public static final String MINIW="miniw";
    public static final String MINIH="miniwh";
    public static final String DATA="dataEntity";
    public static final String URLKEY="urlKey";
    public static final String INDEXIMAGE="indexImage";
    private static final String ISLOCKED_ARG="isLocked";

    /**
     * Only the first four pages get a dot; later pages have no indicator and select none.
     */
    RadioButton pointOne;
    RadioButton pointTwo;
    RadioButton pointThree;
    RadioButton pointFour;

    ViewPager mViewPager;
    int miniW,miniH;
    FeedEntity entity;
    int index;
    String url;

    /**
     * One entry per page, each expected as "width*height" of the original image.
     */
    String[] images;
    /**
     * Pages are built once in init and reused by the adapter for the activity's lifetime.
     */
    List<ImageGestreZoomView> pages=new ArrayList<>();
    /**
     * Screen size, used as the upper bound when fitting each large image.
     */
    int maxW,maxH;

    @Override
    public int getLayout() {
        return R.layout.activity_timeline_show_images;
    }

    MyViewPageAdapter adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        pointOne=(RadioButton)findViewById(R.id.point_one);
        pointTwo=(RadioButton)findViewById(R.id.point_two);
        pointThree=(RadioButton)findViewById(R.id.point_three);
        pointFour=(RadioButton)findViewById(R.id.point_four);
        mViewPager=(ViewPager)findViewById(R.id.images_viewpager);
        // Any exception here, such as a null entity or a start index past the last image, is
        // swallowed and init stops where it failed.
        try {
            entity = (FeedEntity) getIntent().getSerializableExtra(DATA);
            miniW = getIntent().getIntExtra(MINIW, 100);
            miniH = getIntent().getIntExtra(MINIH, 100);
            index = getIntent().getIntExtra(INDEXIMAGE, 0);
            url = getIntent().getStringExtra(URLKEY);

            // For example, "800*600,1024*768" gives two pages.
            images = entity.getImage().split(",");
            maxW = TordezaDeviceUtil.getDeviceDISWhite(this);
            maxH = TordezaDeviceUtil.getDeviceDISHeight(this);

            if (images.length > 0) {
                int i = 0;
                for (String image : images) {
                    ImageGestreZoomView imageGestreZoomView = new ImageGestreZoomView(this);
                    // With key "abc", page 0 loads "abc" and page 2 loads "abc_2"; loadBigImage
                    // builds the same names.
                    if (i != 0) {
                        OSSImageDisplayUtil.displayTimeLineImage(imageGestreZoomView.getImageView(), url + "_" + i, miniW, miniH);
                    } else {
                        OSSImageDisplayUtil.displayTimeLineImage(imageGestreZoomView.getImageView(), url, miniW, miniH);
                    }
                    if (i==0) {
                        pointOne.setVisibility(View.VISIBLE);
                    }else if(i==1){
                        pointTwo.setVisibility(View.VISIBLE);
                    }else if(i==2){
                        pointThree.setVisibility(View.VISIBLE);
                    }else if(i==3){
                        pointFour.setVisibility(View.VISIBLE);
                    }

                    i++;

                    imageGestreZoomView.setActivity(this);
                    // Taps on any page's image go to this activity's onClick.
                    imageGestreZoomView.getImageView().setOnClickListener(this);
                    pages.add(imageGestreZoomView);
                }

                // The count passed equals pages.size(), since one page is added per image entry.
                adapter =new MyViewPageAdapter(this,images.length,pages);

                mViewPager.setAdapter(adapter);
                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        if(i==0){
                            pointOne.setChecked(true);
                        }else if(i==1){
                            pointTwo.setChecked(true);
                        }else if(i==2){
                            pointThree.setChecked(true);
                        }else if(i==3){
                            pointFour.setChecked(true);
                        }

                        // Splitting "800*600" on a literal asterisk gives the width and height
                        // strings for page i.
                        loadBigImage(images[i].split("\\*"),i);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                mViewPager.setCurrentItem(index);

                // The start page is loaded directly, because selecting the item here need not
                // trigger onPageSelected; a page that reports isDrawing is skipped, so a second
                // call does no harm.
                loadBigImage(images[index].split("\\*"),index);

            }
        }catch (Exception e){

        }
    }

    /**
     * Loads a screen-fitted version of page i: the original width and height from whString are
     * fitted into maxW by maxH, and the truncated result sizes both the stored save url and the
     * request. Malformed size strings or a bad index throw and are swallowed, leaving the
     * thumbnail shown.
     */
    public void loadBigImage(String[] whString,int i){

        try {
            // A page that reports isDrawing is left untouched, so reselecting it does not restart
            // the load.
            if (pages.get(i).isDrawing) {
                return;
            }

            String temp_url = url;
            if (i > 0) {
                temp_url = url + "_" + i;
            }

            float w = 0;
            float h = 0;
            float[] whRe = TordezaImageUtils.getComfortTimeLineImageWH(maxW, maxH, Float.parseFloat(whString[0]), Float.parseFloat(whString[1]));
            if (null != whRe && whRe.length > 1) {
                w = whRe[0];
                h = whRe[1];
            }
            ImageView imgView = pages.get(i).getImageView();
            // Tagging the image view with its page lets the shared listener find the page when
            // loading completes.
            imgView.setTag(pages.get(i));
            pages.get(i).setUrl(OSSImageDisplayUtil.createOSSDownloadImgUrl(temp_url, (int) w, (int) h));
            OSSImageDisplayUtil.displayFeedImage(imgView, temp_url, (int) w, (int) h, myImageLoadingListener);
        }catch (Exception e){

        }
    }

    /**
     * One listener serves every page; it tells them apart by the view it is given.
     */
    public ImageLoadingListener myImageLoadingListener=new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // once loaded, the tag switches from the page view to the image url used for saving
            if(view.getTag() instanceof ImageGestreZoomView) {
                ImageGestreZoomView imageGestreZoomView = (ImageGestreZoomView) view.getTag();
                view.setTag(imageGestreZoomView.getUrl());
                imageGestreZoomView.getProgressBar().setVisibility(View.GONE);
            }
            // Long press is attached only after a load completes, so earlier long presses are not
            // routed to this activity.
            view.setOnLongClickListener(FeedShowImagesActivity.this);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };

    @Override
    public void finish() {
        super.finish();
        // Each page is cleaned after the activity begins finishing, including pages never shown.
        for(ImageGestreZoomView imageGestreZoomView:pages){
            imageGestreZoomView.clean();
        }
    }


    private boolean onLongClick=false;

    @Override
    public void onClick(View view) {
        if(!onLongClick){
            finish();
        }
        onLongClick=false;
    }

    @Override
    public boolean onLongClick(View view) {
        if(view instanceof ImageView){
            if(view.getTag() instanceof String){
                new FeedContentSaveBottomDialog(this).showContentByImageJpg(view.getTag()+"");
                onLongClick=true;
                // Not consumed, so the following click still arrives and resets the flag.
                return false;
            }
        }
        return true;
    }

    /**
     * Serves the prebuilt pages by position, adding each to the pager at the screen's width and
     * height.
     */
    static class MyViewPageAdapter extends PagerAdapter {

        int count;
        List<ImageGestreZoomView> views;
        int w,h;


        public MyViewPageAdapter(Context context,int count,List<ImageGestreZoomView> views){
            this.count=count;
            this.views=views;
            w=TordezaDeviceUtil.getDeviceDISWhite(context);
            h=TordezaDeviceUtil.getDeviceDISHeight(context);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Width and height are written into the image view's existing layout params, which are
            // then passed when the page is added.
            ViewGroup.LayoutParams params=views.get(position).getImageView().getLayoutParams();
            params.height=h;
            params.width=w;
            container.addView(views.get(position),params);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is only detached; the list still holds it, so instantiateItem can add it
            // again.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

}
