package me.IxlaLia.xBuhari;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.IxlaLia.xBuhari.command.IxlaLiaCommand;
import me.IxlaLia.xBuhari.listener.LoginListener;
import me.IxlaLia.xBuhari.listener.ServerPingListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	/**
	 * Relative to the server's working directory, not the plugin data folder.
	 */
	File datafile = new File("plugins/IxlaLia/database.yml");
	FileConfiguration dataconfig = YamlConfiguration.loadConfiguration(datafile);
	
	// IPs that pinged the server since the last save
	List<String> gecici = new ArrayList<String>();

	/**
	 * The same three objects under the names ConfigReloader and the listeners use. The database is
	 * loaded once when the plugin object is built; later saves write this in-memory copy back over
	 * the file.
	 */
	File databaseFile = datafile;
	FileConfiguration database = dataconfig;
	/**
	 * Holds addresses with the leading slash removed, as strings; it is emptied every time
	 * ConfigReloader saves.
	 */
	List pingedAddresses = gecici;

	@Override
	public void onEnable() {
		// A separate IPKontrol instance is registered as a listener here; the one created below is
		// used only for the count.
		registerListeners(this, new IPKontrol(), new LoginListener(), new ServerPingListener());
		ConfigReloader configReloader = new ConfigReloader();
		IPKontrol k = new IPKontrol();
		// Writes the default config if absent and saves the database before the user count is
		// logged.
		configReloader.saveData();
		// Counts top-level keys, so every stored player is one entry.
		Bukkit.getLogger().info("[IxlaLia] Kayitli " + k.getUserCount() + " kullanici var." );
		getCommand("ixlalia").setExecutor(new IxlaLiaCommand());
	}

	/**
	 * Registers each given listener under the same plugin.
	 */
	public static void registerEvents(Plugin plugin, Listener...listeners){
	    for(Listener listener : listeners){
	     Bukkit.getServer().getPluginManager().registerEvents(listener,plugin);
	    }
	   }
	
	public File getDFile() {
		return datafile;
	}
	
	public FileConfiguration getDConf() {
		return dataconfig;
	}
	
	public List<String> getGList() {
		return gecici;
		}

	/**
	 * Registers each given listener against the same plugin; an empty argument list registers
	 * nothing.
	 */
	public static void registerListeners(Plugin plugin, Listener ... listeners) {
		for (Listener listener : listeners)
			Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
	}

	public File getDatabaseFile() {
		return this.databaseFile;
	}

	public FileConfiguration getDatabase() {
		return this.database;
	}

	public List getPingedAddresses() {
		return this.pingedAddresses;
	}
}
