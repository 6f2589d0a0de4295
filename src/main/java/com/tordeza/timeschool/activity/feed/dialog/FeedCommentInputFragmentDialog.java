/*
 * Dialog fragment that hosts a FeedCommentInputFragment as a child and closes itself, hiding the
 * soft keyboard, when that fragment reports onCommentInputShield. The child is created together
 * with the dialog, so setHindText and setListener can be called before the dialog is shown; both
 * forward straight to the child. onCreateView places the child into the dialog_feed_input_frame
 * container of the inflated layout.
 */
package com.tordeza.timeschool.activity.feed.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.fragment.FeedCommentInputFragment;
import com.tordeza.timeschool.activity.feed.view.FeedCommentInputView;
import com.tordeza.timeschool.utils.SoftInputUtil;

public class FeedCommentInputFragmentDialog extends DialogFragment {
    FeedCommentInputView.Listener listener;
    Context mContext;
    FeedCommentInputFragment mFeedCommentInputFragment = new FeedCommentInputFragment();

    public FeedCommentInputFragmentDialog() {
        mFeedCommentInputFragment.setListener(new FeedCommentInputFragment.Listener() {
            @Override
            public void onCommentInputShield() {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feed_input, container);
        mContext = getActivity();

        // Replacing rather than adding keeps a single child in the frame if the view is created
        // again. The commit is carried out later, not before this method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.dialog_feed_input_frame, mFeedCommentInputFragment).commit();

        return view;
    }

    public void setHindText(String text) {
        mFeedCommentInputFragment.setHindText(text);
    }

    @Override
    public int getTheme() {
        return R.style.feed_comment_input_dialog;
    }

    public FeedCommentInputView.Listener getListener() {
        return listener;
    }

    public void setListener(FeedCommentInputView.Listener listener) {
        this.listener = listener;
        mFeedCommentInputFragment.setListener(this.listener);
    }

    @Override
    public void dismiss() {
        // Any exception from either keyboard call is printed and swallowed, so super.dismiss
        // always runs.
        try {
            SoftInputUtil.hideKeyBoard(getActivity(), mFeedCommentInputFragment.getEditText().getWindowToken());
            SoftInputUtil.hideKeyBoard(getActivity());
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        super.dismiss();
    }
}
