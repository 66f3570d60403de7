// Replacement for RxFFmpeg's runner (not served): runs the command with the system's /usr/bin/ffmpeg on a background thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern TIME = Pattern.compile("(Duration: |time=)(\\d+):(\\d\\d):(\\d\\d\\.\\d+)");
    private boolean debug;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** command[0] is "ffmpeg"; subscribing starts the run. */
    public Run runCommandRxJava(String[] command) {
        // Returns a Run whose only member is subscribe, unlike RxFFmpeg, where this method returns
        // an RxJava Flowable with the full set of RxJava operators.
        return new Run(command);
    }

    public final class Run {
        private final String[] command;

        Run(String[] command) {
            this.command = command;
        }

        public void subscribe(RxFFmpegSubscriber s) {
            new Thread(() -> run(s), "ffmpeg").start();
        }

        private void run(RxFFmpegSubscriber s) {
            Handler main = new Handler(Looper.getMainLooper());
            List<String> args = new ArrayList<>(Arrays.asList(command).subList(1, command.length));
            if (!args.contains("-y")) args.add(0, "-y");
            // Runs the system binary /usr/bin/ffmpeg in a child process, unlike RxFFmpeg, which
            // runs the FFmpeg built into its own native library.
            args.add(0, "/usr/bin/ffmpeg");
            String last = "";
            try {
                Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
                long duration = 0;
                BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
                for (String line; (line = r.readLine()) != null; ) {
                    if (debug) Log.d("RxFFmpeg", line);
                    last = line;
                    Matcher m = TIME.matcher(line);
                    if (!m.find()) continue;
                    long ms = (long) ((Long.parseLong(m.group(2)) * 3600 + Long.parseLong(m.group(3)) * 60
                            + Double.parseDouble(m.group(4))) * 1000);
                    if (m.group(1).startsWith("D")) {
                        duration = ms;
                    } else if (duration > 0) {
                        int pct = (int) Math.min(100, ms * 100 / duration);
                        main.post(() -> s.onProgress(pct, ms));
                    }
                }
                int code = p.waitFor();
                String msg = last;
                main.post(code == 0 ? s::onFinish : code == 255 ? s::onCancel : () -> s.onError(msg));
            } catch (InterruptedException e) {
                main.post(s::onCancel);
            } catch (Exception e) {
                main.post(() -> s.onError(String.valueOf(e)));
            }
        }
    }
}
