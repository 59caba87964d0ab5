package me.privetor.dial;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContactsTest {

	@TempDir
	Path dir;

	// alice and bob registered, alice's first contact saved through myPhone's New Contact
	static final String FIRST_CONTACT = Console.register("alice", "11111111") + "\n" + Console.register("bob", "22222222")
			+ "\nalice /myphone\nalice click 38\nalice click 27\nalice Bob 22222222";

	@Test
	void newContactSavesAndRefusesTheCheckedMistakes() throws Exception {
		// Each chat line after New Contact is another attempt, and the prompt survives failures:
		// the same number under a new name, a name differing only in case, the owner's own number,
		// a name with no number, then a valid entry.
		String out = Console.run(dir, Console.register("carol", "33333333"), FIRST_CONTACT, "alice click 27",
				"alice Bobby 22222222", "alice bob 33333333", "alice Me 11111111", "alice Carol", "alice Carol 33333333");
		assertTrue(out.contains("[alice] Dial > The Contact Bob with the number 22222222 was successfully saved\n"
				+ "[alice] opens \"myPhone > Contacts\":\n[alice]   0 Bob: 22222222\n[alice]   27 New Contact"), out);
		assertTrue(out.contains("[alice] Dial > You have already added that contact!"), out);
		assertTrue(out.contains("[alice] Dial > A contact with that name is already in your contacts, please choose another name"), out);
		assertTrue(out.contains("[alice] Dial > You may not add yourself as a contact"), out);
		assertTrue(out.contains("> alice Carol\n[alice] Dial > That number is not valid. Example of Number: 67382937\n"), out);
		// Contacts fill slots from 0 in the order saved, while the menu buttons keep fixed slots
		// 27, 28, 30, 31 and 35.
		assertTrue(out.contains("[alice]   0 Bob: 22222222\n[alice]   1 Carol: 33333333\n[alice]   27 New Contact\n"
				+ "[alice]   28 Delete Contact\n[alice]   30 Dial Contact\n[alice]   31 Text Contact (coming soon...)\n[alice]   35 Back"), out);
	}

	@Test
	void deleteContactThenBack() throws Exception {
		String out = Console.run(dir, FIRST_CONTACT, "alice click 28", "alice click 0", "alice click 35");
		assertTrue(out.contains("> alice click 0\n[alice] opens \"myPhone > Contacts\":\n[alice]   27 New Contact"), out);
		assertTrue(out.contains("[alice] Dial > Contact successfully deleted!\n> alice click 35\n[alice] opens \"myPhone\":"), out);
		// A second run in the same directory still lists no Bob, so the deletion reached the saved
		// data rather than only memory.
		out = Console.run(dir, "alice /myphone", "alice click 38");
		assertFalse(out.contains("Bob"), out);
	}

	@Test
	void dialContactRingsTheContact() throws Exception {
		String out = Console.run(dir, FIRST_CONTACT, "alice click 30", "alice click 0");
		assertTrue(out.contains("[alice] Dial > Dialling... 22222222 (bob)\n[bob] Dial > You are getting a call from 11111111 (alice)"), out);
	}

	@Test
	void browserAnswersWithTheSearchLink() throws Exception {
		String out = Console.run(dir, Console.register("alice", "11111111"), "alice /myphone", "alice click 39",
				"alice phone plugin");
		// The space in the search becomes a plus sign in the link: phone plugin gives
		// q=phone+plugin.
		assertTrue(out.contains("[alice] Dial > Type your search:\n> alice phone plugin\n[alice] Dial > Googled... "
				+ "click the following link to get your results:\n[alice] Dial > https://www.google.com/#q=phone+plugin"), out);
		assertFalse(out.contains("<alice> phone plugin"), out);
	}

	@Test
	void addcontactSavesTheOwnerByName() throws Exception {
		// /addcontact files the number under its owner's stored name, which registration
		// capitalised from bob to Bob.
		String out = Console.run(dir, Console.register("alice", "11111111"), Console.register("bob", "22222222"),
				"alice /addcontact 22222222", "alice /addcontact 55555555", "alice /myphone", "alice click 38");
		assertTrue(out.contains("[alice] Dial > The Contact Bob with the number 22222222 was successfully saved"), out);
		assertTrue(out.contains("> alice /addcontact 55555555\n[alice] Dial > Number does not exist\n"), out);
		assertTrue(out.contains("[alice] opens \"myPhone > Contacts\":\n[alice]   0 Bob: 22222222\n[alice]   27 New Contact"), out);
	}
}
