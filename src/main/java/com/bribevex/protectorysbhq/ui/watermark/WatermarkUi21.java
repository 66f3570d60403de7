/*
 * Supplies a watermark style on layout custom_style_21 whose date view shows the dotted date
 * together with the third token of the date string, skipping the second. It offers time, location,
 * tianqi and jinweidu entries in the same index order getKey uses. Extra entries appear as white
 * text rows with 1dp side and 5dp top margins.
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

public class WatermarkUi21 extends BaseWatermarkUi {


    public WatermarkUi21(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_21;
    }

    @Override
    public void setVisibleData(boolean visible, String data) {
        if (mTvCustomStyleData == null) return;
        // 年 and 月 become dots and the first 日 is dropped.
        data = data.replace("年", ".")
                .replace("月", ".")
                .replaceFirst("日", "");
        // Shows tokens 0 and 2, so for a string with tokens A B C the view reads "A C". data needs
        // at least three space-separated tokens, or the index 2 lookup throws.
        mTvCustomStyleData.setText(data.split(" ")[0] + " " + data.split(" ")[2]);
        // A container row, if present, takes the visibility change and nothing else runs.
        // Otherwise the text view itself is shown or hidden.
        if (mLlCustomStyleData != null) {
            mLlCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        mTvCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> list = new ArrayList<>();
        list.add(new SwitchItem("time", true, "时间", DateTimeUtils.getCurrentTime()));
        list.add(new SwitchItem("location", true, "地点", "暂未获取"));
        list.add(new SwitchItem("tianqi", true, "天气", "暂未获取"));
        list.add(new SwitchItem("jinweidu", true, "经纬度", "暂未获取"));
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
            case 2:
                return "tianqi";
            case 3:
                return "jinweidu";
            default:
                // Extra entries start at index 4, which gives "add 0", and index 6 gives "add 2".
                return "add " + (index - 4);
        }
    }

    @Override
    public View addRootView(int index, String name, boolean visible, String shuiyinValue) {
        // Each row fills the parent width, with margins converted from dp to pixels for the
        // current screen density.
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
