/*
 * Int codes for timer choices, with CLOSE as 0; the values are not contiguous, so match them by
 * constant rather than by order or arithmetic.
 */
package com.gartatra.pad.utils.yd;

public class TimerFlag {
    public final static  int CLOSE=0;
    public final static  int TIMER_15=1;
    public final static  int TIMER_30=2;
    public final static  int TIMER_60=60;
    public final static  int TIMER_90=90;
    public final static  int TIMER_40=40;
    public final static  int CURRENT=120;
}
