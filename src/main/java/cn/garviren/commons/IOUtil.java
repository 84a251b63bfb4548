/*
 * Writes a whole byte array to a file, replacing any earlier content, and reads a whole file into
 * a byte array. Each method opens and closes its own stream. Reading copies the file in 4096-byte
 * chunks into an in-memory buffer until the end of the stream.
 */
package cn.garviren.commons;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class IOUtil {
	/**
	 * Overwrites any existing file; a failure throws RuntimeException naming the file.
	 */
	public static void saveFile(String fileName, byte[] data) {
		FileOutputStream fs= null;
		try {
			fs = new FileOutputStream(fileName, false);
			fs.write(data);
			fs.flush();
			System.out.println("file [" + fileName + "] saved successfully!");
		} catch (Exception e) {
			throw new RuntimeException("save file [" + fileName + "] fail!", e);
		} finally {
			try {
				// If opening the file failed, fs is still null; the NullPointerException from
				// close is caught along with any close error.
				fs.close();
			} catch (Exception e) {
			}
		}
	}
	
	public static byte[] readFile(String fileName) {
		FileInputStream fs= null;
		ByteArrayOutputStream bs = null;
		int bufferSize = 4096;
		byte[] buffer = new byte[bufferSize];
		
		try {
			bs = new ByteArrayOutputStream();
			fs = new FileInputStream(fileName);
			int count = 0;
			while((count = fs.read(buffer)) >= 0) {
				bs.write(buffer, 0, count);
			}
			return bs.toByteArray();
		} catch (IOException e) {
			throw new NullPointerException("read file ["+fileName+"] fail!");
		} finally {
			try {
				fs.close();
			} catch (Exception e) {
			}
		}
	}	
}
