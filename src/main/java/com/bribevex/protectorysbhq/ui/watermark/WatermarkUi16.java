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

public class WatermarkUi16 extends BaseWatermarkUi {

    public WatermarkUi16(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.custom_style_16;
    }

    @Override
    public void setVisibleData(boolean visibility, String data) {
        // Without a date text view, nothing is updated or toggled.
        if (mTvCustomStyleData == null)
            return;
        // Converts "Y年M月D日 hh:mm" to "Y.M.D hh:mm": every 年 and 月 becomes a dot, and only the
        // first 日 is removed.
        data = data.replace("年", ".");
        data = data.replace("月", ".");
        data = data.replaceFirst("日", "");
        mTvCustomStyleData.setText(data);
        // When a wrapping row is present, it takes the visibility and hides everything inside it;
        // otherwise the text view alone is toggled.
        if (mLlCustomStyleData != null)
            mLlCustomStyleData.setVisibility(visibility ? View.VISIBLE : View.GONE);
        else
            mTvCustomStyleData.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> list = new ArrayList<>();
        // Same order as getKey, positions 0 to 3.
        list.add(new SwitchItem("time", true,"时间", DateTimeUtils.getCurrentTime()));
        list.add(new SwitchItem("tianqi", true,"天气", "暂未获取"));
        list.add(new SwitchItem("xuncharen", true,"巡查人", "暂未获取"));
        list.add(new SwitchItem("xunchazhuti", true,"巡查主题", "暂未获取"));
        return list;
    }

    @Override
    public String getKey(int position) {
        switch (position) {
            case 0:
                return "time";
            case 1:
                return "tianqi";
            case 2:
                return "xuncharen";
            case 3:
                return "xunchazhuti";
            default:
                // Extra positions count from zero, so position 4 gives "add 0".
                return "add " + (position - 4);
        }
    }

    @Override
    public View addRootView(int visibility, String tag, boolean editable, String content) {
        // Only a 5dp top gap, with no side margins. No colour is set, so any colour comes from
        // tv_custom_1_text_style.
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
        // Base handling runs first. xuncharen and xunchazhuti each write their data behind a fixed
        // label into their own view, which is visible only when isEditable is true.
        super.setWatermarkItemUI(tag, content, isEditable, data);
        switch (tag) {
            case "xuncharen":
                TextView tvXuncharen = viewRoot.findViewById(R.id.tv_custom_style_data_xuncharen);
                tvXuncharen.setText("巡查人：" + data);
                tvXuncharen.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                break;
            case "xunchazhuti":
                TextView tvXunchazhuti = viewRoot.findViewById(R.id.tv_custom_style_data_xunchaneirong);
                tvXunchazhuti.setText("巡查主题：" + data);
                tvXunchazhuti.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void addWatermarkItem(String tag, String data) {

    }
}
