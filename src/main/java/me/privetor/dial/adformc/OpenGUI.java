/*
 * Handles the phone-opening command. With no arguments it checks registration and battery and then
 * opens DialGUI's home screen; with any argument it only replies with a hint.
 */
package me.privetor.dial.adformc;

import me.privetor.dial.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OpenGUI implements CommandExecutor {
	
	public OpenGUI(Main instance) {
		plugin = instance;
	}
	public Main plugin;
	
	public int task;
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		
		if(args.length == 0) {
		
		if(!plugin.hasRegistered(p)) {
			p.sendMessage(plugin.prefix + ChatColor.RED + "You have not been registered" + "\n" + ChatColor.GRAY + "Type \"/register\" to begin your registration");
			// Returning false also makes Bukkit show the command's usage text.
			return false;
		}
		// Only the first open resets the shared battery to 100; later opens keep the current
		// value.
		if(!DialGUI.activated) {
			DialGUI.batterylevel = 100;
		}
		if(DialGUI.batterylevel == 0) {
			p.sendMessage(plugin.prefix + ChatColor.RED + "Your phone is out of battery!");
			return false;
		}
	
		DialGUI.openSmartphoneScreen(p);
		DialGUI.activated = true;
		} else {
			p.sendMessage(plugin.prefix + ChatColor.RED + "Type \"/myphone\" to open your phone!");
		}
		return true;
	}

}
