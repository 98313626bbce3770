package me.IxlaLia.xBuhari;

import java.io.IOException;

import org.bukkit.command.CommandSender;

public class ConfigReloader {

    /**
     * Same steps as saveData, plus a confirmation message to the sender read from "reloadmesaj",
     * sent only when the database was saved.
     */
    public void reload(CommandSender sender) {
        ((Main) Main.getPlugin(Main.class)).saveDefaultConfig();
        try {
            ((Main) Main.getPlugin(Main.class)).database.save(((Main) Main.getPlugin(Main.class)).databaseFile);
        } catch (IOException e) {
            // A failed save is printed and ends here: the pinged list is kept and no message sent.
            e.printStackTrace();
            return;
        }
        ((Main) Main.getPlugin(Main.class)).pingedAddresses.clear();
        sender.sendMessage(((Main) Main.getPlugin(Main.class)).getConfig().getString("reloadmesaj").replace("&", "§"));
    }

    /**
     * Order: default config, then database file, then clearing pinged addresses, so every call
     * forgets all pings seen so far.
     */
    public void saveData() {
        ((Main) Main.getPlugin(Main.class)).saveDefaultConfig();
        try {
            ((Main) Main.getPlugin(Main.class)).database.save(((Main) Main.getPlugin(Main.class)).databaseFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((Main) Main.getPlugin(Main.class)).pingedAddresses.clear();
    }

}
