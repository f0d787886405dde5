package com.calbetor.sdk.common.ads;

import com.calbetor.sdk.common.ads.biz.AdEntityData;

/**
 * An ad request slot. The splash loader also puts the fetched ad entities and the timings on it.
 */
public class JmAdSlot {
    public String slotId;
    public String userId;
    public String customData;
    public int orientation;
    /**
     * The JM server's ad data for this slot.
     */
    public String dataJson;
    /**
     * Splash load timeout in ms.
     */
    public long time;
    /**
     * Splash countdown in seconds.
     */
    public int countTime;
    public AdEntityData adEntity;

    public AdEntityData getAdEntity() {
        return adEntity;
    }

    public static class Builder {
        private final JmAdSlot slot = new JmAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public JmAdSlot build() {
            return slot;
        }
    }
}
