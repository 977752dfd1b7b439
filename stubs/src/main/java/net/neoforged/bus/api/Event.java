// Stand-in for NeoForge 21.1: an event posted on a bus.
package net.neoforged.bus.api;

public abstract class Event {
    boolean canceled;
}
