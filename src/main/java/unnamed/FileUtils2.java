/*
 * Writes a byte array to a file, replacing what was there, and reads a whole file back into
 * memory.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils2 {

	/**
	 * 写文件
	 * */
	public static boolean writeBytes(byte[] bytes, String dir, String fileName) {
		// Paths are dir + fileName with no separator added, so dir must already end with one for
		// the file to land inside it.
		createFile(dir, fileName);
		try {
			File file = new File(dir + fileName);
			// Deleting first means the later seek goes to offset zero and the file holds only the
			// new bytes.
			file.delete();// 删除文件
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			// Mode rwd writes each content update synchronously to the device. Any exception here
			// returns false.
			try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
				raf.seek(file.length());
				raf.write(bytes);
			}
			return true;
		} catch (Exception e) {
			Log.e("TestFile", "Error on write File:" + e);
			return false;
		}
	}

	/**
	 * 创建文件
	 * */
	private static File createFile(String dir, String fileName) {
		File file = null;
		createDir(dir);
			try {
				file = new File(dir + fileName);
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (Exception e) {
				ErrorReporter.report(e);
			}
		return file;
	}

	/**
	 * 创建目录
	 * */
	private static void createDir(String dir) {
		File dirFile = null;
		try {
			dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
		} catch (Exception e) {
			Log.i("error:", e + "");
		}

	}

	/**
	 * 读文件
	 * */
	public static byte[] readBytes(File file) {
		byte[] bytes = null;
		// Returns null when the path is not a regular file or a read fails. An empty file gives an
		// empty array.
		if (file.isFile()) {
			try (FileInputStream inputStream = new FileInputStream(file)) {
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int len;
				while ((len = inputStream.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				bytes = bos.toByteArray();
			} catch (IOException e) {
				ErrorReporter.report(e);
				return null;
			}
		} else {
			System.out.println("文件不存在！");
		}
		return bytes;
	}
}
