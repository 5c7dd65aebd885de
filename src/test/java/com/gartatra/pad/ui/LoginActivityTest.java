package com.gartatra.pad.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.home.HomeActivity;
import com.gartatra.pad.ui.personal.Account;
import com.gartatra.pad.ui.personal.PersonalActivity;
import com.gartatra.pad.ui.set.WebDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static SharedPref pref() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Prepares an activated device, and with it the server, before the screen is built, so every
     * test using this helper starts from the same state.
     */
    private static LoginActivity login(int index) {
        TestSupport.activatedDevice();
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("index", index)).setup().get();
    }

    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    @Test
    public void logsInByPhoneFromMyScreen() throws Exception {
        PersonalActivity personal = Account.openFromMainScreen();
        // Tapping lin_no_user with nobody signed in leads to the login screen, with its login form
        // shown.
        Account.click(personal.findViewById(R.id.lin_no_user));
        final LoginActivity login = Account.next(LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_layout).getVisibility());

        Account.signIn(login, "13800138000");

        // After sign-in, the code button shows a countdown ending in the R.string.s suffix and
        // stays locked.
        assertTrue(text(login, R.id.ctv_verify).endsWith(login.getString(R.string.s)));
        assertFalse(login.findViewById(R.id.ctv_verify).isClickable());
        assertEquals("10001", pref().getString("userId", null));
        assertEquals("13800138000", pref().getString("username", null));
        // The expected name carries the last four digits of 13800138000.
        assertEquals("用户8000", pref().getString("name", null));
        assertEquals("13800138000", pref().getString("mobile", null));
        assertEquals("0", pref().getString("isExp", null));
    }

    @Test
    public void logsInByMail() throws Exception {
        final LoginActivity login = login(1);
        // regis_mail turns the single input field over to mail addresses, as its hint shows.
        login.findViewById(R.id.regis_mail).performClick();
        assertEquals(login.getString(R.string.login_input_mail), ((EditText) login.findViewById(R.id.regis_putphone)).getHint().toString());
        ((EditText) login.findViewById(R.id.regis_putphone)).setText("li@example.com");
        login.findViewById(R.id.ctv_verify).performClick();
        // The button losing its clickability marks the code request as answered and the countdown
        // as started. Only then does the server hold a code for signInCode to return.
        TestSupport.waitFor(() -> !login.findViewById(R.id.ctv_verify).isClickable());
        ((EditText) login.findViewById(R.id.et_verification_code)).setText(StandInServer.signInCode("li@example.com"));
        login.findViewById(R.id.regis_next).performClick();
        // The screen finishing is the sign that the login was accepted.
        TestSupport.waitFor(login::isFinishing);
        assertEquals("li@example.com", pref().getString("username", null));
        // Here the stored name is the part of the address before the at sign, li.
        assertEquals("li", pref().getString("name", null));
    }

    @Test
    public void aWrongOrMissingCodeDoesNotLogIn() throws Exception {
        final LoginActivity login = login(1);
        ((EditText) login.findViewById(R.id.regis_putphone)).setText("13800138001");
        login.findViewById(R.id.regis_next).performClick();
        // Tapping Next with no code typed is refused locally with the no_verification toast.
        assertEquals(login.getString(R.string.no_verification), ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.ctv_verify).performClick();
        TestSupport.waitFor(() -> !login.findViewById(R.id.ctv_verify).isClickable()); // code sent, countdown runs
        ((EditText) login.findViewById(R.id.et_verification_code)).setText("000000".equals(
                StandInServer.signInCode("13800138001")) ? "111111" : "000000");
        // The field holds a code that surely differs from the one issued: 000000, or 111111 when
        // 000000 happens to be the real code.
        login.findViewById(R.id.regis_next).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(pref().getString("userId", null));

        // idleFor moves the looper clock a minute ahead without real waiting, which is long enough
        // for the countdown to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown ends
        assertEquals(login.getString(R.string.recapture), text(login, R.id.ctv_verify));
        assertTrue(login.findViewById(R.id.ctv_verify).isClickable());
    }

    @Test
    public void guestModeIsRememberedAndStopsThePushToLogin() throws Exception {
        TestSupport.activatedDevice();
        // On an activated device with no user, the home screen pushes the login screen, which
        // opens on its choice layout rather than the form.
        Robolectric.buildActivity(HomeActivity.class).setup();
        LoginActivity login = Account.next(LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.no_login_layout).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_layout).getVisibility());
        ((CheckBox) login.findViewById(R.id.cb_xuan)).setChecked(true);
        login.findViewById(R.id.tv_youke).performClick();
        assertTrue(login.isFinishing());
        // The guest choice is stored under login_Type_Youke, which the second home screen below
        // reads.
        assertTrue(pref().getBoolean("login_Type_Youke", false));

        Robolectric.buildActivity(HomeActivity.class).setup();
        // Gives the new home screen real time for its start-up work. nextStarted then stays null,
        // so no login screen is pushed this time.
        TestSupport.runFor(300);
        assertNull(Account.nextStarted());
    }

    @Test
    public void loginChoiceAndAgreementLinks() throws Exception {
        LoginActivity login = login(0);
        // Index 0 opens on the choice layout, and tv_login reveals the form.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_layout).getVisibility());

        login.findViewById(R.id.tv_xieyi).performClick();
        // Each link opens its own WebDetailActivity. The title and the URL its web view last
        // loaded tell the two pages apart.
        WebDetailActivity agreement = Account.next(WebDetailActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://api.example:8000/html/userAgreement.html",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

        login.findViewById(R.id.tv_zhence).performClick();
        WebDetailActivity privacy = Account.next(WebDetailActivity.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://api.example:8000/html/privacyPolicy.html",
                shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
