/*
 * Shows the feed of one board. init takes a board from the intent extra, reloads it by id through
 * the board DAO, fills the header title, shows either the join or the exit button from the
 * follower flag, and attaches a feed fragment given the board id. Join and exit taps show a wait
 * modal and post request events on the default EventBus. The matching response events, handled on
 * the main thread, dismiss the modal and either swap the two buttons on success or toast the
 * returned code on failure.
 */
package com.tordeza.timeschool.activity.feed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.fragment.XiaoZhuFeedFragment;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.impl.BoardDaoImpl;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.block.event.RequestAddBlockEvent;
import com.tordeza.timeschool.manager.block.event.RequestCancelBlockEvent;
import com.tordeza.timeschool.manager.block.event.ResponseAddBlockEvent;
import com.tordeza.timeschool.manager.block.event.ResponseCancelBlockEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaoZhuFeedActivity extends BaseFeedActivity {

    /**
     * Intent extra key under which the caller passes a serialized BoardEntity.
     */
    public static String BOARD = "board";

    @Bind(R.id.head_join_btn)
    TextView joinBtn;
    @Bind(R.id.head_exit_btn)
    TextView exitBtn;
    @Bind(R.id.head_title)
    TextView headTitle;

    /**
     * Stays 0 when no board could be resolved, and that 0 is then what the fragment receives.
     */
    int boardId;
    XiaoZhuFeedFragment xiaoZhuFeedFragment;
    /**
     * Passed as is to the join and exit request events, so those requests carry null if init could
     * not resolve a board.
     */
    BoardEntity blockEntity;

    @OnClick(R.id.back_btn)
    void onBackBtnClick() {
        finish();
    }

    @OnClick(R.id.head_join_btn)
    void onJoinBtnClick() {
        // The modal stays up until one of the response handlers dismisses it.
        ProgressModal.getInstance().postWait(getWindow());
        EventBus.getDefault().post(new RequestAddBlockEvent(blockEntity));
    }

    @OnClick(R.id.head_exit_btn)
    void onExitBtnClick() {
        ProgressModal.getInstance().postWait(getWindow());
        EventBus.getDefault().post(new RequestCancelBlockEvent(blockEntity));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_board_feed;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        blockEntity = (BoardEntity) getIntent().getSerializableExtra(BOARD);
        // If the lookup throws, the exception is only printed and the entity read from the intent
        // is kept.
        try {
            blockEntity = BoardDaoImpl.getInstance().findById(blockEntity.getBoardId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no entity the title and both buttons keep their layout defaults.
        if (blockEntity != null) {
            boardId = blockEntity.getBoardId();
            headTitle.setText(blockEntity.getName());
            if (blockEntity.getIsFollower()) {
                exitBtn.setVisibility(View.VISIBLE);
                joinBtn.setVisibility(View.GONE);
            } else {
                joinBtn.setVisibility(View.VISIBLE);
                exitBtn.setVisibility(View.GONE);
            }
        }
        xiaoZhuFeedFragment = new XiaoZhuFeedFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_board_feed, xiaoZhuFeedFragment).commit();
        // commit schedules the transaction rather than running it at once, so the id set here is
        // in place before the fragment's lifecycle callbacks run.
        xiaoZhuFeedFragment.setBoardId(boardId);
    }

    /**
     * Only the button visibility changes on success; the isFollower flag of blockEntity is left as
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddBlockEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            joinBtn.setVisibility(View.GONE);
            exitBtn.setVisibility(View.VISIBLE);
        } else {
            TordezaCode.makeToast(XiaoZhuFeedActivity.this, event.getCode());
        }
    }

    /**
     * Mirror of the join response: on success the join button returns and exit is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseCancelBlockEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            joinBtn.setVisibility(View.VISIBLE);
            exitBtn.setVisibility(View.GONE);
        } else {
            TordezaCode.makeToast(XiaoZhuFeedActivity.this, event.getCode());
        }
    }
}
