// Stand-in for the Bukkit API, which no registry serves here: a command that plugin.yml
// declares, handed by the stand-in server to its executor and tab completer.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
	private CommandExecutor executor;
	private TabCompleter completer;
	
	public PluginCommand(String name) {
		super(name);
	}
	
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
	
	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}
	
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
	
	public List<String> tabComplete(CommandSender sender, String label, String[] args) {
		// A null from the completer comes back as null; Bukkit falls back to matching player
		// names.
		return completer.onTabComplete(sender, this, label, args);
	}
}
