/*
 * Runs user-related server calls off the main thread when EventBus request events arrive, and
 * answers with response events. A single instance from getInstance holds two Retrofit interfaces
 * built from the shared RestClient adapter, and its handlers fire only while that instance is
 * registered with EventBus. Most handlers set the request's URL and method, refresh its signature,
 * call the API synchronously, and then post a success, server-error or failure event. Some
 * handlers also update local stores: the user-info DAO, the friend table and the recommendation
 * cache.
 */
package com.tordeza.timeschool.manager.user;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.impl.AppModelRecommendDaoImpl;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.entity.db.user.FriendEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.entity.http.LoginEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.manager.party.event.HttpActivityUserLabelAddEvent;
import com.tordeza.timeschool.manager.party.event.RequestApplyPioneerUserEvent;
import com.tordeza.timeschool.manager.party.event.ResponseApplyPioneerUserEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseUserInfoRefreshEvent;
import com.tordeza.timeschool.manager.user.event.RequestAppModelRecommendEvent;
import com.tordeza.timeschool.manager.user.event.RequestLogoutEvent;
import com.tordeza.timeschool.manager.user.event.RequestRefreshContactsEvent;
import com.tordeza.timeschool.manager.user.event.RequestRefreshMineInfoEvent;
import com.tordeza.timeschool.manager.user.event.RequestUserPwdEvent;
import com.tordeza.timeschool.manager.user.event.ResponseAppModelRecommendEvent;
import com.tordeza.timeschool.manager.user.event.ResponseLogoutEvent;
import com.tordeza.timeschool.manager.user.event.ResponseMineInfoErrorEvent;
import com.tordeza.timeschool.manager.user.event.ResponseMineInfoEvent;
import com.tordeza.timeschool.manager.user.event.ResponseRefreshContactsErrorEvent;
import com.tordeza.timeschool.manager.user.event.ResponseRefreshContactsEvent;
import com.tordeza.timeschool.manager.user.event.ResponseUserPwdErrorEvent;
import com.tordeza.timeschool.manager.user.event.ResponseUserPwdEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.tordeza.timeschool.net.http.api.IUserApi;
import com.tordeza.timeschool.utils.TordezaPingYinUtil;
import com.tordeza.timeschool.utils.TordezaUploadImageUtil;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RestAdapter;

/**
 * 用户信息管理器
 */
public class UserManager {
	
	/**
	 * Created lazily under the class lock by getInstance, and null until the first call.
	 */
	private static UserManager sInstance = null;
	
	/**
	 * Typed user endpoints, which most handlers call with explicit header arguments.
	 */
	private IUserApi mIUserApi;
	/**
	 * Generic API that is handed to label-add request events before they produce their response.
	 */
	private BaseHttpAPI mBaseApi;

	private UserManager(){}
	
	/**
	 * 获取单例
	 */
	public static synchronized UserManager getInstance() {
		// Both API proxies are created only on first access inside the synchronized method, so
		// concurrent first callers get one instance with both fields set.
		if (sInstance == null) {
			sInstance = new UserManager();
			RestAdapter adapter = RestClient.getAdapter();
			sInstance.mIUserApi = adapter.create(IUserApi.class);
			sInstance.mBaseApi = RestClient.getAdapter().create(BaseHttpAPI.class);
		}
		return sInstance;
	}

    /**
     * 激活或登录
     */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventBackgroundThread(RequestUserPwdEvent request) {
		try {
			// Runs on the EventBus background thread. The token, uid, time and signature come from
			// the caller unchanged, with uid and time sent as decimal strings, and nothing is
			// re-signed here.
			DataResponseEntity<LoginEntity> dataResponse = mIUserApi.doPwd(
					request.getToken(),
					"" + request.getUid(),
					"" + request.getTime(),
					request.getSignature(),
					MainApplication.TERMINAL,
					request.getPwd(),
					request.getDeviceNo());
			// Posted for any response code, so subscribers must check the code themselves.
			EventBus.getDefault().post(new ResponseUserPwdEvent(dataResponse));
		} catch (Throwable e) {
			// Catches Throwable rather than Exception, so even errors become
			// ResponseUserPwdErrorEvent.
			LogUtil.e(e);
			EventBus.getDefault().post(new ResponseUserPwdErrorEvent());
		}
	}
	
