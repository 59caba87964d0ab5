/*
 * Routes clicks in the two phone screens that DialGUI builds, which are recognised by their
 * titles, and turns button clicks into screen changes or pending actions. Delete and dial work in
 * two steps: the button puts the player's name in editcontacts or dialcontacts, and the next click
 * on a saved contact carries out the action and clears the flag. The New Contact and Browser
 * buttons instead flag the player in DialGUI's lists, so that DialGUI's chat handler reads their
 * next message. Contact edits load and save the same per-UUID YAML file that DialGUI uses.
 */
package me.privetor.dial.adformc;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.privetor.dial.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InteractGUI implements Listener {

	public InteractGUI(Main instance) {
		plugin = instance;
	}
	public Main plugin;
	
	
	//Arrays
	public static ArrayList<String> editcontacts = new ArrayList<>();
	public static ArrayList<String> dialcontacts = new ArrayList<>();
	/**
	 * DialGUI's chat handler checks this list, and cancelAllActions clears it.
	 */
	public static ArrayList<String> textcontacts = new ArrayList<>();
	
		@EventHandler
		public void onInventoryClick(InventoryClickEvent e) {
			
			Player p = (Player) e.getWhoClicked();
			Inventory inv = e.getInventory();
			ItemStack i = e.getCurrentItem();
			
			// Every click in either phone screen is cancelled so items cannot be taken or moved;
			// matching relies on the exact titles DialGUI creates.
			if(e.getInventory().getName().equals("myPhone") || e.getInventory().getName().equals("myPhone > Contacts")) { //if(coming from the phone)
				e.setCancelled(true);

				// Clicks on empty slots or on items without meta stop here.
				if(e.getCurrentItem() == null) {
					return;
				}
				if(!e.getCurrentItem().hasItemMeta()) {
					return;
				}
				if(inv.getName().equals("myPhone")) {
					e.setCancelled(true);
					
					if(i.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Contacts")) {
						DialGUI.openContactApp(p);
					} else if(i.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Browser")) {
						p.sendMessage(plugin.prefix + ChatColor.GOLD + "Type your search:");
						p.closeInventory();
						DialGUI.googler.add(p.getName());
					} 
					
					
					
					
					
					
					
				}
				if(inv.getName().equals("myPhone > Contacts")) {
					e.setCancelled(true);
					
				// The mode checks come before the button checks. While in delete or dial mode,
				// clicking a button such as "Back" fails doesExist and returns, so the mode stays
				// active until a contact is clicked.
				if(editcontacts.contains(p.getName())) {
					if(!doesExist(p, i)) {
						return;
					}
					// The display name is also the contact's YAML key.
					String name = i.getItemMeta().getDisplayName();
					delContact(name, p);
					p.closeInventory();
					// The screen is reopened after the delete so the list is redrawn without the
					// removed contact.
					DialGUI.openContactApp(p);
					p.sendMessage(plugin.prefix + ChatColor.RED + "Contact successfully deleted!");
					editcontacts.remove(p.getName());
				} else if(dialcontacts.contains(p.getName())) {
					if(!doesExist(p, i)) {
						return;
					}
					String name = i.getItemMeta().getDisplayName();
					p.closeInventory();
					dialContact(name, p);
					dialcontacts.remove(p.getName());
				} else if(i.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "New Contact")) {
					// Fullness is checked before entering input mode, so a full list never waits
					// for chat input.
					if(DialGUI.checkContactListFull(p)) {
						p.sendMessage(plugin.prefix + ChatColor.RED + "Contact list is full! Please delete another contact first");
						return;
					}
					DialGUI.editcontactname.add(p.getName());
					p.closeInventory();
					p.sendMessage(plugin.prefix + ChatColor.GREEN + "Type in the name and number of the new contact: Example: \"James 52637128\"");
				} else if(i.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED + "Back")) {
					p.closeInventory();
					DialGUI.openSmartphoneScreen(p);
				} else if(i.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED + "Delete Contact")) {
					p.sendMessage(plugin.prefix + ChatColor.GOLD + "Choose the Contact you want to delete!");
					editcontacts.add(p.getName());
				} else if(i.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GOLD + "Dial Contact")) {
					p.sendMessage(plugin.prefix + ChatColor.GOLD + "Choose the Contact you want to dial!");
					dialcontacts.add(p.getName());
				} else if(i.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GOLD + "Text Contact" + ChatColor.RED + " (coming soon...)")) {
					p.sendMessage(plugin.prefix + ChatColor.RED + "Contact-Texting coming soon...");
				}
			}
		}
	}
	
	
		/**
		 * Removes the first exact-case match from the name list and clears the "<name>" section,
		 * then saves both in one write.
		 */
		public void delContact(String name, Player p) {
			File file = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			ArrayList<String> delcon = new ArrayList<>();
			
			delcon.addAll(cfg.getStringList("contacts"));
			
			delcon.remove(name);
			
			cfg.set(name, null); //deletes the whole contact, including the number
			cfg.set("contacts", delcon);
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Reads the stored number as text and runs "dial <number>" with the player as sender, as
		 * if the player had typed it.
		 */
		public void dialContact(String name, Player p) {
			File file = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			String number = cfg.getString(name + ".number");

			Bukkit.getServer().dispatchCommand(p, "dial " + number);
		}
		
		/**
		 * Builds the command from the number and the words joined by spaces: with number 12345678
		 * and words "hi" and "there" it runs "text 12345678 hi there".
		 */
		public void textContact(String name, Player p, String[] msg) {
			File file = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			String number = cfg.getString(name + ".number");
			
			Bukkit.getServer().dispatchCommand(p, "text " + number + " " + String.join(" ", msg));
		}
		
		/**
		 * Uses an exact, case-sensitive match of the item's display name against the saved list,
		 * so button items never match.
		 */
		public boolean doesExist(Player p, ItemStack i) {
			File file = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			if(cfg.getStringList("contacts").contains(i.getItemMeta().getDisplayName())) {
				return true;
			}
			return false;
		}
		
		/**
		 * Sends one "Cancelled!" line for each pending list the player was removed from.
		 */
		public void cancelAllActions(Player p) {
			//InteractGUI
			if(editcontacts.contains(p.getName())) {
				editcontacts.remove(p.getName());
				p.sendMessage(plugin.prefix + ChatColor.RED + "Cancelled!");
			}
			if(dialcontacts.contains(p.getName())) {
				dialcontacts.remove(p.getName());
				p.sendMessage(plugin.prefix + ChatColor.RED + "Cancelled!");
			}
			if(textcontacts.contains(p.getName())) {
				textcontacts.remove(p.getName());
				p.sendMessage(plugin.prefix + ChatColor.RED + "Cancelled!");
			}
			
			//DialGUI
			if(DialGUI.editcontactname.contains(p.getName())) {
				DialGUI.editcontactname.remove(p.getName());
				p.sendMessage(plugin.prefix + ChatColor.RED + "Cancelled!");
			}
			if(DialGUI.editcontactname.contains(p.getName())) {
				DialGUI.editcontactname.remove(p.getName());
				p.sendMessage(plugin.prefix + ChatColor.RED + "Cancelled!");
			}
			if(DialGUI.editcontactnumber.contains(p.getName())) {
				DialGUI.editcontactnumber.remove(p.getName());
				p.sendMessage(plugin.prefix + ChatColor.RED + "Cancelled!");
			}
		}

	}
