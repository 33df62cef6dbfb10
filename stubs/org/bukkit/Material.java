// Stand-in for the Bukkit/Spigot 1.12.2 API, which no registry here serves (see README): only what Animotion calls.
package org.bukkit;

public enum Material {
	ARROW, BARRIER, BOOK, EYE_OF_ENDER, HOPPER, LEVER, PAPER, QUARTZ, REDSTONE_COMPARATOR,
	STAINED_GLASS_PANE, STONE_BUTTON, TRIPWIRE_HOOK, WATCH, WOOD_BUTTON, WOOD_STEP;

	public static Material getMaterial(String name) {
		for(Material m : values()) {
			if(m.name().equals(name))
				return m;
		}
		return null;
	}
}
