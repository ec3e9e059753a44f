/*
 * Turns sport events from the default EventBus into spoken prompts. Each main-thread handler
 * builds an ordered list of asset clip paths through SpeechTips or Voices and passes it to the
 * inner SpeechPlayer. SpeechPlayer plays the clips one after another on a single MediaPlayer and
 * moves to the next clip on each completion callback. A muted flag gates the sport event handlers;
 * it starts from the user preference and is replaced by voice-data events. Enqueueing a new list
 * stops the current clip and replaces the queue, so the latest prompt wins.
 */
package org.privilio.beesport.base.manager.speech;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.event.BeeAppEventAccuracyLevelLow;
import org.privilio.beesport.base.event.BeeAppEventSportContinueRunning;
import org.privilio.beesport.base.event.BeeAppEventSportFinishRunning;
import org.privilio.beesport.base.event.BeeAppEventSportKmTip;
import org.privilio.beesport.base.event.BeeAppEventSportPauseRunning;
import org.privilio.beesport.base.event.BeeEventCountDown;
import org.privilio.beesport.base.event.BeeEventVoiceData;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.speech.Voices.Encouragement;
import org.privilio.beesport.base.manager.speech.Voices.Voice;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.sport.constant.LocationAccuracy;

/**
 * 语音管理类
 * 
 */
public class SpeechManager {

    private SpeechPlayer player = new SpeechPlayer();
    
    private boolean muted;

    public SpeechManager() {
        // EventBus finds the onEventMainThread methods by name and calls them on the main thread;
        // the guard avoids registering the same instance twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Any non-blank stored value mutes the voice, whatever that value is; an absent or blank
        // value leaves the voice on.
        muted = StringUtil.isNotBlank(PreferenceStore.getUser(UserPrefKeys.isCloseVoice));
    }
    
    public void onEventMainThread(BeeEventVoiceData beeEventVoiceData){
        if(beeEventVoiceData != null){
            // This replaces the preference-derived state for the rest of this instance's life.
            muted = beeEventVoiceData.isCloseVoice();
            Logger.warn("speakingManager", "event close voice");
        }
    }
    
    private boolean isMuted() {
        return muted;
    }

    public void onEventMainThread(BeeEventCountDown e) {
        if (!this.isMuted() && e != null) {
            Logger.warn("speakingManager", "event count-down: [{}]", e.getCountDown());
            int countDown = e.getCountDown();
            // A positive count speaks its number, for example 3 gives beevoice/m_3.mp3. Zero
            // speaks the start prompt, and a negative count says nothing.
            if (countDown > 0) {
                this.speakTip(Voices.Voice.Number, countDown);
            } else if (countDown == 0) {
                this.speakTips(SpeechTips.startTips());
            }
        }
    }

    public void onEventMainThread(BeeAppEventSportPauseRunning e) {
        if (!this.isMuted()) {
            Logger.warn("speakingManager", "event sport-running-pause");
            List<String> tips = SpeechTips.pauseTips();
            // Stopping first cuts off the clip that is sounding, and enqueue then replaces
            // anything still queued with the pause prompt.
            this.stop();
            this.speakTips(tips);
        }
    }

    public void onEventMainThread(BeeAppEventSportContinueRunning e) {
        if (!this.isMuted()) {
            Logger.warn("speakingManager", "event sport-running-continue");
            List<String> tips = SpeechTips.resumeTips();
            this.stop();
            this.speakTips(tips);
        }
    }

    public void onEventMainThread(BeeAppEventSportFinishRunning e) {
        if (!this.isMuted()) {
            Logger.warn("speakingManager", "event sport-running-finish");
            List<String> tips = SpeechTips.stopTips();
            this.stop();
            this.speakTips(tips);
        }
    }

    public void onEventMainThread(BeeAppEventSportKmTip e) {
        if (!this.isMuted() && e != null) {
            Logger.warn("speakingManager", "event sport-running-km: [{}] [{}] [{}]", 
                    e.getKmIndex(), e.getMySeconds(), e.getMyLastPace());
            // For the first kilometre the split equals the total, so mySeconds is passed for both.
            // SpeechTips then omits the last-kilometre part, for example km 1 at 300 s speaks only
            // one duration.
            int lastTime = e.getKmIndex() == 1 ? e.getMySeconds() : e.getMyLastPace();
            // kmIndex becomes the spoken distance, so km 3 is said as three kilometres.
            List<String> tips = SpeechTips.sportTips(e.getKmIndex(), e.getMySeconds(), lastTime, Encouragement.ComeOn);
            this.speakTips(tips);
        }
    }
    
