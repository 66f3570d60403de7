/*
 * Exercises CustomCameraActivity end to end under Robolectric. It covers shooting photos and
 * videos, picking from the gallery, choosing and editing watermark styles, orientation handling,
 * and the ad gate in front of saving. Before each test it starts the fake hosts, grants camera,
 * audio, location and storage permissions, makes a small test photo with ffmpeg, passes that
 * photo's path in the device.photo system property, and sets up a fresh activity. Helpers open the
 * style grid or the edit list and wait for a row to be bound before returning it. The ad slot is
 * cleared after each test so a filled slot cannot gate the next one.
 */
package com.bribevex.protectorysbhq.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.Screen
import com.bribevex.protectorysbhq.model.FlashModel
import com.bribevex.protectorysbhq.utils.DataStoreUtils
import com.bribevex.protectorysbhq.utils.DateTimeUtils
import com.bribevex.stubs.FakeHosts
import com.zszmsdkAds.AdsResultSlot
import com.zszmsdkAds.AdsResultSlotItem
import com.zszmsdkAds.ZszmAdNativeWrapper
import java.io.File
import java.util.Locale
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CameraTest : UiTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: CustomCameraActivity

    @Before
    fun setUp() {
        FakeHosts.start()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A plain white 480x640 frame makes the watermark's darkening easy to find pixel by pixel,
        // and it fixes the 480-pixel width the photo test expects.
        System.setProperty("device.photo", media("photo.jpg", "-f lavfi -i color=c=white:s=480x640 -frames:v 1"))
        activity = Robolectric.buildActivity(CustomCameraActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = ZszmAdNativeWrapper.getInstance().setSlot(null)

    /**
     * Writes into the parent of the cache directory, using -y to overwrite files left by earlier
     * tests and showing only ffmpeg errors. args is split on single spaces, so no argument may
     * contain one. A nonzero exit fails the test before any path is returned.
     */
    private fun media(name: String, args: String): String {
        val out = File(app.cacheDir.parentFile, name)
        val p = ProcessBuilder(listOf("ffmpeg", "-y", "-loglevel", "error") + args.split(" ") + out.path).inheritIO().start()
        assertEquals(0, p.waitFor())
        return out.path
    }

    private fun click(id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    /**
     * Only the latest toast is compared. The wait runs up to 30 seconds to cover encoding and
     * saving.
     */
    private fun waitForToast(text: String) = assertTrue(Screen.waitFor({ ShadowToast.getTextOfLatestToast() == text }, 30000))

    /**
     * Counts MediaStore rows on the external volume whose display name starts with name. A null
     * cursor makes the !! throw.
     */
    private fun galleryRows(name: String) = app.contentResolver.query(MediaStore.Files.getContentUri("external"),
        null, MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?", arrayOf("$name%"), null)!!.use { it.count }

    /**
     * Looks in every window for the id and takes the last match, so the newest of several dialogs
     * using the same id is the one clicked.
     */
    private fun dialogButton(id: Int) = Screen.windows().mapNotNull { it.findViewById<View>(id) }.last()

    private fun style(position: Int) = activity.listWatermarkItem[position]

    /**
     * Opens the style grid, scrolls the position into range, and waits up to 2 seconds for its
     * holder, because RecyclerView binds only rows near the viewport. If the row never binds, the
     * !! throws.
     */
    private fun gridItem(position: Int): View {
        click(R.id.tv_watermark)
        val grid = activity.findViewById<RecyclerView>(R.id.rv_watermark_list)
        grid.scrollToPosition(position)
        Screen.waitFor({ grid.findViewHolderForAdapterPosition(position) != null }, 2000)
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Uses the same scroll-and-wait as gridItem but opens nothing first, so the edit panel must
     * already be showing.
     */
    private fun editRow(index: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.rv_watermark_edit_list)
        list.scrollToPosition(index)
        Screen.waitFor({ list.findViewHolderForAdapterPosition(index) != null }, 2000)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun shootsAPhotoAndBurnsTheWatermarkInWhereItShows() {
        click(R.id.tv_camera)
        waitForToast("照片保存成功，请在相册或文件中查看")
        assertEquals(1, galleryRows("outImg"))
        // single() also asserts that exactly one out_ file was written to the cache.
        val out = ImageIO.read(activity.cacheDir.listFiles()!!.single { it.name.startsWith("out_") })
        assertEquals(480, out.width)
        // The watermark sits at the preview's bottom left, so that corner is darkened, the top right is not.
        assertTrue(out.getRGB(40, 620) and 0xff < 0xc0)
        // "and 0xff" keeps the blue byte. Near (40,620) it must be below 0xc0, while the far
        // corner must still be pure white, 0xff.
        assertEquals(0xff, out.getRGB(440, 20) and 0xff)
    }

    @Test
    fun flashRatioAndSwitchingCameras() {
        click(R.id.tv_flash)
        // The fixed pauses let each dialog window appear before dialogButton searches the windows.
        Screen.waitFor({ false }, 300)
        dialogButton(R.id.flash_auto).performClick()
        assertEquals("闪光:自动", activity.findViewById<TextView>(R.id.tv_flash).text)
        var chosen: FlashModel? = null // a listener handed to showInstance hears the choice, not the screen
        FlashOptionsDialog.showInstance(activity.supportFragmentManager, object : FlashOptionsDialog.OnFlashModeSelectedListener {
            override fun onFlashModeSelected(flashMode: FlashModel) { chosen = flashMode }
            // invoke forwards to onFlashModeSelected, so the choice is recorded whichever of the
            // two the dialog calls.
            override fun invoke(p1: FlashModel) = onFlashModeSelected(p1)
        })
        Screen.waitFor({ false }, 300)
        dialogButton(R.id.flash_on).performClick()
        assertEquals(FlashModel.ON, chosen)
        assertEquals("闪光:自动", activity.findViewById<TextView>(R.id.tv_flash).text)
        click(R.id.tv_screen)
        dialogButton(R.id.screen_1_1).performClick()
        // Choosing 1:1 must set the dimension ratio of the preview surface's ConstraintLayout
        // params.
        assertEquals("1:1", (activity.findViewById<View>(R.id.surface_view).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)
        click(R.id.tv_switch_camera)
        // Switching must reopen the camera with the front-facing id, as Robolectric's ShadowCamera
        // recorded it.
        assertEquals(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId())
    }

    @Test
    fun recordsAVideoAndSavesItWithTheWatermark() {
        // A one-second 240x320 test-pattern clip at 10 frames per second is passed in device.clip
        // for the recording to produce.
        System.setProperty("device.clip", media("clip.mp4", "-f lavfi -i testsrc=size=240x320:rate=10 -t 1 -pix_fmt yuv420p"))
        click(R.id.tv_video)
        // The 1.2 second pause lets the recording timer tick, and its text must start with 00:0,
        // so under ten seconds.
        Screen.waitFor({ false }, 1200)
        assertTrue(activity.findViewById<TextView>(R.id.tv_recording_time).text.startsWith("00:0"))
        click(R.id.tv_video)
        // Stopping the recording shows the progress dialog, which must be closed again once the
        // success toast appears.
        assertTrue(activity.alertDialog!!.isShowing)
        waitForToast("视频保存成功，请在相册或文件中查看")
        assertFalse(activity.alertDialog!!.isShowing)
        assertEquals(1, galleryRows("IMG_"))
        // a clip with no picture to mark fails: the progress closes and says so
        System.setProperty("device.clip", media("sound.mp4", "-f lavfi -i sine=duration=1"))
        click(R.id.tv_video)
        Screen.waitFor({ false }, 1200)
        click(R.id.tv_video)
        waitForToast("视频保存失败")
        assertFalse(activity.alertDialog!!.isShowing)
    }

    /**
     * Answers the ACTION_GET_CONTENT pick with a file URI of the setUp photo, then checks the
     * preview became visible. It relies on device.photo having been set in setUp.
     */
    private fun pickFromGallery() {
        click(R.id.tv_gallery)
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(File(System.getProperty("device.photo")))))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_gallery_preview).visibility)
    }

    @Test
    fun watermarksAGalleryPictureToSaveOrShare() {
        pickFromGallery()
        click(R.id.tv_gallery_save)
        waitForToast("照片保存成功，请在相册或文件中查看")
        assertEquals(1, galleryRows("outImg"))
        click(R.id.tv_gallery_share)
        // Sharing starts a chooser, and the send intent is read from its EXTRA_INTENT. That intent
        // must carry a content URI, not the file URI that was picked.
        assertTrue(Screen.waitFor({ shadowOf(activity).peekNextStartedActivity() != null }, 30000))
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("content", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun picksAStyleAndTappingItAgainOpensTheEditor() {
        // The first tap on a grid item puts that style's view in the draggable holder as its only
        // child. A second tap on the same item opens the edit panel instead of adding another
        // copy.
        gridItem(3).performClick()
        val shown = activity.mDraggableWatermark.getChildAt(0)
        assertEquals(style(3).viewRoot, shown)
        assertEquals(1, activity.mDraggableWatermark.childCount)
        gridItem(3).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_edit_panel).visibility)
    }

    @Test
    fun aStyleStillShowsAfterTheStoreWasCleared() {
        // Wiping every stored setting first checks that the style still binds when the values it
        // reads are missing.
        runBlocking { DataStoreUtils.clearAllSettings() }
        activity.latitude = 31.82
        activity.longitude = 117.23
        gridItem(2).performClick()
        Screen.waitFor({ false }, 500)
        assertEquals(style(2).viewRoot, activity.mDraggableWatermark.getChildAt(0))
        // the stored values are applied, missing ones skipped, before the coordinates
        assertEquals("117.23,31.82", activity.dataItems.single { it.key == "jinweidu" }.content)
    }

    @Test
    fun editsTheWatermarkOnAllThreeCopies() {
        gridItem(0).performClick()
        gridItem(0).performClick()
        editRow(1).findViewById<View>(R.id.switch_widget).performClick()
        for (list in arrayOf(activity.listWatermarkItem, activity.listWatermarkItem2, activity.listWatermarkItem3)) {
            assertFalse(list[0].viewRoot.findViewById<View>(R.id.tv_custom_style_tianqi).isShown)
        }
        activity.findViewById<TextView>(R.id.et_add_title).text = "施工单位"
        activity.findViewById<TextView>(R.id.et_add_content).text = "一公司"
        click(R.id.btn_add_item)
        val added = style(0).viewRoot.findViewById<LinearLayout>(R.id.ll_custom_style_add)
        // An added row joins title and content with a space, a colon and two spaces, as in 施工单位 :
        // 一公司.
        assertEquals("施工单位 :  一公司", (added.getChildAt(0) as TextView).text.toString())
        click(R.id.btn_watermark_edit_list_finish)
        Screen.waitFor({ false }, 300)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_edit_panel).visibility)
    }

    @Test
    fun addedItemsAreNumberedFromAddZero() {
        for (position in intArrayOf(11, 14)) { // styles 12 and 15
            gridItem(position).performClick()
            gridItem(position).performClick()
            // first is the edit list's length before adding, so it is the new row's index. Its key
            // must be add 0, counting from zero however many rows the style already has.
            val first = activity.dataItems.size
            activity.findViewById<TextView>(R.id.et_add_title).text = "项目"
            click(R.id.btn_add_item)
            assertEquals("add 0", style(position).getKey(first))
            // Switching the new row off keeps its view in ll_custom_style_add but sets it to GONE.
            editRow(first).findViewById<View>(R.id.switch_widget).performClick()
            val added = style(position).viewRoot.findViewById<LinearLayout>(R.id.ll_custom_style_add)
            assertEquals(1, added.childCount)
            assertEquals(View.GONE, added.getChildAt(0).visibility)
            activity.setWatermarkItemUI(position, "add 1", "项目", false, "") // a new row switched off stays hidden
            assertEquals(View.GONE, added.getChildAt(1).visibility)
            // Closes the edit panel so the next position starts again from the grid.
            click(R.id.btn_watermark_edit_list_finish)
        }
    }

    @Test
    fun weatherRowKeepsTheWeekdayInFrontOfTheWholeWeather() {
        // The second space-separated field of getCurrentTime is the weekday that must lead the
        // weather text.
        val weekday = DateTimeUtils.getCurrentTime().split(" ")[1]
        runBlocking { DataStoreUtils.saveString("tianqi", "晴 24℃") }
        for (position in intArrayOf(7, 11, 18, 21, 22)) { // styles 8, 12, 19, 22 and 23
            gridItem(position).performClick()
            Screen.waitFor({ false }, 300)
            val tianqi = style(position).viewRoot.findViewById<TextView>(R.id.tv_custom_style_tianqi)
            assertEquals("$weekday 晴 24℃", tianqi.text.toString())
            // Updating the time row must leave the weekday-and-weather text exactly as it was.
            activity.setWatermarkItemUI(position, "time", "time", true, DateTimeUtils.getCurrentTime())
            assertEquals("$weekday 晴 24℃", tianqi.text.toString())
            click(R.id.tv_watermark) // closes the panel
        }
    }

    @Test
    fun fillsTimeWeatherCoordinatesAndPlace() {
        // Before any fix arrives, a time must already be stored and the tianqi row must read 晴 24℃
        // within 5 seconds.
        assertNotNull(runBlocking { DataStoreUtils.getString("time") })
        assertTrue(Screen.waitFor({ activity.dataItems.single { it.key == "tianqi" }.content == "晴 24℃" }, 5000))
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.82; longitude = 117.23 }
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY) // a decimal comma
        try {
            // The fix is delivered under a locale that writes a decimal comma, yet 117.23,31.82 is
            // expected, so the coordinates must be formatted without the default locale. The
            // finally block restores the locale even if delivery throws.
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
            Screen.waitFor({ false }, 300)
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals("117.23,31.82", activity.dataItems.single { it.key == "jinweidu" }.content)
        gridItem(0).performClick()
        gridItem(0).performClick()
        // Tapping the location row's value starts the search activity for a result, passing the
        // current latitude.
        editRow(activity.dataItems.indexOfFirst { it.key == "location" })
            .findViewById<View>(R.id.right_text_view_max_width).performClick()
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(31.82, search.intent.getDoubleExtra("latitude", 0.0), 1e-9)
        // The returned latitude and longitude strings replace the stored coordinates, giving
        // 117.2,31.8 longitude first, and the returned address is shown.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("title", "天鹅湖")
            .putExtra("address", "安徽省合肥市天鹅湖").putExtra("latitude", "31.8").putExtra("longitude", "117.2"))
        assertTrue(Screen.shows("安徽省合肥市天鹅湖"))
        assertEquals("117.2,31.8", activity.dataItems.single { it.key == "jinweidu" }.content)
    }

    @Test
    fun memberAndSettingsButtons() {
        click(R.id.tv_member)
        Screen.waitFor({ false }, 300)
        // The member button shows the dialog fragment tagged LoginDialog, and the settings button
        // starts SettingsActivity.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("LoginDialog"))
        click(R.id.tv_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun orientationQuadrantsReanchorAndRotate() {
        // The listener is called directly, so no sensor is needed. At 90 the watermark rotates by
        // 270 and is anchored to the parent's end. A reading of 120 in the same quadrant keeps the
        // dragged translation. 300 changes quadrant, so it rotates by 90, resets translationX to 0
        // and anchors to the top.
        val listener = CameraOrientationListener(activity)
        val lp = { activity.mDraggableWatermark.layoutParams as ConstraintLayout.LayoutParams }
        listener.onOrientationChanged(90)
        assertEquals(270f, activity.mDraggableWatermark.rotation)
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, lp().endToEnd)
        assertEquals(ConstraintLayout.LayoutParams.UNSET, lp().startToStart)
        activity.mDraggableWatermark.translationX = 30f
        listener.onOrientationChanged(120) // same quadrant: the drag stays
        assertEquals(30f, activity.mDraggableWatermark.translationX)
        listener.onOrientationChanged(300)
        assertEquals(90f, activity.mDraggableWatermark.rotation)
        assertEquals(0f, activity.mDraggableWatermark.translationX)
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, lp().topToTop)
    }

    @Test
    fun eachAdGateEndsAsItsListenerSays() {
        // A slot with one item puts the 看广告解锁 gate in front of shooting, gallery saving and
        // finishing an edit.
        ZszmAdNativeWrapper.getInstance().setSlot(AdsResultSlot(listOf(AdsResultSlotItem("看广告解锁"))))
        click(R.id.tv_camera)
        assertTrue(Screen.waitFor({ Screen.shows("看广告解锁") }, 3000))
        dialogButton(R.id.tvClose).performClick() // 0: interstitial only
        Screen.waitFor({ false }, 1000)
        // Closing the gate must not shoot, so no in_ or out_ file may appear in the cache.
        assertFalse(activity.cacheDir.listFiles()!!.any { it.name.startsWith("in_") || it.name.startsWith("out_") })
        click(R.id.tv_camera)
        Screen.waitFor({ Screen.shows("看广告解锁") }, 3000)
        dialogButton(R.id.tvSure).performClick() // 1: the reward video fails, so it shoots
        waitForToast("照片保存成功，请在相册或文件中查看")
        // Both saves show the same toast text, so the reset keeps the next wait from matching the
        // photo's toast.
        ShadowToast.reset()
        pickFromGallery()
        click(R.id.tv_gallery_save)
        Screen.waitFor({ Screen.shows("看广告解锁") }, 3000)
        dialogButton(R.id.tvSure).performClick() // saves
        waitForToast("照片保存成功，请在相册或文件中查看")
        gridItem(0).performClick()
        gridItem(0).performClick()
        click(R.id.btn_watermark_edit_list_finish)
        Screen.waitFor({ Screen.shows("看广告解锁") }, 3000)
        dialogButton(R.id.tvSure).performClick()
        // Confirming the gate after finishing an edit must let the edit panel close within 3
        // seconds.
        assertTrue(Screen.waitFor({ activity.findViewById<View>(R.id.ll_edit_panel).visibility == View.GONE }, 3000))
    }
}
