/*
 * Runs the plugin end to end: each test seeds config.yml or database.yml in a fresh temporary
 * folder and launches ConsoleServer in a child JVM, with that folder as working directory and
 * target/classes as the plugin. It feeds the server console lines followed by stop, then compares
 * the printed lines and the files left behind. Expected messages are looked up in the shipped
 * config.yml through text(), so the tests follow the config's wording instead of fixing it. run()
 * checks and drops the start-up count line, while start() returns every line for the one test that
 * checks that line in full.
 */
package me.IxlaLia.xBuhari;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/**
 * Each test starts the built plugin on the stand-in server in a fresh working folder and drives it
 * with console lines, as a server would.
 */
public class PluginJobsTest {

    /**
     * Relative to the test JVM's working directory, so tests must run where target/classes holds
     * the built plugin; it is both the jar path ConsoleServer loads and the source of the shipped
     * config.yml.
     */
    static final File PLUGIN = new File("target/classes");
    /**
     * ALI and VELI are the addresses stored() writes; NEW and OTHER end up in the database only
     * when a test logs a player in from them.
     */
    static final String ALI = "203.0.113.7", VELI = "203.0.113.8", NEW = "198.51.100.1", OTHER = "198.51.100.2";

    /**
     * JUnit gives each test an empty folder and deletes it afterwards, so no database or config
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    File data(String name) {
        return new File(folder.getRoot(), "plugins/IxlaLia/" + name);
    }

    void write(String name, String text) throws IOException {
        data(name).getParentFile().mkdirs();
        Files.writeString(data(name).toPath(), text);
    }

    String read(String name) throws IOException {
        return Files.readString(data(name).toPath());
    }

    static String shippedConfig() throws IOException {
        // The built copy, which is what saveDefaultConfig copies out when no config.yml exists
        // yet.
        return Files.readString(new File(PLUGIN, "config.yml").toPath());
    }

    /** A text of the shipped config.yml as the plugin sends it, with %data% filled in when given. */
    @SuppressWarnings("unchecked")
    static String text(String path, String... data) throws IOException {
        // Walks the dotted path through the nested maps; a key missing from the config ends in a
        // NullPointerException, not a null text.
        Object value = new Yaml().load(shippedConfig());
        for (String key : path.split("\\."))
            value = ((Map<String, Object>) value).get(key);
        String message = value.toString().replace("&", "§");
        // Only data[0] is used and every %data% is replaced, so text("komutmesaj.ipsorgu", "Veli")
        // puts Veli in each slot.
        return data.length == 0 ? message : message.replace("%data%", data[0]);
    }

    void stored() throws IOException {
        // Block style with a trailing newline, matching what the plugin writes back, so tests can
        // compare database.yml as plain text.
        write("database.yml", "Ali: " + ALI + "\nVeli: " + VELI + "\n");
    }

    void config(String from, String to) throws IOException {
        // If from does not occur in the shipped config, the file is written unchanged and the test
        // runs with the default setting.
        write("config.yml", shippedConfig().replace(from, to));
    }

    /** The lines the server printed after the plugin's start-up line. */
    List<String> run(String... lines) throws Exception {
        List<String> out = start(lines);
        // "[IxlaLia] Kayitli" is exactly 17 characters; the count after it varies, so only this
        // prefix is checked, and a shorter first line makes substring throw.
        assertEquals("[IxlaLia] Kayitli", out.remove(0).substring(0, 17));
        return out;
    }

