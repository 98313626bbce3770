package me.IxlaLia.xBuhari.events;

import java.util.List;

import me.IxlaLia.xBuhari.IPKontrol;
import me.IxlaLia.xBuhari.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerPing implements Listener {

 @SuppressWarnings("deprecation")
	@EventHandler
	 public void onServerPing(ServerListPingEvent e) {
	 List<String> ayar = Main.getPlugin(Main.class).getGList();
	 IPKontrol k = new IPKontrol();
		
		// remember the pinging IP so a following login is allowed
		String _ip = e.getAddress().toString();
		_ip = _ip.replace("/", "");
		if (!ayar.contains(_ip)) {
			ayar.add(_ip);
		}
		
		// getPlayerByAddress strips the "/" itself, so the raw address works here.
		if (k.getPlayerByAddress(e.getAddress().toString()) != null) {
			// Logs only when "logmesaj" is true and the IP belongs to a stored player.
			if (Main.getPlugin(Main.class).getConfig().getBoolean("logmesaj")) {
				Main.getPlugin(Main.class).getLogger().info(k.getPlayerByAddress(e.getAddress().toString()) + " sunucuyu pingledi.");
		}
	 }
 }
}
