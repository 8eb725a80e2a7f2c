/*
 * A Bukkit plugin that writes default settings to config.yml when enabled, then serves kick and
 * help commands from them. Each time a command runs, onCommand reads the prefix, the messages, the
 * eight help lines and the damage amount from the config. The legkick and lk commands damage
 * either the sender or a named online player, each behind its own permission. The legkickhelp,
 * lkhelp and lkh commands print the help lines to any sender.
 */
package main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit creates this class as the plugin's main class and sends it the lifecycle callbacks and
 * the commands for this plugin.
 */
public class legkick extends JavaPlugin {

	
	//Enabling
	public void onEnable() {
		// The defaults have to be registered here, before any command runs, so that every key read
		// in onCommand has a value.
		this.loadConfig();
	}
	
	//Disabling
	public void onDisable() {
	}
	
	//Config.yml
	private void loadConfig() {
			getConfig().addDefault("Config.prefix", "[Legkick]");
		
			// This is the amount passed to Player.damage on each kick. In Minecraft health, 2
			// equals one heart.
			getConfig().addDefault("Config.Kickdamage", 2);

			// The kick_someone and kick_by texts are followed by a space and a player name when
			// sent, so they should not end with a space.
			getConfig().addDefault("Config.Message.kick_yourself", "You have kicked yourself");
			getConfig().addDefault("Config.Message.kick_someone", "You have kicked");
			getConfig().addDefault("Config.Message.kick_by", "You have been kicked by");
			getConfig().addDefault("Config.Message.no_permissions", "You don't have enough permissions");
			getConfig().addDefault("Config.Message.is_not_online", "This player is not online");
			getConfig().addDefault("Config.Message.is_no_player", "You aren't a player");
		
			getConfig().addDefault("Config.help.help1", "--------Usage:--------");
			getConfig().addDefault("Config.help.help2", "/legkick -> You kick yourself");
			getConfig().addDefault("Config.help.help3", "/legkick [Player] -> You kick someone");
			getConfig().addDefault("Config.help.help4", "/lk -> You kick yourself");
			getConfig().addDefault("Config.help.help5", "/lk [Player] -> You kick someone");
			getConfig().addDefault("Config.help.help6", "/legkickhelp -> Show this");
			getConfig().addDefault("Config.help.help7", "/lkhelp -> Show this");
			getConfig().addDefault("Config.help.help8", "/lkh -> Show this");
			
			// copyDefaults(true) copies missing defaults into the saved values. Values already set
			// in config.yml are kept, so admin edits survive a restart.
			getConfig().options().copyDefaults(true);
			saveConfig();
	}
	
