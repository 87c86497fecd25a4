/*
 * Each test except one logs in the account boss, registered on the test server, and starts one
 * profile page directly. It then types into the fields, clicks, and checks toasts, view text and
 * what the server recorded. The download tests point UpdataActivity's static saveDir at a JUnit
 * temporary folder, so downloaded files land there. One of them serves a cut-short download from a
 * local HTTP server. The type and text helpers set and read a TextView by id.
 */
package com.evtatix.qslb.ui.activity.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.server.ShopServer;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.fragment.profile.ProfileTest;
import com.flyco.dialog.widget.NormalDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;

/** The pages the profile tab opens: password, address, feedback, about, update. */
public class ProfilePagesTest extends ShopTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void logIn() throws Exception {
        register("boss", "13800000001", "123456");
        // The log-in screen returned by logIn finishes once the server accepts the password, so
        // the wait is on its finishing.
        waitFor(logIn("boss", "123456")::isFinishing);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AccountDetailsActivity passwordPage(String old, String pwd, String confirm) {
        AccountDetailsActivity page = start(AccountDetailsActivity.class, intent(AccountDetailsActivity.class));
        // The password section is expanded before the fields are typed into.
        page.findViewById(R.id.expandLayout).performClick();
        type(page, R.id.oldPasswordInput, old);
        type(page, R.id.newPasswordInput, pwd);
        type(page, R.id.confirmPasswordInput, confirm);
        return page;
    }

    @Test
    public void wrongCurrentPasswordIsRefusedRightOneLetsNewPasswordLogIn() throws Exception {
        logIn();
        AccountDetailsActivity page = passwordPage("654321", "newpass1", "newpass1");
        assertEquals("boss", text(page, R.id.firstNameInput));
        page.findViewById(R.id.submitButton).performClick();
        // The wrong current password is refused, and the server keeps the old one.
        waitFor(() -> "原始密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.checkPassword("boss", "123456"));

        type(page, R.id.oldPasswordInput, "123456");
        type(page, R.id.newPasswordInput, "newpass1");
        type(page, R.id.confirmPasswordInput, "newpass1");
        page.findViewById(R.id.submitButton).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.checkPassword("boss", "newpass1"));

        // A new log-in with the changed password then succeeds.
        waitFor(logIn("boss", "newpass1")::isFinishing);
    }

    @Test
    public void newPasswordChecksStopTheChange() throws Exception {
        logIn();
        AccountDetailsActivity page = passwordPage("123456", "", "");
        // With both new password fields empty, submit stays disabled.
        assertFalse(page.findViewById(R.id.submitButton).isEnabled());

        // Five characters is below the six-to-twenty length rule the toast states.
        type(page, R.id.newPasswordInput, "12345");
        type(page, R.id.confirmPasswordInput, "12345");
        page.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入6至20位的密码", ShadowToast.getTextOfLatestToast());

        type(page, R.id.newPasswordInput, "newpass1");
        type(page, R.id.confirmPasswordInput, "newpass2");
        page.findViewById(R.id.submitButton).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // A mismatch clears the new password field.
        assertEquals("", text(page, R.id.newPasswordInput));
    }

    @Test
    public void feedbackNeedsAnOpinionAndReachesServer() throws Exception {
        logIn();
        FeedBackActivity page = start(FeedBackActivity.class, intent(FeedBackActivity.class));
        // supportInfo is filled from the server, and the contact name is shown only after it is
        // set.
        waitFor(() -> page.supportInfo != null);
        assertEquals("姓名：王经理", text(page, R.id.nameText));
        assertEquals(View.VISIBLE, page.findViewById(R.id.hintLayout).getVisibility());
        page.findViewById(R.id.callLayout).performClick(); // CALL_PHONE not granted: asks for it
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // denied once: the next tap asks again
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        page.findViewById(R.id.callLayout).performClick();
        assertNotSame(asked, shadowOf(page).getLastRequestedPermission());

        // Tapping callText submits the opinion. Empty input is refused before anything reaches the
        // server.
        page.findViewById(R.id.callText).performClick();
        assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().isEmpty());

        type(page, R.id.opinionInput, "希望多上几种矿泉水");
        page.findViewById(R.id.callText).performClick();
        waitFor(() -> "意见反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server records the logged-in user's name and mobile together with the comment.
        ShopServer.Feedback sent = server.feedback().get(0);
        assertEquals("boss", sent.name);
        assertEquals("13800000001", sent.mobile);
        assertEquals("希望多上几种矿泉水", sent.comment);
    }

    @Test
    public void aboutShowsServersPageAndVersion() throws Exception {
        logIn();
        AboutActivity page = start(AboutActivity.class, intent(AboutActivity.class));
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The page text comes from the server and goes through loadDataWithBaseURL, so the wait is
        // on that call.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("轻松老板是面向便利店"));
        // The activity itself is registered as the JavaScript interface named qslb.
        assertEquals(page, shadowOf(web).getJavascriptInterface("qslb"));
        assertEquals("轻松老板: V1.0.0", text(page, R.id.versionText));
    }

