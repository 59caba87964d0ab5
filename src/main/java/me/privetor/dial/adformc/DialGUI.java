/*
 * Builds the phone's chest-style screens and handles the chat replies that those screens ask for.
 * The static name lists act as pending-input flags: InteractGUI adds a player's name when a button
 * is clicked, and onPlayerChat then takes that player's next chat message as the requested input.
 * Contacts for each player are kept in a YAML file under plugins/Dial/Registered, named by the
 * player's UUID. The file holds a "contacts" list of names plus a "<name>.number" entry for each
 * name. Every helper here reloads that file on each call instead of keeping a copy in memory.
 */
package me.privetor.dial.adformc;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.privetor.dial.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class DialGUI implements Listener {
	
	
	/**
	 * Supplies the chat prefix and the number registry lookups, and is the owner passed to
	 * runTask.
	 */
	public Main plugin;
	public DialGUI(Main instance) {
		plugin = instance;
	}
	
	
	//Arrays
	public static ArrayList<String> editcontactname = new ArrayList<>();
	public static ArrayList<String> editcontactnumber = new ArrayList<>();
	/**
	 * Players whose next chat line is taken as a browser search; the Browser button adds the name
	 * and the first message removes it.
	 */
	public static ArrayList<String> googler = new ArrayList<>();
	/**
	 * One static value shared by every player; OpenGUI sets it to 100 the first time any phone is
	 * opened.
	 */
	public static Integer batterylevel; // IMPORTANT DO NOT TOUCH!! FOR CHECKS AND BALANCES IF PHONE HAS ENOUGH BATTERY POWER LEFT TO BE OPENED
	
	/**
	 * Becomes true after the first successful open, so later opens keep the current battery level
	 * instead of resetting it.
	 */
	public static boolean activated = false;
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		
		Player p = e.getPlayer();
		String s = e.getMessage().trim();
		
		
		// The name stays in the list after every rejected input, so the player's next message is
		// tried again; only a fully valid contact removes it.
		if(editcontactname.contains(p.getName())) {
			e.setCancelled(true);
			
			// The first word is the name and the second is the number; any further words are
			// ignored. A lone word such as "James" leaves number as "", which parseInt rejects, so
			// the "not valid" message is sent.
			String[] msg = s.split(" ");
			String name = msg[0].trim();
			String number = msg.length > 1 ? msg[1].trim() : "";
			int maxChar = 8;
			
			// parseInt accepts a leading "+" or "-", so these signs are caught here first to give
			// a specific message.
			if(number.contains("-") || number.contains("+") || number.contains(",") || number.contains(".")) {
				p.sendMessage(plugin.prefix + ChatColor.RED + "Do not use negative numbers, or numbers containing dots or commas");
				return;
			}
			try {
				// Text longer than an int can hold, such as "12345678901", throws here and reaches
				// the "not valid" message before the length check. Any 8-digit value, at most
				// 99999999, fits in an int.
				int i = Integer.parseInt(number);
				// Length is measured on the typed text, not on the value. "1234567" is rejected
				// with a count of 7.
				if(number.length() != maxChar) {
					p.sendMessage(plugin.prefix + ChatColor.RED + "Only 8-digit number! Your specified number used " + number.length() + " digits");
					return;
				}
				if(!plugin.numberExists(i)) {
					p.sendMessage(plugin.prefix + ChatColor.RED + "Number does not exist");
					return;
				}
				if(i == plugin.getNumber(p)) {
					p.sendMessage(plugin.prefix + ChatColor.RED + "You may not add yourself as a contact");
					return;
				}
				if(doesContactExistsByNumber(i, p)) {
					p.sendMessage(plugin.prefix + ChatColor.RED + "You have already added that contact!");
					return;
				}
				// The number is checked before the name. The name comparison ignores case, so
				// "james" collides with a saved "James".
				if(doesContactExistByName(name, p)) {
					p.sendMessage(plugin.prefix + ChatColor.RED + "A contact with that name is already in your contacts, please choose another name");
					return;
				}
				// The name is removed before the task is scheduled, so a second message arriving
				// in the meantime is not handled as another contact.
				editcontactname.remove(p.getName());
				// save and reopen the app on the server's main thread, not on the chat thread
				new BukkitRunnable() {
					public void run() {
						addNewContact(p, name, i);
						p.sendMessage(plugin.prefix + ChatColor.GREEN + "The Contact " + ChatColor.AQUA + name + ChatColor.GREEN + " with the number " + ChatColor.AQUA + i + ChatColor.GREEN + " was successfully saved");
						openContactApp(p);
					}
				}.runTask(plugin);

			} catch(NumberFormatException exception) {
				p.sendMessage(plugin.prefix + ChatColor.RED + "That number is not valid. Example of Number: 67382937");
				return;
			}
		} else if(googler.contains(p.getName())) {
			e.setCancelled(true);
			
			String[] msg = s.split(" ");
			String search = "";
			
			// Rebuilds the message word by word. "how  to" splits into "how", "" and "to", which
			// gives "how  to " and ends up in the link as "how++to".
			for(String str : msg) {
				search = search + str + " ";
			}
			
			googler.remove(p.getName());
			
			p.sendMessage(plugin.prefix + ChatColor.GREEN + "Googled... click the following link to get your results:");
			// For example, "how to mine" becomes the query "how+to+mine".
			p.sendMessage(plugin.prefix + ChatColor.GOLD + "https://www.google.com/#q=" + search.trim().replace(" ", "+"));
	} else if(InteractGUI.textcontacts.contains(p.getName())) {
	}
	}
	
	/**
	 * Returns true only when the count equals exactly 27. That is the number of slots (0 to 26)
	 * above the button row on the 36-slot contact screen.
	 */
	public static boolean checkContactListFull(Player p) {
		File file = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		int maxContacts = 27;
		
		if(cfg.getStringList("contacts").size() == maxContacts) {
			return true;
		}
		return false;
	}
	
	/**
	 * Walks each saved name and compares the number stored under it with the given int.
	 */
	public static boolean doesContactExistsByNumber(int number, Player p) {
		File file = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		for(String s : cfg.getStringList("contacts")) {
			if(cfg.get(s + ".number").equals(number)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Looks only at the name list, ignoring case.
	 */
	public static boolean doesContactExistByName(String name, Player p) {
		File file = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		for(String s : cfg.getStringList("contacts")) {
			if(s.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public static void openSmartphoneScreen(Player p) {
		Inventory phone = Bukkit.createInventory(p, 54, "myPhone");
		
		ItemStack contacts = new ItemStack(DialGUI.createApp(ChatColor.AQUA + "Contacts", Material.PAPER));
		ItemStack browser = new ItemStack(DialGUI.createApp(ChatColor.AQUA + "Browser", Material.MAGMA_CREAM));
		@SuppressWarnings("unused")
		ItemStack games = new ItemStack(DialGUI.createApp(ChatColor.AQUA + "Games", Material.BOOKSHELF));
		
		@SuppressWarnings("unused")
		ItemStack none = new ItemStack(DialGUI.createApp(" ", Material.getMaterial(102)));
		
		phone.setItem(38, contacts);
		phone.setItem(39, browser);
	
		// At 70 or above the indicator shows the "coming soon..." text. From 40 to 69 it shows a
		// gold percentage and from 0 to 39 a red one, so 55 shows a gold "55%". A negative value
		// places no indicator.
		if(batterylevel >= 70) {
			phone.setItem(15, DialGUI.battery(ChatColor.RED + "coming soon..."));
		} else if(batterylevel < 70 && batterylevel >= 40) {
			phone.setItem(15, DialGUI.battery(ChatColor.GOLD + String.valueOf(batterylevel) + ChatColor.WHITE + "%"));
		} else if(batterylevel < 40 && batterylevel >= 0) {
			phone.setItem(15, DialGUI.battery(ChatColor.RED + String.valueOf(batterylevel) + ChatColor.WHITE + "%"));
		}
		
		p.closeInventory();
		p.openInventory(phone);
	}
	
	@SuppressWarnings("deprecation")
	public static void openContactApp(Player p) {
		Inventory contactApp = Bukkit.createInventory(p, 36, "myPhone > Contacts");

		ItemStack backtomenu = new ItemStack(DialGUI.createApp(ChatColor.RED + "Back", Material.WOOD_DOOR));
		ItemStack newcontact = new ItemStack(DialGUI.createApp(ChatColor.GREEN + "New Contact", Material.EMERALD_BLOCK));
		ItemStack delcontact = new ItemStack(DialGUI.createApp(ChatColor.RED + "Delete Contact", Material.REDSTONE_BLOCK));
		ItemStack dialcontact = new ItemStack(DialGUI.createApp(ChatColor.GOLD + "Dial Contact", Material.GOLD_BLOCK));
		ItemStack textcontact = new ItemStack(DialGUI.createApp(ChatColor.GOLD + "Text Contact" + ChatColor.RED + " (coming soon...)", Material.DIAMOND_BLOCK));
		
		for(String s : getPlayerContacts(p)) {
			// The number appears only as lore text; InteractGUI identifies a contact by its
			// display name.
			ItemStack contact = new ItemStack(createContact(s, String.valueOf(getPlayerNumber(p, s))));
			
			contactApp.addItem(contact);
		}
		
		@SuppressWarnings("unused")
		ItemStack none = new ItemStack(DialGUI.createApp(" ", Material.GLASS));
		
		contactApp.setItem(27, newcontact);
		contactApp.setItem(28, delcontact);
		contactApp.setItem(30, dialcontact);
		contactApp.setItem(31, textcontact);
		contactApp.setItem(35, backtomenu);
		
		p.closeInventory();
		p.openInventory(contactApp);
	}
	
	/**
	 * Returns 0 when the file is missing, and getInt also gives 0 when the name has no number.
	 */
	private static Integer getPlayerNumber(Player p, String s) {
		File file = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
		if(!file.exists()) {
			return 0;
		}
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		return cfg.getInt(s + ".number");
	}
	
	
	//createApp & createContact
	@SuppressWarnings("deprecation")
	public static ItemStack createApp(String name, Material m) {
		ItemStack item = new ItemStack(m);
		ItemMeta itemmeta = item.getItemMeta();
		
		itemmeta.setDisplayName(name);
		
		item.setItemMeta(itemmeta);
		return item;
	}
	public static ItemStack createContact(String name, String number) {
		ItemStack item = new ItemStack(Material.PAPER);
		ItemMeta itemmeta = item.getItemMeta();
		
		itemmeta.setDisplayName(name);
		
		ArrayList<String> lore = new ArrayList<>();
		
		lore.add(number);
		
		itemmeta.setLore(lore);
		
		item.setItemMeta(itemmeta);
		return item;
	}
	
	//Save new contact
	public void addNewContact(Player p, String contactname, int contactnumber) {
		File file = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		List<String> con = cfg.getStringList("contacts");
		
		con.add(contactname);
		try {
			cfg.set("contacts", con);
			cfg.set(contactname + ".number", contactnumber);
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//get Player Contacts
	public static ArrayList<String> getPlayerContacts(Player p) {
		File file = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
		ArrayList<String> con = new ArrayList<>();
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		con.addAll(cfg.getStringList("contacts"));
		return con;
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack battery(String text) {
		ItemStack item = new ItemStack(Material.EMERALD_BLOCK);
		ItemMeta itemmeta = item.getItemMeta();
		
		itemmeta.setDisplayName(ChatColor.GREEN + "Battery Level");
		itemmeta.setLore(Arrays.asList(text));
		
		item.setItemMeta(itemmeta);
		return item;
	}

}
