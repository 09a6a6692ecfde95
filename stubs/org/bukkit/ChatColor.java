// Stand-in for the Bukkit API, which no registry serves here: the colours that the plug-in uses.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GOLD('6'), GRAY('7'), RED('c'), WHITE('f'), BOLD('l');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	public String toString() {
		return "\u00a7" + code;
	}
}
