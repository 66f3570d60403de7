// Stand-in for one ad item of a slot: only its tips text.
package com.zszmsdkAds;

public class AdsResultSlotItem {
    private final String tips;

    public AdsResultSlotItem(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }
}
