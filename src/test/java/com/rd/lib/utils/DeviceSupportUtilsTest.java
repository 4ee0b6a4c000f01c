package com.rd.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * Tests DeviceSupportUtils on a device set through ShadowBuild.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSupportUtilsTest {
    private static boolean supports(String brand, String model) {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setModel(model);
        return DeviceSupportUtils.checkSupportAllKeyFrame();
    }

    /** Drops the registered devices, which live on in the sandbox. */
    @After
    public void tearDown() {
        DeviceSupportUtils.clear();
    }

    /** The built-in table, matched after upper-casing; an empty brand is supported. */
    @Test
    public void checkSupportAllKeyFrameUsesBuiltInTable() {
        assertFalse(supports("huawei", "VIE-AL10"));
        assertTrue(supports("Xiaomi", "MI 9"));
        assertTrue(supports("", "VIE-AL10"));
    }

    /** A Kirin CPU refuses whatever the device. */
    @Test
    public void kirinCpuRefusesAllKeyFrames() {
        try (MockedStatic<CpuInfoReader> cpu = Mockito.mockStatic(CpuInfoReader.class)) {
            cpu.when(CpuInfoReader::getCpuName).thenReturn("Hisilicon Kirin 970");
            assertFalse(supports("Xiaomi", "MI 9"));
        }
    }

    /** A registered device is refused, in any case; an empty brand or model registers nothing. */
    @Test
    public void registeredDeviceIsUnsupported() {
        DeviceSupportUtils.addUnSupportAllKeyFrameDevice("", "MI 9");
        DeviceSupportUtils.addUnSupportAllKeyFrameDevice("XIAOMI", "");
        assertTrue(supports("Xiaomi", "MI 9"));
        DeviceSupportUtils.addUnSupportAllKeyFrameDevice("Xiaomi", "Mi 9");
        assertFalse(supports("Xiaomi", "MI 9 SE"));
    }

    /** clear() keeps the built-in table. */
    @Test
    public void clearDropsOnlyRegisteredDevices() {
        DeviceSupportUtils.addUnSupportAllKeyFrameDevice("XIAOMI", "MI 9");
        DeviceSupportUtils.clear();
        assertTrue(supports("Xiaomi", "MI 9"));
        assertFalse(supports("HUAWEI", "MHA-AL00"));
    }

    /** The brand must be equal, the fragment may stand anywhere. */
    @Test
    public void isExistsNeedsEqualBrandAndModelFragment() {
        assertTrue(DeviceSupportUtils.isExists(new String[]{"HUAWEI", "AL"}, "HUAWEI", "VIE-AL10"));
        assertFalse(DeviceSupportUtils.isExists(new String[]{"HUAWEI", "AL"}, "Huawei", "VIE-AL10"));
        assertFalse(DeviceSupportUtils.isExists(null, "HUAWEI", "VIE-AL10"));
    }

    /** The model's length gives the eleventh digit alone. */
    @Test
    public void deviceIdHasOneDigitPerBuildField() {
        ShadowBuild.setModel("ABCDEFG");
        String id = DeviceSupportUtils.getDeviceID();
        assertTrue(id.matches("35\\d{13}"));
        assertEquals('7', id.charAt(10));
        ShadowBuild.setModel("ABC");
        assertEquals(id.substring(0, 10) + "3" + id.substring(11), DeviceSupportUtils.getDeviceID());
    }
}
