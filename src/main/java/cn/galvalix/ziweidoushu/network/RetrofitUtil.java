/*
 * Builds Retrofit instances that all share one lazily created OkHttpClient with a 15-second
 * connect timeout and a 20-second read timeout. Each getRetrofitToken call makes a new Retrofit
 * for the given base URL. That Retrofit parses bodies with the shared Gson through
 * CustomGsonConverterFactory and can return RxJava 2 types.
 */
package cn.galvalix.ziweidoushu.network;

import cn.galvalix.ziweidoushu.network.convert.CustomGsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 构建：每个调用给出自己的 baseUrl
 */
public class RetrofitUtil {
    private static RetrofitUtil retrofitUtil;
    private final OkHttpClient client;

    private RetrofitUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance and therefore one
     * client.
     */
    public static synchronized RetrofitUtil getRetrofitUtil() {
        if (retrofitUtil == null) {
            retrofitUtil = new RetrofitUtil();
        }
        return retrofitUtil;
    }

    /**
     * Retrofit.Builder.baseUrl rejects a URL whose path does not end in a slash, so build fails
     * for such input.
     */
    public Retrofit getRetrofitToken(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(CustomGsonConverterFactory.create(GsonUtils.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
