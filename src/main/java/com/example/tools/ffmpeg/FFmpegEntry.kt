package com.example.tools.ffmpeg

import io.microshow.rxffmpeg.RxFFmpegInvoke

/**
 * This object runs commands on the shared RxFFmpegInvoke instance.
 */
object FFmpegEntry {

    /**
     * This applies to the shared instance, so all later runs are affected.
     */
    fun setDebug(isDebug: Boolean){ RxFFmpegInvoke.getInstance().setDebug(isDebug) }

    /**
     * Subscribing is what starts the command, and results arrive through subscriber.
     */
    fun runCommandRxJava(command: Array<String>, subscriber: RxToolsSubscriber){
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(subscriber)
    }


     /**
     * 添加图片水印
     *
     * @param inputImagePath 输入图片文件路径
     * @param watermarkPath 水印图片文件路径
     * @param watermarkX X坐标
     * @param watermarkY Y坐标
     * @param outputPath 输出图片文件路径
     */
    fun addWatermark(inputImagePath: String, watermarkPath: String, watermarkX: Int, watermarkY: Int, outputPath: String, subscriber: RxToolsSubscriber){
        RxFFmpegInvoke.getInstance().runCommandRxJava(FFmpegCommand.addWatermarkToImg(inputImagePath,watermarkPath,watermarkX,watermarkY,outputPath)).subscribe(subscriber)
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
    fun addWatermarkVideo(inputImagePath: String, watermarkPath: String, watermarkX: Int, watermarkY: Int, outputPath: String, subscriber: RxToolsSubscriber){
        RxFFmpegInvoke.getInstance().runCommandRxJava(FFmpegCommand.addWatermarkToVideo(inputImagePath,watermarkPath,watermarkX,watermarkY,outputPath)).subscribe(subscriber)
    }


}
