package com.gartatra.pad.ui.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.musicscore.DynamicTabMusicscoreActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by the account, order and collection tests: reaching the personal centre and signing in. */
public final class Account {
    private Account() {
    }

    /** On an activated device: the main screen, then its "我的". */
    public static PersonalActivity openFromMainScreen() throws Exception {
        TestSupport.activatedDevice();
        Activity main = Robolectric.buildActivity(DynamicTabMusicscoreActivity.class).setup().get();
        click(main.findViewById(R.id.lin_my));
        return next(PersonalActivity.class);
    }

    /** Taps a view and runs the main looper (ButterKnife's click listeners take one tap until the looper runs). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of the app that was started, or null; system screens (permissions, settings) are skipped. */
    public static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())));
        return intent;
    }

    /** Waits for the next screen the app starts, which must be of the given class, and starts it. */
    public static <T extends Activity> T next(Class<T> cls) throws Exception {
        final Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Signs in by phone on the login screen with the code the server made; returns when the device use is stored. */
    public static void signIn(LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.regis_putphone)).setText(phone);
        login.findViewById(R.id.ctv_verify).performClick();
        TestSupport.waitFor(() -> !login.findViewById(R.id.ctv_verify).isClickable()); // code sent, countdown runs
        ((EditText) login.findViewById(R.id.et_verification_code)).setText(StandInServer.signInCode(phone));
        SharedPref pref = SharedPref.getInstance(login);
        pref.remove("expitTime");
        login.findViewById(R.id.regis_next).performClick();
        TestSupport.waitFor(() -> login.isFinishing() && pref.getString("expitTime", null) != null);
    }

    /** On an activated device: the personal centre of a user signed in from its login entry. */
    public static ActivityController<PersonalActivity> signedIn(String phone) throws Exception {
        TestSupport.activatedDevice();
        ActivityController<PersonalActivity> c = Robolectric.buildActivity(PersonalActivity.class).setup();
        signInFrom(c.get(), phone);
        return c.pause().resume();
    }

    /** The newest dialog of the class on screen, or null. */
    public static <T extends Dialog> T shown(Class<T> cls) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (cls.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return cls.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** From the personal centre: its login entry, then signing in there. */
    public static void signInFrom(PersonalActivity personal, String phone) throws Exception {
        click(personal.findViewById(R.id.lin_no_user));
        signIn(next(LoginActivity.class), phone);
    }
}
