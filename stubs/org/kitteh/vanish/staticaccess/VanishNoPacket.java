// Stand-in for VanishNoPacket's API (org.kitteh.vanish.staticaccess.VanishNoPacket): only the members AlmeVio calls.
package org.kitteh.vanish.staticaccess;

import org.kitteh.vanish.VanishManager;

/**
 * The stand-in server always runs with VanishNoPacket loaded, so getManager never throws here.
 */
public final class VanishNoPacket {

	private static final VanishManager manager = new VanishManager();

	private VanishNoPacket() {
	}

	public static VanishManager getManager() throws VanishNotLoadedException {
		return manager;
	}
}
