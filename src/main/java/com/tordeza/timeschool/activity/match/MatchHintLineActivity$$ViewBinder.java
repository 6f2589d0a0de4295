/*
 * Wires MatchHintLineActivity's five view fields to views found by id and attaches click listeners
 * for the other user's avatar, the later button and the send-message button, each forwarding to
 * the matching activity method. unbind clears the five fields but leaves the listeners in place.
 */
package com.tordeza.timeschool.activity.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class MatchHintLineActivity$$ViewBinder<T extends MatchHintLineActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_success_text, "field 'successText'");
    target.successText = finder.castView(view, R.id.line_success_text, "field 'successText'");
    view = finder.findRequiredView(source, R.id.it_head, "field 'itHead' and method 'onIteHeadClick'");
    target.itHead = finder.castView(view, R.id.it_head, "field 'itHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onIteHeadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.me_head, "field 'meHead'");
    target.meHead = finder.castView(view, R.id.me_head, "field 'meHead'");
    view = finder.findRequiredView(source, R.id.later_line_btn, "field 'laterLine' and method 'laterLineClick'");
    target.laterLine = finder.castView(view, R.id.later_line_btn, "field 'laterLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.laterLineClick();
      }
    });
    view = finder.findRequiredView(source, R.id.now_send_msg_btn, "field 'sendMsg' and method 'sendMsgClick'");
    target.sendMsg = finder.castView(view, R.id.now_send_msg_btn, "field 'sendMsg'");
    // Debounced, so a quick double tap posts one chat request rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendMsgClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.successText = null;
    target.itHead = null;
    target.meHead = null;
    target.laterLine = null;
    target.sendMsg = null;
  }
}
