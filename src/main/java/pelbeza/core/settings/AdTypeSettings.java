/*
 * Per-type show switches, each defaulting to 1, plus a language defaulting to "en".
 */
package pelbeza.core.settings;

public class AdTypeSettings {
    public int showBanner = 1;
    public int showIcon = 1;
    public int showNative = 1;
    public int showOffer = 1;
    public String language = "en";
}
