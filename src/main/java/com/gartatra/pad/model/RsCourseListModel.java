/*
 * Wraps one page of lessons: total is the reported count and rows holds this reply's
 * CourseListModel entries, or null when the reply has none.
 */
package com.gartatra.pad.model;

import java.util.List;

/**
 * Reply of queryCourseList.
 */
public class RsCourseListModel extends BaseModel {

    private int total;
    private List<CourseListModel> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CourseListModel> getRows() {
        return rows;
    }

    public void setRows(List<CourseListModel> rows) {
        this.rows = rows;
    }
}
