/*
 * Binds the views of the RegisterActivity layout to the activity's fields, and clears them again
 * later. inject looks up each view by its resource id in source through the ButterKnife Finder,
 * casts it to the field's declared type and assigns it. reset sets the same nineteen fields back
 * to null. Because the fields are assigned directly from this class, the activity's view fields
 * must stay non-private and in this package.
 */
package com.evtatix.qslb.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ui.widget.ClearEditText;

/**
 * The type bound T lets this injector serve RegisterActivity or any subclass, since every field it
 * writes is declared on RegisterActivity.
 */
public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {

  /**
   * Every lookup uses findRequiredView, so a layout missing one of these ids makes inject fail
   * with the quoted description naming the field. castView fails the same way if the found view is
   * not of the field's type. The single local view is reused for each lookup and cast pair, so a
   * failure partway leaves the later fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'rl_back'");
    target.rl_back = (RelativeLayout) finder.castView(view, R.id.tv_back, "field 'rl_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'iv_title_right'");
    target.iv_title_right = (ImageView) finder.castView(view, R.id.iv_title_right, "field 'iv_title_right'");
    view = finder.findRequiredView(source, R.id.iv_title_right_2, "field 'iv_title_right_2'");
    target.iv_title_right_2 = (ImageView) finder.castView(view, R.id.iv_title_right_2, "field 'iv_title_right_2'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'");
    target.tv_title_right = (TextView) finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = (ClearEditText) finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_store, "field 'et_store'");
    target.et_store = (ClearEditText) finder.castView(view, R.id.et_store, "field 'et_store'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (ClearEditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (ClearEditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'et_password_confirm'");
    target.et_password_confirm = (ClearEditText) finder.castView(view, R.id.et_password_confirm, "field 'et_password_confirm'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
    target.btn_register = (Button) finder.castView(view, R.id.btn_register, "field 'btn_register'");
    // The field is named loading_pro while its id is pro_loading; the description string always
    // quotes the field name, so a failure message points at the activity member rather than the
    // layout id.
    view = finder.findRequiredView(source, R.id.pro_loading, "field 'loading_pro'");
    target.loading_pro = (ProgressBar) finder.castView(view, R.id.pro_loading, "field 'loading_pro'");
    view = finder.findRequiredView(source, R.id.cb_register, "field 'cb_register'");
    target.cb_register = (CheckBox) finder.castView(view, R.id.cb_register, "field 'cb_register'");
    view = finder.findRequiredView(source, R.id.tv_rules, "field 'tv_rules'");
    target.tv_rules = (TextView) finder.castView(view, R.id.tv_rules, "field 'tv_rules'");
    view = finder.findRequiredView(source, R.id.et_region, "field 'et_region'");
    target.et_region = (TextView) finder.castView(view, R.id.et_region, "field 'et_region'");
    view = finder.findRequiredView(source, R.id.rl_select_region, "field 'rl_select_region'");
    target.rl_select_region = (RelativeLayout) finder.castView(view, R.id.rl_select_region, "field 'rl_select_region'");
    view = finder.findRequiredView(source, R.id.iv_password_visual, "field 'iv_password_visual'");
    target.iv_password_visual = (ImageView) finder.castView(view, R.id.iv_password_visual, "field 'iv_password_visual'");
    view = finder.findRequiredView(source, R.id.iv_password_visual2, "field 'iv_password_visual2'");
    target.iv_password_visual2 = (ImageView) finder.castView(view, R.id.iv_password_visual2, "field 'iv_password_visual2'");
  }

  /**
   * Drops every reference that inject set, all nineteen in the same order, so the activity no
   * longer holds the views after this call; any code that touches these fields after reset will
   * see null.
   */
  @Override public void reset(T target) {
    target.iv_back = null;
    target.rl_back = null;
    target.tv_title = null;
    target.iv_title_right = null;
    target.iv_title_right_2 = null;
    target.tv_title_right = null;
    target.et_account = null;
    target.et_store = null;
    target.et_phone = null;
    target.et_password = null;
    target.et_password_confirm = null;
    target.btn_register = null;
    target.loading_pro = null;
    target.cb_register = null;
    target.tv_rules = null;
    target.et_region = null;
    target.rl_select_region = null;
    target.iv_password_visual = null;
    target.iv_password_visual2 = null;
  }
}
