/*
 * Gates logins on the "pingsafe" config flag. When the flag is on, a login from an address missing
 * from the plugin's pinged list is refused with "kickmessage", and the player is remembered so
 * their quit message is suppressed. A login from a pinged address is stored in the database under
 * the player name and saved. Since saveData also clears the pinged list, every other address must
 * ping again before its login is allowed. When the flag is off, each login whose address has no
 * recorded player is stored and saved.
 */
package me.IxlaLia.xBuhari.listener;

import java.util.ArrayList;
import java.util.List;

import me.IxlaLia.xBuhari.ConfigReloader;
import me.IxlaLia.xBuhari.IPKontrol;
import me.IxlaLia.xBuhari.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class LoginListener implements Listener {

    IPKontrol ipRecords = new IPKontrol();
    FileConfiguration database = ((Main) Main.getPlugin(Main.class)).getDatabase();
    /**
     * Holds the Player objects kicked at login, so the quit event that follows can be recognised.
     */
    List kickedPlayers = new ArrayList();

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        if (kickedPlayers.contains(event.getPlayer())) {
            kickedPlayers.remove(event.getPlayer());
            // A null quit message hides the leave broadcast for players who were never let in.
            event.setQuitMessage(null);
        }
    }

    @EventHandler
    public void onLogin(PlayerLoginEvent event) {
        if (((Main) Main.getPlugin(Main.class)).getConfig().getBoolean("pingsafe") == true) {
            List list = ((Main) Main.getPlugin(Main.class)).getPingedAddresses();
            if (ipRecords.getPlayerByAddress(event.getAddress().toString()) != null) {
                return;
            }
            // Strips the "/" that InetAddress.toString puts before the literal address, to match
            // the form stored by ServerPingListener.
            String address = event.getAddress().toString().replace("/", "");

            if (list.contains(address)) {
                database.set(event.getPlayer().getName(), address);
                ConfigReloader configReloader = new ConfigReloader();
                configReloader.saveData();
            } else {
                // Recorded before disallowing, so onQuit can still find the player when their quit
                // fires.
                kickedPlayers.add(event.getPlayer());
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER, ((Main) Main.getPlugin(Main.class)).getConfig().getString("kickmessage").replace("&", "§"));
            }
        } else {
            String address = event.getAddress().toString().replace("/", "");
            if (ipRecords.getPlayerByAddress(address) != null) {
                return;
            }
            database.set(event.getPlayer().getName(), address);
            ConfigReloader configReloader = new ConfigReloader();
            configReloader.saveData();
        }
    }

}
