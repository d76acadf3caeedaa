/*
 * Plain holder of string ids for four ad networks, one field per placement. No field has a
 * default, so an id never set stays null, and code that reads it must handle that.
 */
package cn.valleria.kkcore.ad;

/**
 * The ad ids of each network, from online config or the app's string resources.
 */
public class KKAdSettings {

    /**
     * AdMob placements. Unlike the other three networks, AdMob has no app id field here.
     */
    private String admobBannerId;
    private String admobInterstitialId;
    /**
     * Baidu's app id plus its banner, interstitial and splash placements.
     */
    private String baiduAppId;
    private String baiduBannerId;
    private String baiduInterstitialId;
    private String baiduSplashId;
    /**
     * GDT ids. GDTSplashAgent reads the app id and the splash id, and skips the ad when either is
     * null.
     */
    private String gdtAppId;
    private String gdtBannerId;
    private String gdtInterstitialId;
    private String gdtSplashId;
    /**
     * The xm app, banner and splash ids; there is no xm interstitial field.
     */
    private String xmAppId;
    private String xmBannerId;
    private String xmSplashId;

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    /**
     * Setters store the value as given, with no trimming or validation. An empty string is
     * therefore not treated as missing by null checks such as the one in GDTSplashAgent.
     */
    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public void setAdmobInterstitialId(String admobInterstitialId) {
        this.admobInterstitialId = admobInterstitialId;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public String getBaiduBannerId() {
        return baiduBannerId;
    }

    public void setBaiduBannerId(String baiduBannerId) {
        this.baiduBannerId = baiduBannerId;
    }

    public String getBaiduInterstitialId() {
        return baiduInterstitialId;
    }

    public void setBaiduInterstitialId(String baiduInterstitialId) {
        this.baiduInterstitialId = baiduInterstitialId;
    }

    public String getBaiduSplashId() {
        return baiduSplashId;
    }

    public void setBaiduSplashId(String baiduSplashId) {
        this.baiduSplashId = baiduSplashId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getGdtBannerId() {
        return gdtBannerId;
    }

    public void setGdtBannerId(String gdtBannerId) {
        this.gdtBannerId = gdtBannerId;
    }

    public String getGdtInterstitialId() {
        return gdtInterstitialId;
    }

    public void setGdtInterstitialId(String gdtInterstitialId) {
        this.gdtInterstitialId = gdtInterstitialId;
    }

    public String getGdtSplashId() {
        return gdtSplashId;
    }

    public void setGdtSplashId(String gdtSplashId) {
        this.gdtSplashId = gdtSplashId;
    }

    public String getXmAppId() {
        return xmAppId;
    }

    public void setXmAppId(String xmAppId) {
        this.xmAppId = xmAppId;
    }

    public String getXmBannerId() {
        return xmBannerId;
    }

    public void setXmBannerId(String xmBannerId) {
        this.xmBannerId = xmBannerId;
    }

    public String getXmSplashId() {
        return xmSplashId;
    }

    public void setXmSplashId(String xmSplashId) {
        this.xmSplashId = xmSplashId;
    }
}
