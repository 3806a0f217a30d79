/*
 * Drives the built plug-in end to end through the stub Server: each test starts a server on a
 * fresh temporary data folder, feeds it console lines through run, and compares everything
 * printed. Standard output is redirected into one shared buffer, and the logger filter echoes log
 * records into it, so replies, spawns and log messages are checked together in the order they
 * happened.
 */
package lc.Luphie.mobstick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

// Sticks outlive a server, so each test has its own players.
public class MobStickTest {
	/**
	 * Shared by every test; run resets it first, so each assertion sees only what its own batch of
	 * lines printed.
	 */
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	/**
	 * Same logger name that the stub YamlConfiguration reports bad configuration text to.
	 */
	private static final Logger LOG = Logger.getLogger("Minecraft");
	/**
	 * Expected spawn from a player's default target block 0 63 0: NORTH, EAST, SOUTH and WEST
	 * neighbours are at y 63 and count as stone, so UP, 0 64 0, is the first air block.
	 */
	private static final String PIG = "PIG spawned at block 0 64 0\n";
	static {
		// Autoflush is on, so each println reaches the buffer before run reads it.
		System.setOut(new PrintStream(OUT, true));
		// Copies each log record into the printed output.
		LOG.setFilter(record -> { System.out.println(record.getMessage()); return true; });
	}
	/**
	 * A new empty folder for each test; a second start in the same test reuses it.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private Server server;
	private File config;

	/**
	 * A null yaml leaves no config.yml, so the plug-in must write its defaults; the new Server
	 * replaces the previous one as Bukkit's static server.
	 */
	private void start(String yaml) throws Exception {
		config = new File(tmp.getRoot(), "MobStick/config.yml");
		if (yaml != null) {
			config.getParentFile().mkdirs();
			Files.writeString(config.toPath(), yaml);
		}
		// Loads the compiled plug-in and its plugin.yml from the build output.
		server = new Server(new File("target/classes"), tmp.getRoot());
	}

	private String run(String... lines) {
		OUT.reset();
		for (String line : lines) server.line(line);
		return OUT.toString();
	}

	/**
	 * Item 280 is the wand that these tests' clicks accept under the default config.
	 */
	private String stick(String name, String permissions) {
		return run("join " + name + " " + permissions, name + " hold 280", name + " /mobstick pig");
	}

	private static Map<String, Map<String, Object>> yaml(File file) throws Exception {
		return new Yaml().load(Files.readString(file.toPath()));
	}

	@Test
	public void enableWritesEveryDefaultKeyAndKeepsExistingValues() throws Exception {
		Map<String, Map<String, Object>> defaults = yaml(new File("target/classes/config.yml"));
		start(null);
		assertEquals(defaults, yaml(config));
		// The file now holds one key, so enabling must add every other default while keeping
		// wand-id at 369.
		start("lcms:\n  wand-id: 369\n");
		defaults.get("lcms").put("wand-id", 369);
		assertEquals(defaults, yaml(config));
	}

	@Test
	public void stickThrowsMobBesideBlockInView() throws Exception {
		start(null);
		assertTrue(stick("amy", "mobstick.use").endsWith("[amy] Mob stick enabled, right click to throw mobs!\n"));
		// Targeting 5 63 5, the four side neighbours are stone, so the pig appears above at 5 64
		// 5.
		assertEquals("PIG spawned at block 5 64 5\n", run("amy look 5 63 5", "amy click"));
	}

	@Test
	public void mobChangeThrowsNewMob() throws Exception {
		start(null);
		stick("ann", "mobstick.use");
		assertEquals("[ann] MobStick mob changed!\nCOW spawned at block 0 64 0\n", run("ann /mobstick cow", "ann click"));
	}

	@Test
	public void mobstickAloneDropsStick() throws Exception {
		start(null);
		stick("abe", "mobstick.use");
		// The click after the bare command prints nothing, so no mob spawns.
		assertEquals("[abe] MobStick disabled!\n", run("abe /mobstick", "abe click"));
	}

