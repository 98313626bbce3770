// Stand-in for the Bukkit API's Bukkit class: the static way in to the running server.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server running) {
        server = running;
    }

    public static Logger getLogger() {
        return server.getLogger();
    }
}
