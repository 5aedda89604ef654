// Stand-in for the vendor device SDK's com.rscja.deviceapi.RFIDWithUHF (no device here): only the
// members the vendor serial-port files call. There is no UHF module to power, so both calls
// return false.
package com.rscja.deviceapi;

public class RFIDWithUHF {

    private static RFIDWithUHF instance;

    private RFIDWithUHF() {
    }

    public static synchronized RFIDWithUHF getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHF();
        }
        return instance;
    }

    /** Powers the UHF module on; false, as there is none. */
    public boolean powerOn() {
        return false;
    }

    /** Powers the UHF module off; false, as there is none. */
    public boolean powerOff() {
        return false;
    }
}
