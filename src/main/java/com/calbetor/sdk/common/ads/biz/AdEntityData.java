package com.calbetor.sdk.common.ads.biz;

import java.util.List;

/**
 * The ad entities the server returned for a slot.
 */
public class AdEntityData {
    private List<AdEntity> adEntityList;

    public List<AdEntity> getAdEntityList() {
        return adEntityList;
    }
}
