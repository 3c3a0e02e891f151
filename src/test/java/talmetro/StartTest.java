/*
 * Tests the Start window against a local HTTP server whose /news.txt reply is the mutable body
 * field, reached by pointing the http.proxyHost and proxyPort properties at it before Start is
 * built. Each test gets a fresh server and Start; tearDown stops the timer, disposes the window
 * and stops the server. Tests change body between calls to check how changed news is shown.
 */
package talmetro;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StartTest {
	HttpServer server;
	/**
	 * Volatile because the server's handler thread reads it while test methods reassign it.
	 */
	volatile String body = "one\ntwo\nthree\nfour\n";
	Start start;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/news.txt", exchange -> {
			byte[] bytes = body.getBytes();
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		start = new Start();
	}

	@After
	public void tearDown() {
		start.timer.stop();
		start.window.dispose();
		server.stop(0);
	}

	@Test
	public void showsTheFirstThreeLines() {
		assertEquals("Shadow Games Updater", start.window.getTitle());
		assertTrue(start.window.isVisible());
		// Expects only the first three of the four lines, each followed by a blank line.
		assertEquals("one\n\ntwo\n\nthree\n\n", start.news.getText());
		assertTrue(start.timer.isRunning());
		assertEquals(300000, start.timer.getDelay());
	}

	@Test
	public void markAsReadCollapsesOrShowsChangedNews() {
		start.read.doClick();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		assertEquals(Color.WHITE, start.news.getBackground());
		assertEquals(new Dimension(300, 60), start.window.getSize());
		assertEquals(new Point(screen.width - 300, screen.height - 90), start.window.getLocation());
		body = "new\n";
		start.read.doClick();
		assertChanged("new\n\n");
	}

	@Test
	public void refreshTickShowsOnlyChangedNews() {
		Color before = start.news.getBackground();
		tick();
		assertEquals("one\n\ntwo\n\nthree\n\n", start.news.getText());
		assertEquals(before, start.news.getBackground());
		assertEquals(new Dimension(300, 380), start.window.getSize());
		body = "a\nb\n";
		tick();
		assertChanged("a\n\nb\n\n");
	}

	@Test
	public void endsWithStatusOneWhenNewsCannotBeFetched() throws Exception {
		// With the server stopped, the child's proxy port has no listener, so its fetch fails.
		server.stop(0);
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + server.getAddress().getPort(), "talmetro.ShadowGames").inheritIO().start();
		// The bounded wait and forced destroy keep a hung child from outliving the test; ended is
		// asserted before exitValue, which needs an exited process.
		boolean ended = p.waitFor(30, TimeUnit.SECONDS);
		p.destroyForcibly();
		assertTrue(ended);
		assertEquals(1, p.exitValue());
	}

	/**
	 * Fires the timer's listeners on the test thread, so a refresh needs no 300000 ms wait.
	 */
	void tick() {
		for (ActionListener listener : start.timer.getActionListeners()) {
			listener.actionPerformed(new ActionEvent(start.timer, ActionEvent.ACTION_PERFORMED, start.timer.getActionCommand()));
		}
	}

	void assertChanged(String text) {
		assertEquals(Color.YELLOW, start.news.getBackground());
		assertEquals(text, start.news.getText());
		assertEquals(new Dimension(300, 380), start.window.getSize());
	}
}
