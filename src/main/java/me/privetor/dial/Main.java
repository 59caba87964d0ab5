/*
 * A Bukkit plugin that gives each player a phone record stored as a YAML file named by their UUID,
 * and handles the register, account, dial, answer, endcall, text, dialhelp, myphone and addcontact
 * commands. Phone numbers are never indexed: each lookup scans every file in the Registered folder
 * and compares its number key. Call state lives only in memory in two player maps. Dial adds a
 * caller-to-callee entry to dialling. Answer moves it into line. Endcall or a 400-tick timer
 * clears it. Dial and text refuse to work until the sender's file holds a number.
 */
package me.privetor.dial;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import me.privetor.dial.adformc.DialGUI;
import me.privetor.dial.adformc.InteractGUI;
import me.privetor.dial.adformc.OpenGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Bukkit creates this plugin object, calls onEnable once at startup, and routes player commands to
 * onCommand.
 */
public class Main extends JavaPlugin{

	/**
	 * Prepended to most plugin messages so players can tell they come from this plugin.
	 */
	public String prefix = ChatColor.AQUA + "Dial " + ChatColor.RED + ">" + ChatColor.RESET + " ";
	/**
	 * Active calls, stored as answerer to caller. The answer branch fills it and endcall removes
	 * entries, so lookups must check both keys and values.
	 */
	public HashMap<Player, Player> line = new HashMap<Player, Player>();
	/**
	 * Ringing calls, stored as caller to callee. Dial fills it; answer, endcall or the
	 * unanswered-call timer removes the entry.
	 */
	public HashMap<Player, Player> dialling = new HashMap<Player, Player>();
	/**
	 * The same directory getFileOf writes into. numberExists, dial, text and addcontact scan it to
	 * resolve numbers.
	 */
	File folder = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered");
	
	/**
	 * Using the UUID in the file name lets dial and text find the owner by stripping ".yml" and
	 * comparing against online players' UUID strings.
	 */
	public File getFileOf(Player p){
		return new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
	}
	
	/**
	 * Reads the file from disk on every call, so callers always see its current contents, at the
	 * cost of repeated reads.
	 */
	public YamlConfiguration loadConfigOf(Player p){
		return YamlConfiguration.loadConfiguration(getFileOf(p));
	}
	
	@Override
	public void onEnable(){
		// Registers the three listeners, giving each this plugin so they can share its maps and
		// helpers.
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new EventHandlers(this), this);
		pm.registerEvents(new InteractGUI(this), this);
		pm.registerEvents(new DialGUI(this), this);
		// Bukkit sends /myphone to OpenGUI through this executor.
		getCommand("myphone").setExecutor(new OpenGUI(this));
		// copyDefaults followed by saveConfig writes config.yml with any default values filled in.
		getConfig().options().copyDefaults(true);
		getConfig().options().header("Made by: SampleDev (ExampleAlias/Sample) and otherdev. All rights reserved.");
		saveConfig();
	}
	
	/**
	 * Registration means only that the player's file exists. An empty file, as /register creates,
	 * still counts.
	 */
	public boolean hasRegistered(Player p){
		File f = new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml");
		if(!f.exists()){
			return false;
		}
		return true;
	}
	
	/**
	 * Returns 0 both for unregistered players and for registered players without a number key, so
	 * 0 means "no number".
	 */
	public int getNumber(Player p){
		if(!hasRegistered(p)){
			return 0;
		}
		if(loadConfigOf(p).get("number") == null){
			return 0;
		}
		return loadConfigOf(p).getInt("number");
	}
	
	/**
	 * A player counts as in a call on either side of a line entry, whether they answered or placed
	 * the call. Unregistered players are always reported as not in a call.
	 */
	public boolean isInCall(Player p){
		if(!hasRegistered(p)){
			return false;
		}
		if(line.containsKey(p) || line.containsValue(p)){
			return true;
		}
		return false;
	}
	
	/**
	 * Checks only the callee side. A player who is placing a call appears as a key in dialling and
	 * is not matched here.
	 */
	public boolean hasIncomingCall(Player p){
		if(dialling.containsValue(p)){
			return true;
		}
		return false;
	}
	
	/**
	 * Tests only whether the number key is present; it does not check registration first.
	 */
	public boolean hasNumber(Player p){
		if(loadConfigOf(p).get("number") == null){
			return false;
		}
		return true;
	}
	
	/**
	 * Stops at the first file whose number equals i. getInt yields 0 when the key is missing, so
	 * files without a number compare as 0.
	 */
	public boolean numberExists(int i){
		File[] listOfFiles = folder.listFiles();
		for(File file : listOfFiles){
			if(file.isFile()){
				YamlConfiguration loadConfiguration = YamlConfiguration.loadConfiguration(file);
				if(loadConfiguration.getInt("number") == i){
					return true;
				}
			}
		}
		
		return false;
	}
	
