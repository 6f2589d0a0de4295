package com.tordeza.timeschool.activity.view.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.FeedNewsActivity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.manager.feed.event.RequestClearFeedNewsFalgEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Header showing the date and weather of a feed entity, plus a badge with the unread-news count.
 */
public class TimeLineWeatherView extends LinearLayout {
    View view;
    TextView weatherDateTime;
    ImageView weatherImage;
    FeedEntity bridgeDB;
    SimpleDateFormat weatherTimeView = new SimpleDateFormat("yyyy年/MM月/dd日,E");
    TextView feedNewsNumberText;
    public TimeLineWeatherView(Context context) {
        this(context, null);
    }

    public TimeLineWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.view_timeline_weather, this);
        weatherDateTime = (TextView) view.findViewById(R.id.weather_datatime);
        weatherImage = (ImageView) view.findViewById(R.id.weather_image);
        feedNewsNumberText = (TextView) view.findViewById(R.id.feed_news_number_text);
        // Posts the clear-flag event, opens FeedNewsActivity, and hides the badge locally without
        // waiting for a new count.
        feedNewsNumberText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RequestClearFeedNewsFalgEvent());
                feedNewsNumberText.getContext().startActivity(new Intent(feedNewsNumberText.getContext(), FeedNewsActivity.class));
                feedNewsNumberText.setVisibility(GONE);
            }
        });

        // The Handler binds to the looper of the thread that builds the view, so setWeather may be
        // called from elsewhere while the UI update runs there. Only the latest entity is drawn:
        // after one message draws and nulls bridgeDB, later queued messages do nothing.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == REST) {
                    if (bridgeDB != null) {
                        resetWeatherView(bridgeDB);
                    }
                    bridgeDB = null;
                }
            }
        };
    }

    Handler handler;

    int REST = 1;

    /**
     * A null entity is ignored and leaves the current display unchanged.
     */
    public void setWeather(FeedEntity dbs) {
        if (dbs != null) {
            setBridgeDB(dbs);
            handler.sendEmptyMessage(REST);
        }
    }

    /**
     * Weather is read as "text-key". For example, "Cloudy-wt_cloud" shows Cloudy after the date,
     * together with the wt_cloud icon. An unknown key, or one without a "-" part, leaves the
     * previous icon in place. An empty or null weather shows the date only, with the cloud icon.
     */
    public synchronized void resetWeatherView(FeedEntity dbs) {
        if (dbs != null && !"".equals(dbs.getCreateTime())
                && dbs.getCreateTime() != null) {
            if (!"".equals(dbs.getWeather())
                    && dbs.getWeather() != null) {
                weatherDateTime.setText(weatherTimeView.format(new Date(dbs
                        .getCreateTime()))
                        + ","
                        + dbs.getWeather().split("-")[0]);
                String imgWatherStr = "";
                if (dbs.getWeather() != null
                        && !"".equals(dbs.getWeather())) {
                    if (dbs.getWeather().split("-").length > 1) {
                        imgWatherStr = dbs.getWeather().split("-")[1];
                    }
                    if (imgWatherStr != null
                            && !"".equals(imgWatherStr)) {
                        if ("wt_cloud".equals(imgWatherStr)) {
                            weatherImage
                                    .setImageResource(R.drawable.wt_cloud);
                        } else if ("wt_rain"
                                .equals(imgWatherStr)) {
                            weatherImage
                                    .setImageResource(R.drawable.wt_rain);
                        } else if ("wt_snow"
                                .equals(imgWatherStr)) {
                            weatherImage
                                    .setImageResource(R.drawable.wt_snow);
                        } else if ("wt_sun"
                                .equals(imgWatherStr)) {
                            weatherImage
                                    .setImageResource(R.drawable.wt_sun);
                        } else if ("wt_thunder"
                                .equals(imgWatherStr)) {
                            weatherImage
                                    .setImageResource(R.drawable.wt_thunder);
                        }
                    }
                }
            } else {
                weatherImage
                        .setImageResource(R.drawable.wt_cloud);
                weatherDateTime
                        .setText(
                                new SimpleDateFormat(
                                        "yyyy年/MM月/dd日,E")
                                        .format(new Date(
                                                dbs.getCreateTime())));
            }
        }
    }

    private void setBridgeDB(FeedEntity bridgeDB) {
        this.bridgeDB = bridgeDB;
    }

    /**
     * The text is set even when the count is not positive, but the badge is shown only for numbers
     * above zero.
     */
    public void setFeedNewsNumber(int number) {
        feedNewsNumberText.setText("" + number);
        if (number > 0) {
            feedNewsNumberText.setVisibility(VISIBLE);
        } else {
            feedNewsNumberText.setVisibility(GONE);
        }
    }

}
