/*
 * Extends RxFFmpegSubscriber without adding anything; FFmpegEntry's methods take this type and
 * subscribe it to each FFmpeg command run.
 */
package com.example.tools.ffmpeg

import io.microshow.rxffmpeg.RxFFmpegSubscriber

abstract class RxToolsSubscriber : RxFFmpegSubscriber()
