package com.gartatra.pad.adapter.indexrecyclerview.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Interface for getting and creating header views.
 */
public interface HeaderProvider {
    /**
     * Get the header view for the item at the given position and return it.
     * <p>
     * For example;
     * <pre>
     * {@code
     *   TextView header;
     *   if (convertView == null) {
     *     header = (TextView)inflater.inflate(R.layout.header_view, parent, false);
     *   } else {
     *     header = (TextView)convertView;
     *   }
     *
     *   long headerId = mProvider.getHeaderId(position);
     *   header.setText("HEADER FOR ID " + headerId);
     *
     *   return header;
     * }
     * </pre>
     * </p>
     *
     * @param recyclerView The RecyclerView these header view will be added to.
     * @param position     The position of the item in the RecyclerView for
     *                     which a header view is needed.
     */
    View getHeader(RecyclerView recyclerView, int position);

    /**
     * Takes no position, so it applies to every header the provider holds rather than one item.
     */
    void invalidate();
}
