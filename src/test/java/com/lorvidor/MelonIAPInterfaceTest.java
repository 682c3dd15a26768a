/*
 * Robolectric tests of the payment and exit bridge. Each test starts a fresh AppActivity, calls
 * MelonIAPInterface or MelonInterface, and checks what the game received through GameLog.last(),
 * the stored paid flag, the started Intent or the effect of the exit dialog. The pay answer is
 * switched with EgamePay.setTestPays, which is reset after every test.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.lorvidor.shooter.AppActivity;

import cn.egame.terminal.paysdk.EgamePay;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MelonIAPInterfaceTest
{
    private AppActivity activity;

    @Before
    public void start()
    {
        // setup() runs create, start and resume, so MelonParams.mContext points at this activity
        // before any bridge call.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void unpaid()
    {
        // testPays is a static field that outlives a test, so a paying test would otherwise leak
        // into the next one.
        EgamePay.setTestPays(false);
    }

    @Test
    public void unpaidBuyCallsTheGameBackAndLeavesFlagUnset()
    {
        // With testPays false, EgamePay answers through payFailed; the game is still expected to
        // get its callback, and the paid flag is expected to stay false.
        MelonIAPInterface.buy("sword", 0);
        assertEquals("buyStatusByCode(sword)", GameLog.last());
        assertFalse(MelonInterface.isPayed());
    }

    @Test
    public void paidBuySetsTheFlag()
    {
        EgamePay.setTestPays(true);
        MelonIAPInterface.buy("shield", 0);
        assertEquals("buyStatusByCode(shield)", GameLog.last());
        assertTrue(MelonInterface.isPayed());
    }

    @Test
    public void moreGameOpensTheStore()
    {
        MelonIAPInterface.moreGame();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market", intent.getData().getScheme());
    }

    private void clickExitDialog(int button)
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work posted by the click before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitCancelKeepsTheGameRunning()
    {
        MelonInterface.appExit();
        clickExitDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void exitConfirmEndsTheProcess()
    {
        // Turns System.exit into a SecurityException carrying the status, so the exit can be
        // observed without ending the test JVM; the empty checkPermission lets the manager be
        // installed and removed again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm)
            {
            }

            @Override
            public void checkExit(int status)
            {
                throw new SecurityException("exit " + status);
            }
        });
        try
        {
            MelonIAPInterface.exitGame();
            clickExitDialog(AlertDialog.BUTTON_POSITIVE);
            // Reached only if the confirm click returned without trying to exit.
            throw new AssertionError("confirm did not end the process");
        }
        catch (SecurityException e)
        {
            assertEquals("exit 0", e.getMessage());
        }
        finally
        {
            // Runs even when an assertion fails, so later tests exit normally.
            System.setSecurityManager(null);
        }
    }
}
