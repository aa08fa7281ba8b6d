/*
 * Drives the plug-in end to end: each test starts a server in a temporary folder, types lines
 * through Bukkit.line, and checks the printed transcript and the YAML files written under
 * plugins/AntiSpam. Ops pass every permission check while plain players fail them, so most tests
 * log a player in and op them before using commands. Restarting on the same folder keeps the files
 * and the known player names, which the unban and filter tests rely on.
 */
package mc.bukkit.MSWS.AntiSpam;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each job as the stand-in server runs it: lines typed on its console, what players are told, the files on disk
class AntiSpamTest {
	
	/**
	 * JUnit gives each test a new empty folder, so every test starts with no plug-in files.
	 */
	@TempDir
	File dir;
	
	@BeforeEach
	void start() throws Exception {
		Bukkit.start(dir);
	}
	
	/**
	 * Each start is paired with this stop, which runs onDisable and writes usercache.txt; tests
	 * that restart call stop before start.
	 */
	@AfterEach
	void stop() throws Exception {
		Bukkit.stop();
	}
	
	/**
	 * Output is cleared for each line, so joining the results keeps the full transcript in order.
	 */
	String run(String... lines){
		String out = "";
		for(String line: lines)
			out += Bukkit.line(line);
		return out;
	}
	
	String file(String name) throws Exception {
		return Files.readString(new File(dir, "plugins/AntiSpam/"+name).toPath());
	}
	
	void assertHas(String out, String... parts){
		for(String part: parts)
			assertTrue(out.contains(part), out);
	}
	
	@Test
	void enableWritesFilesAndGuardsCommands() throws Exception {
		assertHas(file("config.yml"), "ChatSlow: 0");
		assertHas(file("blacklist.yml"), "List: []");
		// bob is never opped, and plain players fail every permission check.
		run("login bob");
		for(String command: new String[] {"chatslow", "blacklist", "unban"})
			assertHas(run("bob: /"+command+" x"), "[bob] AntiSpam> You need the permission as.command."+command+".");
	}
	
	@Test
	void chatSlow() throws Exception {
		// bob's second line comes straight after his first and is blocked with a wait notice,
		// while amy, an op, sends both of her lines.
		String out = run("login bob", "login amy", "op amy", "/chatslow 5", "bob: hello there", "bob: what now", "amy: hi all", "amy: bye all");
		assertHas(out, "[bob] ChatSlow> Chat slow set to 5 seconds.", "<bob> hello there", "[bob] ChatSlow> You can chat again in ", "<amy> bye all");
		assertFalse(out.contains("<bob> what now"));
		assertHas(run("/chatslow off", "bob: nice day"), "[amy] ChatSlow> Chat slow disabled.", "<bob> nice day");
		// A non-number gets the plug-in's own reply; no argument gets the command's usage text.
		assertHas(run("/chatslow abc", "/chatslow"), "[console] ChatSlow> Unknown duration.\n[console] /chatslow <seconds|off>");
	}
	
	@Test
	void blacklistCommand() throws Exception {
		String out = run("/blacklist add buy cheap gold", "/blacklist add bad site", "tab /blacklist r", "tab /blacklist remove b", "/blacklist remove bad site", "/blacklist list");
		assertHas(out, "Blacklist> Succesfully added \"buy cheap gold\" to the blacklist.", "[console] [remove]\n[console] [buy cheap gold, bad site]",
				"Succesfully removed \"bad site\" from the blacklist.", "Listing Blacklist\n[console] buy cheap gold\n");
		assertHas(file("blacklist.yml"), "List:\n- buy cheap gold\n");
		out = run("/blacklist remove bad site", "/blacklist add", "/blacklist remove", "/blacklist clear");
		assertHas(out, "That message is not blacklisted.", "[console] /blacklist add [message]\n[console] /blacklist remove [message]", "Blacklist was cleared.");
		assertHas(file("blacklist.yml"), "List: []");
	}
	
