package com.gartatra.pad.listener;

public interface AdapterListener {
    /**
     * Reports a clicked item with its position, the item object and a tag.
     */
    void onItemClick(int position, Object model, int tag);
}
