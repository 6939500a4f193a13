package cn.galvalix.sdk.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * 应用内语言："0" 简体中文，"1" 繁体中文（AppData.getPPS_Text）
 */
public class AppLanguageUtils {
    public static final String SIMPLIFIED = "0";
    public static final String TRADITIONAL = "1";

    /**
     * 不支持的语言按简体处理
     */
    public static String getSupportLanguage(String language) {
        return TRADITIONAL.equals(language) ? TRADITIONAL : SIMPLIFIED;
    }

    public static Locale getLocale(String language) {
        return TRADITIONAL.equals(language) ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
    }

    /**
     * 修改当前资源的语言
     */
    @SuppressWarnings("deprecation")
    public static void changeAppLanguage(Context context, String language) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocale(getSupportLanguage(language));
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 用指定语言包装 Context，供 attachBaseContext 使用
     */
    public static Context attachBaseContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(getLocale(getSupportLanguage(language)));
            return context.createConfigurationContext(configuration);
        }
        changeAppLanguage(context, language);
        return context;
    }
}
