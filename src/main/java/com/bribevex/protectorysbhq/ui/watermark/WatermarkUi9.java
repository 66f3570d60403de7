/*
 * Defines watermark style 9 on BaseWatermarkUi with four items: time, location, weixiuren and
 * weixiuneirong, in the order getKey maps to positions 0 to 3. The last two each have a dedicated
 * label, which setWatermarkItemUI fills with a fixed prefix and shows or hides by the item's check
 * state. The date data is shown in full with slashes. Extra rows use dark grey text and a wider
 * start margin.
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

public class WatermarkUi9 extends BaseWatermarkUi {
    public WatermarkUi9(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_9;
    }

    @Override
    public void setVisibleData(boolean visible, String data) {
        if (mTvCustomStyleData == null) {
            return;
        }
        // Every 年 and 月 becomes a slash and only the first 日 is removed, so "X年Y月Z日 W" becomes
        // "X/Y/Z W".
        data = data.replace("年","/" )
                .replace("月", "/")
                .replaceFirst("日", "");
        // The whole converted string is shown, including the parts after spaces.
        mTvCustomStyleData.setText(data);
        if (this.mLlCustomStyleData != null) {
            this.mLlCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mTvCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void addWatermarkItem(String key, String etData) {

    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> mSwitchItems = new ArrayList<>();
        mSwitchItems.add(new SwitchItem("time", true, "时间", DateTimeUtils.getCurrentTime()));
        mSwitchItems.add(new SwitchItem("location", true, "地点", "暂未获取"));
        mSwitchItems.add(new SwitchItem("weixiuren", true, "维修人", "暂未获取"));
        mSwitchItems.add(new SwitchItem("weixiuneirong", true, "维修内容", "暂未获取"));
        return mSwitchItems;
    }

    @Override
    public String getKey(int keyPos) {
        switch (keyPos) {
            case 0:
                return "time";
            case 1:
                return "location";
            case 2:
                return "weixiuren";
            case 3:
                return "weixiuneirong";

            default:
                // Positions from 4 count from zero: position 4 gives "add 0" and position 7 gives
                // "add 3".
                return "add " + (keyPos - 4);
        }
    }

    @Override
    public View addRootView(int labelLength, String key, boolean isEdit, String data) {
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A start margin of 6 against an end margin of 1 indents rows from the leading edge.
        layoutParams.setMarginStart(DensityUtils.INSTANCE.dp2px(context, 6));
        layoutParams.setMarginEnd(DensityUtils.INSTANCE.dp2px(context, 1));
        layoutParams.topMargin = DensityUtils.INSTANCE.dp2px(context, 5);
        TextView textView = new TextView(context);
        textView.setText(key + " :  " + data);
        textView.setTextAppearance(context, R.style.tv_custom_1_text_style);
        // A fixed dark grey set after the text appearance replaces any color from the style.
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public void setWatermarkItemUI(String key, String labelName,boolean isCheck, String data) {
        // The base handling runs first for every key; the branches below only add to it.
        super.setWatermarkItemUI(key, labelName, isCheck, data);
        // The key must be non-null because equals is called on it. Keys other than these two get
        // only the base handling.
        if (key.equals("weixiuren")) {
            TextView weixiuren = viewRoot.findViewById(R.id.tv_custom_style_data_weixiuren);
            // The text is the fixed prefix followed by the data. An unchecked item hides the label
            // with GONE.
            weixiuren.setText("维修人：" + data);
            weixiuren.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        } else if (key.equals("weixiuneirong")) {
            TextView weixiuneirong = viewRoot.findViewById(R.id.tv_custom_style_data_weixiuneirong);
            weixiuneirong.setText("维修内容：" + data);
            weixiuneirong.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        }
    }
}
