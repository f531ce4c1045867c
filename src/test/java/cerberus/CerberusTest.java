/*
 * Tests the plugin end to end against an in-memory HTTP service, booting a server for each test
 * with players given as NAME or NAME:state. The service address goes in through system properties
 * before Api loads. Any saved token is deleted before each test. Reports are read from the
 * service's queue, because they arrive from background threads.
 */
package cerberus;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.*;

import org.bukkit.Server;
import org.junit.*;

import service.Service;

public class CerberusTest
{
	private static final String PREFIX = "\u00a75[Cerberus]\u00a78 ";
	private static final Service service = new Service();

	@BeforeClass
	public static void startService() throws Exception
	{
		System.setProperty("cerberus.host", "127.0.0.1");
		// These must be set before Api is first loaded, since its HOST and PORT are read only
		// once; port 0 lets the service pick a free port.
		System.setProperty("cerberus.port", "" + service.start(0));
	}

	@Before
	public void forget()
	{
		// Removes any token saved by an earlier test.
		new java.io.File("plugins/Cerberus/config.properties").delete();
	}

	private static void assertTaken(BlockingQueue<String> queue, String... expected) throws Exception
	{
		Set<String> taken = new HashSet<>();
		// Takes one item per expected value, waiting up to five seconds for each, and blanks a
		// 36-character UUID, so "OnPlayerBan <uuid> Alice" becomes "OnPlayerBan Alice"; comparing
		// sets ignores order, because report threads may finish in any order.
		for (String item : expected)
			taken.add(queue.poll(5, TimeUnit.SECONDS).replaceFirst(" [0-9a-f-]{36} ", " "));
		assertEquals(new HashSet<>(Arrays.asList(expected)), taken);
		// Fails if anything more arrives within 300 ms.
		assertNull(queue.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void firstEnableRegistersAndReports() throws Exception
	{
		assertTrue(Server.start("Alice:banned", "Bob:muted", "Carl:jailed", "Dave").plugin.isEnabled());
		assertTrue(service.tokens.contains(Cerberus.getConfiguration().getToken()));
		assertTaken(service.reports, "OnPlayerBan Alice", "OnPlayerMute Bob", "OnPlayerJail Carl");
	}

	@Test
	public void laterEnableVerifiesToken() throws Exception
	{
		Server.start();
		assertTrue(Server.start().plugin.isEnabled());
		Cerberus.getConfiguration().setToken("unknown");
		assertFalse(Server.start().plugin.isEnabled());
	}

	@Test
	public void offlineOrUnreachableDisables() throws Exception
	{
		assertFalse(Server.start("offline").plugin.isEnabled());
		service.stop();
		try
		{
			assertFalse(Server.start().plugin.isEnabled());
		}
		finally
		{
			// Restarts on the same port, since Api.PORT cannot change once Api has loaded.
			service.start(cerberus.api.Api.PORT);
		}
	}

	@Test
	public void commandReportsOrAnswersUsage() throws Exception
	{
		Server server = Server.start();
		BlockingQueue<String> messages = new LinkedBlockingQueue<>();
		server.console = messages::add;
		server.run("cerberus ban Eve");
		server.run("cerb mute Dan");
		server.run("cr jail Ann");
		assertTaken(service.reports, "OnPlayerBan Eve", "OnPlayerMute Dan", "OnPlayerJail Ann");
		assertTaken(messages, PREFIX + "Eve reported: ban", PREFIX + "Dan reported: mute", PREFIX + "Ann reported: jail");
		// A lone argument and an unknown word each get the usage line and start no report.
		server.run("cerberus ban");
		server.run("cerb kick Eve");
		String usage = PREFIX + "Cerberus 1.3: /cerberus ban|mute|jail <player>";
		assertTaken(messages, usage, usage);
		assertTaken(service.reports);
	}

	@Test
	public void typedSanctionsReportedUnlessIgnored() throws Exception
	{
		Server server = Server.start("Alice");
		BlockingQueue<String> messages = new LinkedBlockingQueue<>();
		server.console = messages::add;
		server.run("Alice: /ban Bob");
		server.run("mute Frank");
		assertTaken(service.reports, "OnPlayerBan Bob", "OnPlayerMute Frank");
		// Typed and console sanctions are reported silently, so no message reaches the console.
		assertTaken(messages);
		Cerberus.addIgnoredCommand(server.getOfflinePlayer("Alice").getUniqueId());
		server.run("Alice: /ban Carl");
		assertTaken(service.reports);
	}

	@Test
	public void disableStopsApi() throws Exception
	{
		Server server = Server.start();
		String token = "&token=" + Cerberus.getConfiguration().getToken();
		server.plugin.setEnabled(false);
		assertNull(Cerberus.getApi().getMethod("IsServerRegister", token));
	}
}
