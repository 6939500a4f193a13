/*
 * Backs a HuangLiView with two independent requests to the same base URL. loadHuangLi fetches a
 * HuangLiBean for a year-month, and loadJiuGongFeiXing fetches a JiuGongFeiXingBean for a day.
 * Both run on the io scheduler and report to the view on the Android main thread. Each shows the
 * data on response code 0 and toasts the server message on any other code. Only loadHuangLi uses
 * the shared loading dialog, which it dismisses on both the result path and the error path, and
 * only loadHuangLi hides the view on failure.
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
import cn.galvalix.ziweidoushu.network.bean.HuangLiBean;
import cn.galvalix.ziweidoushu.network.bean.JiuGongFeiXingBean;
import cn.galvalix.ziweidoushu.network.mvp.view.HuangLiView;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.utils.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

public class HuangLiPresenter {
    private Context context;
    private HuangLiView view;

    /**
     * Created once per presenter with the Context and the text "Loading...", and reused by every
     * loadHuangLi call.
     */
    private final LoadingDialog loadingDialog;


    public HuangLiPresenter(Context context, HuangLiView view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setContent("加载中...");
    }

    /**
     * The dialog is shown before the request is built, so every exit from the subscription must
     * dismiss it: onNext dismisses it first, and onError dismisses it as well.
     */
    public void loadHuangLi(String year, String yearMonth) {
        loadingDialog.show();
        Retrofit retrofit = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://almanac.example/");
        IService iService = retrofit.create(IService.class);

        Observable<XResponse<HuangLiBean>> observable =
                iService.getLunarYiJi(AppData.getVersion(), AppData.getPPS_Text(),
                        "A", AppData.ziweidoushu, Tools.getTimeArea(), String.valueOf(MKBaseData.getUserId()),
                        SPUtils.getString("contactIds"), yearMonth);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<HuangLiBean>>() {
                    @Override
                    public void onSubscribe(Disposable mDisposable) {
                    }

                    @Override
                    public void onNext(XResponse<HuangLiBean> bean) {
                        // Any exception thrown while dismissing the dialog or updating the view is
                        // printed here, so it does not propagate out of onNext.
                        try {
                            loadingDialog.dismiss();
                            if (bean.getCode() == 0) {
                                if (bean != null) {
                                    view.showHuangLi(bean.getData());
                                }
                            } else {
                                // A nonzero code hides the date display and shows the server
                                // message.
                                view.hideDate();
                                ToastUtils.showMsg(context, bean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the dialog is dismissed first, then ErrorJudge reports the
                        // throwable, then the view is hidden.
                        loadingDialog.dismiss();
                        ErrorJudge.error(context, throwable);
                        view.hideDate();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Runs without the loading dialog. The request passes day after the same common fields that
     * loadHuangLi sends.
     */
    public void loadJiuGongFeiXing(String yearMonth, String day) {
        Retrofit retrofit = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://almanac.example/");
        IService iService = retrofit.create(IService.class);

        Observable<XResponse<JiuGongFeiXingBean>> observable =
                iService.getJiuGongFeiXing(AppData.getVersion(), AppData.getPPS_Text(),
                        "A", AppData.ziweidoushu, Tools.getTimeArea(), String.valueOf(MKBaseData.getUserId()),
                        SPUtils.getString("contactIds"), day);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<JiuGongFeiXingBean>>() {
                    @Override
                    public void onSubscribe(Disposable mDisposable) {
                    }

                    @Override
                    public void onNext(XResponse<JiuGongFeiXingBean> bean) {
                        if (bean.getCode() == 0) {
                            if (bean != null) {
                                view.showJiuGongFeiXing(bean.getData());
                            }
                        } else {
                            // A nonzero code leaves the current JiuGongFeiXing content in place
                            // and only toasts the message.
                            ToastUtils.showMsg(context, bean.getMessage());
                        }
                    }

                    // Failures are reported with a message; the view is not hidden.
                    @Override
                    public void onError(Throwable throwable) {
                        ErrorJudge.error(context, throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


}
