/*
 * Parses a reply whose status is an integer "error_code"; isOK is true only when that code is 0.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ConstellationHttpResult {
	public int aResultCode;
	public boolean isOK;
	
	
	public ConstellationHttpResult(String aJSON) {
		this.aResultCode = 0;
		this.isOK = false;

		try {
			// null, empty, "null" and "NULL" replies return early with isOK false and code 0.
			if (aJSON == null ) {
				this.isOK = false;
				
				return;
			}
        	
        	if (aJSON.length() <= 0 ) {
				this.isOK = false;
				
				return;
			}
        	
        	if (aJSON.equals("null") ) {
				this.isOK = false;
				
				return;
			}
        	
        	if (aJSON.equals("NULL")) {
				this.isOK = false;
				
				return;
			}
        	
            JSONObject aJSONO = new JSONObject(aJSON);

            // optInt defaults to 0, so a reply without error_code counts as success.
            this.aResultCode =  aJSONO.optInt("error_code");

            this.isOK = (this.aResultCode == 0);

        } 
        catch (JSONException e) {
			this.isOK = false;

			e.printStackTrace();
		}
    }
}
