/*
 * Holds one flat record of mostly String fields, several paired as a code plus a display name,
 * with an int rownum and a separate osTypeId. Every getter returns its field and every setter
 * overwrites it, with no validation, derivation or link between fields. Implementing Serializable
 * lets instances go through Java object serialization, which works here because every field is a
 * String or an int.
 */
package com.gartatra.pad.model;

import java.io.Serializable;

public class SeekAccompany implements Serializable {

    /**
     * Identifier kept as text; nothing here checks that it is present or unique.
     */
    private String osId;
    /**
     * osType, osTypeName and osTypeId are three independent fields, so setting one never updates
     * the others.
     */
    private String osType;
    private String osTypeName;
    private String osSongName;
    private String osLonghair;
    /**
     * Classification code and name are stored separately; osAccClassify and osMusClassify are
     * further String fields with no tie to osClassify in this class.
     */
    private String osClassify;
    private String osClassifyName;
    private String osAccClassify;
    private String osMusClassify;
    /**
     * The osDyn fields are free text; each melody and instrument code has a matching name field
     * that must be set on its own.
     */
    private String osDynMusic;
    private String osDynImg;
    private String osDynMelody;
    private String osDynMelodyName;
    private String osDynInstr;
    private String osDynInstrName;
    private String osRemark;
    /**
     * User id and user name are separate, as are the finishing user's id and name, so a change to
     * one leaves its name stale unless the caller sets both.
     */
    private String osUser;
    private String osUserName;
    /**
     * Times are held as strings with no parsing or format check, so ordering or comparing them is
     * left to the caller.
     */
    private String osTime;
    /**
     * Status code and status name are not kept in step by this class.
     */
    private String osStatus;
    private String osStatusName;
    private String osFinishTime;
    private String osFinishUser;
    private String osFinishUserName;
    /**
     * File reference stored as a plain string; this class neither opens nor checks it.
     */
    private String osFile;
    /**
     * Primitive int, so it reads 0 until set, and a row numbered 0 looks the same as an unset one.
     */
    private int rownum;

    /**
     * Kept beside osType rather than derived from it; the values listed in the comment are not
     * enforced, since any String is accepted.
     */
    private String osTypeId;//0,1,2

    public String getOsTypeId() {
        return osTypeId;
    }

    public void setOsTypeId(String osTypeId) {
        this.osTypeId = osTypeId;
    }

    public String getOsId() {
        return osId;
    }

    public void setOsId(String osId) {
        this.osId = osId;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsTypeName() {
        return osTypeName;
    }

    public void setOsTypeName(String osTypeName) {
        this.osTypeName = osTypeName;
    }

    public String getOsSongName() {
        return osSongName;
    }

    public void setOsSongName(String osSongName) {
        this.osSongName = osSongName;
    }

    public String getOsLonghair() {
        return osLonghair;
    }

    public void setOsLonghair(String osLonghair) {
        this.osLonghair = osLonghair;
    }

    public String getOsClassify() {
        return osClassify;
    }

    public void setOsClassify(String osClassify) {
        this.osClassify = osClassify;
    }

    public String getOsClassifyName() {
        return osClassifyName;
    }

    public void setOsClassifyName(String osClassifyName) {
        this.osClassifyName = osClassifyName;
    }

    public String getOsAccClassify() {
        return osAccClassify;
    }

    public void setOsAccClassify(String osAccClassify) {
        this.osAccClassify = osAccClassify;
    }

    public String getOsMusClassify() {
        return osMusClassify;
    }

    public void setOsMusClassify(String osMusClassify) {
        this.osMusClassify = osMusClassify;
    }

    public String getOsDynMusic() {
        return osDynMusic;
    }

    public void setOsDynMusic(String osDynMusic) {
        this.osDynMusic = osDynMusic;
    }

    public String getOsDynImg() {
        return osDynImg;
    }

    public void setOsDynImg(String osDynImg) {
        this.osDynImg = osDynImg;
    }

    public String getOsDynMelody() {
        return osDynMelody;
    }

    public void setOsDynMelody(String osDynMelody) {
        this.osDynMelody = osDynMelody;
    }

    public String getOsDynMelodyName() {
        return osDynMelodyName;
    }

    public void setOsDynMelodyName(String osDynMelodyName) {
        this.osDynMelodyName = osDynMelodyName;
    }

    public String getOsDynInstr() {
        return osDynInstr;
    }

    public void setOsDynInstr(String osDynInstr) {
        this.osDynInstr = osDynInstr;
    }

    public String getOsDynInstrName() {
        return osDynInstrName;
    }

    public void setOsDynInstrName(String osDynInstrName) {
        this.osDynInstrName = osDynInstrName;
    }

    public String getOsRemark() {
        return osRemark;
    }

    public void setOsRemark(String osRemark) {
        this.osRemark = osRemark;
    }

    public String getOsUser() {
        return osUser;
    }

    public void setOsUser(String osUser) {
        this.osUser = osUser;
    }

    public String getOsUserName() {
        return osUserName;
    }

    public void setOsUserName(String osUserName) {
        this.osUserName = osUserName;
    }

    public String getOsTime() {
        return osTime;
    }

    public void setOsTime(String osTime) {
        this.osTime = osTime;
    }

    public String getOsStatus() {
        return osStatus;
    }

    public void setOsStatus(String osStatus) {
        this.osStatus = osStatus;
    }

    public String getOsStatusName() {
        return osStatusName;
    }

    public void setOsStatusName(String osStatusName) {
        this.osStatusName = osStatusName;
    }

    public String getOsFinishUser() {
        return osFinishUser;
    }

    public void setOsFinishUser(String osFinishUser) {
        this.osFinishUser = osFinishUser;
    }

    public String getOsFinishUserName() {
        return osFinishUserName;
    }

    public void setOsFinishUserName(String osFinishUserName) {
        this.osFinishUserName = osFinishUserName;
    }

    public String getOsFinishTime() {
        return osFinishTime;
    }

    public void setOsFinishTime(String osFinishTime) {
        this.osFinishTime = osFinishTime;
    }

    public String getOsFile() {
        return osFile;
    }

    public void setOsFile(String osFile) {
        this.osFile = osFile;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

}
