/*
 * Serializable model built from a JSON object. The constructor reads the current period values and
 * turns each element of the daYunAgePeriod array into a DaYunPeriodObeject holding begin and end
 * age strings and two character fields.
 */
package cn.galvalix.ziweidoushu.paipan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayunAgeObject implements Serializable {
	private int currentDaYun ;
	private int currentDaYunIndex ;
	private List<DaYunPeriodObeject> daYunAgePeriod = new ArrayList<DayunAgeObject.DaYunPeriodObeject>();
	/**
	 * optInt yields 0 for missing keys, but daYunAgePeriod must be present as an array, since
	 * optJSONArray returns null otherwise and length() would then throw.
	 */
	public DayunAgeObject(JSONObject object) {
		currentDaYun = object.optInt("currentDaYun");
		currentDaYunIndex = object.optInt("currentDaYunIndex");
		JSONArray paiPanDayunAgeArr = object.optJSONArray("daYunAgePeriod");
		int len = paiPanDayunAgeArr.length();
		for (int ii =0 ;ii < len ;ii++){
			JSONObject temp = paiPanDayunAgeArr.optJSONObject(ii);
			DaYunPeriodObeject mDaYunPeriodObeject = new DaYunPeriodObeject(temp);
			daYunAgePeriod.add(mDaYunPeriodObeject);
		}
		
	}
	/**
	 * A non-static inner class, so each period keeps a reference to its enclosing object, and
	 * serializing a period also writes that object.
	 */
	public class DaYunPeriodObeject implements Serializable {
		public DaYunPeriodObeject(JSONObject temp) {
			// Missing keys become empty strings through optString.
			agePeriod_begin = temp.optString("agePeriod_begin");
			agePeriod_end = temp.optString("agePeriod_end");
			diZhi = temp.optString("diZhi");
			tianGan = temp.optString("tianGan");
		}
		public String agePeriod_begin;
		public String agePeriod_end;
		public String diZhi;
		public String tianGan;
	}
	public int getCurrentDaYun() {
		return currentDaYun;
	}
	public int getCurrentDaYunIndex() {
		return currentDaYunIndex;
	}
	public List<DaYunPeriodObeject> getDaYunAgePeriod() {
		return daYunAgePeriod;
	}
	public void setCurrentDaYun(int currentDaYun) {
		this.currentDaYun = currentDaYun;
	}
	public void setCurrentDaYunIndex(int currentDaYunIndex) {
		this.currentDaYunIndex = currentDaYunIndex;
	}
	public void setDaYunAgePeriod(List<DaYunPeriodObeject> daYunAgePeriod) {
		this.daYunAgePeriod = daYunAgePeriod;
	}
	
	
}
