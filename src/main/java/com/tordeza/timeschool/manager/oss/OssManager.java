/*
 * Moves files between local paths and OSS buckets over Retrofit 1, and answers avatar removal
 * requests that arrive through EventBus. getInstance lazily builds one shared manager and fills
 * its four bucket adapters from OssClient, and each other method creates an IOssApi from one of
 * them on every call. Uploads wrap the file as a TypedFile and sign a PUT with a fresh GMT date.
 * Downloads sign a GET with an expiry in seconds and stream the body to disk through
 * inputStreamToFile. The Retrofit calls return Response directly, so they block the calling
 * thread.
 */
package com.tordeza.timeschool.manager.oss;

import com.tordeza.timeschool.enums.FileMimeType;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.oss.event.RequestRemoveAvatarEvent;
import com.tordeza.timeschool.manager.oss.event.ResponseRemoveAvatarEvent;
import com.tordeza.timeschool.net.http.OssClient;
import com.tordeza.timeschool.net.http.api.IOssApi;
import com.tordeza.timeschool.utils.TordezaDateUtil;
import com.tordeza.timeschool.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedOutput;

public class OssManager {

    /**
     * Created once, under the class lock, by getInstance and shared by all callers.
     */
    private static OssManager         sInstance;
    private        RestAdapter        mAvatarAdapter;
    private        RestAdapter        mChatAdapter;
    private        RestAdapter        mFeedAdapter;
    private        RestAdapter        mResourceAdapter;

    /**
     * The adapters are filled in while the lock is still held, so a second caller waits and then
     * receives a manager whose adapters are already set.
     */
    public static synchronized OssManager getInstance() {
        if (sInstance == null) {
            sInstance = new OssManager();
            sInstance.mAvatarAdapter = OssClient.getAvatarAdapter();
            sInstance.mChatAdapter = OssClient.getChatAdapter();
            sInstance.mFeedAdapter = OssClient.getFeedAdapter();
            sInstance.mResourceAdapter = OssClient.getResourceAdapter();
        }
        return sInstance;
    }

    public void uploadGroupAvatarImage(String key, String filePath) {
        // Group avatars go to the avatar bucket as PNG, the same as user avatars.
        TypedOutput typedOutput = new TypedFile(FileMimeType.IMAGE_PNG.MimeType(), new File(filePath));
        IOssApi api = mAvatarAdapter.create(IOssApi.class);
        // A single date string is both sent with the request and signed, so the two cannot drift
        // apart between calls.
        String date = TordezaDateUtil.getGMTDate();
        // The authorization covers method, content type, date, bucket and key, so the MIME type
        // here must match the one given to the TypedFile.
        Response re = api.putObject(key, date, OssClient.getAuthorization(HttpMethod.PUT.getMethod(), FileMimeType.IMAGE_PNG.MimeType(), date, OssClient.getBucketAvatar(), key), typedOutput);
        // Logs the final request URL, which shows the resolved object path.
        LogUtil.d(re.getUrl().toString());
    }

    public void uploadAvatarImage(String key, String filePath) {
        TypedOutput typedOutput = new TypedFile(FileMimeType.IMAGE_PNG.MimeType(), new File(filePath));
        IOssApi api = mAvatarAdapter.create(IOssApi.class);
        String date = TordezaDateUtil.getGMTDate();
        Response re = api.putObject(key, date, OssClient.getAuthorization(HttpMethod.PUT.getMethod(), FileMimeType.IMAGE_PNG.MimeType(), date, OssClient.getBucketAvatar(), key), typedOutput);
        LogUtil.d(re.getUrl().toString());
    }

    public void uploadActivityRoomCoverImage(String key, String filePath) {
        TypedOutput typedOutput = new TypedFile(FileMimeType.IMAGE_PNG.MimeType(), new File(filePath));
        // Cover images go to the resource adapter and are signed against the resource bucket.
        IOssApi api = mResourceAdapter.create(IOssApi.class);
        String date = TordezaDateUtil.getGMTDate();
        Response re = api.putObject(key, date, OssClient.getAuthorization(HttpMethod.PUT.getMethod(), FileMimeType.IMAGE_PNG.MimeType(), date, OssClient.getBucketResource(), key), typedOutput);
        LogUtil.d(re.getUrl().toString());
    }

