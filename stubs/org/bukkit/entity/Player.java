// Stand-in for the Bukkit API's Player, which no registry here serves: a name, health and granted permissions.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	private double health = 20;

	public Player(String name, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	/**
	 * Prints each hit. Bukkit's damage prints nothing.
	 */
	public void damage(double amount) {
		health = Math.max(0, health - amount);
		System.out.println(name + " takes " + amount + " damage, health left " + health);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}
}
