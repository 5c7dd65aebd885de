/*
 * Holds one page of catalogue rows as DynamicOnlineModel entries, with total as the reported
 * count. rows stays null if the reply omits it.
 */
package com.gartatra.pad.model;

import java.util.List;

/**
 * One page of the online dynamic-score catalogue.
 */
public class RsDynamicOnlineListModel extends BaseModel {

    private int total;
    private List<DynamicOnlineModel> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DynamicOnlineModel> getRows() {
        return rows;
    }

    public void setRows(List<DynamicOnlineModel> rows) {
        this.rows = rows;
    }
}
