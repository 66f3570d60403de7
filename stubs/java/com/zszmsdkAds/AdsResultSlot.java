// Stand-in for the maker's ad-slot answer: the list of ad items (empty here unless a test hands one in).
package com.zszmsdkAds;

import java.util.List;

public class AdsResultSlot {
    private final List<AdsResultSlotItem> slotItems;

    public AdsResultSlot(List<AdsResultSlotItem> slotItems) {
        this.slotItems = slotItems;
    }

    public List<AdsResultSlotItem> getSlotItems() {
        return slotItems;
    }
}
