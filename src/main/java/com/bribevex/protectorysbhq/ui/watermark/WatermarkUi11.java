/*
 * Configures watermark style 11: it inflates custom_style_11, offers the keys "time", "location"
 * and "beizhu" as switch items, and shows the date in dotted form. Rows built by addRootView read
 * "tag :  content" in a fixed grey, and the rest of the behaviour comes from BaseWatermarkUi.
 */
package com.bribevex.protectorysbhq.ui.watermark;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevex.protectorysbhq.R;
import com.bribevex.protectorysbhq.model.SwitchItem;
import com.bribevex.protectorysbhq.utils.DateTimeUtils;
import com.bribevex.protectorysbhq.utils.DensityUtils;

import java.util.ArrayList;

public class WatermarkUi11 extends BaseWatermarkUi {

    public WatermarkUi11(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.custom_style_11;
    }

    @Override
    public void setVisibleData(boolean visibility, String data) {
        if (mTvCustomStyleData == null)
            return;
        // Rewrites the date so that, e.g., "Y年M月D日 hh:mm" becomes "Y.M.D hh:mm": every 年 and 月
        // becomes a dot, but only the first 日 is removed.
        data = data.replace("年", ".");
        data = data.replace("月", ".");
        data = data.replaceFirst("日", "");
        mTvCustomStyleData.setText(data);
        // When the layout has a wrapping row, that row is toggled, so its other children hide too;
        // otherwise only the text view is toggled.
        if (mLlCustomStyleData != null)
            mLlCustomStyleData.setVisibility(visibility ? View.VISIBLE : View.GONE);
        else
            mTvCustomStyleData.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> list = new ArrayList<>();
        // Same order as getKey, which maps index 0 to time, 1 to location and 2 to beizhu.
        list.add(new SwitchItem("time", true,"时间", DateTimeUtils.getCurrentTime()));
        list.add(new SwitchItem("location", true,"地点", "暂未获取"));
        list.add(new SwitchItem("beizhu", true,"备注", "暂未获取"));
        return list;
    }

    @Override
    public String getKey(int position) {
        switch (position) {
            case 0:
                return "time";
            case 1:
                return "location";
            case 2:
                return "beizhu";
            default:
                // Extra positions count from zero, so position 3 gives "add 0" and position 5
                // gives "add 2".
                return "add " + (position - 3);
        }
    }

    @Override
    public View addRootView(int visibility, String tag, boolean editable, String content) {
        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTv.setMarginStart(DensityUtils.INSTANCE.dp2px(context, 1f));
        paramsTv.setMarginEnd(DensityUtils.INSTANCE.dp2px(context, 1f));
        paramsTv.topMargin = DensityUtils.INSTANCE.dp2px(context, 5f);
        TextView textView = new TextView(context);
        textView.setText(tag + " :  " + content);
        textView.setTextAppearance(context, R.style.tv_custom_1_text_style);
        // Set after setTextAppearance so this colour overrides any colour from the style.
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setLayoutParams(paramsTv);
        return textView;
    }

    @Override
    public void addWatermarkItem(String tag, String data) {

    }
}
