/*
 * Handles the findbiome command. It checks that the sender is a player with the findbiome.use
 * permission, then parses a biome name and an optional region radius. The search is handed to an
 * asynchronous task so region files are read off the main thread. That task walks a grid of 32 by
 * 32 chunk areas around the player's chunk and asks UtilRegion.getFirstOfBiome about each one. On
 * the first hit it schedules a message and a teleport back on the main thread. Tab completion
 * offers biome names for the first argument, and the two static overloads only send elevator usage
 * messages.
 */
package com.caldaro;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor, TabExecutor {
	public void onEnable() {
		// Both the executor and the tab completer are this instance, so command routing and
		// suggestions share the same name check.
		getCommand("findbiome").setExecutor(this);
		getCommand("findbiome").setTabCompleter(this);
	}
	
	public boolean onCommand(final CommandSender sender, Command command, String label, String[] args) {
		// This is null for non-players, but the instanceof check below returns before player is
		// dereferenced.
		final Player player = sender instanceof Player ? (Player) sender : null;
		
		if (command.getName().equalsIgnoreCase("findbiome")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Error! " + ChatColor.WHITE + "Only players may use this command!");
				return true;
			}
			
			if (!player.hasPermission("findbiome.use")) {
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Error! " + ChatColor.WHITE + "You do not have permission to use this command!");
				return true;
			}
			
			if (args.length >= 1) {
				String biomeName;
				Biome biomeStart;
				// Defaults to one region when no radius is given; only values from 1 to 100 get
				// past the checks below.
				int tempRadius = 1;
				
				if (args.length >= 2) {
					try {
						tempRadius = Integer.parseInt(args[1].trim());
						
						// Zero or negative values are thrown into the same catch as unparsable
						// text, so both produce the positive-integer message.
						if (tempRadius <= 0) throw new Exception();
						
						if (tempRadius > 100) {
							sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Error! " + ChatColor.WHITE + "Please only enter integers below 100. Remember, this searches by regions, not chunks nor blocks.");
							return true;
						}
						
					} catch (Exception e) {
						player.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Error! " + ChatColor.WHITE + "Radius must be a positive integer!");
						return true;
					}
				}
				
				biomeName = args[0];
				biomeStart = null;
				
				try {
					// Enum constants are upper case, so input such as plains matches PLAINS; an
					// unknown name makes valueOf throw and the catch reports it.
					biomeStart = Biome.valueOf(biomeName.toUpperCase());
					
				} catch (Exception e) {
					player.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Error! " + ChatColor.WHITE + "That biome doesn't exist!");
					return true;
				}
				
				// Final copies let the anonymous Runnable capture the parsed values.
				final Biome biome = biomeStart;
				final int radius = tempRadius;
	
				sender.sendMessage(ChatColor.GRAY + "Searching for the biome. . .");
				// The player's chunk and world are read once, here on the main thread, as the player
				// may move during the search.
				final int playerChunkX = player.getLocation().getBlockX()>>4;
				final int playerChunkZ = player.getLocation().getBlockZ()>>4;
				final String worldName = player.getPlayer().getWorld().getName();
				Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
					public void run() {
						Location first = null;
						
						// Steps by 32 chunks, one region's width, giving 2*radius start points per
						// axis. With radius 1 and player chunk (5, -3), x starts at -27 and 5 and
						// z starts at -35 and -3, covering chunks -27..36 by -35..28. The start
						// points are offsets from the player's chunk, not region boundaries.
						for (int x = playerChunkX - radius * 32; x < playerChunkX + radius * 32; x+=32) {
							for (int z = playerChunkZ - radius * 32; z < playerChunkZ + radius * 32; z+=32) {
								first = UtilRegion.getFirstOfBiome(worldName, x, z, biome);
								
								if (first != null) {
									if (player.isOnline()) {
										// The main-thread task works on its own copy rather than
										// on the loop's Location.
										final Location firstClone = first.clone();
										// Reading block heights and teleporting go through
										// runTask, so they run on the main thread instead of the
										// async one.
										Bukkit.getScheduler().runTask(Main.this, new Runnable() {
											public void run() {
												player.sendMessage("Found the biome at " + firstClone.getBlockX() + " ~ " + firstClone.getBlockZ());
												// The found location has Y 0, so the player is
												// placed at the highest block of that column.
												player.getPlayer().teleport(new Location(firstClone.getWorld(),
														firstClone.getBlockX(), firstClone.getWorld().getHighestBlockYAt(firstClone.getBlockX(), firstClone.getBlockZ()), firstClone.getBlockZ()));
											}
										});	
									}
									
									// The search ends at the first hit, whether or not the player
									// is still online.
									return;
								}
							}
						}
						
						if (player.isOnline()) {
							player.sendMessage("The biome could not be found within the radius!");
						}
					}
				});	
				
				return true;	
			}
			
			sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Biome Finder " + ChatColor.WHITE + "Please supply a biome name!");
			return true;
		}
		
		return true;
	}
	
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		
		if (!command.getName().equalsIgnoreCase("findbiome")) return null;
		
		List<String> completions = new ArrayList<String>();
		List<String> finalReturn = new ArrayList<String>();
		
		// Only the first argument gets biome suggestions. For later arguments the list stays empty
		// and null is returned, which leaves completion to Bukkit's default.
		if (args.length == 1) {
			for (Biome biome : Biome.values()) {
				completions.add(biome.toString());
			}
		}
		
		if (completions.isEmpty()) return null;
		
		for (String line : completions) {
			// Case-insensitive prefix match on the word being typed, so pl offers PLAINS.
			if (line.toLowerCase().startsWith(args[args.length-1].toLowerCase())) finalReturn.add(line);
		}
		
		return finalReturn;
	}
	
	/**
	 * The give argument is ignored. Players get a chat prompt, while other senders get a usage
	 * line on standard output.
	 */
	public static void onCommand(CommandSender sender, String give) {
		if (sender instanceof Player) {
			sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "ELEVATORS " + ChatColor.WHITE + "Please provide a player to give the Elevator to!");
		} else {
			System.out.println("Please provide more arguments! /elevators give <player> <elevator> [color]");
		}
	}
	
	public static void onCommand(CommandSender sender, String give, String player) {
		sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "ELEVATORS " + ChatColor.WHITE + "Please provide an elevator type!");
	}
}
