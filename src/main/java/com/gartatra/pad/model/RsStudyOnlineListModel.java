/*
 * Holds one page of courses as StudyOnlineModel rows next to the reported total; rows is null if
 * the reply has none.
 */
package com.gartatra.pad.model;

import java.util.List;

/**
 * One page of the course catalogue.
 */
public class RsStudyOnlineListModel extends BaseModel {

    private int total;
    private List<StudyOnlineModel> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<StudyOnlineModel> getRows() {
        return rows;
    }

    public void setRows(List<StudyOnlineModel> rows) {
        this.rows = rows;
    }
}
