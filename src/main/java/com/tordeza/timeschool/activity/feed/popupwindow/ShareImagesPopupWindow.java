/*
 * Bottom popup for writing an image share: the user adds up to four photos, one local GIF or one
 * favorite GIF, types text, and posts it as a feed release event. Picking goes through
 * takePhotoDialog, which starts an activity through shareListener; the host must pass the result
 * back to onActivityResult, which fills the next free slot through setImage or setGif. The chosen
 * paths and the input text are static fields, so all instances share one selection until recycle()
 * or reset() clears it. Tapping a thumbnail asks before removing it, and the post button runs
 * onPost, which builds a pic, favorite-GIF or text share and posts it on EventBus.
 */
package com.tordeza.timeschool.activity.feed.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.chat.ChatGifFragment;
import com.tordeza.timeschool.activity.feed.dialog.FeedFavoriteGifFragmentDialog;
import com.tordeza.timeschool.activity.view.dialog.TordezaChooseImageBottomDialog;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.listener.FeedShareListener;
import com.tordeza.timeschool.manager.timeline.event.RequestFeedReleaseEvent;
import com.tordeza.timeschool.utils.BitmapUtil;
import com.tordeza.timeschool.utils.TordezaUploadImageUtil;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * ShareImagesPopupWindow 分享图片
 */
public class ShareImagesPopupWindow extends SharePopupWindow implements FeedShareListener, ImageLoadingListener {

    /**
     * Request codes passed to shareListener.onStartActivityForResult and matched again in
     * onActivityResult, so they must stay distinct.
     */
    private static final int CAMERA_PICTURE = 101;
    private static final int CHOOSE_PICTURE = 102;
    private static final int CHOOSE_PICTURE_GIF = 103;

    /**
     * Target file URI, set by each picker method just before launching; the camera writes its
     * photo here, and the photo branches of onActivityResult do nothing while it is null.
     */
    private Uri mImageUri;
    /**
     * Static selection state shared by every instance: slots one to four fill in order, and a
     * non-null imageGifPath means a local GIF is shown in place of photos.
     */
    static String imageGifPath = null;
    static String imageOnePath = null;
    static String imageTwoPath = null;
    static String imageThreePath = null;
    static String imageFourPath = null;

    static String inputText = null;

    Activity mActivity;
    View view;
    View chooseImage;
    GifImageView gifImageView;
    Bitmap gifOneBitmap = null;
    ImageView imageOne, imageTwo, imageThree, imageFour;
    /**
     * Decoded thumbnails, kept so that removal and recycle() can free them with Bitmap.recycle().
     */
    Bitmap imageOneBitmap = null, imageTwoBitmap = null, imageThreeBitmap = null, imageFourBitmap = null;
    ImageView iamgeAdd;
    EditText inputEditText;
    TordezaDialogCancelAndOtherBtn removeImageDialog;
    TordezaChooseImageBottomDialog takePhotoDialog;
    FeedFavoriteGifFragmentDialog feedFavoriteGifFragmentDialog;
    /**
     * Set when a favorite GIF is picked; onPost sends its image reference instead of a local path.
     */
    GifFavoriteEntity gifFavoriteEntity;
    private FragmentManager fragmentManager;

    public ShareImagesPopupWindow(FragmentActivity context) {
        super(context);

        mActivity = context;
        fragmentManager = context.getSupportFragmentManager();
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_feed_share_images, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setFocusable(true);
        // On older Android a PopupWindow needs a background drawable before outside touches
        // dismiss it; a color of zero is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x0000000));
        setAnimationStyle(R.style.feed_share_popupwindow_anim);

        // Binds the post button handler against the inflated view through the generated
        // ViewBinder, so it must come after inflation.
        ButterKnife.bind(this, view);

        initView();

        // Each option fixes the slot display around the picker: showImage reveals the next empty
        // slot first, so that a cancelled pick can be hidden again by hideImageView in
        // onActivityResult.
        takePhotoDialog = new TordezaChooseImageBottomDialog(context, new TordezaChooseImageBottomDialog.Listener() {

            @Override
            public void onTakeCamera() {
                showImage();
                takeCameraImage();
                takePhotoDialog.dismiss();
            }

            @Override
            public void onTakeGif() {
                // The GIF view is shown while the picker is open; onActivityResult hides it again
                // when no usable GIF comes back.
                chooseGifImage();
                showGif();
                takePhotoDialog.dismiss();
            }

            @Override
            public void onPhotoAlbum() {
                showImage();
                choosePhotoAlbumImage();
                takePhotoDialog.dismiss();
            }
        }) {
            @Override
            public void onFavoriteGif() {
                // The favorite-GIF dialog is built once and reused; its callback stores the chosen
                // entity and displays it.
                if (feedFavoriteGifFragmentDialog == null) {
                    feedFavoriteGifFragmentDialog = new FeedFavoriteGifFragmentDialog();
                    feedFavoriteGifFragmentDialog.setListener(new ChatGifFragment.Listener() {
                        @Override
                        public void onSendGif(GifFavoriteEntity gifEntity) {
                            gifFavoriteEntity = gifEntity;
                            setImageFavorite();
                        }
                    });
                }

                // The popup is dismissed while the favorite dialog is up; the fragment manager
                // comes from the activity given to the constructor.
                if (fragmentManager != null) {
                    feedFavoriteGifFragmentDialog.show(fragmentManager, "feedFavoriteGifFragmentDialog");
                    dismiss();
                }
            }
        };

        takePhotoDialog.onShare();
    }

