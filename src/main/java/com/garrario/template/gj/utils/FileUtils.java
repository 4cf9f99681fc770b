package com.garrario.template.gj.utils;

import java.io.File;

public class FileUtils {
    /**
     * The file's size in the given unit, e.g. 1.5 for a file of 1.5 MB.
     */
    public static double getFileSize(File file, ConstUtils.MemoryUnit unit) {
        // The cast forces floating-point division: 1572864 bytes / 1048576 gives 1.5, not 1.
        return (double) file.length() / unit.bytes;
    }
}
