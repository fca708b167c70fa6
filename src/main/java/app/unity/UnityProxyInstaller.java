package app.unity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ew.unity.android.UnityAgent;
import com.ew.unity.android.internal.DebugUnityAgentProxyCollection;

/**
 * Adds a debug text view to the root view and routes all Unity agent proxies to it.
 */
public final class UnityProxyInstaller implements Runnable {
    public final Activity activity;
    public final View rootView;

    /**
     * Adds a view, so it must run on the UI thread; rootView must be a ViewGroup or the cast
     * throws.
     */
    @Override
    public final void run() {
        TextView textView = new TextView(activity);
        ((ViewGroup) rootView).addView(textView);
        // Swaps every proxy at once, so all agent output goes to the new text view.
        UnityAgent.getInstance().replaceAllProxy(new DebugUnityAgentProxyCollection(textView));
    }

    public UnityProxyInstaller(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }
}
