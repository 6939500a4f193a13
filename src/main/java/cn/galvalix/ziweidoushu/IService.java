/*
 * Declares the Retrofit HTTP endpoints the app calls for almanac, chart and contact data. Every
 * method is a POST whose arguments travel only as URL query parameters, so no request body is
 * sent. Each relative path resolves against the base URL of the Retrofit instance that builds this
 * interface. Most calls return an RxJava Observable that emits one XResponse wrapping a typed
 * bean. The festival call instead returns a Retrofit Call of the raw ResponseBody, which the
 * caller must execute or enqueue and then parse itself.
 */
package cn.galvalix.ziweidoushu;

import cn.galvalix.ziweidoushu.network.XResponse;
import cn.galvalix.ziweidoushu.network.bean.AppFuncHideBean;
import cn.galvalix.ziweidoushu.network.bean.ContactList;
import cn.galvalix.ziweidoushu.network.bean.DoushuYiJiBean;
import cn.galvalix.ziweidoushu.network.bean.FeiXingSiHuaBean;
import cn.galvalix.ziweidoushu.network.bean.HuangLiBean;
import cn.galvalix.ziweidoushu.network.bean.JieQiBean;
import cn.galvalix.ziweidoushu.network.bean.JiuGongFeiXingBean;
import cn.galvalix.ziweidoushu.network.bean.ZiPanInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IService {
    //获取斗数宜忌
    @POST("calendar/home/doushuYiJi.mvc")
    Observable<XResponse<DoushuYiJiBean>> getDoushuYiJi(@Query("version")String version,
                                                        @Query("language")String language,
                                                        @Query("client")String client,
                                                        @Query("app")String app,
                                                        @Query("timeZoneOffSet")String timeZoneOffSet,
                                                        @Query("userId")String userId,
                                                        @Query("contactId")String contactId,
                                                        @Query("day")String day,
                                                        @Query("yi")String yi,
                                                        @Query("ji")String ji);

    /**
     *  老黄历接口
     *  */
    //老黄历基础数据
    @POST("laohuangli/basicData.mvc")
    Observable<XResponse<HuangLiBean>> getLunarYiJi(@Query("version")String version,
                                                    @Query("language")String language,
                                                    @Query("client")String client,
                                                    @Query("app")String app,
                                                    @Query("timeZoneOffSet")String timeZoneOffSet,
                                                    @Query("userId")String userId,
                                                    @Query("contactId")String contactId,
                                                    @Query("solarDate")String solarDate);

    //获取节日节气信息
    @POST("calendar/home/festival.mvc")
    Call<ResponseBody> getSolarTerm(@Query("version")String version,
                                    @Query("language")String language,
                                    @Query("client")String client,
                                    @Query("app")String app,
                                    @Query("timeZoneOffSet")String timeZoneOffSet,
                                    @Query("userId")String userId);



    /**
     *   斗数接口
     * */
    //获取八字排盘信息
    @POST("doushu/baZiPanInfo")
    Observable<XResponse<ZiPanInfoBean>> baZiPanInfo(@QueryMap Map<String, Object> options);

    //查询需隐藏的应用功能
    @POST("doushu/appFuncHide")
    Observable<XResponse<AppFuncHideBean>> appFuncHide(@QueryMap Map<String, String> options);

    /**
     *  联系人接口
     *  */
    // 查询用户的批命记录列表
    @POST("doushu/contactList")
    Observable<XResponse<ContactList>> contactList(@QueryMap Map<String, String> options);

    // 搜索联系人
    @POST("doushu/searchContact")
    Observable<XResponse<ContactList>> searchContact(@QueryMap Map<String, String> options);


    /*******飞星*****/

    //飞星四化
    @POST("doushu/getGongWeiSiHuaList")
    Observable<XResponse<FeiXingSiHuaBean>> getGongWeiSiHuaList(@Query("version")String version,
                                                                @Query("language")String language,
                                                                @Query("client")String client,
                                                                @Query("app")String app,
                                                                @Query("contactId")String contactId,
                                                                @Query("userId")String userId);

    /**
     *   飞星四化
     */
    @POST("doushu/getGongWeiSiHuaList2")
    Observable<XResponse<FeiXingSiHuaBean>> getGongWeiSiHuaList2(@Query("version")String version,
                                                          @Query("language")String language,
                                                          @Query("client")String client,
                                                          @Query("app")String app,
                                                          @Query("contactId")String contactId,
                                                          @Query("userId")String userId);

    //新式飞星信息
    @POST("laohuangli/jiuGongFeiXing.mvc")
    Observable<XResponse<JiuGongFeiXingBean>> getJiuGongFeiXing(@Query("version")String version,
                                                    @Query("language")String language,
                                                    @Query("client")String client,
                                                    @Query("app")String app,
                                                    @Query("timeZoneOffSet")String timeZoneOffSet,
                                                    @Query("userId")String userId,
                                                    @Query("contactId")String contactId,
                                                    @Query("solarDate")String solarDate);

    // 节气信息
    @POST("doushu/yearJieQiInfo")
    Observable<XResponse<List<JieQiBean>>> yearJieQiInfo(@QueryMap Map<String, String> options);

}
