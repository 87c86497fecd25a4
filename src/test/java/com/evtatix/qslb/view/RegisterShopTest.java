/*
 * Robolectric tests that start from the login screen, open registration or password reset, fill
 * the activity's fields directly, submit, and then check toasts, whether the activity finishes,
 * and the passwords the test server stores. A region is chosen through the picker dialog, which
 * the tests find by walking its view tree. The location test sets a fixed location on
 * LocationClient and clears it in finally so it does not reach other tests.
 */
package com.evtatix.qslb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.evtatix.qslb.R;
import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.activity.profile.ProtocolActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Registering a shop, reading the agreement, and resetting the password by SMS code. */
public class RegisterShopTest extends ShopTestCase {

    @Test
    public void newShopRegistersWithPickedRegionAndLogsIn() throws Exception {
        RegisterActivity register = openRegister();
        fill(register, "lilei", "李雷便利店", "13800000021", "secret1", "secret1");
        pickArea(register, 1); // 广东省 广州市 越秀区
        assertEquals("广东省广州市越秀区", ((TextView) register.findViewById(R.id.et_region)).getText().toString());
        assertEquals(440104, register.regionId);

        register.findViewById(R.id.btn_register).performClick();
        // A successful registration finishes the activity, so the wait ends there.
        waitFor(register::isFinishing);
        assertTrue(superToasts().contains("注册成功"));
        assertTrue(server.checkPassword("lilei", "secret1"));

        // Logging in with the new password shows that the server stored it.
        LoginActivity login = logIn("lilei", "secret1");
        waitFor(login::isFinishing);
        assertEquals(NewMainTabActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertFalse(MyApplication.getAccessToken().isEmpty());
    }

    @Test
    public void locatedAreaStaysChosenWhenPickerIsConfirmed() throws Exception {
        // With this location set, the register screen's picker starts on the located district.
        LocationClient.setTestLocation(new BDLocation("广东省", "深圳市", "福田区"));
        try {
            RegisterActivity register = openRegister();
            register.findViewById(R.id.rl_select_region).performClick();
            // Confirming without turning any wheel keeps the located area as the choice.
            textView(views(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "确定").performClick();
            assertEquals("广东省深圳市福田区", text(register, R.id.et_region));
            assertEquals(440304, register.regionId);
        } finally {
            LocationClient.setTestLocation(null);
        }
    }

    @Test
    public void submitStopsAtAgreementPhoneFormatThenDifferentPasswords() throws Exception {
        RegisterActivity register = openRegister();
        fill(register, "lilei", "李雷便利店", "13800000021", "secret1", "secret2");
        // The checks are hit in order: with the agreement unticked, submitting stops at the
        // agreement toast before the phone or passwords are looked at.
        register.cb_register.setChecked(false);
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("请先阅读并同意用户注册协议", last(superToasts()));

        register.cb_register.setChecked(true);
        // An area is picked so that the region is filled for the remaining submits.
        pickArea(register, 0);
        ((TextView) register.findViewById(R.id.et_phone)).setText("12800000021"); // no mobile number starts 12
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入正确格式的电话号码", last(superToasts()));

        ((TextView) register.findViewById(R.id.et_phone)).setText("13800000021");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("两次密码输入不一样，请重新输入", last(superToasts()));
        // After the mismatch, both password fields are emptied.
        assertEquals("", text(register, R.id.et_password));
        assertEquals("", text(register, R.id.et_password_confirm));
        // The passwords are checked before any request is left in progress, so no loading dialog
        // stays open.
        assertFalse(register.getLoadingDialog().isShowing());
        assertFalse(server.checkPassword("lilei", "secret1"));
    }

    @Test
    public void takenAccountShowsServersMessage() throws Exception {
        // The account name lilei is taken before the form tries to register it again.
        register("lilei", "13800000021", "secret1");
        RegisterActivity register = openRegister();
        fill(register, "lilei", "另一家店", "13800000022", "secret2", "secret2");
        pickArea(register, 0);
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> superToasts().contains("账号已存在"));
        assertFalse(register.isFinishing());
        // The existing account keeps its first password.
        assertTrue(server.checkPassword("lilei", "secret1"));
    }

    @Test
    public void agreementLinkShowsServersPage() throws Exception {
        RegisterActivity register = openRegister();
        register.findViewById(R.id.tv_rules).performClick();
        Intent next = nextStarted(register);
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        ProtocolActivity protocol = start(ProtocolActivity.class, next);
        WebView web = protocol.findViewById(R.id.webView);
        // The agreement page arrives through loadDataWithBaseURL, which the shadow records once
        // the server's text is loaded.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("轻松老板用户注册协议"));
    }

    @Test
    public void smsCodeResetsPasswordAndNewPasswordLogsIn() throws Exception {
        register("hanmei", "13800000031", "oldpass1");
        ResetPasswordActivity reset = openReset();
        reset.et_phone.setText("13800000031");
        reset.btn_send_code.performClick();
        // Waits both for the server to have issued a code and for the loading dialog to close.
        waitFor(() -> server.lastSmsCode("13800000031") != null && !reset.getLoadingDialog().isShowing());
        assertTrue(superToasts().contains("获取短信验证码成功"));
        // After a successful send, the button stays disabled.
        assertFalse(reset.btn_send_code.isEnabled());

        // Uses the code the server issued for that phone.
        reset.et_code.setText(server.lastSmsCode("13800000031"));
        reset.et_password.setText("newpass1");
        reset.et_password_confirm.setText("newpass1");
        reset.btn_reset.performClick();
        waitFor(reset::isFinishing);
        assertTrue(superToasts().contains("重置成功"));

        LoginActivity login = logIn("hanmei", "newpass1");
        waitFor(login::isFinishing);
        assertEquals(NewMainTabActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsServersMessage() throws Exception {
        register("hanmei", "13800000031", "oldpass1");
        ResetPasswordActivity reset = openReset();
        reset.et_phone.setText("13800000031");
        reset.btn_send_code.performClick();
        waitFor(() -> server.lastSmsCode("13800000031") != null);
        reset.et_code.setText("wrong");
        reset.et_password.setText("newpass1");
        reset.et_password_confirm.setText("newpass1");
        reset.btn_reset.performClick();
        waitFor(() -> superToasts().contains("验证码错误"));
        assertFalse(reset.isFinishing());
        assertTrue(server.checkPassword("hanmei", "oldpass1"));
    }

    private RegisterActivity openRegister() throws Exception {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        login.findViewById(R.id.activity_login_register_link).performClick();
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        // The picker needs the presenter's region list, so the helper returns only once that list
        // is non-empty.
        waitFor(() -> !register.getPresenter().regions.isEmpty());
        return register;
    }

    private ResetPasswordActivity openReset() {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        login.findViewById(R.id.activity_login_forgot_password_link).performClick();
        return start(ResetPasswordActivity.class, nextStarted(login));
    }

    /** Opens the region picker, turns its third wheel to the given area of 广东省 广州市 and confirms. */
    private static void pickArea(RegisterActivity register, int area) {
        register.findViewById(R.id.rl_select_region).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = views(picker.getWindow().getDecorView());
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects the NumberPickers in view-tree order; the helper takes them as province, city
        // and area wheels.
        for (View v : views) if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        // Guards that the first wheel lists 广东省 first, so the area index refers to the intended
        // province.
        assertEquals("广东省", wheels.get(0).getDisplayedValues()[0]);
        wheels.get(2).setValue(area);
        textView(views, "确定").performClick();
    }

    private static void fill(RegisterActivity a, String account, String shop, String phone, String pwd, String confirm) {
        a.et_account.setText(account);
        a.et_store.setText(shop);
        a.et_phone.setText(phone);
        a.et_password.setText(pwd);
        a.et_password_confirm.setText(confirm);
        // The agreement is ticked so that only the filled values decide the outcome.
        a.cb_register.setChecked(true);
    }

    private static String text(RegisterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String last(List<String> texts) {
        // Throws IndexOutOfBoundsException when no toast has been shown.
        return texts.get(texts.size() - 1);
    }

    /**
     * Pre-order list of the tree, with the root first and each view before its children.
     */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    private static TextView textView(List<View> views, String text) {
        // contentEquals compares the CharSequence itself, so styled text matches too. If no
        // TextView shows the text, the test fails with an AssertionError.
        for (View v : views) if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        throw new AssertionError("no " + text);
    }
}
