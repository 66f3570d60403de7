/*
 * Runs a legacy Camera preview on a SurfaceView and keeps three parallel lists of the 23 watermark
 * styles in step with the edit list held by SwitchAdapter. Edits reach every copy of the selected
 * style through onSwitchItemChanged and setWatermarkItemUI, while location fixes and picks from
 * the location search screen go through setItemContent. Photo capture, recording and gallery saves
 * all end in burnWatermark, which renders the on-screen watermark to a PNG and passes it with the
 * source file to FFmpegEntry. The capture, save and edit-finish buttons first load an ad slot, and
 * the slot's listener decides whether the action runs.
 */
package com.bribevex.protectorysbhq.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.hardware.Camera
import android.location.Location
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.adapter.OnItemClickListener
import com.bribevex.protectorysbhq.adapter.SwitchAdapter
import com.bribevex.protectorysbhq.adapter.WatermarkGridAdapter
import com.bribevex.protectorysbhq.ext.requestPermission
import com.bribevex.protectorysbhq.model.FlashModel
import com.bribevex.protectorysbhq.model.ItemData
import com.bribevex.protectorysbhq.model.ScreenModel
import com.bribevex.protectorysbhq.model.SwitchItem
import com.bribevex.protectorysbhq.network.NetworkManage
import com.bribevex.protectorysbhq.ui.view.DraggableWatermarkView
import com.bribevex.protectorysbhq.ui.watermark.*
import com.bribevex.protectorysbhq.utils.DataStoreUtils
import com.bribevex.protectorysbhq.utils.DateTimeUtils
import com.bribevex.protectorysbhq.utils.LegacyLocationUtils
import com.bribevex.protectorysbhq.utils.PermissionTools
import com.example.tools.ffmpeg.FFmpegEntry
import com.zszmsdk.commonView.ZszmLoadingDialog
import com.zszmsdkAds.ZszmAdNativeWrapper
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The main screen: the camera preview with the draggable watermark, the style grid and the edit
 * list. Photos, videos and gallery picks get the watermark burned in with ffmpeg.
 */
