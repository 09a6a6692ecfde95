// Stand-in for the Bukkit API, which no registry serves here: the static door to the stand-in server.
package org.bukkit;

import java.io.File;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;
	
	public static File getWorldContainer() {
		return server.worldContainer;
	}
	
	public static World getWorld(String name) {
		// Only one world exists here; any other name gives null.
		return server.world.getName().equals(name) ? server.world : null;
	}
	
	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}
}
