/*
 * Static helpers that send form-encoded HTTP POST requests, each on a new background thread, and
 * report the outcome to an Android Handler as a Message. A caller builds a parameter list, for
 * which getDefultParams gives an empty one, then calls a post method with a Handler and a reply
 * code. Later the handler receives a Message whose what is that code and whose obj is the response
 * body, or NET_ERROR with a null obj on any failure. httpPost also appends a language parameter,
 * while the NoLanguage and NoVersion variants send the list unchanged. getParams renders a list as
 * a query string for the log lines.
 */
package cn.galvalix.ziweidoushu.net;

import android.os.Handler;
import android.os.Message;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.paipan.AppData;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public final class HttpHandler {
    /**
     * Only this status counts as success in the post methods.
     */
    public static final int HTTP_OK = 200;
    /**
     * Placed in each post Message before the request; every path below replaces it with either the
     * reply code or NET_ERROR.
     */
    public static final int HTTP_ERROR = 404;
    /**
     * Equals Integer.MIN_VALUE; ShopFragment matches this same value as a literal.
     */
    public static final int NET_ERROR = -2147483648;
    private static final String TAG = HttpHandler.class.getSimpleName();
    /**
     * Constant true, so every guarded log call below runs.
     */
    private static final boolean isShowLog = true;
    public static final int HTTP_DOWNLOAD_OK = 201;
    public static final int HTTP_DOWNLOAD_ERROR = 405;
    public static final String ImageSendFale = "Fale";

    /**
     * Returns a new, empty, mutable list on every call, so callers may add pairs without affecting
     * each other.
     */
    public static final List<BasicNameValuePair> getDefultParams() {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        return params;
    }

    /**
     * Joins pairs as ?name=value&name=value without URL-encoding: [(app,x),(client,y)] gives
     * ?app=x&client=y, an empty list gives just ?, and null gives null. The post methods use it
     * only to build log text.
     */
    public static String getParams(List<BasicNameValuePair> params) {
        if (params == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        int count = params.size();
        for (int i = 0; i < count; i++) {
            BasicNameValuePair nvp = params.get(i);
            sb.append(nvp.getName()).append("=").append(nvp.getValue());
            if (i != count - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    final public static void httpFile(final String url,
                                      final Handler handler, File file, int what,
                                      Map<String, String> params) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = what;
                String back = "";
                if (isShowLog)
                    LogUtils.e(TAG, "Back :" + back);
                msg.obj = back;
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    final public static void httpFile(String url, Handler handler,
                                      String filePath, int what, Map<String, String> params) {
        httpFile(url, handler, new File(filePath), what, params);
    }

    final public static void httpFiles(final String url,
                                       final Handler handler, ArrayList<String> files,
                                       final int what, Map<String, String> params) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = what;
                String back = "";
                if (isShowLog)
                    LogUtils.e(TAG, "Files Upload Back :" + back);
                msg.obj = back;
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    final public static void httpFiles(final String url,
                                       final Handler handler, ArrayList<String> files,
                                       final int what, List<BasicNameValuePair> params) {
        // Flattens the pairs into a map, so a name that occurs twice keeps only its last value.
        Map<String, String> paramMap = new HashMap<String, String>();
        for (int i = 0; i < params.size(); i++) {
            BasicNameValuePair nvp = params.get(i);
            paramMap.put(nvp.getName(), nvp.getValue());
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = what;
                String back = "";
                if (isShowLog)
                    LogUtils.e(TAG, "Files Upload Back :" + back);
                msg.obj = back;
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Copies the map entries into a pair list in the map's iteration order and delegates to the
     * list version, which then adds the language parameter.
     */
    public static void httpPost(String url, Map<String, String> params,
                                Handler handler, int what) {
        List<BasicNameValuePair> Newparams = new LinkedList<BasicNameValuePair>();
        Set<Entry<String, String>> set = params.entrySet();
        for (Entry<String, String> item : set) {
            Newparams.add(new BasicNameValuePair(item.getKey(), item.getValue()));
        }
        httpPost(url, Newparams, handler, what);
    }


    public static void httpPost(final String url,
                                final List<BasicNameValuePair> params, final Handler handler,
                                final int what) {
        // Appends to the caller's own list, so posting the same list twice sends language twice.
        params.add(new BasicNameValuePair("language", AppData.getPPS_Text()));
        if (isShowLog)
            LogUtils.e(TAG, "Post Params : " + url + getParams(params));

        // Everything below runs on a new thread; the handler receives exactly one Message unless
        // the handler is null.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final Message msg = new Message();
                msg.what = HTTP_ERROR;
                msg.obj = null;

                // Each call creates its own client and shuts its connection manager down after the
                // request, so no connections are shared between calls.
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                HttpResponse httpResponse;
                try {
                    // Parameters travel in the request body as UTF-8 form encoding, not in the
                    // URL.
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                    Header clientHeader = new BasicHeader("User-Agent", "okhttp/2.5.0");
                    Header[] originalHeaders = new Header[]{clientHeader};
                    // setHeaders replaces the request's headers with this single one.
                    httpPost.setHeaders(originalHeaders);
                    httpResponse = client.execute(httpPost);
                    // Any other status, including other 2xx codes, takes the failure branch.
                    if (HTTP_OK == httpResponse.getStatusLine().getStatusCode()) {
                        try {
                            String backString;
                            // InputStreamReader without a charset argument decodes the body with
                            // the platform default charset.
                            BufferedReader reader = new BufferedReader(new InputStreamReader(
                                    httpResponse.getEntity().getContent()));
                            StringBuffer buffer = new StringBuffer("");
                            String line = "";
                            // readLine drops line terminators and nothing is put back, so a body
                            // of a, newline, b arrives as ab.
                            while ((line = reader.readLine()) != null) {
                                buffer.append(line);
                            }
                            backString = buffer.toString();
                            // A failure while reading jumps to the catch before obj is set, so
                            // such a reply carries NET_ERROR with a null obj.
                            msg.obj = backString;
                            msg.what = what;
                            // Responses may carry access tokens, so only their size is logged
                            if (isShowLog)
                                LogUtils.e(TAG, "Post Back : " + backString.length() + " chars");
                        } catch (Exception e) {
                            msg.what = NET_ERROR;
                            e.printStackTrace();
                        }
                    } else {
                        // For a non-200 status, obj stays null and only the status code is logged.
                        msg.what = NET_ERROR;
                        if (isShowLog)
                            LogUtils.e(TAG, "Http Post Faile : Code = " + httpResponse.getStatusLine().getStatusCode());
                    }
                } catch (Exception e) {
                    msg.what = NET_ERROR;
                    if (isShowLog)
                        LogUtils.e(TAG, "Http Post  --> Exception ");
                    e.printStackTrace();
                }
                // Runs after success and after caught failures alike, before the Message is sent.
                client.getConnectionManager().shutdown();
                // With no handler, the result is only logged and then discarded.
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    if (isShowLog)
                        LogUtils.e(TAG, "Http Post  --> handler = null ");
                }
            }
        };
        new Thread(runnable).start();
    }


    /**
     * Same request flow as httpPost, but sends params exactly as given and leaves the caller's
     * list unmodified.
     */
    public static void httpPostNoLanguage(final String url,
                                          final List<BasicNameValuePair> params, final Handler handler,
                                          final int what) {
        if (isShowLog)
            LogUtils.e(TAG, "Post Params : " + url + getParams(params));

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final Message msg = new Message();
                msg.what = HTTP_ERROR;
                msg.obj = null;

                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                HttpResponse httpResponse;
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                    Header clientHeader = new BasicHeader("User-Agent", "okhttp/2.5.0");
                    Header[] originalHeaders = new Header[]{clientHeader};
                    httpPost.setHeaders(originalHeaders);
                    httpResponse = client.execute(httpPost);
                    if (HTTP_OK == httpResponse.getStatusLine().getStatusCode()) {
                        try {
                            String backString;
                            BufferedReader reader = new BufferedReader(new InputStreamReader(
                                    httpResponse.getEntity().getContent()));
                            StringBuffer buffer = new StringBuffer("");
                            String line = "";
                            while ((line = reader.readLine()) != null) {
                                buffer.append(line);
                            }
                            backString = buffer.toString();
                            msg.obj = backString;
                            msg.what = what;
                            if (isShowLog)
                                LogUtils.e(TAG, "Post Back : " + backString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.what = NET_ERROR;
                        }
                    } else {
                        if (isShowLog)
                            LogUtils.e(TAG, "Http Post Faile : Code = " + httpResponse.getStatusLine().getStatusCode());
                        msg.what = NET_ERROR;
                    }
                } catch (Exception e) {
                    msg.what = NET_ERROR;
                    if (isShowLog)
                        LogUtils.e(TAG, "Http Post  --> Exception ");
                    e.printStackTrace();
                }
                client.getConnectionManager().shutdown();
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    if (isShowLog)
                        LogUtils.e(TAG, "Http Post  --> handler = null ");
                }
            }
        };
        new Thread(runnable).start();
    }


    /**
     * Same request flow as httpPostNoLanguage and also leaves params unchanged; an outer exception
     * here is logged without its stack trace.
     */
    public static void httpPostNoVersion(final String url,
                                         final List<BasicNameValuePair> params, final Handler handler,
                                         final int what) {
        if (isShowLog)
            LogUtils.e(TAG, "Post Params : " + url + getParams(params));

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final Message msg = new Message();
                msg.what = HTTP_ERROR;
                msg.obj = null;

                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                HttpResponse httpResponse;
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                    Header clientHeader = new BasicHeader("User-Agent", "okhttp/2.5.0");
                    Header[] originalHeaders = new Header[]{clientHeader};
                    httpPost.setHeaders(originalHeaders);
                    httpResponse = client.execute(httpPost);
                    if (HTTP_OK == httpResponse.getStatusLine().getStatusCode()) {
                        try {
                            String backString;
                            BufferedReader reader = new BufferedReader(new InputStreamReader(
                                    httpResponse.getEntity().getContent()));
                            StringBuffer buffer = new StringBuffer("");
                            String line = "";
                            while ((line = reader.readLine()) != null) {
                                buffer.append(line);
                            }
                            backString = buffer.toString();
                            msg.obj = backString;
                            msg.what = what;
                            if (isShowLog)
                                LogUtils.e(TAG, "Post Back : " + backString);
                        } catch (Exception e) {
                            msg.what = NET_ERROR;
                            e.printStackTrace();
                        }
                    } else {
                        msg.what = NET_ERROR;
                        if (isShowLog)
                            LogUtils.e(
                                    TAG,
                                    "Http Post Faile : Code = "
                                            + httpResponse.getStatusLine()
                                            .getStatusCode());
                    }
                } catch (Exception e) {
                    msg.what = NET_ERROR;
                    if (isShowLog)
                        LogUtils.e(TAG, "Http Post  --> Exception ");
                }
                client.getConnectionManager().shutdown();
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    if (isShowLog)
                        LogUtils.e(TAG, "Http Post  --> handler = null ");
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Builds the parameter list only; no request is sent.
     */
    public static final void httpPostOnBaseUrl(final String path[], final String params[], final Handler handler, final int what) {
        List<BasicNameValuePair> Newparams = new LinkedList<BasicNameValuePair>();
        // Pairs path[i] with params[i] by index, so params must be at least as long as path, or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < path.length; i++) {
            Newparams.add(new BasicNameValuePair(path[i], params[i]));
        }
    }
}
