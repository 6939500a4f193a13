/*
 * Deletes the signed-in user's account once the user ticks a confirmation box and confirms in a
 * QuitDialog. onClick toggles isGou and, with it, whether the delete button has a click listener,
 * so the button does nothing until the box is ticked. Confirming calls deleteAccount, which posts
 * the request. handleResult closes the progress dialog, and setLoadNewMsg shows a toast. On
 * success it also logs out of the Youzan SDK, posts a ZhuXiaoEvent on the EventBus and closes the
 * screen.
 */
package cn.galvalix.ziweidoushu.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.databinding.ActivityZhuXiaoBinding;
import cn.galvalix.ziweidoushu.dialog.QuitDialog;
import cn.galvalix.ziweidoushu.eventBus.ZhuXiaoEvent;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;
import cn.galvalix.ziweidoushu.paipan.util.UITools;

import com.youzan.androidsdk.YouzanSDK;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

//注销
public class ZhuXiaoActivity extends BaseActivity implements View.OnClickListener {
    private static final int HANDLER_CODE_Get_PhoneCode = 1;
    /**
     * Created in onCreate; every view on this screen is reached through it.
     */
    ActivityZhuXiaoBinding binding;
    /**
     * True while the confirmation box is ticked. It starts false, and btn has no listener until
     * the first tap on lls.
     */
    private boolean isGou = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_zhu_xiao);
        binding.lls.setOnClickListener(this);
        binding.backTv.setOnClickListener(this);
        // Shows the zhuxiao string, a full-width colon, then the user id.
        binding.hao.setText(getString(R.string.zhuxiao) + "：" + String.valueOf(MKBaseData.getUserId()));
    }

    private void deleteAccount() {
        // The progress dialog opened here is closed in handleResult.
        MainApplication.getInstance().showProgressDialog(this);
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("client", "A"));
        // The reply reaches handleResult with what equal to HANDLER_CODE_Get_PhoneCode.
        HttpHandler.httpPost("https://nginx.service.example/doushu/deleteUser", params, handler, HANDLER_CODE_Get_PhoneCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lls:
                // The first tap ticks the box: it attaches the button listener, shows the checked
                // icon and switches to the white-text style. The next tap removes the listener and
                // restores the grey style, so an unticked box leaves btn inert.
                if (isGou == false) {
                    isGou = true;
                    binding.btn.setOnClickListener(this);
                    binding.iv.setBackgroundResource(R.mipmap.icon_checkbox_s);
                    binding.btn.setBackgroundResource(R.drawable.aradius24_btn_y);
                    binding.btn.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    isGou = false;
                    binding.btn.setOnClickListener(null);
                    binding.iv.setBackgroundResource(R.mipmap.icon_checkbox_n);
                    binding.btn.setBackgroundResource(R.drawable.aradius24_btn_n);
                    binding.btn.setTextColor(Color.parseColor("#e1e1e1"));
                }
                break;
            case R.id.backTv:
                finish();
                break;
            case R.id.btn:
                // The dialog is shown first and its listener attached afterwards. onOk is the only
                // path that reaches deleteAccount.
                QuitDialog qd = new QuitDialog(this);
                qd.show();
                qd.setOnClickListening(new QuitDialog.OnClickListening() {
                    @Override
                    public void onOk() {
                        deleteAccount();
                    }
                });
                break;
        }
    }

    @Override
    protected void handleResult(Message msg) {
        // Dismissed before the switch, so the progress dialog closes for any message code, not
        // only the delete reply.
        MainApplication.getInstance().dissmissProgressDialog();
        switch (msg.what) {
            case HANDLER_CODE_Get_PhoneCode:
                setLoadNewMsg(msg.obj.toString());
                break;
        }
    }

    private void setLoadNewMsg(String result) {
        HttpNewResult res = new HttpNewResult(result);
        // On success, the Youzan logout and the ZhuXiaoEvent post both happen before finish; on
        // failure the screen stays open showing only a toast.
        if (res.isOK) {
            UITools.showToast("注销成功");
            YouzanSDK.userLogout(this);
            EventBus.getDefault().post(new ZhuXiaoEvent());
            finish();
        } else {
            UITools.showToast("注销失败");
        }
    }
}
