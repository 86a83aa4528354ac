// Stand-in for the native meeting engine's UI layout manager.
package com.belrozo.videobox.confapp;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows which immersive layouts this client cannot show.
 */
public final class ZmNativeUIMgr {
    private static final ZmNativeUIMgr sInstance = new ZmNativeUIMgr();

    private final Set<String> mIncompatibleLayouts = new HashSet<>();

    private ZmNativeUIMgr() {
    }

    public static ZmNativeUIMgr getInstance() {
        return sInstance;
    }

    public boolean isLayoutCompatible(String layoutId, boolean isSceneController) {
        return !mIncompatibleLayouts.contains(layoutId);
    }

    public void setLayoutIncompatible(String layoutId, boolean incompatible) {
        if (incompatible) {
            mIncompatibleLayouts.add(layoutId);
        } else {
            mIncompatibleLayouts.remove(layoutId);
        }
    }
}
