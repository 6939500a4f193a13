/*
 * Static helpers for the home and report screens: they turn views into bitmaps, write them to
 * external storage and the media gallery, share them through the Umeng share library, style
 * SpannableStringBuilder ranges and add icon spans, and send report type codes to activities. The
 * share methods chain a view bitmap, AppData.saveShotScreen and a decode of the saved file into a
 * UMImage, then recycle the view and composed bitmaps. toReport and toDiffActivityByViewed fall
 * back to toDiffActivity for codes they do not send to the introduction screen. The class has no
 * fields, so no state is kept between calls.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.DialogView;
import cn.galvalix.ziweidoushu.paipan.GongWei.IconImageSpan;
import cn.galvalix.ziweidoushu.paipan.GongWei.YunShiActivity;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.util.ShareTools;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.report.ReportContentActivity;
import cn.galvalix.ziweidoushu.report.ReportIntroduceActivity;
import cn.galvalix.ziweidoushu.report.ReportTools;
import cn.galvalix.ziweidoushu.report.kingreport.KingReportActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 首页工具类
 */
public class HomeTools {
	
	/**
	 * 首页内容转为bitmap
	 * */
	public static Bitmap _GetBitMapFromView(Context context,View bgview){

		// The returned bitmap is the view's own drawing cache, so the view keeps owning it and it
		// becomes invalid once the cache is destroyed or rebuilt; context is not used.
		bgview.setDrawingCacheEnabled(true);
		bgview.buildDrawingCache();
		Bitmap bitmap = bgview.getDrawingCache();
		return bitmap;
	}
	
	/**
	 * 首页保存到本地
	 * */
	public static String _SaveViewToGalley(Context context, View v) {
		// The drawing cache is the saved image, so the view must already be laid out; the cache is
		// left enabled after the save.
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();

		Bitmap b = v.getDrawingCache();
		return saveImageToGallery(context, b);
	}
	
