/*
 * Sets the Robolectric Build brand and model from system properties when given, optionally
 * registers one unsupported device, then prints the CPU name, whether all key frames are supported
 * before and after clear(), and the device id.
 */
package com.rd.lib.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * The library's example: sets the device from -Dbrand, -Dmodel and -Dunsupported=BRAND,MODEL,
 * then prints what DeviceSupportUtils answers. Surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSupportExample {
    /**
     * Runs the example.
     */
    @Test
    public void run() {
        if (System.getProperty("brand") != null) {
            ShadowBuild.setBrand(System.getProperty("brand"));
        }
        if (System.getProperty("model") != null) {
            ShadowBuild.setModel(System.getProperty("model"));
        }
        String unsupported = System.getProperty("unsupported");
        if (unsupported != null) {
            // The limit of 2 keeps any further commas inside the model, so "HUAWEI,MI 9,X"
            // registers the model "MI 9,X"; "HUAWEI" alone passes an empty model.
            String[] pair = unsupported.split(",", 2);
            DeviceSupportUtils.addUnSupportAllKeyFrameDevice(pair[0], pair.length > 1 ? pair[1] : "");
        }
        System.out.println("cpu: " + CpuInfoReader.getCpuName());
        System.out.println("supports all key frames: " + DeviceSupportUtils.checkSupportAllKeyFrame());
        DeviceSupportUtils.clear();
        System.out.println("after clear(): " + DeviceSupportUtils.checkSupportAllKeyFrame());
        System.out.println("device id: " + DeviceSupportUtils.getDeviceID());
    }
}
