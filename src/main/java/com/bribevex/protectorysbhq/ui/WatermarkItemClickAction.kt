/*
 * Handles a tap on the watermark entry at one position. If the list panel is hidden, the tap only
 * reveals it, and tapping the entry that is already shown opens its edit list. Otherwise it
 * rebuilds that position's item in three parallel lists, puts their views into the draggable area,
 * the list panel and the edit panel, then, in a lifecycle-bound coroutine, fills them from the
 * stored time and weather, the coordinates and the address.
 */
package com.bribevex.protectorysbhq.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bribevex.protectorysbhq.utils.DataStoreUtils
import kotlinx.coroutines.launch

internal class WatermarkItemClickAction(private val activity: CustomCameraActivity, private val position: Int) : () -> Unit {
    override fun invoke() {
        if (activity.mLlListViewWatermark.visibility == View.GONE) {
            activity.mLlListViewWatermark.visibility = View.VISIBLE
            return
        }
        /** 判断点击的是否是相同的水印  */
        if (activity.watermarkGridAdapter?.currentClickPosition == position &&
            activity.watermarkGridAdapter?.isShow == true
        ) {
            activity.showEditListWatermark(true)
            return
        }
        // The three lists hold separate items for the same position, and each is replaced before
        // its view is attached below.
        activity.listWatermarkItem[position] = activity.listWatermarkItem[position].newInstance(activity)
        activity.listWatermarkItem2[position] = activity.listWatermarkItem2[position].newInstance(activity)
        activity.listWatermarkItem3[position] = activity.listWatermarkItem3[position].newInstance(activity)
        activity.switchAdapter.setData(activity.listWatermarkItem[position].switchItems)
        // Containers are cleared first so each holds only the newly selected watermark.
        activity.mDraggableWatermark.removeAllViews()
        activity.mLlListViewWatermark.removeAllViews()
        activity.mLlEditListViewWatermark.removeAllViews()
        activity.mDraggableWatermark.addDraggableChild(activity.listWatermarkItem[position].viewRoot)
        activity.mLlListViewWatermark.addView(activity.listWatermarkItem2[position].viewRoot)
        activity.mLlEditListViewWatermark.addView(activity.listWatermarkItem3[position].viewRoot)
        // DataStore reads suspend, so they run in lifecycleScope, which is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            val strTime = DataStoreUtils.getString("time")
            val strWeather = DataStoreUtils.getString("tianqi")
            // A missing stored value is skipped, leaving that field of the new item unchanged.
            strTime?.let {
                activity.setWatermarkItemUI(position, "time", "time", true, it)
            }
            strWeather?.let {
                activity.setWatermarkItemUI(position, "tianqi", "tianqi", true, it)
            }
            // Only latitude is checked before both coordinates are passed on.
            if (activity.latitude != null) {
                activity.handleJingweidu(activity.latitude, activity.longitude)
            }
            activity.address?.let { address ->
                activity.listWatermarkItem[position].setTvCustomStyleLocationText(
                    address
                )
                activity.listWatermarkItem2[position].setTvCustomStyleLocationText(
                    address
                )
                activity.listWatermarkItem3[position].setTvCustomStyleLocationText(
                    address
                )
                // The same address is passed as both arguments.
                activity.handleLocation(
                    address,
                    address
                )
            }
        }
    }


}
