/*
 * Checks Util's Swing helpers: message and confirm dialogs, dialog creation, fonts and colors, and
 * table column handling. answer() shows a dialog on the event thread, reads the message of the
 * option pane that appears, and closes it with OK. Assertions then compare that message with the
 * expected HTML. The component tests check the properties of panels and tables directly, without
 * showing them.
 */
package cn.garviren.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.Test;

/**
 * Needs a display: the README runs the tests under xvfb-run.
 */
public class UtilSwingTest {
	/**
	 * Runs show on the event thread while a timer reads the message of the showing option pane and answers it with OK,
	 * once the pane has shown for a tick (JOptionPane resets its value when its dialog has shown).
	 */
	static String answer(Runnable show) throws Exception {
		final AtomicReference<String> message = new AtomicReference<String>();
		final Set<Window> seen = new HashSet<Window>();
		// A modal dialog runs a nested event loop, so this 50 ms timer still fires while show
		// blocks inside invokeAndWait.
		Timer t = new Timer(50, e -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane
						&& !seen.add(w)) {
					JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					message.set(String.valueOf(p.getMessage()));
					// Setting a value makes the pane's dialog close, which lets show return.
					p.setValue(JOptionPane.OK_OPTION);
				}
			}
		});
		t.start();
		try {
			// Blocks the test thread until show returns, that is, until the dialog is answered.
			SwingUtilities.invokeAndWait(show);
		} finally {
			t.stop();
		}
		return message.get();
	}

	/**
	 * Two HTML prefixes: showMessageDialog and showConfirmDialog use HTML, while the box and error
	 * methods use BOX.
	 */
	static final String HTML = "<html><FONT FACE = 微软雅黑 size = 4>", BOX = "<html><font face=\"微软雅黑\" size=\"4\">";

	@Test
	public void dialogsShowTheirText() throws Exception {
		// The 12-character text breaks after 9 characters: "012345678<br>9ab".
		assertEquals(HTML + "012345678<br>9ab</font></html>", answer(() -> Util.showMessageDialog("0123456789ab")));
		assertNull(answer(() -> Util.showMessageDialog("")));
		String m = "0123456789abcdefghijklmnopqrstuvwxyzABCD";
		// The 40 characters split every 18, giving 0-18, 18-36 and 36-40, each followed by "<br
		// />".
		assertEquals(BOX + m.substring(0, 18) + "<br />" + m.substring(18, 36) + "<br />" + m.substring(36) + "<br /></font></html>",
				answer(() -> Util.showModalMassageBox(m)));
		// Starts at -2 so that the check below can tell a real OK_OPTION (0) from an untouched
		// value.
		final int[] r = { -2 };
		assertEquals(HTML + "short</font></html>", answer(() -> r[0] = Util.showConfirmDialog("short", "t")));
		assertEquals(JOptionPane.OK_OPTION, r[0]);
	}

	@Test
	public void errorMessageFallsBack() throws Exception {
		// A null message falls back to the exception's own message.
		assertEquals(BOX + "boom<br /></font></html>", answer(() -> Util.showErrorMessage(null, new RuntimeException("boom"))));
		assertEquals(BOX + "given<br /></font></html>", answer(() -> Util.showErrorMessage("given", new RuntimeException("boom"))));
		// Breaks are removed before contains because the fallback text may be wrapped.
		assertTrue(answer(() -> Util.showErrorMessage("", new IllegalStateException())).replace("<br />", "")
				.contains("发生了错误: java.lang.IllegalStateException"));
		// With no message and no exception, a fixed Chinese text is shown.
		assertEquals(BOX + "发生了未知的错误!<br /></font></html>", answer(() -> Util.showErrorMessage(null, null)));
	}

	@Test
	public void createDialogIsUndecoratedAndModal() {
		JPanel panel = new JPanel();
		Rectangle bounds = new Rectangle(10, 20, 300, 200);
		Dialog d = Util.createDialog(panel, bounds);
		try {
			assertTrue(d.isUndecorated() && d.isModal());
			assertEquals(bounds, d.getBounds());
			// The panel must become a direct child of the dialog.
			assertEquals(d, panel.getParent());
		} finally {
			// Disposed in finally so the native window is released even when an assertion fails.
			d.dispose();
		}
	}

	@Test
	public void stylesReachEveryComponent() {
		JPanel panel = new JPanel();
		panel.add(new JLabel("a"));
		panel.add(new JLabel("b"));
		Util.setFonts(panel, "Serif", Font.BOLD, 17);
		// The font must reach children, not only the panel itself.
		assertEquals(17, panel.getComponent(1).getFont().getSize());
		Util.setFonts(panel, new Font("Serif", Font.PLAIN, 9));
		assertEquals(9, panel.getComponent(1).getFont().getSize());
		Util.setColors(panel, Color.RED, Color.BLUE);
		for (int i = 0; i < 2; i++) {
			assertEquals(Color.RED, panel.getComponent(i).getBackground());
			assertEquals(Color.BLUE, panel.getComponent(i).getForeground());
		}
	}

	@Test
	public void tableColumnsHideShowAndColorHeaders() {
		JTable table = new JTable(2, 3);
		// The column count 2 colors columns 0 and 1; column 2 keeps its null header renderer.
		Util.setTableHeaderColor(table, 2, Color.GREEN);
		for (int i = 0; i < 2; i++)
			assertEquals(Color.GREEN, ((DefaultTableCellRenderer) table.getColumnModel().getColumn(i).getHeaderRenderer()).getBackground());
		assertNull(table.getColumnModel().getColumn(2).getHeaderRenderer());
		Util.setColumnHide(table, 1);
		// Hiding sets both width and maximum width to 0; showColumn later restores the width to
		// 50.
		assertEquals(0, table.getColumnModel().getColumn(1).getWidth());
		assertEquals(0, table.getColumnModel().getColumn(1).getMaxWidth());
		Util.showColumn(table, 1, 50);
		assertEquals(50, table.getColumnModel().getColumn(1).getWidth());
	}
}
