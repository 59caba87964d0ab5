// Stand-in for the Bukkit API's Player, not Bukkit: what the player is told prints on the console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Player implements CommandSender {

	private final String name;
	private Inventory openInventory;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// the offline-mode UUID, derived from the name
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public void sendMessage(String message) {
		for (String line : message.split("\n")) {
			// Colour codes are dropped here for the console. Bukkit sends them to the client.
			System.out.println("[" + name + "] " + line.replaceAll("\u00A7.", ""));
		}
	}

	// as on a server, only its main thread may open an inventory
	public void openInventory(Inventory inventory) {
		if (!Bukkit.getServer().isPrimaryThread()) {
			throw new IllegalStateException("Asynchronous inventory open!");
		}
		openInventory = inventory;
		sendMessage("opens \"" + inventory.getName() + "\":");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				ItemMeta meta = inventory.getItem(slot).getItemMeta();
				sendMessage("  " + slot + " " + meta.getDisplayName() + (meta.getLore() == null ? "" : ": " + String.join(", ", meta.getLore())));
			}
		}
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void closeInventory() {
		openInventory = null;
	}
}
