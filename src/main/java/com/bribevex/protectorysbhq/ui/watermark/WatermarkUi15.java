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

public class WatermarkUi15 extends BaseWatermarkUi {

    public WatermarkUi15(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.custom_style_15;
    }
    @Override
    public void setVisibleData(boolean visibility, String data) {
        // When the layout has no date text view, the base method is never reached, so nothing is
        // shown or toggled.
        if (mTvCustomStyleData == null)
            return;
        // Every 年 and 月 becomes a dot and only the first 日 is dropped, e.g. "Y年M月D日 hh:mm" becomes
        // "Y.M.D hh:mm".
        data = data.replace("年", ".");
        data = data.replace("月", ".");
        data = data.replaceFirst("日", "");
        super.setVisibleData(visibility, data);
    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> list = new ArrayList<>();
        // Each index here matches the position that getKey maps to the same key.
        list.add(new SwitchItem("time", true,"时间", DateTimeUtils.getCurrentTime()));
        list.add(new SwitchItem("location", true,"地点", "暂未获取"));
        list.add(new SwitchItem("jiazhengrenyuan", true,"家政人员", "暂未获取"));
        list.add(new SwitchItem("tianqi", true,"天气", "暂未获取"));
        list.add(new SwitchItem("jinweidu", true,"经纬度", "暂未获取"));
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
                return "jiazhengrenyuan";
            case 3:
                return "tianqi";
            case 4:
                return "jinweidu";
            case 5:
                return "beizhu";
            default:
                // Extra positions count from zero, so position 6 gives "add 0" and position 7
                // gives "add 1".
                return "add " + (position - 6);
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
    public void setWatermarkItemUI(String tag, String content, boolean isEditable, String data) {
        // Base handling runs first for every tag. jiazhengrenyuan then shows its data with no
        // label and stays hidden unless isEditable is true; tianqi, jinweidu and the rest get no
        // extra work here.
        super.setWatermarkItemUI(tag, content, isEditable, data);
        switch (tag) {
            case "jiazhengrenyuan":
                TextView tvJiazhengrenyuan = viewRoot.findViewById(R.id.tv_custom_style_jiazhengrenyuan);
                tvJiazhengrenyuan.setText(data);
                tvJiazhengrenyuan.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void addWatermarkItem(String tag, String data) {

    }
}
