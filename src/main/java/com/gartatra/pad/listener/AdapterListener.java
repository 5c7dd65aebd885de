package com.gartatra.pad.listener;

public interface AdapterListener {
    /**
     * Reports a clicked item with its position, the item object and voiceId.
     */
    void onItemClick(int position, Object o, int voiceId);
}
