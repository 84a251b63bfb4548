/*
 * Runs a network listing command and pulls the first usable MAC address out of its text. Each
 * public method only chooses the command (ipconfig /all or ifconfig -a) and the charset, then
 * delegates to getMACAddress. getMACAddress starts the process, drains its merged output into
 * memory, waits for it to exit, decodes the bytes and scans them with the MAC pattern.
 */
package cn.garviren.commons;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取网卡MAC地址，各方法返回命令输出里第一个非全零的MAC地址，找不到返回"NONE"
 */
public class Getmac {
	/**
	 * Six two-digit hex groups joined by ':' or '-', with each separator chosen independently, so
	 * "00:1A-2B:3C-4D:5E" also matches.
	 */
	private static final Pattern MAC = Pattern.compile("\\b([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}\\b");

	public static String getWindowsMACAddress() {
		return getMACAddress(Charset.defaultCharset().name(), "ipconfig", "/all");
	}

	public static String getWindowsMACAddressGBK() {
		return getMACAddress("GBK", "ipconfig", "/all");
	}

	public static String getMACMACAddress() {
		return getMACAddress(Charset.defaultCharset().name(), "ifconfig", "-a");
	}

	public static String getUnixMACAddress() {
		return getMACAddress(Charset.defaultCharset().name(), "ifconfig", "-a");
	}

	public static String getUnixMACAddressGBK() {
		return getMACAddress("GBK", "ifconfig", "-a");
	}

	/**
	 * 执行命令，按charset读取输出并查找MAC地址
	 */
	private static String getMACAddress(String charset, String... command) {
		try {
			// Merging the error stream lets the single read loop drain both outputs, so a full
			// error pipe cannot stall the process.
			Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
			InputStream in = p.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) >= 0) {
				out.write(buffer, 0, count);
			}
			in.close();
			// Waiting only after the stream is drained means the child can never block on a full
			// output pipe.
			p.waitFor();
			Matcher m = MAC.matcher(new String(out.toByteArray(), charset));
			while (m.find()) {
				// "[0:-]+" rejects all-zero addresses such as 00-00-00-00-00-00, so the scan moves
				// on to the next match.
				if (!m.group().matches("[0:-]+"))
					return m.group();
			}
		} catch (Exception e) {
			// An unknown command or charset lands here, and the method returns "NONE".
			Logging.error("get mac address fail!", e);
		}
		return "NONE";
	}
}
