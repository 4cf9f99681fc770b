/*
 * Memory sizes as byte counts: MB is 1024 × 1024 = 1,048,576 bytes.
 */
package com.garrario.template.gj.utils;

public class ConstUtils {
    public enum MemoryUnit {
        MB(1024 * 1024);

        final long bytes;

        MemoryUnit(long bytes) {
            this.bytes = bytes;
        }
    }
}
