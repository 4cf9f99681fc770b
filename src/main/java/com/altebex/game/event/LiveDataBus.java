/*
 * Keeps one process-wide instance whose map gives each key the same MutableLiveData, so whoever
 * posts on a key and every observer of it share one channel.
 */
package com.altebex.game.event;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Events between screens: one LiveData a key, made on its first use.
 */
public class LiveDataBus {
    private static final LiveDataBus bus = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBus get() {
        return bus;
    }

    /**
     * A later call with the same key returns the stored channel, never a new one.
     */
    public MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }
}
