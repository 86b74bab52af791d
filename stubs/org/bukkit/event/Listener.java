// Stand-in for the Bukkit API's Listener (the Minecraft server is not here): an empty marker, as in Bukkit.
package org.bukkit.event;

public interface Listener{
}
