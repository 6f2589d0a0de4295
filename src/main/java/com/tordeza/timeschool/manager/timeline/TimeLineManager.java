/*
 * Handles timeline requests that arrive as EventBus events: publishing, forwarding, liking,
 * commenting, deleting, reporting, loading feed pages and details, and unread counts. Each handler
 * calls the server through a Retrofit TimeLineApi proxy and keeps local tables in step with the
 * result, then posts a response event instead of throwing. Those tables hold feeds, per-user feed
 * lists, comments, notices, stats and failed image uploads. Each handler that calls the server
 * sets the request's URL and method first, calls refreshSignature, and only then passes the
 * signature and other header values to the API. Feed images and comment voice files go to storage
 * through OssManager under keys built here. The list loaders post the cached page first, send the
 * server what is cached, merge the reply with initFeed, and post the page again from the database.
 */
package com.tordeza.timeschool.manager.timeline;

import android.graphics.Bitmap;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.impl.FeedCommentDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedListDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedNewsDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedStatDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedWaitUploadImageDaoImpl;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedListEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedStatEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedWaitUploadImageEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.block.BlockManager;
import com.tordeza.timeschool.manager.block.event.RequestHttpGetBoardsEvent;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.contacts.event.RequestFriendsInfoEvent;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.manager.timeline.event.RequestAddAppContentMenuUnreadEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestFeedDetailEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestFeedReleaseEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestHttpGetFeedCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestRefreshFeedPillEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineForwartEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineLikeEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineMainEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLinePersonalEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLinePromptEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineRemoveCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineRemoveEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineRemovePraiseEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineReportEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestUserAnyOneEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestUserFeedPillEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseFeedNewsMessageEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseHttpGetFeedCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseRefreshFeedPillEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineDeleteErrorEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineDetailEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineLikeErrorEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineLikeEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineMainEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLinePersonalMainEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineReleaseDynamicsEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineRemoveCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineRemoveEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineRemovePraiseEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseTimeLineReportEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseUserAnyOneEvent;
import com.tordeza.timeschool.manager.timeline.event.ResponseUserFeedPillEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.TimeLineApi;
import com.tordeza.timeschool.utils.BitmapUtil;
import com.tordeza.timeschool.utils.TordezaDataConversionUtils;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.TordezaMD5Check;
import com.tordeza.timeschool.utils.TordezaUploadImageUtil;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

import retrofit.RestAdapter;

/**
 * The single instance gets its TimeLineApi proxy in getInstance. Its handlers run on EventBus
 * background or async threads, so several can run at once, and all of them share the format field
 * below.
 */
public class TimeLineManager {

    /**
     * Builds the year/month/day folder that starts the storage keys for feed images and comment
     * voice files. For example, the folder is a four-digit year, then a two-digit month and a
     * two-digit day, separated by slashes.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

    private static TimeLineManager sInstance;
    /**
     * Creates the instance lazily under the class lock and builds mTimeLineApi from the shared
     * RestAdapter on the first call only. Every handler uses that proxy, so the instance must be
     * obtained here.
     */
    public static synchronized TimeLineManager getInstance() {
        if (sInstance == null) {
            sInstance = new TimeLineManager();
            RestAdapter restAdapter = RestClient.getAdapter();
            sInstance.mTimeLineApi=restAdapter.create(TimeLineApi.class);
        }
        return sInstance;
    }
    /**
     * Leaves mTimeLineApi null; getInstance sets it right after construction.
     */
    private TimeLineManager() {}

    /**
     * Gives static access to the FeedNewsDaoImpl singleton; the notice handler stores incoming
     * notices through it.
     */
    public static synchronized FeedNewsDaoImpl getTimeLinePromptDao() {
        return FeedNewsDaoImpl.getInstance();
    }

    /**
     * Retrofit proxy whose methods return the parsed DataResponseEntity directly, so each call
     * blocks the thread it runs on until the server answers or the call throws.
     */
    private TimeLineApi mTimeLineApi;
    //提取gif第一帧图片
    public String gifOneFrameToJpeg(String path){
        // Returns the absolute path of a temporary JPEG holding frame 0 of the GIF, or null when
        // opening, decoding or saving throws an IOException.
        String jpegPath=null;
        try {
            GifDrawable gifDrawable=new GifDrawable(path);
            Bitmap oneframe=gifDrawable.seekToFrameAndGet(0);
            File jpegFile= FileUtil.getTempImageFile();
//            要保存的gif的第一帧
            BitmapUtil.saveBitmapToJpegSDcard(oneframe, jpegFile.getAbsolutePath(), 100);
            jpegPath= jpegFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Reset to null so that a failure after the temp file was created still reports no
            // path to the caller.
            jpegPath=null;
        }
        return jpegPath;
    }

