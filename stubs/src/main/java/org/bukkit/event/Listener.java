// Stand-in for the Bukkit API's Listener, not Bukkit.
package org.bukkit.event;

public interface Listener {
}
