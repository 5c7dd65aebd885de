/*
 * Shows category folders, highlights one of them, and reports gestures to an AdapterListener,
 * using the group number as the tag. Which row is highlighted depends on currentPath:
 * setCurrentPath stores it and redraws, and each bind compares it with the row folder's getPath().
 * Until a path is set, row 0 is highlighted. setDataList swaps the folders and also redraws, so
 * both setters take effect immediately.
 */
package com.gartatra.pad.ui.musicscore.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Category folders of the local dynamic-score library (left column). A tap reports group 1
 * (open the folder), a long press or the "..." button reports group 2 (delete / rename menu).
 * The folder whose path equals the current path is drawn as selected; before any path is set
 * the first row is the selected one.
 */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.RecyclerViewHolder> {
    private final Activity context;
    private List<File> dataList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Null until setCurrentPath is called. A non-null path that equals no folder's path leaves
     * every row plain, including row 0.
     */
    private String currentPath;

    public ClassifyAdapter(Activity context, List<File> dataList) {
        this.context = context;
        // A null list keeps the empty default, so binding and counting never start from null.
        if (dataList != null) {
            this.dataList = dataList;
        }
    }

    /**
     * Plain string comparison: with a folder built as new File("music/Pop"), the path "music/Pop/"
     * does not match, because File drops the trailing slash but this string keeps it.
     */
    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
        notifyDataSetChanged();
    }

    public void setDataList(List<File> dataList) {
        this.dataList = dataList == null ? new ArrayList<File>() : dataList;
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.classify_adapter_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            final File file = dataList.get(position);
            holder.tvName.setText(file.getName());
            // Example: currentPath null gives row 0 true and every other row false; after
            // setCurrentPath("music/Pop"), only the row whose file path is "music/Pop" is true.
            boolean selected = currentPath == null ? position == 0 : currentPath.equals(file.getPath());
            // Both branches set background and text color, because a recycled row view keeps the
            // colors of the row it showed before.
            if (selected) {
                holder.itemView.setBackgroundColor(Color.parseColor("#4A90E2"));
                holder.tvName.setTextColor(Color.WHITE);
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                holder.tvName.setTextColor(Color.parseColor("#333333"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null) {
                        // Group 1 means open; the File is passed along, so the listener does not
                        // need the list.
                        adapterListener.onItemClick(position, file, 1);
                    }
                }
            });
            // A single listener object is shared by this row; returning true consumes the long
            // press, so the row's click listener does not also fire.
            View.OnLongClickListener menu = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (adapterListener != null) {
                        adapterListener.onItemClick(position, file, 2);
                    }
                    return true;
                }
            };
            holder.itemView.setOnLongClickListener(menu);
            // The "..." button sends the same group 2 as a long press, so the menu can be opened
            // either way.
            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null) {
                        adapterListener.onItemClick(position, file, 2);
                    }
                }
            });
        } catch (Exception e) {
            // A failure here is only printed, and the row keeps the text and listeners of its
            // previous binding.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        View ivMore;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivMore = itemView.findViewById(R.id.iv_more);
        }
    }
}
