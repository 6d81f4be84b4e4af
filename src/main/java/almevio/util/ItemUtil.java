package almevio.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.manager.StateManager;
import almevio.particles.ParticleEffect;
import almevio.particles.ParticleType;

public class ItemUtil {

    /**
     * @param config       The config to read from
     * @param currentIndex The current index to set
     * @return The itemstack with the set material & configs
     */
    public static ItemStack createBaseItem(CustomConfig config, String currentIndex) {
        // A null config yields null rather than an item.
        if (config != null) {
            FileConfiguration con = config.getConfig();
            //Item data
            String _material = config.getString(currentIndex + "id");
            // An empty or missing id means STONE; an unknown name is caught below and also becomes STONE.
            String material = (!(_material.equals("")) ? _material : "STONE");
            Material mat;
            try {
                mat = Material.valueOf(material);
            } catch (Exception e) {
                mat = Material.STONE;
            }
            int damage_value = con.getInt(currentIndex + "damage-value");
            // The damage value is cast to short, so 70000 is stored as 4464.
            return new ItemStack(mat, 1, (short) damage_value);
        } else return null;
    }

    /**
     * @param material Material type.
     * @param count    The amount of blocks.
     * @param damage   Damage/Health of the Item
     * @param title    The display name of the created Item.
     * @param lore     The description of the Item
     * @return The item, which was described above.
     */
    public static ItemStack createItem(Material material, int count,
                                       int damage, String title, String... lore) {
        ItemStack item = new ItemStack(material, count, (short) damage);
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(title);
            // With no lore arguments this sets an empty lore list.
            itemMeta.setLore(Arrays.asList(lore));
            item.setItemMeta(itemMeta);
        }
        return item;
    }

    public static ItemStack createItem(Material material, int count, int damageValue, String title) {
        ItemStack item = new ItemStack(material, count, (short) damageValue);
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(title);
            item.setItemMeta(itemMeta);
        }
        return item;
    }

    public static ItemStack createItem(Material material, int count, int damage, String title, List<String> lore) {
        ItemStack item = new ItemStack(material, count, (short) damage);
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(title);
            itemMeta.setLore(lore);
            item.setItemMeta(itemMeta);
        }
        return item;
    }

    /**
     * @param mat The material in-game name. for exemple : WOOL
     * @return The material instance or WOOD_BUTTON in case of exception
     */
    public static Material getMaterial(String mat) {
        try {
            return Material.valueOf(mat);
        } catch (Exception e) {
            // Any lookup failure, including a null name, yields WOOD_BUTTON rather than an
            // exception.
            return Material.WOOD_BUTTON;
        }
    }

    /**
     * This Method creates a Hat by giving it the location & every value specified in its config file.
     */
    public static Hat createHat(CustomConfig config, Core core, ItemStack item, Player player, String currentIndex) {
        if (config != null) {
            FileConfiguration con = config.getConfig();
            StateManager stateManager = core.getStateManager();
            //Hat data
            String _name = config.getString(currentIndex + "name");
            // The fallback name names the config file, so a hat missing its name can be traced in
            // game.
            if (_name.equals("")) {
                _name = "&cName not set in " + config.getName();
            }
            _name = ChatColor.translateAlternateColorCodes('&', _name);
            String _type = config.getString(currentIndex + "type");
            if (_type.equals("")) {
                _type = "halo";
            }
            String _location = config.getString(currentIndex + "location");
            if (_location.equals("")) {
                _location = "head";
            }
            String _permission = config.getString(currentIndex + "permission");
            if (_permission.equals("")) {
                _permission = "all";
            }
            // Permission nodes always carry the "almevio.particle." prefix; an empty value
            // gives "almevio.particle.all".
            String permission = "almevio.particle." + _permission;
            String _particle = config.getString(currentIndex + "particle");
            if (_particle.equals("")) {
                _particle = "reddust";
            }
            String _action = config.getString(currentIndex + "action");
            if (_action.equals("")) {
                _action = "equip";
            }
            String _effect = config.getString(currentIndex + "effect");
            if (_effect.equals("")) {
                _effect = "None";
            }
            String _nodePath = "";
            // The node path is set only when a "node" section exists; loadHatNode treats "" as the
            // end of the chain.
            if (config.getConfig().contains(currentIndex + "node")) {
                _nodePath = currentIndex + "node.";
            }
            String _mode = config.getString(currentIndex + "mode");
            if (_mode.equals("")) {
                _mode = "always";
            }
            //Item data
            String _material = config.getString(currentIndex + "id");
            // PURCHASE_ITEM in any letter case is replaced by STONE before lookup.
            if (_material.equals("") || _material.equalsIgnoreCase("PURCHASE_ITEM")) {
                _material = "STONE";
            }
            Material mat;
            try {
                // Enum lookup is case-sensitive, so "stone" fails here and falls back to STONE as
                // well.
                mat = Material.valueOf(_material);
            } catch (Exception e) {
                mat = Material.STONE;
            }
            String _data = config.getString(currentIndex + "block-data");
            if (_data.equals("")) {
                _data = "STONE";
            }
            try {
                Material.valueOf(_data);
            } catch (Exception e) {
                Material data = Material.STONE;
            }
            int type = getType(_type);
            int location = getLocation(_location);
            int action = getAction(_action);
            int mode = getMode(_mode);
            int effect = getEffect(_effect);
            int price = con.getInt(currentIndex + "price");
            int speed = con.getInt(currentIndex + "speed");
            int buff = con.getInt(currentIndex + "buff");
            int damage = con.getInt(currentIndex + "damage-value");
            con.getInt(currentIndex + "block-damage");
            int count = con.getInt(currentIndex + "count");
            double offset = con.getDouble(currentIndex + "offset");
            // Missing keys read as 0, so count falls back to 1 only when the key is absent; an
            // explicit "count: 0" stays 0.
            if (!(con.contains(currentIndex + "count"))) {
                count = 1;
            }
            int r = 0;
            int g = 0;
            int b = 0;
            int clamp = 255;
            boolean ordinaryColor = true;
            boolean hasColor = con.contains(currentIndex + "color");
            if (hasColor) {
                // NOTE particles take colour values in 0..24 rather than 0..255, so r=30 becomes
                // 24 for NOTE but stays 30 otherwise, and the colour is flagged as not ordinary.
                if (ParticleEffect.fromName(_particle).equals(ParticleEffect.NOTE)) {
                    clamp = 24;
                    ordinaryColor = false;
                }
                r = MathUtil.clamp(con.getInt(currentIndex + "color.r"), 0, clamp);
                g = MathUtil.clamp(con.getInt(currentIndex + "color.g"), 0, clamp);
                b = MathUtil.clamp(con.getInt(currentIndex + "color.b"), 0, clamp);
            }
            //--------------------------------------------------------------------------
            //Creating new Hat instance
            Hat hat = new Hat();
            //Setting new Hat values
            hat.setName(_name);
            hat.setPermission(permission);
            hat.setParticleName(_particle);
            hat.setType(type);
            hat.setLocation(location);
            hat.setPrice(price);
            hat.setBuff(buff);
            hat.setSpeed(speed);
            hat.setCount(count);
            hat.setAction(action);
            hat.setMaterial(mat);
            hat.setDamage(damage);
            hat.setEffect(effect);
            hat.setNodePath(_nodePath);
            hat.setYOffset(offset);
            hat.setMode(mode);
            if (hasColor) {
                hat.setHasColor(hasColor);
                hat.setColor(r, g, b, ordinaryColor);
            }
            //Creating new ItemStack instance for Hat or simply setting item if item exists
            if (item != null && player != null) {
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.setDisplayName(_name);

                List<String> preLore = con.getStringList(currentIndex + "description");
                List<String> postLore = new ArrayList<>();
                for (String s : preLore) {
                    // Lines for players who already hold the permission lose {PERMISSION} and
                    // {PRICE} here, before substitution, so those placeholders render empty.
                    if (player.hasPermission(permission)) {
                        s = s.replaceAll("\\{PERMISSION\\}", "");
                        s = s.replaceAll("\\{PRICE\\}", "");
                    }
                    // With neither vault nor exp active there is no price to show, so {PRICE} and
                    // {CURRENCY} are removed instead of filled.
                    if (!(stateManager.stateVault() || stateManager.stateExp())) {
                        s = s.replaceAll("\\{PRICE\\}", "").replaceAll("\\{CURRENCY\\}", "");
                    }
                    // {PERMISSION} is filled with the short config value (e.g. "all"), not the
                    // full "almevio.particle.all" node.
                    String temp = s.replaceAll("\\{PRICE\\}", price + "")
                            .replaceAll("\\{CURRENCY\\}", Matcher.quoteReplacement(core.getCurrency()))
                            .replaceAll("\\{PERMISSION\\}", _permission)
                            .replaceAll("\\{TYPE\\}", getType(type))
                            .replaceAll("\\{EFFECT\\}", getEffectFromString(_effect))
                            .replaceAll("\\{LOCATION\\}", getPosition(location));
                    temp = ChatColor.translateAlternateColorCodes('&', temp);
                    postLore.add(temp);
                }
                itemMeta.setLore(postLore);
                item.setItemMeta(itemMeta);
            }
            hat.setItemStack(item);
            return hat;
        } else return null;
    }

    /**
     * This Method creates a Hat by giving it the Hats node location & every value specified in its config file.
     */
    public static Hat createNodeHat(CustomConfig config, String currentIndex) {
        if (config != null) {
            FileConfiguration con = config.getConfig();
            //Hat data
            String _type = config.getString(currentIndex + "type");
            if (_type.equals("")) {
                _type = "halo";
            }
            String _location = config.getString(currentIndex + "location");
            if (_location.equals("")) {
                _location = "head";
            }
            String _particle = config.getString(currentIndex + "particle");
            if (_particle.equals("")) {
                _particle = "reddust";
            }
            String _effect = config.getString(currentIndex + "effect");
            if (_effect.equals("")) {
                _effect = "None";
            }
            String _nodePath = "";
            if (config.getConfig().contains(currentIndex + "node")) {
                _nodePath = currentIndex + "node.";
            }
            String _mode = config.getString(currentIndex + "mode");
            if (_mode.equals("")) {
                _mode = "always";
            }
            int type = getType(_type);
            int location = getLocation(_location);
            int mode = getMode(_mode);
            int effect = getEffect(_effect);
            int price = con.getInt(currentIndex + "price");
            int speed = con.getInt(currentIndex + "speed");
            int buff = con.getInt(currentIndex + "buff");
            int count = con.getInt(currentIndex + "count");
            double offset = con.getDouble(currentIndex + "offset");
            if (!(con.contains(currentIndex + "count"))) {
                count = 1;
            }
            int r = 0;
            int g = 0;
            int b = 0;
            int clamp = 255;
            boolean ordinaryColor = true;
            boolean hasColor = con.contains(currentIndex + "color");
            if (hasColor) {
                if (ParticleEffect.fromName(_particle).equals(ParticleEffect.NOTE)) {
                    clamp = 24;
                    ordinaryColor = false;
                }
                r = MathUtil.clamp(con.getInt(currentIndex + "color.r"), 0, clamp);
                g = MathUtil.clamp(con.getInt(currentIndex + "color.g"), 0, clamp);
                b = MathUtil.clamp(con.getInt(currentIndex + "color.b"), 0, clamp);
            }
            //--------------------------------------------------------------------------
            //Creating new Hat instance
            Hat hat = new Hat();
            //Setting new Hat values
            hat.setParticleName(_particle);
            hat.setType(type);
            hat.setLocation(location);
            hat.setPrice(price);
            hat.setBuff(buff);
            hat.setSpeed(speed);
            hat.setCount(count);
            hat.setEffect(effect);
            hat.setNodePath(_nodePath);
            hat.setYOffset(offset);
            hat.setMode(mode);
            if (hasColor) {
                hat.setHasColor(hasColor);
                hat.setColor(r, g, b, ordinaryColor);
            }
            return hat;
        } else return null;
    }

    /**
     * This Method handles the loading of all the Hats nodes to its node Hat.
     *
     * @param sourceHat The non-null counterpart of the node
     * @param node      The Hat that will get loaded with data from the Hat below(called node)
     *                  Note that this parameter may be null
     */
    public static void loadHatNode(Hat sourceHat, Hat node, CustomConfig config) {
        // Walks the node chain one level per call. Each node's path is its parent's path plus
        // "node." (e.g. "hats.1." then "hats.1.node."), and recursion stops at the first level
        // with no "node" section, whose path is "".
        Hat target = node == null ? sourceHat : node;
        if (target != null) {
            FileConfiguration con = config.getConfig();
            if (con != null) {
                // A null path ends the walk the same way an empty one does, leaving target without
                // a node.
                if (target.getNodePath() == null) return;
                if (!target.getNodePath().equals("")) {
                    Hat hat = ItemUtil.createNodeHat(config, target.getNodePath());
                    target.setNode(hat);
                    loadHatNode(sourceHat, hat, config);
                }
            } else Core.log("For some reason the config is null");
        }
    }

    /**
     * This Method returns the type in its integer form.
     */
    public static int getType(String key) {
        // "halo" and every unknown key both map to 0; use containsType to tell them apart.
        switch (key.toLowerCase()) {
            case "trail":
                return 1;
            case "scattered":
                return 2;
            case "directional":
                return 3;
            case "halo":
                return 0;
        }
        return 0;
    }

    /**
     * Validation counterpart to getType(String), which cannot report unknown keys.
     */
    public static boolean containsType(String key) {
        //here we check if the type of a specified key exists
        switch (key.toLowerCase()) {
            case "trail":
                return true;
            case "scattered":
                return true;
            case "directional":
                return true;
            case "halo":
                return true;
        }
        return false;
    }

    /**
     * This Method returns the location in its integer form.
     */
    public static int getLocation(String key) {
        // "head" and unknown keys both give 0, the same value getPosition(0) renders as "Head".
        switch (key.toLowerCase()) {
            case "feet":
                return 1;
            case "waist":
                return 2;
        }
        return 0;
    }

    /**
     * "always", the default in createHat, is not listed and falls through to 0, the same as
     * "active".
     */
    public static int getMode(String key) {
        switch (key.toLowerCase()) {
            case "active":
                return 0;
            case "when_moving":
                return 1;
            case "when_afk":
                return 2;
            case "when_peaceful":
                return 3;
        }
        return 0;
    }

    /**
     * This Method returns the effect in its integer form.
     */
    public static int getEffect(String key) {
        // Unknown effects fall back to 0, the same as "none".
        switch (key.toLowerCase()) {
            case "none":
                return 0;
            case "cape":
                return 1;
            case "wings":
                return 2;
            case "vortex":
                return 3;
            case "halo":
                return 4;
        }
        return 0;
    }

    /**
     * This Method returns whether or not the location in its integer form exists
     */
    public static boolean containsLocation(String key) {
        //here we check if the location of a specified key exists.
        switch (key.toLowerCase()) {
            case "feet":
                return true;
            case "waist":
                return true;
            case "head":
                return true;
        }
        return false;
    }

    /**
     * This Method returns the action in its integer form.
     */
    public static int getAction(String key) {
        // Unknown actions fall back to 0, so a mistyped action behaves as "equip".
        switch (key.toLowerCase()) {
            case "equip":
                return 0;
            case "toggle":
                return 1;
            case "next_page":
                return 2;
            case "prev_page":
                return 3;
            case "close":
                return 4;
            case "dummy":
                return 5;
            case "purchase":
                return 6;
            case "override":
                return 7;
            case "clear":
                return 8;
        }
        return 0;
    }

    /**
     * This Method returns the particle type in its string form.
     * In normal language the type will be returned.
     */
    public static String getType(int type) {
        // Inverse of getType(String): 0 and any unlisted number render as "Halo".
        switch (type) {
            case 1:
                return "Trail";
            case 2:
                return "Scattered";
            case 3:
                return "Directional";
        }
        return "Halo";
    }

    /**
     * This Method returns the particle position in its string form.
     * In normal language the position will be returned.
     */
    public static String getPosition(int position) {
        switch (position) {
            case 1:
                return "Feet";
            case 2:
                return "Waist";
        }
        return "Head";
    }

    /**
     * This Method returns the particle effect in its string form.
     * In normal language the particle effect will be returned.
     */
    public static String getEffectFromString(String effect) {
        // Checked against ParticleType, not the getEffect table; a match is shown capitalised,
        // e.g. "wings" becomes "Wings".
        if (ParticleType.contains(effect)) {
            return ItemUtil.firstLetterCaps(effect);
        } else {
            return "None";
        }
    }

    public static String getEffectFromId(int id) {
        // A null result for an id not in ParticleType is shown as "None".
        if (ParticleType.fromId(id) != null) {
            return ItemUtil.firstLetterCaps(ParticleType.fromId(id).name());
        } else {
            return "None";
        }
    }

    /**
     * data must be non-empty, since substring(0, 1) throws on ""; "VORTEX" becomes "Vortex".
     */
    public static String firstLetterCaps(String data) {
        String firstLetter = data.substring(0, 1).toUpperCase();
        String restLetters = data.substring(1).toLowerCase();
        return firstLetter + restLetters;
    }

}
