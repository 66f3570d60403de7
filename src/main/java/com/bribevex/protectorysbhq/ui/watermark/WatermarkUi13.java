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

public class WatermarkUi13 extends BaseWatermarkUi {

    public WatermarkUi13(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_13;
    }

    @Override
    public void setVisibleData(boolean visibility, String data) {
        // Rewrites the date first, e.g. "Y年M月D日 hh:mm" becomes "Y.M.D hh:mm", and then leaves
        // showing and toggling it to BaseWatermarkUi.
        data = data.replace("年", ".");
        data = data.replace("月", ".");
        data = data.replaceFirst("日", "");
        super.setVisibleData(visibility, data);
    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> list = new ArrayList<>();
        // Same order as getKey, with kuaidiyuanmingcheng at index 2.
        list.add(new SwitchItem("time", true,"时间", DateTimeUtils.getCurrentTime()));
        list.add(new SwitchItem("location", true,"地点", "暂未获取"));
        list.add(new SwitchItem("kuaidiyuanmingcheng", true,"快递员姓名", "暂未获取"));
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
                return "kuaidiyuanmingcheng";
            default:
                // Extra positions count from zero, so position 3 gives "add 0".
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
        // The colour comes from the white resource; it is set after the style so it overrides the
        // style's colour.
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setLayoutParams(paramsTv);
        return textView;
    }

    @Override
    public void setWatermarkItemUI(String tag, String content, boolean isEditable, String data) {
        // After the base handling, kuaidiyuanmingcheng writes its data behind a fixed label into
        // its own view, which is visible only when isEditable is true; other tags get no extra
        // work.
        super.setWatermarkItemUI(tag, content, isEditable, data);
        switch (tag) {
            case "kuaidiyuanmingcheng":
                TextView tvKuaidiyuanmingcheng = viewRoot.findViewById(R.id.tv_custom_style_data_kauidiyuan);
                tvKuaidiyuanmingcheng.setText("快递员姓名：" + data);
                tvKuaidiyuanmingcheng.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void addWatermarkItem(String tag, String data) {

    }
}