	/**
	 * 刷新我的用户信息
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(RequestRefreshMineInfoEvent request) {
		try {
			request.setUrl("/user/info");
			request.setMethod(HttpMethod.GET.getMethod());
			// The path and method are stored on the request before the signature is refreshed, and
			// the header values are read only after that.
			request.refreshSignature();
			DataResponseEntity<UserInfoEntity> dataResponse = mIUserApi.getMineUserInfo(
					request.getToken(),
					"" + request.getUid(),
					"" + request.getTime(),
					request.getSignature(),
					MainApplication.TERMINAL);
			if (dataResponse.getCode() == TordezaCode.SUCCESS.code()) {
				// A failed local save is only logged, and both response events are still posted.
				try {
					ContactsManager.getUserInfoDao().saveOrUpdate(dataResponse.getData());
				} catch (Exception e) {
					LogUtil.d(e);
					LogUtil.d("ContactsManager.getUserInfoDao().saveOrUpdateOrDelete(myInfo) Error");
				}
				EventBus.getDefault().post(new ResponseMineInfoEvent(dataResponse));
				// One refresh sends out two events: the full response, and the bare user info
				// wrapped in ResponseUserInfoRefreshEvent.
				EventBus.getDefault().post(new ResponseUserInfoRefreshEvent(dataResponse.getData()));
			} else {
				// A non-success code yields the shared server-error event carrying that code,
				// while ResponseMineInfoErrorEvent is kept for thrown failures.
				EventBus.getDefault().post(new ResponseServerErrorEvent(dataResponse.getCode()));
			}
		} catch (Throwable e) {
			LogUtil.e(e);
			EventBus.getDefault().post(new ResponseMineInfoErrorEvent());
		}
	}
	
	/**
	 * 刷新联系人列表
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(RequestRefreshContactsEvent requestRefreshContactsEvent) {
		List<UserInfoEntity> userInfoList = new ArrayList<UserInfoEntity>();
		try {
			// The current user's own row is deleted from the friend table first, so the user is
			// not picked up from the friend list and is appended once below.
			ContactsManager.getFriendDao().delete(new FriendEntity(MainApplication.getUser_2().getUid()));
			List<FriendEntity> frs = ContactsManager.getFriendDao().getAll();
			for (FriendEntity friendEntity : frs) {
				// Makes one getHttpQueryInfo call per stored friend, one after another on this
				// thread.
				userInfoList.add(ContactsManager.getInstance().getHttpQueryInfo(friendEntity.getUid()));
			}
			
			userInfoList.add(ContactsManager.getInstance().getHttpQueryInfo(MainApplication.getUser_2().getUid()));
			
			for (UserInfoEntity userInfo : userInfoList)
			{
				// A null name is passed to the pinyin conversion as an empty string.
				userInfo.setPinyin(TordezaPingYinUtil.getFullSpell(userInfo.getName() == null ? "" : userInfo.getName()));
			}
			
			Collections.sort(userInfoList, new Comparator<UserInfoEntity>()
			{
				@Override
				public int compare(UserInfoEntity lhs, UserInfoEntity rhs)
				{
					// Compares lowercased pinyin, with null treated as empty, so case does not
					// affect order: "li" and "Wang" compare as "li" and "wang", which puts li
					// first.
					String lPin = lhs.getPinyin() == null ? "" : lhs.getPinyin().toLowerCase();
					String rPin = rhs.getPinyin() == null ? "" : rhs.getPinyin().toLowerCase();
					return lPin.compareTo(rPin);
				}
			});
			EventBus.getDefault().post(new ResponseRefreshContactsEvent(userInfoList));
		} catch (Exception e) {
			LogUtil.d(e);
			EventBus.getDefault().post(new ResponseRefreshContactsErrorEvent());
		}
	}
	
    /**
     * 注销
     */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventBackgroundThread(RequestLogoutEvent request) {
		try {
			request.setUrl("/user/logout");
			request.setMethod(HttpMethod.GET.getMethod());
			request.refreshSignature();
			DataResponseEntity<?> data = mIUserApi.logout(request.getToken(),
					"" + request.getUid(), "" + request.getTime(), request.getSignature(),
					MainApplication.TERMINAL);
			EventBus.getDefault().post(new ResponseLogoutEvent(data.getCode()));
		} catch (Exception e) {
			LogUtil.d(e);
			// When the call itself throws, a code of 0 is posted; otherwise the server's code is
			// passed on.
			EventBus.getDefault().post(new ResponseLogoutEvent(0));
		}
	}
	
