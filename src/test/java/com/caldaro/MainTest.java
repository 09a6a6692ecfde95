package com.caldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		// The player stands at block 0, 0 of the overworld named world. The constructor enables
		// the plug-in before any line is typed.
		server = new Server(new File("stubs/worlds"), "world", 0, 0);
	}
	
	@After
	public void stop() throws Exception {
		// Stopping first lets asynchronous tasks finish while System.out still points at the
		// buffer.
		server.stop();
		System.setOut(stdout);
	}
	
	private String type(String line) throws Exception {
		// Reset drops earlier output, so the result holds only what printed before type returned.
		// Output from asynchronous tasks may still arrive after that.
		out.reset();
		server.type(line);
		return out.toString();
	}
	
	private void assertRefused(String line, String message) throws Exception {
		String reply = type(line);
		// The reply must carry the message and must not mention Searching.
		assertTrue(reply, reply.contains(message) && !reply.contains("Searching"));
	}
	
	// Desert has four columns in chunk 2, 3 (after an unreadable chunk), then its fifth column
	// at 9, 12 of chunk 2, 4; jungle has only four columns.
	@Test
	public void findsBiomeAndTeleports() throws Exception {
		// Typed without a slash, op comes from the console and makes the player an operator.
		type("op");
		type("/findbiome desert");
		type("/findbiome jungle");
		// Stopping waits for the asynchronous work, so both replies and the teleport are in out
		// before the checks run.
		server.stop();
		
		String replies = out.toString();
		assertTrue(replies, replies.contains("[Player] Found the biome at 41 ~ 76"));
		assertTrue(replies, replies.contains("Player teleported to 41, 64, 76 in world"));
		assertTrue(replies, replies.contains("[Player] The biome could not be found within the radius!"));
	}
	
	@Test
	public void refusesBadCommands() throws Exception {
		// With no leading slash, the console sends the line. The next line is refused because the
		// player is not yet an operator.
		assertRefused("findbiome desert", "Only players may use this command!");
		assertRefused("/findbiome desert", "You do not have permission");
		type("op");
		assertRefused("/findbiome", "Please supply a biome name!");
		assertRefused("/findbiome desert 0", "Radius must be a positive integer!");
		assertRefused("/findbiome desert x", "Radius must be a positive integer!");
		assertRefused("/findbiome desert 101", "Please only enter integers below 100.");
		assertRefused("/findbiome nope", "That biome doesn't exist!");
	}
	
	@Test
	public void completesBiomeNames() throws Exception {
		// A trailing tab asks for completions. Here the mixed-case dEsE still matches the DESERT
		// names.
		assertEquals("[DESERT, DESERT_HILLS, DESERT_LAKES]", type("/findbiome dEsE\t").trim());
		// Splitting with -1 keeps the empty word after desert, so this completes a second argument
		// and prints null.
		assertEquals("null", type("/findbiome desert \t").trim());
	}
	
	@Test
	public void givesUsageHints() throws Exception {
		Main.onCommand(server.player, "give");
		// Any message sent to this sender fails the test at once.
		Main.onCommand(message -> fail(message), "give");
		Main.onCommand(server.player, "give", "Player");
		
		String hints = out.toString();
		assertTrue(hints, hints.contains("[Player] \u00a7b\u00a7lELEVATORS \u00a7fPlease provide a player to give the Elevator to!"));
		assertTrue(hints, hints.contains("Please provide more arguments! /elevators give <player> <elevator> [color]"));
		assertTrue(hints, hints.contains("[Player] \u00a7b\u00a7lELEVATORS \u00a7fPlease provide an elevator type!"));
	}
}
