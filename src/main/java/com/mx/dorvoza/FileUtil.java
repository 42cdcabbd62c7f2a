package com.mx.dorvoza;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.mx.alrevo.BaseApp;

import java.io.File;
import java.io.IOException;

/**
 * What the app keeps on the device: the saved login (by name or by a third-party account), who
 * liked which dynamic and which video here, the last location, and the files of taken photos.
 */
public class FileUtil {
	private static final String PREFS_LOGIN = "login";
	private static final String PREFS_LOGIN_SNS = "login_sns";
	private static final String PREFS_GOOD = "good";
	private static final String PREFS_GOOD_VIDEO = "good_video";
	private static final String PREFS_LOCATION = "location";
	/** What loadGoodInfo answers for an item nobody liked here: no mxid is negative. */
	private static final int NOBODY = -1;

	private static FileUtil instance;

	public static FileUtil getInstance() {
		if (instance == null) {
			instance = new FileUtil();
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void saveAppLoginInfo(Context context) {
		prefs(context, PREFS_LOGIN).edit()
				.putBoolean("isLogin", BaseApp.isLogin)
				.putString("username", BaseApp.username)
				.putString("password", BaseApp.password)
				.apply();
	}

	public void loadAppLoginInfo(Context context) {
		SharedPreferences p = prefs(context, PREFS_LOGIN);
		BaseApp.isLogin = p.getBoolean("isLogin", false);
		BaseApp.username = p.getString("username", "");
		BaseApp.password = p.getString("password", "");
	}

	public void saveAppLoginSnsInfo(Context context) {
		prefs(context, PREFS_LOGIN_SNS).edit()
				.putBoolean("isLoginSns", BaseApp.isLoginSns)
				.putString("snsName", BaseApp.snsName)
				.putString("snsUserId", BaseApp.snsUserId)
				.putString("snsUserName", BaseApp.snsUserName)
				.putString("snsGender", BaseApp.snsGender)
				.putString("snsUserIcon", BaseApp.snsUserIcon)
				.putString("snsBirthDay", BaseApp.snsBirthDay)
				.apply();
	}

	public void loadAppLoginSnsInfo(Context context) {
		SharedPreferences p = prefs(context, PREFS_LOGIN_SNS);
		BaseApp.isLoginSns = p.getBoolean("isLoginSns", false);
		BaseApp.snsName = p.getString("snsName", "");
		BaseApp.snsUserId = p.getString("snsUserId", "");
		BaseApp.snsUserName = p.getString("snsUserName", "");
		BaseApp.snsGender = p.getString("snsGender", "");
		BaseApp.snsUserIcon = p.getString("snsUserIcon", "");
		BaseApp.snsBirthDay = p.getString("snsBirthDay", "");
	}

	/** Notes that the user mxid liked the dynamic no. */
	public void saveGoodInfo(Context context, int mxid, String no) {
		prefs(context, PREFS_GOOD).edit().putInt(no, mxid).apply();
	}

	/** The mxid of the user who liked the dynamic no here, or a value no mxid has. */
	public int loadGoodInfo(Context context, String no) {
		return prefs(context, PREFS_GOOD).getInt(no, NOBODY);
	}

	/** Notes that the user mxid liked the video no. */
	public void saveGoodVideoInfo(Context context, int mxid, String no) {
		prefs(context, PREFS_GOOD_VIDEO).edit().putInt(no, mxid).apply();
	}

	/** The mxid of the user who liked the video no here, or a value no mxid has. */
	public int loadGoodVideoInfo(Context context, String no) {
		return prefs(context, PREFS_GOOD_VIDEO).getInt(no, NOBODY);
	}

	public void saveCacheLocation(Context context, double lat, double lng) {
		prefs(context, PREFS_LOCATION).edit()
				.putString("lat", String.valueOf(lat))
				.putString("lng", String.valueOf(lng))
				.apply();
	}

	/** The last location saved, lat then lng; 0, 0 before any. */
	public double[] loadCacheLoadcation(Context context) {
		SharedPreferences p = prefs(context, PREFS_LOCATION);
		return new double[] { Double.parseDouble(p.getString("lat", "0")),
				Double.parseDouble(p.getString("lng", "0")) };
	}

	/** The folder for taken photos, or null when there is no storage for it. */
	public File getTakePhotoFileFolder() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File folder = BaseApp.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		return folder != null && (folder.isDirectory() || folder.mkdirs()) ? folder : null;
	}

	/** A new file for a photo named name in folder, or null when it can't be made. */
	public File getTakePhotoFile(File folder, String name) {
		File file = new File(folder, name + ".jpg");
		try {
			return file.exists() || file.createNewFile() ? file : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The file at path, or null when there is none, as for a picture that is only on the server. */
	public File loadFile(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		return file.isFile() ? file : null;
	}

	/** The MIME type that the file's name tells, or "" when it tells none. */
	public static String getMimeType(File file) {
		String name = file.getName();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		return type == null ? "" : type;
	}
}
