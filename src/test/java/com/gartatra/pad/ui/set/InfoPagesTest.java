/*
 * Checks the information pages reached from settings and from login. The introduction shows its
 * text. About-this-device shows the ID, the system and app versions and a free-space line. The
 * agreement and privacy links open pages whose WebView loads WebDetailActivity's URL constants.
 * The open helper, also used by FootSetActivityTest, clicks a view, takes the intent that the
 * click started and builds that activity from it.
 */
package com.gartatra.pad.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.StartApp;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.SetActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class InfoPagesTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    /** Clicks the view and brings up the activity it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int id) {
        // Drains the main looper first so work queued by the previous screen has run before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(id).performClick();
        // If the click started nothing, next is null and the following line throws, failing the
        // caller.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class is resolved from the intent's component name and the same intent is passed
            // in, so its extras reach the new activity; the cast is unchecked because
            // Class.forName returns Class<?>.
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown as an AssertionError so a bad component name fails the test without callers
            // declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    private static String content(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void settingsOpenIntroductionAndAboutThisDevice() {
        TestSupport.activatedDevice();
        Activity set = SetActivityTest.openFromPersonal();
        Activity synopsis = open(set, R.id.rel_synopsis);
        assertEquals(SynopsisActivity.class, synopsis.getClass());
        assertTrue(content(synopsis).startsWith("动态谱 V1.0"));

        Activity about = open(set, R.id.rel_about_this);
        assertEquals(AboutThisActivity.class, about.getClass());
        String text = content(about);
        assertTrue(text, text.contains("设备ID：" + StartApp.DEVICE_ID));
        assertTrue(text, text.contains("系统版本：Android 15"));
        assertTrue(text, text.contains("应用版本：V1.0"));
        // (?s) lets .* span newlines; the text must end with two sizes of one decimal digit each,
        // such as 12.3G / 64.0G.
        assertTrue(text, text.matches("(?s).*可用空间：\\d+\\.\\dG / \\d+\\.\\dG"));
    }

    @Test
    public void loginOpensAgreementAndPrivacyPages() {
        TestSupport.device();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity agreement = open(login, R.id.tv_xieyi);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        // Compares the URL the shadow WebView last loaded with the constant, not the page content.
        assertEquals(WebDetailActivity.URL_USER_AGREEMENT,
                shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        Activity privacy = open(login, R.id.tv_zhence);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(WebDetailActivity.URL_PRIVACY_POLICY,
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
