/*
 * Stand-in for OkGo (not served): the progress of an upload or download; nothing in this app reads it.
 */
package com.lzy.okgo.model;

public class Progress {
}
