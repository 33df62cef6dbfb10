// Stand-in for the Bukkit/Spigot 1.12.2 API, which no registry here serves (see README): only what Animotion calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		return runTaskTimer(plugin, delay, -1);
	}

	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
		return task;
	}

	public synchronized void cancel() {
		Bukkit.getScheduler().cancelTask(getTaskId());
	}

	public synchronized int getTaskId() {
		return task.getTaskId();
	}
}
