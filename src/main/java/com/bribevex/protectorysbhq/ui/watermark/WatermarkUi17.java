package com.bribevex.protectorysbhq.ui.watermark;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevex.protectorysbhq.R;
import com.bribevex.protectorysbhq.model.SwitchItem;
import com.bribevex.protectorysbhq.utils.DateTimeUtils;
import com.bribevex.protectorysbhq.utils.DensityUtils;

import java.util.ArrayList;

public class WatermarkUi17 extends BaseWatermarkUi {

    public WatermarkUi17(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.custom_style_17;
    }

    @Override
    public void setVisibleData(boolean visibility, String data) {
        // Without a date text view, the base method is skipped, so nothing is shown or toggled.
        if (mTvCustomStyleData == null)
            return;
        // For example, "Y年M月D日 hh:mm" becomes "Y.M.D hh:mm": every 年 and 月 turns into a dot, and
        // only the first 日 is removed.
        data = data.replace("年", ".");
        data = data.replace("月", ".");
        data = data.replaceFirst("日", "");
        super.setVisibleData(visibility, data);
    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> list = new ArrayList<>();
        // The key stays "time" even though this style labels it 巡检时间; getKey returns that same key
        // at index 0.
        list.add(new SwitchItem("time", true,"巡检时间", DateTimeUtils.getCurrentTime()));
        list.add(new SwitchItem("xunjianquyu", true,"巡检区域", "暂未获取"));
        list.add(new SwitchItem("xunjianren", true,"巡检人", "暂未获取"));
        list.add(new SwitchItem("location", true,"地点", "暂未获取"));
        list.add(new SwitchItem("jinweidu", true,"经纬度", "暂未获取"));
        list.add(new SwitchItem("danweimingcheng", true,"单位名称", "暂未获取"));
        return list;
    }
    @Override
    public String getKey(int position) {
        switch (position) {
            case 0:
                return "time";
            case 1:
                return "xunjianquyu";
            case 2:
                return "xunjianren";
            case 3:
                return "location";
            case 4:
                return "jinweidu";
            case 5:
                return "danweimingcheng";
            default:
                // Extra positions count from zero, so position 6 gives "add 0".
                return "add " + (position - 6);
        }
    }

    @Override
    public View addRootView(int visibility, String tag, boolean editable, String content) {
        // Only a 5dp top gap and no explicit colour, so the style decides how the row looks.
        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTv.topMargin = DensityUtils.INSTANCE.dp2px(context, 5f);
        TextView textView = new TextView(context);
        textView.setText(tag + " :  " + content);
        textView.setTextAppearance(context, R.style.tv_custom_1_text_style);
        textView.setLayoutParams(paramsTv);
        return textView;
    }

    @Override
    public void setWatermarkItemUI(String tag, String content, boolean isEditable, String data) {
        // Base handling runs first. xunjianquyu and xunjianren then write their data behind a
        // fixed label, danweimingcheng writes it with no label, and each of the three views is
        // visible only when isEditable is true.
        super.setWatermarkItemUI(tag, content, isEditable, data);
        switch (tag) {
            case "xunjianquyu":
                TextView tvXunjianquyu = viewRoot.findViewById(R.id.tv_custom_style_data_xunjianquyu);
                tvXunjianquyu.setText("巡检区域：" + data);
                tvXunjianquyu.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                break;
            case "xunjianren":
                TextView tvXunjianren = viewRoot.findViewById(R.id.tv_custom_style_data_xunjianren);
                tvXunjianren.setText("巡检人：" + data);
                tvXunjianren.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                break;
            case "danweimingcheng":
                TextView tvDanweimingcheng = viewRoot.findViewById(R.id.tv_custom_style_danweimingcheng);
                tvDanweimingcheng.setText(data);
                tvDanweimingcheng.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void addWatermarkItem(String tag, String data) {

    }
}
