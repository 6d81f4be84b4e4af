// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.NPC): a kind of entity AlmeVio tells apart.
package org.bukkit.entity;

public interface NPC extends Entity {
}
