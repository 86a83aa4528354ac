package com.belrozo.videobox.conference.model.node;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Subscribers kept per message type: each at most once per type, in the order they subscribed.
 */
public class SubscriberMap<K extends Enum<K>, S> {
    private final EnumMap<K, List<S>> subscribers;

    public SubscriberMap(Class<K> keyType) {
        subscribers = new EnumMap<>(keyType);
    }

    public void add(S subscriber, K type) {
        List<S> list = subscribers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(type, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void remove(S subscriber, K type) {
        List<S> list = subscribers.get(type);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    /**
     * @return a copy of the subscribers of the type, so they may unsubscribe while handling;
     * empty when none
     */
    public List<S> get(K type) {
        List<S> list = subscribers.get(type);
        return list == null ? new ArrayList<S>() : new ArrayList<>(list);
    }
}
