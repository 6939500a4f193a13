/*
 * Works like HttpResult but with an array body, and a successful reply always yields a non-null
 * JsonBody.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResultArray
{
	public int aResultCode;
	public JSONArray JsonBody;
	public boolean isOK;

	public HttpResultArray(String aJSON)
	{
		this.aResultCode = 0;
		this.JsonBody = null;
		this.isOK = false;
		
		// These placeholder checks sit outside the try because they cannot throw JSONException.
		if (aJSON == null)
		{
			this.isOK = false;

			this.JsonBody = null;

			return;
		}
		
		if (aJSON.length() <= 0)
		{
			this.isOK = false;

			this.JsonBody = null;

			return;
		}
		
		if (aJSON.equals("null"))
		{
			this.isOK = false;

			this.JsonBody = null;

			return;
		}
		
		if (aJSON.equals("NULL"))
		{
			this.isOK = false;

			this.JsonBody = null;

			return;
		}
		
		try
		{
			JSONObject aJSONO = new JSONObject(aJSON);

			this.aResultCode = aJSONO.getJSONObject("head").getInt("resultCode");

			this.JsonBody = aJSONO.optJSONArray("body");

			this.isOK = (this.aResultCode == 0);

			// Example: {"head":{"resultCode":0}} has no body, so optJSONArray gives null and an
			// empty array replaces it, letting callers iterate without a null check. Failed codes
			// keep null.
			if ((this.aResultCode == 0) && (this.JsonBody == null))
			{
				this.JsonBody = new JSONArray();
			}
		}
		catch (JSONException e)
		{
			this.isOK = false;

			this.JsonBody = null;

			e.printStackTrace();
		}
	}

}
