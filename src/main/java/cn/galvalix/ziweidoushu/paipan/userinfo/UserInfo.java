/*
 * Holds the current user's profile as one shared object: name, sex, solar and lunar birthdays,
 * birth and live places, chart fields, VIP tier, coin balance and avatar. Data comes in mainly
 * through saveUserInfo, which parses a server JSON object with "baseInfo" and "roleInfo" sections,
 * and through initFromBundler, which restores what saveToBundle wrote. The lunar birthday is kept
 * as a dash-separated string whose first four parts several getters turn into display text or
 * JavaScript call strings. loadRoundHead shows the avatar from a downloaded file or from AppData's
 * avatar URI. The constructor is private, so getInstance lazily creates the one instance every
 * caller shares.
 */
package cn.galvalix.ziweidoushu.paipan.userinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.os.Bundle;
import android.widget.ImageView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;
import cn.galvalix.ziweidoushu.utils.LunarSystemTime;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private static final String USER_ACCOUNT_EMAIL = "User_account_email";

	private static final String USER_PASSWORD = "User_password";

	/**
	 * Lazily filled by getInstance; unsynchronized, so first creation is expected on a single
	 * thread.
	 */
	private static UserInfo mInfo = null;
	/**
	 * Built from the current milliseconds, so each value reads "temphead" plus a millisecond count
	 * plus ".jpg".
	 */
	public static String tempHeadName = "temphead"+System.currentTimeMillis()+".jpg";

	/**
	 * Makes a new name on each call, so a new temporary head file does not reuse the previous file
	 * name.
	 */
	public static void resetTempHeadName(){
		tempHeadName = "temphead"+System.currentTimeMillis()+".jpg";
	}

	private String mName = null;

	private String mBathPlace = null;

	private String mLivePlace = null;

	private String mSolarBathday = null;

	/**
	 * The getters below split this on "-" and index parts 0 to 3, so any value stored here needs
	 * at least four parts or they throw ArrayIndexOutOfBoundsException.
	 */
	private String mLunarBathday = LunarSystemTime.getTime();

	//天工贡币
	private int mTianGongGongBi = 0;

	private String mSex = "男";

	private String mRiZhu = null;

	private String mMingGong = null;
	public String[] baZi;

	private boolean isVip = false;
	private String zhuXing;

	/**
	 * Empty rather than null by default; setAcountId also copies the id into pkId while pkId is
	 * unset.
	 */
	private String acountId= "";
	/**盘卡记录中用于标识该人物卡的唯一值*/
	private String pkId = null;

	/**
	 * Recomputed by setmSex; restored separately from the Bundle.
	 */
	public boolean isMale = false;

	/**VIP级别名称*/
	private String VIPName = null;
	/**VIP级别*/
	private int VIPStates = 0;

	public String getVipEndTime() {
		return vipEndTime;
	}

	/**vip剩余时间*/
	private String vipEndTime = "";
	/**命局类型*/
	private String mingJu = null;

	/**查看数量*/
	public int mLookCount = -1;
	public int mXuSui = 0;

	public ArrayList<Address> mAllAddresses = new ArrayList<Address>();

	private UserInfo(){
		
	}

	 public static UserInfo getInstance(){
		if(mInfo == null){
			mInfo = new UserInfo();
		}
		return mInfo;
	}

	/**
	 * These four are only copied to and from the Bundle in the shown code.
	 */
	private String baZi_Sex;
	private String baZi_Solar;
	private String baZi_Lunar;
	private String baZi_Animal;

	/**
	 * Joins the first four lunar parts as "A年" followed by B, C and D, then "时出生"; for "A-B-C-D"
	 * the result is "A年BCD时出生".
	 */
	public String getLunarBirthday()
	{

		// getInstance returns this same object, since it is the only instance that can exist.
		String birthday=getInstance().getmLunarBathday();
		String[] str=birthday.split("-");
		LogUtils.d("mLunarBathday"+mLunarBathday);

		return str[0]+"年"+str[1]+str[2]+str[3]+"时出生";
	}

	/**人物的测算组包信息—小写汉字计年*/
	public String getUserBasicInfoForJS(){
		String ziWeiData = getZiWeiData();
		// Produces saveUserBasicInfo("<AppData.getPPS_Text()>,XXX,<sex>,<A,B,C,D时>,true"); all
		// values go into one quoted argument as-is, so none of them may contain a double quote.
		String js = "saveUserBasicInfo(\""+AppData.getPPS_Text()+",XXX,"+getInstance().getmSex()+","+ziWeiData+",true\")";
		return js;
	}

	/**
	 * Rebuilds "A-B-C-D" from the stored string, dropping any parts after the fourth.
	 */
	public String getLunarBirthdayForBazi()
	{
		String birthday=getInstance().getmLunarBathday();
		String[] str=birthday.split("-");
		LogUtils.d("mLunarBathday"+mLunarBathday);
		return str[0]+"-"+str[1]+"-"+str[2]+"-"+str[3];
	}

	/**人物的测算组包信息—小写汉字计年*/
	public String getUserBasicInfoSanHeForJS(){
		String ziWeiData = getZiWeiData();
		// Builds exactly the same string as getUserBasicInfoForJS.
		String js = "saveUserBasicInfo(\""+AppData.getPPS_Text()+",XXX,"+getInstance().getmSex()+","+ziWeiData+",true\")";
		return js;
	}

	/**人物的测算组包信息—小写汉字计年*/
	public String getUserInfoJson(){
		String gender = mSex;
		String ziWeiData = mLunarBathday;
		LogUtils.d("mLunarBathday"+mLunarBathday);
		// Embeds a single-quoted JSON-like object in a double-quoted argument; the birthday is the
		// raw dash string plus "时", and the name is the fixed text "XXXX".
		String js = "saveUserInfo(\"{'sysFont':'0','name':'XXXX','gender':'"+gender+"','birthday':'"+ziWeiData+"时', 'isLunarDate' :'true'}\")";

		return js;
	}

	/**
	 * Turns "A-B-C-D" into "A,B,C,D时"; if the fourth part already contains "时", such as "D时", no
	 * second one is added.
	 */
	public String getZiWeiData(){
		String lunarBirthday = mLunarBathday;
		String[] ss = lunarBirthday.split("\\-");
		StringBuilder time = new StringBuilder();
		time.append(ss[0]).append(",");
		time.append(ss[1]).append(",");
		time.append(ss[2]).append(",");
		time.append(ss[3]);
		if(!ss[3].contains("时")){
			time.append("时");
		}
		return time.toString();
	}



	/**
	 * Same conversion as getZiWeiData but on the given string instead of the stored lunar
	 * birthday.
	 */
	public String transLunarZiWeiData(String lunarBirthday){
		String[] ss = lunarBirthday.split("\\-");
		StringBuilder time = new StringBuilder();
		time.append(ss[0]).append(",");
		time.append(ss[1]).append(",");
		time.append(ss[2]).append(",");
		time.append(ss[3]);
		if(!ss[3].contains("时")){
			time.append("时");
		}
		return time.toString();
	}

	public String getUserLunarBathday(){
		String[] ss = mLunarBathday.split("-");
		// The first part must be all digits: it is parsed as an int year for
		// LunarCalendar.cyclical, else NumberFormatException is thrown.
		return LunarCalendar.cyclical(Integer.parseInt(ss[0]))+ss[1]+ss[2]+ss[3]+"时";
	}


	public String getAcountId() {
		return acountId;
	}


	/**
	 * 配置用户ID
	 * @param userId
	 */
	public void setAcountId(String userId) {
		this.acountId = userId;
		// Only an unset or empty pkId is defaulted, so a card id already set by setPkId or by
		// restore is kept.
		if(pkId == null || pkId.length() < 1){
			pkId = userId;
		}
	}

	/**是否具有铂金VIP权限*/
	public boolean isPtVIP(){
		// VIPStates is 2 only after setVIPInfo sees the middle-level code, or after a restore of
		// that value.
		return  VIPStates == 2;
	}
	/**是否具有钻石VIP权限*/
	public boolean isDiamondVIP(){
		return  VIPStates == 3;
	}

	/**
	 * Derived only in setmSolarBathday; initFromBundler assigns mSolarBathday directly, so a
	 * restore leaves these two unchanged.
	 */
	private int age;
	private int birthYear;

	public String getSimpleName(){
		// Cuts the name to its first six characters; mName must be set before this is called.
		if(mName.length()>6)return mName.substring(0, 6);
		else return mName;
	}

	public String getBaZiBirthday(){
		// Takes the first ten characters of the solar birthday, then "-", the last character of
		// the lunar string and "时"; mSolarBathday needs at least ten characters.
		StringBuilder sb = new StringBuilder(mSolarBathday.substring(0, 10));
		int lunarLen = mLunarBathday.length();
		sb.append("-").append(mLunarBathday.substring(lunarLen-1, lunarLen));
		sb.append("时");
		return sb.toString();
	}

	public String getBrithdayTime(){
		int lunarLen = mLunarBathday.length();
		// Treats the last character of the lunar string as the birth hour, so the hour must be a
		// single character.
		return mLunarBathday.substring(lunarLen-1, lunarLen)+"时";
	}

	public String getDetailSolarBathday(){
		StringBuilder sb = new StringBuilder("阳历:");
		// Keeps only the text before the first space of the solar birthday.
		sb.append(mSolarBathday.split(" ")[0]);
		sb.append(" ");
		sb.append(getBrithdayTime());
		return sb.toString();
	}

	public String getDetailLunarBrithday(){
		StringBuilder sb = new StringBuilder("阴历:");
		int lunarLen = mLunarBathday.length();
		// Drops the last character and getBrithdayTime appends it back with "时", so "A-B-C-D"
		// shows as "阴历:A-B-C-D时".
		sb.append(mLunarBathday.substring(0, lunarLen-1)).append(getBrithdayTime());
		return sb.toString();
	}

	public int getTianGongGongBi()
	{
		return mTianGongGongBi;
	}

	public String getmBathPlace()
	{
		return mBathPlace;
	}

	public String getmLivePlace()
	{
		return mLivePlace;
	}

	public String getmLunarBathday()
	{
		return mLunarBathday;
	}

	public String getmMingGong()
	{
		return mMingGong;
	}



	public String getmName()
	{
		return mName;
	}

	public String getmRiZhu()
	{
		return mRiZhu;
	}

	public String getmSex()
	{
		return mSex;
	}


	public String getmSolarBathday()
	{
		return mSolarBathday;
	}

	/** 阳历生日 - 出生年 */
	public int getBirthYear() {
		return birthYear;
	}

	public int getAge() {
		return age;
	}

	@SuppressLint("NewApi") public void initFromBundler(Bundle state)
	{
		// Each read up to mingJu falls back to the current value, so a missing key leaves that
		// field as it was.
		mName = state.getString("mName", mName);
		mBathPlace = state.getString("mBathPlace", mBathPlace);
		mLivePlace = state.getString("mLivePlace", mLivePlace);
		mSolarBathday = state.getString("mSolarBathday", mSolarBathday);
		mLunarBathday = state.getString("mLunarBathday", mLunarBathday);
		mTianGongGongBi = state.getInt("mTianGongGongBi", mTianGongGongBi);
		mSex = state.getString("mSex", mSex);
		mRiZhu = state.getString("mRiZhu", mRiZhu);
		mMingGong = state.getString("mMingGong", mMingGong);
		isVip = state.getBoolean("isVip", isVip);
		pkId = state.getString("pkId", pkId);
		isMale = state.getBoolean("isMale", isMale);
		VIPName = state.getString("VIPName", VIPName);
		VIPStates = state.getInt("VIPStates", VIPStates);
		baZi_Sex = state.getString("baZi_Sex", baZi_Sex);
		baZi_Solar = state.getString("baZi_Solar", baZi_Solar);
		baZi_Lunar = state.getString("baZi_Lunar", baZi_Lunar);
		baZi_Animal = state.getString("baZi_Animal", baZi_Animal);
		// From here the fallbacks are fixed values, so missing keys reset these fields to null, -1
		// or false.
		baZi = state.getStringArray("baZi");
		mingJu = state.getString("mingJu", mingJu);
		avatar = state.getString("avatar",null);
		acountId = state.getString("AccountId");

		mLookCount = state.getInt("LookCount",-1);
		// Falls back to -1 here, while the field's initial value is 0.
		mXuSui = state.getInt("XuSui",-1);
		vipEndTime = state.getString("vipEndTime");
		isBindPhone = state.getBoolean("PHONE",false);
		_HeadImageName = state.getString("_HeadImageName");

	}

	public void saveToBundle(Bundle outState)
	{
		outState.putString("mName", mName);
		outState.putString("mBathPlace", mBathPlace);
		outState.putString("mLivePlace", mLivePlace);
		outState.putString("mSolarBathday", mSolarBathday);
		outState.putString("mLunarBathday", mLunarBathday);
		outState.putInt("mTianGongGongBi", mTianGongGongBi);
		outState.putString("mSex", mSex);
		outState.putString("mRiZhu", mRiZhu);
		outState.putString("mMingGong", mMingGong);
		outState.putBoolean("isVip", isVip);
		outState.putString("pkId", pkId);
		outState.putBoolean("isMale", isMale);
		outState.putString("VIPName", VIPName);
		outState.putInt("VIPStates", VIPStates);
		outState.putString("baZi_Sex", baZi_Sex);
		outState.putString("baZi_Solar", baZi_Solar);
		outState.putString("baZi_Lunar", baZi_Lunar);
		outState.putString("baZi_Animal", baZi_Animal);
		outState.putStringArray("baZi", baZi);
		outState.putString("mingJu", mingJu);
		outState.putString("PKID",getInstance().getAcountId());
		outState.putInt("LookCount",mLookCount);
		outState.putInt("XuSui",mXuSui);
		outState.putString("AccountId",acountId);
		outState.putString("vipEndTime",vipEndTime);
		outState.putString("avatar",avatar);
		outState.putBoolean("PHONE",isBindPhone);
		outState.putString("_HeadImageName", _HeadImageName);
	}


	/**获取VIP类型等信息*/
	public void setVIPInfo(JSONObject roleInfoJson) {

		// A missing "_code" becomes "" and, like any unknown code, is handled the same as the
		// primary level: state 1, empty name, not VIP.
		String actionName = roleInfoJson.optString("_code", "");

		String baoan = "role_middle-level";
		String dashi = "role_advance-level";

		if (actionName.equals("role_primary-level")) {
            this.VIPName = "";
            this.VIPStates = 1;
            isVip = false;
		} else if (actionName.equals(baoan)) {
            this.VIPName = "铂金VIP";
            this.VIPStates = 2;
            isVip = true;
		} else if (actionName.equals(dashi)) {
            this.VIPName = "钻石VIP";
            this.VIPStates = 3;
            isVip = true;
		}else {
			isVip = false;
            this.VIPName = "";
            this.VIPStates = 1;
		}
		// A "remainTime" of "30" becomes "剩余:30天"; a missing key clears the text.
		String remainTime = roleInfoJson.optString("remainTime", null);
		if (remainTime != null) {
			this.vipEndTime = "剩余:" + remainTime + "天";
		} else {
			this.vipEndTime = "";
		}
	}

	 public void saveUserInfo(JSONObject object, Context context) {
		try {
			// getJSONObject and getString throw JSONException on a missing key; it is caught
			// below, so fields set before the failing key keep their new values and later ones
			// stay unchanged.
			JSONObject base = object.getJSONObject("baseInfo");
			getInstance().setmName(base.getString("name"));
			getInstance().setmSex(base.getString("gender"));
			getInstance().setmSolarBathday(base.getString("birthday"));
			// Reformats the server's lunar text into the dash form: "A年B月月C日D时" becomes
			// "A-B月-C-D".
			String birthday = base.getString("lunarBirthday").replace("年", "-").replace("月月", "月-").replace("日", "-").replace("时","");
			getInstance().setmLunarBathday(birthday);
			getInstance().setmRiZhu(base.getString("riZhu"));
			getInstance().setmMingGong(base.getString("mingGong"));
			getInstance().setPkId(base.getString("pkId"));

			// Prefixes a fixed base URL to the server's avatar path.
			avatar = "https://media.example/"+base.getString("avatar");
			String liveCountry = base.getString("liveCountry");
			String liveProvince = base.getString("liveProvince");
			String liveCity = base.getString("liveCity");
			// Places are stored as country-province-city; getLiveCity reads the last part.
			getInstance().setmLivePlace(liveCountry+"-"+liveProvince+"-"+liveCity);
			String birthCountry = base.getString("birthCountry");
			String birthProvince = base.getString("birthProvince");
			String birthCity = base.getString("birthCity");
			getInstance().setmBathPlace(birthCountry+"-"+birthProvince+"-"+birthCity);

			JSONObject roleInfo = object.getJSONObject("roleInfo");
			// A missing balance reads as -1, and only a positive balance replaces the coin count,
			// so zero also keeps the old count.
			int acctBalance = object.optInt("acctBalance", -1);
			if (acctBalance > 0) {
				setTianGongGongBi(acctBalance);
			}
			setVIPInfo(roleInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void saveUserPassword(String password) {

	}

	/**设置是否是VIP*/
	public void setVip(boolean vip) {
		isVip = vip;
	}

	public void setBindPhone(boolean isBindPhone) {
		this.isBindPhone = isBindPhone;
	}
	public void setContinuedDays(int vaule){
		continuedDays = vaule;
	}
	public int getContinuedDays(){
		return continuedDays;
	}

	private String _PhoneNumber;


	private boolean isBindPhone = false;

	private int continuedDays;

	private String _HeadImageName;
	public void set_HeadImageName(String _HeadImageName) {
		this._HeadImageName = _HeadImageName;
	}


	/**
	 * Returns "" for a null place, the literal text "null", or a last part of "未知"; otherwise the
	 * last dash part, so "C-P-X" gives "X".
	 */
	public String getLiveCity() {
		String livePlace = mLivePlace;

		if (livePlace == null) {
			return "";
		}

		if (livePlace.equals("null")) {
			return "";
		}

		String[] temp = livePlace.split("-");
		if (temp[temp.length - 1].equals("未知")) {
			return "";
		}
		return temp[temp.length - 1];
	}

	public String get_PhoneNumber() {
		return _PhoneNumber;
	}

	public void set_PhoneNumber(String _PhoneNumber) {
		this._PhoneNumber = _PhoneNumber;
	}

	private void setmRiZhu(String mRiZhu) {
		this.mRiZhu = mRiZhu;
	}

	private void setmMingGong(String mMingGong) {
		this.mMingGong = mMingGong;
	}

	private String avatar = null;

	public void loadRoundHead(ImageView mHead) {

		if(mHead != null){
			DisplayImageOptions rectroundOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.touxiang)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnFail(R.drawable.touxiang)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(1000))
					.build();
			// Uses the local downloaded file only when both the file name and the download folder
			// are known; otherwise loads AppData.getUserAvatar().
			if (_HeadImageName == null || AppData.downloadFolderPath == null) {
				ImageLoader.getInstance().displayImage(AppData.getUserAvatar(), mHead, rectroundOptions);
			} else {
				String imgPath = "file://" + AppData.downloadFolderPath + "/" + _HeadImageName;
				ImageLoader.getInstance().displayImage(imgPath, mHead, rectroundOptions);
			}
		}

	}

	public String getPkId() {
		return pkId;
	}

	public void setPkId(String pkId) {
		this.pkId = pkId;
	}

	public void setTianGongGongBi(int tianGongGongBi) {
		this.mTianGongGongBi = tianGongGongBi;
	}

	public void setmSolarBathday(String mSolarBathday) {
		this.mSolarBathday = mSolarBathday;
		// The first four characters must be the year digits; age is Tools.getYear() minus that
		// year, ignoring month and day.
		String yearString = mSolarBathday.substring(0,4);
		this.birthYear = Integer.parseInt(yearString);
		this.age = Tools.getYear() - Integer.parseInt(yearString);
	}

	public void setmLunarBathday(String mLunarBathday) {
		this.mLunarBathday = mLunarBathday;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public void setmBathPlace(String mBathPlace) {
		this.mBathPlace = mBathPlace;
	}

	public void setZhuXing(String zhuxing) {
		this.zhuXing = zhuxing;
	}

	public String getZhuXing() {
		return zhuXing;
	}

	public void setmLivePlace(String mLivePlace) {
		this.mLivePlace = mLivePlace;
	}

	public void setmSex(String mSex) {
		this.mSex = mSex;
		// Only the exact text "男" sets isMale; any other value clears it.
		if(mSex.equals("男")){
			this.isMale = true;
		} else {
			this.isMale = false;
		}
	}

	public int getVIPStates() {
		return VIPStates;
	}

	/**
	 * Set by setVIPInfo, setVip and initFromBundler.
	 */
	public boolean getIsVip(){
		return isVip;
	}

}
