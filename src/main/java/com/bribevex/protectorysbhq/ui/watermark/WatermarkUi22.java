/*
 * Supplies a watermark style on layout custom_style_22 with three entries: time, location and
 * tianqi. The date view shows the dotted date, and the date string's second token is merged into
 * the weather view. setVisibleData and setVisibleTianqi share that weather view, and each keeps
 * the other's part. A 星期 prefix survives a weather update, and weather text survives a date
 * update. getKey follows the same index order as getSwitchItems.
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

public class WatermarkUi22 extends BaseWatermarkUi {

    public WatermarkUi22(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_22;
    }

    @Override
    public void setVisibleData(boolean visible, String data) {
        if (mTvCustomStyleData == null) return;
        // The date view gets only the first space-separated token, with dots in place of 年 and 月
        // and the first 日 removed. At least two tokens are needed when the weather merge below
        // runs.
        data = data.replace("年", ".")
                .replace("月", ".")
                .replaceFirst("日", "");
        mTvCustomStyleData.setText(data.split(" ")[0]);
        // An existing container row takes the visibility change and the weather view is not
        // touched. Without one, the text view is toggled and mTvCustomStyleTianqi must be non-null
        // for the merge.
        if (mLlCustomStyleData != null) {
            mLlCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        mTvCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
        // With T as the second token: empty text becomes T; text containing 星期 and a space becomes
        // T plus everything after its first space; text containing 星期 but no space becomes T; any
        // other text becomes T, a space, then the old text.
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
        // Keeps the first three characters of a text containing 星期 and appends the weather after a
        // space. The text must be at least three characters long, or substring throws.
        if (mTvCustomStyleTianqi.getText().toString().contains("星期")) {
            mTvCustomStyleTianqi.setText(mTvCustomStyleTianqi.getText().toString().substring(0, 3)
                    + " " + tianqi);
        } else {
            mTvCustomStyleTianqi.setText(tianqi);
        }
        // A container row takes the visibility change when present, otherwise the weather text
        // view is toggled directly.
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
            default:
                // Only three fixed entries here, so extras begin at index 3: index 3 gives "add 0"
                // and index 4 gives "add 1".
                return "add " + (index - 3);
        }
    }

    @Override
    public View addRootView(int index, String name, boolean visible, String shuiyinValue) {
        // Rows are full width, with 1dp start and end margins and a 5dp top margin. The text is
        // white and reads name, spaced colon, then value.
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
