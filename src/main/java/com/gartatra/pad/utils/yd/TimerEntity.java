package com.gartatra.pad.utils.yd;

/**
 * One row of the choice lists (timer, language, network): a title, a value and whether it is
 * chosen.
 */
public class TimerEntity {

    private String title;
    private int time;
    private boolean select;

    public TimerEntity(String title, int time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public int getTime() {
        return time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