    @Test
    public void addressPageShowsUsersAddress() throws Exception {
        logIn();
        AddressActivity page = start(AddressActivity.class, intent(AddressActivity.class));
        // addressData is set once the server's address arrives.
        waitFor(() -> page.addressData != null);
        assertEquals("boss", text(page, R.id.receiverNameText));
        assertEquals("13800000001", text(page, R.id.mobileText));
        // The address line is the region followed by a space and the shop name.
        assertEquals("广东省广州市天河区 boss的店", text(page, R.id.addressText));
    }

    /** Waits for an update dialog (NormalDialog) shown after the given count of dialogs and clicks a button. */
    private static void answerUpdateDialog(int shownBefore, String button) throws Exception {
        // The array lets the wait lambda keep the dialog it found.
        final Dialog[] dialog = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Only dialogs shown after shownBefore are looked at, so an earlier update dialog
            // cannot be picked again. If several match, the last one that is showing wins.
            for (int i = shownBefore; i < shown.size(); i++) {
                if (shown.get(i) instanceof NormalDialog && shown.get(i).isShowing()) dialog[0] = shown.get(i);
            }
            return dialog[0] != null;
        });
        ProfileTest.clickInDialog(dialog[0], button);
    }

    @Test
    public void updateCheckDownloadsNewerReleaseAndHandsItToInstaller() throws Exception {
        logIn();
        NewMainTabActivity main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        // The main screen checks for updates when it starts, so that first dialog is dismissed
        // before the tab is used.
        answerUpdateDialog(0, "下次再说"); // the check at start
        ((ViewPager) main.findViewById(R.id.vpager)).setCurrentItem(3);
        // The dialogs shown so far are counted, so the wait below sees only the dialog from this
        // tap.
        int shown = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.update_layout).performClick();
        answerUpdateDialog(shown, "立即更新");
        Intent next = nextStarted(main);
        assertEquals(UpdataActivity.class.getName(), next.getComponent().getClassName());

        // saveDir is set before the screen starts, because the download begins without any click.
        UpdataActivity.saveDir = folder.getRoot().getPath() + "/";
        // Storage permissions are granted before the start, so the page has no permission to ask
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        UpdataActivity update = start(UpdataActivity.class, next);
        waitFor(() -> "下载完成".equals(text(update, R.id.statusText)));
        File apk = new File(folder.getRoot(), "qslb-" + ShopServer.RELEASE + ShopServer.RELEASE + ".apk");
        // The download is a real zip whose assets/release.txt holds "qslb", the release and a
        // newline.
        try (ZipFile zip = new ZipFile(apk)) {
            assertArrayEquals(("qslb " + ShopServer.RELEASE + "\n").getBytes(StandardCharsets.UTF_8),
                    zip.getInputStream(zip.getEntry("assets/release.txt")).readAllBytes());
        }
        // The progress bar's maximum equals the file size in bytes, and the percentage ends at
        // 100%.
        assertEquals(Files.size(apk.toPath()), ((ProgressBar) update.findViewById(R.id.progressBar)).getMax());
        assertEquals("100%", text(update, R.id.percentText));

        update.findViewById(R.id.actionButton).performClick();
        // The install request is a VIEW intent with the APK MIME type, pointing at the downloaded
        // path.
        Intent install = nextStarted(update);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void interruptedDownloadIsNotOfferedAndNextTryDownloadsAgain() throws Exception {
        // a download whose connection drops after 100 of its 1000 bytes
        HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cut.createContext("/", ex -> {
            // The header promises 1000 bytes, but only 100 are written before closing, so the
            // client gets a short body.
            ex.sendResponseHeaders(200, 1000);
            ex.getResponseBody().write(new byte[100]);
            ex.close();
        });
        cut.start();
        UpdataActivity.saveDir = folder.getRoot().getPath() + "/";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        String apk = "/downloads/qslb-" + ShopServer.RELEASE + ".apk";
        UpdataActivity update = start(UpdataActivity.class, intent(UpdataActivity.class)
                .putExtra("apkurl", "http://127.0.0.1:" + cut.getAddress().getPort() + apk)
                .putExtra("appVersion", ShopServer.RELEASE));
        // The short download is reported by a toast.
        waitFor(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        cut.stop(0);
        // No action button is offered for the partial file.
        assertEquals(View.GONE, update.findViewById(R.id.actionButton).getVisibility());

        // The second screen asks the test server for the same path and completes, so the earlier
        // partial file does not block a new download.
        UpdataActivity again = start(UpdataActivity.class, intent(UpdataActivity.class)
                .putExtra("apkurl", "http://127.0.0.1:" + server.getPort() + apk).putExtra("appVersion", ShopServer.RELEASE));
        waitFor(() -> "下载完成".equals(text(again, R.id.statusText)));
    }

    @Test
    public void updateScreenWithoutDownloadAddressCloses() {
        // With no apkurl extra, the screen finishes at once.
        UpdataActivity update = start(UpdataActivity.class, intent(UpdataActivity.class));
        assertTrue(update.isFinishing());
    }

    @Test
    public void updateCheckSaysCurrentWhenNoNewerRelease() throws Exception {
        logIn();
        // Setting the installed versionName to the server's release means the check finds nothing
        // newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).versionName = ShopServer.RELEASE;
        NewMainTabActivity main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        ((ViewPager) main.findViewById(R.id.vpager)).setCurrentItem(3);
        main.findViewById(R.id.update_layout).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // A toast takes the update dialog's place; the latest dialog, if any, is not a
        // NormalDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof NormalDialog);
    }
}