    /**
     * Publishes a new feed in three steps. First it rewrites the request's image field: a
     * size-and-key string for a GIF, or a comma-separated size list for still images. Then it
     * POSTs the feed. Only after the server accepts it does it upload the still images, under keys
     * made from the returned feedId and createTime. Any exception, including an IOException while
     * preparing images, ends in a failure event with SERVER_ERROR.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestFeedReleaseEvent request) {
        try {
            // Holds the prepared still-image paths. The local-GIF branch sets a one-slot array
            // that is never filled, but the upload loop below runs only when isGif() is false, so
            // that slot is never read.
            String[] paths = null;
            if (request.isGif()){
                //是否是已经从gif列表中选中的gif
                if (request.getImage()!=null&& !"".equals(request.getImage())){
                   //1396084886-640*960.gif提取 wh
                    String wh=request.getImage().split("-")[1].split("\\.")[0];
                    // Prefixes the size to the chosen name. For 1396084886-640*960.gif, wh is
                    // 640*960 and the image becomes 640*960*1396084886-640*960.gif. A name without
                    // a dash makes the split throw, and the release fails with SERVER_ERROR.
                    request.setImage(wh+"*"+request.getImage());
                }else {
                    paths=new String[1];
                    //获取文件的md5码
                    String mdsString=new TordezaMD5Check().getFileMD5String(new File(request.getShareUrl()));
//            获得宽和高
                    String wh= TordezaDeviceUtil.getBitmapsizeLikeW_H(request.getShareUrl());
//            格式为080f650a71c52d284541443245c983a1-512*384.gif
                    String url=MessageFormat.format("gif/{0}-{1}.gif",mdsString,wh);
//                    wh的格式为912*1200
                    LogUtil.d(url);
                    // The key embeds the file's MD5, so identical GIF content always maps to the
                    // same key. The upload is skipped when findGifImageCached reports that key,
                    // and it finishes before the feed is posted.
                    if(!OSSImageDisplayUtil.findGifImageCached(url)){
                    //不存在，将本地的gif上传至阿里云
                        OssManager.getInstance().uploadResourceGIFImage(url,request.getShareUrl());
                    }

                    // Stores size*key, for example 512*384*gif/<md5>-512*384.gif. This has the
                    // same size*name shape as the branch for a GIF chosen from the list.
                    request.setImage(wh+"*"+url);
                }
            }else {
                // A null or empty shareUrl means a text-only feed, and the image field is left as
                // the request had it.
                if (request.getShareUrl()!=null && !"".equals(request.getShareUrl())) {
                    try {
                        StringBuffer images = new StringBuffer();
                        // shareUrl is a comma-separated list of local paths. Each path is replaced
                        // by the file that getImageFile returns for the TimeLineShare limit, and
                        // that prepared file is the one measured here and uploaded later.
                        paths = request.getShareUrl().split(",");
                        for (int i = 0; i < paths.length; i++) {
                            paths[i] = TordezaUploadImageUtil.Limit.TimeLineShare.getImageFile(paths[i]);
                            images.append(TordezaDeviceUtil.getBitmapsizeLikeW_H(paths[i]) + ",");
                        }
                        //去掉末尾的逗号
                        if (images.length()>0){
                            // For two images sized 640*960 and 800*600, the buffer holds
                            // 640*960,800*600, and the image becomes 640*960,800*600 without the
                            // trailing comma.
                            request.setImage(images.substring(0, images.length() - 1));
                        }
                    } catch (IOException e) {
                        // Rethrown so the outer catch posts SERVER_ERROR before any request is
                        // sent.
                        throw e;

                    }
                }
            }


            request.setUrl("/timeline/feed");
            request.setMethod(HttpMethod.POST.getMethod());
            request.refreshSignature();
            // A blocking POST. A transport or parsing failure throws here and reaches the outer
            // catch, so no partial success is reported.
            DataResponseEntity<FeedEntity> responseEntity = mTimeLineApi.httpPostFeed(
                    request.getToken(),
                    "" + request.getUId(),
                    "" + request.getTime(),
                    request.getSignature(),
                    MainApplication.TERMINAL,request.getQueryMap());


            if (TordezaCode.SUCCESS.code() == responseEntity.getCode()) {
                FeedEntity feedEntity = responseEntity.getData();
                // Still images are uploaded only after success, because their keys need the feedId
                // and createTime from the server. GIFs were already uploaded before the post.
                if (request.getShareUrl()!=null && !"".equals(request.getShareUrl()) && !request.isGif()) {
                    int feedId=feedEntity.getFeedId();
                    long createTime=feedEntity.getCreateTime();
                    if (paths!=null&&paths.length > 0) {
                        for (int i = 0; i < paths.length; i++) {
                            String filePath = paths[i];
                            String key;
                            // Worked example: feedId 57 with three images gives the keys
                            // <day>/57.png, <day>/57_1.png and <day>/57_2.png, where <day> is
                            // createTime formatted with format.
                            if (i == 0) {
                                key = format.format(new Date(createTime)) + "/" + feedId + ".png";
                            } else {
                                key = format.format(new Date(createTime)) + "/" + feedId + "_" + i + ".png";
                            }
                            try{
//                                多张图片上传，每张都进行一次上传操作。
                                OssManager.getInstance().uploadTimeLineImage(key, filePath);
                                if (!request.isGif()){
                                    // The prepared local copy is deleted only after its upload
                                    // returns normally. When the upload throws, the copy is kept
                                    // and its path is recorded below.
                                    FileUtil.destroyFile(filePath);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                // A failed upload does not fail the release. The local path, key,
                                // feed, GIF flag and current user are stored with state error in
                                // the wait-upload table, and the loop goes on with the next image.
                                // If this insert itself throws, the outer catch posts SERVER_ERROR
                                // even though the feed already exists on the server.
                                FeedWaitUploadImageEntity feedWaitUploadImageEntity =new FeedWaitUploadImageEntity();
                                feedWaitUploadImageEntity.setLocalPath(filePath);
                                feedWaitUploadImageEntity.setOssPath(key);
                                feedWaitUploadImageEntity.setStat(FeedWaitUploadImageEntity.Stat.error);
                                feedWaitUploadImageEntity.setFeedId(feedId);
                                feedWaitUploadImageEntity.setGif(request.isGif());
                                feedWaitUploadImageEntity.setUid(MainApplication.getUser_2().getUid());
                                FeedWaitUploadImageDaoImpl.getInstance().insert(feedWaitUploadImageEntity);
                            }
                        }
                    }
                }
                // Posted only after every image has been attempted, so subscribers hear of success
                // once all uploads are done.
                EventBus.getDefault().post(new ResponseTimeLineReleaseDynamicsEvent(true));
            }else{
                EventBus.getDefault().post(new ResponseTimeLineReleaseDynamicsEvent(false, responseEntity.getCode()));
            }
        }catch(Exception e){
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseTimeLineReleaseDynamicsEvent(false, TordezaCode.SERVER_ERROR.code()));
        }
    }

    /**
     * Loads one page of the signed-in user's home timeline, 10 feeds per page. For page 0 it first
     * posts the cached page so the list fills before the network returns. It then tells the server
     * which feeds it already holds for this page, and, past page 0, where the previous page ended.
     * The reply is merged into the database with initFeed, and the page is posted again from the
     * database.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestTimeLineMainEvent request) {
        // Stays 0 unless page 0 has cached rows; a value of 0 turns off the new-feed check in
        // responseFeedList.
        int localFirstFeedId=0;
        int limit=10;
        //首页缓存数据的加载
        if (request.getPage() == 0) {
            try {
                // Errors in the cached post are only logged, so the server refresh below still
                // runs.
                responseFeedList(request,limit,localFirstFeedId,true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

//        从我的主页那获取id
        try {
            // For page 2, this reads the cached rows of page 1 and sends the feedId of that page's
            // last row as the end id. Page 0 sends no end id.
            if(request.getPage() != 0) {
                //取上一页的本地动态
                List<FeedListEntity> enList = FeedListDaoImpl.getInstance().findPageByUidAndType(request.getPage() - 1, limit, MainApplication.getUser_2().getUid(), FeedListEntity.FeedType.myHome);
                if(enList != null && enList.size() > 0){
                    //取出上一页最后一条动态的id
                    request.setEndId("" + enList.get(enList.size() - 1).getFeedId());
                }
            }

//            得到当前页的动态列表内容。
            List<FeedListEntity> feedListEntityList = FeedListDaoImpl.getInstance().findPageByUidAndType(request.getPage(), limit, MainApplication.getUser_2().getUid(), FeedListEntity.FeedType.myHome);
            // When the cached page is empty, idvs is not set by this handler, and the request goes
            // out with whatever value it already had.
            if (feedListEntityList.size() > 0) {
//                idvs 代表 首页的动态列表
                request.setIdvs(TordezaDataConversionUtils.feedArrayToIDVS(feedListEntityList));
                if(request.getPage() == 0) {
//                    保留最外层的feedid ，以便于进行新动态的显示。
                    localFirstFeedId = feedListEntityList.get(0).getFeedId();
                }
            }
        }catch (Exception e){
            // A database error leaves idvs and endId as they were, and the server request still
            // goes ahead.
            e.printStackTrace();
        }


//从服务器获取
        try {
            //httpFeedHome
            request.setUrl("/timeline/home");
            request.setMethod(HttpMethod.POST.getMethod());
            request.refreshSignature();
            DataResponseEntity<Map<Integer, FeedEntity>> result = mTimeLineApi.httpFeedHome(
                    request.getToken(),
                    "" + request.getUId(),
                    "" + request.getTime(),
                    request.getSignature(),
                    MainApplication.TERMINAL,request.getQueryMap());
            LogUtil.d("RequestTimeLineMainEvent idvs->>>>>>>>>>>>>>>>>>>>>>"+ request.getIdvs());
            // A success code with a null or empty map means there is nothing more to load. An end
            // event is posted, the database is not touched, and the page is not posted a second
            // time.
            if (result.getCode() == TordezaCode.SUCCESS.code()) {
                Map<Integer, FeedEntity> timeLineEntityMap = result.getData();
                if (timeLineEntityMap == null || timeLineEntityMap.size() == 0){
                    LogUtil.d("时光轴动态加载完毕！");
//                    发送首页到底了。
                    ResponseTimeLineMainEvent response = new ResponseTimeLineMainEvent(true);
                    response.setEnd(true);
                    EventBus.getDefault().post(response);
                    return;
                }
                //初始化动态信息，将动态信息添加到数据库中。
                initFeed(timeLineEntityMap,FeedListEntity.FeedType.myHome, MainApplication.getUser_2().getUid());

                //再次从本地获取首页显示的内容。
                responseFeedList(request,limit,localFirstFeedId,false);

            }else{
                // A non-success code posts a failure event with that code; the cached page is not
                // posted again on this path.
                ResponseTimeLineMainEvent responseTimeLineMainEvent = new ResponseTimeLineMainEvent(false);
                responseTimeLineMainEvent.setCode(result.getCode());
                EventBus.getDefault().post(responseTimeLineMainEvent);
            }
        } catch (Throwable throwable) {
            LogUtil.e(throwable);
            // On any thrown error, such as a network or parsing failure, the cached page is posted
            // again with localCache false, so subscribers still receive a page.
            responseFeedList(request,limit,localFirstFeedId,false);
        }

    }

    /**
     * Reads the current page of myHome feeds from the database for the signed-in user, attaches
     * board objects and user info, and posts them. Only a non-empty page sets nextPage, so an
     * empty page leaves nextPage at the event's default.
     */
    private void responseFeedList(RequestTimeLineMainEvent request,int limit,int localFirstFeedId,boolean localCache){
        ResponseTimeLineMainEvent responseTimeLineMainEvent = new ResponseTimeLineMainEvent( true );

        List<FeedEntity> entityList = FeedListDaoImpl.getInstance().findFeedPageByUidAndType( request.getPage(), limit, MainApplication.getUser_2().getUid(), FeedListEntity.FeedType.myHome );

        //比较第一条动态是否变化，首页提示有新动态
        if (request.getPage() == 0 && localFirstFeedId !=0 && entityList != null && entityList.size() > 0 && localFirstFeedId != entityList.get( 0 ).getFeedId()){
            responseTimeLineMainEvent.setNews( true );
        }
        //初始化圈子名
        initBoard(entityList);

//        如果获取数据成功，赋值nextpage,为请求事件赋值下一页数据。
        if (entityList.size() > 0){
            responseTimeLineMainEvent.setNextPage( request.getPage() + 1 );
        }

        // Runs after initBoard, so the posted entities carry both their boards and their user
        // info.
        initFeedUserInfo( entityList );

        //根据页码显示首页动态列表
        responseTimeLineMainEvent.setFeedList(entityList);

        responseTimeLineMainEvent.setSuccess(true);
        responseTimeLineMainEvent.setLocalCache( localCache );
        responseTimeLineMainEvent.setPage( request.getPage() );

        EventBus.getDefault().post(responseTimeLineMainEvent);
    }

