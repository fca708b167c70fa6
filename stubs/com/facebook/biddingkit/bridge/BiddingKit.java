// Stand-in for Facebook's bidding kit entry point: keeps the context and the debug flag.
package com.facebook.biddingkit.bridge;

import android.content.Context;

public final class BiddingKit {

    private static Context appContext;
    private static boolean debugBuild;

    private BiddingKit() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setDebugBuild(boolean debug) {
        debugBuild = debug;
    }
}
