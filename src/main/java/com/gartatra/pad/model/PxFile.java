/*
 * Pairs a boxed Double, bdValue, with a File. The constructor stores both unchecked, so either may
 * be null, and unboxing a null bdValue throws.
 */
package com.gartatra.pad.model;

import java.io.File;

public class PxFile {
    private Double bdValue;
    private File file;

    public PxFile(Double bdValue, File file) {
        this.bdValue = bdValue;
        this.file = file;
    }

    public Double getBdValue() {
        return bdValue;
    }

    public void setBdValue(Double bdValue) {
        this.bdValue = bdValue;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