	/**
	 * The branches test cmd.getName(), the registered command name, rather than the typed label. A
	 * command matches at most one name, so at most one branch runs. It always returns true, so
	 * Bukkit never prints a usage message.
	 */
	public boolean onCommand (CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		// Every setting is read again on each call, so the values used are whatever the in-memory
		// config holds at that moment.
		String prefix = getConfig().getString("Config.prefix"); //[Legkick]
		
		String help1 = getConfig().getString("Config.help.help1"); //--------Usage:--------
		String help2 = getConfig().getString("Config.help.help2"); //... -> You kick yourself
		String help3 = getConfig().getString("Config.help.help3"); //... -> You kick someone
		String help4 = getConfig().getString("Config.help.help4"); //... -> You kick yourself
		String help5 = getConfig().getString("Config.help.help5"); //... -> You kick someone
		String help6 = getConfig().getString("Config.help.help6"); //... -> Shows this
		String help7 = getConfig().getString("Config.help.help7"); //... -> Shows this
		String help8 = getConfig().getString("Config.help.help8"); //... -> Shows this
		
		String kick_yourself = getConfig().getString("Config.Message.kick_yourself"); //You have kicked yourself
		String kick_someone = getConfig().getString("Config.Message.kick_someone"); //You have kicked
		String kick_by = getConfig().getString("Config.Message.kick_by");//You have been kicked by
		String no_permissions = getConfig().getString("Config.Message.no_permissions");//You don't have enough permissions
		String is_not_online = getConfig().getString("Config.Message.is_not_online");//This player is not online
		String is_no_player = getConfig().getString("Config.Message.is_no_player"); //You aren't a player
		
		int kickDamage = getConfig().getInt("Config.Kickdamage");
		
		String space = " ";
		
		//------
		//Legkick Command
		//------
		if(cmd.getName().equalsIgnoreCase("legkick")) {
			//-------
			//Console -> Command
			//-------
			if(!(sender instanceof Player)) {
				// A console or command-block sender only gets this message, because the Player
				// check below is false for it.
				sender.sendMessage(ChatColor.BLUE +prefix + space + ChatColor.GREEN +is_no_player); 
			}
			//--------------
			//Player -> Permissions -> Command
			//--------------
			if((sender instanceof Player)) {
				Player player = (Player) sender;
				//----------
				//Player -> OnlyKickSelf
				//----------
				if(args.length == 0) {
					// Self-kicks need legkick.legkick. Kicking by name needs
					// legkick.legkick.other, even when the name given is the sender's own.
					if(player.hasPermission("legkick.legkick")) {
						player.sendMessage(ChatColor.BLUE + prefix + space+ ChatColor.GREEN +kick_yourself);
						player.damage(kickDamage);
					}else {
						player.sendMessage(ChatColor.BLUE +prefix + space + ChatColor.GREEN + no_permissions);
					}
				}
				//----------
				//Player -> KickOthers
				//----------
				if(args.length == 1) {
					// Only zero or one argument is handled. With two or more arguments the command
					// does nothing and sends no message.
					if(player.hasPermission("legkick.legkick.other")) {
						// Looks up an online player by the given name. It returns null when none
						// is found, and that case is handled below.
						Player target = getServer().getPlayer(args[0]);
						
						if(target == null) {
							player.sendMessage(ChatColor.BLUE + prefix + space + ChatColor.GREEN +is_not_online);
						}else {
							// A reference comparison is enough here because the server returns the
							// same Player object for a given online player. Typing your own name
							// therefore falls through to the self-kick branch.
							if(target != player) {
								// For example, with the defaults the sender sees "[Legkick] You
								// have kicked Steve". The target then sees "[Legkick] You have
								// been kicked by" followed by the sender's name.
								player.sendMessage(ChatColor.BLUE + prefix + space + ChatColor.GREEN + kick_someone + space + ChatColor.GREEN + target.getName());
								target.damage(kickDamage);
								target.sendMessage(ChatColor.BLUE + prefix + space +ChatColor.GREEN + kick_by+space+ ChatColor.GREEN + player.getName());
							}else {
								// Here the damage is applied before the message, unlike the
								// zero-argument branch above.
								player.damage(kickDamage);
								player.sendMessage(ChatColor.BLUE + prefix + space +ChatColor.GREEN + kick_yourself);
							}
						}
					}else {
						player.sendMessage(ChatColor.BLUE +prefix + space + ChatColor.GREEN + no_permissions);
					}
					
				}
				
			}
		}
		
		
		//------
		//LK Command
		//------
		if(cmd.getName().equalsIgnoreCase("lk")) {
			//-------
			//Console -> Command
			//-------
			if(!(sender instanceof Player)) {
				// The lk branch repeats the legkick logic exactly, with the same permissions,
				// messages and damage. A change made to one branch has to be copied to the other.
				sender.sendMessage(ChatColor.BLUE + prefix + space+ ChatColor.GREEN + is_no_player); 
			}
			//--------------
			//Player -> Permissions -> Command
			//--------------
			if((sender instanceof Player)) {
				Player player = (Player) sender;
				//----------
				//Player -> OnlyKickSelf
				//----------
				if(args.length == 0) {
					if(player.hasPermission("legkick.legkick")) {
						player.sendMessage(ChatColor.BLUE +prefix + space + ChatColor.GREEN +kick_yourself);
						player.damage(kickDamage);
					}else {
						player.sendMessage(ChatColor.BLUE + prefix + space +ChatColor.GREEN +no_permissions);
					}
				}
				//----------
				//Player -> KickOthers
				//----------
				if(args.length == 1) {
					if(player.hasPermission("legkick.legkick.other")) {
						Player target = getServer().getPlayer(args[0]);
						
						if(target == null) {
							player.sendMessage(ChatColor.BLUE + prefix + space + ChatColor.GREEN +is_not_online);
						}else {
							if(target != player) {
								player.sendMessage(ChatColor.BLUE + prefix + space + ChatColor.GREEN+kick_someone + space + ChatColor.GREEN + target.getName());
								target.damage(kickDamage);
								target.sendMessage(ChatColor.BLUE + prefix + space +ChatColor.GREEN+kick_by+space + ChatColor.GREEN + player.getName());
							}else {
								player.damage(kickDamage);
								player.sendMessage(ChatColor.BLUE + prefix + space + ChatColor.GREEN + kick_yourself);
							}
						}
					}else {
						player.sendMessage(ChatColor.BLUE + prefix + space + ChatColor.GREEN + no_permissions);
					}
					
				}
				
			}
		}
		
		//------
		//LegkickHelp Command
		//------
		if(cmd.getName().equalsIgnoreCase("legkickhelp")) {
			// There is no permission or sender-type check, so the console can read the help too.
			// The header line is blue and the rest are green.
			CommandSender player = sender;
			player.sendMessage(ChatColor.BLUE + help1);
			player.sendMessage(ChatColor.GREEN + help2);
			player.sendMessage(ChatColor.GREEN + help3);
			player.sendMessage(ChatColor.GREEN + help4);
			player.sendMessage(ChatColor.GREEN + help5);
			player.sendMessage(ChatColor.GREEN + help6);
			player.sendMessage(ChatColor.GREEN + help7);
			player.sendMessage(ChatColor.GREEN + help8);
		}
		
		//------
		//LKHelp COmmand
		//------
		if(cmd.getName().equalsIgnoreCase("lkhelp")) {
			// This prints the same help text as legkickhelp.
			CommandSender player = sender;
			player.sendMessage(ChatColor.BLUE + help1);
			player.sendMessage(ChatColor.GREEN + help2);
			player.sendMessage(ChatColor.GREEN + help3);
			player.sendMessage(ChatColor.GREEN + help4);
			player.sendMessage(ChatColor.GREEN + help5);
			player.sendMessage(ChatColor.GREEN + help6);
			player.sendMessage(ChatColor.GREEN + help7);
			player.sendMessage(ChatColor.GREEN + help8);
		}
		
		//------
		//LKH Command
		//------
		if(cmd.getName().equalsIgnoreCase("lkh")) {
			// This prints the same help text as legkickhelp.
			CommandSender player = sender;
			player.sendMessage(ChatColor.BLUE + help1);
			player.sendMessage(ChatColor.GREEN + help2);
			player.sendMessage(ChatColor.GREEN + help3);
			player.sendMessage(ChatColor.GREEN + help4);
			player.sendMessage(ChatColor.GREEN + help5);
			player.sendMessage(ChatColor.GREEN + help6);
			player.sendMessage(ChatColor.GREEN + help7);
			player.sendMessage(ChatColor.GREEN + help8);
		}

		// Returning true here also covers cases that send nothing, such as extra arguments.
		return true;
		
	}
}
