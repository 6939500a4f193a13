/*
 * Static helpers for an Android app that compose and crop bitmaps, compare version strings,
 * validate text, resolve image file paths from URIs, and convert between solar dates, lunar dates
 * and two-hour periods (shichen). The class holds no fields, so there is no shared state and calls
 * need no order. Some methods build on others: getBirthdayInfoJS uses getZiWeiDate, which uses
 * getLunarTime(int); getSolarBirthdayTime uses getTimeByShiChen; getImagePathByUri tries three
 * path lookups in turn. Methods that read MainApplication.getInstance() need the application
 * instance to exist before they are called.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.network.ImageLoad;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;
import cn.galvalix.ziweidoushu.paipan.util.Solar;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Tools {
	
	/**
	 * Maps full-width characters to ASCII: the ideographic space U+3000 (12288) becomes a plain
	 * space, and U+FF01..U+FF5E become U+0021..U+007E by subtracting 65248, e.g. full-width 'Ａ'
	 * 65313 becomes 65 'A'; everything else is copied unchanged.
	 */
	public static String ToDBC(String input) { 
	char[] c = input.toCharArray(); 
	for (int i = 0; i < c.length; i++) { 
	if (c[i] == 12288) { 
	c[i] = (char) 32; 
	continue;
	}if (c[i] > 65280&& c[i] < 65375) {
      c[i] = (char) (c[i] - 65248);
	} 
	} 
	return new String(c); 
	}
	
/**
 * Scales width and height by the same factor with filtering on, so the aspect ratio is kept.
 */
