/*
 * Drives a step-by-step sign-up through player chat, and relays chat between two players on a
 * call. The first handler reloads the player's YAML file, keyed by UUID under the Dial Registered
 * folder. It treats each message as the first missing field, in the order name, then number, then
 * address, and saves one field per message. The second handler finds the player's partner in the
 * plugin's line map, searching both directions, and sends the message privately to both. Both
 * handlers return early unless plugin.hasRegistered(p) is true.
 */
package me.privetor.dial;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EventHandlers implements Listener {

	/**
	 * Shared plugin instance, which supplies the prefix, the line map and the lookup helpers used
	 * by both handlers.
	 */
	public Main plugin;
	
	public EventHandlers(Main instance) {
		this.plugin = instance;
	}
	
	// Registration Events
	@EventHandler
	public void onRegistrationChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if (!plugin.hasRegistered(p)) return;
		// The file is read fresh on every message, so each step sees what the previous message
		// saved.
		File dataFile = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString()+".yml");
		YamlConfiguration file = YamlConfiguration.loadConfiguration(dataFile);
		
		if (file.get("name") == null) {
			// Cancelling keeps the typed answer out of public chat.
			e.setCancelled(true);
			String name = e.getMessage().trim();
			// Capitalisation runs before the length check, so the limit applies to the stored
			// form, for example "jOHN smith" becomes "John Smith".
			name = WordUtils.capitalizeFully(name); // Name filter
			int limit = 30; // MAX CHARACTER LIMIT
			// A name over 30 characters is rejected and the field stays null, so the next message
			// is taken as the name again.
			if (name.length() > limit) {
				p.sendMessage(plugin.prefix+ChatColor.RED+"Your name exceeded the Max Characters: "+limit+". Try again!");
				return;
			}
			
			// set name
			file.set("name", name);
			
			// save file
			try {
				// This writes to the same path the file was loaded from. If it fails, the player
				// gets an error and the name is not written to disk.
				file.save(new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString()+".yml"));
				
				p.sendMessage(plugin.prefix+ChatColor.GREEN+"Setting up your credentials...");
				p.sendMessage(ChatColor.AQUA+"Name: "+ChatColor.GREEN+name);
				
				// number unfinished
				if (file.get("number") == null) {
					p.sendMessage(ChatColor.AQUA+"Number: "+ChatColor.RED+"enter your number");
				} else {
					p.sendMessage(ChatColor.AQUA+"Number: "+ChatColor.GREEN+file.get("number"));
				}
				
				// address unfinished
				if (file.get("address") == null) {
					p.sendMessage(ChatColor.AQUA+"Address: "+ChatColor.RED+" ");
				} else {
					p.sendMessage(ChatColor.AQUA+"Address: "+ChatColor.GREEN+file.get("address"));
				}
				p.sendMessage(ChatColor.GRAY+"------------------------");
			} catch (IOException e1) {
				p.sendMessage(plugin.prefix+ChatColor.RED+"Error: could not set Name");
				e1.printStackTrace();
			}
		} else if (file.get("number") == null) {
			e.setCancelled(true);
			String number = e.getMessage().trim();
			int digits = 8; // required number of digits
			// Integer.parseInt accepts a leading sign, so "+1234567" would otherwise pass the
			// 8-character check below.
			if (number.contains("-") || number.contains("+") || number.contains(",") || number.contains(".")) {
				p.sendMessage(plugin.prefix+ChatColor.RED+"Do not use negative numbers, or numbers containing dots or commas");
				return;
			}
			// try to parse string as number
			try {
				// Parsing comes before the length check, so leading zeros pass but are lost, for
				// example "00012345" has 8 characters and is stored as 12345. Input too large for
				// an int, such as "99999999999", throws and reaches the "not valid" message.
				int num = Integer.parseInt(number);
				// This counts characters of the trimmed text, not digits of num, so "1234567" has
				// 7 and is rejected.
				if (number.length() != digits) {
					p.sendMessage(plugin.prefix+ChatColor.RED+"Only 8-digit number! Your specified number used "+number.length()+" digits");
					return;
				}
				
				// return if number exists
				if (plugin.numberExists(num)) {
					p.sendMessage(plugin.prefix+ChatColor.RED+"Number already exists! Please choose another 8-digit number");
					return;
				}
				
				// set number
				file.set("number", num);
				
				// save file
				try {
					file.save(new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString()+".yml"));
					
					p.sendMessage(plugin.prefix+ChatColor.GREEN+"Setting up your credentials...");
					
					// name unfinished
					if (file.get("name") == null) {
						p.sendMessage(ChatColor.AQUA+"Name: "+ChatColor.RED+" ");
					} else {
						p.sendMessage(ChatColor.AQUA+"Name: "+ChatColor.GREEN+file.get("name"));
					}
					
					p.sendMessage(ChatColor.AQUA+"Number: "+ChatColor.GREEN+num);
					
					// address unfinished
					if (file.get("address") == null) {
						p.sendMessage(ChatColor.AQUA+"Address: "+ChatColor.RED+"enter your address");
					} else {
						p.sendMessage(ChatColor.AQUA+"Address: "+ChatColor.GREEN+file.get("address"));
					}
					p.sendMessage(ChatColor.GRAY+"------------------------");
				} catch (IOException e1) {
					p.sendMessage(plugin.prefix+ChatColor.RED+"Error: could not set Number");
					e1.printStackTrace();
				}

			} catch (NumberFormatException ex) {
				p.sendMessage(plugin.prefix+ChatColor.RED+"That number is not valid. Example of Number: 67382937");
			}
		} else if (file.get("address") == null) {
			e.setCancelled(true);
			String address = e.getMessage().trim();
			address = WordUtils.capitalizeFully(address); // Address filter
			// Same capitalising filter as the name, but with a 40-character cap.
			int limit = 40; // MAX CHARACTER LIMIT
			if (address.length() > limit) {
				p.sendMessage(plugin.prefix+ChatColor.RED+"Your address exceeded the Max Characters: "+limit+". Try again!");
				return;
			}
			
			// set address
			file.set("address", address);
			
			// save file
			try {
				file.save(new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString()+".yml"));
				
				p.sendMessage(plugin.prefix+ChatColor.GREEN+"Setting up your credentials...");
				
				// name unfinished
				if (file.get("name") == null) {
					p.sendMessage(ChatColor.AQUA+"Name: "+ChatColor.RED+" ");
				} else {
					p.sendMessage(ChatColor.AQUA+"Name: "+ChatColor.GREEN+file.get("name"));
				}
				
				// number unfinished
				if (file.get("number") == null) {
					p.sendMessage(ChatColor.AQUA+"Number: "+ChatColor.RED+" ");
				} else {
					p.sendMessage(ChatColor.AQUA+"Number: "+ChatColor.GREEN+file.get("number"));
				}
				
				p.sendMessage(ChatColor.AQUA+"Address: "+ChatColor.GREEN+address);
				p.sendMessage(ChatColor.GRAY+"------------------------");
				
                if (file.get("name") != null && file.get("number") != null || file.get("address") == null) {
                	// done
                	p.sendMessage(plugin.prefix+ChatColor.GREEN+"Your credentials are now set up!\n"+
                                   ChatColor.GRAY+"You can now start dialling and operating your phone\n"+
                                   "> Type \"/account\" to view your credentials\n"+
                                   "> Type \"/dialhelp\" for help");
                	// clear contacts in memory (not saved)
        			file.set("contacts", null);
                } else {
                	p.sendMessage(plugin.prefix+ChatColor.RED+"It looks like your crednetials are not fully filled out yet, please continue!");
				}
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	// Handle chat line
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		
		if (!plugin.hasRegistered(p)) return;
		if (!plugin.isInCall(p)) return;
		// Each entry in plugin.line pairs two players, one as key and one as value. The key side
		// is found directly, and the value side is found through getKeyByValue, so both ends of an
		// entry reach each other.
		if (plugin.line.containsKey(p)) {
			Player them = plugin.line.get(p);
			// A null partner leaves the event uncancelled, so the message goes to public chat as
			// usual.
			if (them == null) return;
			e.setCancelled(true);
			// Both ends get the same line, tagged with the sender's number from plugin.getNumber.
			// The sender sees "(You)" and the partner sees the sender's name.
			p.sendMessage(ChatColor.AQUA+""+plugin.getNumber(p)+ChatColor.GREEN+" (You) "+
			                   ChatColor.AQUA+"> "+ChatColor.YELLOW+e.getMessage());
			
			them.sendMessage(ChatColor.AQUA+""+plugin.getNumber(p)+ChatColor.GREEN+" ("+p.getName()+") "+
                                  ChatColor.AQUA+"> "+ChatColor.YELLOW+e.getMessage());
		} else if (plugin.line.containsValue(p)) {
			Player them = plugin.getKeyByValue(plugin.line, p);
			if (them == null) return;
			e.setCancelled(true);
			p.sendMessage(ChatColor.AQUA+""+plugin.getNumber(p)+ChatColor.GREEN+" (You) "+
		                   ChatColor.AQUA+"> "+ChatColor.YELLOW+e.getMessage());
			
			them.sendMessage(ChatColor.AQUA+""+plugin.getNumber(p)+ChatColor.GREEN+" ("+p.getName()+") "+
                                  ChatColor.AQUA+"> "+ChatColor.YELLOW+e.getMessage());
		}
	}
	
}
