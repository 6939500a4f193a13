/*
 * Converts a Retrofit HTTP response body into an object of type T. The whole body is read as a
 * string, its line feed characters are removed, the text is logged under the tag Rxjson, and a
 * Gson TypeAdapter builds the object from it. A static helper reports whether a string parses as
 * JSON.
 */
package cn.galvalix.ziweidoushu.network.convert;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 内容摘要:自定义一个converter
 */
final class CustomResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    /**
     * Holds the last body read; each convert call overwrites it before parsing.
     */
    private String mResult;

    CustomResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Json是否有效
     */
    public static boolean isGoodJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // 此行代码用来查看json 返回的值是否正常
            try {
                mResult = value.string().toString();
                mResult = mResult.replaceAll("\n", "");
                Log.d("Rxjson", mResult);
            } catch (Exception e) {
                e.printStackTrace();
                // Read failures reach Retrofit as an IOException, and any other exception type is
                // wrapped in one.
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
            return adapter.fromJson(mResult);
        } finally {
            value.close();
        }
    }
}
