package com.bribevex.protectorysbhq.ui.watermark;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevex.protectorysbhq.R;
import com.bribevex.protectorysbhq.utils.DensityUtils;

public class WatermarkUi14 extends BaseWatermarkUi {

    public WatermarkUi14(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.custom_style_14;
    }

    @Override
    public View addRootView(int visibility, String tag, boolean editable, String content) {
        // Builds a full-width "tag :  content" row with 1dp side margins, a 5dp top gap and a
        // fixed grey text colour; the colour is set after the style, so it wins.
        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTv.setMarginStart(DensityUtils.INSTANCE.dp2px(context, 1f));
        paramsTv.setMarginEnd(DensityUtils.INSTANCE.dp2px(context, 1f));
        paramsTv.topMargin = DensityUtils.INSTANCE.dp2px(context, 5f);
        TextView textView = new TextView(context);
        textView.setText(tag + " :  " + content);
        textView.setTextAppearance(context, R.style.tv_custom_1_text_style);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setLayoutParams(paramsTv);
        return textView;
    }

    @Override
    public void addWatermarkItem(String tag, String data) {

    }
}
