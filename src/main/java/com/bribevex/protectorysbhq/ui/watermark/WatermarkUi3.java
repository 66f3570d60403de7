/*
 * Defines watermark style 3 on top of BaseWatermarkUi: the layout to inflate, four switchable
 * items, the keys for item positions and the text shown for the data. getSwitchItems and getKey
 * must stay in step, because positions 0 to 3 in the list carry the same keys that getKey returns
 * for those positions. addRootView builds extra rows as white text views.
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

public class WatermarkUi3 extends BaseWatermarkUi {
    public WatermarkUi3(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_3;
    }

    @Override
    public void setVisibleData(boolean visible, String data) {
        // Returns early when the inherited data label is absent, so neither its text nor any
        // visibility changes.
        if (mTvCustomStyleData == null) {
            return;
        }

        // Keeps the first and third space-separated parts, so "a b c d" shows as "a c". The data
        // needs at least three parts or the index throws.
        mTvCustomStyleData.setText(data.split(" ")[0] + " " + data.split(" ")[2]);
        // When the container exists the whole group is toggled; otherwise only the label is. GONE
        // also removes the view's space from the layout.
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
        mSwitchItems.add(new SwitchItem("location", true, "地址", "暂未获取"));
        mSwitchItems.add(new SwitchItem("jinweidu", true, "经纬度", "暂未获取"));
        mSwitchItems.add(new SwitchItem("beizhu", true, "备注", ""));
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
                return "jinweidu";
            case 3:
                return "beizhu";
            default:
                // Positions past the fixed four become numbered keys counting from zero: position
                // 4 gives "add 0" and position 6 gives "add 2".
                return "add " + (keyPos - 4);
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
        layoutParams.bottomMargin = DensityUtils.INSTANCE.dp2px(context, 5);
        TextView textView = new TextView(context);
        textView.setText(key + " :  " + data);
        textView.setTextAppearance(context, R.style.tv_custom_1_text_style);
        // Runs after setTextAppearance so this white replaces any color the style sets.
        textView.setTextColor(context.getResources().getColor(R.color.white));

        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
