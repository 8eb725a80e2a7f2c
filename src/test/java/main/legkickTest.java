/*
 * Drives the plugin end to end: run gives Server.run a fresh temporary folder, the online players
 * as NAME=PERMISSION strings and the typed commands, then returns everything printed to standard
 * output. Each test compares that with a whole expected transcript, so the expected strings depend
 * on the exact "[to NAME] " and damage-line formats and on the order in which lines are printed.
 * Health starts at 20 and lasts only for one run, so repeated kicks within a run keep lowering it.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

// Each test starts the stand-in server with the real plugin.yml and legkick, and types commands into it
public class legkickTest {
	/**
	 * TemporaryFolder makes a new empty folder before each test and deletes it afterwards, so a
	 * config.yml written by one test never reaches another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String input, String... players) throws Exception {
		// The real System.out is kept so the finally block can restore it even when the plugin
		// throws; otherwise later tests would keep printing into this buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush and UTF-8 put every println into the buffer, and the § colour codes decode
		// again in toString below.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			Server.run(folder.getRoot(), players, new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
		} finally {
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	/**
	 * Builds one line as Player.sendMessage prints it with the default prefix, e.g. to("Steve",
	 * "x") gives "[to Steve] §9[Legkick] §ax" and a newline.
	 */
	private static String to(String name, String message) {
		return "[to " + name + "] \u00A79[Legkick] \u00A7a" + message + "\n";
	}

	@Test
	public void startWritesConfigAndKeepsEdits() throws Exception {
		// Empty input only enables and disables the plugin, which is enough to write the default
		// config.yml.
		run("");
		File file = new File(folder.getRoot(), "plugins/Legkick/config.yml");
		String written = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Map<?, ?> config = (Map<?, ?>) ((Map<?, ?>) new Yaml().load(written)).get("Config");
		assertEquals("[Legkick]", config.get("prefix"));
		// snakeyaml loads the number as an Integer, so it equals the boxed int 2.
		assertEquals(2, config.get("Kickdamage"));
		assertEquals(6, ((Map<?, ?>) config.get("Message")).size());
		assertEquals(8, ((Map<?, ?>) config.get("help")).size());

		// Changing the prefix and Kickdamage checks that the second start reads the file rather
		// than the defaults: damage becomes 5.0, so health falls from 20 to 15.0.
		String edited = written.replace("'[Legkick]'", "'[Kick]'").replace("Kickdamage: 2", "Kickdamage: 5");
		Files.write(file.toPath(), edited.getBytes(StandardCharsets.UTF_8));
		assertEquals("[to Steve] \u00A79[Kick] \u00A7aYou have kicked yourself\nSteve takes 5.0 damage, health left 15.0\n", run("Steve /lk", "Steve=legkick.legkick"));
		// The second run must leave the edited file exactly as written.
		assertEquals(edited, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void selfKick() throws Exception {
		// Steve's health goes from 20 to 18 to 16 across the two aliases; Alex, given no
		// permissions, is refused.
		assertEquals(to("Steve", "You have kicked yourself") + "Steve takes 2.0 damage, health left 18.0\n"
				+ to("Steve", "You have kicked yourself") + "Steve takes 2.0 damage, health left 16.0\n"
				+ to("Alex", "You don't have enough permissions"),
				run("Steve /legkick\nSteve /lk\nAlex /lk\n", "Steve=legkick.legkick", "Alex"));
	}

	@Test
	public void kickAnother() throws Exception {
		// Steve holds only legkick.legkick.other, yet kicking himself by name still works; "alex"
		// finds Alex in any case, whose health falls to 18 and then 16.
		assertEquals(to("Steve", "You have kicked \u00A7aAlex") + "Alex takes 2.0 damage, health left 18.0\n" + to("Alex", "You have been kicked by \u00A7aSteve")
				+ to("Steve", "You have kicked \u00A7aAlex") + "Alex takes 2.0 damage, health left 16.0\n" + to("Alex", "You have been kicked by \u00A7aSteve")
				+ to("Steve", "This player is not online")
				+ "Steve takes 2.0 damage, health left 18.0\n" + to("Steve", "You have kicked yourself")
				+ to("Alex", "You don't have enough permissions"),
				run("Steve /legkick Alex\nSteve /lk alex\nSteve /lk Nobody\nSteve /lk Steve\nAlex /lk Steve\n", "Steve=legkick.legkick.other", "Alex=legkick.legkick"));
	}

	@Test
	public void consoleIsNoPlayer() throws Exception {
		// The console is no Player, so it is refused with and without a target, even though Steve
		// is online.
		assertEquals(to("console", "You aren't a player") + to("console", "You aren't a player"), run("console /legkick\nconsole /lk Steve\n", "Steve"));
	}

	@Test
	public void help() throws Exception {
		String help = "[to Steve] \u00A79--------Usage:--------\n"
				+ "[to Steve] \u00A7a/legkick -> You kick yourself\n[to Steve] \u00A7a/legkick [Player] -> You kick someone\n"
				+ "[to Steve] \u00A7a/lk -> You kick yourself\n[to Steve] \u00A7a/lk [Player] -> You kick someone\n"
				+ "[to Steve] \u00A7a/legkickhelp -> Show this\n[to Steve] \u00A7a/lkhelp -> Show this\n[to Steve] \u00A7a/lkh -> Show this\n";
		String console = help.replace("[to Steve]", "[to console]");
		// All three help labels give the same eight lines, to a player with no permissions and to
		// the console alike.
		assertEquals(help + help + help + console + console + console,
				run("Steve /legkickhelp\nSteve /lkhelp\nSteve /lkh\nconsole /legkickhelp\nconsole /lkhelp\nconsole /lkh\n", "Steve"));
	}
}
