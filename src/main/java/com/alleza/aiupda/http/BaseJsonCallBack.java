/*
 * Supplies PdaBaseBean as the base response class to the SDK's JSON callback, and passes response
 * text through unchanged instead of decrypting it.
 */
package com.alleza.aiupda.http;

import com.blq.networksdk.AbsJsonCallBack;

public abstract class BaseJsonCallBack<T> extends AbsJsonCallBack<T> {
    @Override
    protected Class getBaseClass() {
        return PdaBaseBean.class;
    }

    @Override
    protected String decrypt(String encryptData) {
        return encryptData;
    }
}
