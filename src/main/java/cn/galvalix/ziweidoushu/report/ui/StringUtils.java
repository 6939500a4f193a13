/*
 * Formats doubles as decimal text with at most a given number of fraction digits, no grouping
 * separators, and trailing fractional zeros removed.
 */
package cn.galvalix.ziweidoushu.report.ui;

import java.text.NumberFormat;

public class StringUtils {

    public static String double2String(double value, int decimals) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(decimals);
        //不显示千分位
        nf.setGroupingUsed(false);
        String result = nf.format(value);

        // Walks the fraction backward to the last non-zero digit. For example, 3.14159 with 2
        // decimals formats as "3.14" and stays "3.14". The split only looks for '.', so text from
        // a locale with another decimal separator is returned as formatted.
        if (result.contains(".")){
            String prefix = result.split("\\.")[0];
            String suffix = result.split("\\.")[1];
            int length = suffix.length();
            for (int i = length; i > 0; i--){
                if (!suffix.substring(i -1, i).equals("0")){
                    suffix = suffix.substring(0, i);
                    result = prefix + "." + suffix;
                    return result;
                }
            }
            return prefix;
        }else {
            return result;
        }
    }

    public static String double2String(Double value, int decimals, String defaultValue) {
        // A null value returns defaultValue without formatting.
        if (value == null){
            return defaultValue;
        }else {
            return double2String(value.doubleValue(), decimals);
        }
    }
}
