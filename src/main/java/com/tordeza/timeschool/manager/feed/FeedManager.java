/*
 * Keeps the local database of timeline feeds and boards in step with the server, and answers each
 * request event with a response event. Each handler sets the request's URL and HTTP method,
 * refreshes its signature, calls the Retrofit FeedApi and checks the returned code. On success,
 * board paging deletes the local feeds in the time span the server returned, stores the new feeds
 * and comments, then reads the requested page back from the database and attaches user info
 * through ContactsManager. Failures post a response carrying an error code. The only shared state
 * is the singleton and its FeedApi, both set up in getInstance.
 */
package com.tordeza.timeschool.manager.feed;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.impl.BoardDaoImpl;
import com.tordeza.timeschool.db.dao.impl.BoardListDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedCommentDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedListDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.block.BoardListEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedListEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.contacts.event.RequestFriendsInfoEvent;
import com.tordeza.timeschool.manager.feed.event.RequestFeedBoardEvent;
import com.tordeza.timeschool.manager.feed.event.RequestHTTPGetFeedInfoEvent;
import com.tordeza.timeschool.manager.feed.event.RequestHttpFeedBoardNewsEvent;
import com.tordeza.timeschool.manager.feed.event.RequestMoveFeedToBoardEvent;
import com.tordeza.timeschool.manager.feed.event.ResponseFeedBoardEvent;
import com.tordeza.timeschool.manager.feed.event.ResponseHttpFeedBoardNewsEvent;
import com.tordeza.timeschool.manager.feed.event.ResponseHttpGetFeedInfoEvent;
import com.tordeza.timeschool.manager.feed.event.ResponseMoveFeedToBoardEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.FeedApi;
import com.tordeza.timeschool.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RestAdapter;

/**
 * 动态管理类
 * 
 */
public class FeedManager {

	/**
	 * Created lazily by getInstance; the constructor is private, so every instance comes from
	 * there.
	 */
	private static FeedManager sInstance;

	/**
	 * Assigned inside getInstance, under the same lock as the instance, so no caller gets an
	 * instance whose API is still null.
	 */
	private FeedApi mFeedApi;

	SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

	private FeedManager() {

	}

	public static synchronized FeedManager getInstance() {
		if (sInstance == null) {
			sInstance = new FeedManager();

			RestAdapter restAdapter = RestClient.getAdapter();
			// Built from RestClient's shared adapter, so these calls use its base URL and
			// settings.
			sInstance.mFeedApi = restAdapter.create(FeedApi.class);

		}
		return sInstance;
	}

