/*
 * Checks the chat-driven registration and the commands that read an account, with a second run in
 * the same directory showing the account is kept on disk.
 */
package me.privetor.dial;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerTest {

	@TempDir
	Path dir;

	@Test
	void registersThroughChatAndKeepsTheAccountAcrossRestarts() throws Exception {
		// After /register the next chat lines answer name, number and address in turn; the 7-digit
		// number is refused and the retry accepted, and bob then picks alice's taken number.
		String out = Console.run(dir, "alice /register", "alice alice smith", "alice 1234567", "alice 11111111",
				"alice 1 main street", "alice /register", "bob /register", "bob Bob", "bob 11111111");
		assertTrue(out.contains("[alice] Name: Alice Smith\n[alice] Number: enter your number"), out);
		assertTrue(out.contains("[alice] Dial > Only 8-digit number! Your specified number used 7 digits"), out);
		// Name and address come back with each word capitalised: 1 main street becomes 1 Main
		// Street.
		assertTrue(out.contains("[alice] Address: 1 Main Street\n[alice] ------------------------\n[alice] Dial > Your credentials are now set up!"), out);
		assertTrue(out.contains("[alice] Dial > You are already registered!"), out);
		assertTrue(out.contains("[bob] Dial > Number already exists! Please choose another 8-digit number"), out);
		// None of the registration answers reaches public chat.
		assertFalse(out.contains("<alice>") || out.contains("<bob>"), out);

		out = Console.run(dir, "alice /account", "carol /account");
		assertTrue(out.contains("[alice] Dial > Your account credentials:\n[alice] Name: Alice Smith\n"
				+ "[alice] Number: 11111111\n[alice] Address: 1 Main Street"), out);
		assertTrue(out.contains("[carol] Dial > You have not been registered"), out);
	}

	@Test
	void dialhelpAndMyphoneOpenForRegisteredPlayers() throws Exception {
		String out = Console.run(dir, "carol /myphone", Console.register("alice", "11111111"), "alice /dialhelp",
				"alice /myphone", "alice /myphone now");
		assertTrue(out.contains("[carol] Dial > You have not been registered"), out);
		assertTrue(out.contains("[alice] Dial > Help Central\n[alice] /register - Register for a phone"), out);
		assertTrue(out.contains("[alice] opens \"myPhone\":\n[alice]   15 Battery Level: coming soon...\n"
				+ "[alice]   38 Contacts\n[alice]   39 Browser\n"), out);
		// An extra argument after /myphone gives the usage hint instead of opening the phone.
		assertTrue(out.contains("[alice] Dial > Type \"/myphone\" to open your phone!"), out);
	}
}
