package info.dalvidor.LoreTime.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML configuration that saves each comment as "# line" lines directly above its key, indented
 * like the key. Loading the file back reads it as plain YAML.
 */
public class CommentedYamlConfiguration extends YamlConfiguration
{

    private final HashMap<String, String[]> _comments = new HashMap<String, String[]>();

    /**
     * A later call for the same path replaces its lines. The path must match the dot-joined key
     * names as saved, such as "default.options.color".
     */
    public void addComment(String path, String... lines)
    {
        _comments.put(path, lines);
    }

    @Override
    public String saveToString()
    {
        StringBuilder text = new StringBuilder();
        // The keys from the top section down to the line being read; sections are indented by two
        // spaces a level.
        List<String> keys = new ArrayList<String>();
        for (String line : super.saveToString().split("\n"))
        {
            String trimmed = line.trim();
            int colon = trimmed.indexOf(':');
            if (colon > 0 && !trimmed.startsWith("-"))
            {
                // For "    color: AQUA" the indent is 4, so the stack is cut to two keys and color
                // is added after them, giving "default.options.color".
                int indent = line.indexOf(trimmed);
                while (keys.size() > indent / 2)
                {
                    keys.remove(keys.size() - 1);
                }
                // Single quotes are stripped, so a key saved as '0' matches a path ending in ".0".
                keys.add(trimmed.substring(0, colon).replace("'", ""));
                String[] comment = _comments.get(String.join(".", keys));
                if (comment != null)
                {
                    for (String commentLine : comment)
                    {
                        text.append(line, 0, indent).append("# ").append(commentLine).append('\n');
                    }
                }
            }
            text.append(line).append('\n');
        }
        return text.toString();
    }
}
