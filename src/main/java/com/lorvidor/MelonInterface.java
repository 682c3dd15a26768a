/*
 * Static bridge between the game and Android services, always working through the activity in
 * MelonParams.mContext. init picks the Umeng online-config key from the UMENG_CHANNEL manifest
 * entry, starts Umeng analytics, then the payment, XG and ad bridges. onResume and onPause forward
 * to those bridges and to Umeng. Store links, alerts, toasts, URLs and update checks are posted to
 * the UI thread. Dialog button presses return to native code through alertViewCallback. A purchase
 * flag lives in the private runtimeObj preferences, and a lazily built AudioRecord gives a
 * microphone level through AV_startRecord, AV_updateMeters and AV_stopRecord.
 */
package com.lorvidor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.Toast;

import com.lorvidor.shooter.R;
import com.lorvidor.util.WebViewActivity;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WorldReadableFiles")
public class MelonInterface
{
    /**
     * ar and av_buffer are created together in AV_startRecord and cleared together in
     * AV_stopRecord, so they are both null or both set.
     */
    private static AudioRecord ar          = null;
    /**
     * Used both to size the buffer and to build the recorder, so the buffer always matches the
     * recorder's format.
     */
    private static int         SAMPLE_RATE_IN_HZ = 8000;
    private static byte[]      av_buffer   = null;
    
    public static void init() {
        try
        {
            ApplicationInfo appInfo = MelonParams.mContext.getPackageManager()
                    .getApplicationInfo(MelonParams.mContext.getPackageName(),PackageManager.GET_META_DATA);
            // With channel "abc" the key becomes "abc_CONFIG". If the entry is absent or the
            // package lookup fails, the key falls back to "CONFIG".
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (channel == null) {
                MelonParams.CONFIG_CHANEL = "CONFIG";
            } else {
                MelonParams.CONFIG_CHANEL = channel + "_CONFIG";
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            MelonParams.CONFIG_CHANEL = "CONFIG";
        }
        // The config key is set before Umeng starts because getConfigValue reads it.
        UMGameAgent.init(MelonParams.mContext);
        UMGameAgent.updateOnlineConfig(MelonParams.mContext);
        // The listener ignores pushed data; values are read on demand by getConfigData and
        // getConfigValue.
        UMGameAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {

            @Override
            public void onDataReceived(JSONObject data) {
                
            }
            
        });
        // Sub-bridges start after Umeng, in this order: payment SDK, XG, then ads.
        MelonIAPInterface.start();
        MelonXGInterface.init();
        MelonAdInterface.init();
    }
    
    public static void onStart() {
        
    }
    
    public static void onStop() {
        
    }
    
    public static void onResume() {
        
        MelonAdInterface.onResume();
        MelonXGInterface.onResume();
        UMGameAgent.onResume(MelonParams.mContext);
    }

    public static void onPause() {
        
        MelonAdInterface.onPause();
        MelonXGInterface.onPause();
        UMGameAgent.onPause(MelonParams.mContext);
        // Requests a fresh online config on each pause, so later config reads can see updated
        // values.
        UMGameAgent.updateOnlineConfig(MelonParams.mContext);
    }
    
