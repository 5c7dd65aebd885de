/*
 * Robolectric tests of the order list reached from the personal centre's rel_order entry. Each
 * test signs in a fresh phone number through Account and places orders with order(), which goes
 * through the app's BasePresent.addOrder call and can mark an order paid on StandInServer. It then
 * opens OrderActivity and checks that only paid orders are listed and that search narrows the
 * list. Tapping a row opens OrderDetailsActivity, whose type text and image depend on the order
 * type. A spec order there opens the online score detail, while an edu order opens nothing and can
 * be closed.
 */
package com.gartatra.pad.ui.order;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.model.OrderVo;
import com.gartatra.pad.model.RsPayModel;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineDetailActivity;
import com.gartatra.pad.ui.order.adapter.OrderAdapter;
import com.gartatra.pad.ui.personal.Account;
import com.gartatra.pad.ui.personal.PersonalActivity;
import com.valredex.library.util.DataPaser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @After
    public void tearDown() {
        // Drains the main looper before the server stops, so callbacks still queued by the test
        // run against a live server.
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    /** Places an order of the signed-in user through the app's order call; test code then marks it paid when asked. */
    static String order(String type, String id, String name, boolean paid) throws Exception {
        // A one-slot array lets the anonymous callback hand the reply out, since a captured local
        // must be effectively final; waitFor then polls until it is set.
        final String[] reply = new String[1];
        BasePresent.getInstance().addOrder("coop1", id, name, type, new CustomActorCall<String>() {
            @Override
            public void resultFromNet(String s) {
                reply[0] = s;
            }
        });
        TestSupport.waitFor(() -> reply[0] != null);
        // The reply is JSON whose data field is the new order id. Only after that id exists can
        // the server be told to mark it paid, so an order placed with paid=false stays unpaid.
        String orderId = DataPaser.json2Bean(reply[0], RsPayModel.class).getData();
        if (paid) {
            StandInServer.setOrderPaid(orderId);
        }
        return orderId;
    }

    private static XRecyclerContentLayout content(OrderActivity orders) {
        return orders.orderListFragment.getView().findViewById(R.id.contentLayout);
    }

    /** Taps the row of the list on screen. */
    private static void tapRow(OrderActivity orders, int position) throws Exception {
        RecyclerView list = content(orders).getRecyclerView();
        // The view holder is null until the row has been laid out, so clicking must wait for it.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listsSearchesAndOpensTheUsersPaidOrders() throws Exception {
        PersonalActivity personal = Account.signedIn("13500135000").get();
        // The returned id is kept to match the sub-order id of the search result and the detail's
        // order number.
        String score = order("spec", "1002", "月亮代表我的心", true);
        order("edu", "502", "流行演唱技巧", true);
        // This unpaid score is why the list below settles at 2 items, not 3.
        order("spec", "1004", "成都", false);

        Account.click(personal.findViewById(R.id.rel_order));
        OrderActivity orders = Account.next(OrderActivity.class);
        OrderAdapter adapter = orders.orderListFragment.getAdapter();
        TestSupport.waitFor(() -> adapter.getItemCount() == 2);
        // Position 0 is expected to hold the course order, which was placed after the score.
        assertEquals("流行演唱技巧", adapter.getDataSource().get(0).getProName());

        ((EditText) orders.findViewById(R.id.et_name)).setText("月亮");
        Account.click(orders.findViewById(R.id.lin_search));
        TestSupport.waitFor(() -> adapter.getItemCount() == 1);
        OrderVo row = adapter.getDataSource().get(0);
        assertEquals(score, row.getSubOrderId());
        tapRow(orders, 0);

        OrderDetailsActivity details = Account.next(OrderDetailsActivity.class);
        assertEquals("月亮代表我的心", text(details, R.id.tv_name));
        assertEquals(details.getString(R.string.order_no) + "：" + score, text(details, R.id.tv_order_no));
        assertEquals("￥6.00", text(details, R.id.tv_price));
        assertEquals(details.getString(R.string.collect_type) + "：spec", text(details, R.id.tv_type));
        // A spec order's image is new_score_dtp; the edu test below expects new_score_bg instead.
        assertEquals(R.mipmap.new_score_dtp, shadowOf(details.findViewById(R.id.iv_img).getBackground()).getCreatedFromResId());
        details.findViewById(R.id.rel_content).performClick();
        DynamicMusicOnlineDetailActivity detail = Account.next(DynamicMusicOnlineDetailActivity.class);
        // The detail screen receives a DynamicOnlineModel in its "model" extra carrying the
        // ordered spec id, 1002.
        assertEquals("1002", ((DynamicOnlineModel) detail.getIntent().getSerializableExtra("model")).getSpecId());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aCourseOrderShowsItsDetailButOpensNothing() throws Exception {
        PersonalActivity personal = Account.signedIn("13500135001").get();
        order("edu", "503", "钢琴即兴伴奏", true);
        Account.click(personal.findViewById(R.id.rel_order));
        OrderActivity orders = Account.next(OrderActivity.class);
        OrderAdapter adapter = orders.orderListFragment.getAdapter();
        TestSupport.waitFor(() -> adapter.getItemCount() == 1);
        tapRow(orders, 0);
        OrderDetailsActivity details = Account.next(OrderDetailsActivity.class);
        assertEquals(details.getString(R.string.collect_type) + "：edu", text(details, R.id.tv_type));
        assertEquals(R.mipmap.new_score_bg, shadowOf(details.findViewById(R.id.iv_img).getBackground()).getCreatedFromResId());
        details.findViewById(R.id.rel_content).performClick();
        // Null here means the tap started no screen of this app.
        assertNull(Account.nextStarted());
        details.findViewById(R.id.iv_cancel).performClick();
        // iv_cancel finishes the details screen.
        assertTrue(details.isFinishing());
    }
}
