/*
 * Array counterpart of JuheHttpResult: "result" is read with optJSONArray, and success again means
 * error_code is 0 or missing.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuheHttpResultArray {
	public int aResultCode;
	public JSONArray JsonResult;
	public boolean isOK;

	public JuheHttpResultArray(String aJSON) {
		this.aResultCode = 0;
		this.JsonResult = null;
		this.isOK = false;

		try {
			// Placeholder replies leave every field at its default.
			if (aJSON == null) {
				this.isOK = false;

				this.JsonResult = null;

				return;
			}

			if (aJSON.length() <= 0) {
				this.isOK = false;

				this.JsonResult = null;

				return;
			}

			if (aJSON.equals("null")) {
				this.isOK = false;

				this.JsonResult = null;

				return;
			}

			if (aJSON.equals("NULL")) {
				this.isOK = false;

				this.JsonResult = null;

				return;
			}

			JSONObject aJSONO = new JSONObject(aJSON);

			// Example: {"error_code":10012} gives code 10012 and isOK false. JsonResult is still
			// read, so an array present alongside a nonzero code is kept.
			this.aResultCode = aJSONO.optInt("error_code");

			this.JsonResult = aJSONO.optJSONArray("result");

			this.isOK = (this.aResultCode == 0);
		} catch (JSONException e) {
			this.isOK = false;

			this.JsonResult = null;

			e.printStackTrace();
		}
	}
}
