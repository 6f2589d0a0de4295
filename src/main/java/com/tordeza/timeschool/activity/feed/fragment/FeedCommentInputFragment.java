/*
 * Fragment that hosts the comment input view and wires it to the layout root and this fragment's
 * child fragment manager in init. It forwards two separate listeners:
 * FeedCommentInputView.Listener goes to the input view, while Listener is told when the shield is
 * tapped. An input listener set before the views are bound is kept in feedListener and applied by
 * init.
 */
package com.tordeza.timeschool.activity.feed.fragment;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseFragment;
import com.tordeza.timeschool.activity.feed.view.FeedCommentInputView;
import com.tordeza.timeschool.utils.SoftInputUtil;

public class FeedCommentInputFragment extends BaseFragment {

    public interface Listener{
        void onCommentInputShield();
    }

    @Bind(R.id.feed_input_frame)
    FeedCommentInputView feedCommentInputView;
    @Bind(R.id.fragment_feed_input_layout_root)
    RelativeLayout layoutRoot;
    Listener listener;
    FeedCommentInputView.Listener feedListener;

    Context mContext;

    @Override
    protected int getLayout() {
        return R.layout.fragment_feed_input;
    }

    @OnClick(R.id.feed_comment_input_shield)
    public void onCommentInputShield(){
        // Hides the keyboard twice, once through the edit text's window token and once through the
        // activity, before notifying the optional listener.
        SoftInputUtil.hideKeyBoard(getActivity(), getEditText().getWindowToken());
        SoftInputUtil.hideKeyBoard(getActivity());
        if(listener!=null) {listener.onCommentInputShield();}
    }

    @Override
    public void init() {
        mContext = getActivity();
        feedCommentInputView.setLayoutRoot(layoutRoot);
        feedCommentInputView.setFragmentManager(getChildFragmentManager());
        feedCommentInputView.setListener(feedListener);
    }

    public FeedCommentInputView.Listener getFeedListener() {
        return feedListener;
    }

    /**
     * Stores the listener so init can apply it later, and passes it on at once if the input view
     * is already bound.
     */
    public void setListener(FeedCommentInputView.Listener listener) {
        feedListener = listener;
        if(feedCommentInputView!=null){
            feedCommentInputView.setListener(feedListener);
        }
    }

    /**
     * When the input view is not bound yet, the hint is dropped rather than stored.
     */
    public void setHindText(String chinese_simple) {
        if(feedCommentInputView!=null){
            feedCommentInputView.setHindText(chinese_simple);
        }
    }

    /**
     * Requires the input view to be bound; it also backs the window-token lookup in
     * onCommentInputShield.
     */
    public EditText getEditText(){
        return feedCommentInputView.getEditEmojicon();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
