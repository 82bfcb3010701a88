/*
 * Starts one 1.11.2 server for the whole class, with three players and the warp Spot that op sets
 * during start, and all tests share its data folder. Warps made in one test stay for the others,
 * so checks use contains, startsWith or endsWith wherever other tests' warps could show. Each test
 * drives the plug-in through Host.run lines ("as", "sign", "click", "tab" or a bare console
 * command) and compares the printed text. It then reads WarpsConfig.yml and warplist.yml back from
 * disk.
 */
package me.jalrero.signwarper;

import static me.jalrero.signwarper.Host.read;
import static me.jalrero.signwarper.Host.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs on a 1.11 server. "op" holds every node under sw., "user" some under signwarper., "guest"
 * none. "ghost" is listed in warplist.yml from before the start but has no warp data.
 */
class JobsTest {
	
	/**
	 * Static, so the one folder serves every test; the plug-in's data lives in its SignWarper
	 * subfolder.
	 */
	@TempDir
	static File dir;
	
	@BeforeAll
	static void start() throws Exception {
		// Set before start because write needs it; start sets the same value again.
		Host.folder = new File(dir, "SignWarper");
		// A list entry with no warp data behind it, which the list and tab tests tell apart from
		// real warps.
		Host.write("warplist.yml", "warplist:\n- ghost\n");
		// The five numbers give op a facing (yaw 90.7, pitch 12.2) that Spot stores; later warps
		// to Spot expect "10.5 64.0 -3.0 90.7 12.2".
		Host.start(dir, "1.11.2-R0.1-SNAPSHOT", "join op world 10.5 64 -3 90.7 12.2", "join user world 0 70 0", "join guest world 5 5 5",
				"perm op sw.setwarp", "perm op sw.delwarp", "perm op sw.warp.others", "perm op sw.list", "perm op sw.reload",
				"perm op sw.sw", "perm op sw.createsign", "perm user signwarper.warp", "perm user signwarper.setwarp",
				"perm user signwarper.list", "as op sw setwarp Spot");
	}
	