    @OnClick(R.id.feed_share_post_popup_btn)
    void onPostBtnClick() {
        // The listener is notified, the popup closed and posting set only when onPost has built
        // and posted an event.
        if (onPost()) {
            if (shareListener != null) {
                shareListener.onPostClick();
            }

            dismiss();

            posting = true;
        }
    }

    /**
     * Clears the photo paths and the text only; imageGifPath, the favorite GIF, the bitmaps and
     * the views keep their state, while recycle() clears all of them.
     */
    public void reset() {
        imageOnePath = null;
        imageTwoPath = null;
        imageThreePath = null;
        imageFourPath = null;
        inputText = null;
    }

    @SuppressLint("InflateParams")
    public void initView() {
        // All thumbnails and the GIF view share one click listener that offers removal; every slot
        // starts hidden and is shown only when it is filled or about to be filled.
        gifImageView = (GifImageView) view.findViewById(R.id.share_image_gif);

        imageOne = (ImageView) view.findViewById(R.id.share_image_one);
        imageTwo = (ImageView) view.findViewById(R.id.share_image_two);
        imageThree = (ImageView) view.findViewById(R.id.share_image_three);
        imageFour = (ImageView) view.findViewById(R.id.share_image_four);

        imageOne.setOnClickListener(onImageOnClick);
        imageTwo.setOnClickListener(onImageOnClick);
        imageThree.setOnClickListener(onImageOnClick);
        imageFour.setOnClickListener(onImageOnClick);
        gifImageView.setOnClickListener(onImageOnClick);

        imageOne.setVisibility(View.GONE);
        imageTwo.setVisibility(View.GONE);
        imageThree.setVisibility(View.GONE);
        imageFour.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);

        // 输入框
        inputEditText = (EditText) view.findViewById(R.id.share_content_text);

        iamgeAdd = (ImageView) view.findViewById(R.id.share_image_add);

