// Stand-in for the Bukkit API's Material, not Bukkit: the materials Dial uses, with their 1.12 item ids.
package org.bukkit;

public enum Material {
	GLASS(20), GOLD_BLOCK(41), BOOKSHELF(47), DIAMOND_BLOCK(57), THIN_GLASS(102), EMERALD_BLOCK(133),
	REDSTONE_BLOCK(152), WOOD_DOOR(324), PAPER(339), MAGMA_CREAM(378);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	@Deprecated
	public static Material getMaterial(int id) {
		// Ids not listed give null here, even ones that Bukkit knows.
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
