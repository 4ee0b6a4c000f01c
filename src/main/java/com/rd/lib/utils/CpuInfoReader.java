package com.rd.lib.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the CPU's name from /proc/cpuinfo.
 */
public final class CpuInfoReader {
    /**
     * Gives the value of the Hardware line of /proc/cpuinfo, such as "Hisilicon Kirin 970".
     *
     * @return the trimmed value, or null when the file can't be read or has no such line
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] pair = line.split(":", 2);
                if (pair.length == 2 && pair[0].trim().equals("Hardware")) {
                    return pair[1].trim();
                }
            }
        } catch (IOException e) {
        }
        return null;
    }
}
