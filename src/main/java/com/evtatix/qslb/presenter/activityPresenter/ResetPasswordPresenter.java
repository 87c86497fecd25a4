/*
 * Runs the two steps of a password reset for ResetPasswordActivity: requesting a verification
 * code, then submitting the new password with that code. Each step shows the loading dialog and
 * goes through ResetPasswordModle. Every outcome dismisses the dialog, and both failure callbacks
 * show their message as an error toast.
 */
package com.evtatix.qslb.presenter.activityPresenter;

import com.jude.beam.bijection.Presenter;
import com.evtatix.qslb.modle.ResetPasswordModle;
import com.evtatix.qslb.utils.ToastUtils;
import com.evtatix.qslb.view.ResetPasswordActivity;

public class ResetPasswordPresenter extends Presenter<ResetPasswordActivity> {

    public void requestCode(String phone) {
        getView().getLoadingDialog().show();
        ResetPasswordModle.requestCode(phone, new ResetPasswordModle.ModeToPresenterCallback() {
            @Override
            public void onSuccess(Object o) {
                getView().getLoadingDialog().dismiss();
                // The toast text is the result's toString, so a null result would throw before the
                // button is disabled.
                ToastUtils.getInstance().showSuccess(o.toString());
                // The send button is disabled and the countdown started only after a successful
                // request, so a failed attempt can be retried at once.
                getView().getSendCodeButton().setEnabled(false);
                getView().startCountDown();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.getInstance().showError(errorMsg);
                getView().getLoadingDialog().dismiss();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.getInstance().showError(msg);
                getView().getLoadingDialog().dismiss();
            }
        });
    }

    public void resetPassword(String phone, String code, String password, String password_confirmation) {
        getView().getLoadingDialog().show();
        ResetPasswordModle.resetPassword(phone, code, password, password_confirmation, new ResetPasswordModle.ModeToPresenterCallback() {
            @Override
            public void onSuccess(Object o) {
                getView().getLoadingDialog().dismiss();
                ToastUtils.getInstance().showSuccess(o.toString());
                // Closing the screen is the only action on success; nothing is stored locally.
                getView().finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.getInstance().showError(errorMsg);
                getView().getLoadingDialog().dismiss();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.getInstance().showError(msg);
                getView().getLoadingDialog().dismiss();
            }
        });
    }

}