private static Bitmap big(Bitmap b,float scaleWidth) {
       Matrix matrix = new Matrix();  
       matrix.postScale(scaleWidth, scaleWidth); // 长和宽放大缩小的比例  
       Bitmap resizeBitmap = Bitmap.createBitmap(b,0,0,b.getWidth(),b.getHeight(),matrix,true);  
       
       return resizeBitmap;  
   } 
	
	public static Bitmap add2Bitmap(Bitmap first, Bitmap last)
    {
		// Rescales last so its width matches first, e.g. first 300 px wide and last 150 px gives
		// factor 2.0, doubling last's height too; the two are then stacked with last directly
		// under first.
		last = big(last, (float)first.getWidth() / last.getWidth());  
        int width = Math.max(first.getWidth(), last.getWidth());
        int height = first.getHeight() + last.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(last, 0,first.getHeight(), null);
        return result;
    }
	
	/**
	 * Lays the non-null bitmaps left to right with margin pixels between them, bottom-aligned to
	 * the tallest; e.g. widths 40 and 60 with margin 10 give 40+10+60+10-10 = 110 px.
	 */
	public static Bitmap addBitmaps(int margin, Bitmap... bitmaps ) {
		int wh = 0;
		int maxHeight = 0;
        for( int i=0; i<bitmaps.length; i++){
        	
            if( bitmaps[i] != null ){
                wh += (bitmaps[i].getWidth() + margin);
                maxHeight = Math.max(maxHeight,bitmaps[i].getHeight());
            }
            
        }
        // The loop adds one margin too many, so it is taken back here; with no non-null bitmaps
        // the width stays at -margin and the method returns null.
        wh -=margin;
        if (wh <= 0 || maxHeight <= 0) {
        	return null;
        }
        Bitmap newBitmap = Bitmap.createBitmap(wh, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        int top = 0;
        for (int i = 0; i < bitmaps.length; i++ ) {
        	if(bitmaps[i] == null){
        	continue;
        	}
            // top holds the x offset of the next bitmap, and the y value pushes shorter bitmaps
            // down so all bottoms line up.
            canvas.drawBitmap(bitmaps[i], top, (maxHeight-bitmaps[i].getHeight()), null);
        	top = top+bitmaps[i].getWidth()+margin;
            
        }
		return newBitmap;
		
	}

	/**
	 * Compares dot-separated parts numerically, so "1.2" < "1.10"; each part must parse as an int
	 * or Integer.parseInt throws NumberFormatException.
	 */
	public static  int compareVersion(String version1, String version2) {
	    if (version1.equals(version2)) {
	        return 0;
	    }
	    
	    // 用点来分割版本号 
	    String[] version1Array = version1.split("\\.");
	    String[] version2Array = version2.split("\\.");
	    
	    int index = 0;
	    // 获取最小长度值
	    int minLen = Math.min(version1Array.length, version2Array.length);
	    int diff = 0;
	    
	    // 循环判断每位的大小
	    while (index < minLen
	            && (diff = Integer.parseInt(version1Array[index])
	            - Integer.parseInt(version2Array[index])) == 0) {
	        index ++;
	    }
	    
	    // Equal common parts fall through to the extra parts: any nonzero extra part decides, so
	    // "1.0" and "1.0.0" compare equal while "1.0.1" beats "1.0".
	    if (diff == 0) {
	        // 如果位数不一致，比较多余位数
	        for (int i = index;i < version1Array.length; i ++) {
	            if (Integer.parseInt(version1Array[i]) > 0) {
	                return 1;
	            }
	        }
	        
	        for (int i = index; i < version2Array.length; i ++) {
	            if (Integer.parseInt(version2Array[i]) > 0) {
	                return -1;
	            }
	        }
	        
	        // 多余位数均为0，认为两个版本号一样
	        return 0;
	    } else if (diff > 0) {
	        // 版本1比版本2大
	        return 1;
	    } else {
	        return -1;
	    }
	}
	
	/**
	 * Returns a signed difference rather than -1/0/1, and null input counts as equal.
	 */
	public static  int compareVersion2(String version1, String version2) {
		  if (version1 == null || version2 == null) {
		   return 0;
		  }
		  // 注意此处为正则匹配，不能用"."；
		  String[] versionArr1 = version1.split("\\.");
		  String[] versionArr2 = version2.split("\\.");
		  int idx = 0;
		  int minLength = Math.min(versionArr1.length, versionArr2.length);// 取较小的最小长度值
		  int diff = 0;
		  // A shorter part counts as smaller before any characters are compared, which orders "9"
		  // before "10" without parsing; equal-length parts then compare lexicographically.
		  while (idx < minLength
		    && (diff = versionArr1[idx].length() - versionArr2[idx].length()) == 0
		    && (diff = versionArr1[idx].compareTo(versionArr2[idx])) == 0) {// 先比较长度
		                                       // 再比较字符
		   ++idx;
		  }
		  // 如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
		  diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
		  return diff;
		 }


    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Returns true on the first char that isEmojiCharacter rejects: surrogate halves, control
        // chars other than tab, LF and CR, and U+FFFE/U+FFFF.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是否为非Emoji的普通字符
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // True for ordinary chars despite the name. A char is at most 0xFFFF, so characters above
        // the BMP arrive as surrogate halves in 0xD800..0xDFFF, which fall outside these ranges.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }


	
	public static final Bitmap createByTag(String tagstr,float fontsize, int color, int textcolor) {
		// The tag is one font size tall and one font size wide per character, e.g. fontsize 30.5
		// and two characters give a 60x30 bitmap.
		int h = (int) (fontsize);
		int w = h * tagstr.length() ;
		return createTag(tagstr, fontsize, h, w, color, textcolor);
	}
	
	public static   int getColorByPower(int power) {
		// Powers 1-4 and 5-8 get their own colours; anything else, including 0 or negatives, gets
		// the third colour.
		if(power>=1 &&power<=4){
			return Color.rgb(180, 226, 215);
		}else if(power>=5 && power<=8){
			return Color.rgb(248, 144, 116);
		}else {
			return Color.rgb(246, 92, 103);
		}
		
	}
	public static final Bitmap createTag(String tagstr,float fontsize, int h, int w, int color, int textcolor) {
		Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		// 矩形画笔
		Paint rectPaint = new Paint();
		// 设置矩形颜色
		rectPaint.setColor(color);
		rectPaint.setStyle(Paint.Style.FILL);
		rectPaint.setAntiAlias(true); // 设置画笔为抗锯齿
		
		// The clip bounds cover the whole new bitmap, so the rounded rectangle fills the tag with
		// corner radius half the font size.
		RectF canvasRect = new RectF(canvas.getClipBounds());
		float corners = fontsize/2;
		// 先画矩形
		canvas.drawRoundRect(canvasRect, corners, corners, rectPaint);
		
		// 文字画笔
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textcolor);
 
		// 设置字体大小
		float fsize = fontsize*0.8F;
		textPaint.setTextSize((int) fsize);
		// 获取文字两边的间距
		float textX =(w -  textPaint.measureText("我") * tagstr.length()) / 2.0F;
		// 画文字
        canvas.drawText(tagstr, textX, fsize, textPaint);
		
		return image;
	}
	public static String getAbsoluteImagePath(Uri uri, Activity activity) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor's lifecycle to the activity, so it is not closed here.
		Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
		if(cursor == null) {
			return null;
		}
		// Throws IllegalArgumentException if the provider returns no DATA column.
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * 月份列表（农历或阳历）
	 */
	public static String[] getAllMonth(int year, boolean lunar){
		String[] months;
		if (lunar) {
			if (LunarCalendar.leapMonth(year) == 0) {
				months = new String[12];
			} else {
				months = new String[13];
			}

			int leapM = LunarCalendar.leapMonth(year);
			int index = 0;
			for (int i = 1; i <= 12; i++) {
				if (i != leapM) {
					months[index] = LunarCalendar.getChinaMonthString(i);
					index++;
				} else {
					// The leap month is placed right after its regular month with a "闰" prefix,
					// e.g. leap month 4 gives positions 4 and 5 for the regular and the leap
					// fourth month.
					months[index++] = LunarCalendar.getChinaMonthString(i);
					months[index++] = "闰"+LunarCalendar.getChinaMonthString(i);
				}
			}
		}else{
			months = new String[12];
			for (int i = 1; i <= 12; i++) {
				months[i - 1] = (i)+"";
			}
		}

		return months;
	}

	/**
	 * 某月的天数列表（农历或阳历）
	 */
	public static String[] getAllDays(int year, int month, boolean lunar) {
		String[] days;
		if (lunar) {
			int leapMonth = LunarCalendar.leapMonth(year);
			int daysLength = 30;
			// month is the 1-based position in the getAllMonth list. After the leap month,
			// position month-1 is the leap month itself, and later positions refer to regular
			// month month-1. Every other position is regular month month.
			if (leapMonth > 0 && month>leapMonth) {
				// With leap month 4, position 5 takes leapDays and position 6 takes
				// monthDays(year, 5).
				if (leapMonth == month - 1) {
					daysLength = LunarCalendar.leapDays(year);// 闰月多少天
				} else {
					daysLength = LunarCalendar.monthDays(year, month - 1);// 非闰月多少天
				}
			} else {
				daysLength = LunarCalendar.monthDays(year, month);
			}
			days = new String[daysLength];
			for (int i = 1; i <= daysLength; i++) {
				days[i - 1] = LunarCalendar.getChinaDayString(i);
			}
		} else {
			// Solar months here are 1-based, as getMonthDays expects.
			int dayCount = getMonthDays(year, month);
			days = new String[dayCount];
			for (int i = 0; i < dayCount; i++) {
				days[i] = (i + 1) + "";
			}
		}

		return days;
	}

	/**
	 * month is 1-based. The day is set to 1 so a current date such as the 31st cannot push the
	 * calendar into the following month before the maximum is read.
	 */
	public static int getMonthDays(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, month - 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Builds a single-quoted, JSON-like string with a fixed name and a lunar birthday taken from
	 * getZiWeiDate, with its commas turned into dashes.
	 */
	public static String getBirthdayInfoJS(String birthday, boolean female) {
		String info = "{'sysFont':'0','name':'XXX','gender':'" + (female ? "女" : "男") + "','birthday':'";
		info = info + getZiWeiDate(birthday).replace(",", "-");
		info = info + "', 'isLunarDate' :'true'}";
		// Every "月-二" becomes "月-廿" in the output.
		return info.contains("月-二") ? info.replace("月-二", "月-廿") : info;
	}

	/**
	 * 判断字符串是否是一个整数
	 */
	public static boolean isInteger(String input) {
		if (input == null) {
			return false;
		}
		if (input.length() == 0) {
			return false;
		}
		// An optional sign followed by zero or more digits, so a lone "+" or "-" also matches.
		Pattern p = Pattern.compile("^[-\\+]?[\\d]*$");
		Matcher m = p.matcher(input);
		return m.matches();
	}

	public static  boolean  isNetworkConnected(Context context) {
		// Returns false for a null context, a missing ConnectivityManager, or no active network.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = null;
			if (mConnectivityManager != null) {
				mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			}
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}else{
				return false;
			}
		}
		return false;
	}
	/**
	 * 从url的参数里取出key对应的值
	 */
	public static String getStringFromURLStr(String url,String key){
		if(url == null)
			return null;
		// Only the text after the first "?" is searched, and no URL decoding is done, so a
		// fragment stays attached to the last value.
		int pos = url.indexOf("?");
		if(pos<0)
			return null;
		String paramStr = url.substring(pos+1,url.length());
		String[] strEntity = paramStr.split("&");
		int len = strEntity.length;
		for(int i=0;i<len;i++){
			// The first parameter named key wins and its value is returned, e.g. "key=v" gives "v".
			if(strEntity[i].startsWith(key + "=")){
				return strEntity[i].substring(key.length() + 1);
			}
		}
		return null;
	}
	/**
	 * Tries the media store DATA column through managedQuery, then getImagePathFromUrl, then
	 * ImageLoad.getImagePath. Exceptions from the last two are printed and swallowed, but the
	 * first lookup is not guarded.
	 */
	public static String getImagePathByUri(Uri uri,Activity activity) {
		String imagePath = null;
		String path = getAbsoluteImagePath(uri, activity);
		if (path != null) {
			imagePath = path;
		} else {
			try {
				imagePath = getImagePathFromUrl(uri, activity);
			} catch (Exception e) {
				e.printStackTrace();
				imagePath = null;
			}
		}
		if (imagePath == null) {
			try {
				imagePath = ImageLoad.getImagePath(activity, uri);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return imagePath;
	}
	public static String getImagePathFromUrl(Uri selectedImageUri , Context context){
		String path = null;
		if(null !=selectedImageUri){
			String scheme = selectedImageUri.getScheme().toString();
			// Only "content" and "file" schemes give a path; any other scheme returns null.
			if(scheme.compareTo("content") == 0){
				Cursor cursor =context.getContentResolver().query(selectedImageUri, null, null, null, null);
				if (null!= cursor) {
					try {
					if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA); 
							path = cursor.getString(columnIndex);
							// Provider paths are prefixed with "/mnt" unless they already start
							// with "/storage" or "/mnt".
							if(!path.startsWith("/storage") && !path.startsWith("/mnt")){
								path = "/mnt" + path;
					}
					}
					} finally {
					cursor.close();
					}
				}
			}else if(scheme.compareTo("file")==0){	
				String tempPath =""+selectedImageUri.toString();
				path = tempPath.replace("file://", "");
				// File paths are cut to begin at the external storage root if it appears, then
				// prefixed with "/mnt" unless they already start with "/storage" or "/mnt".
				int index = path.indexOf(Environment.getExternalStorageDirectory().getPath());
				if(index !=-1){
					path = path.substring(index);
				}
				if(!path.startsWith("/storage") && !path.startsWith("/mnt")){
					path = "/mnt" + path;
				}
			}	
		}
		return path;
	}
	/**
	 * True only when the running package name ends with "ziwei".
	 */
	public static  boolean isZiWei(){
        String packagename = MainApplication.getInstance().getPackageName();
        if(packagename.endsWith("ziwei")){
        	return true;
        }else{
        	return false;
        }
        
	}
	/**
	 * 如果路径里面带参数，就截去"&"及后面的部分，只返回图片的路径
	 */
	public static final String getImagePathWithoutWH(String path) {
		int pos = path.indexOf("&");
		// A path with no "&", or with "&" as its first character, is returned unchanged;
		// "a.jpg&w=10" gives "a.jpg".
		if(pos<=0)
			return path;
		String result = path.substring(0, pos>0?pos:0);
		return result;
	}
	/**
	 * createtime is in epoch seconds. The largest nonzero unit wins, e.g. 90000 s ago gives "1天前"
	 * and 7260 s gives "2小时前". Future times give negative units and fall through to "刚刚".
	 */
	public static String getCreateTime(long createtime) {
		long now = System.currentTimeMillis() / 1000;
		createtime = now - createtime;
		long min = (createtime % 3600) / 60;
		long hour = (createtime % 86400) / 3600;
		long day = createtime / (86400 );
		if (day > 0) 
			return day + "天前";
		else if (hour > 0) 
			return hour + "小时前";
		else if (min > 0) 
			return min + "分钟前";
		else 
			return "刚刚";
		
	}



	public static  Drawable readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 drops alpha and uses two bytes per pixel, so resources with transparency lose
		// it.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Drawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		int color = 0xff424242;
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		// The radius is half the width after integer division, so a square input becomes a circle.
		float roundPx = bitmap.getWidth() / 2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 255, 255, 255);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps bitmap pixels only where the rounded mask was painted, leaving the corners
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// The input bitmap is recycled, so callers must not use it after this call.
		bitmap.recycle();
		return output;
	}

	public static  int getColorByType(int type ){
		switch (type) {
			case 1:
				return Color.parseColor("#f2987d");
			case 2:
				return Color.parseColor("#a1ded9");
			case 3:
				return Color.parseColor("#a2d7dd");
			case 4:
				return Color.parseColor("#fdd26a");
			case 5:
				return Color.parseColor("#f7adbc");
			case 6:
				return Color.parseColor("#d9d0ef");
			// Unknown types fall back to the colour for type 1.
			default:
				return Color .parseColor("#f2987d");
		}
	}

	public static int getScreenWidth(){
		WindowManager windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Activity.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return  display.getWidth();
	}
	public static Bitmap scaleBitmap(Bitmap bitmap,float filter){
		Matrix m = new Matrix();
		m.postScale(filter,filter); //长和宽放大缩小的比例
		Bitmap RoleBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),m,true);
		return RoleBitmap;
	}
	public static int getScreenHeight(){
		WindowManager windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Activity.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return  display.getHeight();
	}

	/**
	 * 把字符串里面的特定字符串，替换成相应的图片
	 */
	public static SpannableStringBuilder getTextViewStringBuilder(Context context,String convertString,String regex,int drawableId){
		SpannableStringBuilder ssb = (SpannableStringBuilder) new SpannableStringBuilder(
				convertString);
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(convertString);
		while (m.find()) {
			ssb.setSpan(new ImageSpan(context,
							drawableId), m.start(),
					m.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}
	/**
	 * 把字符串里面的特定字符串，替换成相应的图片
	 */
	public static SpannableStringBuilder getTextViewStringBuilder(Context context,String convertString,String[] regex,int[] drawableId){
		SpannableStringBuilder ssb = (SpannableStringBuilder) new SpannableStringBuilder(
				convertString);
		for (int i=0;i<regex.length;i++){
			String regexItem = regex[i];
			int drawableItem = drawableId[i];
			Pattern p = Pattern.compile(regexItem);
			Matcher m = p.matcher(convertString);
			while (m.find()) {
				ssb.setSpan(new ImageSpan(context,
								drawableItem), m.start(),
						m.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ssb;
	}
	public static  void setEnergyTextColor(Context context, TextView text, int level ){
			// Levels outside 1-12 leave the text colour unchanged.
			switch (level) {
			case 1:
			case 2:
			case 3:
			case 4:
				text.setTextColor(context.getResources().getColor(R.color.power_color_fu));
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				text.setTextColor(context.getResources().getColor(R.color.power_color_zheng_fu));
				break;
			case 9:
			case 10:
			case 11:
			case 12:
				text.setTextColor(context.getResources().getColor(R.color.power_color_zheng));
				break;
		}
	}
	public static  String getSinglePowerByLevel(int power){
		// Powers outside 1-12 keep the first entry as the default.
		String powerLevel = MainApplication.getInstance().getResources().getStringArray(R.array.power_single_level)[0];

		switch (power) {
			case 1:
			case 2:
			case 3:
			case 4:
				powerLevel = MainApplication.getInstance().getResources().getStringArray(R.array.power_single_level)[0];
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				powerLevel = MainApplication.getInstance().getResources().getStringArray(R.array.power_single_level)[1];
				break;
			case 9:
			case 10:
			case 11:
			case 12:
				powerLevel = MainApplication.getInstance().getResources().getStringArray(R.array.power_single_level)[2];
				break;
		}

		return powerLevel;
	}
	public static int powerToLevel(int power){
		// Anything up to 4, including 0 and negatives, is level 1, while getColorByPower gives
		// such values its third colour.
		if(power  <=4){
			return  1;
		}else if(power >= 5 && power <=8){
			return 2;
		}else{
			return 3;
		}
	}
	public static  int getRole(String star){
		int role = 1;
		if(star == null){
			return role;
		}
		// Checks run in this order, so a string containing both "钻石" and "系统" yields 3; anything
		// unmatched stays 1.
		if(star.contains("钻石") || star.equals("D")){
			role = 3;
		}else if(star.contains("铂金")|| star.equals("P")){
			role = 2;
		}else if(star.contains("系统")){
			role = 4;
		}
		return role;
	}
	public static final String getShowTime(String input) {
		// Input is underscore-separated with spaces removed: calendar type, year, month, day, then
		// a field whose text from index 11 onward is appended; that field needs at least 11
		// characters.
		String[] info = input.replace(" ", "").split("_");
		int calendarType = Integer.parseInt(info[0]);//1代表阳历 2代表农历
		if (calendarType == 1) {
			// For solar input, any existing "月" and "日" are stripped and re-added, so each label
			// appears exactly once.
			return info[1] + info[2].replace("月", "") + "月"
					+ info[3].replace("日", "") + "日" + info[4].substring(11, info[4].length());
		} else {
			return info[1] + info[2] + info[3] + info[4].substring(11, info[4].length());
		}
	}
	public static final String getSolarBirthdayTime(String input) {
		input = input.replace(" ", "");
		String[] info = input.split("_");
		int calendarType = Integer.parseInt(info[0]);
		Solar sobj = null;
		LunarCalendar lobj = null;
		// A "晚子" hour moves the date forward one day in whichever calendar was given, before
		// converting to the other.
		if(input.contains("晚子")){
			if(calendarType ==1){
				sobj = new Solar(info[1],info[2],info[3]);
				sobj = sobj.getNextDay();
				lobj = sobj.toLunar();
			}else{
				lobj = new LunarCalendar(info[1], info[2],info[3]);
				lobj = lobj.getNextDay();
				sobj = new Solar(lobj);
			}
		}else {
			if (calendarType == 1) {
				sobj = new Solar(info[1], info[2], info[3]);
				lobj = sobj.toLunar();
			} else {// 如果客户端是农历，将农历转为阳历给http接口吧
				lobj = new LunarCalendar(info[1], info[2], info[3]);
				sobj = new Solar(lobj);
			}
		}
		String shichen = info[4].substring(11);
		// Every 子-type label becomes "子时", so getTimeByShiChen returns "00"; an unrecognised label
		// makes it return null, which is appended as the text "null".
		if(shichen.contains("子")){
			shichen ="子时";
		}

		String solarTime = sobj.toFormatHttp().replace("-", "")+getTimeByShiChen(shichen);
		lobj.toFormatHttp();

		return solarTime;
	}
	/**
	 * The hour comes from the last dash-separated part of lunarDate matched against single branch
	 * characters: "午" gives index 6, so "12", and "寅" gives "4", padded to "04". A two-character
	 * label such as "子时" matches nothing and yields "0".
	 */
	public static String getSolarTime(String dateTime, String lunarDate) {
		String[] parts = lunarDate.split("-");
		String shiChen = parts[parts.length - 1];
		String date = dateTime.split(" ")[0];
		String[] branches = {"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"};
		String hour = "";
		for (int i = 0; i < 12; i++) {
			if (branches[i].contains(shiChen)) {
				hour = "" + i * 2;
			}
		}
		return date + "-" + (hour.length() <= 1 ? "0" + hour : hour);
	}
	/**
	 * Returns the two-digit start hour of each period at index times 2, e.g. "午时" gives "12";
	 * unknown labels give null.
	 */
	public static  String getTimeByShiChen(String shiChen){
		DecimalFormat df = new DecimalFormat("00");
		String [] shichens = new String[]{"子时","丑时","寅时","卯时","辰时","巳时","午时","未时","申时","酉时","戌时","亥时"};
		for (int i=0;i<shichens.length;i++){
			if(shichens[i].equals(shiChen)){
				return df.format(i*2);
			}
		}
		return null;
	}
	public static String getZiWeiDate(String strTime) {
		if(strTime.endsWith("00")){
			strTime = strTime.substring(0,strTime.length())+"01";
		}
		String result = "";
		//strTime == 2000122401 strTime.length=10
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHH");
		try {
			// Parse failures are printed and leave result empty, so the method then returns "".
			Date date = formatter.parse(strTime);
			LunarCalendar lc = new LunarCalendar(date);
			result = lc.toFormatHttp();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			result = result+"-"+getLunarTime(cal.get(Calendar.HOUR_OF_DAY));
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Replaces every ",0" with ",", dropping a leading zero after each comma, e.g. "x,05"
		// becomes "x,5".
		return result.replace(","+0, ",");
	}
	public static  String getLunarTime(int chinaShiChen){
		String[] zhichen ={"子时","丑时","寅时","卯时","辰时","巳时","午时","未时","申时","酉时","戌时","亥时"};
		// Each period spans two clock hours from even hours: 0-1 give 子时, 2-3 give 丑时, 23 gives
		// 亥时; hours of 24 or above overflow the array.
		return zhichen[chinaShiChen/2];
	}
	public static String getLunarTimeNew(String Chinashicheng) {
		if (Chinashicheng==null) {
			return null;
		}
		// Returns the last two characters; strings shorter than two throw
		// StringIndexOutOfBoundsException.
		int index=Chinashicheng.length()-2;
		return Chinashicheng.substring(index, Chinashicheng.length());
		
		
	}
	/**
	 * 取字符串最后两个字（时辰）
	 */
	public static String getLunarTime(String Chinashicheng) {
		if (Chinashicheng==null) {
			return null;
		}
		int index=Chinashicheng.length()-2;
		return Chinashicheng.substring(index, Chinashicheng.length());
		
		
	}
	
	/**
	 * 当前时区的小时偏移，无法解析时返回8
	 */
	public static final String getTimeArea() {
		StringBuffer buffer = new StringBuffer();
        java.util.TimeZone tz = java.util.TimeZone.getDefault();
        // Uses the short, daylight-aware zone name; only names of the form "GMT±hh:mm" are parsed.
        String timezone = tz.getDisplayName(tz.inDaylightTime(new Date()), java.util.TimeZone.SHORT);
        Log.e("gmx-->", timezone);
        if (timezone.length() > 8 && timezone.contains("GMT")
				&& timezone.contains(":")) {
			String pre = timezone.substring(timezone.indexOf("GMT") + 3,
					timezone.indexOf("GMT") + 4);
			// Let's separate the min from the hour
			String data = timezone.substring(timezone.indexOf("GMT") + 4,
					timezone.indexOf(":"));
			if (pre.equals("-")) {
				buffer.append("-");
			}

			// If the hour time stamp begins with 0 let's remove that
			if (data.substring(0, 1).equals("0")) {
				buffer.append(data.substring(1, 2));
			} else {
				buffer.append(data.substring(0, 2));
			}
		} else {
			// Abbreviated or unparsable zone names fall back to "8".
			buffer.append("8");
		}
		Log.e("gmx-->", buffer.toString());
        return buffer.toString();
	}
	/**
	 * 当前年
	 */
	public static final int getYear() {
		Date date = new Date();
		Calendar cal=Calendar.getInstance();
		cal.setTime(date);
		int year=cal.get(Calendar.YEAR);
		return year;
	}
	/**
	 * 当前农历年
	 */
	public static final int getLunchaYear() {
		LunarCalendar lunarCalendar = new LunarCalendar();
		return lunarCalendar.getYear();
	}
	/**
	 * 当前农历月
	 */
	public static final int getMonthByLunar() {
		LunarCalendar lunarCalendar = new LunarCalendar(new Date());
		int monthIndex = lunarCalendar.getMonthIndex();
		return monthIndex;
	}
	/**
	 * 当前农历天
	 */
	public static final int getDayByLunar() {
		LunarCalendar lunarCalendar = new LunarCalendar();
		return lunarCalendar.getDayIndexInMonth();
	}
	/**
	 * 当前时辰的序号
	 */
	public static final int getHourByLunar() {
		Calendar cal=Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		// Adding one shifts periods to start at odd hours: 23:xx gives 24 and so 0, 0:xx gives 1/2
		// = 0, and 1:xx gives 1.
		int hour=cal.get(Calendar.HOUR_OF_DAY)+1;
		if (hour<0) {
			hour=0;
		}
		if (hour==24) {
			return 0;
		}
		return hour/2;
	}
	/**
	 * 当前时辰内已过的分钟数
	 */
	public static int getMinuteByLunar() {
		Calendar cal=Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		int minute=cal.get(Calendar.MINUTE);
		Log.i("getMinuteByLunar-->",""+ minute);
		// Counts minutes from the start of the current two-hour period: 23:15 gives 15, 0:15 gives
		// 75 because the odd shifted hour adds 60, and 1:15 gives 15.
		int hour=cal.get(Calendar.HOUR_OF_DAY)+1;
		if (hour<0) {
			hour=0;
		}
		if (hour==24) {
			return minute;
		}
		if (hour%2==1) {
			minute+=60;
		}
		Log.i("minute-->",""+ minute);
		return minute;
	}
	public static  int getDayofweek(int year,int month,int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// month is passed straight to Calendar.MONTH, so it is 0-based here, unlike getMonthDays;
		// the result runs from Calendar.SUNDAY (1) to SATURDAY (7).
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		return dayOfWeek;
	}

	public static String getPowerStrByLevel(int level) {
		// level is 1-based; 0 or a value past the array length throws
		// ArrayIndexOutOfBoundsException.
		String powerLevel = MainApplication.getInstance().getResources().getStringArray(R.array.power_level)[level-1];
		return  powerLevel;
	}
	public static String getPowerStrByLevelNoNewLine(int level) {
		String powerLevel = MainApplication.getInstance().getResources().getStringArray(R.array.power_level)[level-1];
		return  powerLevel.replace("\n","");
	}
	/**
	 * 获得这个月具有多少天
	 */
	public static int getDayCountOfMonth(int year, int monthIndex) {
		Calendar time = Calendar.getInstance();
		time.set(Calendar.YEAR, year);
		time.set(Calendar.DAY_OF_MONTH, 1);
		// monthIndex is 0-based; setting the day to 1 first keeps a current date of the 31st from
		// spilling into the next month.
		time.set(Calendar.MONTH, monthIndex);
		return time.getActualMaximum(Calendar.DAY_OF_MONTH);
	}


	/**
	 * 根据中文月名（x月或者闰x月）获得月份数字
	 */
	public static String getMonthIndexByChineseName(String monthname){
		if(monthname == null){
			return "";
		}
		// The leap prefix is removed, so "闰四月" maps to "4" like "四月"; unrecognised names give "".
		monthname=monthname.replace("闰","");
		if(monthname.equals("一月") || monthname.equals("正月")){
			return "1";
		}else if(monthname.equals("二月")){
			return "2";
		}else if(monthname.equals("三月")){
			return "3";
		}else if(monthname.equals("四月")){
			return "4";
		}else if(monthname.equals("五月")){
			return "5";
		}else if(monthname.equals("六月")){
			return "6";
		}else if(monthname.equals("七月")){
			return "7";
		}else if(monthname.equals("八月")){
			return "8";
		}else if(monthname.equals("九月")){
			return "9";
		}else if(monthname.equals("十月")){
			return "10";
		}else if(monthname.equals("十一月") || monthname.equals("冬月")){
			return "11";
		}else if(monthname.equals("十二月") || monthname.equals("腊月")){
			return "12";
		}else{
			return "";
		}
	}
	public static String  getPreMonthChinese(int year,String cMonth){
		if(cMonth == null){
			 return null;
		 }
		int m = 1;
		ArrayList<String> monthList =  new LunarCalendar(year,m,1,false).getAllMonthInThisYear();
		// Returns the entry just before cMonth in that year's month list; the first entry or a
		// name not in the list gives null.
		int index = monthList.indexOf(cMonth);
		if(index <=0){
			return null;
		}
		if(index>monthList.size()){
			return null;
		}
		return monthList.get(index-1);
	}
	public static int getMonthIndex(){
		Date date = new Date();
		Calendar cal=Calendar.getInstance();
		cal.setTime(date);
		// Calendar.MONTH is 0-based, so January gives 0.
		int monthIndex=cal.get(Calendar.MONTH);
		return monthIndex;
	}
	/**
	 * 获取当前系统时间 返回时分
	 */
	public static String getTimeHourMin(){
		Date date = new Date();
		Calendar cal=Calendar.getInstance();
		cal.setTime(date);
		int hour  =cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		// Values are not zero-padded and the keys are unquoted, e.g. "{hour:9, min:5}".
		return "{hour:"+hour+", min:"+min+"}";
	}
	public static int getDayIndex(Date date){
		Calendar cal=Calendar.getInstance();
		cal.setTime(date);
		int dayIndex=cal.get(Calendar.DATE);
		return dayIndex;
	}
	public static int getDayIndex( String dayStr ){
		// Only "一" to "十" are recognised, giving 1 to 10; anything else gives 0.
		String[] ch = {"一","二","三","四","五","六","七","八","九","十"};
		for (int i = 0; i < ch.length; i++) {
			if (ch[i].equals(dayStr)==true) {
				return i+1;
			}
		}
		return 0;
	}
	
	/**
	 * 当前年
	 */
	public static int getThisYear(){
		Date date = new Date();
		Calendar cal=Calendar.getInstance();
		cal.setTime(date);
		int year=cal.get(Calendar.YEAR);
		return year;
	}


	public  static Date getNextDate(){
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		// The lenient Calendar carries overflow, so the last day of a month rolls into the next
		// month or year; the time of day is kept.
		cal.set(Calendar.DATE,cal.get(Calendar.DATE)+1);
		return cal.getTime();
	}

	// 判断一个字符是否是中文
	private static boolean isChineseChar(String str) {
		boolean temp = false;
		// Matches the basic CJK Unified Ideographs range U+4E00..U+9FA5 only, so Chinese
		// punctuation does not count.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			temp = true;
		}
		return temp;
	}

	// 判断一个字符串是否都为中文
	public static boolean isChineseString(String str) {
		// Checks one UTF-16 unit at a time, and an empty string returns true.
		boolean temp = true;
		for (int i = 0; i < str.length(); i++) {
			if (!isChineseChar(str.substring(i, i + 1))) {
				temp = false;
			}
		}
		return temp;
	}

	/**
	 * MD5加密
	 */
	public static String getMD5(String string) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		char temp[] = null;
		try {
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			byte[] strTemp = string.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);

			byte[] md = mdTemp.digest();
			int j = md.length;
			temp = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// 高位在前
				temp[k++] = hexDigits[byte0 >>> 4 & 0xf];
				// 然后低位
				temp[k++] = hexDigits[byte0 & 0xf];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String(temp);
	}

	public static int getCurrentMonthLastDay()
	{
		Calendar a = Calendar.getInstance();
		a.set(Calendar.DATE, 1);//把日期设置为当月第一天
		// roll changes only the day field without carrying into the month, so stepping back from
		// day 1 wraps to the month's last day, e.g. 29 in a leap-year February.
		a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}
}
