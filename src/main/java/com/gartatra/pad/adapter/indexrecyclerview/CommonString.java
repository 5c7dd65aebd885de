/*
 * Holds constant integer codes, currently one permission code for teachers.
 */
package com.gartatra.pad.adapter.indexrecyclerview;

public class CommonString {

    public class PermissionCode {
        public static final int TEACHER = 1;
    }

}
