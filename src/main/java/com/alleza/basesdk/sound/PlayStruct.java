/*
 * Pairs a raw sound resource ID with the audio session ID of the player last created for it, so
 * the player's owner can tell whether it still holds this sound.
 */
package com.alleza.basesdk.sound;

public class PlayStruct {
    private int audioSessionId;
    private int soundID;

    public PlayStruct(int soundID) {
        this.setSoundID(soundID);
    }


    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    public int getSoundID() {
        return soundID;
    }

    public void setSoundID(int soundID) {
        this.soundID = soundID;
    }
}
