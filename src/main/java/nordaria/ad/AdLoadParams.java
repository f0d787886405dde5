package nordaria.ad;

/**
 * Defaults are adType 2 and channel 98; the banner SDK path sets adType to 1.
 */
public class AdLoadParams {
    public int adType = 2;
    public int channel = 98;
    public String adPid;
    public boolean sdkAd;

    public void setSdkAd(boolean sdkAd) {
        this.sdkAd = sdkAd;
    }

    public int getAdType() {
        return this.adType;
    }
}
