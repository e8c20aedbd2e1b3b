/*
 * Handles the plugin's command. With no arguments it shows the sender's world date; a single word
 * picks debug, reload, togglehourformat, time or nextday; and setcolor takes a color. Player
 * branches act on the player's own world, usually after a managed-world check and a permission
 * check, while console branches act on the "default" settings. Anything the switch does not finish
 * falls through to the setdate branch after it, which reads month, day and year, accepts a month
 * name as well, and then saves. togglehourformat, nextday and setdate write the settings with
 * saveConfig; debug and setcolor do not.
 */
package info.dalvidor.LoreTime.commands;

import info.dalvidor.LoreTime.LoreTime;
import info.dalvidor.LoreTime.utils.Messenger;

import java.util.Arrays;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LoreTimeCommand implements CommandExecutor {

	private LoreTime _plugin;

	public LoreTimeCommand(LoreTime plugin){
		_plugin = plugin;
	}
	
    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		// An unmatched case 1 runs on into case 2. Cases 2 and 4 break out to the setdate test
		// below the switch, and any other length goes to default.
		switch(args.length){
			case 0: //Display Lore Time
				if(sender instanceof Player){
					Player player = (Player) sender;
					World w = player.getWorld();
					if(_plugin.getAPI().isWorldInWorldList(w)){
						// The managed-world test comes before the permission test, so an unmanaged
						// world reports ageless even to a player without permission.
						if (player.hasPermission("loretime.user.loretime")){
							Messenger.sendMessage(player, _plugin.getAPI().getColorInWorld(w) + _plugin.getAPI().displayString(w));
						}else{
							Messenger.sendMessage(player, _plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
						}
					}else{
						Messenger.sendMessage(player, _plugin.getAPI().getColorInWorld(null) + "This world is ageless.");
					}
				}else{
					Messenger.sendMessage(sender, "You cannot do that.");
				}
				return true;
			case 1: //Toggle debug, reload configs, toggle hour format, show time, next day
				if(args[0].equalsIgnoreCase("debug")){
					if(sender.hasPermission("loretime.admin.debug")==true){
						// Debug is one flag for the whole plugin, not per world, and it is not
						// saved because no saveConfig follows.
						_plugin.getAPI().setDebug(!_plugin.getAPI().getDebug());	
						Messenger.sendMessage(sender, _plugin.getAPI().getColorInWorld(null) + "Debug Mode: " + Boolean.toString(_plugin.getAPI().getDebug()));
					}else{
						Messenger.sendMessage(sender, _plugin.getAPI().getColorInWorld(null) + "You don't have permission for that!");
					}
					return true;
				}
				if(args[0].equalsIgnoreCase("reload")){
					if(sender.hasPermission("loretime.admin.reload")==true){
						_plugin.getAPI().getConfigs().loadConfig();
						Messenger.sendMessage(sender, _plugin.getAPI().getColorInWorld(null) + "Configs reloaded.");
					}else{
						Messenger.sendMessage(sender, _plugin.getAPI().getColorInWorld(null) + "You don't have permission for that!");
					}
					return true;
				}
				if(args[0].equalsIgnoreCase("togglehourformat")){
					if(sender instanceof Player){
						Player p = (Player)sender;
						World w = p.getWorld();
						// There is no managed-world test here, so the format can be toggled for an
						// unmanaged world as well.
						if (p.hasPermission("loretime.admin.togglehourformat")){
							// Only 12 turns into 24, and any other stored value becomes 12. So 12
							// gives 24, while 24, or an odd value such as 0, gives 12.
							_plugin.getAPI().setTimeFormatInWorld(w, _plugin.getAPI().getTimeFormatInWorld(w)==12 ? 24 : 12);
							Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "Hour format set to " + _plugin.getAPI().getTimeFormatInWorld(w) + "-hour in " + w.getName() + ".");
						}else{
							Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
						}
					}else{
						_plugin.getAPI().setTimeFormat("default", _plugin.getAPI().getTimeFormat("default")==12 ? 24 : 12);
						Messenger.sendMessage(sender, "Default hour format set to " + _plugin.getAPI().getTimeFormat("default") + "-hour.");
					}
					// This runs on every branch above, including a refused permission.
					_plugin.getAPI().getConfigs().saveConfig();
					return true;
				}
				if(args[0].equalsIgnoreCase("time")){ //Give the time only
					if(sender instanceof Player){
						Player p = (Player)sender;
						World w = p.getWorld();
						if(_plugin.getAPI().isWorldInWorldList(w)){
							if (p.hasPermission("loretime.user.time")){
								Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + _plugin.getAPI().getTime(w));
							}else{
								Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
							}
						}else{
							Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(null) + "This world is ageless.");
						}
					}else{
						// Console output goes to the server log through logInfo rather than back
						// to the sender, using getTime(null).
						Messenger.logInfo(_plugin.getAPI().getTime(null));
					}
					return true;
				}
				if(args[0].equalsIgnoreCase("nextday")){
					if(sender instanceof Player){
						Player p = (Player)sender;
						World w = p.getWorld();
						if(_plugin.getAPI().isWorldInWorldList(w)){
							if (p.hasPermission("loretime.admin.nextday")){
								// Days are zero-based. With 30 days per month, days 0 to 28 step
								// forward, and day 29, the last, wraps to 0 and moves the month.
								if(_plugin.getAPI().getDayInWorld(w) <= _plugin.getAPI().getDaysPerMonthInWorld(w)-2){
									_plugin.getAPI().setDayInWorld(w, _plugin.getAPI().getDayInWorld(w) + 1);
								}else{
									_plugin.getAPI().setDayInWorld(w, 0);
									// Months work the same way: with 12 names, months 0 to 10 step
									// forward, and month 11 wraps to 0 and adds one to the year.
									if(_plugin.getAPI().getCurrentMonthInWorld(w) <= (_plugin.getAPI().getMonthNamesInWorld(w).size()-2)){
										_plugin.getAPI().setCurrentMonthInWorld(w, _plugin.getAPI().getCurrentMonthInWorld(w) + 1);
									}else{
										//change year, also
										_plugin.getAPI().setCurrentYearInWorld(w, _plugin.getAPI().getCurrentYearInWorld(w) + 1);
										_plugin.getAPI().setCurrentMonthInWorld(w, 0);
									}//Inner
								}//If
								Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "Date moved forward.");
								Messenger.debugMessage("Date moved forward in " + w.getName() + " by " + p.getName());
							}else{
								Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
							}
						}else{
							Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(null) + "This world is ageless.");
						}
					}else{
						// This mirrors the player branch on the "default" settings, with no
						// managed-world or permission test.
						if(_plugin.getAPI().getCurrentDay("default") <= _plugin.getAPI().getDaysPerMonth("default")-2){
							_plugin.getAPI().setCurrentDay("default", _plugin.getAPI().getCurrentDay("default") + 1);
						}else{
							_plugin.getAPI().setCurrentDay("default", 0);
							if(_plugin.getAPI().getCurrentMonth("default") <= (_plugin.getAPI().getMonthNames("default").size()-2)){
								_plugin.getAPI().setCurrentMonth("default", _plugin.getAPI().getCurrentMonth("default") + 1);
							}else{
								_plugin.getAPI().setCurrentYear("default", _plugin.getAPI().getCurrentYear("default") + 1);
								_plugin.getAPI().setCurrentMonth("default", 0);
							}//Inner
						}//If
						Messenger.debugMessage("Default date moved forward by console.");
					}
					_plugin.getAPI().getConfigs().saveConfig();
					return true;
				}

			// An unmatched single argument also reaches here; setcolor without a color is passed
			// over.
			case 2: //Set new color
				// The length test keeps a lone setcolor that arrived from case 1 from reading
				// args[1] past the end of the array.
				if(args[0].equalsIgnoreCase("setcolor") && args.length == 2){
					if(sender instanceof Player){
						Player p = (Player)sender;
						World w = p.getWorld();
						if (p.hasPermission("loretime.admin.setcolor")){
							if(args[1] != null){
								// In an unmanaged world the player's color goes to the null-world
								// color rather than to this world.
								if(!_plugin.getAPI().isWorldInWorldList(w)){
									_plugin.getAPI().setColorInWorld(null, args[1]);
									Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(null) + "Display color set to " + _plugin.getAPI().getColorInWorld(null).name());
								}else{
									_plugin.getAPI().setColorInWorld(w, args[1]);
									Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "Display color set to " + _plugin.getAPI().getColorInWorld(w).name() + " in " + w.getName());
								}
							}
						}else{
							Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
						}
					}else{
						// The console sets the "default" color. No saveConfig follows in this
						// case.
						_plugin.getAPI().setColor("default", args[1]);
						Messenger.sendMessage(sender, "Default display color set to " + _plugin.getAPI().getColor("default").name() + " by console.");
					}
					return true;
				}
				// A two-word command other than setcolor, such as setdate with only a month,
				// leaves the switch here and reaches the setdate test.
				break;
			// Four words, as in setdate month day year, go straight to the setdate test.
			case 4:
				break;
			// Three words, or five and more, end here. So setdate arrives below with one, two or
			// four words.
			default: 
				Messenger.sendMessage(sender, "You cannot do that.");
				return true;
		}//Switch
		// Also reached with one or two arguments; the missing ones are read as null, which
		// parseInt refuses like any other non-number, so they count as empty.
		if(args[0].equalsIgnoreCase("setdate")){ //Set date (month day year)
			// Padding with nulls to four slots lets indexes 2 and 3 be read for the one- and
			// two-word forms.
			args = Arrays.copyOf(args, 4);
			if(sender instanceof Player){
				Player p = (Player)sender;
				World w = p.getWorld();
				// This returns before the permission test and before the save.
				if(!_plugin.getAPI().isWorldInWorldList(w)){
					p.sendMessage(_plugin.getAPI().getColorInWorld(null) + "This world is ageless.");
					return true;
				}
				if (p.hasPermission("loretime.admin.set")){
					int arg1, arg2, arg3;
					try{
						// A numeric month is parsed here; a non-number jumps to the outer catch,
						// which treats args[1] as a month name. For example, setdate 3 14 1200
						// stores month index 2, day index 13 and year 1200.
						arg1 = Integer.parseInt(args[1]);
						try{
							arg2 = Integer.parseInt(args[2]);
						}catch(NumberFormatException e){
							arg2 = 0; //argument 2 is empty
						}
						try{
							arg3 = Integer.parseInt(args[3]);
						}catch(NumberFormatException e){
							arg3 = 0;
						}
						// With a numeric month and no day, arg2 is 0, so the command is refused
						// here, while the named-month path below takes day 1 instead.
						if(arg1 <= 0 || arg2 <= 0){
							p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Day/Month must be greater than zero!");
						}else{
							// The limits are one-based and inclusive: with 12 month names and 30
							// days, 12 and 30 pass and are stored as 11 and 29.
							if(arg1 <= _plugin.getAPI().getMonthNamesInWorld(w).size() && arg2 <= _plugin.getAPI().getDaysPerMonthInWorld(w)){
								_plugin.getAPI().setCurrentMonthInWorld(w, arg1-1);
								_plugin.getAPI().setDayInWorld(w, arg2-1);
								// The year has no range test, and a missing year sets 0.
								_plugin.getAPI().setCurrentYearInWorld(w, arg3);
								p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Date set to: " + _plugin.getAPI().displayString(w));
								Messenger.logInfo("Date changed to: " + _plugin.getAPI().displayString(w)  + " by " + p.getName() + " in " + w.getName());
							}else{
								p.sendMessage(_plugin.getAPI().getColorInWorld(w)  + "Day/Month must be less than the max!");
							}
						}
					}catch(NumberFormatException e){
						//When the month is given by name
						String month = args[1];
						// 0 means no month has that name; any other result is compared as a
						// one-based month number below.
						arg1 = _plugin.getAPI().getMonthNumberFromName(w, month);
						if(arg1 == 0){
							p.sendMessage(_plugin.getAPI().getColorInWorld(w)  + "Not a real month.");
							return true;
						}else{
							try{
								arg2 = Integer.parseInt(args[2]);
							}catch(NumberFormatException ex){
								// A named month with no day means its first day, so setdate
								// followed by just a month name is accepted.
								arg2 = 1; //argument 2 is empty
							}
							try{
								arg3 = Integer.parseInt(args[3]);
							}catch(NumberFormatException ex){
								arg3 = 0; //argument 3 is empty
							}
							if(arg1 <= 0 || arg2 <= 0){
								p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Day/Month must be greater than zero!");
							}else{
								if(arg1 <= _plugin.getAPI().getMonthNamesInWorld(w).size() && arg2 <= _plugin.getAPI().getDaysPerMonthInWorld(w)){
									_plugin.getAPI().setCurrentMonthInWorld(w, arg1-1);
									_plugin.getAPI().setDayInWorld(w, arg2-1);
									_plugin.getAPI().setCurrentYearInWorld(w, arg3);
									p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Date set to: " + _plugin.getAPI().displayString(w));
									Messenger.logInfo("Date changed to: " + _plugin.getAPI().displayString(w) + " by " + p.getName() + " in " + w.getName());
								}else{
									p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Day/Month must be less than the max!");
								}
							}
						}//If
					}
				}else{
					p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
				}
			}else{
				// The console always edits the "default" settings, and a month that is not a
				// number goes through the name lookup with a null world.
				int arg1, arg2, arg3;
				try{
					arg1 = Integer.parseInt(args[1]);
				}catch(NumberFormatException e){
					arg1 = _plugin.getAPI().getMonthNumberFromName(null, args[1]);
				}
				try{
					arg2 = Integer.parseInt(args[2]);
				}catch(NumberFormatException e){
					arg2 = 0; //argument 2 is empty
				}
				try{
					arg3 = Integer.parseInt(args[3]);
				}catch(NumberFormatException e){
					arg3 = 0; //argument 3 is empty
				}
				// Checked before the zero test so an unknown month name gets its own message; month
				// 0 given as a number gets it too.
				if(arg1 == 0){
					sender.sendMessage(_plugin.getAPI().getColorInWorld(null)  + "Not a real month.");
					return true;
				}
				// Since month 0 has already returned, only a negative month or a missing or
				// non-positive day reaches this message, which goes to the log instead of the
				// sender.
				if(arg1 <= 0 || arg2 <= 0){
					Messenger.logInfo("Day/Month must be greater than zero!");
				}else{
					// This uses the same one-based, inclusive limits as the player branch, but
					// checked against the "default" month names and day count.
					if(arg1 <= _plugin.getAPI().getMonthNames("default").size() && arg2 <= _plugin.getAPI().getDaysPerMonth("default")){
						_plugin.getAPI().setCurrentMonth("default", arg1-1);
						_plugin.getAPI().setCurrentDay("default", arg2-1);
						_plugin.getAPI().setCurrentYear("default", arg3);
						Messenger.logInfo("Default date changed to: " + _plugin.getAPI().displayString(null) + " by console.");
					}else{
						Messenger.logInfo("Day/Month must be less than the max!");
					}
				}
			}//Player If
			// This runs after every console setdate and after player setdates with or without
			// permission, but not after the early returns for ageless worlds or unknown month
			// names.
			_plugin.getAPI().getConfigs().saveConfig();
		}//If SetDate
		// Every path returns true, so Bukkit never falls back to printing the command's usage
		// text.
		return true;
    }//onCommand
    
}//Class
