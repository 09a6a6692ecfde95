// Stand-in for the Bukkit API, which no registry serves here: a flat world, whose highest
// block is at Y 64 everywhere.
package org.bukkit;

public class World {
	private final String name;
	private final Environment environment;
	
	public World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
	}
	
	public String getName() {
		return name;
	}
	
	public Environment getEnvironment() {
		return environment;
	}
	
	public int getHighestBlockYAt(int x, int z) {
		return 64;
	}
	
	public enum Environment {
		NORMAL, NETHER, THE_END
	}
}
