// Stand-in for Google Mobile Ads' video controller. The plain stand-in's native ads carry no
// video, so it has no video content and its callbacks are only kept.
package com.google.android.gms.ads;

public final class VideoController {

    private final boolean hasVideo;
    private VideoLifecycleCallbacks callbacks;

    public VideoController(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoLifecycleCallbacks) {
        callbacks = videoLifecycleCallbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }

        public void onVideoPause() {
        }

        public void onVideoPlay() {
        }

        public void onVideoStart() {
        }
    }
}
