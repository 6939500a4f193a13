/*
 * Signs a user in with a phone number and SMS code, or with a third-party account authorised
 * through UMShareAPI. Each route ends in UserDataCenter.getLoginId with a login type (1 phone, 2
 * WEIXIN, 3 QQ) and the listener from getLoginListener, which stores the session and closes the
 * screen. isConnected guards the two phone requests and shows the network error itself.
 */
package cn.galvalix.ziweidoushu.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetPhoneLoginResponse;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.utils.ToastUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.eventBus.LoginEvent;
import cn.galvalix.ziweidoushu.eventBus.MessageEvent;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面：手机号 + 验证码；微信、QQ 经友盟授权后登录。
 * 成功后保存 userId，取天币余额，发出 loginSuccessMessage（MainActivity、FamousFragment）和 LoginEvent，关闭界面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once for every button; the third-party cases ignore it.
        String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                if (phone.isEmpty()) {
                    ToastUtils.toast("请输入手机号");
                } else if (isConnected()) {
                    // The country code is fixed to 86; only the phone number varies.
                    UserDataCenter.getVerifyCode("86", phone, new MKBusinessListener() {
                        @Override
                        public void onSuccess(MKBaseObject object) {
                            ToastUtils.toast("验证码已发送");
                        }

                        @Override
                        public void onFail(MKBaseObject object) {
                            ToastUtils.toast(object.getMessage());
                        }

                        @Override
                        public void onError() {
                            ToastUtils.toast(getResources().getString(R.string.http_error));
                        }
                    });
                }
                break;
            case R.id.btn_login:
                String code = etCode.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtils.toast("请输入手机号");
                } else if (code.isEmpty()) {
                    ToastUtils.toast("请输入验证码");
                } else if (isConnected()) {
                    // registerWay 与 loginType 同号：1 手机号
                    UserDataCenter.getLoginId(phone, code, "", "1", getLoginListener(1));
                }
                break;
            case R.id.iv_wechat:
                // Type 2 is passed both to the login request and, on success, to MKBaseData as the
                // stored login type.
                thirdLogin(SHARE_MEDIA.WEIXIN, 2);
                break;
            case R.id.tv_qq:
                // Type 3 follows the same path as WEIXIN's type 2.
                thirdLogin(SHARE_MEDIA.QQ, 3);
                break;
        }
    }

    private boolean isConnected() {
        // Shows the error itself, so callers only need to skip the request when this returns
        // false.
        if (!Tools.isNetworkConnected(this)) {
            ToastUtils.toast(getResources().getString(R.string.http_error));
            return false;
        }
        return true;
    }

    /**
     * 第三方授权成功后用其 uid 登录；授权不可用时提示
     */
    private void thirdLogin(SHARE_MEDIA platform, final int loginType) {
        // The user info callback supplies the uid used as the login key; start and cancel do
        // nothing, so a cancelled authorisation leaves the screen open without a message.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Phone and code stay empty; the platform uid identifies the user, and the type is
                // sent as its decimal string, e.g. "2".
                UserDataCenter.getLoginId("", "", map.get("uid"), String.valueOf(loginType), getLoginListener(loginType));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.toast("该登录方式暂不可用");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    /**
     * loginType is captured so the success handler stores the route that was actually used.
     */
    private MKBusinessListener getLoginListener(final int loginType) {
        return new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                // The cast assumes getLoginId reports a GetPhoneLoginResponse on success for every
                // login type.
                int userId = ((GetPhoneLoginResponse) object).getData().getUserId();
                SPUtils.putInt("userId", userId);
                MKBaseData.setLoginType(loginType);
                MKBaseData.setIsLoginState(true);
                // 账号即用户ID；天币余额经 BaseActivity 的 getAccountInfo 取回
                UserInfo.getInstance().setAcountId(String.valueOf(userId));
                // All session state (saved id, login type, logged-in flag, account id) is written
                // before this request and the two events, so work they trigger runs with the new
                // login in place.
                requestAccountInfo();
                EventBus.getDefault().post(new MessageEvent("loginSuccessMessage", true));
                EventBus.getDefault().post(new LoginEvent());
                // finish comes last, after both events have been posted.
                finish();
            }

            @Override
            public void onFail(MKBaseObject object) {
                // 验证码错误等：显示服务器的提示
                ToastUtils.toast(object.getMessage());
            }

            @Override
            public void onError() {
                // Unlike onFail, no server message is available here, so the generic http_error
                // string is shown.
                ToastUtils.toast(getResources().getString(R.string.http_error));
            }
        };
    }
}
