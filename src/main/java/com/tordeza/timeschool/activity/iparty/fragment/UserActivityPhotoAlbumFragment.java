/*
 * Shows up to four photos of a user in a row that opens the user's feed home when tapped. init
 * reads the user id from the hosting activity's intent, falling back to the logged-in user, and
 * posts a photo request for it. It also sizes each photo as a quarter of a device dimension. The
 * response handler runs on the main thread, reveals the row and fills one view per photo through
 * initImageView, which builds an image key from the creation date and feed id.
 */
package com.tordeza.timeschool.activity.iparty.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.iparty.UserActivityHomeActivity;
import com.tordeza.timeschool.entity.db.user.UserPhotoEntity;
import com.tordeza.timeschool.manager.party.event.HttpUserPhotoEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册
 */
public class UserActivityPhotoAlbumFragment extends EventFragment{

    @Bind(R.id.user_photo_album_lineLayout)
    LinearLayout photoAlbumLineLayout;

    @Bind(R.id.photo_one_imageView)
    ImageView photoOneImageView;

    @Bind(R.id.photo_two_imageView)
    ImageView photoTwoImageView;

    @Bind(R.id.photo_three_imageView)
    ImageView photoThreeImageView;

    @Bind(R.id.photo_four_imageView)
    ImageView photoFourImageView;

    /**
     * Set in init from the device measure and kept equal, so every photo is square.
     */
    int photoW;
    int photoH;

    /**
     * Chosen in init and reused by the tap handler, so the feed home opens for the same user whose
     * photos were requested.
     */
    int userId;

    /**
     * Formats a photo's creation time as year/month/day separated by slashes, which forms the
     * first part of its image key.
     */
    SimpleDateFormat YYYYMMdd = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_photo_album;
    }

    @Override
    public void init() {
        // When the intent has no USER_ID extra, the logged-in user's uid is used.
        userId=getActivity().getIntent().getIntExtra(UserActivityHomeActivity.USER_ID
                , MainApplication.getUser_2().getUid());
        // The request is posted once per init. Its answer arrives as a
        // HttpUserPhotoEvent.ResponseEvent in onEventMainThread.
        EventBus.getDefault().post(new HttpUserPhotoEvent.RequestEvent(userId));

        //相片的宽度.
        photoW= TordezaDeviceUtil.getDeviceDISWhite(getActivity())/4;
        // Height equals width.
        photoH=photoW;
    }

    @OnClick(R.id.user_photo_album_lineLayout)
    void onPhotoAlbumLineLayout(){
        TordezaIntent.startFeedUserHome(getActivity(), userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpUserPhotoEvent.ResponseEvent event) {
        // The row is changed only for a successful, non-empty list. Otherwise nothing here
        // changes, and the views keep whatever visibility they already had.
        if(event.isSuccess()&&event.getData()!=null&&event.getData().size()>0){
            photoAlbumLineLayout.setVisibility(View.VISIBLE);

            // Photos fill the slots in list order, and items past the fourth are ignored. For
            // example, a list of two fills slots one and two only.
            if(event.getData().size()>0){
                photoOneImageView.setVisibility(View.VISIBLE);
                initImageView(event.getData().get(0), photoOneImageView);
            }

            if(event.getData().size()>1){
                photoTwoImageView.setVisibility(View.VISIBLE);
                initImageView(event.getData().get(1), photoTwoImageView);
            }

            if(event.getData().size()>2){
                photoThreeImageView.setVisibility(View.VISIBLE);
                initImageView(event.getData().get(2), photoThreeImageView);
            }

            if(event.getData().size()>3){
                photoFourImageView.setVisibility(View.VISIBLE);
                initImageView(event.getData().get(3), photoFourImageView);
            }
        }
    }

    public void initImageView(UserPhotoEntity photoEntity,ImageView imageView){
        // LinearLayout parameters are used, so this sizing assumes each image view sits directly
        // in a LinearLayout.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(photoW,photoH);
        imageView.setLayoutParams(layoutParams);
        imageView.invalidate();
        // The Date constructor reads createTime as epoch milliseconds. The key is the formatted
        // date, a slash, then the feed id.
        String key=YYYYMMdd.format(new Date(photoEntity.getCreateTime()))+"/"+photoEntity.getFeedId();
        // The same width and height as the layout are passed, so the image is requested at the
        // size it is shown.
        OSSImageDisplayUtil.displayFeedImage(imageView,key,photoW,photoH);
    }
}
