/*
 * Stand-in for AdvancedLuban (not served): told, on the main thread, how compressing the files went.
 */
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