	public static void addZiWeiIcon(SpannableStringBuilder tagString,int starIndex)
	{
		// Negative indexes add nothing; any other value, even one above 8, gets an icon through
		// the default branch of getDrawable.
		if (starIndex<0)
			return;
		// Recorded before appending so the span starts at the placeholder. Example: with 10 chars
		// already in the builder, the icon span covers index 10 to 11, so only the first appended
		// char is replaced and the chars after it stay as spacing.
		int startIndex = tagString.length();
		

		tagString.append("❤️  ");
		
		Drawable d = MainApplication.getInstance().getResources().getDrawable(getDrawable(starIndex));
		// Bounds must be set for the span to measure and draw the drawable; the intrinsic size is
		// used, not the text size.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		IconImageSpan span = new IconImageSpan(d, ImageSpan.ALIGN_BASELINE);
		tagString.setSpan(span, startIndex, startIndex+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		
	}
	
	public static Bitmap createViewBitmap(View v) {
		// The view must have a non-zero width and height, that is, be laid out, or
		// Bitmap.createBitmap throws. The caller owns the new bitmap; the share methods recycle it
		// after sharing.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	/**
	 * Each call makes a new folder named by the current time and writes a file named by a second
	 * time reading, so the two numbers may differ. If the file cannot be opened, null is returned.
	 * Other write errors are only printed, and the path is returned.
	 */
	public static String saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory(),
				"ziweidashi_" + System.currentTimeMillis());
		// The folder name includes the time, so it is normally new; the mkdir result is not
		// checked, and a failure shows up as the FileNotFoundException below.
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting; this file is the one both the gallery
			// insert and the returned path refer to.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// 其次把文件插入到系统图库
		try {
			// insertImage adds its own entry to the media store under fileName; a failure here is
			// only printed and the path of the file written above is still returned.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}
	
	public static void setBOLD(SpannableStringBuilder tagString,int start,int end)
	{
		StyleSpan span = new StyleSpan(Typeface.BOLD);
		// EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of start..end out of the
		// style; the other set* helpers here use the same flag.
		tagString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	public static void setBigSize(SpannableStringBuilder tagString,int start,int end)
	{
		// getDimension returns pixels already scaled for the screen, cast down to int, and the int
		// AbsoluteSizeSpan constructor takes pixels, so the size is not scaled twice.
		int stringM1 = (int) MainApplication.getInstance().getResources()
				.getDimension(R.dimen.rp_title);

		AbsoluteSizeSpan span = new AbsoluteSizeSpan(stringM1);
		tagString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	public static void setBlankColor(SpannableStringBuilder tagString,int start,int end)
	{
		// The color is read from the shared field MainApplication._BlankTextColor at call time.
		ForegroundColorSpan span = new ForegroundColorSpan(MainApplication._BlankTextColor);
		tagString.setSpan(span, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	public static void setRedColor(SpannableStringBuilder tagString,int start,int end)
	{
		ForegroundColorSpan span = new ForegroundColorSpan(MainApplication._RedTextColor);
		tagString.setSpan(span, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	public static void setSmallSize(SpannableStringBuilder tagString,int start,int end)
	{
		int stringM2 = (int) MainApplication.getInstance().getResources()
				.getDimension(R.dimen.com_deflate);

		AbsoluteSizeSpan span = new AbsoluteSizeSpan(stringM2);
		tagString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	public static void setWhiteColor(SpannableStringBuilder tagString,int start,int end)
	{
		ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
		tagString.setSpan(span, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	public static void shareView(final Activity activity,SHARE_MEDIA type, View view,int resId)
	{
		// Both bitmaps go to Tools.add2Bitmap, and the result is saved to a file whose path comes
		// back from AppData.saveShotScreen; that file is decoded again to build the UMImage.
		Bitmap viewBitmap = createViewBitmap(view);
		Bitmap resBitmap  = BitmapFactory.decodeResource(activity.getResources(),resId);
		Bitmap shareBitmap = Tools.add2Bitmap(viewBitmap, resBitmap);
		
		
		// The file name is the current time in milliseconds plus .jpg.
		String e = AppData.saveShotScreen(activity, shareBitmap, System.currentTimeMillis()
				+ ".jpg");

		UMImage image = new UMImage(activity, BitmapFactory.decodeFile(e));
		view.destroyDrawingCache();
		
		// Only the SINA platform gets the fixed text; other platforms share the image alone.
		// Either way ShareTools.shareListener gets the result.
		if (type == SHARE_MEDIA.SINA) {
			new ShareAction(activity).setPlatform(type).withText("紫微大师，未卜先知（紫微斗数星座算命：爱情婚姻事业工作赚钱理财怀孕买房买车均有详解！)").setCallback(ShareTools.shareListener).withMedia(image).share();;
		}else {
			new ShareAction(activity).setPlatform(type).setCallback(ShareTools.shareListener).withMedia(image).share();;
		}
		// Recycled right after share() is called; the UMImage holds the bitmap decoded from the
		// saved file, not these. resBitmap is not recycled here.
		viewBitmap.recycle();
		shareBitmap.recycle();
	}

	public static void shareView(final Activity activity,SHARE_MEDIA type, View view,String text)
	{
		// Same path as the resource overload but with no overlay, and the SINA text comes from the
		// caller.
		Bitmap viewBitmap = createViewBitmap(view);
		
		String e = AppData.saveShotScreen(activity, viewBitmap, System.currentTimeMillis()
				+ ".jpg");

		UMImage image = new UMImage(activity, BitmapFactory.decodeFile(e));
		view.destroyDrawingCache();
		
		if (type == SHARE_MEDIA.SINA) {
			new ShareAction(activity).setPlatform(type).withText(text).setCallback(ShareTools.shareListener).withMedia(image).share();
		}else {
			new ShareAction(activity).setPlatform(type).setCallback(ShareTools.shareListener).withMedia(image).share();
		}
		viewBitmap.recycle();
	}

	
	public static void shareWithBitmap(final Activity activity,SHARE_MEDIA type, Bitmap viewBitmap,Bitmap resBitmap)
	{
		// The caller keeps ownership of viewBitmap and resBitmap; only the composed bitmap made
		// here is recycled at the end.
		Bitmap shareBitmap = Tools.add2Bitmap(viewBitmap, resBitmap);
		
		
		String e = AppData.saveShotScreen(activity, shareBitmap, System.currentTimeMillis()
				+ ".jpg");

		UMImage image = new UMImage(activity, BitmapFactory.decodeFile(e));

		if (type == SHARE_MEDIA.SINA) {
			new ShareAction(activity).setPlatform(type).withText("紫微大师，未卜先知（紫微斗数星座算命：爱情婚姻事业工作赚钱理财怀孕买房买车均有详解！)").setCallback(ShareTools.shareListener).withMedia(image).share();;
		}else {
			new ShareAction(activity).setPlatform(type).setCallback(ShareTools.shareListener).withMedia(image).share();;
		}
		
		shareBitmap.recycle();
	}
	
	private static final int getDrawable(int power) {
		// Maps an index to an icon id; any value outside 0..8 falls to the default branch, so
		// getDrawable(12) returns rp_icon_1.
		switch (power) {
		case 0:
			return R.drawable.rp_icon_8;
		case 1:
		default:
			return R.drawable.rp_icon_1;
		case 2:
			return R.drawable.rp_icon_2;
		case 3:
			return R.drawable.rp_icon_3;
		case 4:
			return R.drawable.rp_icon_4;
		case 5:
			return R.drawable.rp_icon_2;
		case 6:
			return R.drawable.rp_icon_6;
		case 7:
			return R.drawable.rp_icon_7;
		case 8:
			return R.drawable.rp_icon_8;
		}
	}
	
	
	public static void toZiweidashiDownload(Activity activity,String packageName)
	{
		// Runs before the store intent is tried, so it happens even when no store app is found.
		AppData.setComment();
		
		try {
		    Uri uri = Uri.parse("market://details?id=" + packageName);
		    Intent i = new Intent(Intent.ACTION_VIEW, uri);
		    // NEW_TASK lets the store open in its own task; when no app handles market links
		    // startActivity throws and the catch shows a toast.
		    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    activity.startActivity(i);
		}
		catch (Exception e) {
			UITools.showToast("您的手机没有安装Android应用市场");
		}
	}
	
	/**
	 * 去商店评论
	 */
	public static void toComment(Activity activity) {

		AppData.setComment();
		
		try {
		    // Opens the store page of this app, using the running package name.
		    Uri uri = Uri.parse("market://details?id=" + MainApplication.getInstance().getPackageName());
		    Intent i = new Intent(Intent.ACTION_VIEW, uri);
		    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    // The comment POST after this line is sent only if startActivity did not throw.
		    activity.startActivity(i);
		    //设置评论
		    HttpHandler.httpPost("https://api.app.example/user/comment", HttpHandler.getDefultParams(), null, 0);
		}
		catch (Exception e) {
			UITools.showToast("您的手机没有安装Android应用市场");
		}
	}
	
	/**
	 * 去商店更新
	 */
	public static void toUpdateURL(Context context) {
		try {
			Intent intent = new Intent();
			// No NEW_TASK flag is added, so the context should be an Activity; from another
			// context startActivity throws and the catch shows the toast.
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=cn.galvalix.ziwei");
			intent.setData(content_url);
			context.startActivity(intent);
		} catch (Exception e) {
			UITools.showToast("您的手机没有安装Android应用市场");
		}
	}
	
	
	public static boolean toDiffActivity(Activity activity,String type,String title,String birthday)
	{
		// A null type returns false; every non-null type returns true, including codes that match
		// no branch and start nothing.
		if (type == null) {
			return false;
		}else if (type.equals("LYJX")) {
			Intent intent = new Intent(activity,YunShiActivity.class);
			intent.putExtra("YunShi", 4);
			activity.startActivity(intent);
		}else if (type.equals("DYBG")) {
			// The DaYun value stored in SPUtils is passed through as is, with -1 in the year
			// position.
			ReportTools.toReport(activity, null, 12,true,true,null,SPUtils.getInt("DaYun"),-1,null);
		}else if (type.equals("LNJX")) {
			Intent intent = new Intent(activity,YunShiActivity.class);
			intent.putExtra("YunShi", 2);
			activity.startActivity(intent);
		}else if (type.equals("RSBG")) {
			Intent intent = new Intent(activity,KingReportActivity.class);
			activity.startActivity(intent);
		}else if (type.equals("LINGFU")) {
			Uri uri = Uri.parse("http://t.cn/Ryi6Kqf");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			activity.startActivity(intent);
		}else if (type.equals("GZBG")) {
			ReportTools.toReport(activity, null, 3,true,true,null,-1,-1,null,birthday);
		}else if (type.equals("JKBG")) {
			ReportTools.toReport(activity, null, 13,true,true,null,-1,-1,null,birthday);
		}else if (type.equals("YYJN")) {
			Intent intent = new Intent(activity,ReportContentActivity.class);
			intent.putExtra("ReportType", 2);
			intent.putExtra("IsMine", true);
			intent.putExtra("diPanBirthday", birthday);
			activity.startActivity(intent);
		}else if (type.equals("CFBG")) {
			ReportTools.toReport(activity, null, 14,true,true,null,-1,-1,null,birthday);
		}else if (type.equals("XYBG")) {
			ReportTools.toReport(activity, null, 18,true,true,null,-1,-1,null,birthday);
		}else if (type.equals("SYBG")) {
			ReportTools.toReport(activity, null, 15,true,true,null,-1,-1,null,birthday);
		}else if (type.equals("LYBG")) {
			// The stored year is read, with 2018 used when none is saved.
			ReportTools.toReport(activity, null, 7,true,true,null,-1,SPUtils.getInt("year",2018),null,birthday);
		}else if (type.equals("LNBG")) {
			ReportTools.toReport(activity, null, 5,true,true,null,-1,SPUtils.getInt("year",2018),null,birthday);
		}
		return true;
	}
	
	/**
	 * Same routing as the overload above, except that no birthday reaches toReport or the YYJN
	 * screen.
	 */
	public static boolean toDiffActivity(Activity activity,String type,String title)
	{
		if (type == null) {
			return false;
		}else if (type.equals("LYJX")) {
			Intent intent = new Intent(activity,YunShiActivity.class);
			intent.putExtra("YunShi", 4);
			activity.startActivity(intent);
		}else if (type.equals("DYBG")) {
			ReportTools.toReport(activity, null, 12,true,true,null,SPUtils.getInt("DaYun"),-1,null);
		}else if (type.equals("LNJX")) {
			Intent intent = new Intent(activity,YunShiActivity.class);
			intent.putExtra("YunShi", 2);
			activity.startActivity(intent);
		}else if (type.equals("RSBG")) {
			Intent intent = new Intent(activity,KingReportActivity.class);
			activity.startActivity(intent);
		}else if (type.equals("LINGFU")) {
			Uri uri = Uri.parse("http://t.cn/Ryi6Kqf");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			activity.startActivity(intent);
		}else if (type.equals("GZBG")) {
			ReportTools.toReport(activity, null, 3,true,true,null,-1,-1,null);
		}else if (type.equals("JKBG")) {
			ReportTools.toReport(activity, null, 13,true,true,null,-1,-1,null);
		}else if (type.equals("YYJN")) {
			Intent intent = new Intent(activity,ReportContentActivity.class);
			intent.putExtra("ReportType", 2);
			intent.putExtra("IsMine", true);
			activity.startActivity(intent);
		}else if (type.equals("CFBG")) {
			ReportTools.toReport(activity, null, 14,true,true,null,-1,-1,null);
		}else if (type.equals("XYBG")) {
			ReportTools.toReport(activity, null, 18,true,true,null,-1,-1,null);
		}else if (type.equals("SYBG")) {
			ReportTools.toReport(activity, null, 15,true,true,null,-1,-1,null);
		}else if (type.equals("LYBG")) {
			ReportTools.toReport(activity, null, 7,true,true,null,-1,SPUtils.getInt("year",2018),null);
		}else if (type.equals("LNBG")) {
			ReportTools.toReport(activity, null, 5,true,true,null,-1,SPUtils.getInt("year",2018),null);
		}
		return true;
	}
	
	public static boolean toDiffActivityByViewed(Activity activity,String type,boolean isViewed)
	{
		Intent intent = new Intent(activity,ReportIntroduceActivity.class);
		// type must not be null, since equals is called on it. Only an unviewed report with one of
		// these codes opens the introduction screen. Example: LNBG2018 with isViewed false sends
		// ReportType 5 and liuNian 2018; with isViewed true it goes to toDiffActivity instead.
		if (type.equals("DYBG")&&!isViewed) {
			intent.putExtra("ReportType", 12);
		}else if (type.equals("YYJN")&&!isViewed) {
			intent.putExtra("ReportType", 2);
		}else if (type.equals("CFBG")&&!isViewed) {
			intent.putExtra("ReportType", 14);
		}else if (type.equals("XYBG")&&!isViewed) {
			intent.putExtra("ReportType", 18);
		}else if (type.equals("SYBG")&&!isViewed) {
			intent.putExtra("ReportType", 15);
		}else if (type.equals("JKBG")&&!isViewed) {
			intent.putExtra("ReportType", 13);
		}else if (type.equals("LNBG2017")&&!isViewed) {
			intent.putExtra("ReportType", 5);
			intent.putExtra("liuNian", 2017);
		}else if (type.equals("LNBG2018")&&!isViewed) {
			intent.putExtra("ReportType", 5);
			intent.putExtra("liuNian", 2018);
		}else if (type.equals("LNBG2019")&&!isViewed) {
			intent.putExtra("ReportType", 5);
			intent.putExtra("liuNian", 2019);
		}else if (type.equals("HPBG")&&!isViewed) {
			intent.putExtra("ReportType", 9);
		}else if (type.equals("LYBG")&&!isViewed) {
			intent.putExtra("ReportType", 7);
		}else if (type.equals("LNBG")&&!isViewed) {
			intent.putExtra("ReportType", 5);
		}else {
			// Any other code, and any viewed report, is sent on by toDiffActivity; clearing intent
			// stops the introduction screen from starting as well.
			toDiffActivity(activity, type, null);
			intent = null;
		}
		if (intent!=null) {
			activity.startActivity(intent);
			return false;
		}
		return false;
	}
	
	public static boolean toDiffActivityByViewed(Activity activity,String type,boolean isViewed,String birthday)
	{
		Intent intent = new Intent(activity,ReportIntroduceActivity.class);
		// Same choice as the overload above; only the fallback differs, passing birthday on to
		// toDiffActivity.
		if (type.equals("DYBG")&&!isViewed) {
			intent.putExtra("ReportType", 12);
		}else if (type.equals("YYJN")&&!isViewed) {
			intent.putExtra("ReportType", 2);
		}else if (type.equals("CFBG")&&!isViewed) {
			intent.putExtra("ReportType", 14);
		}else if (type.equals("XYBG")&&!isViewed) {
			intent.putExtra("ReportType", 18);
		}else if (type.equals("SYBG")&&!isViewed) {
			intent.putExtra("ReportType", 15);
		}else if (type.equals("JKBG")&&!isViewed) {
			intent.putExtra("ReportType", 13);
		}else if (type.equals("LNBG2017")&&!isViewed) {
			intent.putExtra("ReportType", 5);
			intent.putExtra("liuNian", 2017);
		}else if (type.equals("LNBG2018")&&!isViewed) {
			intent.putExtra("ReportType", 5);
			intent.putExtra("liuNian", 2018);
		}else if (type.equals("LNBG2019")&&!isViewed) {
			intent.putExtra("ReportType", 5);
			intent.putExtra("liuNian", 2019);
		}else if (type.equals("HPBG")&&!isViewed) {
			intent.putExtra("ReportType", 9);
		}else if (type.equals("LYBG")&&!isViewed) {
			intent.putExtra("ReportType", 7);
		}else if (type.equals("LNBG")&&!isViewed) {
			intent.putExtra("ReportType", 5);
		}else {
			toDiffActivity(activity, type, null,birthday);
			intent = null;
		}
		if (intent!=null) {
			activity.startActivity(intent);
			return false;
		}
		return false;
	}
	
	public static void toHePan(Activity activity,int index)
	{
	}
	
	public static boolean toReport(Activity activity,String type,boolean isViewed,String title)
	{
		// Nothing is started for a viewed report; for an unviewed one, codes with no introduction
		// screen still reach toDiffActivity. The result is true either way.
		if (!isViewed){
			toDiffActivityByViewed(activity, type, isViewed);
		}
		return true;
	}
	
	private static void toVIPTQ(final Activity activity)
	{
		// The dialog is shown before its listener is set; only the sure button opens DredgePay.
		DialogView dialog = DialogView.createSureAndCancelDialog(activity, "温馨提示", "查看内容需要开通VIP，现在开通 ", "取消", "确定");
		dialog.show();
		dialog.setSureListener(new DialogView.SureListener() {
			
			@Override
			public void sureClick() {
				Intent intent = new Intent(activity,DredgePay.class);
				activity.startActivity(intent);
			}
		});
	}
	
	private static void toViewReport(Activity activity,String type,String title)
	{

	}
}
