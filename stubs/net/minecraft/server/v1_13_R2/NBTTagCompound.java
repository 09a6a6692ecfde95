// Stand-in for the 1.13.2 server's class, which no registry serves here, over adventure-nbt:
// a missing key gives an empty compound or an empty array.
package net.minecraft.server.v1_13_R2;

import net.kyori.adventure.nbt.CompoundBinaryTag;

public class NBTTagCompound {
	private final CompoundBinaryTag tag;
	
	public NBTTagCompound(CompoundBinaryTag tag) {
		this.tag = tag;
	}
	
	public NBTTagCompound getCompound(String key) {
		return new NBTTagCompound(tag.getCompound(key));
	}
	
	public int[] getIntArray(String key) {
		return tag.getIntArray(key);
	}
}
