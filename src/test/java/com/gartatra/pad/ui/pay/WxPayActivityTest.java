/*
 * Tests paying for a single score. buy() activates the device and signs in on a LoginActivity
 * started with index 1. It then opens the online detail of a score built from the spec id, waits
 * for its price, and taps buy, which must start WxPayActivity. The payment screen shows name,
 * price and a QR code, stays open while polls answer unpaid, and finishes once StandInServer marks
 * the order paid. Cancelling needs a confirmation.
 */
package com.gartatra.pad.ui.pay;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.model.RsPayModel;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.dialog.CommonSetHintDialog;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineDetailActivity;
import com.gartatra.pad.ui.personal.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WxPayActivityTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    /** Signed in, the online detail of a paid score, its buy button: the payment screen of the order placed. */
    static WxPayActivity buy(String phone, String specId) throws Exception {
        TestSupport.activatedDevice();
        Account.signIn(Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("index", 1)).setup().get(), phone);
        DynamicOnlineModel score = new DynamicOnlineModel();
        score.setSpecId(specId);
        // The model carries the spec id as both its spec id and its collection type id.
        score.setCollTypeId(specId);
        DynamicMusicOnlineDetailActivity detail = Robolectric.buildActivity(DynamicMusicOnlineDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicMusicOnlineDetailActivity.class).putExtra("model", score))
                .setup().get();
        TextView download = detail.findViewById(R.id.tv_download);
        // The price on the download label is the sign that the score's data has loaded; 1002 is
        // expected at ￥6.00.
        TestSupport.waitFor(() -> download.getText().toString().endsWith("￥6.00"));
        Account.click(detail.findViewById(R.id.lin_download));
        return Account.next(WxPayActivity.class);
    }

    @Test
    public void paysForAScoreWithItsQrCode() throws Exception {
        WxPayActivity pay = buy("13600136000", "1002");
        assertEquals(pay.getString(R.string.pay_dtp) + "：    月亮代表我的心", ((TextView) pay.findViewById(R.id.tv_name)).getText().toString());
        // The price here is shown without a currency sign.
        assertEquals("6.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) pay.findViewById(R.id.iv_photo)).getDrawable()).getBitmap());

        TestSupport.runFor(9000); // the first polls answer unpaid
        // The screen stays open after nine seconds of unpaid answers.
        assertFalse(pay.isFinishing());

        // The "payVo" extra carries the order; its soId is the id the server has to mark paid.
        RsPayModel order = (RsPayModel) pay.getIntent().getSerializableExtra("payVo");
        assertTrue(StandInServer.setOrderPaid(order.getSoId()));
        // The screen finishes on its own once a poll sees the order paid.
        TestSupport.waitFor(pay::isFinishing);
    }

    @Test
    public void cancellingThePaymentAsksFirst() throws Exception {
        WxPayActivity pay = buy("13600136001", "1002");
        pay.findViewById(R.id.iv_cancel).performClick();
        CommonSetHintDialog ask = Account.shown(CommonSetHintDialog.class);
        // Declining the question leaves the payment screen open; only sure on the question asked
        // from tv_clear_zf finishes it.
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(pay.isFinishing());
        pay.findViewById(R.id.tv_clear_zf).performClick();
        Account.shown(CommonSetHintDialog.class).findViewById(R.id.sure).performClick();
        assertTrue(pay.isFinishing());
    }
}
