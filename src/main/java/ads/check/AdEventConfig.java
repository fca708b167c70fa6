package ads.check;

/**
 * The fields of the "ad_event_collect" entry AdEventTracker is reading: network name, ad type,
 * how many ids of that network count, and "event:token".
 */
public class AdEventConfig {

    public static String adName;
    public static String adType;
    public static String idSize;
    public static String eventConfig;
}
