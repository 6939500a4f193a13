/*
 * Base for the app's fragments: it wraps the attach context with the stored language setting,
 * inflates the subclass layout and runs the subclass setup hooks in a fixed order. Subclasses
 * supply the layout id and the init and message hooks. Replies posted to the shared handler reach
 * handleMessage2 after the global progress dialog is dismissed. It also offers a 500 ms double-tap
 * guard and helpers for the application-wide progress dialog.
 */
package cn.galvalix.ziweidoushu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sdk.utils.language.AppLanguageUtils;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {

    protected View contentView;
    /**
     * Created together with the fragment; it holds the fragment only weakly, so queued messages do
     * not keep a destroyed fragment reachable.
     */
    protected Handler handler = new BaseHander(this);
    protected long lastClickTime;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        // The superclass receives the context returned by AppLanguageUtils.attachBaseContext for
        // the saved language text, not the raw context.
        super.onAttach(AppLanguageUtils.attachBaseContext(context, AppData.getPPS_Text()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLanguageUtils.changeAppLanguage(mContext, AppLanguageUtils.getSupportLanguage(AppData.getPPS_Text()));
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // preInit runs before mContext is assigned, so it must not rely on getMContext().
        // initViews, initData and initListener run after it in that order, so listeners can use
        // the views set up in initViews.
        contentView = inflater.inflate(getLayoutId(), container, false);

        preInit();
        mContext = getContext();
        initViews();
        initData();
        initListener();

        return contentView;
    }

    public View findViewById(int id){
        if (contentView != null){
            return contentView.findViewById(id);
        }else{
            View view = getView();
            if (view != null){
                return view.findViewById(id);
            }else{
                return null;
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    public Context getMContext(){
        return mContext;
    }

    protected void preInit(){}

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListener();

    protected void showProgressDialog2() {
        MainApplication.getInstance().showProgressDialog(getActivity());
    }

    protected void showContextProgressDialog(){
        MainApplication.getInstance().showProgressDialogTrastan(getMContext());
    }

    protected void dismissProgress() {
        MainApplication.getInstance().dissmissProgressDialog();
    }

    protected boolean isFastClick() {
        // Returns true when less than 500 ms have passed since the last accepted tap, and only
        // accepted taps move lastClickTime. Taps at 1000, 1300 and 1600 ms: the first passes, 1300
        // is rejected (300 < 500), and 1600 passes (600 after 1000).
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    protected void startActivityWithAnimation(Class clz, int resIn, int resOut) {
        if (isFastClick()) return;
        Intent intent = new Intent(getMContext(), clz);
        startActivity(intent);
        getActivity().overridePendingTransition(resIn, resOut);
    }

    abstract protected void handleMessage2(Message handlerMessage);

    private static class BaseHander extends Handler {
        private WeakReference<BaseFragment> reference;

        public BaseHander(BaseFragment activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message handlerMessage) {
            // If the fragment is gone, the message is dropped and the dialog stays open. Otherwise
            // any exception from handleMessage2 is printed and swallowed.
            BaseFragment fragment = reference.get();
            if (fragment != null) {
                MainApplication.getInstance().dissmissProgressDialog();
                try {
                    fragment.handleMessage2(handlerMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(handlerMessage);
        }
    }
}
