package me.IxlaLia.xBuhari;

import java.io.IOException;

import org.bukkit.command.CommandSender;

public class SaveFile {
/**
 * Writes default config, saves the database, clears pings, then reports with the "reloadmesaj"
 * text, turning "&" into "§"; a failed save stops before the pings are cleared.
 */
public void saveAll(CommandSender k) {
	Main.getPlugin(Main.class).saveDefaultConfig();
	try {
		Main.getPlugin(Main.class).dataconfig.save(Main.getPlugin(Main.class).datafile);
	} catch (IOException e) {
		// A failed write is printed and ends here, so pings stay and no message is sent.
		e.printStackTrace();
		return;
	}
	Main.getPlugin(Main.class).gecici.clear();
	k.sendMessage(Main.getPlugin(Main.class).getConfig().getString("reloadmesaj").replace("&", "§"));
}

/**
 * Same as saveAll but sends no message.
 */
public void saveAllslient() {
	Main.getPlugin(Main.class).saveDefaultConfig();
	try {
		Main.getPlugin(Main.class).dataconfig.save(Main.getPlugin(Main.class).datafile);
	} catch (IOException e) {
		e.printStackTrace();
	}
	Main.getPlugin(Main.class).gecici.clear();
}
}
