// Stand-in for the Egame exit and more-games tool: an exit dialog whose confirm button calls
// exit() and cancel button cancel(), and a market link for more games.
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class CheckTool
{
    public static void exit(Activity activity, final ExitCallBack callBack)
    {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        callBack.exit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        callBack.cancel();
                    }
                })
                .show();
    }

    public static void more(Activity activity)
    {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=games")));
    }
}
