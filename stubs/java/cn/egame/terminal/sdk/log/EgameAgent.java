// Stand-in for the Egame analytics SDK: its session hooks do nothing.
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent
{
    public static void onPause(Context context)
    {
    }

    public static void onResume(Context context)
    {
    }
}
