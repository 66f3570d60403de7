/*
 * Defines watermark style 6 on BaseWatermarkUi with time and location items, which getKey returns
 * in the same order. Showing the data is left to the base class. This style only rewrites the date
 * markers to dashes first.
 */
package com.bribevex.protectorysbhq.ui.watermark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevex.protectorysbhq.R;
import com.bribevex.protectorysbhq.model.SwitchItem;
import com.bribevex.protectorysbhq.utils.DateTimeUtils;
import com.bribevex.protectorysbhq.utils.DensityUtils;

import java.util.ArrayList;

public class WatermarkUi6 extends BaseWatermarkUi {
    public WatermarkUi6(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_6;
    }

    @Override
    public void setVisibleData(boolean visible, String data) {
        // Replaces every 年 and 月 with a dash and removes only the first 日, so "X年Y月Z日 W" becomes
        // "X-Y-Z W" before the base class shows it.
        super.setVisibleData(visible, data.replace("年","-")
                .replace("月", "-")
                .replaceFirst("日", ""));
    }

    @Override
    public void addWatermarkItem(String key, String etData) {

    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> mSwitchItems = new ArrayList<>();
        mSwitchItems.add(new SwitchItem("time", true, "时间", DateTimeUtils.getCurrentTime()));
        mSwitchItems.add(new SwitchItem("location", true, "地点", "暂未获取"));
        return mSwitchItems;
    }

    @Override
    public String getKey(int keyPos) {
        switch (keyPos) {
            case 0:
                return "time";
            case 1:
                return "location";
            default:
                // Keys past the two fixed items count from zero: position 2 gives "add 0" and
                // position 4 gives "add 2".
                return "add " + (keyPos - 2);
        }
    }

    @Override
    public View addRootView(int labelLength, String key, boolean isEdit, String data) {
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMarginStart(DensityUtils.INSTANCE.dp2px(context, 1));
        layoutParams.setMarginEnd(DensityUtils.INSTANCE.dp2px(context, 1));
        // Only the top margin separates rows vertically; no bottom margin is set.
        layoutParams.topMargin = DensityUtils.INSTANCE.dp2px(context, 5);
        TextView textView = new TextView(context);
        textView.setText(key + " :  " + data);
        textView.setTextAppearance(context, R.style.tv_custom_1_text_style);
        // Applied after the text appearance so this white overrides any color from the style.
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