	/**
	 * Loads fresh from disk on each call, so it shows what the plug-in saved rather than what it
	 * holds in memory.
	 */
	static FileConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(Host.folder, name));
	}
	
	@Test
	void startWritesFilesAndRegistersBothCommands() throws Exception {
		assertTrue(read("config.yml").contains("message-chat-teleported-to: Teleported to $warp"));
		// The name was typed as Spot but is stored under the lowercase key.
		assertTrue(file("WarpsConfig.yml").contains("warps.spot"));
		assertTrue(run("signwarper").contains("SignWarper Console Commands"));
		assertTrue(run("sw").contains("SignWarper Console Commands"));
	}
	
	@Test
	void helpByKindOfSender() throws Exception {
		// An unknown subcommand from staff falls back to the staff help.
		assertTrue(run("as op sw bogus").contains("[op] §6*---- SignWarper Staff Commands ----*"));
		String guest = run("as guest sw");
		// Without any node the guest gets only the version line, no command list.
		assertEquals("[guest] §6[SignWarper] §eVersion §l1.0\n", guest);
	}
	
	@Test
	void setwarpStoresThePlaceOnceAndMovesIt() throws Exception {
		assertEquals("[op] §6[SignWarper] §eWarp Home set\n", run("as op sw setwarp Home"));
		// "set" and the lowercase "home" overwrite the same warp; the last join puts op back at
		// his start place for the class's other tests.
		run("join op world 1 2 3 45 -10", "as op sw set home", "join op world 10.5 64 -3 90.7 12.2");
		FileConfiguration warps = file("WarpsConfig.yml");
		assertEquals("world", warps.getString("warps.home.world"));
		assertEquals(1.0, warps.getDouble("warps.home.x"));
		assertEquals(3.0, warps.getDouble("warps.home.z"));
		assertEquals(45.0, warps.getDouble("warps.home.yaw"));
		assertEquals(-10.0, warps.getDouble("warps.home.pitch"));
		// Setting Home twice leaves one list entry, not two.
		assertEquals(1, file("warplist.yml").getStringList("warplist").stream().filter("home"::equals).count());
	}
	
	@Test
	void permissionsUnderEitherPrefixAndRefusals() throws Exception {
		// The signwarper. prefix is accepted as sw. is.
		assertTrue(run("as user sw set Mine").contains("Warp Mine set"));
		assertEquals("[guest] §4[SignWarper] §cYou do not have permission to do that\n", run("as guest sw setwarp x"));
		assertEquals("[guest] §4[SignWarper] §cYou do not have permission to do that\n", run("as guest sw delwarp spot"));
		assertEquals("[guest] §4[SignWarper] §cYou do not have permission to do that\n", run("as guest sw reload"));
		assertEquals("[guest] §4[SignWarper] §cYou do not have permission to do that\n", run("as guest sw list"));
		assertEquals("[guest] §4[SignWarper] §cYou do not have permission to do that\n", run("as guest sw warp spot"));
		// The console has no place to store, so it is refused.
		assertEquals("§6[SignWarper] §eYou must be a player to perform this command\n", run("sw setwarp x"));
		assertEquals("[op] §6[SignWarper] §eSpecify a name\n", run("as op sw setwarp"));
	}
	
	@Test
	void delwarpRemovesTheWarpFromBothFiles() throws Exception {
		run("as op sw setwarp Gone", "as op sw setwarp Gone2");
		// "delete" works as delwarp; the reply echoes the name as typed while the lowercase key is
		// removed.
		assertEquals("[op] §6[SignWarper] §eWarp GONE deleted successfully\n", run("as op sw delete GONE"));
		assertEquals("§6[SignWarper] §eWarp gone2 deleted successfully\n", run("sw delwarp gone2"));
		assertFalse(file("WarpsConfig.yml").contains("warps.gone"));
		assertFalse(file("WarpsConfig.yml").contains("warps.gone2"));
		assertFalse(file("warplist.yml").getStringList("warplist").contains("gone"));
		assertFalse(file("warplist.yml").getStringList("warplist").contains("gone2"));
	}
	
	@Test
	void delwarpUsageErrors() throws Exception {
		String noName = run("sw delwarp");
		assertTrue(noName.startsWith("§6[SignWarper] §eSpecify a warp\n§9Warps ("));
		// The usage wording differs by sender: /delwarp for the console, /signwarper delwarp for a
		// player.
		assertEquals("§6[SignWarper] §eCorrect usage: /delwarp <WarpName>\n", run("sw delwarp spot more"));
		assertEquals("[op] §6[SignWarper] §eCorrect usage: /signwarper delwarp <WarpName>\n", run("as op sw delwarp spot more"));
		assertTrue(run("sw delwarp Nope").startsWith("§4[SignWarper] §cThe warp Nope does not exist\n§9Warps ("));
		// None of the failed deletes removed Spot.
		assertTrue(file("WarpsConfig.yml").contains("warps.spot"));
	}
	
	@Test
	void warpYourselfToTheStoredPlaceAndFacing() throws Exception {
		// The join moves op through teleport, which prints its own line, hence endsWith; "go"
		// finds SPOT case-insensitively and the title shows the name as typed.
		String out = run("join op world 0 0 0", "as op sw go SPOT");
		assertTrue(out.endsWith("[op] teleport world 10.5 64.0 -3.0 90.7 12.2\n[op] title §bTeleported to / §9SPOT\n"
				+ "[op] sound ENTITY_ENDERDRAGON_FLAP 1.0 5.0\n"), out);
		assertTrue(run("as user sw warp spot").startsWith("[user] teleport world 10.5 64.0 -3.0 90.7 12.2\n"));
		// user lacks the warp-others node, so a second argument only gets the one-argument usage.
		assertEquals("[user] §6[SignWarper] §eCorrect usage: /warp <WarpName>\n", run("as user sw warp spot op"));
		assertTrue(run("as user sw warp nope").startsWith("[user] §4[SignWarper] §cThe warp nope does not exist\n[user] §9Warps ("));
	}
	
	@Test
	void warpAnotherPlayer() throws Exception {
		// "User" finds the player regardless of case; the title names the sender and the sender
		// gets a confirmation.
		assertEquals("[user] teleport world 10.5 64.0 -3.0 90.7 12.2\n[user] title §bTeleported to §9spot / §bby op\n"
				+ "[user] sound ENTITY_ENDERDRAGON_FLAP 1.0 5.0\n[op] §6[SignWarper] §euser was teleported to spot\n", run("as op sw warp spot User"));
		// From the console the title reads "by the console".
		assertEquals("[user] teleport world 10.5 64.0 -3.0 90.7 12.2\n[user] title §bTeleported to §9spot / §bby the console\n"
				+ "[user] sound ENTITY_ENDERDRAGON_FLAP 1.0 5.0\n§6[SignWarper] §euser was teleported to spot\n", run("sw warp spot user"));
		// Naming himself, the sender gets the self wording and no confirmation.
		assertTrue(run("as op sw warp spot op").endsWith("[op] title §bTeleported to / §9spot\n[op] sound ENTITY_ENDERDRAGON_FLAP 1.0 5.0\n"));
		assertEquals("[op] §6[SignWarper] §eThis player doesn't exist\n", run("as op sw warp spot nobody"));
		assertEquals("§6[SignWarper] §eThis player doesn't exist\n", run("sw warp spot nobody"));
		// The console must name a target, so it gets the two-argument usage.
		assertTrue(run("sw warp spot").startsWith("§6[SignWarper] §eCorrect usage: /warp <WarpName> <Player€Name>\n"));
		// $warp is filled first, so a warp named "$target" gives the target's name twice.
		run("as op sw setwarp $target");
		assertTrue(run("sw warp $target user").endsWith("§6[SignWarper] §euser was teleported to user\n"));
	}
	
	@Test
	void listCountsOnlyWarpsThatHaveData() throws Exception {
		String out = run("sw list");
		// Captures the count and the comma-separated names, so the test can check that the count
		// equals the number of names shown.
		Matcher list = Pattern.compile("§9Warps \\((\\d+)\\) : §b(.*)\\.\n").matcher(out);
		assertTrue(list.matches(), out);
		assertEquals(Integer.parseInt(list.group(1)), list.group(2).split(", ").length);
		assertTrue(list.group(2).contains("spot"));
		assertFalse(list.group(2).contains("ghost"));
		// user sees the same list, prefixed with his name.
		assertEquals("[user] " + out, run("as user sw list"));
	}
	
	@Test
	void aliasesForConsoleAndStaffOnly() throws Exception {
		assertTrue(run("sw alias").startsWith("§6*--- SignWarper Command Aliases ---*\n"));
		assertTrue(run("as op sw alias").contains("[op] §e/sw reload §calias: §e/sw rl"));
		// A guest gets no output at all, not even a refusal.
		assertEquals("", run("as guest sw alias"));
	}
	
	@Test
	void reloadRereadsTheEditedConfig() throws Exception {
		String config = read("config.yml");
		// Changes the prefix and turns off both the no-permission message and command titles
		// before reloading.
		Host.write("config.yml", config.replace("[SignWarper]", "[SW]").replace("send-error-no-permission-message: true", "send-error-no-permission-message: false")
				.replace("send-title-on-teleport-by-command: true", "send-title-on-teleport-by-command: false"));
		// The finally restores and reloads the config, so a failed check cannot leave the other
		// tests with the edited settings.
		try {
			assertEquals("[op] §6[SW] §eConfig file has been reloaded\n", run("as op sw rl"));
			// Empty because the no-permission message is now off.
			assertEquals("", run("as guest sw setwarp x"));
			// With titles off, the warp message goes to chat under the new prefix.
			assertTrue(run("as op sw warp spot").endsWith("[op] §6[SW] §eTeleported to spot\n[op] sound ENTITY_ENDERDRAGON_FLAP 1.0 5.0\n"));
		} finally {
			Host.write("config.yml", config);
			run("sw reload");
		}
	}
	
	@Test
	void tabCompletion() throws Exception {
		// For the console, "d" narrows to delwarp, while "s" yields its whole list; setwarp never
		// appears because it needs a player.
		assertEquals("[delwarp]\n", run("tab console sw d"));
		assertEquals("[warp, list, delwarp, reload, alias]\n", run("tab console sw s"));
		assertEquals("[setwarp]\n", run("tab op signwarper s"));
		// An empty argument gives op all six subcommands.
		assertEquals("[warp, setwarp, list, delwarp, reload, alias]\n", run("tab op sw "));
		assertEquals("[spot]\n", run("tab op sw go s"));
		// The ghost entry is offered for delwarp but not for warp, which only completes warps with
		// data.
		assertEquals("[ghost]\n", run("tab console sw delwarp gh"));
		assertEquals("[]\n", run("tab console sw warp gh"));
		// The third argument completes online player names, matching "US" to user.
		assertEquals("[user]\n", run("tab op sw warp spot US"));
		// A guest gets no list, and the server prints null.
		assertEquals("null\n", run("tab guest sw "));
	}
	
	@Test
	void warpSignIsMadeAndUsed() throws Exception {
		// "WARP" in any case becomes the coloured header, &a is turned into a colour code, and
		// blank lines get §b.
		assertEquals("[op] §6[SignWarper] §eSignWarper set\n[op] sign 1 64 2: §3 > Warp < |§9Spot|§b§aNice|§b\n",
				run("sign op 1 64 2 WARP|Spot|&aNice|"));
		// From a sign the sound comes before the title; a command warp sends it after.
		assertEquals("[user] teleport world 10.5 64.0 -3.0 90.7 12.2\n[user] sound ENTITY_ENDERDRAGON_FLAP 1.0 5.0\n"
				+ "[user] title §bTeleported to / §9Spot\n", run("click user 1 64 2"));
		// A sign naming a missing warp is still made, with a warning.
		assertTrue(run("sign op 1 64 3 warp|Nowhere||").startsWith("[op] §4[SignWarper] §cThis warp doesn't exist yet\n"));
		assertEquals("[user] §4[SignWarper] §cThe warp Nowhere does not exist\n", run("click user 1 64 3"));
		// Without the create-sign node the guest's lines stay as typed, so clicking that sign does
		// nothing.
		assertEquals("[guest] sign 1 64 4: warp|spot||\n", run("sign guest 1 64 4 warp|spot||"));
		assertEquals("", run("click user 1 64 4"));
	}
}
