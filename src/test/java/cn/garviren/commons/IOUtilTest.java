/*
 * Checks that IOUtil writes and reads whole files and that its failures name the path involved.
 */
package cn.garviren.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedBytesReadBack() {
		String f = new File(tmp.getRoot(), "a.bin").getPath();
		// The (byte) cast wraps i, so the 10000 bytes cycle through all 256 values.
		byte[] data = new byte[10000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		// Writing one byte first and then the larger array shows that saveFile replaces the old
		// content.
		IOUtil.saveFile(f, new byte[] { 9 });
		IOUtil.saveFile(f, data);
		assertArrayEquals(data, IOUtil.readFile(f));
		// The parent folder "no" does not exist, so the save must fail with a RuntimeException
		// that names the path.
		String bad = new File(tmp.getRoot(), "no/a.bin").getPath();
		try {
			IOUtil.saveFile(bad, data);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains(bad));
		}
	}

	@Test
	public void missingFileThrowsWithItsName() {
		String f = new File(tmp.getRoot(), "missing.bin").getPath();
		try {
			IOUtil.readFile(f);
			fail();
		} catch (NullPointerException e) {
			assertTrue(e.getMessage().contains(f));
		}
	}
}
