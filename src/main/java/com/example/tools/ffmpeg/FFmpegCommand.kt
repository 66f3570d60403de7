package com.example.tools.ffmpeg

import android.util.Log
import io.microshow.rxffmpeg.RxFFmpegCommandList

/**
 * Each method only builds an argument array for RxFFmpeg and runs nothing. Paths go in as separate
 * elements, so spaces in them need no quoting.
 */
object FFmpegCommand {

    /**
     * 添加图片水印
     *
     * @param inputImagePath 输入图片文件路径
     * @param watermarkPath 水印图片文件路径
     * @param watermarkX X坐标
     * @param watermarkY Y坐标
     * @param outputPath 输出图片文件路径
     */
    fun addWatermarkToImg(
        inputImagePath: String,
        watermarkPath: String,
        watermarkX: Int,
        watermarkY: Int,
        outputPath: String
    ): Array<String> {
        // The first -i is the base and the second is drawn over it. x and y are the watermark's
        // top-left offset in pixels from the base's top-left, so x=20, y=10 means 20 right and 10
        // down.
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append(inputImagePath)
            .append("-i").append(watermarkPath)
            .append("-filter_complex").append("overlay=x=$watermarkX:y=$watermarkY")
            .append(outputPath)
        Log.e("cmdlist", cmdlist.toString())
        return cmdlist.build()
    }

    /**
     * 添加视频水印
     *
     * @param inputImagePath 输入视频文件路径
     * @param watermarkPath 水印图片文件路径
     * @param watermarkX X坐标
     * @param watermarkY Y坐标
     * @param outputPath 输出视频文件路径
     */
    fun addWatermarkToVideo(
        inputImagePath: String,
        watermarkPath: String,
        watermarkX: Int,
        watermarkY: Int,
        outputPath: String
    ): Array<String> {
        // Output options must sit between the last input and outputPath. A higher -crf gives a
        // smaller file at lower quality.
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append(inputImagePath)
            .append("-i").append(watermarkPath)
            .append("-filter_complex").append("overlay=x=$watermarkX:y=$watermarkY")
            .append("-crf").append("30")
            .append(outputPath)
        Log.e("cmdlist", cmdlist.toString())
        return cmdlist.build()
    }

    /**
     * 添加视频水印
     *
     * @param inputImagePath 输入视频文件路径
     * @param watermarkPath 水印图片文件路径
     * @param watermarkX X坐标
     * @param watermarkY Y坐标
     * @param outputPath 输出视频文件路径
     */
    fun audioToVideo(
        inputImagePath: String,
        watermarkPath: String,
        watermarkX: Int,
        watermarkY: Int,
        outputPath: String
    ): Array<String> {
        // -threads comes before the first -i, so ffmpeg applies it to that input only, set to the
        // device's core count.
        val cmdlist = RxFFmpegCommandList()
            .append("-threads").append(Runtime.getRuntime().availableProcessors().toString())
            .append("-i").append(inputImagePath)
            .append("-i").append(watermarkPath)
            .append("-filter_complex").append("overlay=x=$watermarkX:y=$watermarkY")
            .append("-crf").append("30")
            .append(outputPath)
        Log.e("cmdlist", cmdlist.toString())
        return cmdlist.build()
    }
    /**
     * 将音频文件转换为MP3格式
     *
     * @param inputPath 输入音频文件路径
     * @param outputPath 输出MP3文件路径
     */
    fun convertAudioToMp3(inputPath: String, outputPath: String): Array<String> {
        // The source is always resampled to 44.1 kHz stereo, so a mono 22 kHz file is upsampled
        // and duplicated to two channels.
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append(inputPath)
            .append("-vn") // 不处理视频流（Video None）
            .append("-ar").append("44100") // 音频采样率
            .append("-ac").append("2") // 音频通道数（Stereo）
            .append("-b:a").append("192k") // 音频比特率
            .append(outputPath)
        return cmdlist.build()
    }


    /**
     * 拼接多个音频文件
     *
     * @param inputPaths 输入音频文件路径列表
     * @param outputPath 输出拼接后的音频文件路径
     */
    fun concatAudio(inputPaths: List<String>, outputPath: String): Array<String> {
        // For example, ["a.mp3","b.mp3"] becomes "concat:a.mp3|b.mp3". A '|' inside a path splits
        // it. With copy nothing is re-encoded, so inputs must share codec and parameters.
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append("concat:${inputPaths.joinToString("|")}")
            .append("-acodec").append("copy")
            .append(outputPath)
        return cmdlist.build()
    }

