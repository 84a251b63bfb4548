/*
 * Checks Convert's number parsing and its byte-array conversions.
 */
package cn.garviren.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class ConvertTest {
	@Test
	public void parsesNumbers() {
		assertEquals(2.9, Convert.parseDouble("2.9"), 0);
		// parseInteger truncates toward zero: "2.9" gives 2 and "-2.9" gives -2.
		assertEquals(Integer.valueOf(2), Convert.parseInteger("2.9"));
		assertEquals(Integer.valueOf(-2), Convert.parseInteger("-2.9"));
	}

	@Test
	public void bytesAreLittleEndianAndRoundTrip() {
		// Little-endian: 258 is 0x0102, so the low byte 2 comes first, then 1.
		assertArrayEquals(new byte[] { 2, 1, 0, 0 }, Convert.Integer.toBytes(258));
		assertEquals(258, Convert.Integer.fromBytes(new byte[] { 2, 1, 0, 0 }));
		assertEquals(-2, Convert.Integer.fromBytes(Convert.Integer.toBytes(-2)));
		assertEquals(-5000000000L, Convert.Long.fromBytes(Convert.Long.toBytes(-5000000000L)));
		// A two-byte array is accepted for a long: 1 + 2*256 = 0x0201.
		assertEquals(0x0201L, Convert.Long.fromBytes(new byte[] { 1, 2 }));
		assertEquals(-3.75e100, Convert.Double.fromBytes(Convert.Double.toBytes(-3.75e100)), 0);
		// BigDecimal.equals compares scale, so the result must be "0.5", not "0.50".
		assertEquals(new BigDecimal("0.5"), Convert.Double.toBigDecimal(0.5));
	}
}
