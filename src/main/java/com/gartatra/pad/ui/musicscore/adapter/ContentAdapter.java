/*
 * Lists the entries of an opened folder. For each File it picks the icon and info line by whether
 * it is a regular file, and it hides a file's extension. Taps report group 1, and long presses or
 * the "..." button report group 2, to an AdapterListener with the File. setDataList swaps the list
 * without redrawing, so the caller calls notifyDataSetChanged afterwards. setDynList only stores
 * the online list and its names.
 */
package com.gartatra.pad.ui.musicscore.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.model.RsDynamicHomeAudlistDetailsModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Contents of the opened folder: sub-folders and dynamic scores (mp4). A tap reports group 1
 * (open), a long press or the "..." button reports group 2 (delete / rename / copy / cut menu).
 * A folder row shows "文件夹", a file row its size and date.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.RecyclerViewHolder> {
    private final Activity context;
    private ArrayList<File> dataList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Online scores of a home audio list and their names, kept for the caller (setHomeAudList).
     */
    private List<RsDynamicHomeAudlistDetailsModel.DataBean.DynListBean> dynList;
    private List<String> titleList;

    public ContentAdapter(Activity context, ArrayList<File> dataList) {
        this.context = context;
        // A null list keeps the empty default, so binding and counting never start from null.
        if (dataList != null) {
            this.dataList = dataList;
        }
    }

    public void setDataList(ArrayList<File> dataList) {
        // Unlike ClassifyAdapter.setDataList, this does not notify the view, so the rows on screen
        // change only once the caller notifies the adapter.
        this.dataList = dataList == null ? new ArrayList<File>() : dataList;
    }

    public void setDynList(List<RsDynamicHomeAudlistDetailsModel.DataBean.DynListBean> dynList, List<String> titleList) {
        this.dynList = dynList;
        this.titleList = titleList;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.content_adapter_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            final File file = dataList.get(position);
            String name = file.getName();
            // isFile() is false both for directories and for paths that no longer exist on disk,
            // so either case takes the folder branch.
            if (file.isFile()) {
                // The extension is not shown: "song-3.mp4" reads "song-3".
                if (name.contains(".")) {
                    // Only the last extension is cut: "a.b.mp4" shows as "a.b", and a name that
                    // starts with its only dot, such as ".mp4", shows as an empty string.
                    name = name.substring(0, name.lastIndexOf("."));
                }
                holder.ivIcon.setImageResource(R.mipmap.new_score_dtp);
                // formatFileSize turns the byte count into a short unit form such as "2.5 MB", and
                // the millisecond timestamp is printed as year-month-day and 24-hour time.
                holder.tvInfo.setText(Formatter.formatFileSize(context, file.length()) + "  "
                        + DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
            } else {
                holder.ivIcon.setImageResource(R.mipmap.new_score_bg);
                // Folders show a fixed label in place of a size and date.
                holder.tvInfo.setText("文件夹");
            }
            holder.tvName.setText(name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null) {
                        // Group 1 means open; the receiver decides from the File whether that
                        // means entering a folder or playing a score.
                        adapterListener.onItemClick(position, file, 1);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    if (adapterListener != null) {
                        adapterListener.onItemClick(position, file, 2);
                    }
                    return true;
                }
            });
            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null) {
                        // The "..." button sends the same group 2 as a long press, so the menu can
                        // be opened either way.
                        adapterListener.onItemClick(position, file, 2);
                    }
                }
            });
        } catch (Exception e) {
            // A failure here is only printed, and the row keeps what it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvInfo;
        View ivMore;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            ivMore = itemView.findViewById(R.id.iv_more);
        }
    }
}
