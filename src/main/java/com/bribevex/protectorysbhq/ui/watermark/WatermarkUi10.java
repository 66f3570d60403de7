/*
 * A watermark layout with construction-site fields: time, place, area, work content and
 * responsible person. It keeps the base handling for time, location and "add N" rows. It adds its
 * own handling for the three site keys, changes the date format and sets its own row margins.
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

public class WatermarkUi10
    extends BaseWatermarkUi {

    public WatermarkUi10(Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_10;
    }

    @Override
    public void setVisibleData(boolean visible, String time) {
        if (mTvCustomStyleData == null) {
            return;
        }
        // Unlike the base, this does not drop the last six characters. It replaces 年 and 月 with
        // "." and removes the first 日, so "X年Y月Z日" becomes "X.Y.Z".
        time = time.replace("年", ".").replace("月", ".").replaceFirst("日", "");
        mTvCustomStyleData.setText(time);
        if (mLlCustomStyleData != null) {
            mLlCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mTvCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void addWatermarkItem(String fixedKey, String fixedValue) {

    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        // The key order here must stay in step with getKey below, because position i in this list
        // and getKey(i) must name the same entry.
        ArrayList<SwitchItem> objects = new ArrayList<SwitchItem>();
        objects.add(new SwitchItem("time", true, "时间", DateTimeUtils.getCurrentTime()));
        objects.add(new SwitchItem("location", true, "地点", "暂未获取"));
        objects.add(new SwitchItem("shigongquyu", true, "施工区域", "暂未获取"));
        objects.add(new SwitchItem("shigongneirong", true, "施工内容", "暂未获取"));
        objects.add(new SwitchItem("shigongren", true, "施工责任人", "暂未获取"));
        return objects;
    }

    @Override
    public String getKey(int index) {
        switch (index) {
            case 0:
                return "time";
            case 1:
                return "location";
            case 2:
                return "shigongquyu";
            case 3:
                return "shigongneirong";
            case 4:
                return "shigongren";
            default:
                return "add " + (index - 5);
        }
    }

    @Override
    public View addRootView(int index, String text, boolean visible, String value) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows have a 6dp start margin, a 1dp end margin, a 5dp top margin and no bottom margin,
        // unlike the base's 1/1/4/4.
        params.setMarginStart(DensityUtils.INSTANCE.dp2px(context, 6));
        params.setMarginEnd(DensityUtils.INSTANCE.dp2px(context, 1));
        params.topMargin = DensityUtils.INSTANCE.dp2px(context, 5);
        TextView tv = new TextView(context);
        tv.setText(text + " :  " + value);
        tv.setTextAppearance(context, R.style.tv_custom_1_text_style);
        tv.setLayoutParams(params);
        return tv;
    }

    @Override
    public void setWatermarkItemUI(String key, String title, boolean visible, String value) {
        // The base runs first and handles "time", "location" and "add N" keys. For the three site
        // keys its switch reaches default, so only the switch below acts on them.
        super.setWatermarkItemUI(key, title, visible, value);
        switch (key) {
            case "shigongquyu":
                // The view is looked up on every call and not cached, so the layout must contain
                // this id. The same holds for the next two keys.
                TextView tv = viewRoot.findViewById(R.id.tv_custom_style_data_shigongquyu);
                tv.setText("施工区域：" + value);
                tv.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case "shigongneirong":
                TextView tv1 = viewRoot.findViewById(R.id.tv_custom_style_data_shigongneirong);
                tv1.setText("施工内容：" + value);
                tv1.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case "shigongren":
                TextView tv2 = viewRoot.findViewById(R.id.tv_custom_style_data_shigongzerenren);
                tv2.setText("施工责任人：" + value);
                tv2.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
