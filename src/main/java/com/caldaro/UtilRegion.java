/*
 * Finds biome columns by reading chunk NBT straight from a world's region files through
 * RegionFileCache, so chunks are inspected without being loaded into the world. Both searches
 * cover the 32 by 32 chunks starting at the given chunk coordinates. Each maps the Bukkit biome to
 * a registry ID and scans every chunk's Level Biomes array of per-column IDs. getFirstOfBiome
 * returns the fifth matching column of the first chunk that has one, at Y 0. getRandomOfBiome
 * samples columns by chance and returns one of its samples at Y 70.
 */
package com.caldaro;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import net.minecraft.server.v1_13_R2.IRegistry;
import net.minecraft.server.v1_13_R2.MinecraftKey;
import net.minecraft.server.v1_13_R2.NBTTagCompound;
import net.minecraft.server.v1_13_R2.RegionFileCache;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;

public class UtilRegion {
	public static Location getFirstOfBiome(String worldName, int chunkX, int chunkZ, Biome biome) {
		// The lower-cased enum name is used as a registry key, and the resulting number is what
		// gets compared against the chunk's Biomes entries.
		int biomeID =  IRegistry.BIOME.a(IRegistry.BIOME.get(new MinecraftKey(biome.toString().toLowerCase())));
		NBTTagCompound chunkNBT;
		
		File worldFile = new File(Bukkit.getWorldContainer(), worldName);
		
		if (!worldFile.exists()) return null;
		
		for (int x = chunkX; x < chunkX + 32; x++) {
			for (int z = chunkZ; z < chunkZ + 32; z++) {
				try {
					File regionFolder = new File(Bukkit.getWorldContainer(), worldName);
					
					// End and Nether worlds keep their regions in the DIM1 and DIM-1 subfolders;
					// every other environment reads the world folder itself.
					if (Bukkit.getWorld(worldName).getEnvironment().equals(World.Environment.THE_END)) {
						regionFolder = new File(regionFolder, "DIM1");
					} else if (Bukkit.getWorld(worldName).getEnvironment().equals(World.Environment.NETHER)) {
						regionFolder = new File(regionFolder, "DIM-1");
					}
					
					chunkNBT = RegionFileCache.read(regionFolder, x, z);
					
				} catch (IOException e) {
					
					// A chunk whose read throws IOException is skipped and the scan moves to the
					// next one; a null read is likewise passed over below.
					continue;
				}
				
				if (chunkNBT != null) {
					NBTTagCompound levelNBT = chunkNBT.getCompound("Level");
					
					if (levelNBT == null) continue;
					
					int[] biomeIndex = levelNBT.getIntArray("Biomes");
					
					// This quick check skips the counting loop for chunks that contain none of the
					// biome.
					if (Arrays.stream(biomeIndex).anyMatch(n -> n == biomeID)) {
						int correctBiomeCount = 0;
						
						for (int i = 0; i < biomeIndex.length; i++) {
							if (biomeIndex[i] == biomeID) {
								correctBiomeCount++;
								// The first four matching columns are passed over, so a chunk
								// needs at least five of them to yield a result.
								if (correctBiomeCount < 5) continue;
								// The array holds one ID per column, row by row in z. Index 37
								// gives z 2 and x 5, and in chunk (3, -2) that becomes block x 53,
								// z -30.
								int zBlock = i/16;
								int xBlock = i - (zBlock * 16);
								return new Location(Bukkit.getWorld(worldName), xBlock + (x<<4), 0, zBlock + (z<<4));
								
							}
						}
					}
					
				}
				
			}
		}
		
		return null;
	}
	
	public static Location getRandomOfBiome(String worldName, int chunkX, int chunkZ, Biome biome, final int maxSearch, int radius) {
		// A null biome gets ID -1 and, through the checks below, makes every column eligible.
		int biomeID = ((biome == null) ? -1 : IRegistry.BIOME.a(IRegistry.BIOME.get(new MinecraftKey(biome.toString().toLowerCase()))));
		NBTTagCompound chunkNBT;
		
		File worldFile = new File(Bukkit.getWorldContainer(), worldName);
		if (!worldFile.exists()) return null;
		
		// Fixed-capacity sample store; last counts how many entries are filled.
		int[] xLocations = new int[maxSearch];
		int[] zLocations = new int[maxSearch];
		int last=0;
		
		Random random = new Random();
		
		for (int x = chunkX; x < chunkX + 32; x++) {
			for (int z = chunkZ; z < chunkZ + 32; z++) {
				
				// Once maxSearch samples are stored, the scan stops early and one of them is
				// chosen at random.
				if (last >= maxSearch) {
					int i = random.nextInt(last);
					return new Location(Bukkit.getWorld(worldName), xLocations[i], 70, zLocations[i]);
					
				}
				
				try {
					File regionFolder = new File(Bukkit.getWorldContainer(), worldName);
					
					if (Bukkit.getWorld(worldName).getEnvironment().equals(World.Environment.THE_END)) {
						regionFolder = new File(regionFolder, "DIM1");
					} else if (Bukkit.getWorld(worldName).getEnvironment().equals(World.Environment.NETHER)) {
						regionFolder = new File(regionFolder, "DIM-1");
					}
					
					chunkNBT = RegionFileCache.read(regionFolder, x, z);
					
				} catch (IOException e) {
					
					continue;
				}
				
				if (chunkNBT != null) {
					NBTTagCompound levelNBT = chunkNBT.getCompound("Level");
					
					if (levelNBT == null) continue;
					
					int[] biomeIndex = levelNBT.getIntArray("Biomes");
					
					if (biome == null || Arrays.stream(biomeIndex).anyMatch(n -> n == biomeID)) {
						int correctBiomeCount = 0;
						
						for (int i = 0; i < biomeIndex.length; i++) {
							if ((biome != null) && (biomeIndex[i] != biomeID)) continue;
							
							if (biome != null) {
								correctBiomeCount++;
								if (correctBiomeCount < 5) continue;
							}
							
							// Each eligible column is kept with a chance of 1 in 1024*radius/15
							// under integer division. Radius 15 gives 1 in 1024, and radius 1
							// gives 1 in 68.
							if (random.nextInt(1024 * radius / 15) != 1) continue;
							
							int zBlock = i/16;
							int xBlock = i - (zBlock * 16);
							
							xLocations[last] = xBlock + (x<<4);
							zLocations[last] = zBlock + (z<<4);
							
							last++;
							// After a sample, the rest of this chunk column is skipped and x jumps by
							// two as well as the normal step, spreading later samples across columns.
							x += 2;
							z = chunkZ + 32;
							
							break;
						}
						
					}
					
				}
				
			}
		}
		
		// With no samples the result is null. Otherwise one stored sample is picked at random and
		// returned at the fixed height of 70.
		if (last == 0) {
			return null;
			
		} else {
			int i = random.nextInt(last);
			return new Location(Bukkit.getWorld(worldName), xLocations[i], 70, zLocations[i]);
			
		}
	}	
}
