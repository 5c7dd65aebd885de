/*
 * Serializable record of one track: its file path, name, singer, size and duration text.
 */
package com.gartatra.pad.utils;

import java.io.Serializable;

public class Song implements Serializable{
    public String path;
    public String song;
    public String singer;
    public long size;
    public String duration;
}
