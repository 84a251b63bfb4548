/*
 * Checks DecimalUtil's arithmetic, rounding and division against exact BigDecimal values.
 */
package cn.garviren.commons;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class DecimalUtilTest {
	@Test
	public void arithmeticRoundsAtScale() {
		// BigDecimal.equals compares scale, so 0.1 + 0.2 at scale 2 must come back as 0.3 with
		// scale 1, not as 0.30.
		assertEquals(new BigDecimal("0.3"), DecimalUtil.add(0.1, 0.2, 2));
		// 0.005 - 0.13 = -0.125, which rounds half away from zero to -0.13.
		assertEquals(new BigDecimal("-0.13"), DecimalUtil.sub("0.005", new BigDecimal("0.13"), 2));
		// 1.5 * 1.7 = 2.55; the expected 3 shows that a negative scale rounds to whole units here,
		// not to tens.
		assertEquals(new BigDecimal("3"), DecimalUtil.times("1.5", "1.7", -1));
		assertEquals(new BigDecimal("0.33"), DecimalUtil.div(1, 3, 2));
		assertEquals(new BigDecimal("-0.13"), DecimalUtil.div(-1, 8, 2));
	}

	@Test
	public void divisionKeepsDecimalsOfLargeQuotients() {
		// 1000000 / 7 = 142857.142857..., so six integer digits must still leave two decimals.
		assertEquals(new BigDecimal("142857.14"), DecimalUtil.div(1000000, 7, 2));
	}

	@Test(expected = ArithmeticException.class)
	public void divisionByZeroThrows() {
		DecimalUtil.div(1, 0, 2);
	}

	@Test
	public void roundsHalfAwayFromZero() {
		assertEquals(-3.0, DecimalUtil.round(-2.5, 0), 0);
		assertEquals(2.35, DecimalUtil.round(2.345, 2), 1e-9);
		// 3000000000.4 is larger than Integer.MAX_VALUE (2147483647), so rounding must not pass
		// through int.
		assertEquals(3000000000.0, DecimalUtil.round(3000000000.4, 0), 0);
		assertEquals(new BigDecimal("2.35"), DecimalUtil.round((Object) 2.345, 2));
		// -1.5 rounds half away from zero to -2; scale -3 again rounds to units.
		assertEquals(new BigDecimal("-2"), DecimalUtil.round(new BigDecimal("-1.5"), -3));
	}
}
