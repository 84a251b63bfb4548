package cn.garviren.commons;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

public class Logging {
	private Log debug,info,error;
	
	private Logging() {
		// Maps the classpath root to the project's resource folder, e.g. "/p/target/classes/"
		// becomes "/p/src/main/resources/". From a packaged jar there is no such root, so nothing is
		// copied and log4j reads the jar's own log4j.properties.
		URL root = Logging.class.getClassLoader().getResource("");
		String path = root == null ? "" : root.getPath();
		path = path.replace("/target/classes/", "/");
		path = path.replace("/target/test-classes/", "/") + "src/main/resources/";
		String resource = "log4j.properties";
		
		File destDir = new File(path);
		if(root != null && !destDir.exists()) {
			destDir.mkdirs();
		}
		
		File destFile = new File(path + resource);
		// The config is copied from the jar and applied only when the file is absent; an existing
		// file is not loaded here.
		if(root != null && !destFile.exists()) {
			try {
				JarUtil.getFile("/"+resource, path + resource);
				PropertyConfigurator.configure(path + resource);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Three named loggers, so levels and appenders are set per name in log4j.properties.
		debug = LogFactory.getLog("debug");
		info = LogFactory.getLog("info");
		error = LogFactory.getLog("error");
	}
	
	/**
	 * Holder class defers construction until the first log call; class initialisation makes it run
	 * once.
	 */
	private static class LoggingSingletonHolder {
		private final static Logging log = new Logging();
	}
	/**
	 * 输出debug信息
	 * @param message 消息
	 */
	public static void debug(String message) {
		LoggingSingletonHolder.log.debug.debug(message);
	}	
	/**
	 * 输出debug信息（包含异常信息）
	 * @param message 消息
	 * @param ex 异常
	 */
	public static void debug(String message, Throwable ex) {
		LoggingSingletonHolder.log.debug.debug(message, ex);
	}

	/**
	 * 输出info信息
	 * @param message 消息
	 */
	public static void info(String message) {
		LoggingSingletonHolder.log.info.info(message);
	}
	
	/**
	 * 输出error信息
	 * @param message 消息
	 */
	public static void error(String message) {
		LoggingSingletonHolder.log.error.error(message);
	}
	/**
	 * 输出error信息（包含异常信息）
	 * @param message 消息
	 * @param ex 异常
	 */
	public static void error(String message, Throwable ex) {
		LoggingSingletonHolder.log.error.error(message, ex);
	}


}
