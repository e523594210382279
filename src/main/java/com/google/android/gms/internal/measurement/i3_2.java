/*
 * Only stores state: the constructor keeps the change action, the map starts null so nothing is
 * cached, and the listener list starts empty. f is volatile, so a map set on one thread is seen by
 * other threads.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Values read from a content provider and kept until the content changes: f is the cached map
 * (null when stale), e its lock, c what runs on a change, g the listeners.
 */
public final class i3_2 {
    public final Object e = new Object();
    public volatile Map f;
    public final Runnable c;
    public final List g = new ArrayList();

    public i3_2(Runnable c) {
        this.c = c;
    }
}
