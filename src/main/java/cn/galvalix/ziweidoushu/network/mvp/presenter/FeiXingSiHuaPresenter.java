/*
 * Requests a FeiXingSiHuaBean from the service and hands it to the FeiXingSiHuaView when the
 * response code is 0. loadFeiXingSiHua gets an IService from RetrofitUtil.getRetrofitToken and
 * chooses one of two endpoints. It subscribes on the io scheduler, so the observer's callbacks
 * arrive on the Android main thread.
 */
package cn.galvalix.ziweidoushu.network.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.IService;
import cn.galvalix.ziweidoushu.network.MyObserver;
import cn.galvalix.ziweidoushu.network.RetrofitUtil;
import cn.galvalix.ziweidoushu.network.XResponse;
import cn.galvalix.ziweidoushu.network.bean.FeiXingSiHuaBean;
import cn.galvalix.ziweidoushu.network.mvp.view.FeiXingSiHuaView;
import cn.galvalix.ziweidoushu.paipan.AppData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

public class FeiXingSiHuaPresenter {
    private Context context;
    private FeiXingSiHuaView view;

    public FeiXingSiHuaPresenter(Context context, FeiXingSiHuaView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * birthInfo only picks the endpoint: null or empty calls getGongWeiSiHuaList, and anything
     * else calls getGongWeiSiHuaList2. Both calls pass the same arguments: the app version, the
     * PPS text, the stored contactIds preference and the user id.
     */
    public void loadFeiXingSiHua(String birthInfo) {
        Retrofit retrofit = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://api.fortune.example/");
        IService iService = retrofit.create(IService.class);
        (TextUtils.isEmpty(birthInfo) ?
                iService.getGongWeiSiHuaList(AppData.getVersion(), AppData.getPPS_Text(),
                        "A", "app_ziweidoushu", SPUtils.getString(
                                "contactIds"), String.valueOf(MKBaseData.getUserId()))
                : iService.getGongWeiSiHuaList2(AppData.getVersion(), AppData.getPPS_Text(),
                "A", "app_ziweidoushu", SPUtils.getString(
                        "contactIds"), String.valueOf(MKBaseData.getUserId())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<FeiXingSiHuaBean>>(context) {
                    @Override
                    public void onNext(XResponse<FeiXingSiHuaBean> returnBean) {
                        // The MyObserver base handling runs first; a nonzero code then leaves the
                        // view untouched here.
                        super.onNext(returnBean);
                        if (returnBean.getCode() == 0) {
                            FeiXingSiHuaBean data = returnBean.getData();
                            view.showFeiXingSiHua(data);
                        }

                    }
                });

    }

}
