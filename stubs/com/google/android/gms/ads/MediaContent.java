// Stand-in for Google Mobile Ads' media content of a native ad.
package com.google.android.gms.ads;

public final class MediaContent {

    private final VideoController videoController;

    public MediaContent(VideoController videoController) {
        this.videoController = videoController;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