	/**
	 * 申请成为先锋用户
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventBackgroundThread(RequestApplyPioneerUserEvent event) {
		try {
			long startTime = System.currentTimeMillis();
			SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
			StringBuffer imagesPath = new StringBuffer();
			// Images are numbered by position from 1, and null or empty paths are skipped without
			// renumbering. For example, paths {a, "", c} upload pioneer_1 and pioneer_3 and set
			// images to "pioneer_1,pioneer_3".
			for (int i = 0; i < event.getImagesPath().length; i++) {
				String picName = "pioneer_" + (i + 1);
				// Each file is stored under the current user's uid, so a later apply with the same
				// position reuses the same key.
				String key = MainApplication.getUser_2().getUid() + "/" + picName + ".png";
				String filePath = event.getImagesPath()[i];
				if (filePath != null && !"".equals(filePath)) {
					// A temporary image is produced from the source path, uploaded, and then
					// destroyed.
					String tempPath = TordezaUploadImageUtil.Limit.ApplyPioneer.getImageFile(filePath);
					OssManager.getInstance().uploadAvatarImage(key, tempPath);
					// A comma is written only between names, never before the first one.
					if (imagesPath.length() > 0) {
						imagesPath.append(",");
					}
					imagesPath.append(picName);
					FileUtil.destroyFile(tempPath);
				}
			}
			event.setImages(imagesPath.toString());
			if (event.getIdImagePath() != null) {
				// The ID image always uses index 0, which keeps it apart from the numbered images
				// that start at 1.
				String picName = "pioneer_0";
				String key = MainApplication.getUser_2().getUid() + "/" + picName + ".png";
				String tempPath = TordezaUploadImageUtil.Limit.ApplyPioneer.getImageFile(event.getIdImagePath());
				OssManager.getInstance().uploadAvatarImage(key, tempPath);
				FileUtil.destroyFile(tempPath);
				event.setIdImage(picName);
			}
			// The image names are already stored on the event before the URL, method and signature
			// are set and the query map is read.
			event.setUrl("/user/pioneer/apply");
			event.setMethod(HttpMethod.POST.getMethod());
			event.refreshSignature();
			DataResponseEntity<?> data = mIUserApi.httpApplyPioneerUser(event.getToken(),
					"" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
			if(data.getCode() == TordezaCode.SUCCESS.code()){
				EventBus.getDefault().post(new ResponseApplyPioneerUserEvent(true));
			}else{
				EventBus.getDefault().post(new ResponseApplyPioneerUserEvent(false, data.getCode()));
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d(e);
			// Any thrown exception, including one from an upload, is reported as a failure with
			// code 500.
			EventBus.getDefault().post(new ResponseApplyPioneerUserEvent(false, 500));
		}
	}
	
	/***
	 * 获取各模块推荐信息
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventBackgroundThread(RequestAppModelRecommendEvent event) {
		try {
			event.setUrl("/func/cover");
			event.setMethod(HttpMethod.GET.getMethod());
			event.refreshSignature();
			DataResponseEntity<List<AppModelRecommendEntity>> data = mIUserApi.httpAppRecommendModel(event.getToken(),
					"" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
			if(data.getCode() == TordezaCode.SUCCESS.code()){
				// On success the cache for this category is cleared and then refilled from the
				// response. Each row is tagged with the category code so the delete finds it on
				// the next refresh.
				AppModelRecommendDaoImpl.getInstance().deleteByCategory(event.getModel().getCode());
				for (AppModelRecommendEntity recommendEntity : data.getData()){
					recommendEntity.setCategory(event.getModel().getCode());
					AppModelRecommendDaoImpl.getInstance().insert(recommendEntity);
				}
				EventBus.getDefault().post(new ResponseAppModelRecommendEvent(true, data.getData(), event.getModel()));
			}else{
				// A non-success code leaves the cached rows as they were.
				EventBus.getDefault().post(new ResponseAppModelRecommendEvent(false, data.getCode()));
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A thrown failure carries the exception itself rather than a code.
			EventBus.getDefault().post(new ResponseAppModelRecommendEvent(false, e));
		}
	}

	/**
	 * 添加标签
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventBackgroundThread(HttpActivityUserLabelAddEvent.RequestEvent event){
		// The shared BaseHttpAPI is set before onResponseEvent is called, and the returned
		// response is then given the request's uid and label.
		event.setBaseAPI(mBaseApi);
		HttpActivityUserLabelAddEvent.ResponseEvent responseEvent = event.onResponseEvent();
		responseEvent.setUserId(event.getUid());
		responseEvent.setLabel(event.getLabel());
		// Unlike the other handlers, this one catches no exception.
		EventBus.getDefault().post(responseEvent);
	}

}
