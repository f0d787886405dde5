package nordaria.ad;

/**
 * Defaults are adCount 2 and channel 98; the banner SDK path sets adCount to 1.
 */
public class AdLoadParams {
    public int adCount = 2;
    public int channel = 98;
    public String adPid;
    public boolean sdkAd;

    public void setSdkAd(boolean sdkAd) {
        this.sdkAd = sdkAd;
    }

    public int getAdCount() {
        return this.adCount;
    }
}
