/*
 * Binds each OrderVo in the base adapter's data list to one order row and forwards a tap on the
 * whole row to the registered item-click callback. Each holder looks up its four views once, so
 * binding only sets text and a fresh click listener.
 */
package com.gartatra.pad.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.gartatra.pad.R;
import com.gartatra.pad.model.OrderVo;

/**
 * Rows of the order list: product name, order number, price and time. A tap is reported through
 * the RecItemClick callback with tag TAG_VIEW.
 */
public class OrderAdapter extends SimpleRecAdapter<OrderVo, OrderAdapter.ViewHolder> {
    /**
     * Passed as the tag argument of onItemClick so a listener can tell which part of the row was
     * tapped; the whole row is the only click source in this adapter, so every click carries 0.
     */
    public final static int TAG_VIEW = 0;

    public OrderAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_order;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderVo model = data.get(position);
        holder.tvName.setText("" + model.getProName());
        // The number shown is the sub-order id, placed after the order_no label and a full-width
        // colon.
        holder.tvOrderNo.setText(context.getString(R.string.order_no) + "：" + model.getSubOrderId());
        holder.tvPrice.setText("￥" + model.getPayMoney());
        holder.tvTime.setText(model.getCreateTime() == null ? "" : model.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered the tap does nothing; the listener is replaced on
                // each bind, so a recycled row reports the order it shows now.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAG_VIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvOrderNo;
        TextView tvPrice;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvOrderNo = itemView.findViewById(R.id.tv_order_no);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