    public void uploadChatImage(String key, String filePath) {
        TypedOutput typedOutput = new TypedFile(FileMimeType.IMAGE_PNG.MimeType(), new File(filePath));
        IOssApi api = mChatAdapter.create(IOssApi.class);
        String date = TordezaDateUtil.getGMTDate();
        Response re = api.putObject(key, date, OssClient.getAuthorization(HttpMethod.PUT.getMethod(), FileMimeType.IMAGE_PNG.MimeType(), date, OssClient.getBucketChat(), key), typedOutput);
        LogUtil.d(re.getUrl().toString());
    }

    public void uploadResourceGIFImage(String key, String filePath) {
        // GIF uploads use IMAGE_GIF in both the body and the signature, which keeps them
        // consistent.
        TypedOutput typedOutput = new TypedFile(FileMimeType.IMAGE_GIF.MimeType(), new File(filePath));
        IOssApi api = mResourceAdapter.create(IOssApi.class);
        String date = TordezaDateUtil.getGMTDate();
        Response re = api.putObject(key, date, OssClient.getAuthorization(HttpMethod.PUT.getMethod(), FileMimeType.IMAGE_GIF.MimeType(), date, OssClient.getBucketResource(), key), typedOutput);
        LogUtil.d(re.getUrl().toString());
    }

    public void uploadTimeLineImage(String key, String filePath) {
        TypedOutput typedOutput = new TypedFile(FileMimeType.IMAGE_PNG.MimeType(), new File(filePath));
        IOssApi api = mFeedAdapter.create(IOssApi.class);
        String date = TordezaDateUtil.getGMTDate();
        Response re = api.putObject(key, date, OssClient.getAuthorization(HttpMethod.PUT.getMethod(), FileMimeType.IMAGE_PNG.MimeType(), date, OssClient.getBucketFeed(), key), typedOutput);
        LogUtil.d(re.getUrl().toString());
    }

    public void uploadChatVoice(String key, String filePath) {
        TypedOutput typedOutput = new TypedFile(FileMimeType.AUDIO_AMR.MimeType(), new File(filePath));
        IOssApi api = mChatAdapter.create(IOssApi.class);
        String date = TordezaDateUtil.getGMTDate();
        // The Response is not read or logged here; a failed request surfaces only as whatever the
        // Retrofit call throws.
        api.putObject(key, date, OssClient.getAuthorization(HttpMethod.PUT.getMethod(), FileMimeType.AUDIO_AMR.MimeType(), date, OssClient.getBucketChat(), key), typedOutput);
    }

    public void uploadFeedCommentVoice(String key, String filePath) {
        // The stored key gets the AMR extension appended, for example "c/7" becomes "c/7." plus
        // lastName(), and that extended key is the one signed.
        String mKey = key + "." + FileMimeType.AUDIO_AMR.lastName();
        TypedOutput typedOutput = new TypedFile(FileMimeType.AUDIO_AMR.MimeType(), new File(filePath));
        IOssApi api = mFeedAdapter.create(IOssApi.class);
        String date = TordezaDateUtil.getGMTDate();
        api.putObject(mKey, date, OssClient.getAuthorization(HttpMethod.PUT.getMethod(), FileMimeType.AUDIO_AMR.MimeType(), date, OssClient.getBucketFeed(), mKey), typedOutput);
    }

    public void downloadFeedVoice(String key, String filePath) {
        IOssApi api = mFeedAdapter.create(IOssApi.class);
        // Expiry is Unix seconds plus 10000: 1700000000123 ms becomes 1700000000 + 10000 =
        // 1700010000.
        long expires = (Calendar.getInstance().getTimeInMillis() / 1000) + 10000;
        String signature = OssClient.getSignature(HttpMethod.GET.getMethod(), expires + "", OssClient.getBucketFeed(), key);

        // The key must have at least five '/'-separated parts, for example "a/b/c/d/e" passes a,
        // b, c, d, e in order. Fewer parts throw ArrayIndexOutOfBoundsException before any request
        // is made.
        String[] keys = key.split("\\/");
        Response response = api.getFeedVoice(keys[0], keys[1], keys[2], keys[3], keys[4], "YOUR_OSS_ACCESS_KEY_ID", expires, signature);
        // A failure to open the body is logged here. Copy errors are logged inside
        // inputStreamToFile. Both reach the caller as a RuntimeException.
        try {
            inputStreamToFile(response.getBody().in(), new File(filePath));
        } catch (IOException e) {
            LogUtil.d(e);
            throw new RuntimeException(e);
        }
    }

