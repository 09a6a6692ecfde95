// Stand-in for the 1.13.2 server's class, which no registry serves here: reads one chunk's
// tag from an Anvil region file, folder/region/r.<chunkX >> 5>.<chunkZ >> 5>.mca. Each chunk
// has a 4-byte header entry whose top three bytes give its offset in 4096-byte sectors;
// there stand a 4-byte length, a compression byte (1 gzip, 2 zlib) and the NBT.
package net.minecraft.server.v1_13_R2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.kyori.adventure.nbt.BinaryTagIO;

public class RegionFileCache {
	/** Returns null where the file or the chunk is absent. */
	public static NBTTagCompound read(File folder, int chunkX, int chunkZ) throws IOException {
		File file = new File(folder, "region/r." + (chunkX >> 5) + "." + (chunkZ >> 5) + ".mca");
		
		if (!file.exists()) return null;
		
		// This opens the file anew on every call, whereas the server's RegionFileCache keeps
		// region files open.
		try (RandomAccessFile region = new RandomAccessFile(file, "r")) {
			region.seek(4 * ((chunkX & 31) + (chunkZ & 31) * 32));
			long sector = region.readInt() >>> 8;
			
			if (sector == 0) return null;
			
			region.seek(sector * 4096);
			byte[] data = new byte[region.readInt() - 1];
			byte compression = region.readByte();
			region.readFully(data);
			
			if (compression != 1 && compression != 2) throw new IOException("Unknown compression " + compression + " in " + file);
			
			return new NBTTagCompound(BinaryTagIO.reader().read(new ByteArrayInputStream(data), compression == 1 ? BinaryTagIO.Compression.GZIP : BinaryTagIO.Compression.ZLIB));
		}
	}
}
