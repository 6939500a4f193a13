/*
 * Retrofit converter factory that gives each response type to CustomResponseBodyConverter,
 * together with the Gson adapter for that type. It overrides only response conversion, so request
 * bodies are left to the Retrofit's other factories.
 */
package cn.galvalix.ziweidoushu.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 内容摘要:用 CustomResponseBodyConverter 解析回复的 Gson 转换器
 */
public final class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Gson caches adapters, so this lookup is cheap, and the full generic type, such as
        // XResponse<DateBean>, is kept in the token.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomResponseBodyConverter<>(adapter);
    }
}