/**
 * Returns the first key whose value matches, in HashMap iteration order, or null if none does.
 * Objects.equals also lets a null value match a null entry.
 */
public <T, E> T getKeyByValue(Map<T, E> map, E value) {
    for (Map.Entry<T, E> entry : map.entrySet()) {
        if (Objects.equals(value, entry.getValue())) {
            return entry.getKey();
        }
    }
    return null;
}

	/**
	 * Like getKeyByValue, but gathers every matching key into a set, which is empty when nothing
	 * matches.
	 */
	public <T, E> Set<T> getKeysByValue(Map<T, E> map, final E value) {
		return map.entrySet()
	    .stream()
	    .filter(entry -> Objects.equals(entry.getValue(), value))
	    .map(Map.Entry::getKey)
	    .collect(Collectors.toSet());
	}

	/**
	 * Picks the branch by comparing command.getName() case-insensitively. In Bukkit, returning
	 * false shows the command's usage text, so several failure paths print both their own message
	 * and the usage.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if(command.getName().equalsIgnoreCase("register")){
			if(!(sender instanceof Player)){
				return false;
			}
			
			Player p = (Player) sender;
			// A second /register is rejected here, so an existing file is never overwritten.
			if(hasRegistered(p)){
				p.sendMessage(prefix + ChatColor.RED + "You are already registered!\n"
				+ ChatColor.GRAY + "Type " + '"' + "/account" + '"' + " to view your credentials!");
				return true;
			}
			
			// Setting a key to null removes it, so the saved file has no keys. Its existence alone
			// marks the player as registered, and name, number and address stay unset.
			YamlConfiguration configuration = new YamlConfiguration();
			configuration.set("name", null);
			configuration.set("number", null);
			configuration.set("address", null);
			
			try {
				// Same path that getFileOf and hasRegistered build.
				configuration.save(new File("plugins/" + File.separator + "Dial" + File.separator + "Registered", p.getUniqueId().toString() + ".yml"));
				p.sendMessage(prefix + ChatColor.GREEN + "Setting up your credentials...");
				p.sendMessage(ChatColor.AQUA + "Name: " + ChatColor.RED + "enter your name");
				p.sendMessage(ChatColor.AQUA + "Number: " + ChatColor.RED + " ");
				p.sendMessage(ChatColor.AQUA + "Address: " + ChatColor.RED + " ");
				p.sendMessage(ChatColor.GRAY + "------------------------");
			} catch (IOException e) {
				p.sendMessage(prefix + ChatColor.RED + "Whoops... something went wrong; could not setup registration.");
				e.printStackTrace();
			}
			
		}
		
		if(command.getName().equalsIgnoreCase("account")){
			if(!(sender instanceof Player)){
				return false;
			}
			
			Player p = (Player) sender;
			if(!hasRegistered(p)){
				p.sendMessage(prefix + ChatColor.RED + "You have not been registered\n"
				+ ChatColor.GRAY + "Type " + '"' + "/register" + '"' + " to begin your registration");
				return false;
			}
			
			p.sendMessage(prefix + ChatColor.GREEN + "Your account credentials:");
			
			// Each field is read with a fresh load. A missing key prints "not set" instead of the
			// value.
			if(loadConfigOf(p).get("name") == null){
				p.sendMessage(ChatColor.AQUA + "Name: " + ChatColor.RED + "not set");
			}else{
				p.sendMessage(ChatColor.AQUA + "Name: " + ChatColor.GREEN + loadConfigOf(p).get("name"));
			}
			
			if(loadConfigOf(p).get("number") == null){
				p.sendMessage(ChatColor.AQUA + "Number: " + ChatColor.RED + "not set");
			}else{
				p.sendMessage(ChatColor.AQUA + "Number: " + ChatColor.GREEN + loadConfigOf(p).get("number"));
			}
			
			if(loadConfigOf(p).get("address") == null){
				p.sendMessage(ChatColor.AQUA + "Address: " + ChatColor.RED + "not set");
			}else{
				p.sendMessage(ChatColor.AQUA + "Address: " + ChatColor.GREEN + loadConfigOf(p).get("address"));
			}
			
			p.sendMessage(ChatColor.GRAY + "------------------------");
			return true;
		}
		
		if(command.getName().equalsIgnoreCase("dial")){
			if(!(sender instanceof Player)){
				return false;
			}
			
			Player p = (Player) sender;
			if(!hasRegistered(p)){
				p.sendMessage(prefix + ChatColor.RED + "You have not been registered\n"
				+ ChatColor.GRAY + "Type " + '"' + "/register" + '"' + " to begin your registration");
				return false;
			}
			
			// A registered file without a number key cannot place calls, because the callee is
			// shown the caller's number.
			if(!hasNumber(p)){
				p.sendMessage(prefix + ChatColor.RED + "You cannot dial without a registered number");
				return false;
			}
			
			if(args.length < 1){
				p.sendMessage(prefix + ChatColor.RED + "Please enter a number to dial");
				return false;
			}
			
			// Trimmed first argument. For example, "12345678" passes every check, while "+1234567"
			// is rejected by the character test before any parsing.
			String s = args[0].trim();
			int maxChar = 8;
			
			// Sign, comma and dot characters go to the message at the end of this branch. Other
			// non-digits reach parseInt and fail with NumberFormatException.
			if(!(s.contains("-") || s.contains("+") || s.contains(",") || s.contains("."))){
				try {
					// Parsing runs before the length check, so letters are reported as invalid
					// rather than as a wrong length.
					int i = Integer.parseInt(s);
					// Length counts characters, not value. "00000001" has 8 characters and parses
					// to 1, so it passes; "1234567" has 7 and is rejected.
					if(s.length() != maxChar){
						p.sendMessage(prefix + ChatColor.RED + "Only 8-digit number! Your specified number used " + s.length() + " digits");
						return false;
					}
					
					if(!numberExists(i)){
						p.sendMessage(prefix + ChatColor.RED + "Number does not exist");
						return false;
					}
					
					// Compares against the sender's own stored number, so a player cannot ring
					// themselves.
					if(i == getNumber(p)){
						p.sendMessage(prefix + ChatColor.RED + "You may not dial yourself!");
						return false;
					}
					
					// Scans the folder again to find which file owns the number. The first
					// matching file decides the result.
					File[] listOfFiles = folder.listFiles();
					
					for(File file : listOfFiles) {
				        if(file.isFile()) {
				             YamlConfiguration loadConfig = YamlConfiguration.loadConfiguration(file);
				             if(loadConfig.getInt("number") == i){
				            	 
				            	 for(Player player : Bukkit.getOnlinePlayers()){
				            		 // Matches the file to its owner by UUID among online players
				            		 // only. An offline owner falls through to "Phone is off!".
				            		 if(player.getUniqueId().toString().equals(file.getName().replace(".yml", ""))){
				            			 // The callee is busy if they are already in a call or
				            			 // already being rung by someone else.
				            			 if(isInCall(player) || hasIncomingCall(player)){
				            				 p.sendMessage(prefix + ChatColor.RED + "The number is busy, please try again later!");
				            				 return false;
				            			 }
				            			 
				            			 p.sendMessage(prefix + ChatColor.GREEN + "Dialling... " + ChatColor.AQUA + loadConfig.getInt("number") + ChatColor.GREEN + " (" + player.getName() + ")");
				            			 // The entry is recorded before the timer starts, so the
				            			 // timer and /answer can both find it.
				            			 dialling.put(p, player);
				            			 
				            			 player.sendMessage(prefix + ChatColor.GREEN + "You are getting a call from "
							+ ChatColor.AQUA + getNumber(p) + ChatColor.GREEN + " (" + p.getName() + ")\n"
				            			+ ChatColor.GRAY + "Type " + '"' + "/answer" + '"' + " to answer. You have 20 seconds to answer");
				            		
				            			 
				            			 // Drop the call if it is still unanswered after 20 seconds (400 ticks)
				            			 new BukkitRunnable() {
											// Runs on the main thread 400 ticks later, by which
											// time the call may have been answered or hung up.
											public void run() {
												try{
													// If the caller has since dialled someone else, the
													// entry points to a different player and this timer
													// does nothing. If the entry is gone, get returns
													// null and the equals call throws, which the catch
													// below absorbs, so no timeout messages are sent.
													if(!dialling.get(p).equals(player)){
														return;
													}
													dialling.remove(p);
													player.sendMessage(prefix + ChatColor.RED + "You did not respond to " + ChatColor.GREEN
																+ getNumber(p) + ChatColor.RED + " (" + p.getName() + ")");
													
													p.sendMessage(prefix + ChatColor.GREEN + loadConfig.getInt("number")
																+ ChatColor.RED + " (" + player.getName() + ")" + ChatColor.RED + " did not answer your call");
													
												} catch(NullPointerException e){
													// Handles the case where the entry disappeared: the
													// removal runs only if a key for the caller is still
													// present.
													if(dialling.containsKey(p)){
												
								            			 		dialling.remove(p);
													}
												}
											}
				            			 }.runTaskLater(this, 400);
				            			 
				            			 // Returns as soon as the call is placed, so at most one
				            			 // callee is ever rung.
				            			 return true;
				            		 }
				            	 }
				            	 
				            	 // A file owns the number, but no online player has its UUID.
				            	 p.sendMessage(prefix + ChatColor.RED + "Phone is off!");
		            			 return false;
		            		 
				         }
				        }
				      }
					// Reached when the scan finds no file whose number matches.
					return false;

				} catch (NumberFormatException e) {
					// Answers text that parseInt rejects, such as "abcdefgh", with a sample
					// 8-digit number.
					p.sendMessage(prefix + ChatColor.RED + "That number is not valid"
				+ ". Example of Number: " + "67382937");
					return true;
				}
			}
			// Input containing "-", "+", "," or "." ends here without being parsed.
			p.sendMessage(prefix + ChatColor.RED + "Do not use negative numbers, or numbers containing dots or commas");
			return false;
		}
		
		if(command.getName().equalsIgnoreCase("answer")){
			if(!(sender instanceof Player)){
				return false;
			}
			
			Player p = (Player) sender;
			if(!hasRegistered(p)){
				p.sendMessage(prefix + ChatColor.RED + "You have not been registered\n"
				+ ChatColor.GRAY + "Type " + '"' + "/register" + '"' + " to begin your registration");
				return false;
			}
			
			// A player already in a call cannot take a second one, even while being rung.
			if(isInCall(p)){
				p.sendMessage(prefix + ChatColor.RED + "You may not answer other calls while already in a call");
				return false;
			}
			
			if(!hasIncomingCall(p)){
				p.sendMessage(prefix + ChatColor.RED + "You do not have a incoming call");
				return false;
			}
			
			// Finds who is ringing this player. If several callers ring the same player, the first
			// one in map order wins.
			Player caller = getKeyByValue(dialling, p);
			
			if(caller == null){
				p.sendMessage(prefix + ChatColor.RED + "Caller hang up");
				dialling.remove(caller);
				return false;
			}
			
			// Moves the call from ringing to active. Removing the dialling entry first means a
			// pending timer later sees null and sends nothing.
			dialling.remove(caller);
			// Stored as answerer to caller, which is why isInCall and endcall check both sides of
			// line.
			line.put(p, caller);
			
			caller.sendMessage(prefix + ChatColor.AQUA + getNumber(p) + ChatColor.GREEN + " (" + p.getName() + ")"
						+ " has answered your call! You may now talk");
			p.sendMessage(prefix + ChatColor.GREEN + "You answered "
							+ ChatColor.AQUA + getNumber(caller) 
							+ ChatColor.GREEN + " (" + caller.getName() + ")"
							+ "! You may now talk");
		
			return true;
		}
		
		if(command.getName().equalsIgnoreCase("endcall")){
			if(!(sender instanceof Player)){
				return false;
			}
			
			Player p = (Player) sender;
			if(!hasRegistered(p)){
				p.sendMessage(prefix + ChatColor.RED + "You have not been registered\n"
				+ ChatColor.GRAY + "Type " + '"' + "/register" + '"' + " to begin your registration");
				return false;
			}
			
			// Ringing calls are checked before active ones, so either side can cancel a call that
			// has not been answered yet.
			if(hasIncomingCall(p) || dialling.containsKey(p)){
				// This player placed the ringing call, so the entry is removed by its own key.
				if(dialling.containsKey(p)){
					Player otherPlayer = dialling.get(p);
					dialling.remove(p);
					p.sendMessage(prefix + ChatColor.RED + "You hang up with " + ChatColor.GREEN
							+ getNumber(otherPlayer) + ChatColor.RED + " (" + otherPlayer.getName() + ")!");
					
					if(otherPlayer != null){
						otherPlayer.sendMessage(prefix + ChatColor.GREEN + getNumber(p) + ChatColor.RED + " ("
									+ p.getName() + ") hang up!");
						
					}
					return true;
				}else if(dialling.containsValue(p)){
					Player otherPlayer = getKeyByValue(dialling, p);
					dialling.remove(otherPlayer);
					p.sendMessage(prefix + ChatColor.RED + "You hang up with " + ChatColor.GREEN
							+ getNumber(otherPlayer) + ChatColor.RED + " (" + otherPlayer.getName() + ")!");
					
					if(otherPlayer != null){
						otherPlayer.sendMessage(prefix + ChatColor.GREEN + getNumber(p) + ChatColor.RED + " ("
									+ p.getName() + ") hang up!");
						
					}
					return true;
				}
			}
			
			// Anything past this point concerns an answered call held in line.
			if(!isInCall(p)){
				p.sendMessage(prefix + ChatColor.RED + "You are not in any call");
				return false;
			}
			
			// The sender answered this call, so they are the key.
			if(line.containsKey(p)){
				Player otherPlayer = line.get(p);
				line.remove(p);
				
				p.sendMessage(prefix + ChatColor.RED + "You ended the call with " + ChatColor.GREEN
						+ getNumber(otherPlayer) + ChatColor.RED + " (" + otherPlayer.getName() + ")!");
				
				if(otherPlayer != null){
					otherPlayer.sendMessage(prefix + ChatColor.GREEN + getNumber(p) + ChatColor.RED + " ("
								+ p.getName() + ") ended the call!");
					
				}
				return true;
			}else if(line.containsValue(p)){
				Player otherPlayer = getKeyByValue(line, p);
				line.remove(otherPlayer);
				p.sendMessage(prefix + ChatColor.RED + "You ended the call with " + ChatColor.GREEN
						+ getNumber(otherPlayer) + ChatColor.RED + " (" + otherPlayer.getName() + ")!");
				
				if(otherPlayer != null){
					otherPlayer.sendMessage(prefix + ChatColor.GREEN + getNumber(p) + ChatColor.RED + " ("
								+ p.getName() + ") ended the call!");
					
				}
				return true;
			}
		}
		
		if(command.getName().equalsIgnoreCase("text")){
			if(!(sender instanceof Player)){
				return false;
			}
			
			Player p = (Player) sender;
			if(!hasRegistered(p)){
				p.sendMessage(prefix + ChatColor.RED + "You have not been registered\n"
				+ ChatColor.GRAY + "Type " + '"' + "/register" + '"' + " to begin your registration");
				return false;
			}
			
			if(!hasNumber(p)){
				p.sendMessage(prefix + ChatColor.RED + "You cannot text without a registered number");
				return false;
			}
			
			// Arguments are the number followed by at least one word of message.
			if(args.length == 0){
				p.sendMessage(prefix + ChatColor.RED + "Please enter a number to text");
				return false;
			}
			
			if(args.length == 1){
				p.sendMessage(prefix + ChatColor.RED + "Please type a text!");
				return false;
			}
			
			String s = args[0].trim();
			int maxChar = 8;
			
			// Uses the same number validation as /dial: character filter, parse, then exact
			// 8-character length.
			if(!(s.contains("-") || s.contains("+") || s.contains(",") || s.contains("."))){
				try {
					int i = Integer.parseInt(s);
					if(s.length() != maxChar){
						p.sendMessage(prefix + ChatColor.RED + "Only 8-digit number! Your specified number used " + s.length() + " digits");
						return false;
					}
					
					if(!numberExists(i)){
						p.sendMessage(prefix + ChatColor.RED + "Number does not exist");
						return false;
					}
					
					// Joins every argument after the number with single spaces. For example, "hi
					// there" becomes "hi there " and is trimmed when sent.
					String text = "";
					for(int x=1;x<args.length;x++){
						text = text + args[x] + " ";
					}
					
					File[] listOfFiles = folder.listFiles();
					
					// The first file with the number decides the result. Only an online owner
					// receives the text, and the sender gets an echo copy.
					for(File file : listOfFiles) {
				        if(file.isFile()) {
				             YamlConfiguration loadConfig = YamlConfiguration.loadConfiguration(file);
				             if(loadConfig.getInt("number") == i){
				            	 
				            	 for(Player player : Bukkit.getOnlinePlayers()){
				            		 if(player.getUniqueId().toString().equals(file.getName().replace(".yml", ""))){
				            			 // The sender's own number is shown as the origin on both
				            			 // the echo and the delivered message.
				            			 p.sendMessage(ChatColor.AQUA + "" + getNumber(p) + ChatColor.GREEN + " (You) " + ChatColor.AQUA + "> " + ChatColor.YELLOW + text.trim());
				            			 player.sendMessage(ChatColor.AQUA + "" + getNumber(p) + ChatColor.GREEN + " (" + p.getName() + ") " + ChatColor.AQUA + "> " + ChatColor.YELLOW + text.trim());
				            			 
				            			 return true;
								    }
				            	 }
				            	 p.sendMessage(prefix + ChatColor.RED + "Phone is off!");
		            			 return false;
				             }
				        }
				   }
					// Reached when no file matched during the scan.
					return true;

				} catch (NumberFormatException e) {
					p.sendMessage(prefix + ChatColor.RED + "That number is not valid"
				+ ". Example of Number: " + "67382937");
					return true;
				}
			}
			p.sendMessage(prefix + ChatColor.RED + "Do not use negative numbers, or numbers containing dots or commas");
			return false;
		}
		
		// Lists the commands, but only for registered players.
		if(command.getName().equalsIgnoreCase("dialhelp")){
			if(!(sender instanceof Player)){
				return false;
			}
			
			Player p = (Player) sender;
			if(!hasRegistered(p)){
				p.sendMessage(prefix + ChatColor.RED + "You don't have a phone!");
				p.sendMessage(ChatColor.GRAY + "Type " + '"' + "/register" + '"' + " to begin your registration");
				return false;
			}
			
			p.sendMessage(prefix + ChatColor.GREEN + "Help Central\n"
				+ ChatColor.AQUA + "/register" 		+ ChatColor.GRAY + " - " + ChatColor.YELLOW + "Register for a phone\n"
				+ ChatColor.AQUA + "/account" 		+ ChatColor.GRAY + " - " + ChatColor.YELLOW + "View your credentials\n"
				+ ChatColor.AQUA + "/dial (number)" 	+ ChatColor.GRAY + " - " + ChatColor.YELLOW + "Make a call\n"
				+ ChatColor.AQUA + "/text (number) (message)" + ChatColor.GRAY + " - " + ChatColor.YELLOW + "Text someone\n"
				+ ChatColor.AQUA + "/answer"			+ ChatColor.GRAY + " - " + ChatColor.YELLOW + "Answer a incoming call\n"
				+ ChatColor.AQUA + "/endcall" 		+ ChatColor.GRAY + " - " + ChatColor.YELLOW + "End an on-going call\n"
				+ ChatColor.AQUA + "/myphone" 		+ ChatColor.GRAY + " - " + ChatColor.YELLOW + "Open your phone\n"
				+ ChatColor.AQUA + "/dialhelp"		+ ChatColor.GRAY + " - " + ChatColor.YELLOW + "Dial - Help Central"
			
			);
			return true;
			
		}
		
		// Returns true for registered players without sending anything.
		if(command.getName().equalsIgnoreCase("myphone")){
			if(!(sender instanceof Player)){
				return false;
			}
			
			Player p = (Player) sender;
			if(!hasRegistered(p)){
				p.sendMessage(prefix + ChatColor.RED + "You don't have a phone!");
				p.sendMessage(ChatColor.GRAY + "Type " + '"' + "/register" + '"' + " to begin your registration");
				return false;
			}
			
			return true;
		}
		
		if(command.getName().equalsIgnoreCase("addcontact")){
			if(!(sender instanceof Player)){
				return false;
			}
			
			Player p = (Player) sender;
			// Unregistered senders get no message from this branch.
			if(!hasRegistered(p)){
				return false;
			}
			
			if(args.length < 1){
				p.sendMessage(prefix + ChatColor.RED + "Please specify a number to add to your Contacts list");
				return false;
			}
			
			String s = args[0].trim();
			int maxChar = 8;
			
			if(!(s.contains("-") || s.contains("+") || s.contains(",") || s.contains("."))){
				try {
					int i = Integer.parseInt(s);
					if(s.length() != maxChar){
						p.sendMessage(prefix + ChatColor.RED + "Only 8-digit number! Your specified number used " + s.length() + " digits");
						return false;
					}
					
					// Adds a contact for every file that carries the number, using that file's
					// name field, and confirms each one separately.
					if(numberExists(i)){
						for(File file : folder.listFiles()){
							YamlConfiguration loadConfig = YamlConfiguration.loadConfiguration(file);
							if(loadConfig.getInt("number") == i){
								String name = loadConfig.getString("name");
								// A new DialGUI is built for each added contact rather than
								// reusing the listener registered in onEnable.
								new DialGUI(this).addNewContact(p, name, i);
								p.sendMessage(prefix + ChatColor.GREEN + "The Contact " + ChatColor.AQUA + name + ChatColor.GREEN + " with the number " + ChatColor.AQUA + i + ChatColor.GREEN + " was successfully saved");
							}
						}
						return true;
					}
					
					p.sendMessage(prefix + ChatColor.RED + "Number does not exist");
					return false;
				} catch (NumberFormatException e) {
					p.sendMessage(prefix + ChatColor.RED + "That number is not valid"
				+ ". Example of Number: " + "67382937");
					return true;
				}
			}
			p.sendMessage(prefix + ChatColor.RED + "Do not use negative numbers, or numbers containing dots or commas");
			return false;
		}
		
	// Reached by command names not matched above, and also when register or endcall end without
	// their own return.
	return false;
	}

}
