/*
 * Fetches a DoushuYiJiBean and drives the HomeView. A response code of 0 calls showDoushuYiJi, any
 * other code calls hideDoushuYiJi and toasts the server message, and a transport or parse error
 * calls hideDoushuYiJi and passes the throwable to ErrorJudge. The request runs on the io
 * scheduler and the callbacks arrive on the Android main thread, so the view methods are called on
 * the UI thread.
 */
package cn.galvalix.ziweidoushu.network.mvp.presenter;

import android.content.Context;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.IService;
import cn.galvalix.ziweidoushu.network.ErrorJudge;
import cn.galvalix.ziweidoushu.network.RetrofitUtil;
import cn.galvalix.ziweidoushu.network.ToastUtils;
import cn.galvalix.ziweidoushu.network.XResponse;
import cn.galvalix.ziweidoushu.network.bean.DoushuYiJiBean;
import cn.galvalix.ziweidoushu.network.mvp.view.HomeView;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.Tools;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

public class HomePresenter {


    private Context context;
    private HomeView view;


    public HomePresenter(Context context, HomeView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The request fields come from AppData, Tools.getTimeArea, MKBaseData and the stored
     * contactIds preference, followed by time and two empty strings.
     */
    public void loadDoushuYiJi(String year, String time) {
        Retrofit retrofit = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://almanac.example/");
        IService iService = retrofit.create(IService.class);

        Observable<XResponse<DoushuYiJiBean>> observable =
                iService.getDoushuYiJi(AppData.getVersion(), AppData.getPPS_Text(),
                        "A", AppData.ziweidoushu, Tools.getTimeArea(), String.valueOf(MKBaseData.getUserId()),
                        SPUtils.getString("contactIds"), time, "", "");
        // observeOn and subscribeOn may appear in either order here: the network call still runs
        // on io and the observer still runs on the main thread.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<DoushuYiJiBean>>() {
                    @Override
                    public void onSubscribe(Disposable mDisposable) {
                    }

                    @Override
                    public void onNext(XResponse<DoushuYiJiBean> bean) {
                        if (bean.getCode() == 0) {
                            if (bean != null) {
                                view.showDoushuYiJi(bean.getData());
                            }
                        } else {
                            // A nonzero code clears the section and toasts the server message.
                            view.hideDoushuYiJi();
                            ToastUtils.showMsg(context, bean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideDoushuYiJi();
                        ErrorJudge.error(context, throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


}
