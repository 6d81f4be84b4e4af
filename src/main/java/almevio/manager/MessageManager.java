/*
 * Builds and sends the plugin's chat messages. Built-in texts keyed "messages.<name>" are loaded
 * first and then replaced by any value found in messages.yml, so the defaults map holds the active
 * text. Each send method looks up a segment, may fill in hat and player placeholders, converts '&'
 * color codes and sends the result. An empty text suppresses the message in the variants that
 * check for it.
 */
package almevio.manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;

public class MessageManager 
{
	Core core;
	
	private Map<String, String> defaults;
	/**
	 * In sendMessage(Player, String), keys listed here get hat placeholders filled from the
	 * player's current hat. Other keys are sent there without substitution.
	 */
	private Map<String, Boolean> translates;
	
	public MessageManager(Core core)
	{
		this.core = core;
		defaults = new HashMap<String, String>();
		translates = new HashMap<String, Boolean>();
		
		loadDefaults();
		loadMessages();
	}
	
	private void loadDefaults()
	{
		defaults.put("messages.reload", "AlmeVio reloaded");
		defaults.put("messages.no_permission", "&cYou don't have permission to use this command");
		defaults.put("messages.hat_equip", "{HAT} &7equipped");
		defaults.put("messages.hat_equip_vanished", "{HAT} &7equipped while vanished");
		defaults.put("messages.page_error", "&7That menu doesn't exists");
		defaults.put("messages.hat_no_permission", "&7You don't have permission for this hat");
		defaults.put("messages.hat_toggle", "{HAT} is now {TOGGLE}");
		defaults.put("messages.hat_toggle_vanished", "&7Can't toggle your hat while vanished");
		defaults.put("messages.hat_cant_toggle", "&7You aren't wearing a hat");
		defaults.put("messages.hat_toggle_other", "&7Hat {TOGGLE} &7for {PLAYER_NAME}");
		defaults.put("messages.hat_toggle_other_vanished", "&7Can't toggle {PLAYER_NAME}'s hat while they're vanished");
		defaults.put("messages.hat_purchased", "&7You purchased the {HAT} &7hat!");
		defaults.put("messages.hat_invalid_purchase", "&7There is nothing to purchase");
		defaults.put("messages.hat_set_vanished", "&7Can't set {PLAYER_NAME}'s hat while they're vanished");
		defaults.put("messages.insufficient_funds", "&7You don't have enough {CURRENCY} to purchase this hat");
		defaults.put("messages.hat_clear", "&7All particles cleared");
		defaults.put("messages.hat_clear_other", "&7Particles cleared for {PLAYER_NAME}");
		
		translates.put("messages.hat_equip", true);
		translates.put("messages.hat_equip_vanished", true);
		translates.put("messages.hat_purchased", true);
		translates.put("messages.hat_toggle", true);
		translates.put("messages.insufficient_funds", true);
	}
	
	/**
	 * Only keys that already have a default are looked up in messages.yml. Extra keys in the file
	 * are ignored, and keys missing from it keep the built-in text.
	 */
	private void loadMessages()
	{
		CustomConfig config = core.getConfigManager().getMessagesConfig();
		if (config == null)
		{
			return;
		}
		Iterator<Map.Entry<String, String>> it = defaults.entrySet().iterator();
		while (it.hasNext()) 
		{
			Map.Entry<String, String> pair = it.next();
			String key = pair.getKey();
			
			if (config.getConfig().getString(key) != null)
			{
				String value = config.getConfig().getString(key);
				// Replacing the value of an existing key does not change the map's structure, so
				// updating it while iterating its entry set is allowed.
				defaults.put(key, value);
			}
		}
	}
	
	/**
	 * Applies color codes only and fills in no placeholders.
	 */
	public String getMessage(String segment)
	{
		String key = "messages." + segment;
		String result = defaults.get(key);
		
		return ChatColor.translateAlternateColorCodes('&', result);
	}
	
