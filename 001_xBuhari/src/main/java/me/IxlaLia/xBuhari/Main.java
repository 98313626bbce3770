package me.IxlaLia.xBuhari;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.IxlaLia.xBuhari.commands.MainCommand;
import me.IxlaLia.xBuhari.events.Login;
import me.IxlaLia.xBuhari.events.ServerPing;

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

	@Override
	public void onEnable() {
		// The IPKontrol listener has no handlers; each instance reads the database loaded when
		// this field was set.
		registerEvents(this, new IPKontrol() ,new Login(), new ServerPing());
		SaveFile s = new SaveFile();
		IPKontrol k = new IPKontrol();
		// Saving at startup also writes the default config and empties the ping list.
		s.saveAllslient();
		// Counts top-level keys, so every stored player is one entry.
		Bukkit.getLogger().info("[IxlaLia] Kayitli " + k.getNumber() + " kullanici var." );

		this.getCommand("ixlalia").setExecutor(new MainCommand());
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
}
