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

public class Main extends JavaPlugin {

    /**
     * Relative path, so it resolves against the server's working directory rather than the plugin
     * data folder.
     */
    File databaseFile = new File("plugins/IxlaLia/database.yml");
    /**
     * Loaded once when the plugin object is built; later saves write this in-memory copy back over
     * the file.
     */
    FileConfiguration database = YamlConfiguration.loadConfiguration(databaseFile);
    /**
     * Holds addresses with the leading slash removed, as strings; it is emptied every time
     * ConfigReloader saves.
     */
    List pingedAddresses = new ArrayList();

    @Override
    public void onEnable() {
        // A separate IpRecords instance is registered as a listener here; the one created below is
        // used only for the count.
        registerListeners(this, new IpRecords(), new LoginListener(), new ServerPingListener());
        ConfigReloader configReloader = new ConfigReloader();
        IpRecords ipRecords = new IpRecords();
        // Writes the default config if absent and saves the database before the user count is
        // logged.
        configReloader.saveData();
        Bukkit.getLogger().info("[IxlaLia] Kayitli " + ipRecords.getUserCount() + " kullanici var.");
        getCommand("ixlalia").setExecutor(new IxlaLiaCommand());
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
