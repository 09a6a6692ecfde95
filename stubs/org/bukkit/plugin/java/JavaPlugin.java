// Stand-in for the Bukkit API, which no registry serves here: a plug-in knows the commands
// that its plugin.yml declares, and no others.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	
	/**
	 * Used by the stand-in server: creates the class that plugin.yml names as main, with the
	 * commands that it declares.
	 */
	public static JavaPlugin load() throws Exception {
		Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			// The command starts with no executor, so it fails until onEnable sets one. In Bukkit
			// it defaults to the plug-in.
			plugin.commands.put((String) name, new PluginCommand((String) name));
		}
		
		return plugin;
	}
	
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
	
	public void onEnable() {
	}
}
