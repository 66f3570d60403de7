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

public class WatermarkUi12 extends BaseWatermarkUi {

    public WatermarkUi12(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_style_12;
    }

    @Override
    public void setVisibleData(boolean visibility, String data) {
        if (mTvCustomStyleData == null)
            return;
        data = data.replace("年", ".");
        data = data.replace("月", ".");
        data = data.replaceFirst("日", "");
        // Only the date part is shown here, e.g. "Y.M.D hh:mm" shows "Y.M.D"; the second token
        // goes to the tianqi view below.
        mTvCustomStyleData.setText(data.split(" ")[0]);
        // When a wrapping row exists, the method stops after toggling it, so the tianqi view is
        // not touched for that layout.
        if (mLlCustomStyleData != null) {
            mLlCustomStyleData.setVisibility(visibility ? View.VISIBLE : View.GONE);
            return;
        }
        mTvCustomStyleData.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // From here on, data must hold at least two space-separated tokens, because split(" ")[1]
        // reads the second one. Empty tianqi text takes that token alone. Non-empty text without
        // 星期 gets the token as a prefix, e.g. text "W" with data "D T" becomes "T W".
        if (mTvCustomStyleTianqi.getText().toString().isEmpty()) {
            //如果天气无值就从data中分解天气
            mTvCustomStyleTianqi.setText(data.split(" ")[1]);
        } else if (mTvCustomStyleTianqi.getText().toString().contains("星期")) {
            // All of the old weather text after its first space is kept, and the new second
            // token of data goes in front of it.
            if (mTvCustomStyleTianqi.getText().toString().contains(" ")) {
                //如果天气有值且时间有：时间+天气  则只改变前面时间
                String[] temps = mTvCustomStyleTianqi.getText().toString().split(" ", 2);
                mTvCustomStyleTianqi.setText(data.split(" ")[1] + " " + temps[1]);
            } else {
                //如果天气有值无：则只改变前面时间
                mTvCustomStyleTianqi.setText(data.split(" ")[1]);
            }
        } else {
            //如果天气有值又无时间 则在前面加上时间
            mTvCustomStyleTianqi.setText(data.split(" ")[1] + " " + mTvCustomStyleTianqi.getText().toString());
        }
    }

    @Override
    public void setVisibleTianqi(boolean visibility, String data) {
        if (mTvCustomStyleTianqi == null)
            return;
        // Text containing 星期 keeps its first three characters as a prefix, e.g. "星期X old" with
        // data "new" becomes "星期X new"; any other text is replaced outright.
        if (mTvCustomStyleTianqi.getText().toString().contains("星期"))
            mTvCustomStyleTianqi.setText(mTvCustomStyleTianqi.getText().toString().substring(0, 3) + " " + data);
        else
            mTvCustomStyleTianqi.setText(data);
        if (mLlCustomStyleTianqi != null)
            mLlCustomStyleTianqi.setVisibility(visibility ? View.VISIBLE : View.GONE);
        else
            mTvCustomStyleTianqi.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public ArrayList<SwitchItem> getSwitchItems() {
        ArrayList<SwitchItem> list = new ArrayList<>();
        // Same order as getKey, indexes 0 to 3.
        list.add(new SwitchItem("time", true,"时间", DateTimeUtils.getCurrentTime()));
        list.add(new SwitchItem("tianqi", true,"天气", "暂未获取"));
        list.add(new SwitchItem("location", true,"地点", "暂未获取"));
        list.add(new SwitchItem("shigongneirong", true,"施工内容", "暂未获取"));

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
                return "location";
            case 3:
                return "shigongneirong";
            default:
                // Extra positions count from zero, so position 4 gives "add 0".
                return "add " + (position - 4);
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
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setLayoutParams(paramsTv);
        return textView;
    }

    @Override
    public void setWatermarkItemUI(String tag, String content, boolean isEditable, String data) {
        // Base handling runs first for every tag; only shigongneirong gets extra work, showing its
        // data with no label and hiding the view unless isEditable is true.
        super.setWatermarkItemUI(tag, content, isEditable, data);
        switch (tag) {
            case "shigongneirong":
                TextView tvShigongneirong = viewRoot.findViewById(R.id.tv_custom_style_shigongneirong);
                tvShigongneirong.setText(data);
                tvShigongneirong.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void addWatermarkItem(String tag, String data) {

    }
}
