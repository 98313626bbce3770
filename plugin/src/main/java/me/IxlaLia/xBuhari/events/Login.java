/*
 * Records each new player's IP in the database at login. When pingsafe is on, it refuses logins
 * from an unknown IP that has not pinged the server since the last save; the ping list comes from
 * Main and is cleared by SaveFile. It also hides the quit message of refused players.
 */
package me.IxlaLia.xBuhari.events;

import java.util.ArrayList;
import java.util.List;

import me.IxlaLia.xBuhari.IPKontrol;
import me.IxlaLia.xBuhari.Main;
import me.IxlaLia.xBuhari.SaveFile;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Login implements Listener{
	IPKontrol k = new IPKontrol();
	FileConfiguration ayar2 = Main.getPlugin(Main.class).getDConf();
	// players refused at login, whose quit message is suppressed
	List<Player> kicklist = new ArrayList<Player>();
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		 if(kicklist.contains(e.getPlayer())) {
			 kicklist.remove(e.getPlayer());
			 e.setQuitMessage(null);
		 }
	 }
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		if (Main.getPlugin(Main.class).getConfig().getBoolean("pingsafe")) {
			 List<String> ayar = Main.getPlugin(Main.class).getGList();	
		 // A known IP passes with no change. An unknown IP is stored under the player's name only
		 // if its stripped form is in the ping list, and that save then clears the list.
		 if (k.getPlayerByAddress(e.getAddress().toString()) == null) {
			String _ip = e.getAddress().toString();
		    _ip = _ip.replace("/", "");
		    if (ayar.contains(_ip)) { 
		    ayar2.set(e.getPlayer().getName(), _ip);
			SaveFile s = new SaveFile();
		    s.saveAllslient();
		    }
		    else {
		    	// Added so that onQuit can suppress the quit message for this refused player.
		    	kicklist.add(e.getPlayer());
		    	e.disallow(PlayerLoginEvent.Result.KICK_OTHER, Main.getPlugin(Main.class).getConfig().getString("kickmessage").replace("&", "§"));
		    }
		    }
		}
		else { 
			String _ip = e.getAddress().toString();
			_ip = _ip.replace("/", "");
			// With pingsafe off, every unknown IP is stored with no ping check.
			if (k.getPlayerByAddress(_ip) == null) {
			ayar2.set(e.getPlayer().getName(), _ip);
			SaveFile s = new SaveFile();
		    s.saveAllslient();
			}
			}
	}
}
