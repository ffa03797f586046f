// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.plugin;

/**
 * No methods, unlike Bukkit's.
 */
public interface Plugin {
}
