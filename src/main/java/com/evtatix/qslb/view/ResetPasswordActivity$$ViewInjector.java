/*
 * Binds ResetPasswordActivity's fields: the phone, verification-code, new-password and
 * confirm-password inputs, plus the send-code and reset buttons. inject resolves each required id
 * through the ButterKnife finder and casts it to its field's type. The quoted field description
 * appears in the error when a view is missing or of the wrong type. reset sets all six fields back
 * to null.
 */
package com.evtatix.qslb.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ui.widget.ClearEditText;

public class ResetPasswordActivity$$ViewInjector<T extends ResetPasswordActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (ClearEditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = (ClearEditText) finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (ClearEditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'et_password_confirm'");
    target.et_password_confirm = (ClearEditText) finder.castView(view, R.id.et_password_confirm, "field 'et_password_confirm'");
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code'");
    target.btn_send_code = (Button) finder.castView(view, R.id.btn_send_code, "field 'btn_send_code'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btn_reset'");
    target.btn_reset = (Button) finder.castView(view, R.id.btn_reset, "field 'btn_reset'");
  }

  /**
   * After reset the fields are null, so the activity must not touch them until inject runs again.
   */
  @Override public void reset(T target) {
    target.et_phone = null;
    target.et_code = null;
    target.et_password = null;
    target.et_password_confirm = null;
    target.btn_send_code = null;
    target.btn_reset = null;
  }
}
