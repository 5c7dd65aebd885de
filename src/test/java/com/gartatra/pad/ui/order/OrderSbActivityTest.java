/*
 * Tests OrderSbActivity, the second order entry (rel_order_sb) of the personal centre, reusing
 * OrderActivityTest.order to place orders. With paid orders it shows them in a two-column grid
 * with order number and price, and hides the empty text. With only an unpaid order it shows the
 * empty text and never sets an adapter.
 */
package com.gartatra.pad.ui.order;

import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.personal.Account;
import com.gartatra.pad.ui.personal.PersonalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderSbActivityTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    @Test
    public void showsTheUsersOrdersInTwoColumns() throws Exception {
        PersonalActivity personal = Account.signedIn("13400134000").get();
        String score = OrderActivityTest.order("spec", "1006", "后来", true);
        OrderActivityTest.order("edu", "502", "流行演唱技巧", true);

        Account.click(personal.findViewById(R.id.rel_order_sb));
        OrderSbActivity orders = Account.next(OrderSbActivity.class);
        RecyclerView grid = orders.findViewById(R.id.recycler_view);
        // The grid gets an adapter only once orders arrive, which is why the empty-case test can
        // check that the adapter stays null.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        // Two rows are expected, one for each paid order.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, orders.findViewById(R.id.tv_no_content).getVisibility());
        // Row 1 must be laid out before its views can be read; it is expected to be the score
        // ordered first.
        TestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        // Unlike the details screen, the order_no label here is joined to the number without a
        // "：".
        assertEquals(orders.getString(R.string.order_no) + score, ((TextView) second.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("¥5.00", ((TextView) second.findViewById(R.id.tv_qian)).getText().toString());
    }

    @Test
    public void noOrdersShowsTheEmptyText() throws Exception {
        PersonalActivity personal = Account.signedIn("13400134001").get();
        // The one order is left unpaid, so this user has nothing to list.
        OrderActivityTest.order("spec", "1006", "后来", false);
        Account.click(personal.findViewById(R.id.rel_order_sb));
        OrderSbActivity orders = Account.next(OrderSbActivity.class);
        TextView empty = orders.findViewById(R.id.tv_no_content);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(null, ((RecyclerView) orders.findViewById(R.id.recycler_view)).getAdapter());
    }
}
