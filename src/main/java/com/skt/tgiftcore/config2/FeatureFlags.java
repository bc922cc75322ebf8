/*
 * Holds process-wide on/off switches in static fields: one per FeatureType, set and read through a
 * switch, plus a separate enabled flag.
 */
package com.skt.tgiftcore.config2;

public class FeatureFlags {

    private static boolean DOWNLOAD_INTERRUPT = false;
    private static boolean RUNNING_APP = false;

    private static boolean enabled = false;

    /**
     * Every flag starts false. A null type throws NullPointerException from the enum switch.
     */
    public static void setFeature(FeatureType type, boolean bSet) {
        switch(type) {
            case DOWNLOAD_INTERRUPT:
                DOWNLOAD_INTERRUPT = bSet;
                break;
            case RUNNING_APP:
                RUNNING_APP = bSet;
                break;
        }
    }

    public static void setEnabled(boolean bEnabled) {
        enabled = bEnabled;
    }

    public static boolean isEnabled(){
        return enabled;
    }


    /**
     * Returns the stored flag whatever isEnabled says.
     */
    public static boolean isFeature(FeatureType type) {
        boolean bRet = false;
       switch(type) {
           case DOWNLOAD_INTERRUPT:
               bRet = DOWNLOAD_INTERRUPT;
               break;
           case RUNNING_APP:
               bRet = RUNNING_APP;
               break;
       }
        return bRet;
    }


}
