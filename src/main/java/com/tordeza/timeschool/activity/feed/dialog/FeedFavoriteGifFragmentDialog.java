/*
 * Dialog fragment that hosts a ChatGifFragment and relays the gif a user sends from it to a
 * listener set through setListener. The child's own listener is fixed in the constructor and
 * routes through onSendGif. Because of that, the outer listener can be set or changed at any time
 * before a send, and while it is null a send does nothing. Tapping the shielding_view in the
 * layout dismisses the dialog.
 */
package com.tordeza.timeschool.activity.feed.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.chat.ChatGifFragment;
import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;

public class FeedFavoriteGifFragmentDialog extends DialogFragment {
    Context mContext;

    ChatGifFragment mChatGifFragment = new ChatGifFragment();

    public FeedFavoriteGifFragmentDialog() {
        mChatGifFragment.setListener(new ChatGifFragment.Listener() {
            @Override
            public void onSendGif(GifFavoriteEntity gifFavoriteEntity) {
                FeedFavoriteGifFragmentDialog.this.onSendGif(gifFavoriteEntity);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feed_favorite_gif, container);
        mContext = getActivity();

        // The child is placed into dialog_feed_input_frame of this layout. Using replace keeps one
        // child there if the view is rebuilt.
        getChildFragmentManager().beginTransaction().replace(R.id.dialog_feed_input_frame, mChatGifFragment).commit();

        view.findViewById(R.id.shielding_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Hands the gif on to the listener. (The fragment manager accepts no anonymous subclass of a
     * fragment, so the caller gives a listener rather than overriding this.)
     */
    public void onSendGif(GifFavoriteEntity gifFavoriteEntity) {
        if (listener != null) {
            listener.onSendGif(gifFavoriteEntity);
        }
    }

    ChatGifFragment.Listener listener;

    public void setListener(ChatGifFragment.Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getTheme() {
        // Uses the same style as the comment input dialog.
        return R.style.feed_comment_input_dialog;
    }
}
