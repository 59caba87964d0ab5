package me.privetor.dial;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CallTest {

	@TempDir
	Path dir;

	@Test
	void callCarriesChatBetweenTheTwoSidesOnly() throws Exception {
		// carol is registered but never dialled, so she is the bystander who must neither see the
		// call nor lose her own public chat.
		String out = Console.run(dir, Console.register("alice", "11111111"), Console.register("bob", "22222222"),
				Console.register("carol", "33333333"), "alice /dial 22222222", "bob /answer", "alice hi bob", "bob hi alice",
				"carol hello all", "bob /endcall", "alice bye");
		assertTrue(out.contains("[alice] Dial > Dialling... 22222222 (bob)\n[bob] Dial > You are getting a call from 11111111 (alice)"), out);
		assertTrue(out.contains("[alice] Dial > 22222222 (bob) has answered your call! You may now talk\n"
				+ "[bob] Dial > You answered 11111111 (alice)! You may now talk"), out);
		// In-call chat is shown to the sender as their number with (You) and to the other side
		// with the sender's name, and it is not broadcast.
		assertTrue(out.contains("[alice] 11111111 (You) > hi bob\n[bob] 11111111 (alice) > hi bob"), out);
		assertTrue(out.contains("[bob] 22222222 (You) > hi alice\n[alice] 22222222 (bob) > hi alice"), out);
		assertFalse(out.contains("[carol] 1") || out.contains("[carol] 2") || out.contains("<alice> hi") || out.contains("<bob>"), out);
		assertTrue(out.contains("<carol> hello all"), out);
		assertTrue(out.contains("[bob] Dial > You ended the call with 11111111 (alice)!\n[alice] Dial > 22222222 (bob) ended the call!"), out);
		assertTrue(out.contains("<alice> bye"), out);
	}

	@Test
	void textReachesTheNumbersOwner() throws Exception {
		String out = Console.run(dir, Console.register("alice", "11111111"), Console.register("bob", "22222222"),
				"alice /text 22222222 see you at noon");
		assertTrue(out.contains("[alice] 11111111 (You) > see you at noon\n[bob] 11111111 (alice) > see you at noon"), out);
	}

	@Test
	void checkedErrorsUnansweredRingAndHangingUp() throws Exception {
		// carol is saved by this first run; the second run never makes a player for her because
		// she types nothing, so dialling or texting her number gives Phone is off.
		Console.run(dir, Console.register("carol", "33333333"));
		String out = Console.run(dir, Console.register("alice", "11111111"), Console.register("bob", "22222222"),
				Console.register("dave", "44444444"), "alice /dial 11111111", "alice /dial 55555555", "alice /dial 33333333",
				"alice /dial 2222222", "alice /text 33333333 hello", "alice /dial 22222222", "dave /dial 22222222",
				"wait 399", "bob /dialhelp", "wait 1", "bob /answer", "alice /dial 22222222", "alice /endcall", "bob /answer");
		assertTrue(out.contains("[alice] Dial > You may not dial yourself!"), out);
		assertTrue(out.contains("[alice] Dial > Number does not exist"), out);
		assertTrue(out.contains("> alice /dial 33333333\n[alice] Dial > Phone is off!"), out);
		assertTrue(out.contains("> alice /text 33333333 hello\n[alice] Dial > Phone is off!"), out);
		assertTrue(out.contains("[alice] Dial > Only 8-digit number! Your specified number used 7 digits"), out);
		assertTrue(out.contains("[dave] Dial > The number is busy, please try again later!"), out);
		// Every line before the first wait runs at tick 0, so the ring is still pending at tick
		// 399 and its timeout messages come during wait 1, at tick 400.
		assertTrue(out.contains("> wait 399\n> bob /dialhelp"), out);
		assertTrue(out.contains("> wait 1\n[bob] Dial > You did not respond to 11111111 (alice)\n"
				+ "[alice] Dial > 22222222 (bob) did not answer your call\n> bob /answer\n[bob] Dial > You do not have a incoming call"), out);
		assertTrue(out.contains("> alice /endcall\n[alice] Dial > You hang up with 22222222 (bob)!\n[bob] Dial > 11111111 (alice) hang up!\n"
				+ "> bob /answer\n[bob] Dial > You do not have a incoming call"), out);
	}
}
