/*
 * Static request helpers for the account and contact endpoints. Each one fills a parameter map,
 * posts it through the MKNetworkWrap singleton, parses the JSON reply into a response type, and
 * forwards the result to the caller's MKBusinessListener. A code equal to MKResponseCode.SUCCESS
 * goes to onSuccess, and any other parsed code goes to onFail. When parsing yields null, most
 * methods return without any callback; getDelContacts reports onError instead. The two
 * contact-upload methods keep only contacts whose id is "" or "0" and send them as reshaped JSON
 * text.
 */
package cn.galvalix.sdk.networks.dataCenter.user;

import android.util.Log;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseDataResponse;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.business.MKNetwork;
import cn.galvalix.sdk.networks.business.MKNetworkWrap;
import cn.galvalix.sdk.networks.business.MKResponseCode;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetContactsResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetPhoneLoginResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetVerifyCodeResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactUploadModel;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.networks.jsonUtils.JSONModel;
import cn.galvalix.sdk.networks.jsonUtils.JSONUtil;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class UserDataCenter {
    /**
     * 获取手机验证码
     * @param zoneNumber
     * @param phoneNumber
     * @param listener
     */
    public static void getVerifyCode(  String zoneNumber, String phoneNumber, final MKBusinessListener listener) {
        String url = "https://api.service.example/doushu/verifyCode";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("phoneNumber", phoneNumber);
        params.put("zoneNumber", zoneNumber);
        // The offset is whole hours as text from getTimeArea, for example "8" or "-5".
        params.put("timeZoneOffSet", getTimeArea());
        MKNetworkWrap.getInstance().post(url, params, new MKNetwork.NetworkListener() {

            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onSuccess(String response) {
                GetVerifyCodeResponse response1 = JSONModel.parseModel(response,
                        GetVerifyCodeResponse.class);
                // A reply that cannot be parsed ends here with no listener call, so the caller
                // gets no callback at all.
                if (response1 == null) {
                    return;
                }
                if (MKResponseCode.SUCCESS == response1.getCode()) {
                    listener.onSuccess(response1);
                } else {
                    listener.onFail(response1);
                }
            }
        });
    }
    /**
     * 登录
     * @param accountNumber
     * @param verifyCode
     * @param unionId
     * @param registerWay
     * @param listener
     */
    public static void getLoginId(String accountNumber,String verifyCode,String unionId,String registerWay, final MKBusinessListener listener) {
        String url = "https://api.service.example/doushu/login";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("accountNumber", accountNumber);
        // Login identifies the client as "Android", while the charge request below sends
        // "dshuAndroid".
        params.put("client", "Android");
        params.put("registerWay", registerWay);
        params.put("unionId", unionId);
        // The stored user id from MKBaseData is sent along with the account fields on every login
        // call.
        params.put("userId", MKBaseData.getUserId() );
        // The verifyCode key is added only when the code is non-empty; a null or "" code leaves it
        // out of the request.
        if(verifyCode!=null&&verifyCode.length()>0){
            params.put("verifyCode", verifyCode );
        }

        MKNetworkWrap.getInstance().post(url, params, new MKNetwork.NetworkListener() {

            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onSuccess(String response) {
                GetPhoneLoginResponse response1 = JSONModel.parseModel(response,
                        GetPhoneLoginResponse.class);
                if (response1 == null) {
                    return;
                }
                if (MKResponseCode.SUCCESS == response1.getCode()) {
                    listener.onSuccess(response1);
                } else {
                    listener.onFail(response1);
                }
            }
        });
    }



    /**
     * 发起充值请求
     *
     * @param listener
     */

    public static void getAllPayMothod(String productType, int userId, String payChannel, int rechargeAmount, int contactId, String subProductType, int liuNin, String liuYue, int daYunNum, final MKBusinessListener listener) {

        String url = "https://api.service.example/doushu/chargeRequest";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productType", productType);
        params.put("userId", userId);
        params.put("payChannel", payChannel);
        // This client value differs from the one sent by getLoginId.
        params.put("client", "dshuAndroid");
        params.put("rechargeAmount", rechargeAmount);
        params.put("contactId", contactId);
        params.put("subProductType", subProductType);
        params.put("liuNin", liuNin);
        params.put("liuYue", liuYue);
        params.put("daYunNum", daYunNum);
        // isSandBox is sent as the fixed value 1 on every call.
        params.put("isSandBox", 1);
        MKNetworkWrap.getInstance().post(url, params, new MKNetwork.NetworkListener() {

            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onSuccess(String response) {
                AllPayMethodResponse response1 = JSONModel.parseModel(response,
                        AllPayMethodResponse.class);
                // The log line runs before the null check, so a reply that fails to parse is
                // logged as null and then dropped with no callback.
                LogUtils.d("responseaaaaaaaaaaaaaaaaaaa" + response1);
                if (response1 == null) {
                    return;
                }
                if (MKResponseCode.SUCCESS == response1.getCode()) {
                    listener.onSuccess(response1);
                } else {
                    listener.onFail(response1);
                }
            }
        });
    }




    /**
     * Derives the whole-hour offset from the default zone's short display name for the current time; minutes
     * are dropped and "8" is the fallback.
     */
    public static final String getTimeArea() {
        StringBuffer timeArea = new StringBuffer();
        // The second argument 0 is TimeZone.SHORT, and the first picks the daylight-saving name
        // when the current moment falls in daylight time.
        String time = TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), 0);
        Log.e("gmx-->", time);
        // Only a GMT-style name longer than eight characters is parsed. "GMT+08:00" yields "8" and
        // "GMT-05:00" yields "-5", while a short abbreviation falls through to "8".
        if (time.length() > 8 && time.contains("GMT") && time.contains(":")) {
            // The character right after "GMT" is the sign; only "-" is copied, so positive offsets
            // carry no plus sign.
            if(time.substring(time.indexOf("GMT")+3,time.indexOf("GMT")+4).equals("-")){
                timeArea.append("-");
            }
            // This takes the hour digits between the sign and the colon, for example "08" from
            // "GMT+08:00".
            String time1 = time.substring(time.indexOf("GMT")+4, time.indexOf(":"));
            // A leading zero is dropped, so "08" becomes "8" while "10" stays "10".
            if(time1.substring(0,1).equals("0")){
                timeArea.append(time1.substring(1,2));
            }else {
                timeArea.append(time1.substring(0, 2));
            }
        }else {
            timeArea.append("8");
        }
        Log.e("gmx-->", timeArea.toString());
        return timeArea.toString();
    }
    /**
     *获取联系人详情列表接口  pageNum=3&userId=1&pageSize=10
     * @param listener
     */
    public static void getContacts(String pageSize,String pageNum, int userId, final MKBusinessListener listener) {
        String url = "https://api.service.example/doushu/getContacts";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Paging values go out as the strings given, while userId is an int.
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("userId", userId);
        MKNetworkWrap.getInstance().post(url, params, new MKNetwork.NetworkListener() {

            @Override
            public void onError() {
                listener.onError();

            }

            @Override
            public void onSuccess(String response) {
                GetContactsResponse response1 = JSONModel.parseModel(response,
                        GetContactsResponse.class);
                if (response1 == null) {
                    return;
                }
                if (MKResponseCode.SUCCESS == response1.getCode()) {
                    listener.onSuccess(response1);
                } else {
                    listener.onFail(response1);
                }
            }
        });
    }


    /**
     *删除联系人
     * @param listener
     */
    public static void getDelContacts(String userId, final MKBusinessListener listener) {
        String url = "https://api.service.example/doushu/delContacts";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The single argument fills contactIds; despite its name, it is the contact to delete,
        // wrapped in a one-element array and sent as that array's JSON text.
        String[] strings=new String[1];
        strings[0]=userId;
        LogUtils.i("strings--->",JSONUtil.objectToJson(strings));
        params.put("contactIds",JSONUtil.objectToJson(strings));
        // The owner id comes from the "userId" value stored in SPUtils, not from the method
        // argument.
        params.put("userId",SPUtils.getInt("userId"));
        MKNetworkWrap.getInstance().post(url, params, new MKNetwork.NetworkListener() {

            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onSuccess(String response) {
                MKBaseObject response1 = JSONModel.parseModel(response,
                        MKBaseDataResponse.class);
                // Unlike its siblings, this method turns an unparseable reply into onError.
                if (response1 == null) {
                    listener.onError();
                    return;
                }
                if (MKResponseCode.SUCCESS == response1.getCode()) {
                    listener.onSuccess(response1);
                } else {
                    listener.onFail(response1);
                }
            }
        });
    }

    /**
     *在线联系人上传 transferContact
     */
    public static void transferContact(List<UserDateInfo> data, int userId, final MKBusinessListener listener) {
        String url = "https://api.service.example/doushu/transferContact";
        HashMap<String, Object> params = new HashMap<String, Object>();
        LogUtils.i("JSONUtil.userDateInfos-->",JSONUtil.objectToJson(data));
        TransferContactUploadModel model=new TransferContactUploadModel();
        UserDateInfo dateInfo=new UserDateInfo();
        model.setBelongUserId(String.valueOf(userId));
        // An empty list returns before any request is made, with no listener call.
        if(data.size()==0){
            return;
        }else {
            int size=0;
            // The first pass counts contacts whose id is "" or "0". A single null id stops the
            // whole upload with no callback.
            for (int i = 0; i < data.size(); i++) {
                String id=data.get(i).getId();
                if(id==null){
                    return;
                }else {
                    if(id.equals("")||id.equals("0")){
                        size++;
                    }
                }

            }
            // If every contact already has another id, nothing is sent.
            if(size==0){
                return;
            }else {
                // The second pass copies the qualifying contacts in list order into an array sized
                // by the first pass: ids "0","15","" give a two-element array holding the first
                // and third contacts.
                int j=0;
                UserDateInfo[] dateInfos=new UserDateInfo[size];
                for (int i = 0; i < data.size(); i++) {
                    String id=data.get(i).getId();

                    // The first pass already returned on any null id, so equals can be called here
                    // without a check.
                    if(id.equals("")||id.equals("0")){
                        dateInfos[j]=data.get(i);
                        j++;
                    }
                }
                model.setContacts(dateInfos);
            }

        }
        // The three replacements apply in order to the serialized model. They delete every
        // backslash, then turn ":"[{ into ":[{ and ]"} into ]}. For example, {"k":"[{\"a\":1}]"}
        // becomes {"k":"[{"a":1}]"}, then {"k":[{"a":1}]"}, then {"k":[{"a":1}]}, so an array held
        // as quoted text is sent inline.
        String left="\\";
        String right="";
        String right1="\":[{";
        String left1="\":\"[{";
        String left2="]\"}";
        String right2="]}";
        String strnew = JSONUtil.objectToJson(model).replace(left, right).replace(left1, right1).replace(left2,right2);
        LogUtils.i("JSONUtil.model-->",strnew);
        params.put("contactJsonStr", strnew);
        // The posted userId comes from SPUtils, while belongUserId inside the model comes from the
        // method argument, so the two can differ.
        params.put("userId",SPUtils.getInt("userId"));
        LogUtils.i("userId.model-->",SPUtils.getInt("userId")+"");
        MKNetworkWrap.getInstance().post(url, params, new MKNetwork.NetworkListener() {

            @Override
            public void onError() {
                // A network error is reported as onFail(null), so listeners must accept a null
                // response here.
                listener.onFail(null);

            }

            @Override
            public void onSuccess(String response) {
                // A parsed reply with the success code goes to onSuccess; a null parse returns
                // silently, as in the other methods.
                TransferContactResponse response1 = JSONModel.parseModel(response,
                        TransferContactResponse.class);
                if (response1 == null) {
                    return;
                }
                if (MKResponseCode.SUCCESS == response1.getCode()) {
                    listener.onSuccess(response1);
                } else {
                    listener.onFail(response1);
                }
            }
        });
    }


    /**
     *未登录联系人上传 transferContactInNoLogin
     */
    public static void transferContactInNoLogin(List<UserDateInfo> data, String userId, final MKBusinessListener listener) {
        String url = "https://api.service.example/doushu/transferContactInNoLogin";
        HashMap<String, Object> params = new HashMap<String, Object>();
        LogUtils.i("JSONUtil.userDateInfos-->",JSONUtil.objectToJson(data));
        TransferContactUploadModel model=new TransferContactUploadModel();
        UserDateInfo dateInfo=new UserDateInfo();
        // Unlike transferContact, the string argument supplies both the model's belongUserId and
        // the posted userId.
        model.setBelongUserId(userId);
        // The same empty-list, null-id and no-qualifying-contact exits as in transferContact apply
        // here, each returning without a callback.
        if(data.size()==0){
            return;
        }else {
            int size=0;
            for (int i = 0; i < data.size(); i++) {
                String id=data.get(i).getId();
                if(id==null){
                    return;
                }else {
                    if(id.equals("")||id.equals("0")){
                        size++;
                    }
                }

            }
            if(size==0){
                return;
            }else {
                int j=0;
                UserDateInfo[] dateInfos=new UserDateInfo[size];
                for (int i = 0; i < data.size(); i++) {
                    String id=data.get(i).getId();

                    if(id.equals("")||id.equals("0")){
                        dateInfos[j]=data.get(i);
                        j++;
                    }
                }
                model.setContacts(dateInfos);
            }

        }
        // These are the same three replacements as in transferContact, turning a quoted array into
        // an inline one.
        String left="\\";
        String right="";
        String right1="\":[{";
        String left1="\":\"[{";
        String left2="]\"}";
        String right2="]}";
        String strnew = JSONUtil.objectToJson(model).replace(left, right).replace(left1, right1).replace(left2,right2);
        LogUtils.i("JSONUtil.model-->",strnew);
        params.put("contactJsonStr", strnew);
        params.put("userId",userId);
        LogUtils.i("userId.model-->",userId);
        MKNetworkWrap.getInstance().post(url, params, new MKNetwork.NetworkListener() {

            @Override
            public void onError() {
                // As in transferContact, a network error is reported as onFail(null) rather than
                // onError.
                listener.onFail(null);


            }

            @Override
            public void onSuccess(String response) {
                // The reply is parsed as TransferContactNoLoginResponse, not the response type
                // used by the logged-in upload.
                TransferContactNoLoginResponse response1 = JSONModel.parseModel(response,
                        TransferContactNoLoginResponse.class);
                if (response1 == null) {
                    return;
                }
                if (MKResponseCode.SUCCESS == response1.getCode()) {
                    listener.onSuccess(response1);
                } else {
                    listener.onFail(response1);
                }
            }
        });
    }


}
