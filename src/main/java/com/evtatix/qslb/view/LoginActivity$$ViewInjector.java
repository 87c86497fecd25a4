/*
 * Binds LoginActivity's fields for the username and password inputs, the login button, and the
 * forgot-password and register links, and clears them again. inject looks each view up by id
 * through the ButterKnife finder, which fails when a required id is absent. castView then checks
 * the view against the field's type, and the quoted description is used in either error. reset
 * nulls the same five fields so the activity no longer holds its views.
 */
package com.evtatix.qslb.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ui.widget.ClearEditText;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both inputs must be ClearEditText in the layout, or castView rejects them.
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = (ClearEditText) finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (ClearEditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.activity_login_login_button, "field 'btn_login'");
    target.btn_login = (Button) finder.castView(view, R.id.activity_login_login_button, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.activity_login_forgot_password_link, "field 'tv_forgot_password'");
    target.tv_forgot_password = (TextView) finder.castView(view, R.id.activity_login_forgot_password_link, "field 'tv_forgot_password'");
    view = finder.findRequiredView(source, R.id.activity_login_register_link, "field 'tv_register'");
    target.tv_register = (TextView) finder.castView(view, R.id.activity_login_register_link, "field 'tv_register'");
  }

  @Override public void reset(T target) {
    target.et_username = null;
    target.et_password = null;
    target.btn_login = null;
    target.tv_forgot_password = null;
    target.tv_register = null;
  }
}
