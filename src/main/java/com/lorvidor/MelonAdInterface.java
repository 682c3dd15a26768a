/*
 * Static ad hooks. init runs initGoogle, initBaidu and initYoumi in that order, and
 * MelonInterface.init calls it; MelonInterface also forwards onPause and onResume here. The bar,
 * interstitial and lifecycle methods have empty bodies.
 */
package com.lorvidor;

public class MelonAdInterface
{
    static void initGoogle()
    {
    }
    
    static void initBaidu()
    {
    }
    
    static void initYoumi()
    {
    }
    
    static void init()
    {
        initGoogle();
        initBaidu();
        initYoumi();
    }
    
    static void showGoogleBar()
    {
    }
    
    static void showBaiduBar()
    {
    }
    
    static void showYoumiBar()
    {
    }
    
    public static void showBar()
    {
    }
    
    public static void hideBar()
    {
    }
    
    /**
     * Returns a fixed true, whatever the ad state.
     */
    static boolean showYoumiInterstitial()
    {
        return true;
    }
    
    /**
     * Returns a fixed false, whatever the ad state.
     */
    static boolean showGoogleInterstitial()
    {
        return false;
    }
    
    public static void showInterstitial(int chanel)
    {
    }
    
    public static void onPause()
    {
    }
    
    public static void onResume()
    {
    }
}
