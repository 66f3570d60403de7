// Replacement for RxFFmpeg's subscriber (not served, no RxJava here): the four callbacks a run reports on the main thread.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {
    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);
}
