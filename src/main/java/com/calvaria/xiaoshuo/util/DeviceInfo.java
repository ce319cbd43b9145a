/*
 * Reads device names from Build: one method hashes them into a UUID string, and the other joins
 * the manufacturer and the model with a space.
 */
package com.calvaria.xiaoshuo.util;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceInfo {
    /** An id made from the device's hardware names: the same on every call and start. */
    public static String getUuid() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // nameUUIDFromBytes makes a name-based (MD5, version 3) UUID, so the same joined names
        // always give the same id, and devices whose names all match share it.
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getPhoneName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
