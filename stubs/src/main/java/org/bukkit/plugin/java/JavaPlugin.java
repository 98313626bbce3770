// Stand-in for the Bukkit API's JavaPlugin, and for the server's loading of a plugin jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {

    private static final Map<Class<?>, JavaPlugin> running = new HashMap<>();

    private URLClassLoader loader;
    private File dataFolder;
    private FileConfiguration config;

    public JavaPlugin() {
        running.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(running.get(clazz));
    }

    /**
     * Reads the jar's plugin.yml, builds its main class and registers its commands; the data
     * folder is plugins/NAME.
     */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.loader = loader;
        plugin.dataFolder = new File("plugins", (String) description.get("name"));
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet())
            Bukkit.getServer().getCommandMap().put(command.toLowerCase(), new PluginCommand());
        return plugin;
    }

    public void onEnable() {
    }

    public FileConfiguration getConfig() {
        // Bukkit also sets the jar's config.yml as defaults; this stub loads only the data
        // folder's file.
        if (config == null)
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    /**
     * Copies config.yml out of the jar into the data folder when it is not there yet.
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists())
            return;
        dataFolder.mkdirs();
        try (InputStream in = loader.findResource("config.yml").openStream()) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The server's logger, so records get no "[NAME] " prefix as Bukkit's plugin logger adds.
     */
    public Logger getLogger() {
        return Bukkit.getLogger();
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.getServer().getPluginCommand(name.toLowerCase());
    }
}
