/*
 * Compresses a video by building an ffmpeg argument list from CompressParams and running ffmpeg as
 * an external process on a new thread, then reporting back on the main thread. compressExec
 * subscribes to the Observable from createFFmpeg. Its worker builds the arguments with getCmd and
 * runs them with ffmpeg_run, and the exit code comes back as a string, where "0" means success. A
 * static listener field is shared with onProgressChange, so progress updates reach the most recent
 * caller.
 */
package org.privilio.beesport.base.view.ui.photo.utils.video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.privilio.beesport.base.manager.log.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BeeFFmpegUtils {

    static {
        // Both native libraries load once, when the class is first used; if either is missing,
        // class initialization fails before any method runs.
        System.loadLibrary("ijkffmpeg");
        System.loadLibrary("beeffmpegtool");
    }

    public interface ConvertListener {
        void onSuccess();

        void onFail();

        void onProgress(int progress);
    }

    /**
     * Shared by all calls: each compressExec replaces it, so only the latest compression gets
     * onProgressChange updates. It is cleared when that latest run ends.
     */
    private static ConvertListener mListener;

    public static void compressExec(CompressParams params, final ConvertListener listener) {
        mListener = listener;
        long starTime = System.currentTimeMillis();
        createFFmpeg(params).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }


            // Reached when building or running the command throws, for example when params is
            // null; the listener sees a failure, the same as for a non-zero exit code.
            @Override
            public void onError(Throwable e) {
                // 视频压缩异常
                if (listener != null) {
                    listener.onFail();
                }
                // Cleared only if no newer compressExec has replaced it: if run A is still going
                // when run B starts, A finishing leaves B's listener in place.
                if (mListener == listener) {
                    mListener = null;
                }
            }

            @Override
            public void onNext(String result) {
                // ffmpeg 返回 0 表示压缩成功
                if ("0".equals(result)) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFail();
                    }
                }
                if (mListener == listener) {
                    mListener = null;
                }
            }
        });
    }

    private static Observable<String> createFFmpeg(final CompressParams params) {
        // The work runs on a fresh thread for each call, and results are delivered on the Android
        // main thread, so listener callbacks may touch the UI.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> s) {
                String[] cmdStr = getCmd(params);
                // Blocks the worker thread until the process exits; this code never calls
                // onCompleted, so the subscriber finishes on onNext alone.
                int result = ffmpeg_run(cmdStr);
                s.onNext(String.valueOf(result));
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs ffmpeg with the command's arguments and gives its exit code (0: done); on a machine
     * without the ffmpeg program, -1.
     */
    public static int ffmpeg_run(String[] cmd) {
        List<String> command = new ArrayList<>(Arrays.asList(cmd));
        // ffmpeg goes first as the program name, and the remaining strings follow as its arguments
        // in order.
        command.add(0, "ffmpeg");
        try {
            // Output and errors are merged and thrown away, so only the exit code is seen.
            return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }

    private static String[] getCmd(CompressParams p) {
        StringBuilder command = new StringBuilder();
        //拼接ffmpeg命令
        command.append("-y -i ")
                .append(p.inputPath)//输入文件
                .append(" -strict -2 -vcodec libx264 -preset ultrafast -crf ")
                .append(p.crf)
                .append(" -maxrate ")
                .append(p.maxRate)
                .append(" -bufsize ")
                .append(p.bufSize)
                .append(" -s ")
                .append(p.resolution)
                .append(" -movflags faststart ")
                .append(p.outputPath); //输出文件

        Logger.debug("rhjlog Thread = " + Thread.currentThread().getName(), "getCmd: "+command.toString());
        // Splitting on single spaces turns the text into arguments, so no value, including the
        // paths, may contain a space; e.g. crf 23 and resolution 640x360 become the separate
        // arguments "-crf", "23", "-s", "640x360".
        return command.toString().split(" ");
    }

    public static void onProgressChange(float percent) {
        if (mListener != null) {
            // percent is a fraction and the cast truncates, so 0.456 gives 45.
            mListener.onProgress((int) (percent * 100));
        }
    }
}
