// Stand-in for the native meeting engine's meeting information messages.
package com.belrozo.videobox.ptapp;

/**
 * Holder of the meeting information messages.
 */
public final class MeetingInfoProtos {
    private MeetingInfoProtos() {
    }

    /** A scheduled meeting; the registration URL is null when none is needed. */
    public static class MeetingInfoProto {
        private String mWebinarRegUrl;

        public String getWebinarRegUrl() {
            return mWebinarRegUrl;
        }

        public void setWebinarRegUrl(String url) {
            this.mWebinarRegUrl = url;
        }
    }
}
