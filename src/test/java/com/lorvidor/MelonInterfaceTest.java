/*
 * Robolectric tests of the general bridge MelonInterface, each against an AppActivity driven
 * through create, start and resume. They cover online parameters, which are written straight into
 * the SharedPreferences file that UMGameAgent.getConfigParams reads, and the paid flag. They also
 * cover store and URL intents, alert dialogs whose buttons call the game back with an index read
 * through GameLog.last(), toasts, the microphone meter and device facts. Results are observed
 * through Robolectric shadows of the activity, toasts, dialogs and the main looper.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.lorvidor.shooter.AppActivity;
import com.lorvidor.shooter.R;
import com.lorvidor.util.WebViewActivity;
import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MelonInterfaceTest
{
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start()
    {
        // Keeping the controller lets a test move this same activity through later lifecycle
        // steps.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private void putOnlineParam(String key, String value)
    {
        // commit() writes synchronously, so the next getConfigParams read in the same test sees
        // the value.
        activity.getSharedPreferences(UMGameAgent.PARAMS_FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void startSetsContextAndChannelConfigKey()
    {
        assertSame(activity, MelonParams.mContext);
        assertEquals("lorvidor_CONFIG", MelonParams.CONFIG_CHANEL);
    }

    @Test
    public void pauseAsksForOnlineParametersAgain()
    {
        final JSONObject[] received = new JSONObject[1];
        // The listener captures the JSON that UMGameAgent.updateOnlineConfig builds from the whole
        // parameters file. received stays null, and the final assertion throws, unless the pause
        // path calls updateOnlineConfig.
        UMGameAgent.setOnlineConfigureListener(data -> received[0] = data);
        putOnlineParam("notice", "hi");
        controller.pause();
        assertEquals("hi", received[0].optString("notice"));
    }

    @Test
    public void paidFlagIsStored()
    {
        assertEquals(false, MelonInterface.isPayed());
        MelonInterface.setPayed();
        assertTrue(MelonInterface.isPayed());
        // The flag is expected under "payed" in the "runtimeObj" preferences, so it persists
        // beyond the running process.
        assertTrue(activity.getSharedPreferences("runtimeObj", Context.MODE_PRIVATE).getBoolean("payed", false));
    }

    @Test
    public void onlineParameters()
    {
        putOnlineParam("notice", "hi");
        // The channel key holds a JSON object, and getConfigValue is expected to read single
        // fields from it.
        putOnlineParam("lorvidor_CONFIG", "{\"speed\":\"3\"}");
        assertEquals("hi", MelonInterface.getConfigData("notice"));
        // An absent parameter is expected as "" even though getConfigParams returns null for it.
        assertEquals("", MelonInterface.getConfigData("missing"));
        assertEquals("3", MelonInterface.getConfigValue("speed"));
        // A null or empty key is expected to return the whole channel string, unparsed.
        assertEquals("{\"speed\":\"3\"}", MelonInterface.getConfigValue(null));
        assertEquals("{\"speed\":\"3\"}", MelonInterface.getConfigValue(""));
        assertEquals("", MelonInterface.getConfigValue("missing"));
        // A value that is not JSON is expected to give "" for any key rather than throw.
        putOnlineParam("lorvidor_CONFIG", "not json");
        assertEquals("", MelonInterface.getConfigValue("speed"));
    }

    @Test
    public void storePage()
    {
        MelonInterface.showAppStore("com.other.game");
        assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());
        MelonInterface.goAppComment();
        assertEquals("market://details?id=com.lorvidor.shooter", shadowOf(activity).getNextStartedActivity().getDataString());
        MelonInterface.showAppStore("");
        assertEquals("market://details?id=com.lorvidor.shooter", shadowOf(activity).getNextStartedActivity().getDataString());

        // With checkActivities(true), startActivity fails when nothing resolves the intent, and
        // the googlePlayInValid toast is expected instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        MelonInterface.showAppStore("com.other.game");
        assertEquals(activity.getString(R.string.googlePlayInValid), ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog alert(String buttons)
    {
        MelonInterface.showAlertView("Title", "Message", buttons);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertButtonsCallTheGameBackWithTheirIndex()
    {
        // "A,B,C" is split at the commas into positive, negative and neutral buttons. A click is
        // expected to report that button's position (0, 1 or 2) to the game and to dismiss the
        // dialog.
        AlertDialog dialog = alert("A,B,C");
        assertEquals("C", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("alertViewCallback(0)", GameLog.last());
        assertTrue(!dialog.isShowing());
        // A new dialog is shown for each click because the previous one was dismissed.
        click(alert("A,B,C"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("alertViewCallback(1)", GameLog.last());
        click(alert("A,B,C"), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("alertViewCallback(2)", GameLog.last());
    }

    @Test
    public void alertShowsOneButtonPerLabel()
    {
        // Buttons without a label are expected to be GONE: one label gives only a positive button,
        // and two give positive and negative.
        AlertDialog one = alert("OK");
        assertEquals(View.VISIBLE, one.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, one.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        AlertDialog two = alert("Yes,No");
        assertEquals("No", two.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.GONE, two.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
    }

    @Test
    public void shareOpensChooserForTheText() throws Exception
    {
        // Expected result: a chooser wrapping an ACTION_SEND intent that carries the text as
        // EXTRA_TEXT.
        MelonInterface.share("my score");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("my score", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openUrlInSystemBrowserOrWebView()
    {
        // The third argument picks the target: true gives an ACTION_VIEW intent for the system
        // browser, and false starts WebViewActivity.
        MelonInterface.openUrl("http://localhost/page", "Help", true);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/page", view.getDataString());

        MelonInterface.openUrl("http://localhost/page", "Help", false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Launching the captured intent checks that the title and URL travel in the "data" bundle
        // WebViewActivity reads; its WebView is the first child of android.R.id.content.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Help", page.getTitle().toString());
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("http://localhost/page", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void showMessageShowsLongToast()
    {
        MelonInterface.showMessage("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void voiceMeterSumsSquaredBytesAndRestarts() throws Exception
    {
        // Every read fills two bytes, 3 and -4; the expected meter value is the sum of their
        // squares, 9 + 16 = 25.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking)
            {
                data[offset] = 3;
                data[offset + 1] = -4;
                return 2;
            }
        });
        assertTrue(MelonInterface.AV_startRecord());
        assertEquals(25, MelonInterface.AV_updateMeters());
        // The recorder is taken from the private static field ar before stopping, because stopping
        // is expected to release it. A second start is expected to meter the same 25.
        Field recorder = MelonInterface.class.getDeclaredField("ar");
        recorder.setAccessible(true);
        AudioRecord stopped = (AudioRecord) recorder.get(null);
        MelonInterface.AV_stopRecord();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, stopped.getState());
        MelonInterface.AV_startRecord();
        assertEquals(25, MelonInterface.AV_updateMeters());
        MelonInterface.AV_stopRecord();
    }

    @Test
    public void deviceFacts()
    {
        // The device id is expected to be the Wi-Fi MAC address, set here through the shadowed
        // WifiManager.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals("aa:bb:cc:dd:ee:ff", MelonInterface.getDeviceId());
        // The language code is expected to be 0 under the default qualifiers and 1 under zh-rCN.
        assertEquals("Shooter", MelonInterface.getApplicationName());
        assertEquals(0, MelonInterface.getLocalLanguage());

        RuntimeEnvironment.setQualifiers("zh-rCN");
        // A new AppActivity is built after the qualifier change so that MelonParams.mContext
        // points at an activity created with that configuration.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(1, MelonInterface.getLocalLanguage());
    }

    @Test
    public void updateCheckRunsTheUpdateService()
    {
        // The toast comes from UmengUpdateAgent.update, which reports the installed versionName,
        // here 1.0, as the newest.
        MelonInterface.updateVersion();
        assertEquals("Version 1.0 is the newest", ShadowToast.getTextOfLatestToast());
    }
}
