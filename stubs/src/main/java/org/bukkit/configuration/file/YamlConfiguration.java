// Stand-in for the Bukkit API's YamlConfiguration: loads a YAML file through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /**
     * An absent or unreadable file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // Silent here; Bukkit logs an error for a missing file.
        if (!file.exists())
            return config;
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null)
                config.values.putAll(loaded);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }
}
