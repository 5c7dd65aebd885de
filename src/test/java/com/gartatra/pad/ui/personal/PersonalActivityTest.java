/*
 * Tests the personal centre. Logged out, it shows lin_no_user and hides the user block and the
 * renewal entry. After signing in and a pause/resume, it shows the name, derived from the phone,
 * and the expiry. Nickname and signature are edited through a select dialog and then an input
 * dialog, and a blank nickname is refused. With isExp set to "1", the order, collection and study
 * entries show an expiry dialog that can lead to RechargeDialog. Logged out, the entries ask the
 * user to log in instead.
 */
package com.gartatra.pad.ui.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.pay.RechargeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    private static SharedPref pref() {
        // The application's SharedPref is the store the screen reads isExp and expitTime from, so
        // writes here change what it does.
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String text(PersonalActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a row of the SelectDialog on screen, enters the text in the input dialog it opens and confirms. */
    private static Dialog edit(PersonalActivity personal, int row, String value) {
        // rel_rel_update opens the select dialog; its row 0 edits the nickname and row 1 the
        // signature.
        Account.click(personal.findViewById(R.id.rel_rel_update));
        Dialog select = ShadowDialog.getLatestDialog();
        ListView rows = select.findViewById(R.id.listviewId);
        // The row view is built straight from the adapter and clicked, so it relies on the
        // listener set inside getView rather than on the ListView's item click.
        rows.getAdapter().getView(row, null, rows).performClick();
        // The newest dialog is the input dialog opened by the row.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit)).setText(value);
        input.findViewById(R.id.sure).performClick();
        return input;
    }

    @Test
    public void showsTheUserAndSavesNicknameAndSignature() throws Exception {
        TestSupport.activatedDevice();
        ActivityController<PersonalActivity> c = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity personal = c.get();
        assertEquals(View.VISIBLE, personal.findViewById(R.id.lin_no_user).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.lin_user).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.lin_xf).getVisibility());

        Account.signInFrom(personal, "13900139000");
        // The pause/resume cycle makes the screen reload the signed-in user, which the checks
        // below depend on.
        c.pause().resume();
        assertEquals(View.VISIBLE, personal.findViewById(R.id.lin_user).getVisibility());
        assertEquals(View.VISIBLE, personal.findViewById(R.id.lin_xf).getVisibility());
        // The default name is "用户" plus the phone's last four digits: 13900139000 gives 用户9000.
        assertEquals("用户9000", text(personal, R.id.tv_name));
        assertEquals(pref().getString("expitTime", null) + "到期", text(personal, R.id.tv_xf_time));

        edit(personal, 0, "小李");
        TestSupport.waitFor(() -> "小李".equals(text(personal, R.id.tv_name)));
        edit(personal, 1, "天天练琴");
        // The save happens asynchronously, so the test waits for the suffix before checking the
        // full set_gxqm label.
        TestSupport.waitFor(() -> text(personal, R.id.tv_jieshao).endsWith("：天天练琴"));
        assertEquals(personal.getString(R.string.set_gxqm) + "：天天练琴", text(personal, R.id.tv_jieshao));

    }

    @Test
    public void aBlankNicknameIsRefusedAndTheDialogStays() throws Exception {
        PersonalActivity personal = Account.signedIn("13900139001").get();
        // Two spaces count as blank, so the input dialog stays open, a p_input_xx toast appears,
        // and the name remains 用户9001.
        Dialog input = edit(personal, 0, "  ");
        assertTrue(input.isShowing());
        assertEquals(personal.getString(R.string.p_input_xx), ShadowToast.getTextOfLatestToast());
        assertEquals("用户9001", text(personal, R.id.tv_name));
    }

    @Test
    public void anExpiredDeviceShowsTheExpiryDialogInsteadOfOrdersCollectionsAndStudy() throws Exception {
        PersonalActivity personal = Account.signedIn("13900139002").get();
        // "1" marks the device as expired.
        pref().putString("isExp", "1");
        // Each of the four entries shows the same expiry message, starts no screen, and is
        // dismissed with the negative button.
        for (int id : new int[]{R.id.rel_order, R.id.rel_order_sb, R.id.rel_sc, R.id.rel_jx}) {
            Account.click(personal.findViewById(id));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("您的设备已过期，请及时充值后使用", shadowOf(dialog).getMessage().toString());
            assertNull(Account.nextStarted());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        // The positive button of the expiry dialog leads to RechargeDialog.
        Account.click(personal.findViewById(R.id.rel_sc));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
    }

    @Test
    public void loggedOutTheEntriesAskForLogin() throws Exception {
        TestSupport.activatedDevice();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Logged out, rel_order only toasts login_caozuo and starts nothing.
        Account.click(personal.findViewById(R.id.rel_order));
        assertEquals(personal.getString(R.string.login_caozuo), ShadowToast.getTextOfLatestToast());
        assertNull(Account.nextStarted());

        // Even with the device marked expired, a logged-out rel_sc is expected to prompt for
        // login, starting LoginActivity with index 1, rather than showing the expiry dialog.
        pref().putString("isExp", "1");
        Account.click(personal.findViewById(R.id.rel_sc));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = Account.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("index", 0));
    }
}
