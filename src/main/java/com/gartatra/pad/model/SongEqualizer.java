package com.gartatra.pad.model;

import java.io.Serializable;

/**
 * One equalizer band: its label (e.g. 60Hz) and its level as text.
 */
public class SongEqualizer implements Serializable {

    public SongEqualizer(String name, String value) {
        this.name = name;
        this.value = value;
    }

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
