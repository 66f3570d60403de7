/*
 * Supplies a watermark style on layout custom_style_18 with two toggleable entries, time and
 * location. getSwitchItems lists them in the same order that getKey maps indexes to keys. Before
 * the date text reaches the base class, its 年/月/日 form is rewritten with dashes. Extra entries are
 * drawn by addRootView as white text rows.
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

public class WatermarkUi18 extends BaseWatermarkUi {

    public WatermarkUi18(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_18;
    }

    @Override
    public void setVisibleData(boolean visible, String data) {
        // Every 年 and 月 becomes a dash and only the first 日 is dropped, so a value shaped Y年M月D日
        // followed by more text becomes Y-M-D with the rest unchanged. data must not be null,
        // because replace is called on it directly.
        super.setVisibleData(visible, data.replace("年", "-")
                .replace("月", "-")
                .replaceFirst("日", ""));
    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> list = new ArrayList<>();
        list.add(new SwitchItem("time", true, "时间", DateTimeUtils.getCurrentTime()));
        list.add(new SwitchItem("location", true, "地点", "暂未获取"));
        return list;
    }

    @Override
    public void addWatermarkItem(String addKey, String addname) {

    }

    @Override
    public String getKey(int index) {
        switch (index) {
            case 0:
                return "time";
            case 1:
                return "location";
            default:
                // Indexes past the two fixed entries map to numbered extra keys: index 2 gives
                // "add 0" and index 3 gives "add 1".
                return "add " + (index - 2);
        }
    }

    @Override
    public View addRootView(int index, String name, boolean visible, String shuiyinValue) {
        // Each row fills the parent width and wraps its height, with 1dp start and end margins and
        // a 5dp top margin converted to pixels. Its text is the name, a spaced colon, then the
        // value.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(DensityUtils.INSTANCE.dp2px(context, 1));
        layoutParams.setMarginEnd(DensityUtils.INSTANCE.dp2px(context, 1));
        layoutParams.topMargin = DensityUtils.INSTANCE.dp2px(context, 5);
        TextView textView = new TextView(context);
        textView.setText(name + " :  " + shuiyinValue);
        textView.setTextAppearance(context, R.style.tv_custom_1_text_style);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
