package com.ah4.animotion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.ConsoleHost;

/** Runs the console host of stubs/ in a new server folder, as a user would, and reads what it prints. */
public abstract class HostTest {

	/** An animotion from 0 64 0 to 10 64 0 (yaw 0 to 90), speed 10, no delay. */
	protected static final String TWO_STEPS = "1a\nworld\n0.0000;64.0000;0.0000;0.0000;0.0000;10;0\n10.0000;64.0000;0.0000;90.0000;0.0000;10;0\n";

	@Rule
	public TemporaryFolder server = new TemporaryFolder();

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private ConsoleHost host;

	protected File anm(String file) {
		return new File(server.getRoot(), "plugins/Animotion/animotions/" + file);
	}

	/** Puts an .anm file in the animotions folder (before the start, to be loaded). */
	protected void writeAnm(String file, String content) throws IOException {
		anm(file).getParentFile().mkdirs();
		Files.write(anm(file).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	protected String start() throws Exception {
		// Everything the host prints is kept here until read() takes it.
		host = new ConsoleHost(server.getRoot(), new PrintStream(output, true, "UTF-8"));
		return read();
	}

	/** Plays the host's actions, one a line, and returns what they printed. */
	protected String run(String... lines) {
		for(String line : lines)
			host.perform(line);
		return read();
	}

	protected Player player(String name) {
		return Bukkit.getPlayer(name);
	}

	private String read() {
		String text = new String(output.toByteArray(), StandardCharsets.UTF_8);
		// Cleared so each call returns only what was printed since the last one.
		output.reset();
		return text;
	}

	@After
	public void stop() {
		// Null when the test never called start().
		if(host != null)
			host.stop();
	}
}
