/*
 * Map from sku to purchase with read-only access; nothing in this class adds entries.
 */
package cn.galvalix.ziweidoushu.utils.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 已拥有的商品；没有商店连接时总是空的
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        // Because the map is never filled, this returns null for every sku.
        return mPurchaseMap.get(sku);
    }
}
