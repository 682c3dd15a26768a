/*
 * Launcher Activity that loads the native game library, publishes itself as the shared context in
 * MelonParams and forwards its lifecycle callbacks to MelonInterface. Resume, pause and activity
 * results also go to MelonIAPInterface. Each override calls the framework's super method first,
 * then the bridges in a fixed order.
 */
package com.lorvidor.shooter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvidor.MelonIAPInterface;
import com.lorvidor.MelonInterface;
import com.lorvidor.MelonParams;

/**
 * Launcher Activity: loads the game's native library, starts the bridge and hands the lifecycle on
 * to it. The game draws its own view.
 */
public class AppActivity extends Activity
{
    static {
        // Runs once, when the class is initialized and before any instance exists, so the native
        // code is loaded before onCreate.
        System.loadLibrary("game");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Assigned before init() so that bridge code reading MelonParams.mContext during
        // initialization sees this Activity; a recreated Activity overwrites the previous value.
        MelonParams.mContext = this;
        MelonInterface.init();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        MelonInterface.onStart();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        MelonInterface.onStop();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MelonInterface.onResume();
        MelonIAPInterface.onResume();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MelonInterface.onPause();
        MelonIAPInterface.onPause();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        MelonInterface.onActivityResult(requestCode, resultCode, data);
        MelonIAPInterface.onActivityResult(requestCode, resultCode, data);
    }
}
