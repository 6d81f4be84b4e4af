// Stand-in for VanishNoPacket's API (org.kitteh.vanish.staticaccess.VanishNotLoadedException).
package org.kitteh.vanish.staticaccess;

public class VanishNotLoadedException extends Exception {

	private static final long serialVersionUID = 1L;
}
