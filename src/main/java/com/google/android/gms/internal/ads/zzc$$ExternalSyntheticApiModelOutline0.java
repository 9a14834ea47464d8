/*
 * Static helpers that each wrap one Android platform call (building a crypto pattern, metrics
 * builders or a class loader, or setting a window's cutout mode) and hold no state, so callers may
 * invoke them in any order; two methods have empty bodies.
 */
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.WindowManager;

import dalvik.system.DelegateLastClassLoader;

public final /* synthetic */ class zzc$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ MediaCodec.CryptoInfo.Pattern m(int i, int i2) {
        // The first argument is the count of encrypted blocks and the second the count of clear
        // blocks to skip.
        return new MediaCodec.CryptoInfo.Pattern(i, i2);
    }

    public static /* synthetic */ void m_2() {
    }

    public static /* synthetic */ PlaybackMetrics.Builder m() {
        return new PlaybackMetrics.Builder();
    }

    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int i) {
        // Mutates the caller's params in place; nothing is returned.
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static /* synthetic */ DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        // The loader searches its own path before delegating to the parent.
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static /* synthetic */ TrackChangeEvent.Builder m(int i) {
        // The argument is the track type.
        return new TrackChangeEvent.Builder(i);
    }

    public static /* synthetic */ void m$1() {
    }
}
