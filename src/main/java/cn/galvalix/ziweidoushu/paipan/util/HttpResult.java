/*
 * Parses a {"head":{"resultCode":n},"body":{...}} reply into its code and body object. isOK holds
 * only when resultCode is 0.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult {
	public int aResultCode;
	public JSONObject JsonBody;
	public boolean isOK;

	public HttpResult(String aJSON) {
		this.aResultCode = 0;
		this.JsonBody = null;
		this.isOK = false;

		try {
			// Placeholder replies skip parsing and keep the defaults.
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

			// A missing head object or resultCode throws JSONException, so the result is not OK. A
			// missing body only leaves JsonBody null.
			this.aResultCode = aJSONO.getJSONObject("head").getInt("resultCode");

			this.JsonBody = aJSONO.optJSONObject("body");

			this.isOK = (this.aResultCode == 0);

		} catch (JSONException e) {
			this.isOK = false;

			this.JsonBody = null;

			e.printStackTrace();
		}
	}
}
