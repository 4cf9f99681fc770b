package com.lzy.okgo.model;

/**
 * Stand-in for OkGo (not served): the progress of an upload or download; nothing in this app reads it.
 */
public class Progress {
}
