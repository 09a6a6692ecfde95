// Stand-in for the 1.13.2 server's class, which no registry serves here: the biome registry,
// where get and a together give the numeric id that a 1.13 chunk stores for a biome.
package net.minecraft.server.v1_13_R2;

import org.bukkit.block.Biome;

public class IRegistry {
	public static final IRegistry BIOME = new IRegistry();
	
	public Biome get(MinecraftKey key) {
		return Biome.valueOf(key.getKey().toUpperCase());
	}
	
	public int a(Biome biome) {
		return biome.id;
	}
}
