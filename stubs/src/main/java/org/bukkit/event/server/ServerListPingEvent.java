// Stand-in for the Bukkit API's ServerListPingEvent.
package org.bukkit.event.server;

import java.net.InetAddress;

/**
 * Bukkit's also carries the MOTD and player counts.
 */
public class ServerListPingEvent {

    private final InetAddress address;

    public ServerListPingEvent(InetAddress address) {
        this.address = address;
    }

    public InetAddress getAddress() {
        return address;
    }
}
