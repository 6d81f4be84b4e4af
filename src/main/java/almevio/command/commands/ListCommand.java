package almevio.command.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.editor.StaticEditor;
import almevio.particles.ParticleEffect;

/**
 * Builds one 54-slot inventory of supported particles at construction, shared by every player who
 * opens it.
 */
public class ListCommand implements CommandInterface {

	final Core core;
	final Inventory particleInv;

	public ListCommand(Core core) {
		this.core = core;
		// 54 slots is six rows. Slot 53, the last, ends up holding the info item, which is set
		// after any particle placed there.
		particleInv = Bukkit.createInventory(null, 54, "Supported Particles");
		createParticleMenu();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		/* Don't allow players who lack permission */
		if (sender instanceof Player) {
			Player player = (Player) sender;

			if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.list")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}

			// Console senders get no response.
			if (particleInv != null) {

				/* Open supported particle inventory */
				player.openInventory(particleInv);

				/* Mark the particle list as open for this player */
				core.getStateManager().setParticleListOpen(player.getUniqueId(), true);

			}
		}

		return false;
	}

	/* Loop through each particle, describe colorable ones and add supported ones into the inventory */
	private void createParticleMenu() {

		/* Get a copy of the dictionary */
		Map<String, ItemStack> dictionary = new HashMap<String, ItemStack>(StaticEditor.getDictionary());
		int i = 0;

		/* Loop through all the particles in the dictionary */
		for (Map.Entry<String, ItemStack> entry : dictionary.entrySet()) {

			String particleName = entry.getKey();
			ItemStack item = entry.getValue();

			if (item != null) {

				/* Get the meta for the itemstack and colored particles' format description */
				ItemMeta itemMeta = item.getItemMeta();
				List<String> lore = new ArrayList<String>();
				if (ParticleEffect.fromName(particleName).hasProperty(ParticleEffect.ParticleProperty.COLORABLE)) {

					lore.add("§7This particle can be colored");
					lore.add("§7using the following format:");

					lore.add("§f color:");

					if (ParticleEffect.fromName(particleName).equals(ParticleEffect.NOTE)) {

						// NOTE takes one 0-24 value instead of separate red, green and blue.
						lore.add("§f  r: (0-24) §7Color of the notes");

					} else {

						lore.add("§f  r: (0-255) §7Red");
						lore.add("§f  g: (0-255) §7Green");
						lore.add("§f  b: (0-255) §7Blue");

					}

					lore.add("");
					lore.add("§7If you don't want a specific color,");
					lore.add("§7set this particles §fspeed §7to §f1§7.");
					lore.add("§7This will give the particle a random color.");

				}

				/* Set the item meta */
				itemMeta.setLore(lore);
				// Lore is set on every item, so non-colorable particles get an empty lore.
				item.setItemMeta(itemMeta);

				/* Ignore particles that require data */
				if (!ParticleEffect.fromName(particleName).hasProperty(ParticleEffect.ParticleProperty.REQUIRES_DATA)) {

					/* Ignore unsupported particles */
					if (ParticleEffect.fromName(particleName).isSupported() && i < 54) {
						// i counts only placed items, so skipped particles leave no gaps, and the
						// i < 54 bound keeps setItem within the inventory.
						particleInv.setItem(i, item);
						i++;
					}

				}

			}

			/* Create the 'What is this?' item */
			ItemStack info = new ItemStack(Material.REDSTONE_TORCH_ON, 1);
			ItemMeta infoMeta = info.getItemMeta();
			infoMeta.setDisplayName("§6What is this?");
			List<String> itemLore = new ArrayList<String>();
			itemLore.add("§7This menu shows you which particles you can");
			itemLore.add("§7use and whether or not they can be altered");
			infoMeta.setLore(itemLore);

			/* Set the info inventory item*/
			info.setItemMeta(infoMeta);
			particleInv.setItem(53, info);

		}

	}

}
