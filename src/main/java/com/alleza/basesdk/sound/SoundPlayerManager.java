/*
 * Plays a normal beep or an error tone through one reused MediaPlayer held by a lazily created
 * singleton. play compares the session ID stored in a PlayStruct with the current player's ID.
 * When they match it restarts that player; when they differ it releases the player and builds a
 * new one. A newly built player starts in onPrepared rather than in play.
 */
package com.alleza.basesdk.sound;

import android.content.Context;
import android.media.MediaPlayer;

import blq.ssnb.snbutil.SnbLog;

import com.alleza.basesdk.R;

public class SoundPlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private MediaPlayer currentPlayer;
    private static SoundPlayerManager manager;

    public static SoundPlayerManager getInstance() {
        if (manager == null) {
            synchronized (SoundPlayerManager.class) {
                if (manager == null) {
                    manager = new SoundPlayerManager();
                }
            }
        }
        return manager;
    }


    private SoundPlayerManager() {
    }

    /**
     * Set only by onPrepared for the current player and cleared by release, so play never starts a
     * player that has not been reported ready.
     */
    private boolean isPrepared = false;
    private final PlayStruct normalStruct = new PlayStruct(R.raw.bi_1);
    private final PlayStruct errorStruct = new PlayStruct(R.raw.error_1);


    private synchronized MediaPlayer initMediaPlayer(Context context, int soundID) {
        MediaPlayer player = MediaPlayer.create(context, soundID);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        return player;
    }


    public void playBi(Context context) {
        play(context, normalStruct);
    }


    public void playError(Context context) {
        play(context, errorStruct);
    }


    public void play(Context context, PlayStruct struct) {
        if (context != null && struct != null) {
            // Runs on first use or after release: the new player's session ID goes into the
            // struct, so the check below matches and starting waits for onPrepared.
            if (currentPlayer == null) {
                currentPlayer = initMediaPlayer(context, struct.getSoundID());
                struct.setAudioSessionId(currentPlayer.getAudioSessionId());
                SnbLog.e("SOUND", ">>>>new一个播放器:" + struct.getAudioSessionId());
            }
            // Example: after playBi, playError finds that errorStruct's session ID differs from
            // the beep player's, so it releases that player and recurses to build one for the
            // error tone. A later playBi differs again and rebuilds. The recursion is one level
            // deep, because release leaves currentPlayer null.
            if (currentPlayer.getAudioSessionId() == struct.getAudioSessionId()) {
                SnbLog.e("SOUND", ">>>>BiID一样");
                if (isPrepared) {
                    SnbLog.e("SOUND", ">>>>BiID 准备就绪直接上");
                    currentPlayer.start();
                }
            } else {
                //如果不一样 清空对象重新生成.
                SnbLog.e("SOUND", ">>>>id不一样");
                release();
                play(context, struct);
            }
        }
    }


    public void release() {
        // Cleared before the null check, so the flag resets even when no player exists.
        isPrepared = false;
        SnbLog.e("SOUND", ">>>>清空对象");
        if (currentPlayer == null) {
            return;
        }
        currentPlayer.stop();
        currentPlayer.release();
        currentPlayer = null;
    }


    public boolean isPlaying() {
        if (currentPlayer != null) {
            return currentPlayer.isPlaying();
        }
        return false;
    }


    public void stop() {
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        SnbLog.e("SOUND", ">>>>准备就绪:" + mp.getAudioSessionId());
        // Ignores the callback from a player that has since been replaced.
        if (currentPlayer == mp) {
            isPrepared = true;
            SnbLog.e("SOUND", ">>>>准备就绪:当前对象和准备就绪对象一样");
            currentPlayer.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
