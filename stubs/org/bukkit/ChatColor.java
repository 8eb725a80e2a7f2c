// Stand-in for the Bukkit API's ChatColor, which no registry here serves: Minecraft's colour codes.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only two colours here, unlike Bukkit's full set.
	 */
	BLUE('9'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
