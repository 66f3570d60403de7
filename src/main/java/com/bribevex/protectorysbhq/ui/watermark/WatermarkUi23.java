/*
 * Supplies a watermark style on layout custom_style_23 with time, location, tianqi and jinweidu
 * entries, which getKey returns in the same order. The date view shows only the dotted date, and
 * the date string's second token goes into the weather view. setVisibleData and setVisibleTianqi
 * both rewrite that view, each keeping the other's part. A leading 星期 text stays through weather
 * updates, and weather text stays through date updates.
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

public class WatermarkUi23 extends BaseWatermarkUi {

    public WatermarkUi23(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_23;
    }

    @Override
    public void setVisibleData(boolean visible, String data) {
        if (mTvCustomStyleData == null) return;
        // Replaces every 年 and 月 with a dot and drops the first 日, then shows only the first
        // space-separated token. The string needs a second token if the weather merge below runs,
        // or the index 1 lookup throws.
        data = data.replace("年", ".")
                .replace("月", ".")
                .replaceFirst("日", "");
        mTvCustomStyleData.setText(data.split(" ")[0]);
        // If a container row exists, only it is toggled and the method returns before the merge.
        // Otherwise the merge requires mTvCustomStyleTianqi to be non-null.
        if (mLlCustomStyleData != null) {
            mLlCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        mTvCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
        // With T as the second token: empty text becomes T. Text with 星期 and a space keeps its
        // part after the first space behind T, so "X Y" becomes "T Y". Text with 星期 but no space
        // is replaced by T. Any other text gets "T " prepended.
        if (mTvCustomStyleTianqi.getText().toString().isEmpty()) {
            mTvCustomStyleTianqi.setText(data.split(" ")[1]);
        } else {
            if (mTvCustomStyleTianqi.getText().toString().contains("星期")) {
                if (mTvCustomStyleTianqi.getText().toString().contains(" ")) {
                    mTvCustomStyleTianqi.setText(data.split(" ")[1] + " "
                            + mTvCustomStyleTianqi.getText().toString().split(" ", 2)[1]);
                } else {
                    mTvCustomStyleTianqi.setText(data.split(" ")[1]);
                }
            } else {
                mTvCustomStyleTianqi.setText(data.split(" ")[1] + " "
                        + mTvCustomStyleTianqi.getText().toString());
            }
        }
    }

    @Override
    public void setVisibleTianqi(boolean visible, String tianqi) {
        if (mTvCustomStyleTianqi == null) return;
        // For text containing 星期, the first three characters are kept and the new weather follows
        // after a space. Text shorter than three characters makes substring throw.
        if (mTvCustomStyleTianqi.getText().toString().contains("星期")) {
            mTvCustomStyleTianqi.setText(mTvCustomStyleTianqi.getText().toString().substring(0, 3)
                    + " " + tianqi);
        } else {
            mTvCustomStyleTianqi.setText(tianqi);
        }
        // Visibility goes to the container row when it exists, otherwise to the weather text view.
        if (mLlCustomStyleTianqi != null) {
            mLlCustomStyleTianqi.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        mTvCustomStyleTianqi.setVisibility(visible ? View.VISIBLE : View.GONE);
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
                // Extras follow the four fixed entries, so index 4 gives "add 0" and index 5 gives
                // "add 1".
                return "add " + (index - 4);
        }
    }

    @Override
    public View addRootView(int index, String name, boolean visible, String shuiyinValue) {
        // Each row is full width with 1dp side margins, a 5dp top margin and white text of the
        // form name, colon, value.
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
