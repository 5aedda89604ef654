/*
 * Holds the latest scan text in LiveData that is created on first use. setScanResult uses
 * postValue, so it can be called from any thread, and observers receive the value on the main
 * thread.
 */
package com.alleza.basesdk;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PhoneScanViewModel extends ViewModel {
    private MutableLiveData<String> scanResult;

    public MutableLiveData<String> getScanResult() {
        if (scanResult == null) {
            scanResult = new MutableLiveData<String>();
        }
        return scanResult;
    }

    public void setScanResult(String result) {
        getScanResult().postValue(result);
    }
}
