/*
 * Loads rate entries from the bundled ratedata XML resource and turns them into styled text for a
 * report type. getAllRateData walks the parser and builds one RateSimple per item tag.
 * getAllRateTypeByType maps a report id to a type name through getTypeNameByType and keeps the
 * matching entries, and getAllTypeRateByType joins those into a SpannableStringBuilder. Every call
 * reparses the resource; nothing is cached between calls.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import java.util.ArrayList;

/**
 * 设置 流年 流月解析
 */
public class RateTools {

    /**
     * Holds one item tag's attributes as raw strings; an attribute missing from the tag leaves its
     * field null.
     */
    public static class RateSimple{
        public String type ;
        public String title ;
        public String content ;

        @Override
        public String toString() {
            return "type : " + type + " , " + title + " , " + content ;
        }
    }

    /**
     * Only start tags named item are read; every other event just advances the parser. Any
     * exception is printed and the entries gathered up to that point are returned, so a failed
     * parse yields a short or empty list rather than an error. The finally block closes the parser
     * on both paths.
     */
    public static final ArrayList<RateSimple> getAllRateData(){
        ArrayList<RateSimple> list = new ArrayList<>() ;
        XmlResourceParser xmlResourceParser = null ;
        try {
            xmlResourceParser = MainApplication.getInstance().getResources().getXml(R.xml.ratedata) ;
            int event = xmlResourceParser.getEventType();
            while (event != XmlResourceParser.END_DOCUMENT) {
                switch (event) {
                    case XmlResourceParser.START_DOCUMENT:
                        break;
                    case XmlResourceParser.START_TAG:
                        if(xmlResourceParser.getName().equals("item")){
                            RateSimple rateSimple = new RateSimple();
                            rateSimple.type = xmlResourceParser.getAttributeValue(null ,"type") ;
                            rateSimple.title = xmlResourceParser.getAttributeValue(null ,"title") ;
                            rateSimple.content =   xmlResourceParser.getAttributeValue(null ,"content") ;
                            list.add(rateSimple) ;
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        break;
                    case XmlResourceParser.TEXT:
                        break;
                }

                event = xmlResourceParser.next();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(xmlResourceParser != null){
                xmlResourceParser.close();
            }
        }

        return list ;
    }


    /**
     * Entries keep their file order. An id with no mapping gives a null type name, which matches
     * no entry whose type is set, so the result is empty.
     */
    public  static ArrayList<RateSimple> getAllRateTypeByType(int reportID){
        ArrayList<RateSimple> result = new ArrayList<>() ;
        String type =  getTypeNameByType(reportID) ;

        ArrayList<RateSimple> allData = getAllRateData() ;
        int iCount = allData.size() ;
        for(int index = 0 ; index < iCount ; index++){
            RateSimple rateItem = allData.get(index) ;
            if(rateItem.type.equals(type))
                result.add(allData.get(index));
        }
        return result ;
    }

    /**
     * Each entry becomes its title line, then its content line, then a blank line, and only the
     * title line gets the size and the black color. For title "A" and content "B" the text is
     * "A\nB\n\n", and both spans cover indexes 0 to 2, the title and its newline. textSize is cast
     * to int, which drops any fraction, and AbsoluteSizeSpan's one-argument constructor takes it
     * as pixels.
     */
    public static final SpannableStringBuilder getAllTypeRateByType(Context context , int type , float textSize) {
        ArrayList<RateSimple> allData = getAllRateTypeByType(type);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int size = allData.size() ;
        for(int index = 0 ; index < size ; index++){
            RateSimple rateSimple = allData.get(index) ;
            int start = builder.length() ;
            builder.append(rateSimple.title+"\n") ;

            int end = builder.length() ;
            builder.append(rateSimple.content+"\n\n") ;

            builder.setSpan(new AbsoluteSizeSpan((int)textSize) , start, end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.BLACK) , start, end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


    /**
     * Several ids share one type name: ReportType_ShiYe and ReportType_ShiYeGongZuo share one
     * group, and ReportType_LiuNian and ReportType_LiuYue share another. Ids not listed, such as
     * ReportType_King, return null.
     */
    private static final String getTypeNameByType(int reportID){
        switch (reportID){
            case ReportActivity.ReportType_ShiYe :
            case ReportActivity.ReportType_ShiYeGongZuo :
                return "事业报告" ;
            case ReportActivity.ReportType_LiuNian :
            case ReportActivity.ReportType_LiuYue :
                return "流年报告" ;
            case 99:
                return "超值套餐" ;
            case ReportActivity.ReportType_YinYuan :
            case ReportActivity.ReportType_Friend :
            case ReportActivity.ReportType_BaoBao :
                return "合盘" ;
            case ReportActivity.ReportType_YingYuan :
                return "姻缘锦囊" ;
            case ReportActivity.ReportType_DaYun :
                return "大运报告" ;
            case ReportActivity.ReportType_JianKang :
                return "健康报告" ;
            case ReportActivity.ReportType_CaiFu :
                return "财富报告" ;
        }
        return null ;
    }



}
