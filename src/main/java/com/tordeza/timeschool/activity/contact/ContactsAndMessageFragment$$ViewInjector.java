/*
 * Binds ContactsAndMessageFragment's header tab group, chat radio button and network status bar by
 * resource id, and routes clicks on the header's right-hand view to addFriendClick. inject fills
 * the fields and reset clears them.
 */
package com.tordeza.timeschool.activity.contact;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.TitleBarNetWorkStatus;

public class ContactsAndMessageFragment$$ViewInjector<T extends ContactsAndMessageFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails when its id is absent from source, so the layout must contain
   * all four ids. The description string names the field or method that the failed lookup was for.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_head_tab, "field 'headTab'");
    target.headTab = finder.castView(view, R.id.main_head_tab, "field 'headTab'");
    view = finder.findRequiredView(source, R.id.radio_chat, "field 'radioChat'");
    target.radioChat = finder.castView(view, R.id.radio_chat, "field 'radioChat'");
    view = finder.findRequiredView(source, R.id.head_network_status, "field 'headNetworkStatus'");
    target.headNetworkStatus = finder.castView(view, R.id.head_network_status, "field 'headNetworkStatus'");
    view = finder.findRequiredView(source, R.id.main_head_right, "method 'addFriendClick'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // opens the add-friend screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.addFriendClick();
        }
      }
    );
  }

  /**
   * Only the three fields are cleared here. The click listener stays on its view and still holds
   * target.
   */
  @Override public void reset(T target) {
    target.headTab = null;
    target.radioChat = null;
    target.headNetworkStatus = null;
  }
}
