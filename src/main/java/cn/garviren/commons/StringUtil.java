package cn.garviren.commons;

/**
 * 字符串工具类
 */
public class StringUtil {
	/**
	 * 重复字符串
	 * @param s 字符串
	 * @param count 次数，小于1返回空串
	 * @return
	 */
	public static String repeat(String s, int count) {
		StringBuilder b = new StringBuilder();
		for(int i=0;i<count;i++) {
			b.append(s);
		}
		return b.toString();
	}

	/**
	 * 按指定长度切分字符串
	 * @param s 字符串
	 * @param n 每段最多字符数
	 * @return 各段，最后一段可能较短
	 */
	public static String[] warp(String s, int n) {
		String[] r = new String[(s.length() + n - 1) / n];
		for(int i=0;i<r.length;i++) {
			r[i] = s.substring(i*n, Math.min(s.length(), (i+1)*n));
		}
		return r;
	}
}
