/*
 * Plugs the custom_style_1 layout into BaseWatermarkUi; the constructor only passes the context
 * up.
 */
package com.bribevex.protectorysbhq.ui.watermark;

import android.content.Context;

import com.bribevex.protectorysbhq.R;

/**
 * Style 1 differs from the base only in its layout, and it ignores added items.
 */
public class WatermarkUi1 extends BaseWatermarkUi {

    public WatermarkUi1(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_1;
    }

    @Override
    public void addWatermarkItem(String addKey, String addname) {

    }
}
