/*
 * Builds the lore text shown on menu items for particle settings and writes it onto a given
 * ItemStack. Five option menus (type, location, effect, mode, action) look up a prebuilt row by
 * index, copy it, append a shared "Click to cycle" footer and store the result through
 * setItemMeta. The price, speed and particle methods build their lines on the fly from the value
 * passed in, and the price text also reads the purchasing flag and currency from the shared Core
 * instance.
 */
package almevio.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.particles.ParticleEffect;

public class ItemLore {

    /**
     * Read once, when the class is first loaded, so Core.instance must already be set at that
     * moment; later changes to Core.instance are not seen here.
     */
    private static Core core = Core.instance;

    /**
     * Each table holds one row per option, and row i repeats every option label with only the i-th
     * one given the extra §6§l formatting. The index a caller passes therefore picks both the row
     * and the highlighted entry.
     */
    private static List<List<String>> typeLore = new ArrayList<List<String>>();
    private static List<List<String>> locationLore;
    private static List<List<String>> effectLore;
    private static List<List<String>> modeLore;
    private static List<List<String>> actionLore;

    static{
        typeLore.add(0, Arrays.asList(new String[]{"§7• §6§lHalo", "§7• Trail", "§7• Directional"}));
        typeLore.add(1, Arrays.asList(new String[]{"§7• Halo", "§7• §6§lTrail", "§7• Directional"}));
        typeLore.add(2, Arrays.asList(new String[]{"§7• Halo", "§7• Trail", "§7• §6§lDirectional"}));

        locationLore = new ArrayList<List<String>>();
        locationLore.add(0, Arrays.asList(new String[]{"§7• §6§lHead", "§7• Feet", "§7• Waist"}));
        locationLore.add(1, Arrays.asList(new String[]{"§7• Head", "§7• §6§lFeet", "§7• Waist"}));
        locationLore.add(2, Arrays.asList(new String[]{"§7• Head", "§7• Feet", "§7• §6§lWaist"}));

        effectLore = new ArrayList<List<String>>();
        effectLore.add(0, Arrays.asList(new String[]{"§7• §6§lNone", "§7• Cape", "§7• Wings"}));
        effectLore.add(1, Arrays.asList(new String[]{"§7• None", "§7• §6§lCape", "§7• Wings"}));
        effectLore.add(2, Arrays.asList(new String[]{"§7• None", "§7• Cape", "§7• §6§lWings"}));

        modeLore = new ArrayList<List<String>>();
        modeLore.add(0, Arrays.asList(new String[]{"§7• §6§lAlways", "§7• When Moving", "§7• When Afk"}));
        modeLore.add(1, Arrays.asList(new String[]{"§7• Always", "§7• §6§lWhen Moving", "§7• When Afk"}));
        modeLore.add(2, Arrays.asList(new String[]{"§7• Always", "§7• When Moving", "§7• §6§lWhen Afk"}));

        actionLore = new ArrayList<List<String>>();
        // Action rows follow the same pattern over nine labels, so valid action indices run from 0
        // to 8, while the other tables accept only 0 to 2.
        actionLore.add(0, Arrays.asList(new String[]{"§7• §6§lEquip", "§7• Toggle", "§7• Next Page", "§7• Previous Page",
                "§7• Close", "§7• Dummy", "§7• Purchase", "§7• Override", "§7• Clear"}));
        actionLore.add(1, Arrays.asList(new String[]{"§7• Equip", "§7• §6§lToggle", "§7• Next Page", "§7• Previous Page",
                "§7• Close", "§7• Dummy", "§7• Purchase", "§7• Override", "§7• Clear"}));
        actionLore.add(2, Arrays.asList(new String[]{"§7• Equip", "§7• Toggle", "§7• §6§lNext Page", "§7• Previous Page",
                "§7• Close", "§7• Dummy", "§7• Purchase", "§7• Override", "§7• Clear"}));
        actionLore.add(3, Arrays.asList(new String[]{"§7• Equip", "§7• Toggle", "§7• Next Page", "§7• §6§lPrevious Page",
                "§7• Close", "§7• Dummy", "§7• Purchase", "§7• Override", "§7• Clear"}));
        actionLore.add(4, Arrays.asList(new String[]{"§7• Equip", "§7• Toggle", "§7• Next Page", "§7• Previous Page",
                "§7• §6§lClose", "§7• Dummy", "§7• Purchase", "§7• Override", "§7• Clear"}));
        actionLore.add(5, Arrays.asList(new String[]{"§7• Equip", "§7• Toggle", "§7• Next Page", "§7• Previous Page",
                "§7• Close", "§7• §6§lDummy", "§7• Purchase", "§7• Override", "§7• Clear"}));
        actionLore.add(6, Arrays.asList(new String[]{"§7• Equip", "§7• Toggle", "§7• Next Page", "§7• Previous Page",
                "§7• Close", "§7• Dummy", "§7• §6§lPurchase", "§7• Override", "§7• Clear"}));
        actionLore.add(7, Arrays.asList(new String[]{"§7• Equip", "§7• Toggle", "§7• Next Page", "§7• Previous Page",
                "§7• Close", "§7• Dummy", "§7• Purchase", "§7• §6§lOverride", "§7• Clear"}));
        actionLore.add(8, Arrays.asList(new String[]{"§7• Equip", "§7• Toggle", "§7• Next Page", "§7• Previous Page",
                "§7• Close", "§7• Dummy", "§7• Purchase", "§7• Override", "§7• §6§lClear"}));
    }

