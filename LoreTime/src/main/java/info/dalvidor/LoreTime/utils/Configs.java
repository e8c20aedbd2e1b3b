/*
 * Keeps one YAML configuration in memory for each ConfFile value. Each is loaded from its path on
 * disk, or, for the settings file, a default set is built and written when the file is missing.
 * Every read and write goes through the _configurations map keyed by ConfFile; a file with no
 * entry makes readers fall back to false, 0 or null and makes writers return false. The typed
 * setters write the whole in-memory configuration back to disk on each call, while removeProperty
 * only changes memory until a later save. Settings sit under a "plugin.options" section, a
 * "default" section and per-world sections named after each world.
 */
package info.dalvidor.LoreTime.utils;

import info.dalvidor.LoreTime.LoreTime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configs
{

    /**
     * Holds the loaded configuration for each ConfFile; a missing entry is the "not loaded" state
     * that every getter and setter below checks first.
     */
    private final HashMap<ConfFile, YamlConfiguration> _configurations;

    /**
     * Used only to list the server's worlds when the settings defaults are built.
     */
    private final LoreTime _plugin;

    public Configs(LoreTime plugin)
    {
        _plugin = plugin;

        _configurations = new HashMap<ConfFile, YamlConfiguration>();

        // Loading runs inside the constructor, so by the time the object is returned the settings
        // file has been read, or created with its defaults, or its failed write has been logged.
        loadConfig();
    }

    private void createConfig(ConfFile config)
    {
        // Only SETTINGS has defaults; for any other ConfFile the default branch does nothing, so a
        // missing file of that kind stays absent from the map.
        switch (config)
        {
            case SETTINGS:
                // The instance goes into the map as a YamlConfiguration, so later reads and saves
                // treat it like a configuration loaded from disk.
                CommentedYamlConfiguration settingsConf = new CommentedYamlConfiguration();
                
                    settingsConf.addComment("plugin.options.debug", "Whether or not plugin is in debug mode");
                        settingsConf.set("plugin.options.debug", false);
                    // The world list is taken from the worlds loaded on the server when the file
                    // is first created; worlds loaded later are not appended here.
                    List<String> worlds = new ArrayList<String>();
                    for (World w : _plugin.getServer().getWorlds())
                    {
                        worlds.add(w.getName());
                    }
                    settingsConf.addComment("plugin.options.worlds", "The worlds the plugin runs on");
                        settingsConf.set("plugin.options.worlds", worlds);
                    settingsConf.addComment("default.options.color", "Text color for world");
                        settingsConf.set("default.options.color", "AQUA");
                    settingsConf.addComment("default.options.newdaytime", "Midnight: about 18000",
                                                                          "Noon: about 6000",
                                                                          "Sunset: about 12000",
                                                                          "Sunrise: about 0");
                        settingsConf.set("default.options.newdaytime", new Integer(18000));
                    settingsConf.addComment("default.options.displayFormat", "&W - Weekday name; &M - Month name; &D - Number of day",
                                                                             "&Y - Year number; &T - Time of day");
                        settingsConf.set("default.options.displayFormat", "&W, &M &D, &Y");
                    settingsConf.addComment("default.options.timeFormat", "12-hour time or 24-hour time");
                        settingsConf.set("default.options.timeFormat", new Integer(24));
                    settingsConf.addComment("default.options.useDaySuffix", "Whether or not to use below day suffixes");
                        settingsConf.set("default.options.useDaySuffix", true);      
                    settingsConf.addComment("default.options.daySuffixes", "Suffixes for days ending in these numbers");
                        // Suffixes are keyed by the digits 0 to 9, so ten entries cover every last
                        // digit; with these defaults 1 gives "st", 2 "nd", 3 "rd" and every other
                        // digit "th".
                        settingsConf.set("default.options.daySuffixes.0", "th");
                        settingsConf.set("default.options.daySuffixes.1", "st");
                        settingsConf.set("default.options.daySuffixes.2", "nd");
                        settingsConf.set("default.options.daySuffixes.3", "rd");
                        settingsConf.set("default.options.daySuffixes.4", "th");
                        settingsConf.set("default.options.daySuffixes.5", "th");
                        settingsConf.set("default.options.daySuffixes.6", "th");
                        settingsConf.set("default.options.daySuffixes.7", "th");
                        settingsConf.set("default.options.daySuffixes.8", "th");
                        settingsConf.set("default.options.daySuffixes.9", "th");
                    
                    settingsConf.addComment("default.notifications", "Notify player on these events");
                        settingsConf.set("default.notifications.onJoin", true);
                        settingsConf.set("default.notifications.onNewDay", true);
                        settingsConf.set("default.notifications.onWorldChange", true);
                        
                    settingsConf.addComment("default.year.currentYear", "The current year for this world");
                        settingsConf.set("default.year.currentYear", new Integer(0));
                            String[] years = { "Year of the Creeper",
                                               "Year of the Zombie",
                                               "Year of the Skeleton",
                                               "Year of the Blaze",
                                               "Year of the Ghast",
                                               "Year of the Giant",
                                               "Year of the Silverfish",
                                               "Year of the Spider",
                                               "Year of the PigZombie",
                                               "Year of Herobrine",
                                               "Year of the Enderman",
                                               "Year of the Slime"
                                                };
                    settingsConf.addComment("default.year.yearNames", "Names for different years");
                            settingsConf.set("default.year.yearNames", Arrays.asList(years));
                            
                    settingsConf.addComment("default.month.currentMonth", "The current month for this world");
                        settingsConf.set("default.month.currentMonth", new Integer(0));
                            String[] months = { "January",
                                                "February",
                                                "March",
                                                "April",
                                                "May",
                                                "June",
                                                "July",
                                                "August",
                                                "September",
                                                "October",
                                                "November",
                                                "December"
                            };
                    settingsConf.addComment("default.month.monthNames", "Names for different months");
                            settingsConf.set("default.month.monthNames", Arrays.asList(months));
                            
                    settingsConf.addComment("default.day.currentDay", "The current day for this world");
                        settingsConf.set("default.day.currentDay", new Integer(0));
                            String[] days = { "Sunday",
                                              "Monday",
                                              "Tuesday",
                                              "Wednesday",
                                              "Thursday",
                                              "Friday",
                                              "Saturday"
                            };
                    settingsConf.addComment("default.day.dayNames", "Names for different days");
                            settingsConf.set("default.day.dayNames", Arrays.asList(days));
                    settingsConf.addComment("default.day.daysPerMonth", "Currently has to be divisible by the amount of day names above");
                        // 35 days with the seven day names above gives exactly five weeks per
                        // month (35 / 7 = 5), meeting the divisibility rule stated in the key's
                        // comment.
                        settingsConf.set("default.day.daysPerMonth", new Integer(35));
                    // holiday command list
                    String[] cmd = { "" };
                        settingsConf.set("default.day.holidays.0.1.name", "New Year's Day");
                            // Each holiday's command list holds a single empty string, so the
                            // stored list has one element rather than none.
                            settingsConf.set("default.day.holidays.0.1.command", Arrays.asList(cmd));
                        settingsConf.set("default.day.holidays.1.1.name", "First Day");
                            settingsConf.set("default.day.holidays.1.1.command", Arrays.asList(cmd));
                        
                // A failed write is logged, but the defaults are still put in the map, so the plugin
                // runs from memory.
                save(config, settingsConf);

                _configurations.put(config, settingsConf);
            break;
            
            default:
            break;
        }
    }
    
    /**
     * Writes a fresh block of defaults under the world's name, overwriting any values already
     * there, including currentYear, currentMonth and currentDay, which go back to 0. The values
     * are literals, not copied from the "default" section, so edits made to that section do not
     * carry over. The world is not added to plugin.options.worlds here.
     */
    public void createWorldProperties(String worldName)
    {
        ConfFile whichConfig = ConfFile.SETTINGS;
        
        // Each setProperty and setPropertyList call saves the whole file, so this method writes to
        // disk once per key and once more at the end; if SETTINGS is not loaded every call returns
        // false and nothing is written.
        setProperty(whichConfig, worldName + ".options.color", "AQUA");
        setProperty(whichConfig, worldName + ".options.newdaytime", new Integer(18000));
        setProperty(whichConfig, worldName + ".options.displayFormat", "&W, &M &D, &Y");
        setProperty(whichConfig, worldName + ".options.timeFormat", new Integer(24));
        setProperty(whichConfig, worldName + ".options.useDaySuffix", true);      
        setProperty(whichConfig, worldName + ".options.daySuffixes.0", "th");
        setProperty(whichConfig, worldName + ".options.daySuffixes.1", "st");
        setProperty(whichConfig, worldName + ".options.daySuffixes.2", "nd");
        setProperty(whichConfig, worldName + ".options.daySuffixes.3", "rd");
        setProperty(whichConfig, worldName + ".options.daySuffixes.4", "th");
        setProperty(whichConfig, worldName + ".options.daySuffixes.5", "th");
        setProperty(whichConfig, worldName + ".options.daySuffixes.6", "th");
        setProperty(whichConfig, worldName + ".options.daySuffixes.7", "th");
        setProperty(whichConfig, worldName + ".options.daySuffixes.8", "th");
        setProperty(whichConfig, worldName + ".options.daySuffixes.9", "th");
        
        setProperty(whichConfig, worldName + ".notifications.onJoin", true);
        setProperty(whichConfig, worldName + ".notifications.onNewDay", true);
        setProperty(whichConfig, worldName + ".notifications.onWorldChange", true);
            
        setProperty(whichConfig, worldName + ".year.currentYear", new Integer(0));
            String[] years = { "Year of the Creeper",
                               "Year of the Zombie",
                               "Year of the Skeleton",
                               "Year of the Blaze",
                               "Year of the Ghast",
                               "Year of the Giant",
                               "Year of the Silverfish",
                               "Year of the Spider",
                               "Year of the PigZombie",
                               "Year of Herobrine",
                               "Year of the Enderman",
                               "Year of the Slime"
                                };
                setPropertyList(whichConfig, worldName + ".year.yearNames", years);
                
        setProperty(whichConfig, worldName + ".month.currentMonth", new Integer(0));
            String[] months = { "January",
                                "February",
                                "March",
                                "April",
                                "May",
                                "June",
                                "July",
                                "August",
                                "September",
                                "October",
                                "November",
                                "December"
            };
                setPropertyList(whichConfig, worldName + ".month.monthNames", months);
                
        setProperty(whichConfig, worldName + ".day.currentDay", new Integer(0));
            String[] days = { "Sunday",
                              "Monday",
                              "Tuesday",
                              "Wednesday",
                              "Thursday",
                              "Friday",
                              "Saturday"
            };
                setPropertyList(whichConfig, worldName + ".day.dayNames", days);
        setProperty(whichConfig, worldName + ".day.daysPerMonth", new Integer(35));
        // holiday command list
        String[] cmd = { "" };
            setProperty(whichConfig, worldName + ".day.holidays.0.1.name", "New Year's Day");
                setPropertyList(whichConfig, worldName + ".day.holidays.0.1.command", cmd);
            setProperty(whichConfig, worldName + ".day.holidays.1.1.name", "First Day");
                setPropertyList(whichConfig, worldName + ".day.holidays.1.1.command", cmd);
                
        // Writes every loaded file once more; the per-key saves above have already stored the same
        // data.
        saveConfig();
    }

    /**
     * Reads the value as text and parses it, so only "true" in any letter case gives true; a
     * missing key, any other text or an unloaded file gives false.
     */
    public boolean getBoolean(ConfFile file, String path)
    {
        FileConfiguration conf = _configurations.get(file);
        
        if (conf != null)
        {
            String propS = conf.getString(path);
            boolean prop = Boolean.parseBoolean(propS);
            return prop;
        }
        return false;
    }

    /**
     * Keys are collected deeply, so section paths such as "default.options" appear alongside leaf
     * paths such as "default.options.color". Null, not an empty set, is returned when the file is
     * not loaded.
     */
    public Set<String> getConfigKeys(ConfFile file)
    {
        FileConfiguration conf = _configurations.get(file);
        if (conf != null)
        {
            return conf.getKeys(true);
        }
        return null;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null text, so a missing key ends at 0
     * through the catch. Text such as "12.5" and numbers beyond the int range also end at 0.
     */
    public int getInt(ConfFile file, String path)
    {
        FileConfiguration conf = _configurations.get(file);
        if (conf != null)
        {
            String propS = conf.getString(path);
            int prop = 0;
            try
            {
                prop = Integer.parseInt(propS);
            }
            catch (NumberFormatException e)
            {
                prop = 0;
            }
            return prop;
        }
        return 0;
    }

    public String getProperty(ConfFile file, String path)
    {
        FileConfiguration conf = _configurations.get(file);
        if (conf != null)
        {
            // The marker "NULL" as fallback makes a missing key and a stored "null" text (any
            // letter case) behave alike: both return null, and the key is cleared in memory only,
            // with no save.
            String prop = conf.getString(path, "NULL");
            if (!prop.equalsIgnoreCase("NULL"))
            {
                return prop;
            }
            else
            {
                conf.set(path, null);
            }
        }
        return null;
    }

    public List<String> getPropertyList(ConfFile file, String path)
    {
        FileConfiguration conf = _configurations.get(file);
        if (conf != null)
        {
            // getStringList gives an empty list for a missing key, so that case returns an empty
            // list rather than null. Null comes back only for an unloaded file or a list holding
            // the exact element "NULL", matched case-sensitively here unlike getProperty; that
            // also clears the key in memory.
            List<String> prop = conf.getStringList(path);
            if (!prop.contains("NULL"))
            {
                return prop;
            }
            else
            {
                conf.set(path, null);
            }
        }
        return null;
    }

    public boolean keyMatches(ConfFile file, String path)
    {
        FileConfiguration conf = _configurations.get(file);
        
        if (conf != null)
        {
            // Because the key set is deep, a section path such as "default.day" matches as well as
            // a leaf key.
            return getConfigKeys(file).contains(path);
        }

        return false;
    }

    /**
     * Can be called again to reload: existing files are re-read from disk, replacing their map
     * entry and dropping any in-memory changes not yet saved, such as those from removeProperty or
     * from the clearing in getProperty.
     */
    public void loadConfig()
    {
        for (ConfFile file : ConfFile.values())
        {
            File confFile = new File(file.getPath());

            if (confFile.exists())
            {
                if (_configurations.containsKey(file))
                {
                    _configurations.remove(file);
                }
                
                YamlConfiguration conf = YamlConfiguration.loadConfiguration(confFile);
                _configurations.put(file, conf);
            }
            else
            {
                File parentFile = confFile.getParentFile();
                // The parent must exist before the first save, or writing the defaults fails and
                // is only logged.
                if (!parentFile.exists())
                {
                    parentFile.mkdirs();
                }
                
                createConfig(file);
            }
        }
    }

    /**
     * Has the same effect as the boolean setProperty overload.
     */
    public boolean modifyProperty(ConfFile file, String path, boolean value)
    {
        FileConfiguration conf = _configurations.get(file);
        
        if (conf != null)
        {
            // Saves right away; a failed write is logged and gives false.
            conf.set(path, value);
            return save(file, conf);
        }
        return false;
    }

    public boolean propertyExists(ConfFile file, String path)
    {
        FileConfiguration conf = _configurations.get(file);
        
        // Uses the configuration's own contains check instead of the collected key set that
        // keyMatches relies on.
        if (conf != null && conf.contains(path))
        {
            return true;
        }
        
        return false;
    }

    public boolean removeProperty(ConfFile file, String path)
    {
        FileConfiguration conf = _configurations.get(file);
        if (conf != null)
        {
            // The removal stays in memory; it reaches disk with the next saveConfig or any setter
            // call on the same file, since each save writes the whole configuration.
            conf.set(path, null);
            return true;
        }
        return false;
    }

    /**
     * Writes every loaded file; write errors are logged.
     */
    public void saveConfig()
    {
        for (ConfFile file : ConfFile.values())
        {
            // Files with no map entry are skipped, so an unloaded ConfFile never produces an empty
            // file on disk.
            if (_configurations.containsKey(file))
            {
                save(file, _configurations.get(file));
            }
        }
    }

    /**
     * Writes one file; a failed write is logged and gives false.
     */
    private boolean save(ConfFile file, FileConfiguration conf)
    {
        try
        {
            // Writes the whole in-memory configuration over the file at the ConfFile's path, not
            // only the changed keys.
            conf.save(new File(file.getPath()));
        }
        catch (IOException e)
        {
            Messenger.logSevere("Could not save " + file.getPath() + ".");
            return false;
        }
        return true;
    }

    public boolean setProperty(ConfFile file, String path, boolean b)
    {
        FileConfiguration conf = _configurations.get(file);
        
        if (conf != null)
        {
            conf.set(path, b);
            
            return save(file, conf);
        }
        
        return false;
    }

    /**
     * Bukkit's set with a null value deletes the key, so passing null to this or the Integer and
     * String overloads removes the entry and then saves.
     */
    public boolean setProperty(ConfFile file, String path, Double value)
    {
        FileConfiguration conf = _configurations.get(file);
        
        if (conf != null)
        {
            conf.set(path, value);
            
            return save(file, conf);
        }
        
            return false;
    }

    public boolean setProperty(ConfFile file, String path, Integer integer)
    {
        FileConfiguration conf = _configurations.get(file);
        
        if (conf != null)
        {
            conf.set(path, integer);
            
            return save(file, conf);
        }
        
            return false;
    }

    public boolean setProperty(ConfFile file, String path, String value)
    {
        FileConfiguration conf = _configurations.get(file);
        
        if (conf != null)
        {
            conf.set(path, value);
            
            return save(file, conf);
        }
        
            return false;
    }

    public boolean setPropertyList(ConfFile file, String path, String[] split)
    {
        FileConfiguration conf = _configurations.get(file);
        
        if (conf != null)
        {
            // Arrays.asList gives a fixed-size list of the same elements in the same order; an
            // empty array stores an empty list.
            List<String> list = Arrays.asList(split);
            
            conf.set(path, list);
            
            return save(file, conf);
        }
        
        return false;
    }
    
}
