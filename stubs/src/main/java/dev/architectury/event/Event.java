package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Architectury's Event, which FTB Chunks fires its claim events through: a list of listeners. */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    /**
     * Listeners are read from listeners(), where Architectury's Event calls them through
     * invoker().
     */
    public void register(T listener) { listeners.add(listener); }
    public List<T> listeners() { return listeners; }
}