class CustomCameraActivity : BaseActivity(), LegacyLocationUtils.OnLocationReceivedListener,
    FlashOptionsDialog.OnFlashModeSelectedListener, SurfaceHolder.Callback {
    val TAG = "CustomCameraActivity"
    val DEVICE_TOP = "top"
    val DEVICE_RIGHT = "right"
    val DEVICE_BOTTOM = "bottom"
    val DEVICE_LEFT = "left"
    var deviceOrientation = DEVICE_TOP

    lateinit var mDraggableWatermark: DraggableWatermarkView
    lateinit var mLlListViewWatermark: LinearLayout
    lateinit var mLlEditListViewWatermark: LinearLayout
    var watermarkGridAdapter: WatermarkGridAdapter? = null
    /**
     * The three lists hold separate instances of each style at matching indexes.
     * setWatermarkItemUI writes to all three, so the copies at one index always receive the same
     * edits.
     */
    val listWatermarkItem = ArrayList<BaseWatermarkUi>()
    val listWatermarkItem2 = ArrayList<BaseWatermarkUi>()
    val listWatermarkItem3 = ArrayList<BaseWatermarkUi>()
    val switchAdapter = SwitchAdapter(::onSwitchItemChanged, ::onSwitchItemClick)
    /**
     * This is a live view of the adapter's list, not a snapshot, so an index passed by the
     * adapter's callbacks reads the row as it has just changed.
     */
    val dataItems get() = switchAdapter.items

    /**
     * These stay null until a location fix or a location pick arrives. handleJingweidu does
     * nothing while either one is null.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    var address: String? = null
    var isShare = false
    var alertDialog: AlertDialog? = null
    var progressBar: ProgressBar? = null
    val legacyLocationUtils = LegacyLocationUtils(this)

    private lateinit var surfaceView: SurfaceView
    private lateinit var orientationListener: CameraOrientationListener
    private var camera: Camera? = null
    private var cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
    private var flashMode = FlashModel.OFF
    private var mediaRecorder: MediaRecorder? = null
    private var videoFile: File? = null
    /**
     * Counts the seconds shown by recordTimer and is reset to 0 on each new recording.
     */
    private var recordSeconds = 0
    /**
     * Bound to the main looper, so recordTimer's view updates run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var galleryFile: File? = null
    /**
     * Set from the picked content's MIME type. It decides whether a preview bitmap is decoded and
     * which ffmpeg call the save uses.
     */
    private var galleryIsVideo = false

    /**
     * Falls back to style 0 while the grid adapter is null, which it still is when the first
     * WatermarkItemClickAction runs in onCreate.
     */
    private val currentPosition get() = watermarkGridAdapter?.currentClickPosition ?: 0
    /**
     * Throws if the adapter reports a position outside 0..22.
     */
    private val currentStyle get() = listWatermarkItem[currentPosition]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_camera)
        surfaceView = findViewById(R.id.surface_view)
        mDraggableWatermark = findViewById(R.id.draggable_watermark)
        mLlListViewWatermark = findViewById(R.id.ll_list_view_watermark)
        mLlEditListViewWatermark = findViewById(R.id.ll_edit_list_view_watermark)
        orientationListener = CameraOrientationListener(this)

        // These are constructor references, so every call creates a fresh style instance. Their
        // order fixes each style's index in all three lists and in the grid.
        val styles = listOf(::WatermarkUi1, ::WatermarkUi2, ::WatermarkUi3, ::WatermarkUi4, ::WatermarkUi5,
            ::WatermarkUi6, ::WatermarkUi7, ::WatermarkUi8, ::WatermarkUi9, ::WatermarkUi10, ::WatermarkUi11,
            ::WatermarkUi12, ::WatermarkUi13, ::WatermarkUi14, ::WatermarkUi15, ::WatermarkUi16, ::WatermarkUi17,
            ::WatermarkUi18, ::WatermarkUi19, ::WatermarkUi20, ::WatermarkUi21, ::WatermarkUi22, ::WatermarkUi23)
        val itemData = ArrayList<ItemData>()
        styles.forEachIndexed { i, style ->
            listWatermarkItem.add(style(this))
            listWatermarkItem2.add(style(this))
            listWatermarkItem3.add(style(this))
            // Thumbnails are looked up by name, from member_item_1 for index 0 to member_item_23.
            // getIdentifier returns 0 when a drawable with that name is missing.
            itemData.add(ItemData(resources.getIdentifier("member_item_${i + 1}", "drawable", packageName), "水印${i + 1}"))
        }
        findViewById<RecyclerView>(R.id.rv_watermark_edit_list).apply {
            layoutManager = LinearLayoutManager(this@CustomCameraActivity)
            adapter = switchAdapter
        }
        // The selection action for style 0 runs before the grid adapter is created, so
        // currentPosition resolves to 0 during that call.
        WatermarkItemClickAction(this, 0).invoke()
        watermarkGridAdapter = WatermarkGridAdapter(itemData, object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) = WatermarkItemClickAction(this@CustomCameraActivity, position).invoke()
            override fun onItemLongClick(view: View, position: Int) {}
        })
        findViewById<RecyclerView>(R.id.rv_watermark_list).apply {
            layoutManager = GridLayoutManager(this@CustomCameraActivity, 4)
            adapter = watermarkGridAdapter
        }

        surfaceView.holder.addCallback(this)
        findViewById<View>(R.id.tv_camera).setOnClickListener {
            // A fresh BooleanRef for each tap means every attempt starts with no reward recorded.
            ZszmAdNativeWrapper.getInstance().loadingAdsSlot(AD_SLOT, AdSlotListener(showLoading(), this, Ref.BooleanRef()))
        }
        findViewById<View>(R.id.tv_video).setOnClickListener {
            // mediaRecorder doubles as the recording flag. When it is null, a tap starts recording
            // after the audio permission check; when it is not null, the tap stops recording.
            if (mediaRecorder == null) PermissionTools.requestAudioPermissionPre(this) { startRecording() } else stopRecording()
        }
        findViewById<View>(R.id.tv_gallery).setOnClickListener { requestPermission("storage", ChooseImageOrVideoAction(this)) }
        findViewById<View>(R.id.tv_gallery_save).setOnClickListener {
            isShare = false
            ZszmAdNativeWrapper.getInstance().loadingAdsSlot(AD_SLOT, GallerySaveSlotListener(showLoading(), this, Ref.BooleanRef()))
        }
        findViewById<View>(R.id.tv_gallery_share).setOnClickListener {
            // Sharing skips the ad slot and goes straight to the same save path.
            isShare = true
            mTvGallerySaveMethod()
        }
        findViewById<View>(R.id.tv_gallery_close).setOnClickListener { showGallery(null) }
        findViewById<View>(R.id.tv_watermark).setOnClickListener {
            val panel = findViewById<View>(R.id.ll_watermark_panel)
            panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.btn_add_item).setOnClickListener {
            val title = findViewById<EditText>(R.id.et_add_title)
            val content = findViewById<EditText>(R.id.et_add_content)
            // A blank title adds nothing, but the content may be empty. Every added row uses
            // ADD_KEY, so setItemContent's lookup by that key only ever finds the first of them.
            if (title.text.isNotEmpty()) {
                switchAdapter.addItem(SwitchItem(ADD_KEY, true, title.text.toString(), content.text.toString()))
                title.text = null
                content.text = null
            }
        }
        findViewById<View>(R.id.btn_watermark_edit_list_finish).setOnClickListener {
            ZszmAdNativeWrapper.getInstance().loadingAdsSlot(AD_SLOT, EditListFinishSlotListener(showLoading(), this, Ref.BooleanRef()))
        }
        findViewById<View>(R.id.tv_flash).setOnClickListener { FlashOptionsDialog.showInstance(supportFragmentManager, this) }
        findViewById<View>(R.id.tv_switch_camera).setOnClickListener {
            // The camera is toggled between back and front. The old camera must be released first,
            // because openCamera returns early while camera is still set.
            cameraId = if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
            releaseCamera()
            openCamera()
        }
        findViewById<View>(R.id.tv_screen).setOnClickListener { showScreenOptions() }
        findViewById<View>(R.id.tv_member).setOnClickListener { lifecycleScope.launch { checkLoginAndOpenMember() } }
        findViewById<View>(R.id.tv_settings).setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }

        // The coroutine is tied to the activity's lifecycle. The time is stored before the weather
        // call, so a failed request only logs and leaves the stored time in place.
        lifecycleScope.launch {
            DataStoreUtils.saveString("time", DateTimeUtils.getCurrentTime())
            try {
                // Only the first live entry is used, and an empty list skips saveWeather.
                val live = NetworkManage.Holder.INSTANCE.apiService.getWeatherRequest().lives.firstOrNull()
                if (live != null) saveWeather("${live.weather} ${live.temperature}℃")
            } catch (e: Exception) {
                android.util.Log.e(TAG, "weather: $e")
            }
        }
        // Location updates start only once the permission is granted. A denial does nothing.
        PermissionTools.requestLocationPermissionPre(this, { legacyLocationUtils.startLocationUpdates(this) }, {})
    }

    /** The loading dialog shown while an ad slot loads; the slot's listener closes it. */
    private fun showLoading() = ZszmLoadingDialog(this).apply { show() }

    override fun onResume() {
        super.onResume()
        // The orientation listener is enabled only between onResume and onPause.
        orientationListener.enable()
    }

    override fun onPause() {
        super.onPause()
        orientationListener.disable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // releaseCamera does nothing when surfaceDestroyed has already released the camera, so
        // calling it twice is fine.
        legacyLocationUtils.stopLocationUpdates()
        releaseCamera()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The camera opens only once the surface exists, because setPreviewDisplay needs its
        // holder. It opens again each time a new surface is created after a release.
        PermissionTools.requestCameraPermissionPre(this, { openCamera() }, {})
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) = releaseCamera()

    private fun openCamera() {
        // Camera.open throws if the camera is already in use, so an existing instance is kept as
        // is.
        if (camera != null) return
        camera = Camera.open(cameraId)?.apply {
            setPreviewDisplay(surfaceView.holder)
            startPreview()
        }
        // The stored flash mode is reapplied, because a newly opened camera starts with its own
        // parameters.
        onFlashModeSelected(flashMode)
    }

    private fun releaseCamera() {
        camera?.apply {
            stopPreview()
            release()
        }
        camera = null
    }

    override fun invoke(p1: FlashModel) = onFlashModeSelected(p1)

    override fun onFlashModeSelected(flashMode: FlashModel) {
        this.flashMode = flashMode
        // Both the label array and the mode array are indexed by FlashModel.ordinal, so index 0 is
        // off, 1 is on and 2 is auto. The label is updated even when no camera is open.
        findViewById<TextView>(R.id.tv_flash).text = "闪光:" + arrayOf("关", "开", "自动")[flashMode.ordinal]
        // With no open camera the mode is only stored, and openCamera applies it later.
        val cam = camera ?: return
        val params = cam.parameters
        val mode = arrayOf(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO)[flashMode.ordinal]
        // A mode the device doesn't list is skipped, and a null supportedFlashModes also counts as
        // unsupported. In both cases the camera keeps its current mode.
        if (params.supportedFlashModes?.contains(mode) == true) {
            params.flashMode = mode
            cam.parameters = params
        }
    }

    private fun showScreenOptions() {
        val view = layoutInflater.inflate(R.layout.dialog_screen_options, null)
        val dialog = AlertDialog.Builder(this).setView(view).show()
        // The order of these ids must match ScreenModel's declaration order, since index i picks
        // ScreenModel.values()[i].
        val ids = intArrayOf(R.id.screen_3_4, R.id.screen_9_16, R.id.screen_1_1, R.id.screen_full)
        ids.forEachIndexed { i, id ->
            view.findViewById<View>(id).setOnClickListener {
                setScreen(ScreenModel.values()[i])
                dialog.dismiss()
            }
        }
    }

    private fun setScreen(screen: ScreenModel) {
        val lp = surfaceView.layoutParams as ConstraintLayout.LayoutParams
        lp.dimensionRatio = when (screen) {
            ScreenModel.SCREEN_3_4 -> "3:4"
            ScreenModel.SCREEN_9_16 -> "9:16"
            ScreenModel.SCREEN_1_1 -> "1:1"
            // A null ratio clears the constraint, so the preview fills its constraints.
            ScreenModel.SCREEN_Full -> null
        }
        surfaceView.layoutParams = lp
        // The label is built from the enum name. For example, SCREEN_9_16 becomes 9:16 and
        // SCREEN_Full becomes Full.
        findViewById<TextView>(R.id.tv_screen).text = screen.name.removePrefix("SCREEN_").replace('_', ':')
    }

    /** 拍照：拍下照片后烧入水印 */
    fun mTvCameraMethod() {
        val cam = camera ?: return
        // Only the JPEG callback is passed; the shutter and raw callbacks are null.
        cam.takePicture(null, null) { data, _ ->
            val inFile = File(cacheDir, "in_${DateTimeUtils.getCurrentTimeFile()}.jpg")
            inFile.writeBytes(data)
            // The preview stops after takePicture, so it is restarted before the slower watermark
            // work.
            cam.startPreview()
            burnWatermark(inFile, false, true)
        }
    }

    /** 相册：保存或分享带水印的相册文件 */
    fun mTvGallerySaveMethod() {
        val file = galleryFile ?: return
        // The picked file is kept because deleteSource is false, while camera photos pass true.
        burnWatermark(file, galleryIsVideo, false)
    }

    fun mBtnWatermarkEditListFinishMethod() = showEditListWatermark(false)

    fun showEditListWatermark(show: Boolean) {
        findViewById<View>(R.id.ll_edit_panel).visibility = if (show) View.VISIBLE else View.GONE
        // Opening the edit panel hides the style panel, so the two panels never show together.
        if (show) findViewById<View>(R.id.ll_watermark_panel).visibility = View.GONE
    }

    fun chooseImageOrVideo() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        startActivityForResult(intent, REQUEST_PICK)
    }

    fun shareFile(activity: Activity, outPath: String) {
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(activity, "$packageName.fileprovider", File(outPath))
        val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "分享"))
    }

    private fun showGallery(file: File?) {
        // A null file hides both the preview and the actions. It also clears galleryFile, so
        // mTvGallerySaveMethod returns early afterwards.
        galleryFile = file
        val preview = findViewById<ImageView>(R.id.iv_gallery_preview)
        preview.visibility = if (file == null) View.GONE else View.VISIBLE
        // Videos get no preview image; images are decoded at full size.
        if (file != null && !galleryIsVideo) preview.setImageBitmap(BitmapFactory.decodeFile(file.path))
        findViewById<View>(R.id.ll_gallery_actions).visibility = preview.visibility
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == REQUEST_PICK) {
            val uri = data.data ?: return
            // A null or non-video MIME type is treated as an image. The result sets both the file
            // extension and the later ffmpeg path.
            galleryIsVideo = contentResolver.getType(uri)?.startsWith("video") == true
            val file = File(cacheDir, "pick_${DateTimeUtils.getCurrentTimeFile()}." + if (galleryIsVideo) "mp4" else "jpg")
            // The picked content is copied into the cache so that burnWatermark can pass a plain
            // file path to ffmpeg.
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            showGallery(file)
        } else if (requestCode == REQUEST_LOCATION) {
            // A missing or unparsable extra keeps the previous coordinate. For example, a latitude
            // extra of "abc" leaves latitude unchanged.
            latitude = data.getStringExtra("latitude")?.toDoubleOrNull() ?: latitude
            longitude = data.getStringExtra("longitude")?.toDoubleOrNull() ?: longitude
            // Unlike the coordinates, address is overwritten even when the extra is absent, and
            // the watermark then receives an empty string.
            address = data.getStringExtra("address")
            handleLocation(data.getStringExtra("title") ?: "", address ?: "")
            handleJingweidu(latitude, longitude)
        }
    }

    private fun startRecording() {
        val cam = camera ?: return
        val file = File(cacheDir, "video_${DateTimeUtils.getCurrentTimeFile()}.mp4")
        // The camera is unlocked so MediaRecorder can use it, and stopRecording locks it again.
        cam.unlock()
        // MediaRecorder requires this order: camera and sources, then format, then encoders and
        // the output, then prepare and start.
        mediaRecorder = MediaRecorder().apply {
            setCamera(cam)
            setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.path)
            setPreviewDisplay(surfaceView.holder.surface)
            prepare()
            start()
        }
        videoFile = file
        recordSeconds = 0
        findViewById<TextView>(R.id.tv_video).text = "停止"
        // The first tick shows 00:00 immediately, and each tick posts the next one a second later.
        handler.post(recordTimer)
    }

    private val recordTimer = object : Runnable {
        override fun run() {
            // For example, 75 seconds shows 01:15.
            findViewById<TextView>(R.id.tv_recording_time).text = String.format("%02d:%02d", recordSeconds / 60, recordSeconds % 60)
            recordSeconds++
            handler.postDelayed(this, 1000)
        }
    }

    private fun stopRecording() {
        // The timer is stopped before the recorder, so no tick runs after the recording has ended.
        handler.removeCallbacks(recordTimer)
        mediaRecorder?.apply {
            stop()
            release()
        }
        mediaRecorder = null
        // Locking takes the camera back from MediaRecorder for preview and takePicture.
        camera?.lock()
        findViewById<TextView>(R.id.tv_video).text = "录像"
        findViewById<TextView>(R.id.tv_recording_time).text = null
        videoFile?.let { burnWatermark(it, true, true) }
    }

    /**
     * Renders the watermark as shown (rotation included) to a PNG scaled to the media's size, and
     * overlays it at its on-screen place relative to the preview.
     */
    private fun burnWatermark(inFile: File, isVideo: Boolean, deleteSource: Boolean) {
        // If no watermark view is shown, nothing is produced and the source file stays in the
        // cache.
        val wmView = mDraggableWatermark.getChildAt(0) ?: return
        // For images only the bounds are decoded, so no pixel buffer is allocated. size holds
        // width, then height.
        val size = if (isVideo) videoSize(inFile) else BitmapFactory.Options().run {
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(inFile.path, this)
            intArrayOf(outWidth, outHeight)
        }
        // This is media pixels per preview pixel. For example, a 3000-wide photo over a 1080-wide
        // preview gives about 2.78. The max keeps the scale finite before layout.
        val scale = size[0].toFloat() / maxOf(surfaceView.width, 1)
        // createBitmap rejects a zero width or height, hence the 1-pixel minimum.
        val raw = Bitmap.createBitmap(maxOf(wmView.width, 1), maxOf(wmView.height, 1), Bitmap.Config.ARGB_8888)
        wmView.draw(Canvas(raw))
        // The bitmap is rotated first and then scaled. createBitmap with this matrix grows the
        // bitmap to the rotated bounds, so wm can be larger than raw.
        val matrix = Matrix().apply {
            postRotate(mDraggableWatermark.rotation)
            postScale(scale, scale)
        }
        val wm = Bitmap.createBitmap(raw, 0, 0, raw.width, raw.height, matrix, true)
        val time = DateTimeUtils.getCurrentTimeFile()
        val wmFile = File(cacheDir, "wm_$time.png")
        FileOutputStream(wmFile).use { wm.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The container's centre, in its frame over the preview, locates the rotated watermark.
        val cx = mDraggableWatermark.x + mDraggableWatermark.width / 2f
        val cy = mDraggableWatermark.y + mDraggableWatermark.height / 2f
        // The scaled watermark is centred on the container's scaled centre and clamped inside the
        // media. For example, cx 540 at scale 2 with a 400-wide wm gives x = 1080 - 200 = 880. A
        // wm wider than the media clamps to 0..0, so x is 0.
        val x = (cx * scale - wm.width / 2f).toInt().coerceIn(0, maxOf(size[0] - wm.width, 0))
        val y = (cy * scale - wm.height / 2f).toInt().coerceIn(0, maxOf(size[1] - wm.height, 0))
        if (isVideo) {
            // The output names share time with the wm_ file, so the files of one run can be
            // matched.
            val outFile = File(cacheDir, "out_$time.mp4").path
            progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
            // The dialog is not cancelable, so only code that holds alertDialog can close it.
            alertDialog = AlertDialog.Builder(this).setTitle("正在处理视频").setView(progressBar).setCancelable(false).show()
            FFmpegEntry.addWatermarkVideo(inFile.path, wmFile.path, x, y, outFile, AddVideoSubscriber(this, inFile.path, wmFile.path, outFile, time))
        } else {
            val outFile = File(cacheDir, "out_$time.jpg").path
            FFmpegEntry.addWatermark(inFile.path, wmFile.path, x, y, outFile, AddImageSubscriber(this, deleteSource, inFile.path, wmFile.path, outFile))
        }
    }

    /**
     * A missing or non-numeric dimension falls back to the preview's size. The retriever is
     * released even when setDataSource throws.
     */
    private fun videoSize(file: File): IntArray {
        val retriever = android.media.MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.path)
            val w = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val h = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            intArrayOf(w ?: surfaceView.width, h ?: surfaceView.height)
        } finally {
            retriever.release()
        }
    }

    /** Applies one item of the edit list to all three copies of the style at position. */
    fun setWatermarkItemUI(position: Int, key: String, title: String, visible: Boolean, value: String) {
        for (list in arrayOf(listWatermarkItem, listWatermarkItem2, listWatermarkItem3)) {
            list[position].setWatermarkItemUI(key, title, visible, value)
        }
    }

    private fun onSwitchItemChanged(index: Int) {
        // The index comes from the adapter, and currentStyle.getKey(index) maps that row to the
        // key the current style uses.
        val item = dataItems[index]
        // A null content is sent as an empty string.
        setWatermarkItemUI(currentPosition, currentStyle.getKey(index), item.title, item.switchState, item.content ?: "")
    }

    private fun onSwitchItemClick(index: Int) {
        val item = dataItems[index]
        // A time row stores and shows the current time. A location row opens the search screen
        // with the last coordinates, or 0.0 when there are none. Any other row opens a text
        // dialog.
        when (item.key) {
            "time" -> lifecycleScope.launch {
                val time = DateTimeUtils.getCurrentTime()
                DataStoreUtils.saveString("time", time)
                // setContent runs in lifecycleScope's main-thread coroutine, so the adapter is
                // changed on the UI thread.
                switchAdapter.setContent(index, time)
            }
            "location" -> startActivityForResult(Intent(this, LocationSearchActivity::class.java)
                .putExtra("latitude", latitude ?: 0.0).putExtra("longitude", longitude ?: 0.0), REQUEST_LOCATION)
            else -> {
                val input = EditText(this).apply { setText(item.content) }
                AlertDialog.Builder(this).setTitle(item.title).setView(input)
                    .setPositiveButton("确定") { _, _ -> switchAdapter.setContent(index, input.text.toString()) }
                    .setNegativeButton("取消", null).show()
            }
        }
    }

    /** Sets the content of the edit-list item under key, which shows it on the watermark. */
    private fun setItemContent(key: String, value: String) {
        // Only the first row with a matching key is updated.
        val index = dataItems.indexOfFirst { it.key == key }
        if (index >= 0) switchAdapter.setContent(index, value)
        else setWatermarkItemUI(currentPosition, key, key, true, value)
    }

    fun handleJingweidu(latitude: Double?, longitude: Double?) {
        if (latitude == null || longitude == null) return
        // Longitude comes first, then latitude, each passed through roundToSixDecimals and joined
        // by a comma.
        setItemContent("jinweidu", "${longitude.roundToSixDecimals()},${latitude.roundToSixDecimals()}")
    }

    fun handleLocation(title: String, address: String) {
        setItemContent("location", address)
    }

    override fun onLocationReceived(location: Location?) {
        // A null fix leaves the stored coordinates and the watermark unchanged.
        if (location == null) return
        latitude = location.latitude
        longitude = location.longitude
        handleJingweidu(latitude, longitude)
    }

    override fun onLocationError(errorMessage: String) {
        android.util.Log.e(TAG, "location: $errorMessage")
    }

    companion object {
        /**
         * These request codes tell a gallery pick apart from a location search result in
         * onActivityResult.
         */
        private const val REQUEST_PICK = 21
        private const val REQUEST_LOCATION = 22
        private const val ADD_KEY = "add"
        /** The code names no slot for these gates; the ad stand-in answers every slot alike. */
        private const val AD_SLOT = "JL"
    }
}
