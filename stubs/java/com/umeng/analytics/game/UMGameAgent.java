// Stand-in for the Umeng game analytics SDK and its online-parameter service: the session hooks do
// nothing, and the parameters are the ones kept on the device in the SharedPreferences file
// PARAMS_FILE (the service's cache; whoever plays the service's console writes it).
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class UMGameAgent
{
    public static final String PARAMS_FILE = "umeng_online_config";

    private static UmengOnlineConfigureListener listener;

    public static void init(Context context)
    {
    }

    public static void onResume(Context context)
    {
    }

    public static void onPause(Context context)
    {
    }

    public static String getConfigParams(Context context, String key)
    {
        return context.getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener l)
    {
        listener = l;
    }

    public static void updateOnlineConfig(Context context)
    {
        if (listener != null)
        {
            listener.onDataReceived(new JSONObject(context.getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE).getAll()));
        }
    }
}
