package com.ixtafen.big.watermelon;

import android.content.Intent;
import android.os.Bundle;

import com.cyroren.unity.R;
import com.cyroren.unity.UnityActivity;
import com.ew.unity.android.UnityAgent;
import com.ixtafen.easy.SDKEasy;
import com.ixtafen.easy.imp.SDKEasyActivityImp;
import com.unity3d.player.UnityPlayer;

/**
 * The launcher: hosts the Unity player and drives the ad facade from its lifecycle.
 */
public class MainActivity extends UnityActivity implements SDKEasyActivityImp {

    public SDKEasy sdk;
    /** Whether a rewarded video is ready, as the facade last told this activity. */
    public boolean videoReady;

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The framework calls onPostCreate again after onStart; the player is made once.
        if (mUnityPlayer != null) return;
        mUnityPlayer = new UnityPlayer(this, this);
        mUnityPlayer.setId(R.id.unity_id);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        sdk = SDKEasy.getInstance(this, this);
        sdk.onCreate(this);
        // The game's calls through the Unity bridge reach this launcher's ads and the app's services.
        UnityAgent.getInstance().replaceAllProxy(new AppProxies(sdk));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push tapped while the launcher runs: SDKEasy.onResume reads its extras from getIntent().
        setIntent(intent);
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onPaused() {
        sdk.onPause(this);
    }

    @Override
    public void onResumed() {
        sdk.onResume(this);
    }

    @Override
    public void onPreDestroy() {
        sdk.onDestroy(this);
    }

    @Override
    public void onVideoCheck(boolean newestInstance, boolean hasVideo) {
        videoReady = hasVideo;
    }
}
