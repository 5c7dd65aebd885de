/*
 * Holds one album record as a serializable bean with string identifiers, names and time, plus
 * integer num and rownum, each read and written by plain accessors.
 */
package com.gartatra.pad.model;

import java.io.Serializable;

public class AlbumOnlineModel implements Serializable {
    private String aImg;
    private String aid;
    private String aname;
    private String aCreateUserName;
    private String acreateUser;
    private String acreateTime;
    /**
     * num and rownum are primitives, so they read as 0 when never set, while the string fields
     * read as null.
     */
    private int num;
    private int rownum;

    /**
     * getaCreateUserName and getACreateUserName both read the same field, and both setters write
     * it, so a value set through either spelling is returned by both getters.
     */
    public String getaCreateUserName() {
        return aCreateUserName;
    }

    public void setaCreateUserName(String aCreateUserName) {
        this.aCreateUserName = aCreateUserName;
    }

    public String getaImg() {
        return aImg;
    }

    public void setaImg(String aImg) {
        this.aImg = aImg;
    }

    public String getACreateUserName() {
        return aCreateUserName;
    }

    public void setACreateUserName(String aCreateUserName) {
        this.aCreateUserName = aCreateUserName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getAcreateTime() {
        return acreateTime;
    }

    public void setAcreateTime(String acreateTime) {
        this.acreateTime = acreateTime;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getAcreateUser() {
        return acreateUser;
    }

    public void setAcreateUser(String acreateUser) {
        this.acreateUser = acreateUser;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
