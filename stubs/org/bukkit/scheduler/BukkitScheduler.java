// Stand-in for the Bukkit API, which no registry serves here: one main thread, and other
// threads for asynchronous tasks.
package org.bukkit.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final ExecutorService main = Executors.newSingleThreadExecutor();
	private final ExecutorService async = Executors.newCachedThreadPool();
	
	public void runTask(JavaPlugin plugin, Runnable task) {
		// The plug-in argument is ignored and nothing is returned. Bukkit throws for a disabled
		// plug-in and returns a BukkitTask.
		main.execute(task);
	}
	
	public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		async.execute(task);
	}
	
	/** Used by the stand-in server: runs a task on the main thread and waits for it. */
	public void runAndWait(Runnable task) throws Exception {
		main.submit(task).get();
	}
	
	/**
	 * Used by the stand-in server: waits for the asynchronous tasks still running, then for the
	 * main-thread tasks that they left, and stops.
	 */
	public void stop() throws InterruptedException {
		async.shutdown();
		async.awaitTermination(1, TimeUnit.DAYS);
		main.shutdown();
		main.awaitTermination(1, TimeUnit.DAYS);
	}
}
