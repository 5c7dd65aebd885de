/*
 * Fetches one page of the user's orders from the server and hands it to the bound
 * OrderListFragment. The user id comes from shared preferences, and the request carries the page,
 * the search text and the type index. A zero response code sends the parsed rows and total to
 * showData, while any other code shows the server message in a toast. A network error calls
 * showError(1) on the view if it is still attached.
 */
package com.gartatra.pad.ui.order.present;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.model.OrderVo;
import com.gartatra.pad.model.RsOrderVo;
import com.gartatra.pad.ui.order.fragment.OrderListFragment;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class POrderFragmentBase extends XPresent<OrderListFragment> {

     public void orderList(final int offset, final String name, int index) {
        String userId = SharedPref.getInstance(getV().getActivity()).getString("userId", null);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The page number is sent as offset and is also passed back to showData as the page. So
        // the value sent, e.g. 2, is the same value showData uses to choose between appending and
        // replacing.
        map.put("offset", offset + "");
        map.put("proName", name + "");
        map.put("collType", index + "");
        // Fixed page size of 200 rows per request.
        map.put("limit", "200");
        map.put("businessType", "scancode");
        HttpUtil.post(getV().getActivity(), "http://pad-server.example:8000/opera/order/queryOrderListByUser", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsOrderVo vo = DataPaser.json2Bean(response, RsOrderVo.class);
                        // A non-zero code shows the server's message and leaves the list
                        // untouched.
                        if (vo.getCode() != 0) {
                            ToastUtil.show(getV().getActivity(), vo.getMsg(), 1);
                        } else {
                         List<OrderVo> rows=vo.getRows();
                            getV().showData(offset,rows,vo.getTotal());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A screen closed before the failure arrived has nothing to show it on.
                if (hasV()) {
                    getV().showError(1);
                }
            }
        });
    }


}
