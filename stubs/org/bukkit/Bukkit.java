// Stand-in for the Bukkit API of a Minecraft server: runTask queues tasks in MAIN_THREAD, and whichever
// thread takes and runs them plays the main thread.
package org.bukkit;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class Bukkit {
    public static final BlockingQueue<Runnable> MAIN_THREAD = new LinkedBlockingQueue<>();

    public static BukkitScheduler getScheduler() {
        // Ignores plugin; Bukkit rejects disabled ones.
        return (plugin, task) -> {
            MAIN_THREAD.add(task);
            return new BukkitTask() {};
        };
    }
}
