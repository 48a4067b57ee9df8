/*
 * Handles small local file jobs: text read and written in the app-private files directory, the
 * order config read from assets, the bundled city database copied from assets to the app's
 * database path, and checks for whether these exist and when they changed. Each method prints and
 * swallows I/O errors instead of throwing, and the string readers return "" when reading fails.
 */
package com.cybenex.carlife.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 数据存储公共方法类
 */
public class DataFileUtils {
	/**
	 * Used both as the asset name and as the database file name given to getDatabasePath.
	 */
	public static final String CITY_DB_NAME = "city.db";
	/**
	 * The same name is read from assets by readStrFromAssets and looked up in the files directory
	 * by isExistConfigFile and getLastModifiedTime.
	 */
	public static final String ORDER_CONFIG_FILE_NAME = "order_config";
	/**
	 * 写入s
	 */
	public static void writeString(Context ctx, String s, String fileName) {
		createDir(ctx);
		FileOutputStream out = null;
		try {
			// MODE_PRIVATE replaces any earlier content instead of appending; the text is written
			// as UTF-8 bytes.
			out = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(s.getBytes("utf-8"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读出String字符串
	 */
	public static String readString(Context ctx, String fileName) {
		// Stays "" when the file is missing or a read fails, because the result is only assigned
		// after the whole loop ends.
		String string = "";
		FileInputStream fIn = null;
		BufferedReader in = null;
		try {
			fIn = ctx.openFileInput(fileName);
			in = new BufferedReader(new InputStreamReader(fIn));
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			// readLine drops line breaks, so "a\nb" comes back as "ab".
			while ((line = in.readLine()) != null) {
				stringBuilder.append(line);
			}
			string = stringBuilder.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fIn != null) {
				try {
					fIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return string;
	}

	/**
	 * 创建本地文件目录
	 */
	public static void createDir(Context ctx) {
		File dir = ctx.getFilesDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
	/**
	 * 判断城市数据库文件是否存在
	 */
	public static boolean isExistDB(Context ctx) {
		File file = ctx.getDatabasePath(CITY_DB_NAME);
		
		Timber.e(file.getAbsolutePath() );
		return file.exists();
	}
	/**
	 * 从Assets文件中读出String
	 */
	public static String readStrFromAssets(Context context) {
		String string = "";

		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(context.getAssets().open(ORDER_CONFIG_FILE_NAME), "utf-8"));
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				stringBuilder.append(line);
			}
			string = stringBuilder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return string;
	}
	/**
	 * 把DB写入到系统文件
	 */
	public static void writeDB2Data(Context context) {
		
		InputStream inputStream =null;
		FileOutputStream  fOutputStream =null;
		try {
			//读取城市数据库
			inputStream = context.getResources().getAssets().open(CITY_DB_NAME);
			File databasePath =context.getDatabasePath(CITY_DB_NAME);
			//数据库目录不存在时创建
			if (!databasePath.getParentFile().exists()) {
				databasePath.getParentFile().mkdir();
			}
			// Opening the stream truncates any existing database file, so each call replaces it
			// with a fresh copy of the asset.
			fOutputStream = new FileOutputStream(databasePath);
			// Copies in 10240-byte chunks and writes only the bytes each read returns; a
			// 25000-byte asset goes out as 10240, 10240 and 4520.
			byte []buff = new byte[10240];
			int len =0;
			while ((len = inputStream.read(buff)) != -1) {
				fOutputStream.write(buff, 0, len);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (inputStream !=null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fOutputStream !=null) {
				try {
					fOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 判断当前订单配置文件是否存在
	 */
	public static boolean isExistConfigFile(Context context) {
		File file = new File(context.getFilesDir(),ORDER_CONFIG_FILE_NAME);
		return file.exists();
	}
	/**
	 * Returns the config file's last-modified time in milliseconds, or -1 when the file does not
	 * exist.
	 */
	public static long getLastModifiedTime(Context context) {
		File file = new File(context.getFilesDir(),ORDER_CONFIG_FILE_NAME);
		return isExistConfigFile(context)? file.lastModified() :-1l;
	}
}