	@Test
	void blacklistedPhraseBans() throws Exception {
		// amy's matching line passes, but bob's bans him: he is kicked, his next login is refused,
		// and the ban is numbered #1.
		String out = run("login amy", "op amy", "/blacklist add cheap gold", "amy: cheap gold here", "login bob", "bob: buy cheap gold", "login bob");
		assertHas(out, "<amy> cheap gold here", "[amy] Blacklist> bob sent Bot Spam message: buy cheap gold",
				"bob was kicked: AntiSpam> Banned for Bot Spam #1", "bob could not log in: AntiSpam> Banned for Bot Spam #1");
		assertFalse(out.contains("<bob>"));
		assertHas(file("blacklist.yml"), "botspam1:\n    player: bob\n    message: buy cheap gold\n    criteria: cheap gold\n    date:");
		assertHas(file("data.yml"), "reason: 'Bot Spam #1'\n      active: true");
	}
	
	@Test
	void spamBotIsBanned() throws Exception {
		// The fourth player to send the same text, eve, is banned, and the text joins the
		// blacklist, as the list output shows.
		String out = run("login amy", "op amy", "login bob", "login cat", "login dan", "login eve",
				"bob: free diamonds", "cat: free diamonds", "dan: free diamonds", "eve: free diamonds", "/blacklist list", "login eve");
		assertHas(out, "[amy] Blacklist> eve sent Bot Spam message: free diamonds", "eve was kicked: AntiSpam> Banned for Bot Spam #1",
				"[console] free diamonds", "eve could not log in");
		assertFalse(out.contains("<eve>"));
		// A message that itself contains ": " still counts as the same text.
		assertHas(run("login fay", "bob: look: here", "cat: look: here", "dan: look: here", "fay: look: here"), "fay was kicked");
		assertHas(file("blacklist.yml"), "spams:\n    '1':\n    - 'bob: free diamonds'\n    - 'cat: free diamonds'\n    - 'dan: free diamonds'\n    '2':");
	}
	
	@Test
	void unbanAfterRestart() throws Exception {
		run("/blacklist add spam", "login bob", "bob: spam", "login bob");
		// The restart builds a new plug-in, so the ban and the known names must come back from
		// disk.
		Bukkit.stop();
		Bukkit.start(dir);
		String out = run("tab /unban b", "login bob", "/unban bob", "/unban bob", "/unban cat", "login bob", "/blacklist list");
		assertHas(out, "bob could not log in", "[console] [bob]", "[console] Banlist> Succesfully unbanned bob.", "bob is not currently banned.",
				"cat has no history.", "bob joined the game", "[console] spam");
		assertHas(file("data.yml"), "active: false");
	}
	
	// A plain player's lines are stopped or changed; an op's go out as typed
	void filter(String told, String... lines) throws Exception {
		for(String name: new String[] {"bob", "amy"}){
			// Restarting for each name drops the in-memory plug-in state left by the previous run.
			Bukkit.stop();
			Bukkit.start(dir);
			String out = run("login "+name, "op amy");
			for(String line: lines)
				out += run(name+": "+line);
			if(name.equals("bob"))
				assertHas(out, told);
			else for(String line: lines)
				assertHas(out, "<amy> "+line+"\n");
		}
	}
	
	@Test
	void chatFilters() throws Exception {
		filter("[bob] AntiSpam> Please do not use so many capitals.\n<bob> what a great day", "WHAT A GREAT DAY");
		filter("<bob> nox5 way", "nooooo way");
		filter("Your messages are too short.", "ok", "no");
		filter("Your messages are too long.", "la ".repeat(40), "lo ".repeat(40));
		filter("too similar", "hello there", "hello world");
		filter("too similar", "nice", "very nice");
		// These two cases differ only in the fourth line: a new line that shares a word, or an
		// exact earlier line.
		filter("Please make your messages unique.", "hello there", "nice day", "good game", "nice one");
		filter("Please do not repeat messages.", "hello there", "nice day", "good game", "hello there");
	}

}
