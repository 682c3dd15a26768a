// Stand-in for the Umeng online-parameter SDK's listener.
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener
{
    void onDataReceived(JSONObject data);
}
