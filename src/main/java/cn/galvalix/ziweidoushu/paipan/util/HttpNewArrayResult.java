/*
 * Parses a reply of the form {"code": n, "data": [...], "message": "..."}, exposing the code, the
 * data array and the message. isOK is true only for code 0.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpNewArrayResult {
	public int aResultCode;
	public JSONArray JsonBody;
	public boolean isOK;
	public String message;

	public HttpNewArrayResult(String aJSON) {
		this.aResultCode = 0;
		this.JsonBody = null;
		this.isOK = false;
		this.message = "";

		try {
			if (aJSON == null) {
				this.isOK = false;

				this.JsonBody = null;

				return;
			}

			if (aJSON.length() <= 0) {
				this.isOK = false;

				this.JsonBody = null;

				return;
			}

			if (aJSON.equals("null")) {
				this.isOK = false;

				this.JsonBody = null;

				return;
			}

			if (aJSON.equals("NULL")) {
				this.isOK = false;

				this.JsonBody = null;

				return;
			}

			JSONObject aJSONO = new JSONObject(aJSON);

			// getInt throws when "code" is missing or not numeric, which sends control to the
			// catch with isOK false.
			this.aResultCode = aJSONO.getInt("code");

			// optJSONArray gives null when "data" is absent or not an array, even if code is 0.
			this.JsonBody = aJSONO.optJSONArray("data");

			this.message = aJSONO.optString("message");

			this.isOK = (this.aResultCode == 0);

		} catch (JSONException e) {
			this.isOK = false;

			this.JsonBody = null;

			e.printStackTrace();
		}
	}
}
