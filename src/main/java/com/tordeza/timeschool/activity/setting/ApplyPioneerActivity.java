/*
 * Collects a pioneer application: a title, a reason, one identity image, up to three further
 * images and an optional recommending user. A draft is read from the local DAO in init and written
 * back on every finish. To set an image, a slot button records nowSetImageViewId and opens a
 * camera/album dialog. The returned path then reaches setImage, which uses that id to pick the
 * ImageView and the path field to fill. Submit validates the form and posts a
 * RequestApplyPioneerUserEvent on EventBus. The ResponseApplyPioneerUserEvent is handled on the
 * main thread.
 */
package com.tordeza.timeschool.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.login.view.LoginBackgroundView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.ApplyPioneerRecommendDialog;
import com.tordeza.timeschool.activity.view.dialog.TordezaChooseImageBottomDialog;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.db.dao.impl.ApplyPioneerDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.setting.ApplyPioneerEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.party.event.RequestApplyPioneerUserEvent;
import com.tordeza.timeschool.manager.party.event.ResponseApplyPioneerUserEvent;
import com.tordeza.timeschool.utils.BitmapUtil;
import com.tordeza.timeschool.utils.TordezaUploadImageUtil;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyPioneerActivity extends EventActivity {

    /**
     * These request codes are distinct so that onActivityResult can route each result to the flow
     * that started it.
     */
    private static final int CAMERA_PICTURE = 0x65;
    private static final int CHOOSE_PICTURE = 0x66;
    private static final int CHOOSE_RECOMMEND_USER_INFO = 0x67;
    @Bind(R.id.background)
    LoginBackgroundView background;
    @Bind(R.id.img_user_avatar)
    ImageView userAvatar;
    @Bind(R.id.passport_imageview_one)
    ImageView passportImageViewOne;
    @Bind(R.id.passport_imageview_two)
    ImageView passportImageViewTwo;
    @Bind(R.id.passport_imageview_three)
    ImageView passportImageViewThree;
    @Bind(R.id.passport_imageview_four)
    ImageView passportImageViewFour;
    @Bind(R.id.news_pioneer_btn)
    TextView newsPioneerBtn;
    @Bind(R.id.apply_title)
    EditText applyTitle;
    @Bind(R.id.apply_reason)
    EditText applyReason;
    @Bind(R.id.recommend_user_avatar_content)
    LinearLayout recommendUserAvatarContent;
    @Bind(R.id.recommend_user_avatar_image)
    ImageView recommendUserAvatarImage;

    /**
     * Holds the draft loaded in init. It stays null when no row is stored for the current user.
     */
    ApplyPioneerEntity applyPioneerEntity;


    Handler handler;
    TordezaChooseImageBottomDialog takePhotoDialog;
    UserInfoEntity recommendUserInfo;
    private Uri mImageUri;
    /**
     * Holds the id of the slot button, not of the ImageView. setImage maps it to the view and the
     * path field, so it must be set before the chooser starts.
     */
    int nowSetImageViewId;
    /**
     * These four paths stay null until setImage accepts an image for their slot. Submit and finish
     * read them.
     */
    String passportPicImagePathOne;
    String picImagePathTwo;
    String picImagePathThree;
    String picImagePathFour;
    ApplyPioneerRecommendDialog applyPioneerRecommendDialog;

    /**
     * Each close, including the one after a successful submit, saves a fresh entity keyed by the
     * current uid. Null or empty image paths are not set on it, and a missing recommender leaves
     * the referrer unset. Any exception is only logged, so closing still proceeds to
     * background.onStop.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            ApplyPioneerEntity applyPioneerEntity = new ApplyPioneerEntity();
            if (recommendUserInfo!=null){
                applyPioneerEntity.setReferrer(recommendUserInfo.getUid());
            }
            if (passportPicImagePathOne!=null &&!"".equals(passportPicImagePathOne)){
                applyPioneerEntity.setImagePathOne(passportPicImagePathOne);
            }
            if (picImagePathTwo!=null && !"".equals(picImagePathTwo)){
                applyPioneerEntity.setImagePathTwo(picImagePathTwo);
            }
            if (picImagePathThree!=null&& !"".equals(picImagePathThree)){
                applyPioneerEntity.setImagePathThree(picImagePathThree);
            }
            if (picImagePathFour!=null&& !"".equals(picImagePathFour)){
                applyPioneerEntity.setImagePathFour(picImagePathFour);
            }
            applyPioneerEntity.setUid(MainApplication.getUser_2().getUid());
            // Appending "" turns the Editable into a String.
            applyPioneerEntity.setReason(applyReason.getText()+"");
            applyPioneerEntity.setTitle(applyTitle.getText()+"");
            ApplyPioneerDaoImpl.getInstance().saveOrUpdate(applyPioneerEntity);
        } catch (Exception e) {
            LogUtil.d(e);
        }
        background.onStop();
    }

    @OnClick(R.id.back_btn)
    void onBack() {
        finish();
    }

    /**
     * The dialog is built once and reused. onReelect reopens the recommender chooser under the
     * same request code. onClean hides the recommender block, shows the pick button again and
     * drops recommendUserInfo, so later submits and drafts carry no referrer.
     */
    @OnClick(R.id.recommend_user_avatar_content)
    void onRecommendUserAvatarContent(){
        try {
            if (applyPioneerRecommendDialog==null){
                applyPioneerRecommendDialog = new ApplyPioneerRecommendDialog(ApplyPioneerActivity.this, new ApplyPioneerRecommendDialog.Listener() {
                    @Override
                    public void onReelect() {
                        Intent intent = new Intent(ApplyPioneerActivity.this, RecommendPioneerActivity.class);
                        startActivityForResult(intent, CHOOSE_RECOMMEND_USER_INFO);
                        applyPioneerRecommendDialog.dismiss();
                    }

                    @Override
                    public void onClean() {
                        recommendUserAvatarImage.setImageBitmap(null);
                        recommendUserAvatarContent.setVisibility(View.GONE);
                        newsPioneerBtn.setVisibility(View.VISIBLE);
                        applyPioneerRecommendDialog.dismiss();
                        recommendUserInfo = null;
                    }
                });
            }
            applyPioneerRecommendDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.news_pioneer_btn)
    void onNewsPioneerBtn() {
        Intent intent = new Intent(this, RecommendPioneerActivity.class);
        startActivityForResult(intent, CHOOSE_RECOMMEND_USER_INFO);
    }

    /**
     * All four slot buttons route here, passing their own id as the slot to fill.
     */
    @OnClick({R.id.passport_imageview_one_btn,
            R.id.passport_imageview_two_btn,
            R.id.passport_imageview_three_btn,
            R.id.passport_imageview_four_btn})
    void chooseImageClick(View v) {
        openChooseImageIntent(v.getId());
    }

    /**
     * The checks run in order, and the first one that fails shows a one-button dialog and returns:
     * empty title, empty reason, no identity image, none of the other three images, then a reason
     * under 50 characters. For example, title "A", a 30-character reason, image one and image two
     * set passes the first four checks and stops at the length check.
     */
    @OnClick(R.id.apply_reason_submit)
    void onApplyReasonSubmit() {
        String applyTitleStr = applyTitle.getText().toString();
        String applyReasonStr = applyReason.getText().toString();

        if ("".equals(applyTitleStr)) {
            new TordezaDialogSureBtn(ApplyPioneerActivity.this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {

                }

                @Override
                public Object getTitleResource() {
                    return R.string.emoji_fg;
                }

                @Override
                public Object getContentResource() {
                    return R.string.apply_pioneer_no_title_hint;
                }
            }).show();
            return;
        }
        if ("".equals(applyReasonStr)) {
            new TordezaDialogSureBtn(ApplyPioneerActivity.this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {

                }

                @Override
                public Object getTitleResource() {
                    return R.string.emoji_mw;
                }

                @Override
                public Object getContentResource() {
                    return R.string.apply_pioneer_no_reason_hint;
                }
            }).show();
            return;
        }
        // Only null is tested; setImage never stores a path for a file it cannot read.
        if (passportPicImagePathOne==null){
            new TordezaDialogSureBtn(ApplyPioneerActivity.this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {

                }

                @Override
                public Object getTitleResource() {
                    return R.string.emoji_fg;
                }

                @Override
                public Object getContentResource() {
                    return R.string.apply_pioneer_no_show_passport_pic_hint;
                }
            }).show();
            return;
        }
        // At least one of the three further slots must hold an image; any one of them is enough.
        if (picImagePathTwo==null&&picImagePathThree==null&&picImagePathFour==null){
            new TordezaDialogSureBtn(ApplyPioneerActivity.this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {

                }

                @Override
                public Object getTitleResource() {
                    return R.string.emoji_fg;
                }

                @Override
                public Object getContentResource() {
                    return R.string.apply_pioneer_no_show_live_pic_hint;
                }
            }).show();
            return;
        }

        // The length is counted in chars: a 49-char reason is rejected and a 50-char one passes.
        // The hint shown is the same as for an empty reason.
        if (applyReasonStr != null && applyReasonStr.length() < 50) {
            new TordezaDialogSureBtn(ApplyPioneerActivity.this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {

                }

                @Override
                public Object getTitleResource() {
                    return R.string.emoji_mw;
                }

                @Override
                public Object getContentResource() {
                    return R.string.apply_pioneer_no_reason_hint;
                }
            }).show();
            return;
        }

        // The modal stays up until onEventMainThread dismisses it when the response arrives.
        ProgressModal.getInstance().show(getWindow(), R.string.post_wait);
        RequestApplyPioneerUserEvent event = new RequestApplyPioneerUserEvent(applyTitleStr, applyReasonStr);
        event.setIdImagePath(passportPicImagePathOne);
        // Empty slots are passed on as null.
        event.setImagesPath(picImagePathTwo,picImagePathThree,picImagePathFour);
        if (recommendUserInfo !=null){
            event.setReferrer(recommendUserInfo.getUid());
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_apply_pioneer;
    }

    /**
     * Loads the first stored draft for the current uid, fills the two text fields, looks up the
     * saved referrer and shows it. It then schedules the saved images to be restored. When no row
     * exists, applyPioneerEntity stays null and the first getter throws. The catch logs it, and
     * the rest of this block is skipped.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        handler = new Handler();
        try {
            List<ApplyPioneerEntity> list= ApplyPioneerDaoImpl.getInstance().findListByUId(MainApplication.getUser_2().getUid());
            if (list!=null&&list.size()>0){
                applyPioneerEntity = list.get(0);
            }
            applyTitle.setText(applyPioneerEntity.getTitle());
            applyReason.setText(applyPioneerEntity.getReason());
            recommendUserInfo = UserInfoDaoImpl.getInstance().findByUid(applyPioneerEntity.getReferrer()) ;
            initRecommendUserInfo();
            // setImageBitmap scales to the ImageView's width and height, which are zero before the
            // first layout pass. Running this 1000 ms later gives layout time to happen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // setImage routes by nowSetImageViewId, so each restore sets it temporarily.
                    // The finally block puts back the slot the user may have chosen meanwhile, so
                    // an album or camera result still lands in the right place.
                    final int pickedViewId = nowSetImageViewId;
                    try {
                        if (applyPioneerEntity.getImagePathOne()!=null &&!"".equals(applyPioneerEntity.getImagePathOne())){
                            nowSetImageViewId=R.id.passport_imageview_one_btn;
                            setImage(applyPioneerEntity.getImagePathOne());
                        }
                        if (applyPioneerEntity.getImagePathTwo()!=null && !"".equals(applyPioneerEntity.getImagePathTwo())){
                            nowSetImageViewId=R.id.passport_imageview_two_btn;
                            setImage(applyPioneerEntity.getImagePathTwo());
                        }
                        if (applyPioneerEntity.getImagePathThree()!=null&& !"".equals(applyPioneerEntity.getImagePathThree())){
                            nowSetImageViewId=R.id.passport_imageview_three_btn;
                            setImage(applyPioneerEntity.getImagePathThree());
                        }
                        if (applyPioneerEntity.getImagePathFour()!=null&& !"".equals(applyPioneerEntity.getImagePathFour())){
                            nowSetImageViewId=R.id.passport_imageview_four_btn;
                            setImage(applyPioneerEntity.getImagePathFour());
                        }
                    } catch (Exception e) {
                        //没东西也正常
                    } finally {
                        nowSetImageViewId = pickedViewId;
                    }
                }
            },1000);
        } catch (Exception e) {
            LogUtil.d(e);
        }
        try {
            // Shows the signed-in user's own avatar. A missing row or a display failure is only
            // logged.
            UserInfoEntity userInfoEntity = UserInfoDaoImpl.getInstance().findByUid(MainApplication.getUser_2().getUid());
            OSSImageDisplayUtil.displayAvatar(userAvatar
                    , userInfoEntity.getUid()
                    , userInfoEntity.getAvatar()
                    , 100);
        } catch (Exception e) {
            LogUtil.d(e);
        }
        // For users at level rz or dr, the button that picks a recommender is hidden.
        if (MainApplication.getUser_2().getLevel()== UserInfoEntity.Level.rz.tag||MainApplication.getUser_2().getLevel()== UserInfoEntity.Level.dr.tag){
            newsPioneerBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The slot id is recorded before the dialog opens because the chosen image comes back later
     * through onActivityResult. The dialog is created once; onTakeGif does nothing.
     */
    private void openChooseImageIntent(final int id) {
        nowSetImageViewId = id;
        if (takePhotoDialog == null) {
            takePhotoDialog = new TordezaChooseImageBottomDialog(this, new TordezaChooseImageBottomDialog.Listener() {
                @Override
                public void onTakeCamera() {
                    takeCameraImage();
                    takePhotoDialog.dismiss();
                }

                @Override
                public void onTakeGif() {

                }

                @Override
                public void onPhotoAlbum() {
                    choosePhotoAlbumImage();
                    takePhotoDialog.dismiss();
                }
            });
        }
        takePhotoDialog.show();
    }


    //选择相册中的图片
    private void choosePhotoAlbumImage() {
        // mImageUri is set here too, even though the album result is read from the returned data.
        // onActivityResult ignores both image codes while mImageUri is null.
        mImageUri = Uri.parse("file://" + FileUtil.getDCIMImageFile().getAbsolutePath());
        Intent intent = new Intent();
        intent.setType("image/*");//选择图片
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, CHOOSE_PICTURE);
    }


    //拍照
    private void takeCameraImage() {
        // The camera writes its photo to mImageUri through EXTRA_OUTPUT. The result handler reads
        // the path back from mImageUri rather than from data.
        mImageUri = Uri.parse("file://" + FileUtil.getDCIMImageFile().getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, CAMERA_PICTURE);
    }

    /**
     * resultCode is not checked for the image codes. After a cancel, the path is either missing
     * from data or points to a file setImage cannot read, and then nothing changes. For the
     * recommender, only RESULT_OK is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CHOOSE_PICTURE || requestCode == CAMERA_PICTURE) {
            if (mImageUri != null) {
                if (requestCode == CHOOSE_PICTURE && data != null && data.getData() != null && data.getData().getPath() != null) {
                    setImage(FileUtil.uri2filePath(data.getData(), this));
                } else if (requestCode == CAMERA_PICTURE) {
                    setImage(mImageUri.getPath());
                }
            }
        }else if (CHOOSE_RECOMMEND_USER_INFO==requestCode){
            if (resultCode== Activity.RESULT_OK){
                // RecommendPioneerActivity returns the chosen user as the Serializable extra
                // "userInfo".
                recommendUserInfo = (UserInfoEntity) data.getSerializableExtra("userInfo");
                initRecommendUserInfo();
            }
        }
    }

    /**
     * With a recommender, this swaps the pick button for the avatar block. With null it changes
     * nothing, which is why onClean resets the views itself.
     */
    public void initRecommendUserInfo(){
        if (recommendUserInfo!=null){
            newsPioneerBtn.setVisibility(View.GONE);
            recommendUserAvatarContent.setVisibility(View.VISIBLE);
            OSSImageDisplayUtil.displayAvatar(recommendUserAvatarImage, recommendUserInfo.getUid(), recommendUserInfo.getAvatar(), 100);
        }
    }

    /**
     * An unreadable file returns early with no state changed. Otherwise the image and its path go
     * to the slot named by nowSetImageViewId. After that, the second child of the slot button's
     * RelativeLayout is hidden. Errors, including a slot view that is not a RelativeLayout, are
     * only logged.
     */
    public void setImage(String filePath) {
        if (filePath != null) {
            File f = new File(filePath);
            if (!f.canRead()) {
                return;
            }
        }
        try {
            if (nowSetImageViewId== R.id.passport_imageview_one_btn){
                setImageBitmap(passportImageViewOne,filePath);
                passportPicImagePathOne = filePath;
            }else if (nowSetImageViewId== R.id.passport_imageview_two_btn){
                setImageBitmap(passportImageViewTwo,filePath);
                picImagePathTwo = filePath;
            }else if (nowSetImageViewId== R.id.passport_imageview_three_btn){
                setImageBitmap(passportImageViewThree,filePath);
                picImagePathThree = filePath;
            }else if (nowSetImageViewId== R.id.passport_imageview_four_btn){
                setImageBitmap(passportImageViewFour,filePath);
                picImagePathFour = filePath;
            }
            ((RelativeLayout)findViewById(nowSetImageViewId)).getChildAt(1).setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }

    /**
     * Makes the ImageView visible, decodes the file scaled to the view's size and rotates it
     * according to the file. It then rounds the corners with a 10dp radius, recycles the unrounded
     * bitmap and shows the rounded copy.
     */
    public Bitmap setImageBitmap(ImageView image, String filePath) {
        image.setVisibility(View.VISIBLE);
        Bitmap bitmap = TordezaUploadImageUtil.getBitmap(filePath, image.getWidth(), image.getHeight());
        //自动扶正图片
        bitmap = BitmapUtil.canRotaingPictureDegree(bitmap, filePath);
        Bitmap bitmap1 = BitmapUtil.createRoundConerImage(bitmap, ViewUtil.dip2px(this, 10));

        bitmap.recycle();

        image.setImageBitmap(bitmap1);
        return bitmap;
    }


    /**
     * ThreadMode.MAIN lets this touch views. The progress modal is always dismissed. On success, a
     * dialog's button calls finish, which also saves the draft. On failure, a network_error toast
     * is shown and the form stays open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseApplyPioneerUserEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            new TordezaDialogSureBtn(ApplyPioneerActivity.this, new TordezaDialogSureBtn.Listener() {
                @Override
                public void onSureBtnClick() {
                    ApplyPioneerActivity.this.finish();
                }

                @Override
                public Object getTitleResource() {
                    return R.string.emoji_zy;
                }

                @Override
                public Object getContentResource() {
                    return R.string.apply_pioneer_submit_hint;
                }
            }).show();
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }
}
