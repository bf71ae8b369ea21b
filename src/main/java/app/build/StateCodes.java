/*
 * Integer state codes. The seven values 0 to 6 are all distinct, but their declaration order does
 * not follow their numeric order.
 */
package app.build;

public class StateCodes {    public static final int STARTED = 2;    public static final int PAUSED = 5;    public static final int STOPPED = 0;    public static final int STARTING = 1;    public static final int STOPPING = 3;    public static final int FAILED = 4;    public static final int RECOVERING = 6;}