    public void onEventMainThread(BeeAppEventAccuracyLevelLow e) {
        // Skipped while more clips are queued, so the warning does not replace a prompt partway
        // through. The final clip of a prompt is already dequeued, so that clip can still be cut
        // off.
        if (!this.isMuted() && e != null && !this.isSpeaking()) {
            Logger.warn("speakingManager", "event location-accuracy-low");
            LocationAccuracy current = e.getCurrentLevel();
            LocationAccuracy last = e.getLastLevel();
            // Speaks only when the current level is lowAccuracy and the last level's number is not
            // below the current one's. A missing level on either side stays silent.
            if (last != null && current != null 
                    && current == LocationAccuracy.lowAccuracy 
                    && last.getLevel() >= current.getLevel()) {
                this.speakTips(SpeechTips.gpsLowTips());
            }
        }
    }

    /**
     * The public speak methods do not check the muted flag; only the event handlers do.
     */
    public <T> void speakTip(Voice v, T param) {
        this.speakTips(Voices.getVoices(v, param));
    }

    public void speakTips(List<String> tips) {
        if (!CollectionUtil.isEmpty(tips)) {
            player.enqueue(tips);
        }
    }

    public void stop() {
        player.stopPlayback();
    }

    /**
     * 是否正在播放
     * 
     * @return
     */
    public boolean isSpeaking() {
        // True only while clips remain queued after the one that is playing, so it reads false
        // during a prompt's final clip.
        return player.hasPending();
    }

    /**
     * Plays a queue of asset paths back to back: enqueue starts the first clip, and each
     * completion opens and starts the next until the list is drained. The list is consumed in
     * place by remove(0), so it must support removal.
     */
    class SpeechPlayer implements MediaPlayer.OnCompletionListener {

        private MediaPlayer mediaPlayer;
        private List<String> pending;

        public boolean hasPending() {
            return CollectionUtil.isNotEmpty(pending);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            AssetFileDescriptor afd = nextDescriptor();
            if (afd != null) {
                // playDescriptor resets the reused player before it sets the next source.
                stopPlayback();
                playDescriptor(afd);
            } else {
                stopPlayback();
            }
        }

        public void enqueue(List<String> files) {
            stopPlayback();
            if (!CollectionUtil.isEmpty(files)) {
                // The caller's list itself becomes the queue, and nextDescriptor drains it.
                this.pending = files;
                AssetFileDescriptor afd = nextDescriptor();
                // A null descriptor means no playable entry was found. Nothing starts, so no
                // completion callback follows to try again.
                if (afd != null) {
                    playDescriptor(afd);
                }
            }
        }

        private void playDescriptor(AssetFileDescriptor afd) {
            try {
                // The player is created once and reused. Later clips reset it to the idle state,
                // which setDataSource requires.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                } else {
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // prepare is synchronous, so start runs right after it on the calling thread.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                Logger.errorWithThrowable("speakingManager", "speak eror", e);
            } finally {
                // The descriptor is closed whether or not playback started; MediaPlayer allows
                // closing it once setDataSource has returned.
                try {
                    afd.close();
                } catch (IOException e) {
                    Logger.errorWithThrowable("speakingManager", "speak eror", e);
                }
            }
        }

        public void stopPlayback() {
            // Only a player that is currently playing is stopped.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }

        private AssetFileDescriptor nextDescriptor() {
            AssetFileDescriptor ret = null;
            String nextFile = null;
            // Blank entries are skipped, for example ["", "a.mp3"] yields a.mp3 and leaves the
            // list empty.
            while (pending.size() > 0 && StringUtil.isBlank(nextFile)) {
                nextFile = pending.remove(0);
            }
            if (StringUtil.isNotBlank(nextFile)) {
                try {
                    // Paths are relative to the app's assets. openFd works only on assets stored
                    // uncompressed and throws IOException otherwise.
                    ret = AppConfig.getApplication().getAssets().openFd(nextFile);
                } catch (IOException e) {
                    Logger.errorWithThrowable("speakingManager", "takeNextVoiceFileDescriptor IO error", e);
                }
            }
            return ret;
        }
    }
}
