package com.ixtafen.easy.imp;

/**
 * Receives the backInter and backClick flags for a video check.
 */
public interface SDKEasyActivityImp {
    void onVideoCheck(boolean backInter, boolean backClick);
}
