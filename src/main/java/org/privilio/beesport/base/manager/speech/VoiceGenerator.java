package org.privilio.beesport.base.manager.speech;

import java.util.List;

/**
 * Each Voice constant holds one of these, and Voices.getVoices passes its parameter straight
 * through.
 */
public interface VoiceGenerator<T> {
    // implemented by the generators in Voices
    public List<String> generate(T param);
}
