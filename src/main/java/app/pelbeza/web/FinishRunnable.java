/*
 * Stops the video on the handler's outer activity when it runs.
 */
package app.pelbeza.web;

public class FinishRunnable implements Runnable {
    public final InterstitialActivity.InterstitialVideoHandler owner;

    public FinishRunnable(InterstitialActivity.InterstitialVideoHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.stopVideo();
    }
}
