package cn.garviren.commons;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class DecimalUtil {
	/**
	 * 四种计算操作
	 */
	private enum Operate {
		add, // 加法
		substract, // 减法
		times, // 乘法
		divide // 除法
	}
	/**
	 * Added or subtracted before truncation to round halves away from zero.
	 */
	public final static BigDecimal ONEHALF = new BigDecimal("0.5"); // 默认正数四舍五入
	public final static BigDecimal HUNDRED = new BigDecimal("100");
	public final static BigDecimal CENT = new BigDecimal("0.01");//1分钱
	public final static MathContext moneyMC = new MathContext(2);
	public final static MathContext defaultMC = new MathContext(4);
	
	/**
	 * 加法，结果BigDecimal
	 * 
	 * @param input1
	 *            数值1
	 * @param input2
	 *            数值2
	 * @param scale
	 *            保留小数位，小于0则按0处理，注意：计算过程中会保留所有小数位
	 * @return 结果BigDecimal
	 */
	public static BigDecimal add(Object input1, Object input2, int scale) {
		return calculate(input1, input2, Operate.add, scale);
	}

	/**
	 * 减法，结果BigDecimal
	 * 
	 * @param input1
	 *            数值1
	 * @param input2
	 *            数值2
	 * @param scale
	 *            保留小数位，小于0则按0处理，注意：计算过程中会保留所有小数位
	 * @return 结果BigDecimal
	 */
	public static BigDecimal sub(Object input1, Object input2, int scale) {
		return calculate(input1, input2, Operate.substract, scale);
	}

	/**
	 * 乘法，结果BigDecimal
	 * 
	 * @param input1
	 *            数值1
	 * @param input2
	 *            数值2
	 * @param scale
	 *            保留小数位，小于0则按0处理，注意：计算过程中会保留所有小数位
	 * @return 结果BigDecimal
	 */
	public static BigDecimal times(Object input1, Object input2, int scale) {
		return calculate(input1, input2, Operate.times, scale);
	}

	/**
	 * 除法，结果BigDecimal
	 * 
	 * @param input1
	 *            数值1
	 * @param input2
	 *            数值2
	 * @param scale
	 *            保留小数位，小于0则按0处理
	 * @return 结果BigDecimal
	 */
	public static BigDecimal div(Object input1, Object input2, int scale) {
		return calculate(input1, input2, Operate.divide, scale);
	}

	/**
	 * 综合计算，除法按scale+4位小数（HALF_EVEN）计算
	 * @param input1 数值1
	 * @param input2 数值2
	 * @param op 操作符
	 * @param scale 保留小数位，小于0则按0处理
	 * @return
	 */
	private static BigDecimal calculate(Object input1, Object input2, Operate op, int scale) {
		BigDecimal result = null;
		// Other types go through toString, so a Double uses its decimal text; null input throws
		// NullPointerException.
		BigDecimal d1 = input1 instanceof BigDecimal ?(BigDecimal)input1:new BigDecimal(input1.toString());
		BigDecimal d2 = input2 instanceof BigDecimal ?(BigDecimal)input2:new BigDecimal(input2.toString());
		switch (op) {
		case add:
			result = d1.add(d2);
			break;
		case substract:
			result = d1.subtract(d2);
			break;
		case times:
			result = d1.multiply(d2);
			break;
		case divide:
			// Computed to scale+4 decimal places: 1/3 at scale 2 gives 0.333333, then rounded to
			// 0.33. A zero divisor throws ArithmeticException.
			result = d1.divide(d2, scale<0?4:scale+4, RoundingMode.HALF_EVEN);
			break;
		default:
			break;
		}
		// Every operation ends with half-away-from-zero rounding at the clamped scale.
		return round(result, scale < 0 ? 0 : scale);
	}

	/**
	 * 四舍五入
	 * 
	 * @param input
	 *            需要四舍五入的小数(double)
	 * @param scale
	 *            精度，等于0表示四舍五入到个位
	 * @return 四舍五入后的数
	 */
	public static double round(double input, int scale) {
		double f = Math.pow(10, scale);
		// The long cast truncates toward zero, so adding ±0.5 first rounds halves away from zero;
		// input × 10^scale must fit in a long.
		return ((long) (input * f + (input < 0 ? -0.5F : 0.5F))) / f;
	}

	/**
	 * 四舍五入
	 * 
	 * @param input
	 *            需要四舍五入的小数（可以是Double，Float，String或BigDecimal）
	 * @param scale
	 *            精度，但小于等于0表示，四舍五入到个位
	 * @return 四舍五入后的结果
	 */
	public static BigDecimal round(Object input, int scale) {
		// Going through toString lets a Double such as 2.345 round from its decimal text rather
		// than its binary value.
		return round(new BigDecimal(input.toString()), scale);
	}

	/**
	 * 四舍五入
	 * 
	 * @param input
	 *            需要四舍五入的小数（BigDecimal）
	 * @param scale
	 *            精度，但小于等于0表示，四舍五入到个位
	 * @return 四舍五入后的结果
	 */
	public static BigDecimal round(BigDecimal input, int scale) {
		BigDecimal result = null;
		scale = scale < 0 ? 0 : scale;
		// df is 10^scale, e.g. scale 2 gives 100.
		BigDecimal df = new BigDecimal("1" + StringUtil.repeat("0", scale));
		result = input.multiply(df);
		// Shifts by half away from zero before toBigInteger truncates toward zero: 1.7 becomes 2.2
		// then 2, -1.7 becomes -2.2 then -2, 1.1 becomes 1.6 then 1.
		result = (BigDecimal.ZERO).compareTo(result) > 0 ? result.subtract(ONEHALF) : result.add(ONEHALF);
		// Dividing by a power of ten is exact, but trailing zeros are dropped: round("2.001", 2)
		// gives 200.6, then 200, then 2, not 2.00.
		result = new BigDecimal(result.toBigInteger().toString()).divide(df);
		return result;
	}

	public static void test1() {
		System.out.println(round(-2.345, 1));
		System.out.println(round(2.345, 1));
		System.out.println(round(-2.35, 1));
		System.out.println(round(2.35, 1));
		System.out.println(round(-2.445, 1));
		System.out.println(round(2.445, 1));
		System.out.println(round(-2.45, 1));
		System.out.println(round(2.45, 1));

		String f = "1";
		for (int i = 0; i < 10; i++) {
			f = f + "0";
		}
		System.out.println(f);
	}

	public static void test2() {
		for (int i = 0; i < 30; i++) {
			// Compares the double and the BigDecimal rounding on random negative values near
			// -100000.
			Double r = (1000000 + Math.random()) / 10 * -1;
			System.out.print(r.toString() + ", ");
			System.out.print(round(r.doubleValue(), 4) + ", ");
			System.out.print(round(r.toString(), 4) + ", ");
			System.out.println(round(r.toString(), 4).scale());
		}
	}

	public static void test3() {
		String[] s = new String[] { "1.1", "1.7", "-1.1", "-1.7" };
		for (int i = 0; i < s.length; i++) {
			System.out.println(round(s[i], 0).toString());
		}
	}

	public static void main(String[] args) {
		test3();
	}

}
