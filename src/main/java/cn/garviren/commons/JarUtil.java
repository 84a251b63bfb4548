/*
 * Copies a resource found through JarUtil's class loader out to a file path.
 */
package cn.garviren.commons;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * jar包资源工具类
 */
public class JarUtil {
	/**
	 * 把类路径上的资源复制到文件，文件已存在则覆盖
	 * @param resource 资源名，如"/log4j.properties"
	 * @param file 目标文件
	 * @throws IOException 资源不存在或复制失败
	 */
	public static void getFile(String resource, String file) throws IOException {
		InputStream in = JarUtil.class.getResourceAsStream(resource);
		// Checked before the target is touched, so a missing resource leaves any existing file
		// unchanged.
		if (in == null)
			throw new FileNotFoundException("resource [" + resource + "] not found!");
		try {
			Files.copy(in, Paths.get(file), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
	}
}
