// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.scheduler;

/**
 * Empty, unlike Bukkit's.
 */
public interface BukkitTask {
}
