/*
 * Static settings shared across the bridges: the activity used as context, the online-config key
 * set by MelonInterface.init, and fixed identifier strings.
 */
package com.lorvidor;

import android.app.Activity;

public class MelonParams
{
    /**
     * MelonInterface and MelonIAPInterface read this without null checks, so it must hold the
     * running activity before their methods run.
     */
    public static Activity mContext;
    public static String CONFIG_CHANEL = null;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    
    public static final String GAD_BAR_ID = "YOUR_GAD_BAR_ID";
    public static final String GAD_INTERSTITIAL_ID = "YOUR_GAD_INTERSTITIAL_ID";
    public static final String YouMi_Publish_ID = "YOUR_YOUMI_PUBLISH_ID";
    public static final String YouMi_Secret_ID = "YOUR_YOUMI_SECRET_ID";
}
