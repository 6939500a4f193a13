/*
 * Holds one product-history entry as DataHelper writes and reads it. Every value is kept as a
 * String, including price and sale count. The privilege types are an array that DataHelper stores
 * as one comma-joined column and splits again when reading.
 */
package cn.galvalix.sdk.networks.business.cache;

public class ProductHistoryInfo {
    String productId;
    String productName;
    String price;
    String saleNum;
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String[] getPrivilegeTypes() {
        return privilegeTypes;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getSaleNum() {
        return saleNum;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The array reference is kept as passed, so later changes to the caller's array show through
     * this object.
     */
    public void setPrivilegeTypes(String[] privilegeTypes) {
        this.privilegeTypes = privilegeTypes;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    String[] privilegeTypes;
}
