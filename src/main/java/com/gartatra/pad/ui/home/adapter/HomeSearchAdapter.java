package com.gartatra.pad.ui.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;

import java.io.File;
import java.util.ArrayList;

/**
 * One column of the search results of the home screen or the search dialog (scores, dynamic
 * scores or accompaniments): a row per found file showing its name. A tap reports the position with the file, tag 0.
 */
public class HomeSearchAdapter extends RecyclerView.Adapter<HomeSearchAdapter.RecyclerViewHolder> {
    private final Activity context;
    private ArrayList<File> dataList = new ArrayList<>();
    private AdapterListener adapterListener;

    public HomeSearchAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Replaces the rows and redraws; a null list empties the column.
     */
    public void setDataList(ArrayList<File> dataList) {
        this.dataList = dataList == null ? new ArrayList<File>() : dataList;
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_search_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            final File file = dataList.get(position);
            holder.tvName.setText(file.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null) {
                        adapterListener.onItemClick(position, file, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