	public void sendMessage(Player player, String segment)
	{
		String key = "messages." + segment;
		String result = defaults.get(key);
		
		// A null entry means the key is not listed, so it is skipped before the Boolean would be
		// unboxed.
		if (translates.get(key) != null)
		{
			if (translates.get(key))
			{
				UUID id = player.getUniqueId();
				Hat hat = core.getParticleManager().getPlayerHat(id);
				// If no hat is equipped, the text is sent with its placeholders left in place.
				if (hat != null)
				{
					result = translateMessage(player, result, hat);
				}
			}
		}
		
		
		if (!result.equals(""))
		{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', result));
		}
	}
	
	public void sendMessage(CommandSender sender, String segment)
	{
		String key = "messages." + segment;
		String result = defaults.get(key);
		
		if (!result.equals(""))
		{
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', result));
		}
	}
	
	public void sendMessage(Player player, String segment, Hat hat)
	{
		String key = "messages." + segment;
		String result = defaults.get(key);
		
		if (hat != null)
		{
			result = translateMessage(player, result, hat);
		}
		
		if (!result.equals(""))
		{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', result));
		}
	}
	
	public void sendMessage(Player player, String segment, Player target)
	{
		String key = "messages." + segment;
		String result = defaults.get(key);
		
		if (target != null)
		{
			Hat hat = core.getParticleManager().getPlayerHat(target.getUniqueId());
			if (hat != null)
			{
				result = translateMessage(target, result, hat);
			}
			// Player placeholders are replaced after the hat ones, using the target's name and
			// display name. The target's hat, not the receiver's, fills the hat placeholders.
			result = result.replaceAll("\\{PLAYER_NAME\\}", Matcher.quoteReplacement(target.getName())).
					replaceAll("\\{PLAYER_DISPLAY_NAME\\}", Matcher.quoteReplacement(target.getDisplayName()));
		}
		
		// Unlike the Player and CommandSender variants above, this one sends even an empty text.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', result));
	}
	
	public void sendMessage(CommandSender player, String segment, Player target)
	{
		String key = "messages." + segment;
		String result = defaults.get(key);
		
		if (target != null)
		{
			Hat hat = core.getParticleManager().getPlayerHat(target.getUniqueId());
			if (hat != null)
			{
				result = translateMessage(target, result, hat);
			}
			result = result.replaceAll("\\{PLAYER_NAME\\}", Matcher.quoteReplacement(target.getName())).
					replaceAll("\\{PLAYER_DISPLAY_NAME\\}", Matcher.quoteReplacement(target.getDisplayName()));
		}
		
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', result));
	}
	
	// Replacement values are quoted so characters like '$' are inserted literally
	private String translateMessage(Player player, String result, Hat hat)
	{
		// Every caller in this class passes a non-null hat, so this empty fallback is not returned
		// to them.
		String product = "";
		if (hat != null)
		{
			// For "{HAT} is now {TOGGLE}" with a hat named Flame whose state is true, this gives
			// "Flame is now &2Enabled", and the caller then turns &2 into a color. The price goes
			// in unquoted, since a number's text has no '$' or '\'.
			product = result.replaceAll("\\{PRICE\\}", hat.getPrice() + "")
				.replaceAll("\\{CURRENCY\\}", Matcher.quoteReplacement(core.getCurrency()))
				.replaceAll("\\{PERMISSION\\}", Matcher.quoteReplacement(hat.getPermission()))
				.replaceAll("\\{TYPE\\}", Matcher.quoteReplacement(hat.getStringType()))
				.replaceAll("\\{LOCATION\\}", Matcher.quoteReplacement(hat.getStringLocation()))
				.replaceAll("\\{HAT\\}", Matcher.quoteReplacement(hat.getName()))
				.replaceAll("\\{TOGGLE\\}", hat.getState() ? "&2Enabled" : "&cDisabled");
		}
		return product;
	}
	
	public void reloadMessages()
	{
		// Restoring the built-in texts first means a key deleted from messages.yml falls back to
		// its default instead of keeping the old file value.
		loadDefaults();
		loadMessages();
	}
}
