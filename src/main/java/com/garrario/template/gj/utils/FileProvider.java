/*
 * Subclasses the AndroidX FileProvider without adding any behaviour of its own.
 */
package com.garrario.template.gj.utils;

public class FileProvider extends androidx.core.content.FileProvider {


}
