package com.alleza.aiupda.util.uhf;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.alleza.aiupda.R;

/**
 * Short sounds for UHF reading: 1 = a new tag was read, 2 = the tag is already in the list.
 */
public class UtilSound {
    public static final int SOUND_OK = 1;
    public static final int SOUND_DUPLICATE = 2;

    private static SoundPool sSoundPool;
    private static final SparseIntArray sSoundIds = new SparseIntArray();

    private UtilSound() {
    }

    /**
     * Loads the sounds once; later calls do nothing.
     */
    public static synchronized void initSoundPool(Context context) {
        if (sSoundPool != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        sSoundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        sSoundIds.put(SOUND_OK, sSoundPool.load(appContext, R.raw.bi_1, 1));
        sSoundIds.put(SOUND_DUPLICATE, sSoundPool.load(appContext, R.raw.boom, 1));
    }

    /**
     * Plays sound 1 or 2 at full volume of the media stream; loop is the number of repeats (0 = once,
     * -1 = forever). Does nothing before initSoundPool or for an unknown sound.
     */
    public static synchronized void play(int sound, int loop) {
        if (sSoundPool == null) {
            return;
        }
        int soundId = sSoundIds.get(sound, 0);
        if (soundId == 0) {
            return;
        }
        sSoundPool.play(soundId, 1f, 1f, 1, loop, 1f);
    }
}
