/*
 * Binds the contacts-and-message fragment's header tab group, its three radio buttons and its
 * network status view from the source by resource id, and routes clicks on the right header view
 * to addFriendClick through a debouncing listener. findRequiredView fails if an id is missing, so
 * a layout without any of these views cannot be bound. unbind clears only the five fields.
 */
package com.tordeza.timeschool.activity.contact.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class ContactsAndMessageFragment$$ViewBinder<T extends ContactsAndMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_head_tab, "field 'headTab'");
    target.headTab = finder.castView(view, R.id.main_head_tab, "field 'headTab'");
    view = finder.findRequiredView(source, R.id.radio_chat, "field 'chatRadioButton'");
    target.chatRadioButton = finder.castView(view, R.id.radio_chat, "field 'chatRadioButton'");
    view = finder.findRequiredView(source, R.id.radio_fans, "field 'fansRadioButton'");
    target.fansRadioButton = finder.castView(view, R.id.radio_fans, "field 'fansRadioButton'");
    view = finder.findRequiredView(source, R.id.following_contact, "field 'contactRadioButton'");
    target.contactRadioButton = finder.castView(view, R.id.following_contact, "field 'contactRadioButton'");
    view = finder.findRequiredView(source, R.id.head_network_status, "field 'headNetworkStatus'");
    target.headNetworkStatus = finder.castView(view, R.id.head_network_status, "field 'headNetworkStatus'");
    // This view is not stored in a field; only the click listener below holds a reference to the
    // target.
    view = finder.findRequiredView(source, R.id.main_head_right, "method 'addFriendClick'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap opens the friend search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addFriendClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind stays on the header view and still refers to the target after
    // these fields are nulled.
    target.headTab = null;
    target.chatRadioButton = null;
    target.fansRadioButton = null;
    target.contactRadioButton = null;
    target.headNetworkStatus = null;
  }
}
