/*
 * Records microphone audio to a fixed 3GP file while a button is held, and swaps a microphone icon
 * to match the input level. Pressing the button creates, prepares and starts a MediaRecorder that
 * writes to recordPath, then calls updateVolume. While recorder is non-null, updateVolume reposts
 * itself through volumeHandler every updateIntervalMs and sends a level from 0 to 8 that picks one
 * of nine icons. Release or any other touch action hides the overlay and calls stopRecording.
 * onDestroy releases any recorder that is left and clears pending handler work.
 */
package org.privilio.beesport.my.view.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;

public class RecorderActivity extends BaseToolbarActivity {
    private TextView recordingHint;//语音的描述
    private Drawable[] volumeIcons;//展示信号强弱的集合
    private RelativeLayout recordingContainer;//这是说话时候出现的那个黑色背景
    private ImageView micImage;//这是说话是显示的那个麦克风
    private Button  pressToSpeakButton;//这是说话的按钮
    private File recordFile;//这就是那个声音文件
    private String outputPath = null;//这就是要保存的实际路径
    private MediaRecorder recorder = null;//这就是我们的录音控件
    /**
     * Every recording writes to this same path in the video-thumbnail directory.
     */
    private String recordPath = StoragePathUtil.getVideoThumbDirPath() + "luyin.3gp";
    /**
     * Divisor applied to getMaxAmplitude before the log step in updateVolume; with 600, the top
     * amplitude 32767 scales to 54.
     */
    private int maxAmplitude = 600;//分贝倍数
    private Runnable volumeUpdater;//定时刷新分贝值的任务
    /**
     * Delay in milliseconds between volume samples; each sample posts volumeUpdater again after
     * this delay.
     */
    private int updateIntervalMs = 200;//这个是更新的频率


    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_recorder;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as one instance so the same runnable can be reposted and then removed through
        // volumeHandler.
        volumeUpdater = new Runnable() {
            @Override
            public void run() {
                updateVolume();
            }
        };

        initViews();

    }

    private void initViews() {
        micImage = (ImageView) findViewById(R.id.mic_image);//这是说话是实时改变信号的那个麦克风
        recordingHint = (TextView) findViewById(R.id.recording_hint);//这是你滑动取消的那个hint
        recordingContainer = (RelativeLayout) findViewById(R.id.recording_container);//这是说话时候出现的那个黑色背景
        pressToSpeakButton = (Button) findViewById(R.id.buttonPressToSpeak);//这是说话的按钮
        pressToSpeakButton.setOnTouchListener(new PressToSpeakTouchListener());
        // Nine drawables match the indexes 0 to 8 that volumeDx/2 produces in updateVolume.
        volumeIcons = new Drawable[9];//这里我准备了9个图片，来代表9个档次的分贝值
        volumeIcons[0] = getResources().getDrawable(R.mipmap.s_01);
        volumeIcons[1] = getResources().getDrawable(R.mipmap.s_02);
        volumeIcons[2] = getResources().getDrawable(R.mipmap.s_03);
        volumeIcons[3] = getResources().getDrawable(R.mipmap.s_04);
        volumeIcons[4] = getResources().getDrawable(R.mipmap.s_05);
        volumeIcons[5] = getResources().getDrawable(R.mipmap.s_06);
        volumeIcons[6] = getResources().getDrawable(R.mipmap.s_07);
        volumeIcons[7] = getResources().getDrawable(R.mipmap.s_08);
        volumeIcons[8] = getResources().getDrawable(R.mipmap.s_09);

    }

    @Override
    protected void onPermissionGranted(List<String> grantedPermissions) {
        if (CollectionUtil.isEmpty(grantedPermissions)) {
        }
    }

    @Override
    protected void onPermissionRefused(List<String> notGrantedPermissions) {
        // Shown when microphone permission is refused, asking the user to allow microphone use. It
        // is not shown while the activity is finishing.
        AutoDismissDialog dialog = new AutoDismissDialog(
                this,
                R.mipmap.bee_common_dialog_alert_icon,
                "请授权蜂潮运动使用话筒的权限!");
        if (!isFinishing()) {
            dialog.showDelayed(2000);
        }
    }
    public   void stopRecording() {
        // Stops and releases only when a recorder exists and the output file is on disk. Otherwise
        // recorder stays set, which is why onDestroy releases it again. Swallowing the exception
        // from stop lets release still run.
        if (recorder != null && recordFile!=null&&recordFile.exists()) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop throws when no valid audio data was recorded
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopRecording();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        // Passing null removes every pending volumeUpdater post and level message, so neither runs
        // after destruction.
        volumeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    public void updateVolume() {
        //得到分贝值，这个代表的范围是0到32767，我们把它缩小到0到8
        if (recorder != null) {
            // For an amplitude of 6000: 6000/600 = 10, 10*log10(10) = 10, level 10/2 = 5. For the
            // maximum 32767: 54, then 17, then level 8. Values of 0 or 1 skip the logarithm and
            // give level 0, which avoids log10 of 0.
            int volume = ( recorder.getMaxAmplitude()) / maxAmplitude;
            int volumeDx = 0;
            if (volume>1) {
                volumeDx = (int) (10 * Math.log10(volume));
            }
            System.out.println("分贝值：" + volumeDx + "     " + Math.log10(volume));
            // Reposting on every sample keeps sampling until recorder becomes null. The level
            // travels in the message's what field.
            volumeHandler.postDelayed(volumeUpdater, updateIntervalMs);
            volumeHandler.sendEmptyMessage(volumeDx/2);
        }
    }

    /**
     * The handler is built while the activity is constructed, so handleMessage runs on that thread
     * and can update micImage.
     */
    private final Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            //按分贝档次切换麦克风图片
            micImage.setImageDrawable(volumeIcons[message.what]);
        }
    };
    class PressToSpeakTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //不仅仅是当我们手按下时才说话，一旦我们离开我们点击的background的时候，说话就会停止
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        recordingHint.setText("手指上滑，取消发送");
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        recordingContainer.setVisibility(View.VISIBLE);
                        v.setPressed(true);
                        // A new recorder is made on each press. MediaRecorder requires this setup
                        // order: source, format, encoder settings, output file, prepare, then
                        // start.
                        recorder = new MediaRecorder();
                        //设置录音的声音来源
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        //设置录制的声音的输出格式（必须在设置声音编码格式之前设置）
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                        //设置声音编码的格式
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        //设置录制的音频通道数
                        recorder.setAudioChannels(1);

                        //设置音频采样率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025
                        recorder.setAudioSamplingRate(8000);
                        //设置录制的音频编码比特率
                        recorder.setAudioEncodingBitRate(64);
                        // recordFile points at the same path so that stopRecording can check the
                        // output exists.
                        recordFile = new File(recordPath);
                        recorder.setOutputFile(recordPath);
                        recorder.prepare();
                        recorder.start();
                        updateVolume();

                    } catch (Exception e) {
                        // Any setup failure restores the button and overlay and releases the
                        // partly built recorder.
                        v.setPressed(false);
                        recordingContainer.setVisibility(View.INVISIBLE);
                        if (recorder != null) {
                            recorder.release();
                            recorder = null;
                        }
                    }
                    // Returning true keeps the following events of this gesture coming to this
                    // listener.
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    stopRecording();
                    return true;
               // Any other action, including a move or a cancel, ends the recording the same way
               // and returns false.
               default:
                   v.setPressed(false);
                   recordingContainer.setVisibility(View.INVISIBLE);
                   stopRecording();
                   return false;
            }
        }
    }
}
