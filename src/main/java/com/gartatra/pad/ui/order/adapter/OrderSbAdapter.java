/*
 * Shows a list of OrderVo records as rows of the adapter_my_order layout in a RecyclerView. The
 * list comes from the constructor or setDataList, and the adapter keeps the caller's list object
 * rather than a copy. onCreateViewHolder inflates a row, and its holder looks up the five text
 * views once. onBindViewHolder then fills those views from the order at that position.
 */
package com.gartatra.pad.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.model.OrderVo;

import java.util.ArrayList;
import java.util.List;

public class OrderSbAdapter extends RecyclerView.Adapter<OrderSbAdapter.RecyclerViewHolder> {

    private List<OrderVo> dataList = new ArrayList<OrderVo>();

    private final Context context;

    public OrderSbAdapter(Context context,List<OrderVo> dataList) {
        this.context = context;
        // Kept as given, so later changes to the caller's list show up here. It must not be null,
        // since getItemCount calls size() on it.
        this.dataList=dataList;
    }

    public void setDataList(List<OrderVo> dataList) {
        this.dataList = dataList;
       // Redraws every row, because the adapter cannot tell which items differ between the old
       // list and the new one.
       notifyDataSetChanged();
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_order, parent, false);
        return new RecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // If a getter or a view lookup throws, the remaining labels of this row are skipped and
        // the exception is only logged. The recycled row then keeps whatever text it showed
        // before.
        try {
           final OrderVo vo=dataList.get(position);
            holder.tv_order_no.setText(context.getResources().getString(R.string.order_no)+vo.getSubOrderId());
            // Joins three parts into one line: the member type, the car string resource and the
            // product type.
            holder.tv_care.setText(vo.getMemberType()+context.getResources().getString(R.string.car)+vo.getProType());
            holder.tv_qian.setText("¥"+vo.getPayMoney());
            holder.tv_zf_fs.setText(vo.getPayType()+context.getResources().getString(R.string.pay));
            holder.tv_time.setText(vo.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Resolves the row's text views once per inflated row, so binding does not search the view
     * tree each time.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_zf_fs,tv_qian,tv_order_no,tv_care,tv_time;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_zf_fs=(TextView)itemView.findViewById(R.id.tv_zf_fs);
            tv_qian=(TextView)itemView.findViewById(R.id.tv_qian);
            tv_order_no=(TextView)itemView.findViewById(R.id.tv_order_no);
            tv_care=(TextView)itemView.findViewById(R.id.tv_care);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
        }
    }



}
