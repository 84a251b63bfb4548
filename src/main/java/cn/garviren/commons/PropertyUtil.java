/*
 * Loads a Properties object from a stream, logging failures and returning whatever was read.
 */
package cn.garviren.commons;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 属性文件工具类
 */
public class PropertyUtil {
	/**
	 * 读取属性并关闭输入流，失败只记录日志
	 * @param in 输入流，可以为null
	 * @return 已读取的属性，不会为null
	 */
	public static Properties loadProperties(InputStream in) {
		Properties p = new Properties();
		try {
			// With a null stream, load throws, the error is logged, and an empty Properties is
			// returned.
			p.load(in);
		} catch (Exception e) {
			Logging.error("load properties fail!", e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				Logging.error("", e);
			}
		}
		return p;
	}
}
