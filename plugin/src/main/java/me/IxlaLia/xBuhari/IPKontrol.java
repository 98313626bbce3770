/*
 * Answers lookups between player names and IPs in the database Main loads, where each top-level
 * key is a name and its value the IP, by scanning every entry.
 */
package me.IxlaLia.xBuhari;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;

public class IPKontrol implements Listener{
	FileConfiguration ayar = Main.getPlugin(Main.class).getDConf();
public int getUserCount() {
    List<String> _temp = new ArrayList<String>();
    for(Map.Entry<String, Object> tempHM: ayar.getValues(false).entrySet()) {
         _temp.add(tempHM.getKey());
    }
    return _temp.size();
}	


public String getPlayerByAddress(String IP) {
	IP = IP.replace("/", "");
	for(Map.Entry<String, Object> tempHM: ayar.getValues(false).entrySet()) {
		// When several names share an IP, the first entry scanned wins.
		if(tempHM.getValue().equals(IP))
		return tempHM.getKey();
	}
	return null;
}

public String getAddressByPlayer(String p) {
	for(Map.Entry<String, Object> tempHM: ayar.getValues(false).entrySet()) {
		if(tempHM.getKey().equals(p))
		return tempHM.getValue().toString();
	}
	return null;
}
}
