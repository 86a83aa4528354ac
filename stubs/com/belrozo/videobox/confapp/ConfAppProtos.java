// Stand-in for the native meeting engine's conference data messages.
package com.belrozo.videobox.confapp;

/**
 * Holder of the engine's conference data messages.
 */
public final class ConfAppProtos {
    private ConfAppProtos() {
    }

    /**
     * Video status of one user. The resolution packs the width in the low 16 bits and the height
     * in the next 16 bits; -1 means unknown.
     */
    public static class CmmVideoStatus {
        private boolean mIsSending;
        private long mResolution = -1;

        public boolean getIsSending() {
            return mIsSending;
        }

        public void setIsSending(boolean sending) {
            this.mIsSending = sending;
        }

        public long getResolution() {
            return mResolution;
        }

        public void setResolution(long resolution) {
            this.mResolution = resolution;
        }

        /** Packs width and height the same way the engine does. */
        public void setResolution(int width, int height) {
            this.mResolution = ((long) height << 16) | (width & 0xFFFF);
        }
    }
}