	/**
	 * ASYNC makes EventBus run this on a pool thread, never on the posting thread, so the blocking
	 * network and database calls don't hold up the caller.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(RequestFeedBoardEvent request) {

		// Page size for the database query in responseFeedList. It is not sent to the server.
		final int limit = 10;// 分页
		try {

			// URL and method are set before refreshSignature is called. The signature, time and
			// token then go to the API as separate parameters.
			request.setUrl("/timeline/board");
			request.setMethod(HttpMethod.POST.getMethod());

			request.refreshSignature();

			DataResponseEntity<Map<Integer, FeedEntity>> responseEntity = mFeedApi
					.httpFindBoardFeedList(request.getToken(),
							request.getUId() + "", request.getTime() + "",
							request.getSignature(), MainApplication.TERMINAL,
							request.getQueryMap());

			// A non-success code posts only the failure code. It does not fall back to the local
			// cache, unlike the exception path below.
			if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {

				Map<Integer, FeedEntity> timeLineEntityMap = responseEntity.getData();

				// A null or empty map ends paging: nowPage and nextPage both stay at the requested
				// page and no list is attached. A refresh (endTimestamp) with nothing new is no end:
				// it is answered with the local page.
				if ((timeLineEntityMap != null && timeLineEntityMap.size() != 0) || request.getEndTimestamp() > 0) {

				} else {
					LogUtil.d("时光轴动态加载完毕！");
					// responseEntity.data == null 的处理
					ResponseFeedBoardEvent responseFeedBoardEvent = new ResponseFeedBoardEvent(true);
					// For example, an empty result for page 3 posts nowPage 3 and nextPage 3 with
					// no list.
					responseFeedBoardEvent.setNowPage(request.getPage());
					responseFeedBoardEvent.setNextPage(request.getPage());

					EventBus.getDefault().post(responseFeedBoardEvent);
					return;
				}

				// The map can be empty here only on a refresh with endTimestamp > 0. Then nothing
				// is written and the local page is served.
				if (timeLineEntityMap != null && timeLineEntityMap.size() > 0) {

					// Must run before initFeed: it deletes local rows inside the new batch's time
					// span. Run afterwards, it would also delete the rows just inserted.
					updateBoardFeed(timeLineEntityMap, request);

					// 插入数据
					initFeed(timeLineEntityMap, FeedListEntity.FeedType.board, request.getUId(), request.getBoardId());

				}

				// The reply is read from the database, not from the response map, so the page
				// mixes fresh feeds with cached ones that fall outside the deleted span.
				responseFeedList(request, limit, false);

				// The full list is read only to log its size.
				List<FeedListEntity> list = FeedListDaoImpl.getInstance().findListByUidAndBoardId(request.getUId(), request.getBoardId());
				LogUtil.d("List<FeedListEntity> : " + list.size());

			} else {
				EventBus.getDefault().post(new ResponseFeedBoardEvent(false, responseEntity.getCode()));
			}

		} catch (Exception e) {

			LogUtil.e(e);

			// Any exception, whether network, parsing or database, still answers with the locally
			// cached page, flagged localCache true.
			responseFeedList(request, limit, true);

		}

	}

	/**
	 * Reads one page of board feeds for the user and board, fills in user info, then posts it.
	 * nextPage is set only when the page has rows: page 2 with 4 rows gives nextPage 3, while page
	 * 2 with 0 rows leaves nextPage at the event's default. A short page still advances, so only
	 * an empty page stops paging.
	 */
	private void responseFeedList(RequestFeedBoardEvent request, int limit, boolean localCache){
		// 数据库分页查询
		List<FeedEntity> list = FeedListDaoImpl.getInstance()
				.boardFindFeedPage(request.getPage(), limit,
						request.getUId(), request.getBoardId(), FeedListEntity.FeedType.board);

		initFeedUserInfo(list);

		ResponseFeedBoardEvent responseFeedBoardEvent = new ResponseFeedBoardEvent(
				true, list);
		// 还有下一页
		if (list.size() > 0) {
			responseFeedBoardEvent.setNextPage(request.getPage() + 1);
		}
		responseFeedBoardEvent.setNowPage(request.getPage());
		responseFeedBoardEvent.setLocalCache(localCache); // 通知是否是网络错误

		EventBus.getDefault().post(responseFeedBoardEvent);
	}


