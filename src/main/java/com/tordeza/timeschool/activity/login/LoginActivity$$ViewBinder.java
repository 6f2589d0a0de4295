/*
 * Connects LoginActivity's layout to its fields and click handlers. bind looks up each view by
 * resource id in source through the Finder, casts it into the target's field, and for clickable
 * views installs a debouncing listener that calls the matching target method. unbind later nulls
 * the same five fields. bind must run after the layout has been set, because every lookup is
 * required and fails when the id is absent.
 */
package com.tordeza.timeschool.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.timeschool.R;

public class LoginActivity$$ViewBinder<T extends com.tordeza.timeschool.activity.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used in the error raised when the view is missing, naming
        // the field or method that needed it.
        view = finder.findRequiredView(source, R.id.login_edt_userName, "field 'edtUserName'");
        target.edtUserName = finder.castView(view, R.id.login_edt_userName, "field 'edtUserName'");
        view = finder.findRequiredView(source, R.id.login_edt_pwd, "field 'edtPwd'");
        target.edtPwd = finder.castView(view, R.id.login_edt_pwd, "field 'edtPwd'");
        view = finder.findRequiredView(source, R.id.btn_newUser, "field 'btnNewUser' and method 'newUser'");
        target.btnNewUser = finder.castView(view, R.id.btn_newUser, "field 'btnNewUser'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // released, so a quick double tap reaches newUser only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.newUser();
                }
            });
        view = finder.findRequiredView(source, R.id.txt_other, "field 'txtOther' and method 'vCodeLogin'");
        target.txtOther = finder.castView(view, R.id.txt_other, "field 'txtOther'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.vCodeLogin();
                }
            });
        view = finder.findRequiredView(source, R.id.logic_background, "field 'loginBackgroundView'");
        target.loginBackgroundView = finder.castView(view, R.id.logic_background, "field 'loginBackgroundView'");
        // login_item_content and rl_login only get click listeners and no field holds them, which
        // is why unbind does not touch them.
        view = finder.findRequiredView(source, R.id.login_item_content, "method 'onLoginItemContent'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onLoginItemContent();
                }
            });
        view = finder.findRequiredView(source, R.id.rl_login, "method 'login'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.login();
                }
            });
    }

    /**
     * Clears the five bound fields so the target no longer refers to its views; the listeners set
     * in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.edtUserName = null;
        target.edtPwd = null;
        target.btnNewUser = null;
        target.txtOther = null;
        target.loginBackgroundView = null;
    }
}
