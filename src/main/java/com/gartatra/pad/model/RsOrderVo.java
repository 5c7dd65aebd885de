/*
 * Pairs the reported total with this page's OrderVo rows; rows stays null when the reply carries
 * no list.
 */
package com.gartatra.pad.model;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class RsOrderVo extends BaseModel {

    private int total;
    private List<OrderVo> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OrderVo> getRows() {
        return rows;
    }

    public void setRows(List<OrderVo> rows) {
        this.rows = rows;
    }
}
