/*
 * Connects the game's purchases, "more games" link and exit flow to the Egame payment SDK and
 * CheckTool, with MelonParams.mContext as the activity. MelonInterface.init calls start, which
 * initialises the payment SDK. buy posts a pay request to the UI thread. Each outcome is reported
 * back to native code through buyStatusByCode, and only a success also marks the purchase through
 * MelonInterface.setPayed. moreGame and exitGame also run their SDK calls on the UI thread, and
 * onPause and onResume forward to EgameAgent.
 */
package com.lorvidor;

import android.content.Intent;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import java.util.HashMap;
import java.util.Map;

public class MelonIAPInterface
{
    static final String              TAG            = "MelonIAPInterface";
    
    public static void           start() {
        EgamePay.init(MelonParams.mContext);
    }
    
    public static Boolean onActivityResult(int requestCode, int resultCode, Intent data){
        return true;
    }
    
    /**
     * Implemented in native code. It gets the same buyID on success, failure and cancel, so this
     * call alone does not tell the native side which outcome occurred.
     */
    static native void buyStatusByCode(String buyId);
    
    
    
    public static void onPause()
    {
        EgameAgent.onPause(MelonParams.mContext);
    }
    
    public static void onResume()
    {
        EgameAgent.onResume(MelonParams.mContext);
    }
    
    public static void buy(final String buyID, int flag) {
        MelonParams.mContext.runOnUiThread(new Runnable() {
            
            public void run() {
                
                // The item is identified only by buyID, passed as the toolsAlias entry of the pay
                // parameters.
                Map<String, String> params = new HashMap<String, String>();
                params.put("toolsAlias", buyID);
                EgamePay.pay(MelonParams.mContext, params, new EgamePayListener() {
                    
                    @Override
                    public void paySuccess(Map<String, String> params) {
                        buyStatusByCode(buyID);
                        // Writes the persistent payed flag, so isPayed returns true from now on,
                        // including after a restart.
                        MelonInterface.setPayed();
                    }
                    
                    @Override
                    public void payFailed(Map params, int code) {
                        buyStatusByCode(buyID);
                    }
                    
                    @Override
                    public void payCancel(Map<String, String> params) {
                        buyStatusByCode(buyID);
                    }
                });
            }
        });   
            
    }
    
    public static int getFlag(int flag) {
        return 0;
    }
    
    public static void moreGame(){
        MelonParams.mContext.runOnUiThread(new Runnable() {
            public void run() {
                CheckTool.more(MelonParams.mContext);
            }
        });
    }
    
    public static void exitGame(){
        MelonParams.mContext.runOnUiThread(new Runnable() {
            public void run() {
                // The exit callback ends the process with status 0; cancel returns without doing
                // anything, so the game keeps running.
                CheckTool.exit(MelonParams.mContext, new ExitCallBack() {
                    @Override
                    public void exit() {
                        System.exit(0);
                    }

                    @Override
                    public void cancel() {
                        
                    }
                });
            }
        });
    }
    
    public static int getMusicEnabled(){
        return -1;
    }
}
