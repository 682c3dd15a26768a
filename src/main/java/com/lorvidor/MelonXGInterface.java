package com.lorvidor;

import com.tencent.android.tpush.XGPushManager;

/**
 * Push bridge built on XGPushManager. MelonParams.mContext must be set before any method here runs.
 */
public class MelonXGInterface
{
    /**
     * Needs MelonParams.mContext set first; AppActivity sets it before the bridge starts.
     */
    static void init()
    {
        XGPushManager.registerPush(MelonParams.mContext);
    }
    
    public static void onResume()
    {
        XGPushManager.onActivityStarted(MelonParams.mContext);
    }
    
    public static void onPause()
    {
        XGPushManager.onActivityStoped(MelonParams.mContext);
    }
}
