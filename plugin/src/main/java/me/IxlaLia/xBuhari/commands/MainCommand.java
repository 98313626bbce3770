/*
 * Handles the plugin's command and replies with config.yml texts whose "&" become "§". Players
 * need the permission named by "yetki", while console senders skip that check but take the same
 * branches. The first argument picks safemod, or kontrol, which looks up a name or IP through
 * IPKontrol, or reload, which runs SaveFile.saveAll; anything else gets komuthata. Every branch
 * that does not return early then saves the database silently, which also empties the ping list.
 */
package me.IxlaLia.xBuhari.commands;

import me.IxlaLia.xBuhari.IPKontrol;
import me.IxlaLia.xBuhari.Main;
import me.IxlaLia.xBuhari.SaveFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MainCommand implements CommandExecutor{
	Plugin pl = Main.getPlugin(Main.class);
	IPKontrol k = new IPKontrol();
	SaveFile s = new SaveFile();

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		  if (sender instanceof Player) {
			  Player p = (Player) sender;
			  // The permission node comes from the "yetki" config key and is read on every call.
			  if (p.hasPermission(pl.getConfig().getString("yetki"))) {
					// With no arguments the player gets komuthata and false is returned, which
					// also lets the server print the command's usage.
					if (args.length == 0) {
						p.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					return false;
					}
				if (args[0].equalsIgnoreCase("safemod")) {
					// Exactly two arguments are needed: "safemod ac" or "safemod true" sends
					// safeacildi, "safemod kapa" or "safemod false" sends safekapandi, and any
					// other word or count sends komuthata.
					if (args.length == 2) {
					if (args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("ac")) { 
						p.sendMessage(pl.getConfig().getString("komutmesaj.safeacildi").replace("&", "§"));
					}
					else if (args[1].equalsIgnoreCase("false") || args[1].equalsIgnoreCase("kapa")) { 
						p.sendMessage(pl.getConfig().getString("komutmesaj.safekapandi").replace("&", "§"));
					}
					else {
						p.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					}
					}
					else {
						p.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					}
				}
				else if (args[0].equalsIgnoreCase("kontrol")) {
					if (args.length == 3) {
					if (args[1].equalsIgnoreCase("IP")) { 
						// The IP form may be given with or without "/" since getPlayerByAddress strips it.
						if (k.getPlayerByAddress(args[2]) == null) {
							// A miss writes the literal text null into %data% and returns at once,
							// so the silent save below is skipped.
							p.sendMessage(pl.getConfig().getString("komutmesaj.ipsorgu").replace("&", "§").replace("%data%" , "null"));
							return true;
						}
							// getPlayerByAddress runs twice: once to test for null, once for the text.
							p.sendMessage(pl.getConfig().getString("komutmesaj.ipsorgu").replace("&", "§").replace("%data%" , k.getPlayerByAddress(args[2])));
					}
					else if (args[1].equalsIgnoreCase("Player") || args[1].equalsIgnoreCase("Oyuncu") || args[1].equalsIgnoreCase("User")) { 
						// Player, Oyuncu and User all mean the same, but the name itself must
						// match the stored key exactly, case included, because getAddressByPlayer
						// uses equals.
						if (k.getAddressByPlayer(args[2]) == null) {
							p.sendMessage(pl.getConfig().getString("komutmesaj.usersorgu").replace("&", "§").replace("%data%" , "null"));
							return true;
						}
					p.sendMessage(pl.getConfig().getString("komutmesaj.usersorgu").replace("&", "§").replace("%data%" , k.getAddressByPlayer(args[2])));
					}

					else {
					p.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					}
					}
					else {
						p.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					}
				}
				else if (args[0].equalsIgnoreCase("reload")) {
					// saveAll saves and reports here, and the save below then runs a second time.
					s.saveAll(p);
					}
				else {
					p.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					}
					// Runs after safemod, successful lookups, reload and unknown subcommands
					// alike, writing the database to disk and clearing the ping list.
					s.saveAllslient();
					return true;
				}
				else
					p.sendMessage(pl.getConfig().getString("komutmesaj.yetkihata").replace("&", "§"));
					// Reached only without permission, since the permitted branch always returns
					// above; false also lets the server show usage.
					return false;
		  }
		  else {
				// The console path repeats the player path without the permission check and ends
				// in the final return true.
				if (args.length == 0) {
					sender.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					return false;
				}
				if (args[0].equalsIgnoreCase("safemod")) {
					if (args.length == 2) {
					if (args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("ac")) { 
						sender.sendMessage(pl.getConfig().getString("komutmesaj.safeacildi").replace("&", "§"));
					}
					else if (args[1].equalsIgnoreCase("false") || args[1].equalsIgnoreCase("kapa")) { 
						sender.sendMessage(pl.getConfig().getString("komutmesaj.safekapandi").replace("&", "§"));
					}
					else {
						sender.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					}
					}
					else {
						sender.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					}
				}
				else if (args[0].equalsIgnoreCase("kontrol")) {
					if (args.length == 3) {
					if (args[1].equalsIgnoreCase("IP")) { 
						if (k.getPlayerByAddress(args[2]) == null) {
							sender.sendMessage(pl.getConfig().getString("komutmesaj.ipsorgu").replace("&", "§").replace("%data%" , "null"));
							return true;
						}
							sender.sendMessage(pl.getConfig().getString("komutmesaj.ipsorgu").replace("&", "§").replace("%data%" , k.getPlayerByAddress(args[2])));
					}
					else if (args[1].equalsIgnoreCase("Player") || args[1].equalsIgnoreCase("Oyuncu") || args[1].equalsIgnoreCase("User")) { 
						if (k.getAddressByPlayer(args[2]) == null) {
							sender.sendMessage(pl.getConfig().getString("komutmesaj.usersorgu").replace("&", "§").replace("%data%" , "null"));
							return true;
						}
					sender.sendMessage(pl.getConfig().getString("komutmesaj.usersorgu").replace("&", "§").replace("%data%" , k.getAddressByPlayer(args[2])));
					}

					else {
					sender.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					}
					}
					else {
						sender.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					}
				}
				else if (args[0].equalsIgnoreCase("reload")) {
					s.saveAll(sender);
					}
				else {
					sender.sendMessage(pl.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
					}
					// Runs after every console command that did not return above.
					s.saveAllslient();
		  }
	// The command was handled, so the server shows no usage text.
	return true;
	}
}