	/**
	 * 对将要更新feed的时间段之间的feed进行删除
	 *
	 * @param entityMap
	 */
	private void updateBoardFeed(Map<Integer, FeedEntity> entityMap, RequestFeedBoardEvent request) {
		// 删除 本地时间在当前返回list时间内的 list列表数据
		if (entityMap != null && entityMap.size() > 0) {
			// Copies the map values into a list so they can be sorted; the keys are used only for
			// lookup.
			List<FeedEntity> list = new ArrayList<>();// 多个
			Iterator ite = entityMap.keySet().iterator();
			while (ite.hasNext()) {
				int key = (Integer) ite.next();
				list.add(entityMap.get(key));
			}

			// 通过update_time排序
			Collections.sort(list, new Comparator<FeedEntity>() {
				@Override
				public int compare(FeedEntity arg0, FeedEntity arg1) {
					// Arguments are compared in reverse, so the list runs newest first. Index 0 is
					// the latest updateTime and the last index is the earliest.
					return arg1.getUpdateTime().compareTo(arg0.getUpdateTime());
				}
			});

			// Queries the span from oldest to newest. For example, update times 100, 300 and 200
			// sort to 300, 200, 100, so rows between 100 and 300 are selected. A null updateTime
			// would throw out of the sort to the caller's catch.
			List<FeedListEntity> feedListEntities = FeedListDaoImpl
					.getInstance().findListByUpdateTime(
							list.get(list.size() - 1).getUpdateTime(),
							list.get(0).getUpdateTime(), request.getUId(),
							request.getBoardId(),
							FeedListEntity.FeedType.board); // 根据升序时间内先查询

			for (FeedListEntity feedListEntity : feedListEntities) {
				// Each row is deleted in its own try, list entry first, then the feed, so one
				// failing delete doesn't stop the rest.
				try {
					FeedListDaoImpl.getInstance().delete(feedListEntity);
					FeedDaoImpl.getInstance().deleteByFeedId(
							feedListEntity.getFeedId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 得到用户 用户信息
	 */
	public void initFeedUserInfo(List<FeedEntity> entityList) {

		// Mutates the list passed in: null entries are removed, and authors, commenters and reply
		// targets get their UserInfoEntity set. A null or empty list is left untouched.
		if (entityList != null && entityList.size() > 0) {
			Set<Integer> ids = new HashSet<>(); // 用户id
			for (int i = 0; i < entityList.size(); i++) {
				FeedEntity dbEntity = entityList.get(i);
				if (dbEntity == null) {
					// Stepping i back means the element that shifts into slot i is checked next.
					// For example, [a, null, b] at i=1 becomes [a, b] and b is checked at i=1.
					entityList.remove(i--);
				} else {
					try {
						// The author id is added before comments are read, so a feed whose
						// comments are null keeps its author id when the for-each throws.
						ids.add(dbEntity.getUid());
						for (FeedCommentEntity re : dbEntity.getComments()) {
							ids.add(re.getUid());
							// A toUid of 0 marks a comment with no reply target.
							if (re.getToUid() != 0) {
								ids.add(re.getToUid());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}


			// The HashSet removes duplicates, so each user id is requested once in a single
			// synchronous lookup.
			if (ids.size() > 0) {
				List<Integer> list = new ArrayList<>();
				list.addAll(ids);

				Map<Integer, UserInfoEntity> data = ContactsManager
						.getInstance().feedFindUsersInfo(
								new RequestFriendsInfoEvent(list));

				for (FeedEntity dbEntity : entityList) {
					try {
						// A user missing from the result map gets null user info. A null map makes
						// each get throw, which is caught per feed.
						dbEntity.setUserInfo(data.get(dbEntity.getUid()));
						for (FeedCommentEntity re : dbEntity.getComments()) {
							re.setUserInfo(data.get(re.getUid()));
							if (re.getToUid() != 0) {
								re.setToUserInfo(data.get(re.getToUid()));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}

	}

	/**
	 * 根据 uid，type 存相关Feed 入库
	 * 
	 * @param feedEntityMap
	 * @param feedType
	 */
	private void initFeed(Map<Integer, FeedEntity> feedEntityMap,
			FeedListEntity.FeedType feedType, int uid, int boardId) {
		// 得到入库列表，处理删除同feedId在列表显示
		if (feedEntityMap != null) {
			// Each feed is stored in its own try, so one failing feed does not stop the rest of the map.
			for (Integer key : feedEntityMap.keySet()) {
				try {
					FeedEntity feedEntity = feedEntityMap.get(key);

					FeedDaoImpl.getInstance().deleteByFeedId(key);
					FeedListDaoImpl.getInstance().deleteByFeedId(
							feedEntity.getFeedId());
					FeedCommentDaoImpl.getInstance().deleteByFeedId(key);

					// An insert failure is caught on its own, so the list row and comments are
					// still written.
					try {
						FeedDaoImpl.getInstance().insert(feedEntity);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Set before the FeedListEntity is built from this entity, so the list row
					// carries the board.
					feedEntity.setBoardId(boardId);
					FeedListDaoImpl.getInstance().insert(
							new FeedListEntity(feedEntity, uid, feedType));
					// 处理feed 中的comment
					if (feedEntity.getComments() != null) {
						// 升序 时间排序
						Collections.sort(feedEntity.getComments(),
								new Comparator<FeedCommentEntity>() {
									@Override
									public int compare(FeedCommentEntity arg0,
											FeedCommentEntity arg1) {
										// Ascending creation order, so a delete marker that is
										// newer than its target runs after the target has been
										// saved.
										return arg0.getCreateTime().compareTo(
												arg1.getCreateTime());
									}
								});
						// 保存feed评论
						for (FeedCommentEntity feedCommentEntity : feedEntity
								.getComments()) {
							try {

								// A delete-type comment holds the target comment id as text in its
								// content. A non-numeric value throws and is caught for that
								// comment only.
								if (feedCommentEntity.getType() == FeedCommentEntity.Types.delete
										.getCode()) {

									FeedCommentDaoImpl
											.getInstance()
											.deleteByCommentId(
													Integer.parseInt(feedCommentEntity
															.getContent()));
								} else {
									feedCommentEntity.setFeedId(feedEntity
											.getFeedId());

									FeedCommentDaoImpl.getInstance()
											.saveOrUpdateOrDelete(
													feedCommentEntity);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Refreshes single feeds and their comments in the local tables, without touching list rows,
	 * so board paging order is unchanged.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(RequestHTTPGetFeedInfoEvent request) {
		try {
			request.setUrl("/timeline/feed/info/"
					+ request.toPathUrlParams());
			request.setMethod(HttpMethod.GET.getMethod());

			request.refreshSignature();

			DataResponseEntity<Map<Integer, FeedEntity>> responseEntity = mFeedApi
					.httpFindFeedInfo(request.toPathUrlParams(),
							request.getToken(), request.getUid() + "",
							request.getTime() + "", request.getSignature(),
							MainApplication.TERMINAL);

			List<FeedEntity> feedEntities = new ArrayList<>();

			if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {

				// A success code with no data is reported as NOT_FOUND.
				if (responseEntity.getData() == null) {
					EventBus.getDefault().post(new ResponseHttpGetFeedInfoEvent(false, TordezaCode.NOT_FOUND.code()));
				} else {
					Set<Integer> keys = responseEntity.getData().keySet();
					for (Integer i : keys) {

						FeedEntity feedEntity = responseEntity.getData().get(i);

						// 时间排序评论
						if (feedEntity.getComments() != null) {
							Collections.sort(feedEntity.getComments(), new Comparator<FeedCommentEntity>() {
								@Override
								public int compare(FeedCommentEntity arg0, FeedCommentEntity arg1) {
									return arg0.getCreateTime().compareTo(arg1.getCreateTime());
								}
							});
						}

						// Old feed and comment rows are cleared before inserting, so comments
						// removed on the server don't linger.
						FeedDaoImpl.getInstance().deleteByFeedId(i);
						FeedCommentDaoImpl.getInstance().deleteByFeedId(i);

						FeedDaoImpl.getInstance().insert(feedEntity);
						if (feedEntity.getComments() != null && feedEntity.getComments().size() > 0) {
							for (FeedCommentEntity commentEntity : feedEntity.getComments()) {

								if (commentEntity.getType() == FeedCommentEntity.Types.delete.getCode()) {
									FeedCommentDaoImpl.getInstance().deleteByCommentId(Integer.parseInt(commentEntity.getContent()));
								} else {
									commentEntity.setFeedId(feedEntity.getFeedId());
									FeedCommentDaoImpl.getInstance().insert(commentEntity);
								}
							}
						}
						// Comments are read back from the database, so the result reflects the
						// applied delete markers. A null read becomes an empty list so consumers
						// can iterate it.
						feedEntity.setComments(FeedCommentDaoImpl.getInstance().findListByFeedId(feedEntity.getFeedId()));
						if (feedEntity.getComments() == null) {
							feedEntity.setComments(new ArrayList<FeedCommentEntity>());
						}

						feedEntities.add(feedEntity);

						// Runs on the whole accumulated list on each pass. With three feeds, user
						// info is resolved for 1, then 2, then 3 entries.
						initFeedUserInfo(feedEntities);

					}

					EventBus.getDefault().post(new ResponseHttpGetFeedInfoEvent(true, feedEntities));
				}
			} else {
				EventBus.getDefault().post(new ResponseHttpGetFeedInfoEvent(false, responseEntity.getCode()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a failed insert, posts SERVER_ERROR. Feeds already gathered
			// are not sent.
			EventBus.getDefault().post(new ResponseHttpGetFeedInfoEvent(false, TordezaCode.SERVER_ERROR.code()));
		}
	}

	/**
	 * 将动态移动到指定Board
	 * 
	 * @param request
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(RequestMoveFeedToBoardEvent request) {
		try {
			request.setUrl("/timeline/board/move");

			request.setMethod(HttpMethod.POST.getMethod());

			request.refreshSignature();

			DataResponseEntity<?> responseEntity = mFeedApi
					.httpFeedMoveToBoard(request.getToken(),
							request.getUId() + "", request.getTime() + "",
							request.getSignature(), MainApplication.TERMINAL,
							request.getQueryMap());

			if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {

				EventBus.getDefault().post(new ResponseMoveFeedToBoardEvent(true));

			} else {
				EventBus.getDefault().post(new ResponseMoveFeedToBoardEvent(responseEntity.getCode(), false));
			}
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new ResponseMoveFeedToBoardEvent(TordezaCode.SERVER_ERROR.code(), false));
		}
	}

	// ==========================================================feed_board_news
	// =================================================================

	/**
	 * 拉取所有 block 分组列表
	 * 
	 * @param requestFeedBoardEvent
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventBackgroundThread(RequestHttpFeedBoardNewsEvent requestFeedBoardEvent) {

		try {
			requestFeedBoardEvent.setUrl("/timeline/board/new");
			requestFeedBoardEvent.setMethod(HttpMethod.GET.getMethod());

			requestFeedBoardEvent.refreshSignature();

			DataResponseEntity<List<BoardEntity>> responseEntity = mFeedApi.httpFeedBoardNews(
					requestFeedBoardEvent.getToken(),
					requestFeedBoardEvent.getUId() + "", requestFeedBoardEvent.getTime() + "",
					requestFeedBoardEvent.getSignature(),
					MainApplication.TERMINAL, requestFeedBoardEvent.getQueryMap());

			if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {

				// If a save throws, it is logged and the remaining boards are still saved.
				for (BoardEntity blockEntity : responseEntity.getData()) {
					try {
						BoardDaoImpl.getInstance().saveOrUpdate(blockEntity);

						// Only followed boards get a BoardListEntity, keyed by the current user's
						// uid and holding the board's new count.
						if (blockEntity.getIsFollower()) {
							// 分组列表
							BoardListEntity boardListEntity = new BoardListEntity(
									MainApplication.getUser_2().getUid(),
									blockEntity.getBoardId(),
									blockEntity.getNewCount());

							BoardListDaoImpl.getInstance().saveOrUpdate(boardListEntity);
							// Attaching the entity to the board lets the response list carry the
							// follow data without another query.
							blockEntity.setBoardListEntity(boardListEntity);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Posts the server's list objects, including boards whose save failed.
				EventBus.getDefault().post(new ResponseHttpFeedBoardNewsEvent(true, responseEntity.getData()));
			} else {
				EventBus.getDefault().post(new ResponseHttpFeedBoardNewsEvent(false, responseEntity.getCode()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new ResponseHttpFeedBoardNewsEvent(false, e));
		}

	}

}
