/*
 * User-home variant of the feed content view: it puts the inherited adapter into user-home mode,
 * opens the feed detail screen when a feed row is tapped, and posts weather events to the default
 * EventBus. A tapped position is shifted by the list's header count before indexing the adapter
 * data.
 */
package com.tordeza.timeschool.activity.feed.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.tordeza.timeschool.activity.feed.FeedDetailActivity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.feed.event.RequestShowUserHomeFeedWeatherEvent;

import org.greenrobot.eventbus.EventBus;

public class FeedUserHomeContentView extends FeedContentView {
    public FeedUserHomeContentView(Context context) {
        this(context, null);
    }

    public FeedUserHomeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs right after super, so the adapter inherited from the parent is switched to
        // user-home mode before this view is used.
        listViewAdapter.setUserHome(true);
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // ListView positions count header rows; with one header, position 3 maps to
                    // data index 2, while tapping the header gives -1 and is skipped.
                    if (position - contentListView.getPullRootView().getHeaderViewsCount() >= 0) {
                        itemClickData = listViewAdapter.getListData().get(position - contentListView.getPullRootView().getHeaderViewsCount());
                        // Only FeedEntity rows open the detail screen; other row types do nothing.
                        if(itemClickData instanceof FeedEntity){
                            FeedEntity timeLineDBEntity = (FeedEntity) itemClickData;
                            Intent intent = new Intent(getContext(),
                                    FeedDetailActivity.class);
                            intent.putExtra(FeedDetailActivity.FEEDID, timeLineDBEntity.getFeedId());
                            intent.putExtra(FeedDetailActivity.USERID, timeLineDBEntity.getUid());
                            getContext().startActivity(intent);

                        }
                    }

                } catch (Exception e) {
                    // Any failure while resolving or launching, such as an index past the list
                    // end, is only printed, so the tap is dropped rather than crashing.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void sendWeather() {
        // The no-argument form posts an event marked not visible, while the entity form hands the
        // feed to subscribers.
        RequestShowUserHomeFeedWeatherEvent event =
                new RequestShowUserHomeFeedWeatherEvent();
        event.setVisible(false);
        EventBus.getDefault().post(event);
    }

    @Override
    public void sendWeather(FeedEntity feedEntity) {
        RequestShowUserHomeFeedWeatherEvent event = new RequestShowUserHomeFeedWeatherEvent(feedEntity);
        EventBus.getDefault().post(event);
    }


    @Override
    public boolean showWeather() {
        // Always true here, so this view always reports that it shows weather.
        return true;
    }

}
