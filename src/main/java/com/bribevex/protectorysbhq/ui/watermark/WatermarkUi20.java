/*
 * Supplies a watermark style on layout custom_style_20 with eight entries, keyed shoujiren,
 * shoujirendianhua, jijianren, jijianrendianhua, location, time, tianqi and beizhu. getSwitchItems
 * and getKey share one index order. setWatermarkItemUI fills the four contact rows directly from
 * the layout, then hands every key, those four included, to the base class. Dates keep all their
 * tokens but use dots as separators, and extra rows use dark grey text with margins above and
 * below.
 */
package com.bribevex.protectorysbhq.ui.watermark;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevex.protectorysbhq.R;
import com.bribevex.protectorysbhq.model.SwitchItem;
import com.bribevex.protectorysbhq.utils.DateTimeUtils;
import com.bribevex.protectorysbhq.utils.DensityUtils;

import java.util.ArrayList;

public class WatermarkUi20 extends BaseWatermarkUi {

    public WatermarkUi20(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_20;
    }

    @Override
    public void setVisibleData(boolean visible, String data) {
        // Without a date view nothing changes, not even visibility. Otherwise 年 and 月 become dots
        // and the first 日 is removed. The whole string, with every token kept, then goes to the
        // base class.
        if (mTvCustomStyleData == null) return;
        data = data.replace("年", ".")
                .replace("月", ".")
                .replaceFirst("日", "");
        super.setVisibleData(visible, data);
    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> list = new ArrayList<>();
        list.add(new SwitchItem("shoujiren", true, "收件人", "暂未获取"));
        list.add(new SwitchItem("shoujirendianhua", true, "收件人电话", "暂未获取"));
        list.add(new SwitchItem("jijianren", true, "寄件人", "暂未获取"));
        list.add(new SwitchItem("jijianrendianhua", true, "寄件人电话", "暂未获取"));
        list.add(new SwitchItem("location", true, "地址", "暂未获取"));
        list.add(new SwitchItem("time", true, "时间", DateTimeUtils.getCurrentTime()));
        list.add(new SwitchItem("tianqi", true, "天气", "暂未获取"));
        // beizhu starts with an empty value, unlike the "暂未获取" placeholder used by the other
        // non-time entries.
        list.add(new SwitchItem("beizhu", true, "备注", ""));
        return list;
    }

    @Override
    public void addWatermarkItem(String addKey, String addname) {

    }

    @Override
    public String getKey(int index) {
        switch (index) {
            case 0:
                return "shoujiren";
            case 1:
                return "shoujirendianhua";
            case 2:
                return "jijianren";
            case 3:
                return "jijianrendianhua";
            case 4:
                return "location";
            case 5:
                return "time";
            case 6:
                return "tianqi";
            case 7:
                return "beizhu";
            default:
                // Index 8 and above map to extra keys, so index 9 gives "add 1".
                return "add " + (index - 8);
        }
    }

    @Override
    public View addRootView(int index, String name, boolean visible, String shuiyinValue) {
        // Unlike the other styles here, each row also gets a 5dp bottom margin, and its text is
        // dark grey #333333 instead of white.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(DensityUtils.INSTANCE.dp2px(context, 1));
        layoutParams.setMarginEnd(DensityUtils.INSTANCE.dp2px(context, 1));
        layoutParams.topMargin = DensityUtils.INSTANCE.dp2px(context, 5);
        layoutParams.bottomMargin = DensityUtils.INSTANCE.dp2px(context, 5);
        TextView textView = new TextView(context);
        textView.setText(name + " :  " + shuiyinValue);
        textView.setTextAppearance(context, R.style.tv_custom_1_text_style);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public void setWatermarkItemUI(String key, String name, boolean isSelect, String shuiyinValue) {
        // Each of the four contact keys shows or hides its row container and writes the value into
        // its text view. Those ids must exist in custom_style_20, since findViewById would return
        // null and the call would throw. Any other key skips this switch.
        switch (key) {
            case "shoujiren":
                viewRoot.findViewById(R.id.ll_custom_style_shoujianren).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                ((TextView) viewRoot.findViewById(R.id.tv_custom_style_shoujianren)).setText(shuiyinValue);
                break;
            case "shoujirendianhua":
                viewRoot.findViewById(R.id.ll_custom_style_shoujiandianhua).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                ((TextView) viewRoot.findViewById(R.id.tv_custom_style_shoujiandianhua)).setText(shuiyinValue);
                break;
            case "jijianren":
                viewRoot.findViewById(R.id.ll_custom_style_jijianren).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                ((TextView) viewRoot.findViewById(R.id.tv_custom_style_jijianren)).setText(shuiyinValue);
                break;
            case "jijianrendianhua":
                viewRoot.findViewById(R.id.ll_custom_style_jijiandianhua).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                ((TextView) viewRoot.findViewById(R.id.tv_custom_style_jijiandianhua)).setText(shuiyinValue);
                break;
        }
        // Runs for every key, so the base implementation also handles the four contact keys after
        // their rows are set above.
        super.setWatermarkItemUI(key, name, isSelect, shuiyinValue);
    }

}
