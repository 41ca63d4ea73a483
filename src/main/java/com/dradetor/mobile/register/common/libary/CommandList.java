/*
 * Shared constants: a command code and the Flurry key that both activities pass to startLog.
 */
package com.dradetor.mobile.register.common.libary;

public class CommandList {
    public static final int reloadTeamAdapter = 1031 ;
    public static String FlurryID  ;
    static {
        FlurryID = "YOUR_FLURRY_API_KEY" ;
    }
}
