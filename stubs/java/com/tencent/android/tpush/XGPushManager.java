// Stand-in for the Tencent XG push SDK: registering and the Activity hooks do nothing.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager
{
    public static void registerPush(Context context)
    {
    }

    public static void onActivityStarted(Activity activity)
    {
    }

    public static void onActivityStoped(Activity activity)
    {
    }
}
