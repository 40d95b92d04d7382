/*
 * Holds the publisher, app and ad unit ids as public static fields that are not final, so any code
 * can reassign them at runtime; getAppId returns whatever appId holds when it is called.
 */
package app.ads.config;

public final class AdUnitIds {

    public static String publisherId = "pub-0000000000000000";
    public static String appId = "ca-app-pub-0000000000000000~0000000000";
    public static String bannerAdUnitId ="ca-app-pub-0000000000000000/0000000001";

    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000002";
    public static String nativeAdUnitId = "ca-app-pub-0000000000000000/0000000003";
    public static String rewardedAdUnitId = "ca-app-pub-0000000000000000/0000000004";
    public static String openAdUnitId ="ca-app-pub-0000000000000000/0000000005";

    public static final String getAppId() {
        return appId;
    }


}
