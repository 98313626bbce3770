/*
 * Adds each address that pings the server list to the plugin's shared pinged list, once per
 * address. LoginListener checks that list when "pingsafe" is on. When "logmesaj" is true and
 * IPKontrol finds a player for the address, a line naming that player is logged.
 */
package me.IxlaLia.xBuhari.listener;

import java.util.List;

import me.IxlaLia.xBuhari.IPKontrol;
import me.IxlaLia.xBuhari.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerPingListener implements Listener {

    @EventHandler
    public void onServerPing(ServerListPingEvent event) {
        List list = ((Main) Main.getPlugin(Main.class)).getPingedAddresses();
        IPKontrol ipRecords = new IPKontrol();
        String address = event.getAddress().toString().replace("/", "");
        if (!list.contains(address)) {
            // The contains check keeps an address that pings repeatedly from being added more than
            // once.
            list.add(address);
        }
        if (ipRecords.getPlayerByAddress(event.getAddress().toString()) != null && ((Main) Main.getPlugin(Main.class)).getConfig().getBoolean("logmesaj") == true) {
            ((Main) Main.getPlugin(Main.class)).getLogger().info(ipRecords.getPlayerByAddress(event.getAddress().toString()) + " sunucuyu pingledi.");
        }
    }

}