	@Test
	public void leavingDisablesStickUnlessKeepState() throws Exception {
		start(null);
		stick("bob", "mobstick.use");
		// After quitting, the stick stays off even on rejoin, and /mobstick pig turns it back on.
		assertEquals("", run("bob quit", "join bob mobstick.use", "bob hold 280", "bob click"));
		assertTrue(run("bob /mobstick pig", "bob click").endsWith(PIG));
		// With keep-state, ben rejoins with no permissions, and the click is still expected to
		// spawn.
		start("lcms:\n  keep-state: true\n");
		stick("ben", "mobstick.use");
		assertEquals(PIG, run("ben kick", "join ben", "ben hold 280", "ben click"));
	}

	@Test
	public void reloadByPlayerAndConsoleTakesEditedConfig() throws Exception {
		start(null);
		stick("bea", "mobstick.use mobstick.reload mobstick.ignorelimits");
		// The file is rewritten on disk, so only a reload can pick up the new wand id.
		Files.writeString(config.toPath(), "lcms:\n  wand-id: 369\n");
		assertTrue(run("bea /mobstickreload").endsWith("[bea] Reloading configuration.\n"));
		assertEquals(PIG, run("bea hold 369", "bea click"));
		Files.writeString(config.toPath(), "lcms:\n  wand-id: 1\n");
		// The stub console grants every permission, so the console reload goes through.
		run("/mobstickreload");
		assertEquals(PIG, run("bea hold 1", "bea click"));
	}

	@Test
	public void consoleHasNoHands() throws Exception {
		start(null);
		assertEquals("Servers don't even have hands, how are you going to hold a mob stick?\n", run("/mobstick pig"));
	}

	@Test
	public void disableSavesConfig() throws Exception {
		start(null);
		// Deleting the file first proves that stopping the server writes it again.
		config.delete();
		server.stop();
		assertTrue(config.exists());
	}

	@Test
	public void missingPermissionsAreRefused() throws Exception {
		start(null);
		// Join and hold print nothing, so both refusals come from /mobstick pig and
		// /mobstickreload, and the click adds nothing.
		assertEquals("[cal] Silly human, you don't have permission to do that!\n".repeat(2), stick("cal", "") + run("cal click", "cal /mobstickreload"));
	}

	@Test
	public void mobsOutsideAllowedListOrUnknownAreRefused() throws Exception {
		start("lcms:\n  allowed-mobs: [PIG, UNICORN]\n");
		stick("cat", "mobstick.use mobstick.ignorelimits");
		assertEquals("[cat] Mob Type not allowed!\n[cat] Invalid mob type specified!\n" + PIG,
				run("cat /mobstick zombie", "cat /mobstick unicorn", "cat click"));
		// For cy, who lacks mobstick.ignorelimits, the batch must end with a different refusal
		// text.
		assertTrue(run("join cy mobstick.use", "cy hold 280", "cy /mobstick unicorn", "cy click").endsWith("[cy] Invalid mob type!\n"));
	}

	@Test
	public void wrongItemOrNoAirThrowsNothingAndCountsNoUse() throws Exception {
		start(null);
		stick("dan", "mobstick.use");
		// Item 1 is not the wand; at 0 10 0 every neighbour lies below y 64 and is stone, so
		// neither click spawns.
		assertEquals("", run("dan hold 1", "dan click", "dan hold 280", "dan look 0 10 0", "dan click"));
		assertEquals(PIG, run("dan look 0 63 0", "dan click"));
	}

	@Test
	public void cooldownAndLimitRefuseUnlessIgnoreLimits() throws Exception {
		start("lcms:\n  cooldown: 100\n");
		stick("dee", "mobstick.use");
		// The second click comes well within 100 seconds.
		assertEquals(PIG + "[dee] There is a 100 second cooldown between MobStick Uses\n", run("dee click", "dee click"));
		start("lcms:\n  cooldown: 0\n  limit: {times: 2, per: MINUTE}\n");
		stick("eve", "mobstick.use");
		// With no cooldown, two throws are allowed and the third is refused by the limit.
		assertEquals(PIG + PIG + "[eve] Only 2 spawns per minute!\n", run("eve click", "eve click", "eve click"));
		start("lcms:\n  cooldown: 100\n  limit: {times: 1, per: MINUTE}\n");
		stick("fay", "mobstick.use mobstick.ignorelimits");
		assertEquals(PIG + PIG + PIG, run("fay click", "fay click", "fay click"));
	}
}
