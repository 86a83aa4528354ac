/*
 * Bundles a video source, a thumbnail type, an instance id and a node id as one immutable value;
 * the constructor takes them in that order and each getter returns its field as stored.
 */
package com.belrozo.videobox.conference.model.data;

import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;
import com.belrozo.videobox.view.video.VideoSource;

/**
 * Payload of MAIN_THUMBNAIL_RUN: what the main thumbnail should show.
 */
public class ThumbnailRunInfo {
    private final VideoSource source;
    private final ZmMainThumbnailSession.Type type;
    private final int instId;
    private final long nodeId;

    public ThumbnailRunInfo(VideoSource source, ZmMainThumbnailSession.Type type, int instId, long nodeId) {
        this.source = source;
        this.type = type;
        this.instId = instId;
        this.nodeId = nodeId;
    }

    public VideoSource getSource() {
        return source;
    }

    public ZmMainThumbnailSession.Type getType() {
        return type;
    }

    public int getInstId() {
        return instId;
    }

    public long getNodeId() {
        return nodeId;
    }

    /**
     * The source is left out, so infos that differ only in their source print alike.
     */
    @Override
    public String toString() {
        return "ThumbnailRunInfo{type=" + type + ", instId=" + instId + ", nodeId=" + nodeId + "}";
    }
}
