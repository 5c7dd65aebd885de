package com.gartatra.pad.ui.pay;

import android.app.Dialog;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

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

    /** The newest dialog of the class that is on screen, or null. */
    static <T extends Dialog> T shown(Class<T> cls) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (cls.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return cls.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** From a signed-in personal centre: 续费, a plan chosen and confirmed; returns the payment dialog. */
    private static PayDialog order(PersonalActivity personal, int plan) throws Exception {
        Account.click(personal.findViewById(R.id.lin_xf));
        RechargeDialog recharge = shown(RechargeDialog.class);
        RecyclerView plans = recharge.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        plans.measure(1000, 1000);
        plans.layout(0, 0, 1000, 1000);
        plans.findViewHolderForAdapterPosition(plan).itemView.performClick();
        recharge.findViewById(R.id.sure).performClick();
        TestSupport.waitFor(() -> shown(PayDialog.class) != null);
        assertFalse(recharge.isShowing());
        return shown(PayDialog.class);
    }

    @Test
    public void renewsTheMembershipWithAQrCodeThatStaysUnpaidUntilPaid() throws Exception {
        TestSupport.activatedDevice();
        ActivityController<PersonalActivity> c = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity personal = c.get();
        Account.signInFrom(personal, "13700137000");
        c.pause().resume();
        String before = ((TextView) personal.findViewById(R.id.tv_xf_time)).getText().toString();

        PayDialog pay = order(personal, 1);
        assertEquals("季卡" + personal.getString(R.string.xfcz), ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("¥80", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) pay.findViewById(R.id.iv_photo)).getDrawable()).getBitmap());

        TestSupport.runFor(9000); // the first polls answer unpaid
        assertTrue(pay.isShowing());

        SharedPref.getInstance(personal).putString("isExp", "1"); // as on an expired device
        assertTrue(StandInServer.setOrderPaid(pay.rsPayVo.getSoId()));
        TestSupport.waitFor(() -> !pay.isShowing());
        assertEquals("0", SharedPref.getInstance(RuntimeEnvironment.getApplication()).getString("isExp", null));
        TextView expiry = personal.findViewById(R.id.tv_xf_time);
        TestSupport.waitFor(() -> !before.equals(expiry.getText().toString()));
        assertEquals(SharedPref.getInstance(personal).getString("expitTime", null) + "到期", expiry.getText().toString());
    }

    @Test
    public void cancellingThePaymentAsksFirst() throws Exception {
        TestSupport.activatedDevice();
        ActivityController<PersonalActivity> c = Robolectric.buildActivity(PersonalActivity.class).setup();
        Account.signInFrom(c.get(), "13700137001");
        c.pause().resume();
        PayDialog pay = order(c.get(), 0);
        assertEquals("¥30", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());

        pay.findViewById(R.id.iv_cancel).performClick();
        CommonSetHintDialog ask = shown(CommonSetHintDialog.class);
        assertEquals(c.get().getString(R.string.qd_clear_pay), ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.cancel).performClick();
        assertTrue(pay.isShowing());

        pay.findViewById(R.id.tv_clear_zf).performClick();
        shown(CommonSetHintDialog.class).findViewById(R.id.sure).performClick();
        assertFalse(pay.isShowing());
    }
}
