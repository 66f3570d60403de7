/*
 * Base class for watermark overlays. The constructor inflates the layout a subclass names through
 * getLayoutId() and caches the views for time, date, location, weather, coordinates and note.
 * getKey(index) turns a position into a key. setWatermarkItemUI(key, ...) sends fixed keys to the
 * matching setVisibleX method and sends keys of the form "add N" to extra rows in the add
 * container. getSwitchItems lists the default entries in the same order that getKey numbers them.
 * Subclasses can replace the layout, the key set, the row style and the date format, and
 * newInstance builds a fresh object of the runtime subclass.
 */
package com.bribevex.protectorysbhq.ui.watermark;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevex.protectorysbhq.R;
import com.bribevex.protectorysbhq.model.SwitchItem;
import com.bribevex.protectorysbhq.utils.DateTimeUtils;
import com.bribevex.protectorysbhq.utils.DensityUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public abstract class BaseWatermarkUi {
    public Context context;

    public View viewRoot;
    public LinearLayout mLlCustomStyleAdd;
    public LinearLayout mLlCustomStyleJingweidu;
    public LinearLayout mLlCustomStyleBeizhu;
    public LinearLayout mLlCustomStyleData;
    public LinearLayout mLlCustomStyleTianqi;
    public TextView mTvCustomStyleDataTitle;
    public LinearLayout mLlCustomStyleLocation;
    public TextView mTvCustomStyleLocationTitle;
    public TextView mTvCustomStyleTianqiTitle;

    /**
     * These text views are package-private, while the containers and titles are public. Any of
     * them is null when the subclass layout lacks that id.
     */
    TextView mTvCustomStyleTime;
    TextView mTvCustomStyleData;
    TextView mTvCustomStyleLocation;
    TextView mTvCustomStyleTianqi;
    TextView mTvCustomStyleJingweidu;
    TextView mTvCustomStyleBeizhu;

    public BaseWatermarkUi(Context context) {
        this.context = context;
        // getLayoutId() is called from the super constructor, before subclass field initializers
        // have run. Its result therefore must not depend on subclass instance fields.
        viewRoot = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        mTvCustomStyleTime = viewRoot.findViewById(R.id.tv_custom_style_time);
        mTvCustomStyleData = viewRoot.findViewById(R.id.tv_custom_style_data);
        mTvCustomStyleLocation = viewRoot.findViewById(R.id.tv_custom_style_location);
        mTvCustomStyleTianqi = viewRoot.findViewById(R.id.tv_custom_style_tianqi);
        mTvCustomStyleJingweidu = viewRoot.findViewById(R.id.tv_custom_style_jingweidu);
        mTvCustomStyleBeizhu = viewRoot.findViewById(R.id.tv_custom_style_beizhu);
        mLlCustomStyleAdd = viewRoot.findViewById(R.id.ll_custom_style_add);
        mLlCustomStyleJingweidu = viewRoot.findViewById(R.id.ll_custom_style_jingweidu);
        mLlCustomStyleBeizhu = viewRoot.findViewById(R.id.ll_custom_style_beizhu);
        mLlCustomStyleData = viewRoot.findViewById(R.id.ll_custom_style_data);
        mTvCustomStyleDataTitle = viewRoot.findViewById(R.id.tv_custom_style_data_title);
        mLlCustomStyleLocation = viewRoot.findViewById(R.id.ll_custom_style_location);
        mTvCustomStyleLocationTitle = viewRoot.findViewById(R.id.tv_custom_style_location_title);
        mLlCustomStyleTianqi = viewRoot.findViewById(R.id.ll_custom_style_tianqi);
        mTvCustomStyleTianqiTitle = viewRoot.findViewById(R.id.tv_custom_style_tianqi_title);
    }


    public void initData() {
        // The time view starts with the current time, and the note row starts visible with empty
        // text.
        setVisibleTime(true, DateTimeUtils.getCurrentTime());
        setVisibleBeizhu(true, "");
    }

    public abstract int getLayoutId();

    /**
     * 设置时间文本
     */
    public void setTvCustomStyleTimeText(String time) {
        // The time, date, weather, coordinate and note text setters do no null check. The layout
        // must contain those ids or these calls throw.
        mTvCustomStyleTime.setText(time);
    }

    /**
     * 设置日期文本
     */
    public void setTvCustomStyleDataText(String data) {
        mTvCustomStyleData.setText(data);
    }

    /**
     * 设置地址文本
     */
    public void setTvCustomStyleLocationText(String location) {
        if (mTvCustomStyleLocation == null) return;
        mTvCustomStyleLocation.setText(location);
    }

    /**
     * 设置天气文本
     */
    public void setTvCustomStyleTianqiText(String tianqi) {
        mTvCustomStyleTianqi.setText(tianqi);
    }

    /**
     * 设置经纬度文本
     */
    public void setTvCustomStyleJingweiduText(String jingweidu) {
        mTvCustomStyleJingweidu.setText(jingweidu);
    }

    /**
     * 设置备注文本
     */
    public void setTvCustomStyleBeizhuText(String beizhu) {
        mTvCustomStyleBeizhu.setText(beizhu);
    }

    /**
     * 设置是否可见 时间
     */
    public void setVisibleTime(boolean visible, String time) {
        if (mTvCustomStyleTime == null) return;
        mTvCustomStyleTime.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // The value must have at least three space-separated parts, and only the third is
            // shown. For "A B C" the view shows "C". With fewer parts this throws
            // ArrayIndexOutOfBoundsException.
            String[] strArr = time.split(" ");
            mTvCustomStyleTime.setText(strArr[2]);//设置时间
        }

    }

    /**
     * 设置是否可见 日期
     */
    public void setVisibleData(boolean visible, String time) {
        if (mTvCustomStyleData == null) return;
        // The last six characters are removed: a 10-character value keeps its first 4. The text is
        // set even when hiding, and an input shorter than six characters throws
        // StringIndexOutOfBoundsException.
        mTvCustomStyleData.setText(time.substring(0, time.length() - 6));
        // When the layout wraps the date in a container, visibility is toggled on the container so
        // its title hides too. Otherwise it is toggled on the bare text view. The location,
        // weather, coordinate and note setters follow the same rule.
        if (mLlCustomStyleData != null) {
            mLlCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mTvCustomStyleData.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置是否可见 地址
     */
    public void setVisibleLocation(boolean visible, String text) {
        if (mTvCustomStyleLocation == null) return;
        mTvCustomStyleLocation.setText(text);
        if (mLlCustomStyleLocation != null) {
            mLlCustomStyleLocation.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mTvCustomStyleLocation.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置是否可见 天气
     */
    public void setVisibleTianqi(boolean visible, String text) {
        if (mTvCustomStyleTianqi == null) return;
        mTvCustomStyleTianqi.setText(text);
        if (mLlCustomStyleTianqi != null) {
            mLlCustomStyleTianqi.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mTvCustomStyleTianqi.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置是否可见 经纬度
     */
    public void setVisibleJingweidu(boolean visible, String text) {
        if (mTvCustomStyleJingweidu == null) return;
        mTvCustomStyleJingweidu.setText(text);
        if (mLlCustomStyleJingweidu != null) {
            mLlCustomStyleJingweidu.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mTvCustomStyleJingweidu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置是否可见 备注
     */
    public void setVisibleBeizhu(boolean visible, String text) {
        if (mTvCustomStyleBeizhu == null) return;
        mTvCustomStyleBeizhu.setText(text);
        if (mLlCustomStyleBeizhu != null) {
            mLlCustomStyleBeizhu.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mTvCustomStyleBeizhu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置水印效果
     */
    public void setWatermarkItemUI(String key, String title, boolean visible, String value) {
        // The check is contains and not startsWith, so any key with "add" in it goes this way. The
        // key must hold an integer after its first space, as getKey builds it, or parsing throws.
        if (key.contains("add")) {
            int index = Integer.parseInt(key.split(" ")[1]);
            // An existing row only has its visibility toggled, and its text is not updated. A new
            // row is appended at the end and not at the given index. Indexes therefore match child
            // positions only when rows are added in increasing order: 0, 1, 2 and so on.
            if (mLlCustomStyleAdd.getChildCount() > index) {
                mLlCustomStyleAdd.getChildAt(index).setVisibility(visible ? View.VISIBLE : View.GONE);
            } else {
                Log.e("111111", "11111111111111" + index + title + visible + value);
                View row = addRootView(index, title, visible, value);
                row.setVisibility(visible ? View.VISIBLE : View.GONE);
                mLlCustomStyleAdd.addView(row);
            }

            return;
        }
        switch (key) {
            // One "time" value drives both the time view and the date view, so it must meet the
            // format rules of both setVisibleTime and setVisibleData.
            case "time":
                setVisibleTime(visible, value);
                setVisibleData(visible, value);
                break;
            case "location":
                setVisibleLocation(visible, value);
                break;
            case "tianqi":
                setVisibleTianqi(visible, value);
                break;
            // The spelling "jinweidu" must match the spelling in getKey and getSwitchItems.
            // Otherwise the entry falls to default and nothing changes.
            case "jinweidu":
                setVisibleJingweidu(visible, value);
                break;
            case "beizhu":
                setVisibleBeizhu(visible, value);
                break;
            default:
                break;
        }
    }

    public String getKey(int index) {
        switch (index) {
            case 0:
                return "time";
            case 1:
                return "tianqi";
            case 2:
                return "location";
            case 3:
                return "jinweidu";
            case 4:
                return "beizhu";
            default:
                // Positions 0 to 4 are fixed entries, and each later position maps to an extra
                // row. For example, index 7 gives "add 2", so extra rows are numbered from zero.
                return "add " + (index - 5);
        }
    }

    /**
     * 动态添加布局
     */
    public View addRootView(int index, String text, boolean visible, String value) {
        // Each added row fills the width, has 1dp side margins and 4dp top and bottom margins, and
        // shows "title :  value".
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(DensityUtils.INSTANCE.dp2px(context, 1));
        params.setMarginEnd(DensityUtils.INSTANCE.dp2px(context, 1));
        params.topMargin = DensityUtils.INSTANCE.dp2px(context, 4);
        params.bottomMargin = DensityUtils.INSTANCE.dp2px(context, 4);
        TextView tv = new TextView(context);
        tv.setText(text + " :  " + value);
        tv.setTextAppearance(context, R.style.tv_custom_1_text_style);
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * 添加自定义项
     */
    public abstract void addWatermarkItem(String fixedKey, String fixedValue);

    /**
     * 设置其他的
     */
    public void setOther(String key, boolean visible, String value) {
    }

    /**
     * 获取列表
     */
    public ArrayList<SwitchItem> getSwitchItems() {

        // The order here must match getKey: the item at position i has the key that getKey(i)
        // returns. The weather, location and coordinate values start as placeholder text.
        ArrayList<SwitchItem> objects = new ArrayList<SwitchItem>();
        objects.add(new SwitchItem("time", true, "时间", DateTimeUtils.getCurrentTime()));
        objects.add(new SwitchItem("tianqi", true, "天气", "暂未获取"));
        objects.add(new SwitchItem("location", true, "地址", "暂未获取"));
        objects.add(new SwitchItem("jinweidu", true, "经纬度", "暂未获取"));
        objects.add(new SwitchItem("beizhu", true, "备注", ""));
        return objects;
    }

    public BaseWatermarkUi newInstance(Context context) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // The class comes from the runtime object, so a subclass gets a new instance of its own
        // type. Every subclass must declare a (Context) constructor, or getDeclaredConstructor
        // throws NoSuchMethodException.
        Class<BaseWatermarkUi> clazz = (Class<BaseWatermarkUi>) getClass();
        Constructor<BaseWatermarkUi> constructor = clazz.getDeclaredConstructor(Context.class);
        return constructor.newInstance(context);
    }
}
