/*
 * Holds six share-related strings: a description, two URLs, an image, a title and a username. Each
 * setter stores its value as given, with no URL, null or length checks.
 */
package cn.galvalix.ziweidoushu.network.bean;

public class ShareShunWuBean {

    private String descr;
    /**
     * Nothing here checks that the URL is well formed, and null is allowed.
     */
    private String goodsShareDetailUrl;
    private String thumImage;
    private String title;
    private String username;
    private String weChartUrl;

    public String getDescr() {
        return descr;
    }

    public String getGoodsShareDetailUrl() {
        return goodsShareDetailUrl;
    }

    public String getThumImage() {
        return thumImage;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getWeChartUrl() {
        return weChartUrl;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setGoodsShareDetailUrl(String goodsShareDetailUrl) {
        this.goodsShareDetailUrl = goodsShareDetailUrl;
    }

    public void setThumImage(String thumImage) {
        this.thumImage = thumImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWeChartUrl(String weChartUrl) {
        this.weChartUrl = weChartUrl;
    }
}
