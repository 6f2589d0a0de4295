/*
 * Singleton that handles board requests posted on the EventBus, each on a background thread. It
 * fetches the board list, follows or cancels a board, or fetches the followed list, then posts a
 * matching response event. Every handler sets the event's URL and method before refreshSignature
 * and passes the event's token, uid, time and signature to the IBlockApi proxy. Board list and
 * follow changes are mirrored into the local board table through BoardDaoImpl.
 * httpFindBlockListByIds runs on the caller's thread, reading boards from that table first and
 * asking the server only for the missing ones.
 */
package com.tordeza.timeschool.manager.block;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.impl.BoardDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.ResponseServerErrorEvent;
import com.tordeza.timeschool.manager.block.event.RequestAddBlockEvent;
import com.tordeza.timeschool.manager.block.event.RequestBlockListEvent;
import com.tordeza.timeschool.manager.block.event.RequestCancelBlockEvent;
import com.tordeza.timeschool.manager.block.event.RequestGetAttendedBlockEvent;
import com.tordeza.timeschool.manager.block.event.RequestHttpGetBoardsEvent;
import com.tordeza.timeschool.manager.block.event.ResponseAddBlockEvent;
import com.tordeza.timeschool.manager.block.event.ResponseBlockListEvent;
import com.tordeza.timeschool.manager.block.event.ResponseCancelBlockEvent;
import com.tordeza.timeschool.manager.block.event.ResponseGetAttendedBlockEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.IBlockApi;
import com.tordeza.timeschool.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlockManager {
    private static BlockManager sInstance;

    private BlockManager() {
    }

    /**
     * Synchronized so two first calls cannot both build the instance; the API proxy is created
     * once, together with the instance.
     */
    public static synchronized BlockManager getInstance() {
        if (sInstance == null) {
            sInstance = new BlockManager();
            sInstance.iBlockApi = RestClient.getAdapter().create(IBlockApi.class);
        }
        return sInstance;
    }


    /**
     * Set only inside getInstance, and the constructor is private, so handlers always see it
     * filled.
     */
    private IBlockApi iBlockApi;

    /**
     * Fetches all boards. On success with data the local table is cleared and refilled from the
     * server list; with null data the table is left alone and an empty list is posted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestBlockListEvent event) {
        event.setUrl("/timeline/board");
        event.setMethod(HttpMethod.GET.getMethod());
        event.refreshSignature();
        try {
            DataResponseEntity<List<BoardEntity>> data = iBlockApi.getBlockList(event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL);
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                List<BoardEntity> blockListEntities = new ArrayList<>();
                if (data.getData() != null) {
                    blockListEntities = data.getData();
                    BoardDaoImpl.getInstance().clean();
                    for (BoardEntity entity : blockListEntities) {
                        BoardDaoImpl.getInstance().insert(entity);
                    }
                }
                EventBus.getDefault().post(new ResponseBlockListEvent(true, blockListEntities));
            } else {
                EventBus.getDefault().post(new ResponseBlockListEvent(data.getCode(), false));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            // Exceptions post both a list response with code 500 and a general server error event.
            EventBus.getDefault().post(new ResponseBlockListEvent(500, false));
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }


    /**
     * Follows one board. On success the cached board, if present, is marked as followed, and the
     * response carries the request's own entity rather than server data. Exceptions post only the
     * general server error event, not a ResponseAddBlockEvent.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestAddBlockEvent event) {
        event.setUrl("/timeline/board/follow/" + event.getBlockEntity().getBoardId());
        event.setMethod(HttpMethod.GET.getMethod());
        event.refreshSignature();
        try {
            DataResponseEntity<?> data = iBlockApi.addBlock(String.valueOf(event.getBlockEntity().getBoardId()), event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL);
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                BoardEntity entity = BoardDaoImpl.getInstance().findById(event.getBlockEntity().getBoardId());
                if (entity != null) {
                    entity.setIsFollower(true);
                    BoardDaoImpl.getInstance().saveOrUpdate(entity);
                }
                EventBus.getDefault().post(new ResponseAddBlockEvent(true, event.getBlockEntity()));
            } else {
                EventBus.getDefault().post(new ResponseAddBlockEvent(data.getCode(), false));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }


    /**
     * Cancels following one board, like the follow handler but with the flag set false. Here an
     * exception is reported in a ResponseCancelBlockEvent carrying the exception instead of a
     * server error event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestCancelBlockEvent event) {
        event.setUrl("/timeline/board/cancel/" + event.getBlockEntity().getBoardId());
        event.setMethod(HttpMethod.GET.getMethod());
        event.refreshSignature();
        try {
            DataResponseEntity<?> data = iBlockApi.cancelBlock("" + event.getBlockEntity().getBoardId(), event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL);
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                BoardEntity entity = BoardDaoImpl.getInstance().findById(event.getBlockEntity().getBoardId());
                if (entity != null) {
                    entity.setIsFollower(false);
                    BoardDaoImpl.getInstance().saveOrUpdate(entity);
                }
                EventBus.getDefault().post(new ResponseCancelBlockEvent(true, event.getBlockEntity()));
            } else {
                EventBus.getDefault().post(new ResponseCancelBlockEvent(data.getCode(), false));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseCancelBlockEvent(false, e));
        }
    }


    /**
     * Fetches the followed boards; nothing is written to the local table, and null data is posted
     * as an empty list. Exceptions post only the general server error event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestGetAttendedBlockEvent event) {
        event.setUrl("/timeline/board/followlist");
        event.setMethod(HttpMethod.GET.getMethod());
        event.refreshSignature();
        try {
            DataResponseEntity<List<BoardEntity>> data = iBlockApi.getAttendedBlock(event.getToken(), "" + event.getUid(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL);
            if (data.getCode() == TordezaCode.SUCCESS.code()) {
                List<BoardEntity> mAttendedBlock = new ArrayList<>();
                if (data.getData() != null) {
                    mAttendedBlock = data.getData();
                }
                EventBus.getDefault().post(new ResponseGetAttendedBlockEvent(true, mAttendedBlock));
            } else {
                EventBus.getDefault().post(new ResponseGetAttendedBlockEvent(data.getCode(), false));
            }
        } catch (Exception e) {
            LogUtil.d(e);
            EventBus.getDefault().post(new ResponseServerErrorEvent(false, e));
        }
    }


    /**
     * Returns cached boards first, then the server's boards in the server's order, and requests
     * only ids missing from the table. Example: ids [1, 2, 3] with board 2 cached gives [board 2],
     * then requests {1, 3}. Exceptions from the server call are not caught here and reach the
     * caller.
     */
    public List<BoardEntity> httpFindBlockListByIds(RequestHttpGetBoardsEvent event) {
        List<BoardEntity> list = new ArrayList<>();
        // A set, so an id listed twice is requested once.
        Set<Integer> ids = new HashSet<>();
        // get in database
        for (Integer id : event.getList()) {
            try {
                BoardEntity blockEntity = BoardDaoImpl.getInstance().findById(id);
                if (blockEntity != null) {
                    list.add(blockEntity);
                } else {
                    ids.add(id);
                }
            } catch (Exception e) {
                // A failing lookup is only printed; that id is neither returned nor requested.
                e.printStackTrace();
            }
        }

        // get in server
        event.setList(ids);
        if (event.getList() != null && event.getList().size() > 0) {
            event.setUrl("/timeline/board/get");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity<List<BoardEntity>> responseEntity = iBlockApi.httpGetBoards(event.getToken(), "" + event.getUId(), "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            // Any other code returns only the cached boards.
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                if (responseEntity.getData() != null) {
                    for (BoardEntity blockEntity : responseEntity.getData()) {
                        try {
                            // Each fetched board is cached; an insert failure is printed and the
                            // board is still returned.
                            BoardDaoImpl.getInstance().insert(blockEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    list.addAll(responseEntity.getData());
                }
            }
        }
        return list;
    }

}
