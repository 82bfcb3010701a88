/*
 * Starts a 1.8.8 server where op may set warps, warp and make signs, then matches the exact lines
 * printed by a command warp and by a sign click. Each title and subtitle packet is followed by
 * TIMES 10 40 20. The sound comes last for a command warp but straight after the teleport for a
 * sign click.
 */
package me.jalrero.signwarper;

import static me.jalrero.signwarper.Host.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * On 1.8 servers titles go out as title packets, their text as JSON.
 */
class Titles18Test {
	
	@TempDir
	static File dir;
	
	@BeforeAll
	static void start() throws Exception {
		Host.start(dir, "1.8.8-R0.1-SNAPSHOT", "join op world 1 2 3", "perm op sw.setwarp", "perm op sw.warp", "perm op sw.createsign");
	}
	
	@Test
	void titlePacketsKeepAQuoteInTheWarpName() throws Exception {
		// The quote and backslash must be escaped in the JSON the packet text is built from; the
		// subtitle showing the raw name proves the stub's parser read it back intact.
		run("as op sw setwarp Say\"hi\\");
		assertEquals("[op] teleport world 1.0 2.0 3.0 0.0 0.0\n[op] packet TITLE §bTeleporting to...\n[op] packet TIMES 10 40 20\n"
				+ "[op] packet SUBTITLE §9Say\"hi\\\n[op] packet TIMES 10 40 20\n[op] sound ENTITY_ENDERDRAGON_FLAP 1.0 5.0\n", run("as op sw warp Say\"hi\\"));
	}
	
	@Test
	void signTitleCarriesTheSignLine() throws Exception {
		// The sign's second line names the warp, and the click's subtitle carries that line.
		run("as op sw setwarp Top", "sign op 0 0 0 warp|Top||");
		assertEquals("[op] teleport world 1.0 2.0 3.0 0.0 0.0\n[op] sound ENTITY_ENDERDRAGON_FLAP 1.0 5.0\n[op] packet TITLE §bTeleporting to...\n"
				+ "[op] packet TIMES 10 40 20\n[op] packet SUBTITLE §9Top\n[op] packet TIMES 10 40 20\n", run("click op 0 0 0"));
	}
}
