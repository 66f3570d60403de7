/*
 * Selects layout custom_style_2 for this watermark style and keeps all other behaviour inherited
 * from BaseWatermarkUi.
 */
package com.bribevex.protectorysbhq.ui.watermark;

import android.content.Context;

import com.bribevex.protectorysbhq.R;

public class WatermarkUi2 extends BaseWatermarkUi {

    public WatermarkUi2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_2;
    }

    @Override
    public void addWatermarkItem(String addKey, String addname) {

    }
}