    public void downloadChatVoice(String key, String filePath) {
        IOssApi api = mChatAdapter.create(IOssApi.class);
        long expires = (Calendar.getInstance().getTimeInMillis() / 1000) + 10000;
        String signature = OssClient.getSignature(HttpMethod.GET.getMethod(), expires + "", OssClient.getBucketChat(), key);

        // Chat keys need at least four parts, and the call takes them reordered. For example,
        // "a/b/c/d" is passed as d, a, b, c.
        String[] keys = key.split("\\/");
        Response response = api.getChatVoice(keys[3], keys[0], keys[1], keys[2], "YOUR_OSS_ACCESS_KEY_ID", expires, signature);
        try {
            inputStreamToFile(response.getBody().in(), new File(filePath));
        } catch (IOException e) {
            LogUtil.d(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns true whenever the signed GET completes without throwing. Any exception, including a
     * Retrofit error for a missing object, yields false.
     */
    public boolean isChatGifUpload(String key) {
        IOssApi     api = mChatAdapter.create(IOssApi.class);
        String date = TordezaDateUtil.getGMTDate();
        try {
            String  authorization = OssClient.getAuthorization(HttpMethod.GET.getMethod(),"", date, OssClient.getBucketChat(), key);
            Response response = api.getObject(key, date, authorization);
            LogUtil.d("isChatGifUpload : " + response  );
            return true;
        } catch (Exception e) {
            // Logs the key that could not be fetched before reporting false.
            LogUtil.d("--------->isChatGifUpload : " + key + "没有上传");
            return false;
        }
    }

    public void downloadMiniHeadImage(String key, String filePath) {

    }

    /**
     * Copies in 1024-byte chunks and closes both streams in every case. Open, read and write
     * errors are logged, the partly written target file is deleted, and a RuntimeException is
     * thrown.
     */
    public static void inputStreamToFile(InputStream ins, File file) {
        FileOutputStream  os = null;
        try {
            os = new FileOutputStream(file);
            int  bytesRead = 0;
            byte[] buffer  = new byte[1024];
            // read returns -1 at end of stream and may fill fewer than 1024 bytes, so only
            // bytesRead bytes are written on each pass.
            while ((bytesRead = ins.read(buffer, 0, 1024)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } catch (FileNotFoundException e) {
            LogUtil.d(e);
            throw new RuntimeException(e);
        } catch (IOException e) {
            LogUtil.e(e);
            // Removes the partly written file so that a truncated copy is not left on disk.
            file.delete();
            throw new RuntimeException(e);
        }finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LogUtil.d(e);
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    LogUtil.d(e);
                }
            }
        }
    }

    /**
     * Runs on an EventBus background thread. Statuses 200, 204 and 404 each post a response marked
     * true, and any exception posts a failure with status 500. Any other status posts nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRemoveAvatarEvent event) {
        try {
            IOssApi api = mChatAdapter.create(IOssApi.class);

            // Removal goes through the avatar thumbnail adapter, which is created fresh on every
            // event.
            RestAdapter restAdapter = OssClient.getAvatarThumbnailAdapter();
            IOssApi api1 = restAdapter.create(IOssApi.class);

            // This link expires 1000 seconds ahead, a shorter window than the 10000 seconds used
            // by the voice downloads.
            long expires = (Calendar.getInstance().getTimeInMillis() / 1000) + 1000;
            // The signed key is the full object path, for example uid 42 and avatar "x" give
            // "/42/avatar/x.png". The request passes uid and "x.png" as separate parts.
            String key = "/"+event.getUid()+"/avatar/"+event.getAvatar()+".png" ;
            String signature = OssClient.getSignature(HttpMethod.GET.getMethod(), expires + "", OssClient.getBucketAvatar(), key);
            Response  response = api1.removeAvatar(event.getUid() + "",event.getAvatar()+".png" , "YOUR_OSS_ACCESS_KEY_ID",expires,signature);
            if(response.getStatus() == 200){
                EventBus.getDefault().post(new ResponseRemoveAvatarEvent(response.getStatus(),true));
            }else if(response.getStatus() == 204  ){
                EventBus.getDefault().post(new ResponseRemoveAvatarEvent(response.getStatus(),true));
            }else if(response.getStatus() == 404){
                EventBus.getDefault().post(new ResponseRemoveAvatarEvent(response.getStatus(), true));
            }
        }catch(Exception e){
            LogUtil.d(e);
            // Status 500 is set here rather than read from a response, and it marks any thrown
            // failure, including network errors.
            EventBus.getDefault().post(new ResponseRemoveAvatarEvent(500, false));
        }

    }
}
