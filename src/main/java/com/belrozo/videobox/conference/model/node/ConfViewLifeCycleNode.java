/*
 * Keeps an ordered, duplicate-free list of view life cycle subscribers. getSubscribers returns a
 * copy, so iterating it is unaffected when a subscriber adds or removes itself meanwhile.
 */
package com.belrozo.videobox.conference.model.node;

import com.belrozo.videobox.conference.model.event.ConfViewLifeCycleEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribers of the conference view life cycle of one activity.
 */
public class ConfViewLifeCycleNode {
    private final List<ConfViewLifeCycleEvents> subscribers = new ArrayList<>();

    public void addConfViewLifeCycle(ConfViewLifeCycleEvents subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void removeConfViewLifeCycle(ConfViewLifeCycleEvents subscriber) {
        subscribers.remove(subscriber);
    }

    public List<ConfViewLifeCycleEvents> getSubscribers() {
        return new ArrayList<>(subscribers);
    }
}
