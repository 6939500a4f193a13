/*
 * Holds one period's status values parsed from a JSON object: energy, status text, viewed flag,
 * tianBi count and colors, plus age and liuNian labels. Both constructors parse the same core
 * fields. createForYinYuan builds with the label-reading constructor and also keeps the
 * statusDetail array.
 */
package cn.galvalix.ziweidoushu.report;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatutsData {
	private String age;
	
	private String liuNian;
	
	private int energy;
	
	private boolean hasStatus;
	
	private String status;
	
	private boolean viewed;
	
	private int tianBi;
	
	private int statusBackColor;
	private int statusForeColor;
	/**
	 * Stays black unless month2Color is supplied, and only the label-reading constructor reads
	 * that key.
	 */
	private int month2Color = Color.BLACK;
	
	public boolean isMove = true;
	
	private int _StatutsType = 101;
	
	
	public String getAge() {
		return age;
	}
	
	public int getEnergy() {
		return energy;
	}
	
	public String getLiuNian() {
		return liuNian;
	}
	
	public int getMonth2Color() {
		return month2Color;
	}
	
	public String getStatus() {
		return status;
	}

	
	
	
	public int getStatusBackColor() {
		return statusBackColor;
	}



	public JSONArray getStatusDetail() {
		return statusDetail;
	}



	public int getStatusForeColor() {
		return statusForeColor;
	}
	
	public int getTianBi() {
		return tianBi;
	}
	
	public int get_StatutsType() {
		return _StatutsType;
	}
	
	public boolean isHasStatus() {
		return hasStatus;
	}
	
	public boolean isViewed() {
		return viewed;
	}
	
	public void setViewed(boolean viewed) {
		this.viewed = viewed;
	}
	
	public void set_StatutsType(int _StatutsType) {
		this._StatutsType = _StatutsType;
	}
	

	private JSONArray statusDetail = null;
	
	
	
	/**
	 * Parses the core fields, then blanks status, age and liuNian, so only hasStatus records
	 * whether a status was sent. month2Color keeps its default.
	 */
	public StatutsData(JSONObject jsonObject,boolean isForInsert){
		energy = jsonObject.optInt("energy");
		
		// hasStatus becomes true when the flag is Y, or when status is non-empty and not the text
		// null in any letter case. Status is then cut to two characters, so ABCD becomes AB.
		hasStatus = jsonObject.optString("hasStatus","").equals("Y");
		status = jsonObject.optString("status");
		if(status.length()>0&&!status.equalsIgnoreCase("null")){
			hasStatus = true;
		}
		if(status.length()>2){
			status = status.substring(0,2);
		}
		viewed = jsonObject.optString("viewed","").equals("Y");
		
		tianBi = jsonObject.optInt("tianBi");
		
		String str1 = jsonObject.optString("statusBackColor");
		String str2 = jsonObject.optString("statusForeColor");
		
		// A color is parsed only when its text starts with #, otherwise it stays 0.
		// Color.parseColor throws IllegalArgumentException on a malformed value such as #12.
		if(str1.startsWith("#")){
			statusBackColor = Color.parseColor(str1);
		}
		
		if(str2.startsWith("#")){
			statusForeColor = Color.parseColor(str2);
		}
		
		status = "";
		age = "";
		liuNian = "";
	}
	
	
	public StatutsData(JSONObject jsonObject){
		age = jsonObject.optString("age", "");
		// A month key marks a monthly entry: the month text is stored in liuNian and age is
		// cleared.
		if(jsonObject.has("month")){
			liuNian = jsonObject.optString("month");
			age = "";
		} else {
			liuNian = jsonObject.optString("liuNian");
		}
		
		energy = jsonObject.optInt("energy");
		
		hasStatus = jsonObject.optString("hasStatus","").equals("Y");
		status = jsonObject.optString("status");
		if(status.length()>0&&!status.equalsIgnoreCase("null")){
			hasStatus = true;
		}
		if(status.length()>2){
			status = status.substring(0,2);
		}
		viewed = jsonObject.optString("viewed","").equals("Y");
		
		tianBi = jsonObject.optInt("tianBi");
		
		String str1 = jsonObject.optString("statusBackColor");
		String str2 = jsonObject.optString("statusForeColor");
		
		String str3 = jsonObject.optString("month2Color");
		
		if(str1.startsWith("#")){
			statusBackColor = Color.parseColor(str1);
		}
		
		if(str2.startsWith("#")){
			statusForeColor = Color.parseColor(str2);
		}
		if(str3.startsWith("#")){
			month2Color = Color.parseColor(str3);
		}
	}

	/**
	 * 解析数据并额外读取statusDetail
	 * @param jsonObject
	 * @return
	 */
	public static StatutsData createForYinYuan(JSONObject jsonObject){
		// statusDetail is set after construction, so it stays null for objects built directly by
		// either constructor.
		StatutsData statusData = new StatutsData(jsonObject);
		statusData.statusDetail = jsonObject.optJSONArray("statusDetail");
		return  statusData;
	}
	
	
   
	
}
