// Stand-in for the Bukkit/Spigot 1.12.2 API, which no registry here serves (see README): only what Animotion calls.
package org.bukkit.command;

public abstract class Command {
}