    List<String> start(String... lines) throws Exception {
        // The same java binary and class path let the stubs and snakeyaml load in the child; the
        // working directory makes the relative plugins/ paths land in the temporary folder, and
        // merged stderr puts any stack trace into the compared lines.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "server.ConsoleServer", PLUGIN.getAbsolutePath()).directory(folder.getRoot()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(server.getOutputStream(), UTF_8)) {
            // The trailing stop ends ConsoleServer's loop; closing the writer also gives it end of
            // input.
            in.write(String.join("\n", lines) + "\nstop\n");
        }
        // Blocks until the child closes its output, that is until it exits.
        String out = new String(server.getInputStream().readAllBytes(), UTF_8);
        server.waitFor();
        // split drops trailing empty strings, so the final newline adds no empty entry; the copy
        // into an ArrayList lets run() remove from it.
        return new ArrayList<>(Arrays.asList(out.split("\n")));
    }

    @Test
    public void startWritesDefaultConfigSavesDatabaseAndCountsStoredPlayers() throws Exception {
        write("database.yml", "{Ali: " + ALI + ", Veli: " + VELI + "}");
        // The flow-style file comes back in block style below, which shows the plugin loads and
        // saves the database at start-up.
        assertEquals(List.of("[IxlaLia] Kayitli 2 kullanici var."), start());
        assertEquals(shippedConfig(), read("config.yml"));
        assertEquals("Ali: " + ALI + "\nVeli: " + VELI + "\n", read("database.yml"));
    }

    @Test
    public void pingFromStoredAddressIsLogged() throws Exception {
        stored();
        // Only the ping from a stored address is logged, under its player's name; NEW gives no
        // line.
        assertEquals(List.of("Veli sunucuyu pingledi."), run("ping " + VELI, "ping " + NEW));
    }

    @Test
    public void loginStoresNewAddressButNotOneStoredUnderAnotherName() throws Exception {
        // Both join because pingsafe is off in the shipped config, and the database keeps only Ali
        // since ALI is already stored under Ali.
        assertEquals(List.of("Ali joined the game", "Can joined the game"), run("login Ali " + ALI, "login Can " + ALI));
        assertEquals("Ali: " + ALI + "\n", read("database.yml"));
    }

    @Test
    public void pingsafeLetsInStoredAndPingedAddressesAndRefusesOthers() throws Exception {
        stored();
        config("pingsafe: false", "pingsafe: true");
        // Ali's address is stored, NEW was pinged so Can joins and is stored, and OTHER was never
        // pinged so Deniz is refused.
        assertEquals(List.of("Ali joined the game", "Can joined the game", "Deniz was refused: " + text("kickmessage")),
                run("login Ali " + ALI, "ping " + NEW, "login Can " + NEW, "login Deniz " + OTHER));
        assertEquals("Ali: " + ALI + "\nVeli: " + VELI + "\nCan: " + NEW + "\n", read("database.yml"));
    }

    @Test
    public void quitMessageIsHiddenOnceForAPlayerRefusedAtLogin() throws Exception {
        config("pingsafe: false", "pingsafe: true");
        // The quit straight after the refusal prints nothing; after a ping lets Can in, the next
        // quit prints normally.
        assertEquals(List.of("Can was refused: " + text("kickmessage"), "Can joined the game", "Can left the game"),
                run("login Can " + NEW, "quit Can", "ping " + NEW, "login Can " + NEW, "quit Can"));
    }

    @Test
    public void kontrolIpAnswersThePlayerName() throws Exception {
        stored();
        // An address not in the database answers with the text null in place of %data%.
        assertEquals(List.of(text("komutmesaj.ipsorgu", "Veli"), text("komutmesaj.ipsorgu", "null")),
                run("ixlalia kontrol IP " + VELI, "ixlalia kontrol IP " + NEW));
    }

    @Test
    public void kontrolPlayerAnswersTheAddress() throws Exception {
        stored();
        // Player, oyuncu and User all look up a player; a name not in the database answers null.
        assertEquals(List.of(text("komutmesaj.usersorgu", ALI), text("komutmesaj.usersorgu", VELI), text("komutmesaj.usersorgu", "null")),
                run("ixlalia kontrol Player Ali", "ixlalia kontrol oyuncu Veli", "ixlalia kontrol User Can"));
    }

    @Test
    public void reloadForgetsPingsAndAnswers() throws Exception {
        config("pingsafe: false", "pingsafe: true");
        // The reload clears NEW's ping, so Can is refused as if never pinged.
        assertEquals(List.of(text("reloadmesaj"), "Can was refused: " + text("kickmessage")),
                run("ping " + NEW, "ixlalia reload", "login Can " + NEW));
    }

    @Test
    public void safemodAnswersOpenedOrClosed() throws Exception {
        String on = text("komutmesaj.safeacildi"), off = text("komutmesaj.safekapandi");
        // true and AC open safe mode; false and kapa close it.
        assertEquals(List.of(on, on, off, off),
                run("ixlalia safemod true", "ixlalia safemod AC", "ixlalia safemod false", "ixlalia safemod kapa"));
    }

    @Test
    public void commandsWithoutPermissionOrWithWrongArgumentsAreRefused() throws Exception {
        String wrong = text("komutmesaj.komuthata");
        // Can is not op, so the stub's hasPermission gives false; the other lines come from the
        // console with wrong arguments.
        assertEquals(List.of("[to Can] " + text("komutmesaj.yetkihata"), wrong, wrong, wrong, wrong, wrong, wrong),
                run("as Can ixlalia reload", "ixlalia", "ixlalia sil Ali", "ixlalia kontrol IP", "ixlalia kontrol Isim Ali",
                        "ixlalia safemod", "ixlalia safemod belki"));
    }

    // The rules the jobs rest on.

    @Test
    public void playerWithPermissionAndConsoleTakeTheSameBranches() throws Exception {
        stored();
        // Each command must print exactly one line, since the output is split at commands.length
        // into the player's part and the console's part.
        String[] commands = {"ixlalia", "ixlalia kontrol IP " + ALI, "ixlalia kontrol IP " + NEW, "ixlalia kontrol Player Ali",
            "ixlalia kontrol Oyuncu Can", "ixlalia kontrol User Veli", "ixlalia kontrol Isim Veli", "ixlalia kontrol IP", "ixlalia safemod true",
            "ixlalia safemod ac", "ixlalia safemod false", "ixlalia safemod kapa", "ixlalia safemod belki", "ixlalia safemod", "ixlalia reload",
            "ixlalia sil"};
        List<String> lines = new ArrayList<>(List.of("op Ali"));
        for (String command : commands)
            lines.add("as Ali " + command);
        lines.addAll(Arrays.asList(commands));
        List<String> out = run(lines.toArray(new String[0]));
        List<String> player = new ArrayList<>();
        for (String line : out.subList(0, commands.length))
            player.add(line.replace("[to Ali] ", ""));
        assertEquals(out.subList(commands.length, out.size()), player);
    }

    @Test
    public void underPingsafeAnyPermittedCommandForgetsPingsButARefusedOneDoesNot() throws Exception {
        config("pingsafe: false", "pingsafe: true");
        // The console's safemod ac is permitted and clears NEW's ping, so Can is refused; Deniz's
        // refused command keeps the new ping, so Can then joins.
        assertEquals(List.of(text("komutmesaj.safeacildi"), "Can was refused: " + text("kickmessage"),
                "[to Deniz] " + text("komutmesaj.yetkihata"), "Can joined the game"),
                run("ping " + NEW, "ixlalia safemod ac", "login Can " + NEW, "ping " + NEW, "as Deniz ixlalia safemod ac", "login Can " + NEW));
    }

    @Test
    public void storingAPingedPlayerForgetsTheOtherPendingPings() throws Exception {
        config("pingsafe: false", "pingsafe: true");
        // Storing Can clears OTHER's pending ping too, so Deniz is refused.
        assertEquals(List.of("Can joined the game", "Deniz was refused: " + text("kickmessage")),
                run("ping " + NEW, "ping " + OTHER, "login Can " + NEW, "login Deniz " + OTHER));
    }

    @Test
    public void pingIsNotLoggedWhenLogmesajIsOff() throws Exception {
        stored();
        config("logmesaj: true", "logmesaj: false");
        // With logmesaj off even a stored address's ping prints nothing, leaving no line after the
        // start-up one.
        assertEquals(List.of(), run("ping " + ALI));
    }
}
