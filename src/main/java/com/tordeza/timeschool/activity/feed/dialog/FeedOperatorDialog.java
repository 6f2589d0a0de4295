/*
 * Shows a centered popup with up to two action options plus cancel, for either a timeline comment
 * or a feed. The comment constructor looks up the parent feed, then lets the comment's owner
 * delete it and lets anyone else reply through the Listener. The feed constructor first scans the
 * feed's stored comments to see whether the current user has already praised or forwarded it. It
 * then picks labels and click handlers by ownership, feed type and that praise state. Handlers
 * post EventBus requests behind a progress modal, open FeedDetailActivity or call the Listener,
 * and every handler dismisses the dialog. initView must run before any field use, because it binds
 * the option views.
 */
package com.tordeza.timeschool.activity.feed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.feed.FeedDetailActivity;
import com.tordeza.timeschool.activity.feed.adapter.FeedViewTypes;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.db.dao.impl.FeedCommentDaoImpl;
import com.tordeza.timeschool.db.dao.impl.FeedDaoImpl;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineForwartEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineLikeEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineRemoveCommentEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineRemoveEvent;
import com.tordeza.timeschool.manager.timeline.event.RequestTimeLineRemovePraiseEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FeedOperatorDialog extends Dialog {

  /**
   * Implemented by the host to start writing a reply; it receives the FeedCommentEntity when
   * replying to a comment, or the FeedEntity when commenting on a feed.
   */
  public interface Listener {
    void onEditComment(Object t);
  }

  //删除、编辑评论，回复
  @Bind(R.id.timeline_operator_option_one) TextView optionOne;

  //"详情"，"评论"
  @Bind(R.id.timeline_operator_option_two) TextView optionTwo;

  /**
   * Its clicks reach onOptionCancelClick() through the generated binder.
   */
  @Bind(R.id.timeline_operator_option_cancel) TextView cancelBtn;

  private boolean isMyTimeLine = false;  //判断是否是自己发布的feed
  private boolean isPraise = false;      //判断是否对该feed点赞

  /**
   * Set to true only by the constructor that builds the dialog; isComment by the comment
   * constructor, isShare by the feed one.
   */
  boolean isComment = false;
  boolean isShare = false;
  /**
   * In the feed constructor this holds the current user's own praise or forwarding record, whose
   * comment id the un-praise request needs.
   */
  FeedCommentEntity mReviewDBEntity;
  FeedEntity        mFeedEntity;
  Listener mListener;
  /**
   * Assigned only by the feed constructor; the comment constructor's handler uses its captured
   * parameter t instead.
   */
  private Context mContext;
  /**
   * Builds the dialog for a single comment; ownership is decided by comparing the comment's uid
   * with the logged-in user's uid.
   */
  public FeedOperatorDialog(Context t, FeedCommentEntity item, Listener mListener) {
    super(t, R.style.dialog_no_title);
    // Must come first: optionOne and optionTwo are null until initView binds them, and setText
    // below would throw.
    initView(t);
    this.mListener = mListener;
    isMyTimeLine = (MainApplication.getUser_2().getUid().intValue() == item.getUid());
    isComment = true;
    mReviewDBEntity = item;
    item.getType();
    optionTwo.setText("详情");
    try {
      FeedDaoImpl.getInstance().getAll();
      // Any exception is printed and swallowed, which leaves mFeedEntity null.
      mFeedEntity = FeedDaoImpl.getInstance().findByFeedId(item.getFeedId());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // With no parent feed found, the labels stay as they are and option one gets no click
    // listener, so only cancel does anything.
    if(mFeedEntity==null)
      return;
    // Both branches hide option two, so the comment dialog offers one action; only its label
    // changes with ownership.
    if (isMyTimeLine) {
      optionOne.setText("删除");
      optionTwo.setVisibility(View.GONE);
    } else {
      optionOne.setText("回复");
      optionTwo.setVisibility(View.GONE);
    }
    optionOne.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The owner's path posts a remove-comment request carrying the comment id, the feed id and
        // the feed itself; others get the comment handed to the Listener to reply to.
        if (isMyTimeLine) {
          ProgressModal.getInstance().showSendRequsting(t);
          EventBus.getDefault().post(
              new RequestTimeLineRemoveCommentEvent(mReviewDBEntity.getCommentId(), mFeedEntity.getFeedId(),
                                                    mFeedEntity));
        } else {
          mListener.onEditComment(mReviewDBEntity);

        }
        dismiss();
      }
    });
  }

  /**
   * Builds the dialog for a feed, giving the author delete and others a type-specific toggle such
   * as praise or join, plus a comment or detail option.
   */
  public FeedOperatorDialog(Context t, FeedEntity item, Listener mListener) {
    super(t, R.style.dialog_no_title);
    initView(t);
    this.mListener = mListener;
    mContext = t;
    isMyTimeLine = (MainApplication.getUser_2().getUid().intValue() == item.getUid());
    isShare = true;
    mFeedEntity = item;
    try {
      // Looks for a praise or forwarding record left by the current user on this feed.
      List<FeedCommentEntity> list = FeedCommentDaoImpl.getInstance().findListByFeedId(item.getFeedId());
      for (int i = 0;i<list.size();i++){
        FeedCommentEntity dbEntity = list.get(i);
        if(dbEntity.getType() == FeedCommentEntity.Types.praise.getCode() || dbEntity.getType() == FeedCommentEntity.Types.forwarding.getCode()){
          // Reassigned on every matching record until one belongs to the current user. Example:
          // [praise by someone else, forwarding by me] sets false, then true, keeps that record
          // and breaks.
          isPraise = (MainApplication.getUser_2().getUid().intValue() == dbEntity.getUid());
          if(isPraise){
            mReviewDBEntity = dbEntity;
            isPraise = true;
            break;
          }
        }
      }

    } catch (Exception e) {
      // On a lookup failure it returns before any label or listener is set, so only cancel
      // responds.
      e.printStackTrace();
      return;
    }
    final int type = item.getType();
    optionTwo.setText("评论");          //默认第二个选项为评论
    if (isMyTimeLine) {              //如果是自己发布的feed，第一个选项为“删除”
      optionOne.setText("删除");
    } else {                          //如果是别人发布的feed，第一个选项根据feed类型来
      if (type == FeedEntity.Types.share.getCode()) {
        if (!isMyTimeLine) {
          if (isPraise)
            optionOne.setText("取消给Ta吃药");
          else
            optionOne.setText("给Ta吃药");
        }
      } else if (type == FeedEntity.Types.hope.getCode()) {
        if (!isMyTimeLine) {
          if (isPraise)
            optionOne.setText("取消报名");
          else
            optionOne.setText("报名");
        }
      } else if (type == FeedEntity.Types.state.getCode()) {
        if (!isMyTimeLine) {
          // State feeds pick a label by tag id: the morning and night tags use their hint
          // resource, prefixed with the cancel prefix when already praised; other tags use the
          // generic pair.
          if(mFeedEntity.getTagId() == FeedViewTypes.shareState_morning.getCode()){
            if (isPraise)
              optionOne.setText("取消"+getContext().getResources().getString(FeedViewTypes.shareState_morning.getHintText()));
            else
              optionOne.setText(FeedViewTypes.shareState_morning.getHintText());
          }else if(mFeedEntity.getTagId() == FeedViewTypes.shareState_night.getCode()){
            if (isPraise)
              optionOne.setText("取消"+getContext().getResources().getString(FeedViewTypes.shareState_night.getHintText()));
            else
              optionOne.setText(FeedViewTypes.shareState_night.getHintText());
          }else{
            if (isPraise)
              optionOne.setText("取消关心");
            else
              optionOne.setText("关心");
          }
        }
      }
    }
    // Help feeds replace the generic handlers. A non-owner gets forward, or details once a praise
    // or forwarding record exists, and option two is hidden. The owner keeps the delete label and
    // gets a visible details option.
    if (type == FeedEntity.Types.help.getCode()) {
      if (!isMyTimeLine) {
        if (!isPraise)
          optionOne.setText("转发");
        else
          optionOne.setText("详情");
        optionTwo.setVisibility(View.GONE);
      } else {
        optionTwo.setText("详情");
        optionTwo.setVisibility(View.VISIBLE);
      }

      optionOne.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (!isMyTimeLine) {
            // Already forwarded or praised: open the feed's detail screen, keyed by feed id and
            // author uid, instead of forwarding again.
            if (isPraise) {
              Intent intent = new Intent(mContext, FeedDetailActivity.class);
              intent.putExtra(FeedDetailActivity.FEEDID, mFeedEntity.getFeedId());
              intent.putExtra(FeedDetailActivity.USERID, mFeedEntity.getUid());
              mContext.startActivity(intent);
              dismiss();
            } else {
              ProgressModal.getInstance().showSendRequsting(mContext);
              EventBus.getDefault().post(new RequestTimeLineForwartEvent(mFeedEntity.getFeedId()));
              dismiss();
            }
          } else {
            // Owner's delete path for help feeds posts the remove-feed request.
            ProgressModal.getInstance().showSendRequsting(mContext);
            EventBus.getDefault().post(new RequestTimeLineRemoveEvent(mFeedEntity.getFeedId()));
            dismiss();
          }
        }
      });
      optionTwo.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          Intent intent = new Intent(mContext, FeedDetailActivity.class);
          intent.putExtra(FeedDetailActivity.FEEDID, mFeedEntity.getFeedId());
          intent.putExtra(FeedDetailActivity.USERID, mFeedEntity.getUid());
          mContext.startActivity(intent);

          dismiss();
        }
      });
    } else {

      // Option one has three outcomes: the owner removes the feed; a user who already praised
      // removes that praise by its record's comment id; anyone else records an analytics event and
      // posts a like.
      optionOne.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ProgressModal.getInstance().showSendRequsting(mContext);
          if (isMyTimeLine) {
            EventBus.getDefault().post(new RequestTimeLineRemoveEvent(mFeedEntity.getFeedId()));
          } else if (isPraise) {
            EventBus.getDefault().post(
                new RequestTimeLineRemovePraiseEvent(mFeedEntity.getFeedId(), mReviewDBEntity.getCommentId(),
                                                     mFeedEntity));
          } else {
            // The analytics "type" value names the feed type; for an unmatched type the map is
            // sent empty.
            Map<String, String> map = new HashMap();
            if (FeedEntity.Types.share.getCode() == mFeedEntity.getType()) {
              map.put("type", "share_like");
            } else if (FeedEntity.Types.hope.getCode() == mFeedEntity.getType()) {
              map.put("type", "wish_join");
            } else if (FeedEntity.Types.state.getCode() == mFeedEntity.getType()) {
              map.put("type", "state_con");
            } else if (FeedEntity.Types.help.getCode() == mFeedEntity.getType()) {
              map.put("type", "help_forward");
            }
            MobclickAgent.onEvent(mContext, "tl_reply", map);
            EventBus.getDefault().post(new RequestTimeLineLikeEvent(mFeedEntity));
          }
          dismiss();
        }
      });
      optionTwo.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Option two logs a "tl_reply" analytics event tagged by feed type, then passes the feed
          // to the Listener so a comment can be written.
          ProgressModal.getInstance().showSendRequsting(getWindow());
          Map<String, String> map = new HashMap();
          if (FeedEntity.Types.share.getCode() == mFeedEntity.getType()) {
            map.put("type", "share_text");
          } else if (FeedEntity.Types.hope.getCode() == mFeedEntity.getType()) {
            map.put("type", "wish_text");
          } else if (FeedEntity.Types.state.getCode() == mFeedEntity.getType()) {
            map.put("type", "state_text");
          } else if (FeedEntity.Types.help.getCode() == mFeedEntity.getType()) {
            map.put("type", "help_text");
          }
          MobclickAgent.onEvent(mContext, "tl_reply", map);
          mListener.onEditComment(mFeedEntity);

          dismiss();
        }
      });
    }
  }

  /**
   * Inflates the dialog layout, binds its views and centres the window at 80% of the device width.
   */
  public void initView(Context t) {
    LayoutInflater inflater = (LayoutInflater) t.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.dialog_feed_operator, null);
    setContentView(view);
    ButterKnife.bind(this, view);
    Window window = getWindow();
    window.setGravity(Gravity.CENTER);
    WindowManager m = window.getWindowManager();
    Display d = m.getDefaultDisplay();
    WindowManager.LayoutParams p = window.getAttributes();
    // Cast truncates: a device width of 1080 gives 864.0 and so 864; a width of 1079 gives 863.2
    // and so 863.
    p.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(t) * 0.8);
    window.setAttributes(p);
  }

  /**
   * Dismisses only while the dialog is showing, so a late cancel click after it has closed does
   * nothing.
   */
  @OnClick(R.id.timeline_operator_option_cancel) void onOptionCancelClick() {
    if (isShowing())
      dismiss();
  }
}
