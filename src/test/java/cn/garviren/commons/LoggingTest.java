/*
 * Checks that Logging and Util send messages to log4j loggers named debug, info and error. It also
 * checks that Logging works when loaded from a bare class loader, and that JarUtil copies a
 * resource or reports that it is missing. A Recorder appender is attached to those loggers only
 * for the duration of one test.
 */
package cn.garviren.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.LogFactory;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggingTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Records the messages that reach the loggers it is added to. */
	static class Recorder extends AppenderSkeleton {
		final List<String> messages = new ArrayList<String>();
		/**
		 * Each entry is "loggerName:message", so one list records both the route and the text.
		 */
		protected void append(LoggingEvent e) { messages.add(e.getLoggerName() + ":" + e.getMessage()); }
		public void close() { }
		public boolean requiresLayout() { return false; }
	}

	@Test
	public void messagesReachTheNamedLoggers() {
		Recorder r = new Recorder();
		// The same appender instance on all three loggers keeps the messages in one list, in
		// arrival order.
		for (String name : new String[] { "debug", "info", "error" })
			Logger.getLogger(name).addAppender(r);
		try {
			Logging.debug("d");
			Logging.info("i");
			Logging.error("e", new RuntimeException());
			Util.logInfo("ui");
			Util.logError("ue");
		} finally {
			for (String name : new String[] { "debug", "info", "error" })
				Logger.getLogger(name).removeAppender(r);
		}
		// The expected list shows that Util.logInfo and Util.logError go to the info and error
		// loggers.
		assertEquals("[debug:d, info:i, error:e, info:ui, error:ue]", r.messages.toString());
	}

	@Test
	public void logsFromAJarWithNoClassPathFolder() throws Exception {
		Class<?>[] from = { Logging.class, LogFactory.class, Logger.class };
		URL[] urls = new URL[from.length];
		// Code-source locations are the jars or folders that hold Logging, commons-logging and
		// log4j.
		for (int i = 0; i < from.length; i++)
			urls[i] = from[i].getProtectionDomain().getCodeSource().getLocation();
		// The null parent cuts off the test class path; returning null for the empty name
		// reproduces a jar that has no root folder entry.
		ClassLoader jar = new URLClassLoader(urls, null) {
			public URL getResource(String name) { return name.isEmpty() ? null : super.getResource(name); }
		};
		// Reflection is required because the class from this loader is distinct from the Logging
		// class that the test itself sees.
		jar.loadClass(Logging.class.getName()).getMethod("info", String.class).invoke(null, "from a jar");
	}

	@Test
	public void jarResourceIsCopied() throws Exception {
		File f = new File(tmp.getRoot(), "log4j.properties");
		JarUtil.getFile("/log4j.properties", f.getPath());
		// The packaged log4j.properties is expected to contain a log4j.rootLogger line.
		assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("log4j.rootLogger"));
	}

	@Test(expected = FileNotFoundException.class)
	public void missingJarResourceThrows() throws Exception {
		// The resource lookup returns null here, so getFile throws before the target is created.
		JarUtil.getFile("/missing.properties", new File(tmp.getRoot(), "x").getPath());
	}
}
