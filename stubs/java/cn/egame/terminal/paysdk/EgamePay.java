// Stand-in for the Egame payment SDK, a billing service: it answers unpaid (payFailed) unless a
// test's own call to setTestPays(true) makes it pay. A request without an item code under
// "toolsAlias" fails too.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay
{
    public static final int UNPAID = -1;
    public static final int NO_ITEM = -2;

    private static boolean testPays = false;

    public static void setTestPays(boolean pays)
    {
        testPays = pays;
    }

    public static void init(Activity activity)
    {
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener)
    {
        if (params.get("toolsAlias") == null)
            listener.payFailed(params, NO_ITEM);
        else if (testPays)
            listener.paySuccess(params);
        else
            listener.payFailed(params, UNPAID);
    }
}
