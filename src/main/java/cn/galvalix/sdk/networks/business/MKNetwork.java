package cn.galvalix.sdk.networks.business;

import android.os.Handler;
import android.os.Looper;

import cn.galvalix.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 表单 POST：在新线程中请求，结果回到主线程；只有 HTTP 200 算成功
 */
public class MKNetwork {
    private static final String TAG = "MKNetwork";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface NetworkListener {
        void onError();

        void onSuccess(String response);
    }

    public static void post(final String url, final Map<String, Object> params, final NetworkListener listener) {
        final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
        }
        LogUtils.e(TAG, "Post : " + url + " " + pairs);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                HttpClient client = null;
                try {
                    client = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(url);
                    httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
                    httpPost.setHeader("User-Agent", "okhttp/2.5.0");
                    HttpResponse response = client.execute(httpPost);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        body = EntityUtils.toString(response.getEntity(), "utf-8");
                    } else {
                        LogUtils.e(TAG, "Post Faile : Code = " + response.getStatusLine().getStatusCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (client != null) {
                        client.getConnectionManager().shutdown();
                    }
                }
                final String result = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result == null) {
                            listener.onError();
                        } else {
                            listener.onSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }
}