    /**
     * 音频格式转换
     *
     * @param inputPath 输入音频文件路径
     * @param outputPath 输出音频文件路径
     */
    fun audioFormatTransform(inputPath: String, outputPath: String): Array<String> {
        // The format and codecs are inferred only from the outputPath extension.
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append(inputPath)
            .append(outputPath)
        return cmdlist.build()
    }


    /**
     * 获取音频波形图
     *
     * @param inputPath 输入音频文件路径
     * @param outputPath 输出波形图文件路径
     * @param widthAndHeight 图片的宽和高
     * @param colors 波形图颜色
     */
    fun getAudioWave(inputPath: String,outputPath: String,widthAndHeight: String = "1328x280",colors: String = "0x0000ff"): Array<String> {
        // Downmixing to mono first draws one waveform rather than one per channel. s is
        // WIDTHxHEIGHT and colors is 0xRRGGBB.
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append(inputPath)
            .append("-filter_complex").append("aformat=channel_layouts=mono,showwavespic=s=${widthAndHeight}:colors=${colors}")
            .append(outputPath)
        return cmdlist.build()
    }


    /**
     * 剪切音频
     *
     * @param inputPath 输入音频文件路径
     * @param outputPath 输出剪切后的音频文件路径
     * @param startTime 剪切起始时间（单位：秒）
     * @param duration 剪切持续时间（单位：秒）
     */
    fun cutAudio(inputPath: String, outputPath: String, startTime: Float, duration: Float): Array<String> {
        // -ss and -t placed after -i are output options. ffmpeg decodes from the start and drops
        // audio before startTime. For example, 2.5 and 10 keep 2.5 s to 12.5 s.
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append(inputPath)
            .append("-ss").append(startTime.toString())
            .append("-t").append(duration.toString())
            .append("-vn") // 只保留音频流，去除视频流
            .append(outputPath)
        return cmdlist.build()
    }

    /**
     * 调整音频音量
     *
     * @param inputPath 输入音频文件路径
     * @param outputPath 输出调整后的音频文件路径
     * @param volume 调整后的音量大小（1.0表示原音量，0.5表示降低一半音量，2.0表示提高一倍音量）
     */
    fun audioVolume(inputPath: String, outputPath: String, volume: Float): Array<String> {
        // volume multiplies linearly, so 0.5f gives "volume=0.5".
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append(inputPath)
            .append("-af").append("volume=${volume}")
            .append(outputPath)
        return cmdlist.build()
    }

    /**
     * 调整音频音量
     *
     * @param inputPath 输入音频文件路径
     * @param outputPath 输出调整后的音频文件路径
     * @param startTime 开始时间
     */
    fun audioBVolume(inputPath: String, outputPath: String, startTime: Int): Array<String> {
        // From startTime up to 10000 s the level drops to a tenth. For example, startTime 30
        // leaves the first 30 s untouched. The quotes stop the filter parser from splitting on the
        // commas.
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append(inputPath)
            .append("-af").append("volume=enable='between(t,${startTime},10000)':volume=0.1")
            .append(outputPath)
        return cmdlist.build()
    }

    /**
     * 修改音频的 MD5 值
     *
     * @param inputPath 输入音频文件路径
     * @param outputPath 输出调整后的音频文件路径
     * @param md5Value 新的 MD5 值
     */
    fun changeMd5(inputPath: String, outputPath: String, md5Value: String): Array<String> {
        // This adds a metadata tag named MD5 holding md5Value. Without -c copy the audio is
        // re-encoded as well.
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append(inputPath)
            .append("-metadata").append("MD5=${md5Value}")
            .append(outputPath)
        return cmdlist.build()
    }

    /**
     * 混合多个音频文件
     *
     * @param inputPath1 输入音频文件路径
     * @param inputPath2 输入音频文件路径
     * @param outputPath 输出混合后的音频文件路径
     */
    fun mixAudio(inputPath1: String, inputPath2: String, outputPath: String): Array<String> {
        // inputs must equal the number of -i arguments. The output length follows inputPath1.
        // After an input ends, volume is renormalised over 2 s.
        val cmdlist = RxFFmpegCommandList()
            .append("-i").append(inputPath1)
            .append("-i").append(inputPath2)
            .append("-filter_complex").append("amix=inputs=2:duration=first:dropout_transition=2") // 混合音频流
            .append(outputPath)
        return cmdlist.build()
    }

}
