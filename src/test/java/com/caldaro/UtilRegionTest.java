package com.caldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Biome;
import org.junit.Test;

public class UtilRegionTest {
	private static void assertFound(String world, Biome biome, int x, int z) throws Exception {
		Server server = new Server(new File("stubs/worlds"), world, 0, 0);
		Location found = UtilRegion.getFirstOfBiome(world, 0, 0, biome);
		// Stopped before the asserts so that a failing check does not leave the scheduler threads
		// running.
		server.stop();
		assertEquals(x, found.getBlockX());
		assertEquals(z, found.getBlockZ());
	}
	
	@Test
	public void readsTheFolderOfEachWorld() throws Exception {
		assertFound("world_nether", Biome.NETHER, 52, 32);
		assertFound("world_the_end", Biome.END_HIGHLANDS, 68, 16);
		// Runs with no new server: Bukkit still holds the last, stopped one, whose world name does
		// not match.
		assertNull(UtilRegion.getFirstOfBiome("world_missing", 0, 0, Biome.DESERT));
	}
	
	// Chunks 10, 10 to 10, 15 are all forest, so that missing them all is all but impossible.
	@Test
	public void picksRandomSpotOfBiome() throws Exception {
		Server server = new Server(new File("stubs/worlds"), "world", 0, 0);
		Location spot = UtilRegion.getRandomOfBiome("world", 0, 0, Biome.FOREST, 3, 1);
		Location none = UtilRegion.getRandomOfBiome("world", 0, 0, Biome.MUSHROOM_FIELDS, 3, 1);
		server.stop();
		
		// Shifting right by 4 turns a block coordinate into its chunk, so X must fall in chunk 10,
		// which is blocks 160 to 175.
		assertEquals(10, spot.getBlockX() >> 4);
		assertTrue(spot.getBlockZ() >> 4 >= 10 && spot.getBlockZ() >> 4 <= 15);
		assertEquals(70, spot.getBlockY());
		assertNull(none);
	}
}
