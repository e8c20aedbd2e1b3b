// Stand-in for the Bukkit API's Bukkit class: hands out the server that the stand-in host set.
package org.bukkit;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * This replaces any earlier server, while Bukkit throws once a server has been set.
	 */
	public static void setServer(Server newServer) {
		server = newServer;
	}
}
