/*
 * Converts int, long and double values to and from little-endian byte arrays, lowest byte first,
 * through inner-class instances exposed as static fields. Double reuses Long's conversion on the
 * IEEE 754 bit pattern. The parse methods read a string as a double, and parseInteger then
 * truncates it to an int.
 */
package cn.garviren.commons;

import java.math.BigDecimal;

public class Convert {
	private static final Convert convert = new Convert();
	private static final int mask = 255;
	public final static Convert.Integer Integer = convert.new Integer();
	public final static Convert.Double Double = convert.new Double();
	public final static Convert.Long Long = convert.new Long();
	
	public static java.lang.Double parseDouble(String input) {
		return java.lang.Double.valueOf(input);
	}

	public static java.lang.Integer parseInteger(String input) {
		// intValue truncates toward zero, so "2.9" gives 2 and "-2.9" gives -2.
		return parseDouble(input).intValue();
	}
	
	public class Integer {
		public byte[] toBytes(int input) {
			byte[] r = new byte[4];
			for(int i=0;i< r.length;i++) {
				// Byte i holds bits i*8 to i*8+7, so 258 gives {2, 1, 0, 0}.
				r[i] = (byte)(mask & (input >> (i*8)));
			}
			return r;
		}
		
		public int fromBytes(byte[] input) {
			// Reads at most the first 4 bytes, as Long reads at most 8.
			return fromBytes(input, 0, (input.length>4?4:input.length));
		}
		
		public int fromBytes(byte[] input, int start, int length) {
			int r = 0;
			for(int i=0;i< length;i++) {
				// The mask stops a negative byte from sign-extending and setting every
				// higher bit.
				r = r | ((input[i+start]&mask) << (i*8));
			}
			return r;
		}
	}
	
	public class Long {
		public byte[] toBytes(long input) {
			byte[] r = new byte[8];
			for(int i=0;i< r.length;i++) {
				r[i] = (byte)(mask & (input >> (i*8)));
			}
			return r;
		}
		
		public long fromBytes(byte[] input) {
			return fromBytes(input, 0, (input.length>8?8:input.length));
		}
		
		public long fromBytes(byte[] input, int start, int length) {
			long r = 0;
			for(int i=0;i< length;i++) {
				// The long cast keeps the shift in 64 bits, so shifts of 32 to 56 reach the upper
				// bytes instead of wrapping as an int shift would.
				r = r | (((long)input[i+start]&mask) << (i*8));
			}
			return r;
		}
	}
	
	public class Double {
		public byte[] toBytes(double input) {
			return Convert.Long.toBytes(java.lang.Double.doubleToLongBits(input));
		}
		
		public double fromBytes(byte[] input) {
			return java.lang.Double.longBitsToDouble(Convert.Long.fromBytes(input));
		}
		
		/**
		 * 转换成BigDecimal
		 * @param d
		 * @return
		 */
		public BigDecimal toBigDecimal(double d) {
			return new BigDecimal(d);
		}
	}

}
