/*
 * Holds a diamond flag and a list of GongSiHua entries, each a set of string fields plus one
 * boolean, all behind plain getters and setters. GongSiHua is a non-static inner class, so each
 * instance carries a reference to an enclosing FeiXingSiHuaBean and cannot be created without one.
 */
package cn.galvalix.ziweidoushu.network.bean;

import java.util.List;

public class FeiXingSiHuaBean {

  private boolean isDiamond;
  private List<GongSiHua> gongSiHua;

  /**
   * The getter is named isDiamond and the setter setDiamond, giving the boolean property the name
   * diamond.
   */
  public boolean isDiamond() {
    return isDiamond;
  }

  public void setDiamond(boolean diamond) {
    isDiamond = diamond;
  }

  /**
   * Returns the stored list itself, or null if it was never set.
   */
  public List<GongSiHua> getGongSiHua() {
    return gongSiHua;
  }

  public void setGongSiHua(List<GongSiHua> gongSiHua) {
    this.gongSiHua = gongSiHua;
  }

  public class GongSiHua {

    private String describe;
    private String imgUrl;
    private String methodName;
    private String content;
    private String gongWei;
    private String id;
    private String type;
    /**
     * types starts false unless set; it is separate from the String type, and nothing here keeps
     * the two in step.
     */
    private boolean types = false;

    private String mingpanType;

    public String getDescribe() {
      return describe;
    }

    public void setDescribe(String describe) {
      this.describe = describe;
    }

    public String getImgUrl() {
      return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
    }

    public String getMethodName() {
      return methodName;
    }

    public void setMethodName(String methodName) {
      this.methodName = methodName;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getGongWei() {
      return gongWei;
    }

    public void setGongWei(String gongWei) {
      this.gongWei = gongWei;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public boolean isTypes() {
      return types;
    }

    public void setTypes(boolean types) {
      this.types = types;
    }

    public String getMingpanType() {
      return mingpanType;
    }

    public void setMingpanType(String mingpanType) {
      this.mingpanType = mingpanType;
    }
  }
}
