/*
 * Builds a MyBatis SqlSessionFactory from Configuration.xml on the classpath, passing in
 * properties read from funddata.properties, and hands out sessions from it. Every getSession call
 * goes through setFactory, which calls init to reopen both resources and then rebuilds the
 * factory, so no factory is reused between calls.
 */
package cn.garviren.database;

import cn.garviren.commons.Logging;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

public class SessionUtil {
	/**
	 * Shared by all calls and loaded again by each init; loading adds keys without clearing, so
	 * earlier keys stay and later values overwrite them.
	 */
	private static Properties pro = new Properties();
	private static SqlSessionFactory factory;
	private static InputStream in = null;
	private static InputStream configuration = null;
	

	/**
	 * A load failure, including a missing properties file, is only logged. The configuration
	 * stream is left open here for setFactory to read and close.
	 */
	public static void init() {
		in = SessionUtil.class.getClassLoader().getResourceAsStream("funddata.properties");
		configuration = SessionUtil.class.getClassLoader().getResourceAsStream("Configuration.xml");
		try {
			pro.load(in);
		} catch (Exception e) {
			Logging.error("", e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				Logging.error("", e);
			}
		}
	}

	/**
	 * Only builds a factory and discards it.
	 */
	public static void main(String[] args) throws FileNotFoundException {
		setFactory();
	}

	/**
	 * Each call rebuilds the factory before opening the session; closing the returned session is
	 * left to the caller.
	 */
	public static SqlSession getSession() throws FileNotFoundException {
		setFactory();
		return factory.openSession();
	}

	public static SqlSessionFactory setFactory() throws FileNotFoundException {
		factory = null;
		// reopen the resources, the configuration stream is closed after each build
		init();
		SqlSessionFactoryBuilder builder = new SqlSessionFactoryBuilder();
		// The properties loaded by init are handed to the build together with the configuration.
		factory = builder.build(new InputStreamReader(configuration), pro);
		if (configuration != null) {
			try {
				configuration.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return factory;
	}

}
