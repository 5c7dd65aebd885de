/*
 * Tests renewing a membership from the personal centre's lin_xf entry. order() opens
 * RechargeDialog, waits for its three plans, taps one and confirms, which closes it and shows a
 * PayDialog with the plan title, price and a QR code. That dialog keeps polling while unpaid. Once
 * StandInServer marks its order paid, the dialog closes, isExp is set to "0", and the expiry line
 * shows the newly stored expitTime. Cancelling asks for confirmation first.
 */
package com.gartatra.pad.ui.pay;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.dialog.CommonSetHintDialog;
import com.gartatra.pad.ui.personal.Account;
import com.gartatra.pad.ui.personal.PersonalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    /** From a signed-in personal centre: 续费, a plan chosen and confirmed; returns the payment dialog. */
    private static PayDialog order(PersonalActivity personal, int plan) throws Exception {
        Account.click(personal.findViewById(R.id.lin_xf));
        RechargeDialog recharge = Account.shown(RechargeDialog.class);
        RecyclerView plans = recharge.findViewById(R.id.recyclerView);
        // Plans load from the server, so this waits until all three rows exist.
        TestSupport.waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        // The list is measured and laid out by hand at 1000×1000 so its rows get view holders that
        // can be clicked.
        plans.measure(1000, 1000);
        plans.layout(0, 0, 1000, 1000);
        // Per the tests, plan 0 costs ¥30 and plan 1 is the ¥80 季卡.
        plans.findViewHolderForAdapterPosition(plan).itemView.performClick();
        recharge.findViewById(R.id.sure).performClick();
        TestSupport.waitFor(() -> Account.shown(PayDialog.class) != null);
        assertFalse(recharge.isShowing());
        return Account.shown(PayDialog.class);
    }

    @Test
    public void renewsTheMembershipWithAQrCodeThatStaysUnpaidUntilPaid() throws Exception {
        PersonalActivity personal = Account.signedIn("13700137000").get();
        // The expiry text is taken before paying, so the wait below can tell when it has been
        // refreshed.
        String before = ((TextView) personal.findViewById(R.id.tv_xf_time)).getText().toString();

        PayDialog pay = order(personal, 1);
        assertEquals("季卡" + personal.getString(R.string.xfcz), ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("¥80", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) pay.findViewById(R.id.iv_photo)).getDrawable()).getBitmap());

        TestSupport.runFor(9000); // the first polls answer unpaid
        // Nine seconds of polling while unpaid leave the dialog open.
        assertTrue(pay.isShowing());

        SharedPref.getInstance(personal).putString("isExp", "1"); // as on an expired device
        // rsPayVo holds the order the dialog shows; setOrderPaid must report it found that order
        // id.
        assertTrue(StandInServer.setOrderPaid(pay.rsPayVo.getSoId()));
        TestSupport.waitFor(() -> !pay.isShowing());
        // The value is read through the application context, the same store the app writes to, and
        // is expected to be reset from "1" to "0".
        assertEquals("0", SharedPref.getInstance(RuntimeEnvironment.getApplication()).getString("isExp", null));
        TextView expiry = personal.findViewById(R.id.tv_xf_time);
        TestSupport.waitFor(() -> !before.equals(expiry.getText().toString()));
        // The refreshed line is the stored expitTime followed by "到期".
        assertEquals(SharedPref.getInstance(personal).getString("expitTime", null) + "到期", expiry.getText().toString());
    }

    @Test
    public void cancellingThePaymentAsksFirst() throws Exception {
        PersonalActivity personal = Account.signedIn("13700137001").get();
        PayDialog pay = order(personal, 0);
        assertEquals("¥30", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());

        // Both iv_cancel and tv_clear_zf bring up the qd_clear_pay question. Its cancel keeps the
        // payment open, and its sure closes it.
        pay.findViewById(R.id.iv_cancel).performClick();
        CommonSetHintDialog ask = Account.shown(CommonSetHintDialog.class);
        assertEquals(personal.getString(R.string.qd_clear_pay), ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.cancel).performClick();
        assertTrue(pay.isShowing());

        pay.findViewById(R.id.tv_clear_zf).performClick();
        Account.shown(CommonSetHintDialog.class).findViewById(R.id.sure).performClick();
        assertFalse(pay.isShowing());
    }
}
