// Stand-in for the Bukkit API, which no registry serves here: a player who is always online,
// holds every permission while an operator, and prints what is sent to them and where a
// teleport takes them.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private Location location;
	private boolean op;
	
	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}
	
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
	
	public boolean hasPermission(String permission) {
		// The name is ignored, and non-operators hold nothing. Bukkit grants everyone permissions
		// whose default is true.
		return op;
	}
	
	public void setOp(boolean op) {
		this.op = op;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public Player getPlayer() {
		return this;
	}
	
	public World getWorld() {
		return location.getWorld();
	}
	
	public boolean isOnline() {
		return true;
	}
	
	public void teleport(Location location) {
		this.location = location;
		System.out.println(name + " teleported to " + location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ() + " in " + location.getWorld().getName());
	}
}
