/*
 * Runs main methods and a Config subclass with System.out captured, then compares the printed
 * text.
 */
package cn.garviren.commons;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;

/**
 * The library's starts and Config's setter listing, read from standard output.
 */
public class MainsTest {
	/**
	 * Swaps System.out for a buffer and restores it in finally, even if r throws. It strips '\r'
	 * so expectations hold on every line-ending style.
	 */
	static String out(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return b.toString().replace("\r", "");
	}

	/**
	 * setOther has no matching field, so it must not appear in the printed setter list.
	 */
	public static class Sub extends Config {
		private String name;
		private int port;
		public Sub(Properties p) { super(p); }
		public void setName(String name) { this.name = name; }
		public void setPort(int port) { this.port = port; }
		public void setOther(String other) { }
	}

	@Test
	public void appGreets() {
		assertEquals("Hello World!\n", out(() -> App.main(new String[0])));
	}

	@Test
	public void configListsSettersOfDeclaredFields() {
		String s = out(() -> new Sub(new Properties()));
		// Reflection returns declared members in no guaranteed order, so either order of the two
		// setters is accepted.
		assertEquals(true, "setName,setPort,\n".equals(s) || "setPort,setName,\n".equals(s));
		// With no subclass fields, Config.main prints only a line break.
		assertEquals("\n", out(() -> Config.main(new String[0])));
	}

	@Test
	public void decimalMainRoundsHalfAwayFromZero() {
		// Four lines are expected, 1, 2, -1 and -2, so halves are rounded away from zero.
		assertEquals("1\n2\n-1\n-2\n", out(() -> DecimalUtil.main(new String[0])));
	}
}