    /**
     * Follows the same flow as the home handler for request.getUserId()'s userHome list, with 5
     * feeds per page. Rows are read through findFeedPageByUidAndTypeNoComment, and no board
     * objects or news flag are set. The end id and idvs are built from that user's cached list,
     * not from the signed-in user's list.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestTimeLinePersonalEvent request) {
        int limit=5;
        if (request.getPage() == 0) {
            try {
                responseUserHomeFeed(request,limit,true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Used only on the non-success code path below; the success paths post their own events.
        ResponseTimeLinePersonalMainEvent responseEvent = new ResponseTimeLinePersonalMainEvent();
        try {
            if(request.getPage() != 0) {
                List<FeedListEntity> enList = FeedListDaoImpl.getInstance().findPageByUidAndType(request.getPage() - 1, limit, request.getUserId(), FeedListEntity.FeedType.userHome);

                if(enList != null && enList.size() > 0){
                    request.setEndId("" + enList.get(enList.size() - 1).getFeedId());
                }
            }
             List<FeedListEntity> feedListEntityList =FeedListDaoImpl.getInstance().findPageByUidAndType(request.getPage(), limit, request.getUserId(), FeedListEntity.FeedType.userHome);
            if(feedListEntityList.size () >0 ) {
                request.setIdvs( TordezaDataConversionUtils.feedArrayToIDVS( feedListEntityList ) );
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            request.setUrl( MessageFormat.format( "/timeline/user/{0}", "" + request.getUserId() ) );
            request.setMethod( HttpMethod.POST.getMethod() );
            request.refreshSignature();
            DataResponseEntity<Map<Integer, FeedEntity>> result = mTimeLineApi.httpUserHome( "" + request.getRetrofitUrl(), request.getToken(), "" + request.getUId(), "" + request.getTime(), request.getSignature(), MainApplication.TERMINAL,request.getQueryMap() );

            if(result.getCode() == TordezaCode.SUCCESS.code()) {
                Map<Integer, FeedEntity> timeLineEntityMap = result.getData();

                if (timeLineEntityMap == null || timeLineEntityMap.size() == 0){
                    LogUtil.d( "个人时光轴动态加载完毕！" );
                    // On the end-of-list reply, nowPage and nextPage are both set to the current
                    // page, so nextPage does not move forward.
                    ResponseTimeLinePersonalMainEvent responseFeedBoardEvent = new ResponseTimeLinePersonalMainEvent( true );
                    responseFeedBoardEvent.setNowPage( request.getPage() );
                    responseFeedBoardEvent.setNextPage( request.getPage() );
                    EventBus.getDefault().post(responseFeedBoardEvent);
                    return;
                }

                // The returned feeds are stored under the viewed user's id in the userHome list,
                // which keeps them apart from the signed-in user's myHome rows.
                initFeed(timeLineEntityMap, FeedListEntity.FeedType.userHome, request.getUserId());

                responseUserHomeFeed(request,limit,false);

            } else {
                responseEvent.setSuccess( false );
                responseEvent.setCode( result.getCode() );
                EventBus.getDefault().post(responseEvent);
            }

        } catch (Throwable throwable) {
            LogUtil.e( throwable );
            // A thrown error falls back to posting the cached userHome page with localCache false.
            responseUserHomeFeed(request,limit,false);
        }
    }

    /**
     * Posts the userHome page of request.getUserId() from the database with user info attached;
     * nextPage advances only when the page has rows.
     */
    public void responseUserHomeFeed(RequestTimeLinePersonalEvent request,int limit,boolean localCache){
        ResponseTimeLinePersonalMainEvent responseEvent = new ResponseTimeLinePersonalMainEvent();
       List<FeedEntity> entityList= FeedListDaoImpl.getInstance().findFeedPageByUidAndTypeNoComment(request.getPage(), limit, request.getUserId(), FeedListEntity.FeedType.userHome);

        if (entityList.size() > 0){
            responseEvent.setNextPage( request.getPage() + 1 );
        }

        initFeedUserInfo(entityList);

        responseEvent.setNowPage(request.getPage());
        responseEvent.setFeedList(entityList);
        responseEvent.setSuccess(true);
        responseEvent.setLocalCache(localCache);
        responseEvent.setNowPage( request.getPage() );
        EventBus.getDefault().post(responseEvent);
    }
    /**
     * Attaches BoardEntity objects to feeds whose boardId is above 0 and makes one lookup for the
     * distinct ids. For example, feeds on boards 3, 3 and 7 produce one request for {3, 7}. A feed
     * whose board is not in the reply gets no board, and any exception is logged, leaving the
     * boards already assigned in place.
     */
    private void initBoard(List<FeedEntity> feedEntities) {
        try {
            Set<Integer> ids = new HashSet<>();
            if (feedEntities != null) {
//            得到所有的圈子id
                for (FeedEntity feedEntity : feedEntities) {
                    if (feedEntity.getBoardId() > 0) ids.add(feedEntity.getBoardId());
                }
            }
            if (ids.size()>0) {
//                获得圈子对象
                List<BoardEntity> blockEntities = BlockManager.getInstance().httpFindBlockListByIds(new RequestHttpGetBoardsEvent(ids));
                for (FeedEntity feedEntity : feedEntities) {
                    if (feedEntity.getBoardId() > 0){
                        for (BoardEntity blockEntity : blockEntities) {
                            if (blockEntity.getBoardId() == feedEntity.getBoardId()) {
                                feedEntity.setBoardEntity(blockEntity);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Merges a server map of feedId to FeedEntity into the feed, feed-list and comment tables for
     * the given list type and uid. An entity whose feedId is -1 marks a removed feed. Any other
     * entity is inserted, or has its stored version refreshed, and its comments are applied in
     * server creation order.
     */
    private void initFeed(Map<Integer, FeedEntity> timeLineEntityMap,FeedListEntity.FeedType feedType,int uid) {
        if (timeLineEntityMap != null) {
            try {
                for (Integer key : timeLineEntityMap.keySet()) {
                    FeedEntity feedEntity = timeLineEntityMap.get(key);
                    // The map key, not the entity, names the feed whose feed, list and comment
                    // rows are deleted; nothing is saved for such an entry.
                    if (feedEntity.getFeedId() == -1) {
                        FeedDaoImpl.getInstance().deleteByFeedId( key );
                        FeedListDaoImpl.getInstance().deleteByFeedId( key );
                        FeedCommentDaoImpl.getInstance().deleteByFeedId( key );
                    } else {
                        // The key is written into the entity so that the insert, the list row and
                        // the comment rows below all use it.
                        feedEntity.setFeedId(key);
                        try {
                            FeedEntity feedEntity1 = FeedDaoImpl.getInstance().findByFeedId(key);
                            // An existing row keeps all its stored fields except version, which is
                            // copied only when the server sends a value above 0; a version of 0
                            // leaves the stored one unchanged.
                            if (feedEntity1 == null) {
//                                feedEntity  从timeline 中获得feed对象
                                FeedDaoImpl.getInstance().insert(feedEntity);
                            }else{
//                                首页对动态的更新操作
//                                将首页动态的version信息进行更新。
                                if (feedEntity.getVersion()>0){
                                    feedEntity1.setVersion(feedEntity.getVersion());
                                }

                                FeedDaoImpl.getInstance().update(feedEntity1);
                            }
                        } catch (Exception e) {
                            // A failure while storing the feed row is only logged, and the list
                            // row and comments are still saved.
                            e.printStackTrace();
                        }

                        //根据feedType保存动态列表
                        FeedListDaoImpl.getInstance().saveOrUpdate(new FeedListEntity(feedEntity, uid, feedType));
                        //Feed内评论进行服务器时间排序
//                        使评论在服务器创建时间进行排序
                        if (feedEntity.getComments() != null) {
                            // Comments are applied one at a time, so sorting by createTime applies
                            // a comment before a later delete entry that removes it. A null
                            // createTime throws here, and the outer catch stops the remaining map
                            // entries.
                            Collections.sort(feedEntity.getComments(), new Comparator<FeedCommentEntity>() {
                                @Override
                                public int compare(FeedCommentEntity arg0, FeedCommentEntity arg1) {
                                    return arg0.getCreateTime().compareTo(arg1.getCreateTime());
                                }
                            });

                            for (int i = 0; i < feedEntity.getComments().size(); i++) {
                                try {
                                    FeedCommentEntity feedCommentEntity = feedEntity.getComments().get(i);
                                    //对于delete类型的评论，无需新数据填充，需在数据库中将同commentId删除
                                    if (feedCommentEntity.getType() == FeedCommentEntity.Types.delete.getCode()) {
                                        // For a delete entry, content holds the id of the comment
                                        // to remove; content 88 deletes comment 88. Non-numeric
                                        // content throws, and only that entry is skipped.
                                        FeedCommentDaoImpl.getInstance().deleteByCommentId(Integer.parseInt(feedCommentEntity.getContent()));
                                        continue;
                                    }
                                    // Ties each comment to the map key's feed before it is saved.
                                    feedCommentEntity.setFeedId(feedEntity.getFeedId());
                                    FeedCommentDaoImpl.getInstance().saveOrUpdateOrDelete(feedCommentEntity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                // An error outside the per-feed and per-comment guards ends the loop, and entries
                // already written stay written.
                e.printStackTrace();
            }

        }
    }

    //设置用户头像对象
    public void initFeedUserInfo(List<FeedEntity> entityList) {
        // Collects the distinct uids of feed authors, commenters and non-zero reply targets, then
        // fetches them in one ContactsManager call. For example, a feed by 5 with a comment from 6
        // replying to 5 asks for {5, 6}. A toUid of 0 means there is no reply target, and any id
        // missing from the result map gets null user info.
        try {
//            存在多个用户，所以是set
            Set<Integer> ids = new HashSet<>();
            for (FeedEntity dbEntity : entityList) {
//                feed 的用户
                ids.add(dbEntity.getUid());
                for (FeedCommentEntity re : dbEntity.getComments()) {
//                    评论的发布者
                    ids.add(re.getUid());
//                    被回复的用户
                    if(re.getToUid() != 0)
                        ids.add(re.getToUid());
                }
            }

            List<Integer> list = new ArrayList<>();
            list.addAll(ids);
            // With no ids, no lookup is made and the entities are left unchanged.
            if(list.size() > 0) {
                Map<Integer, UserInfoEntity> data = ContactsManager.getInstance().feedFindUsersInfo(new RequestFriendsInfoEvent(list));
                for (FeedEntity dbEntity : entityList) {
                    // Each feed has its own guard, so a failure on one feed does not stop the
                    // others from getting their user info.
                    try {
                        dbEntity.setUserInfo(data.get(dbEntity.getUid()));
                        for (FeedCommentEntity re : dbEntity.getComments()) {
                            re.setUserInfo(data.get(re.getUid()));
                            if(re.getToUid() != 0)
                                re.setToUserInfo(data.get(re.getToUid()));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //设置用户头像对象
    public void initFeedUserInfo(FeedEntity feedEntity) {
        // Single-feed form of the list version. Here one failure while assigning stops assignment
        // for the rest of this feed's comments.
        try {
            Set<Integer> ids = new HashSet<>();
            ids.add(feedEntity.getUid());
            for (FeedCommentEntity re : feedEntity.getComments()) {
                ids.add(re.getUid());
                if(re.getToUid() != 0)
                    ids.add(re.getToUid());
            }

            List<Integer> list = new ArrayList<>();
            list.addAll(ids);
            if(list.size() > 0) {
                Map<Integer, UserInfoEntity> data = ContactsManager.getInstance().feedFindUsersInfo(new RequestFriendsInfoEvent(list));
                try{
                    feedEntity.setUserInfo(data.get(feedEntity.getUid()));
                    for (FeedCommentEntity re : feedEntity.getComments()) {
                        re.setUserInfo(data.get(re.getUid()));
                            if(re.getToUid() != 0)
                                re.setToUserInfo(data.get(re.getToUid()));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes a like by calling the same comment-delete endpoint that normal comments use, with
     * the like's commentId. On success the local comment row is dropped, and the feedId, commentId
     * and the request's line entity are posted back to subscribers.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestTimeLineRemovePraiseEvent request) {
        request.setUrl("/timeline/comment/delete/" + request.getFeedId());
        request.setMethod(HttpMethod.POST.getMethod());
        request.refreshSignature();
        try {
            DataResponseEntity<?> dataResponseEntity = mTimeLineApi.deleteComment(
                    request.getToken(),
                    "" + request.getUid(),
                    "" + request.getTime(),
                    request.getSignature(),
                    MainApplication.TERMINAL,
                    "" + request.getFeedId(),
                    "" + request.getCommentId());

            if (dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                // The local row is deleted only after the server confirms the removal.
                FeedCommentDaoImpl.getInstance().deleteByCommentId(request.getCommentId());
                EventBus.getDefault().post(new ResponseTimeLineRemovePraiseEvent(true, request.getFeedId(), request.getCommentId(), request.getLineDBEntity()));
            }else{
                EventBus.getDefault().post(new ResponseTimeLineRemovePraiseEvent(dataResponseEntity.getCode(), false));
            }
        }catch (Throwable e){
            // Any throwable, including a database error after the server succeeded, is posted as
            // SERVER_ERROR.
            EventBus.getDefault().post(new ResponseTimeLineRemovePraiseEvent(TordezaCode.SERVER_ERROR.code(), false));
        }
    }

    /**
     * Sends the same delete request as the like removal, but reports through
     * ResponseTimeLineRemoveCommentEvent. A thrown error posts ResponseTimeLineDeleteErrorEvent,
     * which carries no code.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestTimeLineRemoveCommentEvent request) {
        request.setUrl("/timeline/comment/delete/" + request.getFeedId());
        request.setMethod(HttpMethod.POST.getMethod());
        request.refreshSignature();
        try {
            DataResponseEntity<?> dataResponseEntity = mTimeLineApi.deleteComment(
                    request.getToken(),
                    ""+request.getUid(),
                    ""+request.getTime(),
                    request.getSignature(),
                    MainApplication.TERMINAL,
                    ""+request.getFeedId(),
                    ""+request.getCommentId());
            if(dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                FeedCommentDaoImpl.getInstance().deleteByCommentId(request.getCommentId());
                EventBus.getDefault().post(new ResponseTimeLineRemoveCommentEvent(true, request.getFeedId(), request.getCommentId(), request.getLineDBEntity()));
            }else{
                EventBus.getDefault().post( new ResponseTimeLineRemoveCommentEvent( false, dataResponseEntity.getCode() ) );
            }
        }catch (Throwable e){
            EventBus.getDefault().post(new ResponseTimeLineDeleteErrorEvent());
            e.printStackTrace();
        }
    }

    /**
     * Deletes a feed with HTTP DELETE. On success its feed, list and comment rows are removed
     * locally, in the same three calls initFeed uses for a feedId of -1.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestTimeLineRemoveEvent request) {
        request.setUrl("/timeline/feed/" + request.getFeedId());
        request.setMethod(HttpMethod.DELETE.getMethod());
        request.refreshSignature();
        try {
            DataResponseEntity<?> dataResponseEntity = mTimeLineApi.deleteTimeLine(
                    request.getToken(),
                    ""+request.getUid(),
                    ""+request.getTime(),
                    request.getSignature(),
                    MainApplication.TERMINAL,
                    ""+request.getFeedId());
            if(dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                FeedDaoImpl.getInstance().deleteByFeedId(request.getFeedId());
                FeedListDaoImpl.getInstance().deleteByFeedId(request.getFeedId());
                FeedCommentDaoImpl.getInstance().deleteByFeedId(request.getFeedId());
                EventBus.getDefault().post(new ResponseTimeLineRemoveEvent(true, request.getFeedId()));
            }else{
                EventBus.getDefault().post(new ResponseTimeLineRemoveEvent(dataResponseEntity.getCode(), false));
            }
        }catch (Throwable e){
            EventBus.getDefault().post(new ResponseTimeLineRemoveEvent(TordezaCode.SERVER_ERROR.code(), false));
            e.printStackTrace();
        }
    }

    /**
     * Likes a feed with a GET call. On success it builds a praise comment locally from the
     * returned commentId, with the current user as author and the feed's author as toUid. It
     * caches that comment and posts it together with the feed. A failed cache write is logged and
     * does not stop the success event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestTimeLineLikeEvent request) {
        FeedEntity en = request.getTimelineEntity();
        request.setUrl("/timeline/comment/like/" + en.getFeedId());
        request.setMethod(HttpMethod.GET.getMethod());
        request.refreshSignature();
        try {
            DataResponseEntity<FeedCommentEntity> dataResponseEntity = mTimeLineApi.httpFeedLike(
                    request.getToken(),
                    "" + request.getUid(),
                    "" + request.getTime(),
                    request.getSignature(),
                    MainApplication.TERMINAL,
                    "" + request.getTimelineEntity().getFeedId());
            if(dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
//                放置赞的数据,数据库中缓存此对象
                FeedCommentEntity praise = new FeedCommentEntity();
                praise.setFeedId(en.getFeedId());
                praise.setCommentId(dataResponseEntity.getData().getCommentId());
                praise.setUid(MainApplication.getUser_2().getUid());
                praise.setToUid(en.getUid());
                praise.setType(FeedCommentEntity.Types.praise.getCode());
                // Uses local clock time. The cached row is replaced the next time this feed's
                // comments are fetched, because those handlers delete all of the feed's comments
                // before saving the server's list.
                praise.setCreateTime(System.currentTimeMillis());
                // Attaches the current user's info directly, so the posted praise can be shown
                // without a separate user lookup.
                praise.setUserInfo(ContactsManager.getInstance().findLatestUserInfo(praise.getUid()));
                try {
                    FeedCommentDaoImpl.getInstance().saveOrUpdateOrDelete(praise);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new ResponseTimeLineLikeEvent(praise, request.getTimelineEntity(), true));
            }else{
                EventBus.getDefault().post(new ResponseTimeLineLikeEvent(false, dataResponseEntity.getCode()));
            }
        }catch (Exception e){
            // A thrown error posts ResponseTimeLineLikeErrorEvent, which carries no code.
            EventBus.getDefault().post(new ResponseTimeLineLikeErrorEvent());
            e.printStackTrace();
        }
    }

    /**
     * Forwards a feed using the request's query map and reports through the same
     * ResponseTimeLineReleaseDynamicsEvent as publishing. No local table is changed here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestTimeLineForwartEvent request) {
        request.setUrl("/timeline/feed/forwarding");
        request.setMethod(HttpMethod.POST.getMethod());
        request.refreshSignature();
        try {
            DataResponseEntity<FeedEntity> responseEntity = mTimeLineApi.httpForwardFeed(
                    request.getToken(),
                    "" + request.getUId(),
                    "" + request.getTime(),
                    request.getSignature(),
                    MainApplication.TERMINAL,
                    request.getQueryMap());
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseTimeLineReleaseDynamicsEvent(true));
            }else{
                EventBus.getDefault().post(new ResponseTimeLineReleaseDynamicsEvent(false, responseEntity.getCode()));
            }
        }catch(Exception e){
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseTimeLineReleaseDynamicsEvent(false, TordezaCode.SERVER_ERROR.code()));
        }
    }

    /**
     * Posts a text or voice comment; a toUid of 0 chooses a plain comment, and any other value
     * chooses a reply, each with its own endpoint and stored type. Voice content must have the
     * form localPath?duration. The audio is uploaded first, and content becomes key?duration
     * before posting. When no call is made, because the type is unknown, the voice content is
     * malformed or the upload failed, the response stays null and SERVER_ERROR is posted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestTimeLineCommentEvent request) {
        try {
            String localPath;
            DataResponseEntity<Map<String, String>> dataResponseEntity = null;
            FeedCommentEntity reviewDBEntity = new FeedCommentEntity();
            if (request.getTypes() != null && request.getTypes() == RequestTimeLineCommentEvent.Types.normal) {
                if(request.getToUid() == 0) {
                    request.setUrl("/timeline/comment/" + request.getFeedId());
                    request.setMethod(HttpMethod.POST.getMethod());
                    request.refreshSignature();
                    dataResponseEntity = mTimeLineApi.comment(
                            request.getToken(),
                            "" + request.getUId(),
                            "" + request.getTime(),
                            request.getSignature(),
                            MainApplication.TERMINAL,
                            "" + request.getFeedId(),
                            request.getQueryMap());
                    reviewDBEntity.setType(FeedCommentEntity.Types.normal.getCode());
                }else{
                    request.setUrl("/timeline/comment/reply/" + request.getFeedId());
                    request.setMethod(HttpMethod.POST.getMethod());
                    request.refreshSignature();
                    dataResponseEntity = mTimeLineApi.commentReply(
                            request.getToken(),
                            ""+request.getUId(),
                            "" + request.getTime(),
                            request.getSignature(),
                            MainApplication.TERMINAL,
                            "" + request.getFeedId(),
                            request.getQueryMap());
                    reviewDBEntity.setType(FeedCommentEntity.Types.review.getCode());
                }
            } else if (request.getTypes() != null && request.getTypes() == RequestTimeLineCommentEvent.Types.voice && request.getContent() != null
                    && !"".equals( request.getContent() ) && request.getContent().split( "\\?" ).length == 2) {
                // Exactly one ? is required. For example, rec.amr?12 splits into the path rec.amr
                // and the duration 12. Content with no ? or with two is not uploaded.
                String[] path = request.getContent().split( "\\?" );
                String duration = path[1];
                localPath = path[0];
                // The request is signed (and its uid set) only below, so the key takes the user from the session.
                Object upload = uploadFeedCommentVoice( localPath, request.getFeedId(), MainApplication.getUser_2().getUid() );
                // uploadFeedCommentVoice returns the key as a String on success and Boolean false
                // on failure, and this check tells the two apart.
                if (upload instanceof String && !"".equals( upload )) {
                    // For feed 57 and user 9, content becomes <day>/57/9_<millis>?12, so the
                    // stored content refers to the uploaded key and no longer to the local file.
                    request.setContent( upload + "?" + duration );
                    if(request.getToUid() == 0) {
                        request.setUrl("/timeline/comment/commentAudio/" + request.getFeedId());
                        request.setMethod(HttpMethod.POST.getMethod());
                        request.refreshSignature();
                        dataResponseEntity = mTimeLineApi.commentVoice(
                                request.getToken(),
                                ""+request.getUId(),
                                "" + request.getTime(),
                                request.getSignature(),
                                MainApplication.TERMINAL,
                                "" + request.getFeedId(),
                                request.getQueryMap());
                        reviewDBEntity.setType(FeedCommentEntity.Types.commentVoice.getCode());
                    }else{
                        request.setUrl("/timeline/comment/replyAudio/" + request.getFeedId());
                        request.setMethod(HttpMethod.POST.getMethod());
                        request.refreshSignature();
                        dataResponseEntity = mTimeLineApi.commentReplyVoice(
                                request.getToken(),
                                ""+request.getUId(),
                                "" + request.getTime(),
                                request.getSignature(),
                                MainApplication.TERMINAL,
                                "" + request.getFeedId(),
                                request.getQueryMap());
                        reviewDBEntity.setType(FeedCommentEntity.Types.commentVoiceReview.getCode());
                    }
                }
            }

            // A success code with null data posts no response event at all.
            if(dataResponseEntity != null && dataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                if (dataResponseEntity.getData() != null) {
                    // The id comes back as a map value and is parsed through its string form. A
                    // missing key becomes the text null, throws NumberFormatException, and ends in
                    // the outer SERVER_ERROR event.
                    int commentId = Integer.parseInt("" + dataResponseEntity.getData().get("commentId"));
                    reviewDBEntity.setCommentId(commentId);
                    reviewDBEntity.setFeedId(request.getFeedId());
                    reviewDBEntity.setContent(request.getContent());
                    reviewDBEntity.setToUid(request.getToUid());
                    // The creation time is the request's time value, the one sent with the signed
                    // headers, and not a server timestamp.
                    reviewDBEntity.setCreateTime(request.getTime());
                    reviewDBEntity.setUid(request.getUId());

                    try {
                            // A failed cache write is ignored, and the comment is still posted to
                            // subscribers.
                            FeedCommentDaoImpl.getInstance().saveOrUpdateOrDelete(reviewDBEntity);
                    }catch (Exception e){}

                    try {
                        reviewDBEntity.setUserInfo(UserInfoDaoImpl.getInstance().findByUid(request.getUId()));
                        reviewDBEntity.setToUserInfo(UserInfoDaoImpl.getInstance().findByUid(request.getToUid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The success event carries the server code and the cached entity with both
                    // user infos attached where they were found.
                    EventBus.getDefault().post(new ResponseTimeLineCommentEvent(dataResponseEntity.getCode(), reviewDBEntity));
                }
            }else{
                // A null response means no request was sent, and it is reported as SERVER_ERROR.
                EventBus.getDefault().post(new ResponseTimeLineCommentEvent(false, dataResponseEntity != null? dataResponseEntity.getCode() : TordezaCode.SERVER_ERROR.code()));
            }
        }catch (Exception e){
            ResponseTimeLineCommentEvent responseTimeLineCommentEvent = new ResponseTimeLineCommentEvent(false, TordezaCode.SERVER_ERROR.code());
            responseTimeLineCommentEvent.setE(e);
            EventBus.getDefault().post(responseTimeLineCommentEvent);
            e.printStackTrace();
        }
    }

    /**
     * Uploads a comment voice file and returns its storage key, or Boolean false when anything
     * throws, which is why the return type is Object. The key is day/feedId/uid_millis, for
     * example <day>/57/9_<millis>.
     */
    public Object uploadFeedCommentVoice(String localPath, int feedId, int uid) {
        Object o;
        try {
            Calendar cl = Calendar.getInstance();
            // The ids and millis are turned into strings before formatting because MessageFormat
            // would otherwise print numbers with grouping separators, such as 12,345, inside the
            // key.
            String s = MessageFormat.format( "{0}/{1}/{2}_{3}",format.format( cl.getTime() ), "" + feedId, "" + uid, "" + cl.getTimeInMillis() );
            o = s;
            OssManager.getInstance().uploadFeedCommentVoice( s, localPath );
        } catch (Exception e) {
            LogUtil.d( e );
            o = false;
        }
        return o;
    }

    /**
     * Stores an incoming notice as a FeedNewsEntity for the current user, with state news and the
     * notice data saved as JSON. It then posts the entity and asks for the community menu unread
     * mark. Only SQLException is caught, so a failed insert posts neither event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestTimeLinePromptEvent request) {
        try {
            FeedNewsEntity proEn = new FeedNewsEntity();
            proEn.setUid(MainApplication.getUser_2().getUid());
            proEn.setTypeId(request.getTypeId());
            // Gson serializes only the notice's data part, and that text is what the stored row
            // keeps.
            proEn.setMsg(new Gson().toJson(request.getNoticeMsg().getData()));
            proEn.setState(FeedNewsEntity.State.news.getCode());
            getTimeLinePromptDao().insert(proEn);
            EventBus.getDefault().post(new ResponseFeedNewsMessageEvent(proEn));
            EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.communityMenu));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one user from /user/anyone with GET. The returned user is passed to subscribers and
     * is not stored locally.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestUserAnyOneEvent request) {
        request.setUrl("/user/anyone");
        request.setMethod(HttpMethod.GET.getMethod());
        request.refreshSignature();
        try {
            DataResponseEntity<UserInfoEntity> responseEntity = mTimeLineApi.httpAnyDoor(
                    request.getToken(),
                    "" + request.getUid(),
                    "" + request.getTime(),
                    request.getSignature(),
                    MainApplication.TERMINAL);
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseUserAnyOneEvent(true, responseEntity.getData()));
            }else{
                EventBus.getDefault().post(new ResponseUserAnyOneEvent(responseEntity.getCode(), false));
            }
        }catch (Exception e){
            EventBus.getDefault().post(new ResponseUserAnyOneEvent(TordezaCode.SERVER_ERROR.code (), false));
            e.printStackTrace();
        }
    }



    /**
     * Makes two calls: one fetches the feed, and the next fetches its comments at that feed's
     * version. The comments replace every cached comment of the feed and are read back from the
     * database, so the event carries the stored list. Null feed data on the first call is posted
     * as NOT_FOUND.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestFeedDetailEvent request) {
        try {
            request.setUrl("/timeline/feed/" + request.getFeedId());
            request.setMethod(HttpMethod.GET.getMethod());
            request.refreshSignature();
            DataResponseEntity<Map<Integer, FeedEntity>> responseEntity = mTimeLineApi.httpFeedDetail(
                    ""+request.getFeedId(),
                    request.getToken(),
                    ""+request.getUid(),
                    ""+request.getTime(),
                    request.getSignature(),
                    MainApplication.TERMINAL);
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                if (responseEntity.getData()==null){//数据为空视为该动态不存在
                        EventBus.getDefault().post(new ResponseTimeLineDetailEvent(TordezaCode.NOT_FOUND.code(), false));
                }else{
                    Map<Integer, FeedEntity> timeLineEntityMap = responseEntity.getData();
                    // Stays as the blank entity when the map is empty; otherwise the loop below
                    // replaces it.
                    FeedEntity feedEntity = new FeedEntity();
                    if (timeLineEntityMap.size() != 0) {
                        Set<Integer> keys = timeLineEntityMap.keySet();
                        for (int key : keys) {
                            // Leaves feedEntity as the value of the last key the map iterates;
                            // with a single entry, that is the one feed. Unlike initFeed, the key
                            // is not copied into the entity, so later calls use the entity's own
                            // feedId.
                            feedEntity = timeLineEntityMap.get(key);
                        }
                    }
                    // The version from the first call goes into both the URL and the API arguments
                    // of the comment request.
                    request.setUrl("/timeline/comment/" + request.getFeedId() + "/" + feedEntity.getVersion());
                    request.setMethod(HttpMethod.GET.getMethod());
                    request.refreshSignature();
                    DataResponseEntity<FeedEntity> responseEntity1 = mTimeLineApi.httpFeedComment(
                            ""+request.getFeedId(),
                            ""+feedEntity.getVersion(),
                            request.getToken(),
                            ""+request.getUid(),
                            ""+request.getTime(),
                            request.getSignature(),
                            MainApplication.TERMINAL);

                    if (responseEntity1.getCode() == TordezaCode.SUCCESS.code()) {
                        if(responseEntity1.getData() != null && responseEntity1.getData().getComments() != null) {
                            //Feed内评论进行服务器时间排序
                            Collections.sort(responseEntity1.getData().getComments(), new Comparator<FeedCommentEntity>() {
                                @Override
                                public int compare(FeedCommentEntity arg0, FeedCommentEntity arg1) {
                                    return arg0.getCreateTime().compareTo(arg1.getCreateTime());
                                }
                            });
                            // Deleting first makes the server's list the only source: comments
                            // removed on the server disappear locally too, including a praise row
                            // the like handler built.
                            FeedCommentDaoImpl.getInstance().deleteByFeedId( feedEntity.getFeedId() );
                            for (FeedCommentEntity feedCommentEntity : responseEntity1.getData().getComments()) {
                                feedCommentEntity.setFeedId( feedEntity.getFeedId() );
                                FeedCommentDaoImpl.getInstance().saveOrUpdateOrDelete( feedCommentEntity );
                            }
                            // The new version is set on the entity being posted; this handler does
                            // not write the feed row.
                            feedEntity.setVersion( responseEntity1.getData().getVersion() );
                            // Reads the comments back from the database, so the event holds the
                            // rows as saveOrUpdateOrDelete left them.
                            feedEntity.setComments( FeedCommentDaoImpl.getInstance().findListByFeedId( feedEntity.getFeedId() ) );
                        }

                        // When the comment reply has no comment list, the feed is posted as it
                        // came from the first call.
                        EventBus.getDefault().post(new ResponseTimeLineDetailEvent(true, feedEntity));
                    }else{
                        EventBus.getDefault().post(new ResponseTimeLineDetailEvent(responseEntity1.getCode(), false));
                    }
                }
            }else{
                EventBus.getDefault().post(new ResponseTimeLineDetailEvent(responseEntity.getCode(), false));
            }
        }catch (Exception e){
            EventBus.getDefault().post(new ResponseTimeLineDetailEvent(TordezaCode.SERVER_ERROR.code (), false));
            LogUtil.e(e);
        }
    }

    /**
     * Refreshes a cached feed's comments at the given version. It replaces the cached comments,
     * stores the new version on the feed row, reloads the feed with its comments and attaches user
     * info. If findByFeedId finds no row and returns null, the getFeedId call below throws and
     * SERVER_ERROR is posted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpGetFeedCommentEvent request) {
        try {
            request.setUrl("/timeline/comment/" + request.getFeedId() + "/" + request.getVersion ());
            request.setMethod(HttpMethod.GET.getMethod());
            request.refreshSignature();
            DataResponseEntity<FeedEntity> responseEntity = mTimeLineApi.httpFeedComment(
                    ""+request.getFeedId(),
                    ""+request.getVersion (),
                    request.getToken(),
                    ""+request.getUid(),
                    ""+request.getTime(),
                    request.getSignature(),
                    MainApplication.TERMINAL);

            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                FeedEntity feedEntity=FeedDaoImpl.getInstance().findByFeedId(request.getFeedId());
                if(responseEntity.getData() != null && responseEntity.getData().getComments() != null) {
                    //Feed内评论进行服务器时间排序
                    Collections.sort(responseEntity.getData().getComments(), new Comparator<FeedCommentEntity>() {
                        @Override
                        public int compare(FeedCommentEntity arg0, FeedCommentEntity arg1) {
                            return arg0.getCreateTime().compareTo(arg1.getCreateTime());
                        }
                    });
                    // Deletes before saving for the same reason as the detail handler: locally
                    // cached comments that the server no longer returns must not survive.
                    FeedCommentDaoImpl.getInstance().deleteByFeedId( feedEntity.getFeedId() );
                    for (FeedCommentEntity feedCommentEntity : responseEntity.getData().getComments()) {
                        feedCommentEntity.setFeedId( feedEntity.getFeedId() );
                        FeedCommentDaoImpl.getInstance().saveOrUpdateOrDelete( feedCommentEntity );
                    }
                    feedEntity.setVersion( responseEntity.getData().getVersion() );
                    // Unlike the detail handler, this one writes the new version to the feed row,
                    // so later home loads send it.
                    FeedDaoImpl.getInstance().saveOrUpdate(feedEntity);
                    // Reloaded from the database so the feed and its comments match what was just
                    // stored before user info is attached.
                    feedEntity = FeedDaoImpl.getInstance().findFeedAndCommentByFeedId(feedEntity.getFeedId());

                    initFeedUserInfo(feedEntity);
                }

                EventBus.getDefault().post(new ResponseHttpGetFeedCommentEvent(true, feedEntity));
            }else{
                EventBus.getDefault().post(new ResponseHttpGetFeedCommentEvent(false, responseEntity.getCode ()));
            }
        }catch (Exception e){
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpGetFeedCommentEvent(false, TordezaCode.SERVER_ERROR.code()));
        }
    }

    /**
     * Reports a feed with GET /timeline/report/<id> and posts only the outcome. The method is set
     * before the URL here, and both are set before refreshSignature.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestTimeLineReportEvent event) {
        try {
            event.setMethod(HttpMethod.GET.getMethod());
            event.setUrl( "/timeline/report/" + event.getTimeLineId() );
            event.refreshSignature();

            DataResponseEntity responseEntity = mTimeLineApi.timeLineReport(
                    ""+event.getTimeLineId(),
                    event.getToken (),
                    ""+event.getUid (),
                    ""+event.getTime (),
                    event.getSignature (),
                    MainApplication.TERMINAL );

            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseTimeLineReportEvent( true ));
            }else{
                EventBus.getDefault().post(new ResponseTimeLineReportEvent( false, responseEntity.getCode() ));
            }
        }catch (Exception e){
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseTimeLineReportEvent( false, TordezaCode.SERVER_ERROR.code() ));
        }
    }

    //首页未读动态获取
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestRefreshFeedPillEvent event) {
        // The count is the server's feedStat plus likeStat; for example, 3 and 2 post 5. When the
        // call fails, or that sum is 0, the finally block uses the stored count from
        // FeedStatDaoImpl, so a server zero is replaced by the local value.
        int count=0;
        try {

            event.setUrl( "/timeline/statUser/" + MainApplication.getUser_2().getUid() ); // getUid() is set by refreshSignature
            event.setMethod( HttpMethod.GET.getMethod() );
            event.refreshSignature();
            DataResponseEntity<FeedStatEntity> responseEntity = mTimeLineApi.timeLineUserStat(
                    event.getToken(),
                    "" + event.getUid(),
                    "" + event.getTime(),
                    event.getSignature(),
                    MainApplication.TERMINAL,
                    ""+event.getUid() );
            if(responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                FeedStatEntity feedStatEntity=responseEntity.getData();
                // The stats row is labelled with the requesting uid before it is stored, so
                // findCountStat can fall back to it later.
                feedStatEntity.setUid( event.getUid() );
                FeedStatDaoImpl.getInstance().update(feedStatEntity);
                count+= responseEntity.getData().getFeedStat()+responseEntity.getData().getLikeStat();
            }
        }catch (Exception e){
            LogUtil.d(e);
        }finally {
            // Runs after an exception as well, so a pill count is posted even when the network is
            // down.
            if(count == 0)
                count = FeedStatDaoImpl.getInstance().findCountStat();
        }
        EventBus.getDefault().post( new ResponseRefreshFeedPillEvent(count) );
    }

    //Tab未读动态获取
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestUserFeedPillEvent event) {
        // Follows the same flow as the home pill, but the stats are requested for
        // event.getUserId(). The row is still stored under the requesting uid, and the fallback
        // uses the same findCountStat.
        int count=0;
        try {
            event.setUrl( "/timeline/statUser/" + event.getUserId () );
            event.setMethod( HttpMethod.GET.getMethod() );
            event.refreshSignature();
            DataResponseEntity<FeedStatEntity> responseEntity = mTimeLineApi.timeLineUserStat(
                    event.getToken(),
                    ""+event.getUid (),
                    "" + event.getTime(),
                    event.getSignature(),
                    MainApplication.TERMINAL,
                    ""+event.getUserId ());
            if(responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                FeedStatEntity feedStatEntity=responseEntity.getData();
                // Stored under event.getUid(), not the requested userId, so this row is written
                // under the same uid as the home pill's.
                feedStatEntity.setUid( event.getUid() );
                FeedStatDaoImpl.getInstance().update(feedStatEntity);
                count+= responseEntity.getData().getFeedStat()+responseEntity.getData().getLikeStat();
            }
        }catch (Exception e){
            LogUtil.d(e);
        }finally {
            if(count == 0)
                count = FeedStatDaoImpl.getInstance().findCountStat();
        }
        EventBus.getDefault().post( new ResponseUserFeedPillEvent( count ) );
    }
}
