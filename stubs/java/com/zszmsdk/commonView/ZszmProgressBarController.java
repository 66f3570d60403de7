// Working replacement for the maker's progress-bar driver: advances a ProgressBar by step every interval ms on the main thread.
package com.zszmsdk.commonView;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

public class ZszmProgressBarController {
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);

        void onStop();
    }

    private final ProgressBar bar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int step = 1;
    private long interval = 100;
    private boolean running;
    private OnProgressChangedListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            int p = Math.min(bar.getProgress() + step, bar.getMax());
            bar.setProgress(p);
            if (listener != null) listener.onProgressChanged(p);
            if (p >= bar.getMax()) {
                running = false;
                if (listener != null) listener.onStop();
            } else {
                handler.postDelayed(this, interval);
            }
        }
    };

    public ZszmProgressBarController(ProgressBar bar) {
        this.bar = bar;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) return;
        running = true;
        handler.postDelayed(tick, interval);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