    /**
     * Reports true without inspecting the result.
     */
    public static Boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        
        return true;
    }
    
    
    /**
     * Delegates to the payment bridge's exit dialog, which ends the process only if the user
     * confirms.
     */
    static void appExit()
    {
        MelonIAPInterface.exitGame();
    }
    
    public static void showAppStore(final String appID)
    {
        MelonParams.mContext.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                String mAppID;
                // A null or empty appID opens this app's own store page; goAppComment relies on
                // this by passing null.
                if (appID == null || appID.length() == 0)
                {
                    mAppID = MelonParams.mContext.getPackageName();
                }
                else
                {
                    mAppID = appID;
                }
                Uri myAppLink = Uri.parse("market://details?id=" + mAppID);
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, myAppLink);
                try
                {
                    MelonParams.mContext.startActivity(myAppLinkToMarket);
                }
                catch (ActivityNotFoundException anfe)
                {
                    Toast.makeText(MelonParams.mContext, MelonParams.mContext.getString(R.string.googlePlayInValid), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    
    static void goAppComment()
    {
        showAppStore(null);
    }
    
    static void showAlertView(final String title, final String message, final String btn)
    {
        MelonParams.mContext.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(MelonParams.mContext);
                dialog.setTitle(title);
                dialog.setMessage(message);
                DialogInterface.OnClickListener dialogOclick = new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface d, int which)
                    {
                        d.dismiss();
                        // Maps the dialog's button constants to 0-based indexes: positive (-1)
                        // gives 0, negative (-2) gives 1 and neutral (-3) gives 2. These match the
                        // label positions in btn.
                        alertViewCallback(-1 - which);
                    }
                };
                
                // btn is a comma-separated label list. For example, "OK,Cancel,Later" makes OK
                // positive, Cancel negative and Later neutral, and labels past the third are
                // ignored. An empty btn still splits into one entry, giving a single button with
                // an empty label.
                String[] btns = btn.split(",");
                if (btns.length >= 3)
                {
                    dialog.setPositiveButton(btns[0], dialogOclick);
                    dialog.setNeutralButton(btns[2], dialogOclick);
                    dialog.setNegativeButton(btns[1], dialogOclick);
                }
                else if (btns.length == 2)
                {
                    dialog.setPositiveButton(btns[0], dialogOclick);
                    dialog.setNegativeButton(btns[1], dialogOclick);
                }
                else if (btns.length == 1)
                {
                    dialog.setPositiveButton(btns[0], dialogOclick);
                }
                dialog.create().show();
            }
        });
    }
    
    public static void share(String title) throws IOException
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, title);
        intent.setType("text/plain");
        // The chooser takes the activity's title; the subject is a fixed string and the text is
        // the title argument.
        MelonParams.mContext.startActivity(Intent.createChooser(intent, MelonParams.mContext.getTitle()));
    }
    
    public static int getLocalLanguage()
    {
        // Returns 1 only when the locale's country is CN, and 0 otherwise. Only the country is
        // checked, so a zh_TW locale gives 0.
        return MelonParams.mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? 1 : 0;
    }
    
    public static String getDeviceId()
    {
        // The device id is the Wi-Fi MAC address reported by WifiManager.
        return getMacAddress();
    }
    
    public static String getMacAddress()
    {
        WifiManager wifi = (WifiManager)MelonParams.mContext.getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
    
    public static String getConfigData(String key)
    {
        // Looks up one config value by its own key, and a missing value becomes "".
        String datas = UMGameAgent.getConfigParams(MelonParams.mContext, key);
        if (datas == null)
            datas = "";
        return datas;
    }
    
    public static String getConfigValue(String key)
    {
        // Unlike getConfigData, this reads the whole entry stored under CONFIG_CHANEL and treats
        // it as a JSON object.
        String datas = UMGameAgent.getConfigParams(MelonParams.mContext, MelonParams.CONFIG_CHANEL);
        if (datas == null)
        {
            datas = "";
        }
        else if (key != null && key.length() != 0)
        {
            try
            {
                JSONObject jo = new JSONObject(datas);
                datas = jo.getString(key);
                if (datas == null)
                {
                    datas = "";
                }
            }
            catch (JSONException e)
            {
                datas = "";
            }
        }
        return datas;
    }
    
    public static boolean isPayed()
    {
        // Reads the flag from the private runtimeObj preferences; it is false until setPayed
        // writes true.
        SharedPreferences pl = MelonParams.mContext.getSharedPreferences("runtimeObj", Context.MODE_PRIVATE);
        return pl.getBoolean("payed", false);
    }
    
    public static void openUrl(final String url, final String title, final boolean system)
    {
        MelonParams.mContext.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // When system is true, the url goes to whatever app handles ACTION_VIEW. Otherwise
                // it opens in WebViewActivity, with title and url wrapped in a Bundle under the
                // data extra.
                if (system)
                {
                    Uri myAppLink = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, myAppLink);
                    MelonParams.mContext.startActivity(it);
                }
                else
                {
                    Bundle datas = new Bundle();
                    datas.putString("title", title);
                    datas.putString("url", url);
                    Intent intent = new Intent();
                    intent.setClass(MelonParams.mContext.getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("data", datas);
                    MelonParams.mContext.startActivity(intent);
                }
            }
        });
    }
    
    public static void showMessage(final String message)
    {
        MelonParams.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MelonParams.mContext, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void setPayed()
    {
        SharedPreferences pl = MelonParams.mContext.getSharedPreferences("runtimeObj", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the payment callback returns.
        pl.edit().putBoolean("payed", true).commit();
    }
    
    public static boolean AV_startRecord()
    {
        // Builds the recorder once: mono 16-bit PCM at SAMPLE_RATE_IN_HZ with the minimum buffer
        // size, plus a byte buffer of the same size. Later calls just restart recording on the
        // existing recorder.
        if (ar == null)
        {
            int recBufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // 实例化AudioRecord
            ar = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, recBufSize);
            av_buffer = new byte[recBufSize];
        }
        ar.startRecording();
        return true;
    }
    
    public static void AV_stopRecord()
    {
        // Stops and releases the recorder, then drops it so the next start builds a new one.
        if (ar != null)
        {
            ar.stop();
            ar.release();
            ar = null;
            av_buffer = null;
        }
    }
    
    /**
     * Needs a prior AV_startRecord, because ar and av_buffer are used directly. It reads up to one
     * buffer of bytes and sums the square of each signed byte; bytes 3 and -4, for example, give 9
     * + 16 = 25. A negative read count skips the loop and returns 0.
     */
    public static int AV_updateMeters()
    {
        int r = ar.read(av_buffer, 0, av_buffer.length);
        int v = 0;
        for (int i = 0; i < r; i++) {
            v += av_buffer[i] * av_buffer[i];
        }
        return v;
    }
    
    /**
     * The label comes from this package's ApplicationInfo, looked up through the application
     * context's package manager.
     */
    public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = MelonParams.mContext.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(MelonParams.mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
    
    public static void updateVersion(){
        // Posted to the UI thread, like the other calls that may show UI.
        MelonParams.mContext.runOnUiThread(new Runnable() {
            
            public void run()
            {
                UmengUpdateAgent.update(MelonParams.mContext);
            }
        });
    }
    
    /**
     * Implemented in native code; it receives the 0-based button index computed in showAlertView.
     */
    static native void alertViewCallback(int index);
    
}
