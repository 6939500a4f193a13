/*
 * Maps the three combined-chart types (1 friend, 2 baby, 3 partner) to a report type number, a
 * title, a category code and a one-letter text code, all through static constants and switch
 * lookups.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

public class HePanTools {
    /**
     * 我们只有三种合盘 朋友 宝宝 爱人
     */
    public static final int HePan_Friend=1,HePan_BaoBao=2,HePan_AiRen=3;
   public static final String HePan_Friend_Category="PYHP",
    		HePan_BaoBao_Category="BBHP",
    		HePand_AiRen_Category="ARHP";
    
   public static final String HePan_Friend_Text="f",
		   						HePan_BaoBao_Text="c",
		   						HePand_AiRen_Text="m";
    
   public static final String HePan_Friend_Title="朋友合盘",
		   						HePan_BaoBao_Title="宝宝合盘",
		   						HePand_AiRen_Title="爱人合盘";
   
   /**
    * Friend gives 10 and baby gives 11; every other value, including partner 3 and unknown
    * numbers, falls through to 9.
    */
   public static final int getHepanReportType(int type){
	   switch(type){
	   case HePan_Friend:
		   return 10;
	   case HePan_BaoBao:
		   return 11;
	   }
	   return 9;
   }
   
   public static final String getHepanTitle(int type){
	   switch(type){
	   case HePan_Friend:
		   return HePan_Friend_Title;
	   case HePan_BaoBao:
		   return HePan_BaoBao_Title;
	   case HePan_AiRen:
		   return HePand_AiRen_Title;
	   }
	   // Values outside 1 to 3 return null here and in the two lookups below, so callers must
	   // check for it.
	   return null;
   }
   
   public static final String getHepanTypeCategory(int type){
	   switch(type){
	   case HePan_Friend:
		   return HePan_Friend_Category;
	   case HePan_BaoBao:
		   return HePan_BaoBao_Category;
	   case HePan_AiRen:
		   return HePand_AiRen_Category;
	   }
	   return null;
   }
   
   public static final String getHepanTypeText(int type){
	   switch(type){
	   case HePan_Friend:
		   return HePan_Friend_Text;
	   case HePan_BaoBao:
		   return HePan_BaoBao_Text;
	   case HePan_AiRen:
		   return HePand_AiRen_Text;
	   }
	   return null;
   }
   
    
    public static final String HEPAN_TYPE="HePanType";
}