    /**
     * The row is copied into a new list before the footer is appended, because Arrays.asList rows
     * are fixed-size and adding to one would throw; the copy also keeps the shared table
     * unchanged. For example, type 1 yields Halo, highlighted Trail, Directional, a blank line and
     * "Click to cycle", five lines in all. An index outside the table throws
     * IndexOutOfBoundsException.
     */
    public static void updateTypeLore(ItemStack item, int type){
        List<String> lore = new ArrayList<String>();
        lore.addAll(typeLore.get(type));
        addCycleLore(lore);
        setItemMeta(item, lore);
    }

    public static void updateLocationLore(ItemStack item, int type){
        List<String> lore = new ArrayList<String>();
        lore.addAll(locationLore.get(type));
        addCycleLore(lore);
        setItemMeta(item, lore);
    }

    public static void updateEffectLore(ItemStack item, int type){
        List<String> lore = new ArrayList<String>();
        lore.addAll(effectLore.get(type));
        addCycleLore(lore);
        setItemMeta(item, lore);
    }

    public static void updateModeLore(ItemStack item, int type){
        List<String> lore = new ArrayList<String>();
        lore.addAll(modeLore.get(type));
        addCycleLore(lore);
        setItemMeta(item, lore);
    }

    /**
     * Same steps as the other cycle menus, but against the nine-entry action table.
     */
    public static void updateActionLore(ItemStack item, int type){
        List<String> lore = new ArrayList<String>();
        lore.addAll(actionLore.get(type));
        addCycleLore(lore);
        setItemMeta(item, lore);
    }

    /**
     * The click hints appear only when purchasing is enabled; otherwise the lore is just the
     * two-line config notice.
     */
    public static void updatePriceLore(ItemStack item, int price){
        List<String> lore = new ArrayList<String>();
        if(!core.isPurchasingEnabled()){
            lore.add("§cPurchasing is not enabled");
            lore.add("§cin config.yml");
        }else {
            // For a price of 25 this gives the line "• 25" followed by the currency name from
            // Core.
            String p = "§7• §6" + price + " §7" + core.getCurrency();
            // Any price of zero or below replaces the amount with "Free", so negative prices are
            // never shown.
            if(price <= 0) p = "§7• §6Free";
            lore.add(p);
            lore.add("");
            lore.add("§eLClick | +1");
            lore.add("§eRClick | -1");
            lore.add("§eShift Click | +- 10");
        }
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);
    }

    /**
     * The colour note is added only when particleName resolves to an effect with the COLORABLE
     * property. An unknown name leaves hasColor false and gives the shorter five-line lore.
     */
    public static void updateSpeedLore(ItemStack item, int speed, String particleName){
        boolean hasColor = false;
        if(ParticleEffect.fromName(particleName) != null) {
            hasColor = ParticleEffect.fromName(particleName).hasProperty(ParticleEffect.ParticleProperty.COLORABLE);
        }

        List<String> lore = new ArrayList<String>();
        lore.add("§7• §6" + speed);
        lore.add("");
        if (hasColor){
            lore.add("§7This speed will give");
            lore.add("§f" + particleName  + " §7random colors");
            lore.add("");
        }
        lore.add("§eLeft click §6+1");
        lore.add("§eRight Click §6-1");
        lore.add("§eShift Click §6+-10");

        setItemMeta(item, lore);
    }

    public static void updateParticleLore(ItemStack item, String type){
        // An empty name is shown as "None"; type must not be null, since equalsIgnoreCase is
        // called on it.
        if(type.equalsIgnoreCase("")){
            type = "§7None";
        }

        List<String> lore = new ArrayList<>();
        lore.add("§fCurrent particle: §6" + type);
        lore.add("");
        lore.add("§7Change the primary particle");
        lore.add("§7that will be displayed");

        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);
    }

    /**
     * Appends a blank separator and the click hint, in that order, to the lore list passed in,
     * which must be modifiable.
     */
    private static void addCycleLore(List<String> lore){
        lore.add("");
        lore.add("§eClick to cycle");
    }

    /**
     * When the item returns no meta, the item is left unchanged and the lore is dropped.
     */
    private static void setItemMeta(ItemStack item, List<String> lore){
        ItemMeta meta = item.getItemMeta();
        if(meta != null) {
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
    }
}
