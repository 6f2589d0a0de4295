/*
 * Connects TimeLineUserOperatorBarView to its inflated layout. bind looks up each id in source,
 * stores the views in the target's package-visible fields, casting the ImageView and TextView
 * ones, and attaches click listeners that call the target's handler methods. unbind clears the
 * same fields. Four ids only get a click listener and are kept in no field, and two ids are both
 * stored and clickable.
 */
package com.tordeza.timeschool.activity.timeline.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

/**
 * The bound T lets the binder write the package-private fields and call the package-private
 * handlers of the bar view or a subclass.
 */
public class TimeLineUserOperatorBarView$$ViewBinder<T extends TimeLineUserOperatorBarView>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted description when the
     * id is absent from source, so every listed id must exist in the inflated layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.timeline_funs_sex, "field 'funsSexView'");
        target.funsSexView = view;
        // This view is both stored in followingImg and given the onFollowingBtn listener, and the
        // description names both uses for the error text.
        view = finder.findRequiredView(source, R.id.timeline_following_img, "field 'followingImg' and method 'onFollowingBtn'");
        target.followingImg = finder.castView(view, R.id.timeline_following_img, "field 'followingImg'");
        // DebouncingOnClickListener ignores further clicks until a re-enable posted on the first
        // click has run, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onFollowingBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.timeline_add_friend_btn, "field 'addOrChatBtn' and method 'onAddFriend'");
        target.addOrChatBtn = finder.castView(view, R.id.timeline_add_friend_btn, "field 'addOrChatBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                // Unlike the other handlers, onAddFriend receives the clicked view.
                target.onAddFriend(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.timeline_add_following, "field 'followingView'");
        target.followingView = view;
        view = finder.findRequiredView(source, R.id.timeline_random_door, "field 'randomDoorView'");
        target.randomDoorView = view;
        view = finder.findRequiredView(source, R.id.timeline_funs_text, "field 'funsText'");
        target.funsText = finder.castView(view, R.id.timeline_funs_text, "field 'funsText'");
        view = finder.findRequiredView(source, R.id.feed_head_pill_number_text, "field 'feedPillNumner'");
        target.feedPillNumner = finder.castView(view, R.id.feed_head_pill_number_text, "field 'feedPillNumner'");
        view = finder.findRequiredView(source, R.id.feed_head_pill_number_image, "field 'pillNumberImage'");
        target.pillNumberImage = finder.castView(view, R.id.feed_head_pill_number_image, "field 'pillNumberImage'");
        // The funs, random door, message and pill content ids are click targets only, so no field
        // is assigned for them.
        view = finder.findRequiredView(source, R.id.timeline_funs_btn, "method 'onTimeLineFunsBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onTimeLineFunsBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.timeline_random_door_btn, "method 'onRandomDoorBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onRandomDoorBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.timeline_message_btn, "method 'onMessageBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onMessageBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.feed_head_pill_number_content, "method 'onPillNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onPillNumber();
            }
        });
    }

    /**
     * Only the eight view fields are reset to null; the click listeners attached in bind stay on
     * their views.
     */
    @Override public void unbind(T target) {
        target.funsSexView = null;
        target.followingImg = null;
        target.addOrChatBtn = null;
        target.followingView = null;
        target.randomDoorView = null;
        target.funsText = null;
        target.feedPillNumner = null;
        target.pillNumberImage = null;
    }
}
