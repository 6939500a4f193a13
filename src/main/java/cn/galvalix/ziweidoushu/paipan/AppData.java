/*
 * Central static helper for the chart screens. It reads and writes many string flags through
 * SPUtils, caches the distribution channel string, colours text by stem or branch character, and
 * manages image files. Remote images are cached on disk inside imageFolderPath, under a name made
 * by stripping slashes, backslashes and colons from the URL. The lazily built singleton holds
 * lookup maps and time labels read from string-array resources. getInstance rebuilds it whenever
 * imageFolderPath is still null, so the file helpers that need that path depend on getInstance or
 * initAppData having run first.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.application.App;
import cn.galvalix.ziweidoushu.paipan.util.BuildTools;
import cn.galvalix.ziweidoushu.utils.SharedPreferencesUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class AppData {

	/**
	 * Preference key stored through SharedPreferencesUtils rather than SPUtils; getLiShi and
	 * setLiShi are its only readers and writers here.
	 */
	public static final String LiShi = "LiShi";

	/**
	 * Singleton built by getInstance and rebuilt whenever imageFolderPath is null.
	 */
	private static AppData appData;

	/**
	 * Preference keys for the chart option flags; each matching getter below falls back to "0"
	 * when the key is absent.
	 */
	private static final String PPS_WuHua = "wuganihua";
	private static final String PPS_GenHua = "GenHua";
	private static final String PPS_JiaGan = "jiagan";
	private static final String PPS_XinGan = "xinhan";
	private static final String PPS_TianMa = "TianMa";
	private static final String PPS_RunYue = "RunYue";
	private static final String PPS_MiaoWang = "MiaoWang";
	private static final String PPS_RenHua = "RenHua";
	private static final String PPS_WanZiShi = "wanzishi";
	private static final String PPS_GuiGan = "guigan";

	private static final String PPS_TEXT = "paipanText";

	private static final String USER_AVATAR = "USER_AVATAR";
	private static final String ACCOUNT_ID = "ACCOUNT_ID";
	private static final String ISCOMMENT = "ISCOMMENT";
	
	/**
	 * Cached by getVersion after the first successful lookup.
	 */
	private static String versionName = null;

	public static String ziweidoushu = "app_ziweidoushu";

	/**
	 * Resolved by initWriteAndReadFolderPath and null until then; the file helpers treat a null
	 * folder as "no file".
	 */
	public static String imageFolderPath; // 读写图片路径
	public static String downloadFolderPath; // 下载路径

	/**
	 * Emoticon tokens filled by initFaceData; faceNameArr holds the same tokens in the same order.
	 */
	public String[] faceNames;
	public ArrayList<String> faceNameArr;

	/**
	 * Not constant: saveTempUserIcon replaces it with a timestamp name, and getTempUserIconFile
	 * looks up whatever name is current.
	 */
	public static String _TempHeadImageFile = "tempHead.jpg";

	private AppData() {

	}

	/**
	 * 采用加载
	 *
	 * @param url
	 * @param imageView
	 */
	public static final void displayDownloadImageNoOptions(String url, ImageView imageView) {
		// RGB_565 uses two bytes per pixel and no alpha, half the memory of ARGB_8888. Images are
		// cached in memory and on disk and are rotated by their EXIF data.
		DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		displayImageAndSave(url, imageView, options);
	}

	/**
	 * 采用原图加载
	 *
	 * @param url
	 * @param imageView
	 */
	public static final void displayDownloadImageOriginal(String url, ImageView imageView) {
		// The options come from the application object, so MainApplication must already be
		// initialised.
		displayImageAndSave(url, imageView, MainApplication.getInstance().optionOriginalPic);
	}

	/**
	 * 采用加载该处理过的圆角图片
	 *
	 * @param url
	 * @param imageView
	 */
	public static final void displayDownloadImageRound(String url, ImageView imageView) {
		// Null URLs are dropped here because displayImageAndSave calls replace on the URL and so
		// needs it non-null.
		if (url == null) {
			return;
		}
		displayImageAndSave(url, imageView, MainApplication.getInstance().optionsRoundPic);
	}

	/**
	 * 根据URL加载图片，本地没有时下载并保存到本地
	 *
	 * @param url
	 * @param imageView
	 * @param optionsCompany
	 */
	public static final void displayImageAndSave(final String url, final ImageView imageView,
			DisplayImageOptions optionsCompany) {
		// 本地是否已存在该文件
		if (hasSameNameImage(url)) {
			String imgUrl = "file://" + getFilePathByHttpFile(url);
			ImageLoader.getInstance().displayImage(imgUrl, imageView, optionsCompany);
		} else {
			// 不存在
			LogUtils.e(TAG, "本地没有这张图片，开始下载：" + url);
			// Miss: the image loads from the network, and the listener acts only on successful
			// completion.
			ImageLoader.getInstance().displayImage(url, imageView, optionsCompany, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

					// 保存图片 到本地
					try {
						// Saving under the flattened name makes the next call for the same URL
						// take the local branch. A save error is only printed, and the image stays
						// displayed.
						saveFileToImagePath(loadedImage, getFileNameByHttpUrl(url));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
	}

	public static String getAccuntID() {

		// Reads the raw "contactIds" preference; setAccountId copies this value under ACCOUNT_ID.
		return SPUtils.getString("contactIds");
	}

	/**
	 * 根据URL 获取 本地 图片 的名字
	 *
	 * @param url
	 * @return
	 */
	public static final String getFileNameByHttpUrl(String url) {
		if (url == null) {
			return null;
		}
		String fileTemp = url.replace("/", "");
		fileTemp = fileTemp.replace("\\", "");
		fileTemp = fileTemp.replace(":", "");
		return fileTemp;
	}

	/**
	 * 根据Http地址获取待保存的文件路径名
	 *
	 * @param url
	 * @return
	 */
	public static final String getFilePathByHttpFile(String url) {
		// Same flattening as getFileNameByHttpUrl but without its null check, so url must be
		// non-null.
		String fileTemp = url.replace("/", "");
		fileTemp = fileTemp.replace("\\", "");
		fileTemp = fileTemp.replace(":", "");
		String fillPath = getFillPath(fileTemp);
		return fillPath;
	}

	/**
	 * 获取路径
	 *
	 * @param fileName
	 * @return
	 */
	public static final String getFillPath(String fileName) {
		// Returns null until the image folder is resolved, which makes hasFile report false.
		if (imageFolderPath == null) {
			return null;
		}
		return imageFolderPath + "/" + fileName;
	}

	public static synchronized AppData getInstance() {
		// Also rebuilds when imageFolderPath is null, so if no folder can be resolved, every call
		// creates and initialises a fresh instance.
		if (appData == null || imageFolderPath == null) {
			appData = new AppData();
			appData.initAppData(MainApplication.getInstance());
		}
		return appData;
	}

	public static String getLiShi() {
		// Read through SharedPreferencesUtils with the App context; the cast assumes a String was
		// stored under this key.
		return (String) SharedPreferencesUtils.getParam(App.getInstance(), LiShi, "");
	}

	public static final String getPPS_GenHua() {
		return SPUtils.getString(PPS_GenHua, "0");
	}

	public static final String getPPS_GuiGan() {
		return SPUtils.getString(PPS_GuiGan, "0");
	}

	public static final String getPPS_JiaGan() {
		return SPUtils.getString(PPS_JiaGan, "0");
	}

	public static final String getPPS_MiaoWang() {
		return SPUtils.getString(PPS_MiaoWang, "0");
	}

	public static final String getPPS_RenHua() {
		return SPUtils.getString(PPS_RenHua, "0");
	}

	public static final String getPPS_RunYue() {
		return SPUtils.getString(PPS_RunYue, "0");
	}

	public static final String getPPS_Text() {
		return SPUtils.getString(PPS_TEXT, "0");
	}

	/**
	 * Same key as getPPS_Text, but the caller chooses the fallback instead of "0".
	 */
	public static final String getPPS_TextDefault(String defaultStr) {
		return SPUtils.getString(PPS_TEXT, defaultStr);
	}

	public static final String getPPS_TianMa() {
		return SPUtils.getString(PPS_TianMa, "0");
	}

	public static final String getPPS_WanZiShi() {
		return SPUtils.getString(PPS_WanZiShi, "0");
	}

	public static final String getPPS_WuHua() {
		return SPUtils.getString(PPS_WuHua, "0");
	}

	public static final String getPPS_XinGan() {
		return SPUtils.getString(PPS_XinGan, "0");
	}

	public static SharedPreferences getSharedPreferences() {
		// Opens a private preferences file named SharedPreferences_User from the application
		// context.
		SharedPreferences sharedPreferences = MainApplication.getInstance()
				.getSharedPreferences("SharedPreferences_User", MainApplication.MODE_PRIVATE);
		return sharedPreferences;
	}

	/**
	 * 根据天干地支 显示颜色
	 * 
	 * @param context
	 * @param textView
	 * @param tianganType
	 */
	public static void getTextColor(Context context, TextView textView, String tianganType) {
		// A switch on a String needs a non-null value. Stems and branches fall into five groups,
		// each mapped to one colour resource, and any other text leaves the colour unchanged.
		switch (tianganType) {
		case "甲":
		case "乙":
		case "寅":
		case "卯":
			textView.setTextColor(context.getResources().getColor(R.color.dayun_mulv));
			break;
		case "丙":
		case "丁":
		case "巳":
		case "午":
			textView.setTextColor(context.getResources().getColor(R.color.dayun_huohong));
			break;
		case "戊":
		case "己":
		case "丑":
		case "醜":
		case "戌":
		case "辰":
		case "未":
			textView.setTextColor(context.getResources().getColor(R.color.dayun_tuhuang));
			break;
		case "庚":
		case "辛":
		case "酉":
		case "申":
			textView.setTextColor(context.getResources().getColor(R.color.dayun_jinghuang));
			break;
		case "癸":
		case "壬":
		case "子":
		case "亥":
			textView.setTextColor(context.getResources().getColor(R.color.dayun_shuilan));
			break;

		default:
			break;
		}
	}

	public static int getTodayOfYear() {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_YEAR starts at 1 in the default time zone, so 1 February returns 32.
		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 头像
	 *
	 * @return
	 */
	public static String getUserAvatar() {
		return SPUtils.getString(USER_AVATAR, "");
	}

	// 获取VersionName
	public static String getVersion() {
		// A failed lookup leaves versionName null, so the next call tries again.
		if (versionName != null) {
			return versionName;
		}
		// 获取packagemanager的实例
		try {
			PackageManager packageManager = MainApplication.getInstance().getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(MainApplication.getInstance().getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	public static final boolean hasFile(String filePath) {
		// A null image folder makes every check false, even for paths outside that folder, such as
		// the download folder.
		if (imageFolderPath == null || filePath == null) {
			return false;
		}

		boolean result = false;
		try {
			// Any exception from File, such as a security error, is reported as a missing file.
			File f = new File(filePath);
			result = f.exists();

		} catch (Exception e) {
			return false;
		}
		if (!result) {
			return false;
		}
		return true;
	}

	public static final boolean hasSameNameImage(String url) {
		// True only when a file with the flattened URL name already exists in the image folder.
		String filePath = getFilePathByHttpFile(url);
		return hasFile(filePath);
	}

	private static String is360;

	public static boolean is360() {
		// Unlike the cached checks below, this check and isGooglePlay ask BuildTools again on
		// every call.
		return BuildTools.getChannelStr().equalsIgnoreCase("c360");
	}

	public static boolean isComment() {
		return SPUtils.getBoolean(ISCOMMENT, false);
	}

	public static boolean isGooglePlay() {
		return BuildTools.getChannelStr().equalsIgnoreCase("google");
	}



	private static String isYingyongbao;

	public static boolean isYingyongbaoPlay() {
		if (isYingyongbao == null) {
			// The channel string is read once and kept, and later calls compare against the cached
			// copy. OPPO, Vivo, Qita, XiaoMi and HuaWei follow the same pattern, each with its own
			// field.
			isYingyongbao = BuildTools.getChannelStr();
			return isYingyongbao.equalsIgnoreCase("yingyongbao");
		} else {
			return isYingyongbao.equalsIgnoreCase("yingyongbao");
		}

	}

	private static String OPPO;

	public static boolean isOPPO() {
		if (OPPO == null) {
			OPPO = BuildTools.getChannelStr();
			return OPPO.equalsIgnoreCase("OPPO");
		} else {
			return OPPO.equalsIgnoreCase("OPPO");
		}
	}
	private static String Vivo;

	public static boolean isVivo() {
		if (Vivo == null) {
			Vivo = BuildTools.getChannelStr();
			return Vivo.equalsIgnoreCase("Vivo");
		} else {
			return Vivo.equalsIgnoreCase("Vivo");
		}
	}
	private static String Qita;

	public static boolean isQita() {
		if (Qita == null) {
			Qita = BuildTools.getChannelStr();
			return Qita.equalsIgnoreCase("Qita");
		} else {
			return Qita.equalsIgnoreCase("Qita");
		}
	}
	private static String XiaoMi;

	public static boolean isXiaoMi() {
		if (XiaoMi == null) {
			XiaoMi = BuildTools.getChannelStr();
			return XiaoMi.equalsIgnoreCase("XiaoMi");
		} else {
			return XiaoMi.equalsIgnoreCase("XiaoMi");
		}
	}

	private static String isHuaWei;

	public static boolean isHuaWeiPlayNew() {
		if (isHuaWei == null) {
			isHuaWei = BuildTools.getChannelStr();
			return isHuaWei.equalsIgnoreCase("huawei");
		} else {
			return isHuaWei.equalsIgnoreCase("huawei");
		}
	}

	public static String qunDaoStr() {
		// Checks run in a fixed order and the first match wins. The comparisons ignore case, the
		// returned labels use their own casing, and an unknown channel gives an empty string.
		if (isHuaWeiPlayNew()) {
			return "HUAWEI";
		} else if (isVivo()) {
			return "VIVO";
		} else if (is360()) {
			return "360";
		} else if (isXiaoMi()) {
			return "XIAOMI";
		} else if (isOPPO()) {
			return "OPPO";
		} else if (isQita()) {
			return "QITA";
		} else if (isYingyongbaoPlay()) {
			return "yingyongbao";
		} else if (isGooglePlay()) {
			return "google";
		} else {
			return "";
		}
	}

	/**
	 * 根据bitmap 保存这个本地
	 *
	 * @param bitmap
	 * @param fileName
	 * @throws Exception
	 */
	public static void saveFileToImagePath(Bitmap bitmap, String fileName) throws Exception {
		// A null name is rejected before any folder is touched. imageFolderPath must be set,
		// because new File(null) throws.
		if (fileName == null) {
			throw new Exception("fileName ==null");
		}
		File outputFileFolder = new File(imageFolderPath);
		if (!outputFileFolder.exists()) {
			// mkdir creates only the last directory level, so the parent must already exist.
			outputFileFolder.mkdir();
		}
		File currentFile = new File(imageFolderPath, fileName);

		// Opening the stream creates or truncates the file. Names ending in .jpg/.jpeg/.JPG/.JPEG
		// are encoded as JPEG, and any other name as PNG.
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(currentFile));
		try {
			if (fileName.endsWith(".png") || fileName.endsWith(".PNG")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			} else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".JPG")
					|| fileName.endsWith(".JPEG")) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			}

			// Flushing pushes the buffered bytes to the file, and the close in finally releases
			// the stream even when compress throws.
			bos.flush();
		} finally {
			bos.close();
		}

	}

	public static String saveShotScreen(Context context, Bitmap shotBitmap, String fileName) {
		// Always writes PNG whatever the name's extension, and replaces any existing file with
		// that name.
		File file = new File(imageFolderPath, fileName);
		String returnPath = null;
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				shotBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} finally {
				fos.close();
			}
			// The path is returned only after the stream has closed without error; any failure
			// returns null instead.
			returnPath = imageFolderPath + "/" + fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			return null;
		}

		return returnPath;
	}

	/**
	 * 保存为jpg
	 */
	public static String saveShotScreenAsJPG(Context context, Bitmap shotBitmap, String fileName) {
		File file = new File(imageFolderPath, fileName);
		String returnPath = null;
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				// Same flow as saveShotScreen, but encodes JPEG at quality 100.
				shotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} finally {
				fos.close();
			}
			returnPath = imageFolderPath + "/" + fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			return null;
		}

		return returnPath;
	}

	public static void setAccountId() {
		// Copies the current contactIds value under ACCOUNT_ID.
		SPUtils.putString(ACCOUNT_ID, SPUtils.getString("contactIds"));
	}

	public static void setComment() {
		// After this call, isComment returns true instead of its false default.
		SPUtils.putBoolean(ISCOMMENT, true);
	}

	public static final void setLiShi(String lishi) {
		SharedPreferencesUtils.setParam(App.getInstance(), LiShi, lishi);
	}

	public static final void setPPS_GenHua(String key) {
		SPUtils.putString(PPS_GenHua, key);
	}

	public static final void setPPS_GuiGan(String key) {
		SPUtils.putString(PPS_GuiGan, key);
	}

	public static final void setPPS_JiaGan(String key) {
		SPUtils.putString(PPS_JiaGan, key);
	}

	public static final void setPPS_MiaoWang(String key) {
		SPUtils.putString(PPS_MiaoWang, key);
	}

	public static final void setPPS_RenHua(String key) {
		SPUtils.putString(PPS_RenHua, key);
	}

	public static final void setPPS_RunYue(String key) {
		SPUtils.putString(PPS_RunYue, key);
	}

	public static final void setPPS_Text(String text) {
		SPUtils.putString(PPS_TEXT, text);
	}

	public static final void setPPS_TianMa(String key) {
		SPUtils.putString(PPS_TianMa, key);
	}

	public static final void setPPS_WanZiShi(String key) {
		SPUtils.putString(PPS_WanZiShi, key);
	}

	public static final void setPPS_WuHua(String key) {
		SPUtils.putString(PPS_WuHua, key);
	}

	public static final void setPPS_XinGan(String key) {
		SPUtils.putString(PPS_XinGan, key);
	}

	/**
	 * 头像
	 *
	 * @param url
	 */
	public static void setUserAvatar(String url) {
		SPUtils.putString(USER_AVATAR, url);
	}

	public static final String TAG = "AppData";

	public static final String isNewDay = "isNewDay";

	public static int RefreshTime = 400;

	/**
	 * Lookup tables and time labels built from resources by initPaiPanData; their insertion order
	 * follows the resource arrays.
	 */
	private LinkedHashMap<String, String> dayun_KeyValue;
	private String[] mAllTimes;
	private LinkedHashMap<String, String> liuNian_keyValue;
	private LinkedHashMap<String, String> xianTian_KeyValue;

	private void initFaceData() {
		faceNames = new String[] { "[amazed]", "[blankly]", "[dizzy]", "[drool]", "[embarrassingbig]", "[injustice]",
				"[rejoice]", "[sellmoe]", "[serious]", "[sick]", "[smile]", "[speechless]", "[speechlesst]" };

		faceNameArr = new ArrayList<String>();
		for (int ii = 0; ii < faceNames.length; ii++) {
			faceNameArr.add(faceNames[ii]);
		}
	}

	private void initPaiPanData(Resources res) {
		xianTian_KeyValue = new LinkedHashMap<String, String>();
		// Keys and values pair by index, so the value array must be at least as long as the key
		// array. A repeated key keeps its first position but takes the last value.
		String[] gongwei_xiantian_keys = res.getStringArray(R.array.gongwei_xiantian_key);

		String[] gongwei_xiantian_values = res.getStringArray(R.array.gongwei_xiantian_value);
		for (int i = 0; i < gongwei_xiantian_keys.length; i++) {
			xianTian_KeyValue.put(gongwei_xiantian_keys[i], gongwei_xiantian_values[i]);
		}

		liuNian_keyValue = new LinkedHashMap<String, String>();
		String[] gongwei_liunian_keys = res.getStringArray(R.array.gongwei_liunian_key);
		String[] gongwei_liunian_values = res.getStringArray(R.array.gongwei_liunian_value);
		for (int i = 0; i < gongwei_liunian_keys.length; i++) {
			liuNian_keyValue.put(gongwei_liunian_keys[i], gongwei_liunian_values[i]);
		}

		dayun_KeyValue = new LinkedHashMap<String, String>();
		String[] gongwei_dayun_keys = res.getStringArray(R.array.gongwei_dayun_key);
		for (int i = 0; i < gongwei_dayun_keys.length; i++) {
			// Every key from this array maps to the same fixed text; no value array is read.
			dayun_KeyValue.put(gongwei_dayun_keys[i], "后天运势");
		}

		// Kept for getTime, which searches these entries by substring.
		mAllTimes = res.getStringArray(R.array.userinfo_lunar_time);
	}

	/**
	 * 读写文件 的路径
	 *
	 * @param context
	 */
	private void initWriteAndReadFolderPath(Context context) {
		// Fallback order is the app-specific external pictures folder, then the internal files
		// folder, then the external storage root. If all three are null, the field keeps its
		// previous value.
		File temFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (temFile != null) {
			imageFolderPath = temFile.toString();
		} else {
			temFile = context.getFilesDir();
			if (temFile != null) {
				imageFolderPath = temFile.toString();
			} else {
				temFile = Environment.getExternalStorageDirectory();
				if (temFile != null) {
					imageFolderPath = temFile.toString();
				}
			}
		}

		// The download folder uses the same fallback chain, starting from the app-specific
		// downloads directory.
		temFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (temFile != null) {
			downloadFolderPath = temFile.toString();
		} else {
			temFile = context.getFilesDir();
			if (temFile != null) {
				downloadFolderPath = temFile.toString();
			} else {
				temFile = Environment.getExternalStorageDirectory();
				if (temFile != null) {
					downloadFolderPath = temFile.toString();
				}
			}

		}
	}

	/**
	 * 获取 临时保存 头像的 路径 如果存在 返回 路径
	 *
	 * @return
	 */
	public File getTempUserIconFile() {

		// Checks the name last set by saveTempUserIcon, or tempHead.jpg if none was saved yet.
		// hasFile also requires imageFolderPath to be set.
		if (!hasFile(downloadFolderPath + "/" + _TempHeadImageFile)) {
			return null;
		}
		return new File(downloadFolderPath, _TempHeadImageFile);
	}

	/**
	 * 通过 关键字 获取 该时辰的 时间
	 */
	public String getTime(String key) {
		if (mAllTimes == null) {
			// Lazy initialisation here also reloads the face list and the folder paths.
			initAppData(MainApplication.getInstance());
		}
		for (int ii = 0; ii < mAllTimes.length; ii++) {
			String item = mAllTimes[ii];
			// Returns the first entry that contains key as a substring, or an empty string when
			// none does.
			if (item.contains(key)) {
				return mAllTimes[ii];
			}
		}
		return "";
	}

	/**
	 * 初始化排盘数据、表情和读写路径
	 * @param context
	 */
	public synchronized void initAppData(Context context) {
		// Each step assigns fresh maps, arrays and lists, so calling this again rebuilds them
		// rather than adding to them.
		initPaiPanData(context.getResources());
		initFaceData();
		initWriteAndReadFolderPath(context);
	}

	/**
	 * 保存自己 某人员的头像 到downloadfolder
	 *
	 * @param bitmap
	 */
	public void saveTempUserIcon(Bitmap bitmap) {
		// The previous icon is handed to DataCleanManager.cleanCustomCache before the name
		// changes, because after that the old path can no longer be built.
		if (hasFile(downloadFolderPath + "/" + _TempHeadImageFile)) {
			DataCleanManager.cleanCustomCache(downloadFolderPath + "/" + _TempHeadImageFile);
		}
		// A millisecond timestamp gives each save a new name, such as <millis>.jpg.
		_TempHeadImageFile = System.currentTimeMillis() + ".jpg";

		File currentFile = new File(downloadFolderPath, _TempHeadImageFile);
		try {
			FileOutputStream fos = new FileOutputStream(currentFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			// Write failures are only printed. _TempHeadImageFile already holds the new name, so
			// getTempUserIconFile may then return null.
			e.printStackTrace();
		}

	}
}
