/*
 * Menu for buying one hat: the hat is stored as targetHat before items load, so purchase_item
 * slots show it.
 */
package almevio.ui;

import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;

public class PurchaseMenu extends BaseMenu {


	public PurchaseMenu(Core core, Player owner, CustomConfig config, Hat hat) {
		super(core, owner, config);
		targetHat = hat;
		if (loadMenu()) {
			loadItems();
		}
		
	}

}
