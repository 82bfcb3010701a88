package me.jalrero.signwarper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;

/**
 * The stand-in server with the plug-in enabled once per test class (each class has its own JVM),
 * fed console lines as the start feeds them.
 */
final class Host {
	
	static final Server server = new Server();
	static File folder;
	
	static void start(File dir, String version, String... lines) throws Exception {
		System.setProperty("bukkit.version", version);
		folder = new File(dir, "SignWarper");
		server.enable(dir);
		run(lines);
	}
	
	/**
	 * Returns all that the lines made the server print.
	 */
	static String run(String... lines) throws IOException {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			for(String line : lines) {
				server.handle(line);
			}
		} finally {
			System.setOut(out);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}
	
	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
	}
	
	static void write(String name, String text) throws IOException {
		folder.mkdirs();
		Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
