package me.jalrero.signwarper;

import static me.jalrero.signwarper.Host.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * On servers newer than 1.11 titles turn into chat messages. The config.yml kept from an earlier
 * start sets only the prefix; its other keys come from the defaults.
 */
class ChatTitlesTest {
	
	@TempDir
	static File dir;
	
	@BeforeAll
	static void start() throws Exception {
		Host.folder = new File(dir, "SignWarper");
		Host.write("config.yml", "message-chat-prefix: '&a[Mine] '\n");
		Host.start(dir, "1.12.2-R0.1-SNAPSHOT", "join op world 1 2 3", "join user world 0 0 0", "perm op sw.setwarp", "perm op sw.warp.others");
	}
	
	@Test
	void titlesBecomeChatUnderTheKeptConfig() throws Exception {
		run("as op sw setwarp Top", "sw reload");
		assertEquals("[user] teleport world 1.0 2.0 3.0 0.0 0.0\n[user] §a[Mine] op teleported you to Top\n"
				+ "[user] sound ENTITY_ENDERDRAGON_FLAP 1.0 5.0\n[op] §a[Mine] user was teleported to Top\n", run("as op sw warp Top user"));
	}
}
