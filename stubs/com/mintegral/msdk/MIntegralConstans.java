// Stand-in for the Mintegral SDK's settings.
package com.mintegral.msdk;

public final class MIntegralConstans {

    public static boolean IS_DOWANLOAD_FINSH_PLAY;

    private MIntegralConstans() {
    }
}
