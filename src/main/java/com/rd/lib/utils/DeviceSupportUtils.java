/*
 * Decides whether this device should generate every key frame and builds a device ID string from
 * build fields. The check rejects a device whose CPU name mentions KIRIN, or whose brand and model
 * match a built-in pair or a pair added at runtime. The runtime list is static shared state:
 * addUnSupportAllKeyFrameDevice creates it lazily and clear drops it. Entries therefore count only
 * in checks made after they are added and before clear.
 */
package com.rd.lib.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Class for determining if certain devices should do certain operations.
 */
public final class DeviceSupportUtils {
    /**
     * Holds runtime entries as single upper-cased strings of brand, separator and model. It is
     * null until the first valid add and null again after clear.
     */
    private static ArrayList<String> userUnsupportedKeyFrameDevices = null;
    /**
     * Each row is {brand, model fragment}. A model matches when it contains the fragment, so the
     * row with VIE matches any HUAWEI model that has VIE in it.
     */
    private static String[][] unsupportedKeyFrameDevices = {{"HUAWEI", "HUAWEI P6"},
            {"HUAWEI", "VIE"}, {"HUAWEI", "LON-AL"}, {"HUAWEI", "MHA-AL"}};

    /**
     * Only the runtime entries are removed; the built-in pairs always stay in force.
     */
    public static void clear() {
        if (userUnsupportedKeyFrameDevices != null) {
            userUnsupportedKeyFrameDevices.clear();
            userUnsupportedKeyFrameDevices = null;
        }
    }

    /**
     * 添加不支持关键帧的设备
     *
     * @param brand 手机品牌
     * @param model 手机型号
     */
    public static void addUnSupportAllKeyFrameDevice(String brand, String model) {
        // A null or empty brand or model is ignored without error, and duplicate entries are kept.
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
            if (userUnsupportedKeyFrameDevices == null) {
                userUnsupportedKeyFrameDevices = new ArrayList<String>();
            }
            // Brand and model are joined with a separator so checkSupportAllKeyFrame can split
            // them back into a pair, upper-cased as it upper-cases the device's own.
            userUnsupportedKeyFrameDevices.add((brand + "^!___.^" + model).toUpperCase(Locale.getDefault()));
        }
    }

    /**
     * Are all key frames supported by this device?
     *
     * @return {@code true} if all key frames should be generated on this device
     */
    public static boolean checkSupportAllKeyFrame() {
        boolean supportAll = true;
        String cpuName = CpuInfoReader.getCpuName();
        // A KIRIN CPU, in any letter case, returns false before brand or model are read.
        boolean isPlatformHisi = (cpuName != null && !TextUtils.isEmpty(cpuName))
                && (cpuName.toUpperCase(Locale.getDefault()).contains("KIRIN"));
        if (isPlatformHisi) {
            // 华为不支持
            return false;
        }

        // Both values use the default locale's upper case, as stored entries do, so letter case
        // does not affect matching.
        String brand = android.os.Build.BRAND.toUpperCase(Locale.getDefault());
        String model = android.os.Build.MODEL.toUpperCase(Locale.getDefault());

        if (!TextUtils.isEmpty(model) && !TextUtils.isEmpty(brand) && unsupportedKeyFrameDevices != null) {
            int count = unsupportedKeyFrameDevices.length;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    boolean isMatch = isExists(unsupportedKeyFrameDevices[i], brand, model);
                    if (isMatch) {
                        supportAll = false;
                        break;
                    }
                }

                // The runtime list is scanned only when no built-in pair matched.
                if (supportAll && userUnsupportedKeyFrameDevices != null) {
                    count = userUnsupportedKeyFrameDevices.size();
                    if (count > 0) {
                        String[] device = null;
                        for (int i = 0; i < count; i++) {
                            try {
                                // Pattern.quote is needed because the separator holds regex
                                // characters such as ^ and a dot; the split gives back {brand,
                                // model}.
                                device = userUnsupportedKeyFrameDevices.get(i).split(Pattern.quote("^!___.^"));
                            } catch (Exception e) {
                            }
                            // For example, an entry added as ("abc", "x1") splits into {"ABC",
                            // "X1"} and matches brand ABC with model ABC X1 PRO.
                            boolean isMatch = isExists(device, brand, model);
                            if (isMatch) {
                                supportAll = false;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return supportAll;
    }

    /**
     * Matches when device[0] equals brand and model contains device[1]. A null device never matches.
     */
    public static boolean isExists(String[] device, String brand, String model) {
        boolean find = false;
        if (device != null) {
            // The brand must be equal, while the model only needs to contain the fragment. Callers
            // pass upper-cased values, so entries must be upper-case to match.
            if (device[0].equals(brand)) {
                if (model.contains(device[1])) {
                    find = true;
                }
            }
        }
        return find;
    }

    /**
     * 根据设备构建信息生成伪设备ID
     */
    public static String getDeviceID() {
        // The result is "35" plus one digit for each of 13 fields, always 15 characters. Each
        // digit is that field's length mod 10, so a MODEL of length 12 gives 2. Devices whose
        // fields have equal lengths get the same ID.
        return "35" + (android.os.Build.BOARD.length() % 10)
                + (android.os.Build.BRAND.length() % 10)
                + (android.os.Build.CPU_ABI.length() % 10)
                + (android.os.Build.DEVICE.length() % 10)
                + (android.os.Build.DISPLAY.length() % 10)
                + (android.os.Build.HOST.length() % 10)
                + (android.os.Build.ID.length() % 10)
                + (android.os.Build.MANUFACTURER.length() % 10)
                + (android.os.Build.MODEL.length() % 10)
                + (android.os.Build.PRODUCT.length() % 10)
                + (android.os.Build.TAGS.length() % 10)
                + (android.os.Build.TYPE.length() % 10)
                + (android.os.Build.USER.length() % 10);
    }
}
