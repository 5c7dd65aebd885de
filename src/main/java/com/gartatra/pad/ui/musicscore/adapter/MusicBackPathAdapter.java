/*
 * Shows a list of names as underlined text rows and reports a tap on a row to an optional
 * AdapterListener with that row's position. The row count and row text come from the name list.
 * The path list is held beside it and can be replaced through its setter, but rows are built from
 * names alone.
 */
package com.gartatra.pad.ui.musicscore.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.listener.AdapterListener;

import java.util.List;

public class MusicBackPathAdapter extends BaseAdapter {

    /**
     * Holder kept in each row view's tag, so a recycled row reuses its TextView without another
     * findViewById.
     */
    class ListItemLayout
    {
        TextView textView;
    }


    private List<String> backPathList = null;
    private List<String> backNameList = null;
    private Context mContext;

    public MusicBackPathAdapter(List<String> backPathList, List<String> backNameList, Context context) {
        this.backPathList = backPathList;
        this.mContext = context;
        this.backNameList = backNameList;
    }

    /**
     * Replaces only the list reference; the list view shows the change only after
     * notifyDataSetChanged is called on this adapter.
     */
    public void setBackPathList(List<String> backPathList){
        this.backPathList = backPathList;
    }

    public void setBackNameList(List<String> backNameList){
        this.backNameList = backNameList;
    }

    @Override
    public int getCount() {
        // The name list sets the row count, so it must be non-null by the time the list view asks
        // for rows, and each position passed to getView indexes into it.
        return backNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        try
        {
            // A null view means there is no row to recycle, so a new one is inflated and given its
            // holder; a recycled view already carries its holder in its tag.
            if (view == null)
            {
                ListItemLayout listitemlayout = new ListItemLayout();
                view = LayoutInflater.from(mContext).inflate(R.layout.back_tiem, null);

                listitemlayout.textView = (TextView)view.findViewById(R.id.backname);
                view.setTag(listitemlayout);
            }
            ListItemLayout listitemlayout = (ListItemLayout)view.getTag();
            String name = backNameList.get(position);
            listitemlayout.textView.setText(name);
            listitemlayout.textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // A fresh listener is set on every bind so a recycled row reports its current
            // position; adapterListener is read at click time, so a listener set after binding
            // still takes effect.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null){
                        // The item argument is always null and the tag is always 1, so the
                        // receiver learns only the position.
                        adapterListener.onItemClick( position, null, 1);
                    }
                }
            });

        }
        catch (Exception exception)
        {
            // Any failure while binding is printed and the view is still returned, which is null
            // if inflation itself failed.
            exception.printStackTrace();
        }
        return view;
    }

    private AdapterListener adapterListener;
    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }
}
