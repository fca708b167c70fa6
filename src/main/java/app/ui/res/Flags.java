/*
 * Global mutable switches; homeShowInterstitial and versionCheckEnable start true, and the other
 * two start false.
 */
package app.ui.res;

public final class Flags {

    public static boolean transparentNavBar;
    public static boolean childDirected;

    public static boolean homeShowInterstitial = true;
    public static boolean versionCheckEnable = true;

}
