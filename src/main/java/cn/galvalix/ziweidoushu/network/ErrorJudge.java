/*
 * Turns a failed request's Throwable into one short toast for the user. With no network every
 * error shows the load-error text. Otherwise the exception type picks the message, and anything
 * unmatched gets the unknown-error text. A null Throwable shows nothing.
 */
package cn.galvalix.ziweidoushu.network;

import android.content.Context;

import cn.galvalix.ziweidoushu.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public class ErrorJudge {

    public static void error(Context context, Throwable e){
        if(e == null){
            return;
        }
        boolean netWorkAvailble = PhoneNetStateUtils.isNetWorkAvailble(context);
        if(netWorkAvailble){
            // The checks run in order. TimeoutException and SocketTimeoutException both map to the
            // timeout text, and a ConnectException here gets the same load-error text as the
            // offline case.
            if (e instanceof ConnectException) {
                ToastUtils.showMsg(context, ((Context) context).getString(R.string.load_error));
            } else if (e instanceof HttpException) {
                ToastUtils.showMsg(context,((Context) context).getString(R.string.service_error));
            } else if(e instanceof TimeoutException){
                ToastUtils.showMsg(context,((Context) context).getString(R.string.timeout_error));
            } else if (e instanceof SocketTimeoutException){
                ToastUtils.showMsg(context, ((Context) context).getString(R.string.timeout_error));
            }else{
                ToastUtils.showMsg(context, ((Context) context).getString(R.string.unknown_error));
            }

        }else{
            ToastUtils.showMsg(context, ((Context) context).getString(R.string.load_error));
        }
    }
}
