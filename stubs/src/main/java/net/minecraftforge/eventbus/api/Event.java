// Stand-in of Forge (the host, not rebuilt).
package net.minecraftforge.eventbus.api;

public class Event {
}
