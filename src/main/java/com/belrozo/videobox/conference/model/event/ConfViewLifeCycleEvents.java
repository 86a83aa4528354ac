package com.belrozo.videobox.conference.model.event;

/**
 * Marks a subscriber of the conference view life cycle of an activity.
 */
public interface ConfViewLifeCycleEvents {
}
