/*
 * Shows the stored comment notices for the timeline. Each onStart loads the unread entries. If
 * there are any, it marks them all read in the database and adds a footer that, when tapped, swaps
 * the list for all read entries. If there are none, it shows the read entries directly. Tapping a
 * row marks it read, posts an unread-menu event and opens the detail page of the commented feed,
 * using the entry's JSON message. The clear button asks for confirmation before calling the DAO's
 * clean and emptying the adapter.
 */
package com.tordeza.timeschool.activity.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.feed.adapter.FeedNewsMessageAdapter;
import com.tordeza.timeschool.activity.view.TordezaListViewBottomShowMoreView;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.db.dao.impl.FeedNewsDaoImpl;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedNewsEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.manager.timeline.event.RequestAddAppContentMenuUnreadEvent;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FeedNewsActivity extends BaseActivity {
    @Bind(R.id.timeline_main_prompt_list)
    ListView listView;
    /**
     * Created on the first onStart that finds unread entries, then reused on later starts.
     */
    TordezaListViewBottomShowMoreView bottomShowMore;
    FeedNewsMessageAdapter adapter;
    /**
     * True when the most recent onStart found unread entries.
     */
    boolean isNews;
    int promptType;

    @OnClick(R.id.feed_news_message_clear)
    void onFeedNewsMessageClear() {
        TordezaDialogCancelAndOtherBtn tordezaDialogCancelAndOtherBtn = new TordezaDialogCancelAndOtherBtn(this, new TordezaDialogCancelAndOtherBtn.Listener() {
            @Override
            public void onCancelBtnClick() {
            }

            @Override
            public void onOtherBtnClick() {
                try {
                    // clean runs before the adapter is emptied, so a SQLException leaves the rows
                    // on screen.
                    FeedNewsDaoImpl.getInstance().clean();
                    if (adapter != null) {
                        adapter.getFeedNewsList().clear();
                        adapter.notifyDataSetChanged();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object getTitleResource() {
                return null;
            }

            @Override
            public Object getContentResource() {
                return R.string.hint_clear_news_message;
            }

            @Override
            public Object getOtherResource() {
                return R.string.ok;
            }
        });
        tordezaDialogCancelAndOtherBtn.show();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_timeline_main_for_prompt;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Any failure in this block, such as a bad index, a database error or a JSON
                    // parse error, is swallowed by the empty catch, so the tap does nothing.
                    FeedNewsEntity  entity = adapter.getFeedNewsList().get(position);
                    // Both the in-memory entity and its database row are set to preview, so the
                    // adapter and later queries agree.
                    entity.setState(FeedNewsEntity.State.preview.getCode());
                    FeedNewsDaoImpl.getInstance().updateStateById(entity.getId(), FeedNewsEntity.State.preview.getCode());

                    EventBus.getDefault().post(new RequestAddAppContentMenuUnreadEvent(TordezaAppModels.communityMenu));
                    // 打开页面
                    FeedCommentEntity ms = new Gson().fromJson(entity.getMsg(), FeedCommentEntity.class);
                    Intent intent = new Intent(FeedNewsActivity.this, FeedDetailActivity.class);
                    intent.putExtra(FeedDetailActivity.FEEDID, ms.getFeedId());
                    startActivity(intent);
                    overridePendingTransition(com.tordeza.timeschool.R.anim.slide_in_from_right, com.tordeza.timeschool.R.anim.slide_out_from_left);
                } catch (Exception e) {
                }
            }
        });
    }

    @OnClick(R.id.timeline_main_prompt_head_back)
    void backOnClick() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Kept in a field because the footer's click handler reads it later.
            promptType = TordezaType.TIMELINE_USER_COMMENT.code();
            ArrayList<FeedNewsEntity> list = FeedNewsDaoImpl.getInstance().
                    serachByTypeId(promptType, FeedNewsEntity.State.news.getCode());
            // With no unread entries the list falls back to read ones, and isNews is cleared.
            if (list == null || list.size() == 0) {
                isNews = false;
                list = FeedNewsDaoImpl.getInstance().serachByTypeId(promptType, FeedNewsEntity.State.preview.getCode());
            } else {
                isNews = true;
            }

            // The footer and its handler are built once. On a tap, the handler reloads the preview
            // entries, which by then include the ones marked read below, and then removes the
            // footer.
            if (isNews && bottomShowMore == null) {
                bottomShowMore = new TordezaListViewBottomShowMoreView(this);
                bottomShowMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ArrayList<FeedNewsEntity> mlist = FeedNewsDaoImpl.getInstance().
                                    serachByTypeId(promptType, FeedNewsEntity.State.preview.getCode());
                            adapter.setTimeLinePromptEntity(mlist);
                            adapter.notifyDataSetChanged();
                            listView.removeFooterView(bottomShowMore);
                        } catch (SQLException e) {
                        }
                    }
                });
            }

            if (isNews) {
                // Removing the footer before adding it means a repeated onStart never stacks a
                // second copy.
                listView.removeFooterView(bottomShowMore);
                listView.addFooterView(bottomShowMore);
                // Every unread entry of this type is marked read as soon as it is shown. For
                // example, three unread entries appear now, and the next onStart finds none and
                // shows the full read list.
                FeedNewsDaoImpl.getInstance().updateStateByTypeId(promptType, FeedNewsEntity.State.preview.getCode());
            } else if (bottomShowMore != null) {
                listView.removeFooterView(bottomShowMore);
            }

            // An empty result leaves any existing adapter untouched, so rows from an earlier start
            // stay visible.
            if (list != null && list.size() > 0) {
                if (adapter == null) {
                    // The adapter is created once; later starts only replace its data and notify
                    // it.
                    adapter = new FeedNewsMessageAdapter(list, this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setTimeLinePromptEntity(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }
}