        // The add button opens the picker dialog; setImage, showImage and the remove handler
        // toggle it by whether a slot is free.
        iamgeAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhotoDialog.show();
            }
        });
    }

    /**
     * Handles a result passed back by the host and returns true when a photo or GIF result was
     * taken in. For photos, an album result is turned into a file path and a camera result reads
     * the file at mImageUri only on RESULT_OK; anything else hides the unused slot and, when no
     * photo is set, offers the GIF option again.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        boolean isChoose = false;

        if (requestCode == CHOOSE_PICTURE || requestCode == CAMERA_PICTURE) {

            if (mImageUri != null) {
                if (requestCode == CHOOSE_PICTURE && data != null && data.getData() != null && data.getData().getPath() != null) {
                    String filepath = FileUtil.uri2filePath(data.getData(), (Activity) mContext);
                    setImage(filepath);

                    isChoose = true;
                } else if (requestCode == CAMERA_PICTURE && resultCode == Activity.RESULT_OK) {
                    String filepath = mImageUri.getPath();
                    setImage(filepath);

                    isChoose = true;
                } else {
                    hideImageView();
                }
            }

            // Runs only after a cancelled or empty photo result; a path that setImage then rejects
            // still counts as chosen.
            if (!isChoose) {
                showTakGif();
            }

        } else if (requestCode == CHOOSE_PICTURE_GIF) {

            if (data != null && data.getData() != null && data.getData().getPath() != null) {

                // The raw URI path is tried first, and only when that file is not readable is the
                // URI resolved through FileUtil.uri2filePath.
                String filepath = data.getData().getPath();

                File gif = new File(filepath);
                if (!gif.canRead()) {
                    filepath = FileUtil.uri2filePath(data.getData(), (Activity) mContext);
                }

                if (filepath !=  null &&!"".equals(filepath)) {
                    // The type is the lowercased last three characters, e.g. "/sdcard/a.GIF" gives
                    // "gif".
                    String type = filepath.toLowerCase().substring(filepath.length() - 3, filepath.length());
                    if ("gif".equals(type)) {
                        // On success the add button is hidden, since a GIF takes the place of
                        // photos; on failure the view revealed by onTakeGif is hidden again.
                        if (setGif(filepath)) {
                            iamgeAdd.setVisibility(View.GONE);

                        } else {
                            gifImageView.setVisibility(View.GONE);
                        }
                    } else {
                        gifImageView.setVisibility(View.GONE);
                        Toast.makeText(mContext, "选择的不是Gif动图！", Toast.LENGTH_LONG).show();
                    }
                }

                // Any GIF result with a path counts as chosen, even when the file was rejected
                // above.
                isChoose = true;

            } else {
                hideImageView();
            }
        }

        return isChoose;
    }

    /**
     * Shows the GIF option in the picker dialog again only when all four photo slots are empty, as
     * a GIF and photos are not posted together.
     */
    public void showTakGif() {
        if (imageOnePath == null
                && imageTwoPath == null
                && imageThreePath == null
                && imageFourPath == null) {
            takePhotoDialog.getShareGifContent().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择Gif动图
     */
    private void chooseGifImage() {

        if (shareListener != null) {

            final String filePath = FileUtil.getDCIMImageFile().getAbsolutePath();
            mImageUri = Uri.parse("file://" + filePath);

            Intent intent = new Intent();
            intent.setType("image/gif");
            intent.setAction(Intent.ACTION_GET_CONTENT);

            shareListener.onStartActivityForResult(intent, CHOOSE_PICTURE_GIF);

        }
    }

    /**
     * 选择图片
     */
    private void choosePhotoAlbumImage() {

        // The GIF option is hidden as soon as photos are being added.
        takePhotoDialog.getShareGifContent().setVisibility(View.GONE);

        if (shareListener != null) {

            final String filePath = FileUtil.getDCIMImageFile().getAbsolutePath();
            mImageUri = Uri.parse("file://" + filePath);

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);

            shareListener.onStartActivityForResult(intent, CHOOSE_PICTURE);

        }
    }

    /**
     * 调用照相机获取图片
     */
    private void takeCameraImage() {
        if (shareListener != null) {

            // The file is prepared under DCIM and passed as EXTRA_OUTPUT, so the camera result is
            // read from mImageUri rather than from the result intent.
            final String filePath = FileUtil.getDCIMImageFile().getAbsolutePath();
            mImageUri = Uri.parse("file://" + filePath);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);

            shareListener.onStartActivityForResult(intent, CAMERA_PICTURE);
        }
    }

    /**
     * Rejects an unreadable file, and one for which FileUtil.getFileSize returns 3 or more, the
     * latter with a size warning dialog; otherwise it loads the file into the GIF view, starts the
     * animation and records imageGifPath. A decode IOException is only printed, and the path is
     * still recorded and true returned.
     */
    public boolean setGif(String path) {

        if (path != null) {
            File gifImage = new File(path);
            if (!gifImage.canRead()) {
                return false;
            }

            if (FileUtil.getFileSize(gifImage) >= 3) {
                TordezaDialogSureBtn emptyFilepathDialog = new TordezaDialogSureBtn(mContext, new TordezaDialogSureBtn.Listener() {
                    @Override
                    public void onSureBtnClick() {

                    }

                    @Override
                    public Object getTitleResource() {
                        return R.string.dizzy_emoji;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.feed_gif_size_out;
                    }
                });
                emptyFilepathDialog.show();

                return false;
            }
        }

        try {
            GifDrawable exampleGif = new GifDrawable(path);
            gifImageView.setImageDrawable(exampleGif);
            exampleGif.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        imageGifPath = path;

        return true;
    }

    /**
     * Shows the favorite GIF from the OSS cache when it is there; otherwise it starts a download
     * with this popup as the loading listener, and onLoadingComplete calls back here.
     */
    public void setImageFavorite() {

        if(OSSImageDisplayUtil.findGifImageCached(gifFavoriteEntity.getImage())){
            File file = OSSImageDisplayUtil.getGifImageCache(gifFavoriteEntity.getImage());
            if(file != null){
                try {
                    GifDrawable exampleGif = new GifDrawable(file.getAbsolutePath());
                    exampleGif.start();
                    gifImageView.setImageDrawable(exampleGif);
                    gifImageView.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else{
            OSSImageDisplayUtil.displayGifImage(gifFavoriteEntity.getImage(), this);
        }
    }

    /**
     * Places a still image into the first empty slot after turning away null paths, GIFs (by file
     * suffix) and unreadable files. Adding a photo always clears any local GIF first. With all
     * four slots already filled the path is dropped and the dialog's GIF option is shown;
     * afterwards the add button is visible only while a slot is free.
     */
    public void setImage(String path) {

        if (path == null) {
            return;
        }

        String type = path.toLowerCase().substring(path.length() - 3, path.length());
        if ("gif".equals(type)) {
            Toast.makeText(mContext, "请不要选择动图！", Toast.LENGTH_LONG).show();
            return;
        }

        if (path != null) {
            File file = new File(path);
            if (!file.canRead()) {
                return;
            }
        }

        // 如果有gif则隐藏Gif控件
        gifImageView.setImageBitmap(null);
        gifImageView.setVisibility(View.GONE);
        imageGifPath = null;

        // 当前展示的图片是否大于4张
        if (imageOnePath != null
                && imageTwoPath != null
                && imageThreePath != null
                && imageFourPath != null) {

            takePhotoDialog.getShareGifContent().setVisibility(View.VISIBLE);

        } else if (imageOnePath == null) {
            imageOneBitmap = setImageBitmap(imageOne, path);// 第一张图片获取数据为空的话则写上图片
            imageOnePath = path;

        } else if (imageTwoPath == null) {

            imageTwoBitmap = setImageBitmap(imageTwo, path);// 第二张图片获取数据为空的话则写上图片
            imageTwoPath = path;

        } else if (imageThreePath == null) {

            imageThreeBitmap = setImageBitmap(imageThree, path);// 第三张图片获取数据为空的话则写上图片
            imageThreePath = path;

        } else if (imageFourPath == null) {

            imageFourBitmap = setImageBitmap(imageFour, path);// 第四张图片获取数据为空的话则写上图片
            imageFourPath = path;

        }

        // 四张图片存满后，添加按钮不可用
        if (imageOnePath != null
                && imageTwoPath != null
                && imageThreePath != null
                && imageFourPath != null) {

            iamgeAdd.setVisibility(View.GONE);

        } else {

            iamgeAdd.setVisibility(View.VISIBLE);

        }
    }

    public void showGif() {
        gifImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the next empty slot visible before the picker opens, left blank until setImage decodes
     * into it; with all four slots full it hides the add button instead.
     */
    public void showImage() {

        // 当前展示的图片是否大于4张
        if (imageOnePath != null
                && imageTwoPath != null
                && imageThreePath != null
                && imageFourPath != null) {

            iamgeAdd.setVisibility(View.GONE);

        } else if (imageOnePath == null) {
            imageOne.setVisibility(View.VISIBLE);

        } else if (imageTwoPath == null) {

            imageTwo.setVisibility(View.VISIBLE);

        } else if (imageThreePath == null) {

            imageThree.setVisibility(View.VISIBLE);

        } else if (imageFourPath == null) {

            imageFour.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Hides each photo slot and the GIF view whose path is still null, undoing showImage or
     * showGif after a cancelled pick.
     */
    public void hideImageView(){

        if (imageFourPath == null) {
            imageFour.setVisibility(View.GONE);
        }

        if (imageThreePath == null) {
            imageThree.setVisibility(View.GONE);
        }

        if (imageTwoPath == null) {
            imageTwo.setVisibility(View.GONE);
        }

        if (imageOnePath == null) {
            imageOne.setVisibility(View.GONE);
        }

        if (imageGifPath == null) {
            gifImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap stores the tapped view in chooseImage and builds a new confirmation dialog, whose
     * confirm button clears that slot.
     */
    View.OnClickListener onImageOnClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            chooseImage = v;

            removeImageDialog = new TordezaDialogCancelAndOtherBtn(mContext, new TordezaDialogCancelAndOtherBtn.Listener() {
                @Override
                public void onOtherBtnClick() {

                    try {
                        // GifImageView is an ImageView subclass, so it is excluded here and
                        // handled by the branch below.
                        if (chooseImage instanceof ImageView && !(chooseImage instanceof GifImageView)) {
                            final ImageView imageView = (ImageView) chooseImage;
                            imageView.setVisibility(View.GONE);
                            // The view drops its bitmap before that bitmap is recycled below, so
                            // it never draws a recycled bitmap.
                            imageView.setImageBitmap(null);

                            //图片少于4张时，展示更多图片
                            iamgeAdd.setVisibility(View.VISIBLE);

                            // 移除所选的图片
                            if (chooseImage.getId() == R.id.share_image_one) {

                                imageOnePath = null;
                                imageOneBitmap.recycle();

                            } else if (chooseImage.getId() == R.id.share_image_two) {

                                imageTwoPath = null;
                                imageTwoBitmap.recycle();

                            } else if (chooseImage.getId() == R.id.share_image_three) {

                                imageThreePath = null;
                                imageThreeBitmap.recycle();

                            } else if (chooseImage.getId() == R.id.share_image_four) {

                                imageFourPath = null;
                                imageFourBitmap.recycle();

                            }

                        } else if (chooseImage instanceof GifImageView) {

                            // 隐藏Gif,显示多图
                            imageGifPath = null;
                            // Clearing gifFavoriteEntity as well means removal undoes a favorite
                            // GIF as well as a local one.
                            gifFavoriteEntity = null;
                            gifImageView.setVisibility(View.GONE);
                            gifImageView.setImageBitmap(null);
                            iamgeAdd.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                    // 当图片都不可见时,显示提示照片
                    showTakGif();
                }

                @Override
                public void onCancelBtnClick() {
                    removeImageDialog.dismiss();

                }

                @Override
                public Object getTitleResource() {
                    return R.string.jing_emoji;
                }

                @Override
                public Object getOtherResource() {
                    return R.string.ok;
                }

                @Override
                public Object getContentResource() {
                    return R.string.timeline_remove_share_image_sure;
                }
            });
            removeImageDialog.show();

        }
    };

    /**
     * Decodes the file scaled to the view's current width and height through
     * TordezaUploadImageUtil, passes it with the path through BitmapUtil.canRotaingPictureDegree
     * and shows the result; the caller keeps the returned bitmap in order to recycle it later.
     */
    public Bitmap setImageBitmap(ImageView image, String path) {
        image.setImageBitmap(null);
        image.setVisibility(View.VISIBLE);
        Bitmap bitmap = TordezaUploadImageUtil.getBitmap(path, image.getWidth(), image.getHeight());
        bitmap = BitmapUtil.canRotaingPictureDegree(bitmap, path);
        image.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * Returns true when at least one of the four photo paths or imageGifPath is non-null and
     * non-empty, and false when all of them are empty; onPost uses it to pick a pic share.
     */
    public boolean isNullFilePath() {

        return !((imageOnePath == null || "".equals(imageOnePath))
                && (imageTwoPath == null || "".equals(imageTwoPath))
                && (imageThreePath == null || "".equals(imageThreePath))
                && (imageFourPath == null || "".equals(imageFourPath))
                && (imageGifPath == null || "".equals(imageGifPath)));
    }

    /**
     * Joins the non-empty photo paths in slot order with commas and drops the trailing comma, e.g.
     * slot one "/a.jpg" and slot three "/c.jpg" give "/a.jpg,/c.jpg". onPost calls it only when
     * isNullFilePath() is true and no GIF path is set, so at least one photo path exists.
     */
    public String getImagePaths() {

        final StringBuffer paths = new StringBuffer();

        if (imageOnePath != null && !"".equals(imageOnePath)) {
            paths.append(imageOnePath + ",");
        }

        if (imageTwoPath != null && !"".equals(imageTwoPath)) {
            paths.append(imageTwoPath + ",");
        }

        if (imageThreePath != null && !"".equals(imageThreePath)) {
            paths.append(imageThreePath + ",");
        }

        if (imageFourPath != null && !"".equals(imageFourPath)) {
            paths.append(imageFourPath + ",");
        }

        return paths.substring(0, paths.length() - 1);
    }

    /**
     * Returns the popup to an empty editor: the views let go of their bitmaps first so that none
     * shows a bitmap recycled later, then the static selection and the favorite GIF are reset, the
     * bitmaps freed and the text emptied. Both try blocks swallow failures, so the state reset and
     * the text clear still run.
     */
    public void recycle() {

        try {

            imageOne.setImageBitmap(null);
            imageOne.setVisibility(View.GONE);

            imageTwo.setImageBitmap(null);
            imageTwo.setVisibility(View.GONE);

            imageThree.setImageBitmap(null);
            imageThree.setVisibility(View.GONE);

            imageFour.setImageBitmap(null);
            imageFour.setVisibility(View.GONE);

            gifImageView.setVisibility(View.GONE);
            gifImageView.setImageBitmap(null);

            iamgeAdd.setVisibility(View.VISIBLE);

            takePhotoDialog.getShareGifContent().setVisibility(View.VISIBLE);

        } catch (Exception ignored) {

        }

        imageOnePath = null;
        imageTwoPath = null;
        imageThreePath = null;
        imageFourPath = null;
        imageGifPath = null;
        inputText = null;
        gifFavoriteEntity = null;

        try {

            if (imageOneBitmap != null) {
                imageOneBitmap.recycle();
            }
            if (imageTwoBitmap != null) {
                imageTwoBitmap.recycle();
            }
            if (imageThreeBitmap != null) {
                imageThreeBitmap.recycle();
            }
            if (imageFourBitmap != null) {
                imageFourBitmap.recycle();
            }
            if (gifOneBitmap != null) {
                gifOneBitmap.recycle();
            }

        } catch (Exception ignored) {

        }

        inputEditText.setText("");
    }

    /**
     * Drops focus and hides the keyboard using the edit text's window token before the window
     * closes, while that token still belongs to a shown window.
     */
    @Override
    public void dismiss() {

        inputEditText.clearFocus();

        SoftInputUtil.hideKeyBoard(mContext, inputEditText.getWindowToken());

        super.dismiss();
    }

    /**
     * Runs the base clear, then wipes this popup's selection, bitmaps and views.
     */
    @Override
    public void onClear() {
        super.onClear();

        recycle();
    }

    /**
     * Returns false with a hint toast when the text is empty and nothing is selected. Otherwise it
     * builds one event in priority order: any local path (a GIF path before the joined photo
     * paths), then a favorite GIF, then text only. The board id from shareListener is attached,
     * two Umeng events are logged, one with the type and share kind, and the event is posted on
     * EventBus.
     */
    @Override
    public boolean onPost() {

        // A null inputEditText counts as empty text in this check.
        if ((inputEditText == null || "".equals(inputEditText.getText() + "")) &&
                !isNullFilePath() && gifFavoriteEntity == null) {
            Toast.makeText(mContext, R.string.timeline_share_hint_content_null, Toast.LENGTH_LONG).show();
            return false;
        }

        boolean isRelease = false;

        RequestFeedReleaseEvent requestEvent = null;

        final Map<String, String> values = new HashMap<>();
        values.put("type", "share");

        final String text = (inputEditText.getText() + "");
        if (isNullFilePath()) {
            requestEvent = new RequestFeedReleaseEvent();
            values.put("share", "pic");
            requestEvent.setContent(text);
            if (imageGifPath != null && !"".equals(imageGifPath)) {
                requestEvent.setShareUrl(imageGifPath);
                requestEvent.setGif(true);
            } else {
                requestEvent.setShareUrl(getImagePaths());
            }
            requestEvent.setType(FeedEntity.Types.share.getCode());
        } else if (gifFavoriteEntity != null) {
            requestEvent = new RequestFeedReleaseEvent();
            values.put("share", "pic");
            requestEvent.setContent(text);
            requestEvent.setImage(gifFavoriteEntity.getImage());
            requestEvent.setGif(true);
            requestEvent.setType(FeedEntity.Types.share.getCode());
        } else if (!"".equals(text)) {
            requestEvent = new RequestFeedReleaseEvent();
            values.put("share", "text");
            requestEvent.setContent(text);
            requestEvent.setType(FeedEntity.Types.share.getCode());
        }

        // requestEvent stays null only when no branch matched, and then nothing is logged or
        // posted.
        if (requestEvent != null) {
            isRelease = true;
        } else {
            return false;
        }

        if (isRelease && requestEvent != null) {
            if (shareListener != null) {
                requestEvent.setBoardId(shareListener.getBoardId());
            }

            MobclickAgent.onEvent(mContext, "tl_export", values);
            MobclickAgent.onEvent(mContext, "tl_export");

            EventBus.getDefault().post(requestEvent);
        }

        return true;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    /**
     * Called when the favorite GIF download finishes; setImageFavorite runs again to look the file
     * up in the cache.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        setImageFavorite();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
