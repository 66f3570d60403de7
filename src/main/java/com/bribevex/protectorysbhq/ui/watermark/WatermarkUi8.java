/*
 * Defines watermark style 8 on BaseWatermarkUi with time, location and tianqi items. The date and
 * tianqi displays share state through the tianqi label. When no data container exists,
 * setVisibleData writes the second part of the data into that label, and setVisibleTianqi rewrites
 * it while keeping a leading part. Each method reads the label's current text and merges into it,
 * so the result depends on which of the two ran before.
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

public class WatermarkUi8 extends BaseWatermarkUi {
    public WatermarkUi8(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_8;
    }

    @Override
    public void setVisibleData(boolean visible, String data) {
        // Returns before any change when the data label is absent.
        if (mTvCustomStyleData == null) {
            return;
        }
        // Dots replace 年 and 月 and only the first 日 is dropped, so "X年Y月Z日 W" becomes "X.Y.Z W".
        data = data.replace("年","." )
                .replace("月", ".")
                .replaceFirst("日", "");
        // The data label shows the first part, "X.Y.Z" in that example.
        mTvCustomStyleData.setText(data.split(" ")[0]);
        if (this.mLlCustomStyleData != null) {
            this.mLlCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            // Only this branch, with no container, updates the tianqi label from the data's second
            // part. That part must exist or the split index throws.
            mTvCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);

            // An empty tianqi label simply takes the second part, "W" in the example.
            if (mTvCustomStyleTianqi.getText().toString().isEmpty()) {
                mTvCustomStyleTianqi.setText(data.split(" ")[1]);
            } else if (mTvCustomStyleTianqi.getText().toString().contains("星期")) {
                // A label holding 星期 and a space keeps all after its first space, with the new
                // second part put in front.
                if(  mTvCustomStyleTianqi.getText().toString().contains(" ")) {
                    String[] tianqiString = mTvCustomStyleTianqi.getText().toString().split(" ", 2);
                    mTvCustomStyleTianqi.setText(data.split(" ")[1] + " " + tianqiString[1]);
                } else {
                    // Without a space, the text holding 星期 is replaced by the second part alone.
                    mTvCustomStyleTianqi.setText(data.split(" ")[1]);
                }
            } else {
                // Any other text is kept after the second part, so an old "rain" becomes "W rain".
                mTvCustomStyleTianqi.setText(data.split(" ")[1] + " " +mTvCustomStyleTianqi.getText().toString());
            }
        }
    }

    @Override
    public void setVisibleTianqi(boolean visible, String data) {
        if (mTvCustomStyleTianqi == null) {
            return;
        }
        // A label holding 星期 keeps its first three characters and gets the new data after a space,
        // so "ABC old" becomes "ABC " followed by the data. Any other label is replaced by the
        // data outright.
        if (mTvCustomStyleTianqi.getText().toString().contains("星期")) {
            mTvCustomStyleTianqi.setText(mTvCustomStyleTianqi.getText().toString().substring(0, 3) + " " + data);

        } else {
            mTvCustomStyleTianqi.setText(data);
        }
        // The container is toggled when present; otherwise the tianqi label itself is.
        if (this.mLlCustomStyleTianqi != null) {
            this.mLlCustomStyleTianqi.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mTvCustomStyleTianqi.setVisibility(visible ? View.VISIBLE : View.GONE);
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
        mSwitchItems.add(new SwitchItem("tianqi", true, "天气", "暂未获取"));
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
                return "tianqi";
            default:
                // Positions from 3 count from zero: position 4 gives "add 1".
                return "add " + (keyPos - 3);
        }
    }

    @Override
    public View addRootView(int labelLength, String key, boolean isEdit, String data) {
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMarginStart(DensityUtils.INSTANCE.dp2px(context, 1));
        layoutParams.setMarginEnd(DensityUtils.INSTANCE.dp2px(context, 1));
        layoutParams.topMargin = DensityUtils.INSTANCE.dp2px(context, 5);
        TextView textView = new TextView(context);
        textView.setText(key + " :  " + data);
        textView.setTextAppearance(context, R.style.tv_custom_1_text_style);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
