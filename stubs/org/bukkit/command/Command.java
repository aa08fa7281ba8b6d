// Stand-in for the Bukkit server API; see README.
package org.bukkit.command;

public abstract class Command {
}
