// Stand-in for the Umeng update SDK: the service knows no build newer than the installed one, so
// the check always says the installed version is the newest.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class UmengUpdateAgent
{
    public static void update(Context context)
    {
        String version;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            version = "?";
        }
        Toast.makeText(context, "Version " + version + " is the newest", Toast.LENGTH_SHORT).show();
    }
}
