/*
 * Holds one section of a report parsed from JSON, either a normal content block or a
 * recommendation. The one-argument constructor reads the section's fields and arrays and builds an
 * ItemData for each entry of "items". The two-argument constructor reads only the fields a
 * recommendation uses and fixes its type. getContentText later joins the items' text into one
 * SpannableStringBuilder, and getViewType tells a list which of the ViewCount layouts to use.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 先天与大运  内容
 */
public class ReportItemContent {
    public static final int ViewType_0 = 0 ;
    public String title ;

    public String tag ;
    public boolean hasTag ;

    public int energy ;
    /**
     * 星盘
     */
    public JSONObject graph ;

    public int contentType ;
    /**
     * 工位名
     */
    public String gongWeiName ;
    /**
     * 总结
     */
    private JSONArray summarize = null;

    /**
     * 每个宫 的
     */
    public JSONArray graphList = null;

    /**
     * 代表 好 坏 得的说明
     */
    public JSONArray indexes = null;

    /**
     * 今日宜忌
     */
    public JSONArray imgs = null;

    /**
     * 小运象意
     */
    public JSONArray yinYuanYunShi = null;

    /**
     * 刑冲破害合入会
     */
    public JSONArray texts = null;

    /**
     *  内容 是几行一列
     */
    public int column = 2 ;

    /**
     * 对应服务器的ID
     */
    public int contentId ;

    public String name;
    public boolean viewed;
    public String code;
    public String img;
    public String text;
    public int userId;
    public boolean feedback;

    public static final int ViewType_1 = 1 ;
    public static final int ViewType_2 = 2 ;
    public static final int ViewType_3 = 3 ;
    public static final int ViewType_4 = 4 ;
    public static final int ViewType_5 = 5 ;
    public static final int ViewType_6 = 6 ;
    public static final int ViewType_7 = 7 ;
    /**
     * 推荐
     */
    public static final int ViewType_Recommend = 8 ;

    /**
     * ViewType_0 through ViewType_Recommend cover values 0 to 8, nine in all.
     */
    public static final int ViewCount = 9 ;

    /**
     * ViewType_Recommend is also 8, so the result always equals contentType, and a server value
     * outside 0 to 8 passes through as is.
     */
    public int getViewType(){
        if(contentType == 8)
            return ViewType_Recommend ;

        return  contentType ;
    }

    public boolean isMine = false ;

    public void setMine(boolean isMe){
        isMine = isMe ;
    }

    private ArrayList<ItemData> allItemDatas = new ArrayList<>() ;
    /**
     * isRecommend is not read; choosing this constructor is what marks the item. If "param" is
     * absent the method stops after img, text and userId, leaving reportType 0, name and code
     * null, and viewed false.
     */
    public  ReportItemContent(JSONObject content , boolean isRecommend){
        contentType = ViewType_Recommend ;
        img = content.optString("img") ;
        text = content.optString("text") ;
        userId = content.optInt("userId") ;

        JSONObject param = content.optJSONObject("param") ;
        if(param == null)
            return ;
        reportType = param.optInt("reportType") ;
        name = param.optString("name");
        viewed = param.optString("viewed").equals("Y");
        code = param.optString("code");
    }

    public int reportType ;

    /**
     * hasTag and feedback are true only for the exact text "Y". column defaults to 2 when absent,
     * other ints default to 0, and missing arrays or objects stay null.
     */
    public ReportItemContent(JSONObject content){
        contentType = content.optInt("contentType") ;
        title = content.optString("title") ;
        hasTag = content.optString("hasTag" , "").equals("Y") ;
        tag = content.optString("tag") ;
        gongWeiName =  content.optString("gongWeiName") ;
        energy = content.optInt("energy");

        summarize = content.optJSONArray("summarize") ;
        graphList = content.optJSONArray("graphList") ;
        indexes = content.optJSONArray("indexes") ;
        imgs = content.optJSONArray("imgs") ;
        yinYuanYunShi = content.optJSONArray("yinYuanYunShi") ;
        texts = content.optJSONArray("texts") ;
        column = content.optInt("column" , 2) ;
        graph = content.optJSONObject("graph") ;
        contentId = content.optInt("contentId") ;
        feedback = content.optString("feedback" , "").equals("Y") ;

        initAllItems(content.optJSONArray("items"));
    }

    /**
     * With no "items" array the item list stays empty and getContentText returns empty text.
     */
    private void initAllItems(JSONArray allItems){
        if(allItems == null)
            return ;
        initItems(allItems);
    }

    private void initItems(JSONArray items){
        int iCount = items.length() ;
        for(int index = 0 ; index < iCount ; index++){
            // A non-object entry makes optJSONObject return null, and that null is passed to
            // ItemData as is.
            JSONObject itemData = items.optJSONObject(index) ;
            allItemDatas.add(new ItemData(itemData)) ;
        }
    }


    /**
     * A newline is added after an item only when that item appended text and is not the last one.
     * For items appending "a", "" and "b" the result is "a\nb": the empty item adds no line, and
     * the last item gets none.
     */
    public SpannableStringBuilder getContentText(){
        SpannableStringBuilder builder = new SpannableStringBuilder() ;
        int iCount = allItemDatas.size() ;

        for(int index = 0 ; index < iCount ; index++){
            int start = builder.length() ;
            allItemDatas.get(index).addTextToSpand(builder);
            int end = builder.length() ;

            if(index != iCount-1 && start != end)
                builder.append("\n");
        }
        return builder ;
    }

}
