package info.dalvidor.LoreTime.utils;

import info.dalvidor.LoreTime.LoreTimeAPI;

//~--- enums ----------------------------------------------------------------

public enum ConfFile {
    /**
     * Enum constants are built when the class is first loaded, so the plugin must be ready before
     * ConfFile is touched. The path includes the plugin version, so each version reads its own
     * Settings.yml.
     */
    SETTINGS("plugins/LoreTime/v"
		    + LoreTimeAPI.getPlugin().getDescription().getVersion()
		    + "/Settings.yml");

//~--- fields ---------------------------------------------------------------

    private final String _path;

//~--- constructors ---------------------------------------------------------

    /**
     * Constructor
     * 
     * @param path
     */
    ConfFile(final String path) {
	_path = path;
    }

//~--- methods --------------------------------------------------------------

    // ~--- get methods --------------------------------------------------------

    /**
     * Get the path of this config file.
     * 
     * @return file path of this config file
     */
    public String getPath() {
	return _path;
    }
}
