/*
 * Plain menu that loads its inventory and items from the config during construction.
 */
package almevio.ui;

import org.bukkit.entity.Player;

import almevio.Core;
import almevio.config.CustomConfig;

public class Menu extends BaseMenu {

	public Menu(Core core, Player owner, CustomConfig config) {
		super(core, owner, config);
		if (loadMenu()) {
			loadItems();
		}
	}

}
