// Stand-in for the Bukkit API's Command: what a command executor is handed.
package org.bukkit.command;

/**
 * It has no name, aliases or permission, which Bukkit's Command has.
 */
public class Command {
}
