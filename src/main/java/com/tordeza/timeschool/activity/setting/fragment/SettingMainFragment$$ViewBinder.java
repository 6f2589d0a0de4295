/*
 * Binds the settings screen's views and click handlers onto a SettingMainFragment instance and
 * clears those view references again. bind resolves each id in turn against source through the
 * ButterKnife Finder, stores the result in the matching package-visible field of target, and for
 * clickable ids installs a listener that forwards to a fragment method. Four ids (settings_fans,
 * settings_dr, settings_label, settings_powerlogo) get both a field and a click method. bind must
 * run before the fragment reads any of these fields, and unbind is its counterpart.
 */
package com.tordeza.timeschool.activity.setting.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.WiperSwitchView;

public class SettingMainFragment$$ViewBinder<T extends SettingMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails the
   * whole bind instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method that needed the view, so a failed lookup or
    // cast can report which member was involved.
    view = finder.findRequiredView(source, R.id.settings_head, "field 'settingsHead'");
    target.settingsHead = finder.castView(view, R.id.settings_head, "field 'settingsHead'");
    view = finder.findRequiredView(source, R.id.settings_user_name, "field 'settingsUserName'");
    target.settingsUserName = finder.castView(view, R.id.settings_user_name, "field 'settingsUserName'");
    view = finder.findRequiredView(source, R.id.settings_user_intro, "field 'settingsUserIntro'");
    target.settingsUserIntro = finder.castView(view, R.id.settings_user_intro, "field 'settingsUserIntro'");
    view = finder.findRequiredView(source, R.id.settings_user_number, "field 'settingsUserNumber'");
    target.settingsUserNumber = finder.castView(view, R.id.settings_user_number, "field 'settingsUserNumber'");
    // The same View object is both stored in settingsFansContent and given the click listener; no
    // castView is needed because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.settings_fans, "field 'settingsFansContent' and method 'settingsFansClick'");
    target.settingsFansContent = view;
    // DebouncingOnClickListener passes clicks to doClick but filters rapid repeats, so a double
    // tap does not start the target activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsFansClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_dr, "field 'settingsDrContent' and method 'settingsDr'");
    target.settingsDrContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsDr();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_label, "field 'settingsLabelContent' and method 'onSettingsLabel'");
    target.settingsLabelContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsLabel();
      }
    });
    // Unlike the three View fields above, settingsPowerLogo is an ImageView, so the view is cast
    // before it is stored and then receives the listener.
    view = finder.findRequiredView(source, R.id.settings_powerlogo, "field 'settingsPowerLogo' and method 'onSettingsPowerLogo'");
    target.settingsPowerLogo = finder.castView(view, R.id.settings_powerlogo, "field 'settingsPowerLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsPowerLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_dr_text, "field 'settingsDrText'");
    target.settingsDrText = finder.castView(view, R.id.settings_dr_text, "field 'settingsDrText'");
    view = finder.findRequiredView(source, R.id.settings_vibration_switch, "field 'vibrationSwitchView'");
    target.vibrationSwitchView = finder.castView(view, R.id.settings_vibration_switch, "field 'vibrationSwitchView'");
    view = finder.findRequiredView(source, R.id.settings_voice_switch, "field 'voiceSwitchView'");
    target.voiceSwitchView = finder.castView(view, R.id.settings_voice_switch, "field 'voiceSwitchView'");
    view = finder.findRequiredView(source, R.id.settings_news_activity_switch, "field 'activitySwitchView'");
    target.activitySwitchView = finder.castView(view, R.id.settings_news_activity_switch, "field 'activitySwitchView'");
    // Ids from here on only get click listeners; no fragment field holds these views, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.settings_user_info_btn, "method 'settingsUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_account_password, "method 'settingsAccountPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsAccountPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_share, "method 'settingsShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsShare();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_score, "method 'settingsScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsScore();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_voice, "method 'settingsVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_black_list, "method 'settingsBlackList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsBlackList();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_logout, "method 'settingsLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsLogout();
      }
    });
  }

  /**
   * Only the twelve field references are nulled; the click listeners stay attached to the views
   * and still point at target.
   */
  @Override public void unbind(T target) {
    target.settingsHead = null;
    target.settingsUserName = null;
    target.settingsUserIntro = null;
    target.settingsUserNumber = null;
    target.settingsFansContent = null;
    target.settingsDrContent = null;
    target.settingsLabelContent = null;
    target.settingsPowerLogo = null;
    target.settingsDrText = null;
    target.vibrationSwitchView = null;
    target.voiceSwitchView = null;
    target.activitySwitchView = null;
  }
}
