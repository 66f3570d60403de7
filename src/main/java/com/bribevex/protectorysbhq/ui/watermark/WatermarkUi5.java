/*
 * Defines watermark style 5 on BaseWatermarkUi with a single time item. setVisibleData fills a
 * separate rili label from a fixed slice of the raw data. It then passes a dotted form of the data
 * to the base class to show.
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

public class WatermarkUi5  extends BaseWatermarkUi {
    public WatermarkUi5(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_5;
    }

    @Override
    public void setVisibleData(boolean visible, String data) {
        // The rili label follows the same visibility flag as the data.
        viewRoot.findViewById(R.id.tv_custom_style_rili).setVisibility(visible ? View.VISIBLE : View.GONE);
        TextView mTvCustomRiLi = viewRoot.findViewById(R.id.tv_custom_style_rili);
        // Takes the six characters at indices 5 to 10 of the unchanged data, before any
        // replacement. Data shorter than 11 characters makes substring throw.
        mTvCustomRiLi.setText(data.substring(5, 11));
        // Each 年 and 月 becomes a dot and only the first 日 is dropped, so "X年Y月Z日 W" reaches the
        // base class as "X.Y.Z W".
        super.setVisibleData(visible, data.replace("年",".")
                .replace("月", ".")
                .replaceFirst("日", ""));
    }

    @Override
    public void addWatermarkItem(String key, String etData) {

    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> mSwitchItems = new ArrayList<>();
        mSwitchItems.add(new SwitchItem("time", true, "时间", DateTimeUtils.getCurrentTime()));
        return mSwitchItems;
    }

    @Override
    public String getKey(int keyPos) {
        switch (keyPos) {
            case 0:
                return "time";
            default:
                // Positions after the single time item count from zero: position 3 gives "add 2".
                return "add " + (keyPos - 1);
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
        // Only start, end and top margins are set, so the bottom margin stays zero.
        layoutParams.topMargin = DensityUtils.INSTANCE.dp2px(context, 5);

        TextView textView = new TextView(context);
        textView.setText(key + " :  " + data);
        textView.setTextAppearance(context, R.style.tv_custom_1_text_style);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
