/*
 * Handles the plugin's admin command. A player must hold the permission named by the "yetki"
 * config key, while any other sender skips that check; both then take the same branches. The
 * safemod subcommand replies with an on or off message, kontrol looks up a player by address or an
 * address by player name through its own IPKontrol, and reload goes through ConfigReloader.reload.
 * Every reply is read from the "komutmesaj" config section, with & turned into the § formatting
 * character. Unless a branch returns early, saveData then writes the database and clears the
 * pinged address list.
 */
package me.IxlaLia.xBuhari.command;

import me.IxlaLia.xBuhari.ConfigReloader;
import me.IxlaLia.xBuhari.IPKontrol;
import me.IxlaLia.xBuhari.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class IxlaLiaCommand implements CommandExecutor {

    /**
     * Looked up once, when the executor is built; every message key below is read through it each
     * time a command runs.
     */
    Plugin plugin = Main.getPlugin(Main.class);
    /**
     * Own IPKontrol instance, separate from those used in the listeners.
     */
    IPKontrol ipRecords = new IPKontrol();
    /**
     * Used by the reload branch and by the save that closes every command that does not return
     * early.
     */
    ConfigReloader configReloader = new ConfigReloader();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players go through the permission check; console and other senders take the else
        // branch.
        if (sender instanceof Player) {
            Player player = (Player) sender;

            //yetki
            if (!player.hasPermission(plugin.getConfig().getString("yetki"))) {
                player.sendMessage(plugin.getConfig().getString("komutmesaj.yetkihata").replace("&", "§"));
                // Returning false also makes Bukkit send the command's usage text after this
                // message, and it skips the saveData call at the end.
                return false;
            }

            //komut hata
            if (args.length == 0) {
                player.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
                // With no subcommand there is nothing to dispatch on, and args[0] below would
                // throw.
                return false;
            }

            //safemod
            if (args[0].equalsIgnoreCase("safemod")) {

                // Exactly two arguments are needed, for example {"safemod", "ac"}; any other count
                // gets komuthata.
                if (args.length == 2) {

                    // "true" or "ac" means on and "false" or "kapa" means off, compared ignoring
                    // case; the two differ only in which reply is sent.
                    if (args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("ac")) {
                        player.sendMessage(plugin.getConfig().getString("komutmesaj.safeacildi").replace("&", "§"));
                    } else if (args[1].equalsIgnoreCase("false") || args[1].equalsIgnoreCase("kapa")) {
                        player.sendMessage(plugin.getConfig().getString("komutmesaj.safekapandi").replace("&", "§"));
                    } else {
                        player.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
                    }

                } else {
                    player.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
                }
                //sorgu

            } else if (args[0].equalsIgnoreCase("kontrol")) {
                // Exactly three arguments are needed, the lookup kind and its key, for example
                // {"kontrol", "ip", <address>}.
                if (args.length == 3) {

                    if (args[1].equalsIgnoreCase("IP")) {
                        // A null lookup fills %data% with the literal text "null"; return true
                        // then ends the command without the closing saveData call.
                        if (ipRecords.getPlayerByAddress(args[2]) == null) {
                            player.sendMessage(plugin.getConfig().getString("komutmesaj.ipsorgu").replace("&", "§").replace("%data%", "null"));
                            return true;
                        }
                        // The lookup runs a second time to fill %data% with the stored name.
                        player.sendMessage(plugin.getConfig().getString("komutmesaj.ipsorgu").replace("&", "§").replace("%data%", ipRecords.getPlayerByAddress(args[2])));
                    } else if (args[1].equalsIgnoreCase("Player") || (args[1].equalsIgnoreCase("Oyuncu") || args[1].equalsIgnoreCase("User"))) {
                        // "Player", "Oyuncu" and "User", ignoring case, all reach this
                        // name-to-address lookup; a null result again sends "null" and returns
                        // before saving.
                        if (ipRecords.getAddressByPlayer(args[2]) == null) {
                            player.sendMessage(plugin.getConfig().getString("komutmesaj.usersorgu").replace("&", "§").replace("%data%", "null"));
                            return true;
                        }
                        player.sendMessage(plugin.getConfig().getString("komutmesaj.usersorgu").replace("&", "§").replace("%data%", ipRecords.getAddressByPlayer(args[2])));
                    } else {
                        // An unknown lookup kind, such as {"kontrol", "uuid", x}, gets the generic
                        // error.
                        player.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
                    }

                } else {
                    player.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
                }
            } else if (args[0].equalsIgnoreCase("reload")) {
                //yenile

                configReloader.reload(player);
            } else {
                //hata

                player.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
            }
            // Reached after safemod, successful lookups, reload and unknown subcommands alike; it
            // saves the database and empties the pinged address list.
            configReloader.saveData();
        } else {
            // Mirrors the player path without the permission check, so a change to one branch
            // needs the same change in the other.
            CommandSender consoleSender = sender;

            //komut hata
            if (args.length == 0) {
                consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
                // As on the player side, false also triggers Bukkit's usage text and skips the
                // closing save.
                return false;
            }

            //safemod
            if (args[0].equalsIgnoreCase("safemod")) {

                if (args.length == 2) {

                    if (args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("ac")) {
                        consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.safeacildi").replace("&", "§"));
                    } else if (args[1].equalsIgnoreCase("false") || args[1].equalsIgnoreCase("kapa")) {
                        consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.safekapandi").replace("&", "§"));
                    } else {
                        consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
                    }

                } else {
                    consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
                }
                //sorgu
            } else if (args[0].equalsIgnoreCase("kontrol")) {
                if (args.length == 3) {

                    if (args[1].equalsIgnoreCase("IP")) {
                        if (ipRecords.getPlayerByAddress(args[2]) == null) {
                            consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.ipsorgu").replace("&", "§").replace("%data%", "null"));
                            // Same early return as the player path: the command ends without
                            // saving.
                            return true;
                        }
                        consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.ipsorgu").replace("&", "§").replace("%data%", ipRecords.getPlayerByAddress(args[2])));
                    } else if (args[1].equalsIgnoreCase("Player") || (args[1].equalsIgnoreCase("Oyuncu") || args[1].equalsIgnoreCase("User"))) {
                        if (ipRecords.getAddressByPlayer(args[2]) == null) {
                            consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.usersorgu").replace("&", "§").replace("%data%", "null"));
                            return true;
                        }
                        consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.usersorgu").replace("&", "§").replace("%data%", ipRecords.getAddressByPlayer(args[2])));
                    } else {
                        consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
                    }

                } else {
                    consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
                }
            } else if (args[0].equalsIgnoreCase("reload")) {
                //yenile

                configReloader.reload(consoleSender);
            } else {
                //hata
                consoleSender.sendMessage(plugin.getConfig().getString("komutmesaj.komuthata").replace("&", "§"));
            }
            // Same closing save as the player path.
            configReloader.saveData();
        }
        // Every path that reaches the end has answered the sender, so Bukkit sends no usage text.
        return true;
    }
}
