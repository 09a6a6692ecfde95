// Stand-in for the 1.13.2 server's class, which no registry serves here: a key of the
// minecraft namespace, such as minecraft:desert.
package net.minecraft.server.v1_13_R2;

public class MinecraftKey {
	private final String key;
	
	public MinecraftKey(String key) {
		this.key = key;
	}
	
	/**
	 * Returns the string whole, namespace included; the server's class returns only the part after
	 * the colon.
	 */
	public String getKey() {
		return key;
	}
}
