package com.ixtafen.easy.imp;

/**
 * Told after a video loads or closes: whether this is the newest SDKEasy instance, and whether a
 * video is ready.
 */
public interface SDKEasyActivityImp {
    void onVideoCheck(boolean newestInstance, boolean hasVideo);
}
