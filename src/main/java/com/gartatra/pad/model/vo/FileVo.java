package com.gartatra.pad.model.vo;

import java.io.File;

/**
 * A file with the page number read from its name ("name-12.jpg" gives 12), so the pages of a
 * score can be put in order. Files without a number keep sort 0 and come first.
 */
public class FileVo implements Comparable<FileVo> {

    public int sort;
    public File file;

    @Override
    public int compareTo(FileVo o) {
        return sort < o.sort ? -1 : (sort == o.sort ? 0 : 1);
    }
}
