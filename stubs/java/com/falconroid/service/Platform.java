// Stand-in for the vendor device SDK's com.falconroid.service.Platform (no device here): only the
// GPIO calls P6S.SerialPort_P6S makes. This device has no such GPIO pins, so the calls change
// nothing.
package com.falconroid.service;

public final class Platform {

    private Platform() {
    }

    /** Makes GPIO pin gpio an output. */
    public static void SetGpioOutput(int gpio) {
    }

    /** Drives GPIO pin gpio high. */
    public static void SetGpioDataHigh(int gpio) {
    }

    /** Drives GPIO pin gpio low. */
    public static void SetGpioDataLow(int gpio) {
    }
}
