/*
 * Provides one shared PlayStruct for each raw sound resource, such as normal, error, exist,
 * warning, unknown and success. Each is created once when the class loads. Each getter returns the
 * same instance on every call, and callers can pass it to PdaActivity.playSound.
 */
package com.alleza.aiupda.base;

import com.alleza.aiupda.R;
import com.alleza.basesdk.sound.PlayStruct;

public class SoundStructManager {

    /**
     * Static final, so every caller of getNormal shares this single object.
     */
    private static final PlayStruct NORMAL=new PlayStruct(R.raw.bi_1);
    private static final PlayStruct ERROR=new PlayStruct(R.raw.error_1);
    private static final PlayStruct EXIST=new PlayStruct(R.raw.boom);
    private static final PlayStruct WARNING=new PlayStruct(R.raw.ono);
    private static final PlayStruct UN_KNOW=new PlayStruct(R.raw.question_1);
    private static final PlayStruct SUCCESS=new PlayStruct(R.raw.success_1);
    public static PlayStruct getNormal(){
        return NORMAL;
    }

    public static PlayStruct getError() {
        return ERROR;
    }

    public static PlayStruct getExist() {
        return EXIST;
    }

    public static PlayStruct getWarning() {
        return WARNING;
    }

    public static PlayStruct getUnKnow() {
        return UN_KNOW;
    }

    public static PlayStruct getSuccess() {
        return SUCCESS;
    }
}
