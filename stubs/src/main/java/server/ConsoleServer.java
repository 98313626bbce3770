// Stand-in for a Minecraft server's host part: loads the plugin jars given as arguments, then turns
// console lines into server-list pings, logins, quits and commands until "stop".
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server();
        Bukkit.setServer(server);
        for (String jar : args)
            JavaPlugin.load(new File(jar)).onEnable();

        PluginManager events = server.getPluginManager();
        Map<String, Player> players = new HashMap<>();
        CommandSender console = System.out::println;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            String[] words = line.trim().split(" +");
            try {
                switch (words[0]) {
                case "":
                    break;
                case "ping":
                    events.callEvent(new ServerListPingEvent(InetAddress.getByName(words[1])));
                    break;
                case "login":
                    PlayerLoginEvent login = new PlayerLoginEvent(players.computeIfAbsent(words[1], Player::new), InetAddress.getByName(words[2]));
                    events.callEvent(login);
                    // A real server prints the join line from a separate PlayerJoinEvent; this
                    // stub prints it right after the login event and fires no join event.
                    System.out.println(login.getResult() == PlayerLoginEvent.Result.ALLOWED ? words[1] + " joined the game" : words[1] + " was refused: " + login.getKickMessage());
                    break;
                case "quit":
                    // A real server fires a quit only for a joined player; this stub fires it for
                    // any name.
                    PlayerQuitEvent quit = new PlayerQuitEvent(players.computeIfAbsent(words[1], Player::new), words[1] + " left the game");
                    events.callEvent(quit);
                    if (quit.getQuitMessage() != null)
                        System.out.println(quit.getQuitMessage());
                    break;
                case "op":
                    players.computeIfAbsent(words[1], Player::new).setOp(true);
                    break;
                case "as":
                    server.dispatchCommand(players.computeIfAbsent(words[1], Player::new), line.trim().split(" +", 3)[2]);
                    break;
                default:
                    server.dispatchCommand(console, line.trim());
                }
            } catch (Exception e) {
                System.out.println("Could not run \"" + line + "\": " + e);
            }
        }
    }
}
