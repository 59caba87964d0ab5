package me.privetor.dial;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

// Runs the stand-in server with the plug-in in its own JVM, in dir, typing the lines at its console.
final class Console {

	static String run(Path dir, String... lines) throws Exception {
		// Under Surefire the test class path comes from its own property. Elsewhere
		// java.class.path is used.
		Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "org.bukkit.Server")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// Closing the writer ends the server's standard input, which ends its read loop and the
		// process. Only then can the read below finish.
		try (Writer in = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8)) {
			in.write(String.join("\n", lines) + "\n");
		}
		try (BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
			// The output is joined with a final newline, so expected text may end with one.
			return out.lines().collect(Collectors.joining("\n", "", "\n"));
		}
	}

	// the console lines that register a player: /register, then name, number and address in chat
	static String register(String name, String number) {
		return name + " /register\n" + name + " " + name + "\n" + name + " " + number + "\n" + name + " Main Street";
	}
}
