/*
 * Serializable pair of strings, analyse and statusDesc, read from a JSONObject and shown by
 * AnalyseDetailAdapter.
 */
package cn.galvalix.ziweidoushu.paipan;

import cn.galvalix.sdk.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AnalyseDetail implements Serializable {
    private String analyse;
    private String statusDesc;


    /**
     * optString yields an empty string rather than null for a missing key, and each value is
     * logged as it is read.
     */
    public AnalyseDetail(JSONObject jsonObject) {
        super();
        analyse = jsonObject.optString("analyse");
        LogUtils.d("analyse" + analyse);
        statusDesc = jsonObject.optString("statusDesc");
        LogUtils.d("statusDesc" + statusDesc);

    }

    public String getAnalyse() {
        return analyse;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
