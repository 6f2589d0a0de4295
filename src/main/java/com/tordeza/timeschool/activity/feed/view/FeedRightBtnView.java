/*
 * A header button with three states, each shown by making one image visible: create, post, and a
 * spinning posting indicator. Taps on create and post are passed to Listener. Callers switch
 * between the states with showCreateBtn, showPost and showPosting, and showPosting falls back to
 * create by itself after a delay.
 */
package com.tordeza.timeschool.activity.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;

public class FeedRightBtnView extends RelativeLayout {
    @Bind(R.id.feed_right_posting)
    ImageView postingBtn;
    @Bind(R.id.feed_right_creating)
    ImageView creatingBtn;
    @Bind(R.id.feed_right_post)
    ImageView postBtn;
    Listener listener;
    private Runnable postingFallback;

    /**
     * The spinner is shown before the listener runs, so the listener can switch to another state
     * straight away.
     */
    @OnClick(R.id.feed_right_post)
    public void onPostClick() {
        showPosting();
        if (listener != null) {
            listener.onPost();
        }
    }

    @OnClick(R.id.feed_right_creating)
    public void onCreateClick() {
        if (listener != null) {
            listener.onCreate();
        }
    }
    public FeedRightBtnView(Context context) {
        this(context, null);
    }

    public FeedRightBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_feed_right_btn, this);
        ButterKnife.bind(this);
        // A new view starts in the create state.
        showCreateBtn();
    }

    /**
     * clearAnimation stops the spinner's rotation while it is hidden.
     */
    public void showCreateBtn() {
        postingBtn.setVisibility(GONE);
        postBtn.setVisibility(GONE);
        postingBtn.clearAnimation();
        creatingBtn.setVisibility(VISIBLE);
    }

    /**
     * Each call posts its own 15 s fallback and cancels the one posted by an earlier call.
     */
    public void showPosting() {
        postingBtn.setVisibility(VISIBLE);
        postingBtn.clearAnimation();
        postingBtn.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_loading));
        creatingBtn.setVisibility(GONE);
        postBtn.setVisibility(GONE);
        // Falls back to the create button if posting is still shown after 15 seconds
        postBtn.removeCallbacks(postingFallback);
        postingFallback = new Runnable() {
            @Override
            public void run() {
                // Does nothing if the caller has already left the posting state.
                if (postingBtn.getVisibility() == VISIBLE) {
                    showCreateBtn();
                }
            }
        };
        // Posted on postBtn, the same view whose removeCallbacks cancels the earlier fallback.
        postBtn.postDelayed(postingFallback, 15000);
    }

    /**
     * Shows only the post image and stops the spinner.
     */
    public void showPost() {
        postingBtn.setVisibility(GONE);
        postBtn.setVisibility(VISIBLE);
        postingBtn.clearAnimation();
        creatingBtn.setVisibility(GONE);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static interface Listener {
        public void onCreate();

        public void onPost();
    }
}
