/*
 * Runs the app's ffmpeg entry points under Robolectric on small media made with the ffmpeg and
 * ffprobe command-line tools, which must be on the PATH, and checks each output's size, duration,
 * codec or level with those same tools. Each job starts through FFmpegEntry, either through a
 * dedicated method or through runCommandRxJava with a command built by FFmpegCommand. It reports
 * its end to an Outcome, and run waits for that end with Screen.waitFor.
 */
package com.bribevex.protectorysbhq.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribevex.protectorysbhq.Screen;
import com.example.tools.ffmpeg.FFmpegCommand;
import com.example.tools.ffmpeg.FFmpegEntry;
import com.example.tools.ffmpeg.RxToolsSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FFmpegToolsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Records how a run ended, as the app's subscribers see it. */
    static final class Outcome extends RxToolsSubscriber {
        /**
         * volatile because the subscriber may be called on a different thread from the one polling
         * in run.
         */
        volatile String end;
        @Override public void onFinish() { end = "finish"; }
        @Override public void onProgress(int progress, long progressTime) { }
        @Override public void onCancel() { end = "cancel"; }
        @Override public void onError(String message) { end = "error " + message; }
    }

    /** Runs a built command through FFmpegEntry. */
    private static Consumer<Outcome> cmd(String[] command) {
        return o -> FFmpegEntry.INSTANCE.runCommandRxJava(command, o);
    }

    /**
     * Starts the job, then waits up to 60 s for finish, cancel or error; the assert fails the test
     * on a timeout.
     */
    private static String run(Consumer<Outcome> start) {
        Outcome o = new Outcome();
        start.accept(o);
        assertTrue(Screen.waitFor(() -> o.end != null, 60000));
        return o.end;
    }

    /** Runs a shell tool (ffmpeg/ffprobe) and returns its output. */
    private static String sh(String... cmd) throws Exception {
        // stderr is merged into stdout, which is where ffmpeg's volumedetect report ends up. The
        // exit code must be 0, and the output serves as the failure message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** Makes input media from an ffmpeg lavfi source. */
    private String make(String name, String... args) throws Exception {
        // -v error silences routine logs and -y overwrites. args must start with -i and a lavfi
        // source, and the output path goes last.
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y", "-f", "lavfi"));
        cmd.addAll(List.of(args));
        cmd.add(new File(tmp.getRoot(), name).getPath());
        sh(cmd.toArray(new String[0]));
        return cmd.get(cmd.size() - 1);
    }

    private static double seconds(String path) throws Exception {
        return Double.parseDouble(probe(path, "format=duration"));
    }

    private static String probe(String path, String entries) throws Exception {
        return sh("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path);
    }

    /** Peak level in dB from second `from` on. */
    private static double maxVolume(String path, int from) throws Exception {
        // -ss before -i skips the first from seconds of input, so the peak covers only the rest.
        String out = sh("ffmpeg", "-ss", "" + from, "-i", path, "-af", "volumedetect", "-f", "null", "-");
        // Takes the first max_volume line; "max_volume: -3.0 dB" gives -3.0.
        Matcher m = Pattern.compile("max_volume: (-?[\\d.]+) dB").matcher(out);
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void eachToolTurnsRealMediaIntoTheFileItNames() throws Exception {
        String img = make("img.png", "-i", "testsrc=size=320x240", "-frames:v", "1");
        String wm = make("wm.png", "-i", "color=c=red:s=40x20", "-frames:v", "1");
        String clip = make("clip.mp4", "-i", "testsrc=size=320x240:rate=10", "-t", "2", "-pix_fmt", "yuv420p");
        String wav = make("tone.wav", "-i", "sine=frequency=440", "-t", "3");
        String beep = make("beep.wav", "-i", "sine=frequency=880", "-t", "1");
        String dir = tmp.getRoot() + "/";
        String mp3 = dir + "tone.mp3";
        // output -> how to make it, in order (later steps read the mp3)
        Map<String, Consumer<Outcome>> jobs = new LinkedHashMap<>();
        jobs.put(dir + "wm.jpg", o -> FFmpegEntry.INSTANCE.addWatermark(img, wm, 20, 10, dir + "wm.jpg", o));
        jobs.put(dir + "wm.mp4", o -> FFmpegEntry.INSTANCE.addWatermarkVideo(clip, wm, 20, 10, dir + "wm.mp4", o));
        jobs.put(dir + "wm2.mp4", cmd(FFmpegCommand.INSTANCE.audioToVideo(clip, wm, 20, 10, dir + "wm2.mp4")));
        jobs.put(mp3, cmd(FFmpegCommand.INSTANCE.convertAudioToMp3(wav, mp3)));
        jobs.put(dir + "concat.mp3", cmd(FFmpegCommand.INSTANCE.concatAudio(List.of(mp3, mp3), dir + "concat.mp3")));
        jobs.put(dir + "tone.m4a", cmd(FFmpegCommand.INSTANCE.audioFormatTransform(mp3, dir + "tone.m4a")));
        jobs.put(dir + "wave.png", cmd(FFmpegCommand.INSTANCE.getAudioWave(mp3, dir + "wave.png", "600x100", "0x0000ff")));
        jobs.put(dir + "cut.mp3", cmd(FFmpegCommand.INSTANCE.cutAudio(mp3, dir + "cut.mp3", 1f, 1.5f)));
        jobs.put(dir + "vol.mp3", cmd(FFmpegCommand.INSTANCE.audioVolume(mp3, dir + "vol.mp3", 0.5f)));
        jobs.put(dir + "bvol.mp3", cmd(FFmpegCommand.INSTANCE.audioBVolume(mp3, dir + "bvol.mp3", 1)));
        jobs.put(dir + "md5.mp3", cmd(FFmpegCommand.INSTANCE.changeMd5(mp3, dir + "md5.mp3", "abc123")));
        jobs.put(dir + "mix.mp3", cmd(FFmpegCommand.INSTANCE.mixAudio(mp3, beep, dir + "mix.mp3")));
        for (Map.Entry<String, Consumer<Outcome>> job : jobs.entrySet()) {
            // Every job must end in finish and leave a non-empty file; the key names the failing
            // job.
            assertEquals(job.getKey(), "finish", run(job.getValue()));
            assertTrue(job.getKey(), new File(job.getKey()).length() > 0);
        }
        assertEquals("320,240", probe(dir + "wm.jpg", "stream=width,height"));
        assertEquals(2.0, seconds(dir + "wm.mp4"), 0.1);
        assertEquals(2.0, seconds(dir + "wm2.mp4"), 0.1);
        // csv=p=0 prints values without keys, so codec, sample rate and channels come out as one
        // comma-separated line.
        assertEquals("mp3,44100,2", probe(mp3, "stream=codec_name,sample_rate,channels"));
        // Two copies of the 3 s tone make 6 s.
        assertEquals(6.0, seconds(dir + "concat.mp3"), 0.2);
        assertEquals("aac", probe(dir + "tone.m4a", "stream=codec_name"));
        assertEquals("600,100", probe(dir + "wave.png", "stream=width,height"));
        // cutAudio(1f, 1.5f) is expected to yield 1.5 s, so the second float acts as a length
        // rather than an end time.
        assertEquals(1.5, seconds(dir + "cut.mp3"), 0.1);
        // A volume of 0.5 halves the amplitude, about 6 dB (20·log10 0.5 ≈ -6.02); the 1 dB slack
        // covers encoding.
        assertEquals(maxVolume(mp3, 0) - 6, maxVolume(dir + "vol.mp3", 0), 1);
        // audioBVolume keeps the length at 3 s, while the peak from second 2 on must drop by 20
        // dB.
        assertEquals(3.0, seconds(dir + "bvol.mp3"), 0.1);
        assertEquals(maxVolume(mp3, 2) - 20, maxVolume(dir + "bvol.mp3", 2), 1);
        // changeMd5 is expected to write its string as an MD5 format tag.
        assertEquals("abc123", probe(dir + "md5.mp3", "format_tags=MD5"));
        // Mixing the 3 s tone with the 1 s beep keeps the longer length.
        assertEquals(3.0, seconds(dir + "mix.mp3"), 0.1);
    }

    @Test
    public void failingCommandReachesOnError() {
        File out = new File(tmp.getRoot(), "never.mp3");
        String end = run(cmd(FFmpegCommand.INSTANCE.convertAudioToMp3(tmp.getRoot() + "/missing.wav", out.getPath())));
        // The error message must carry the missing file's name, and no output file may be left
        // behind.
        assertTrue(end, end.startsWith("error ") && end.contains("missing.wav"));
        assertFalse(out.exists());
    }
}
