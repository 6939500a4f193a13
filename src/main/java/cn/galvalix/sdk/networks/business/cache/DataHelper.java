/*
 * Reads and writes two content-provider tables: a JSON cache keyed by position key, and a product
 * history keyed by product id. Each lookup queries through the URI helpers of QWCacheTable or
 * QWProductHistoryTable and maps cursor columns onto CacheInfo or ProductHistoryInfo. The two
 * write methods first query for an existing row's _ID, then either insert or update that one row
 * by id. QWTable.DATA_NOT_EXIST_TAG (-1) marks the case where no matching row was found.
 */
package cn.galvalix.sdk.networks.business.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {

    public static final CacheInfo getCacheInfo(Context context, String symbol) {
        // Requesting _ID and KEY_ID lets the getColumnIndexOrThrow checks below throw when the
        // provider leaves either column out; that exception is caught and the method returns null.
        String[] columns = {QWCacheTable._ID, QWCacheTable.KEY_ID, QWCacheTable.COLUMN_POSITION_KEY, QWCacheTable.COLUMN_CACHE_DATA};
        String where = QWCacheTable.COLUMN_POSITION_KEY + "=?";
        String whereValue[] = new String[]{symbol};
        Cursor cursor;
        // The query is filtered on position_key = symbol, so only rows cached under that exact key
        // come back.
        cursor = context.getContentResolver().query(QWCacheTable.getContentURI(false), columns, where, whereValue, null);

        // A null cursor and an empty cursor both skip to the final return null; the else branch
        // closes the cursor when it exists but has no rows.
        if (cursor != null ? cursor.moveToFirst() : false) {
            try {
                cursor.getColumnIndexOrThrow(QWCacheTable._ID);
                cursor.getColumnIndexOrThrow(QWCacheTable.KEY_ID);
                int positionKeyIndex = cursor.getColumnIndexOrThrow(QWCacheTable.COLUMN_POSITION_KEY);
                int cacheDataIndex = cursor.getColumnIndexOrThrow(QWCacheTable.COLUMN_CACHE_DATA);
                // Only the first matching row is read: the return inside the loop leaves on its
                // first pass, and the finally block still closes the cursor before the value
                // reaches the caller.
                do {
                    CacheInfo info = new CacheInfo();
                    info.setJsonData(cursor.getString(cacheDataIndex));
                    info.setPositionKey(cursor.getString(positionKeyIndex));
                    return info;

                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public static final void updateOrInsertCacheInfo(Context context, CacheInfo cacheInfo) {
        String[] columns = {QWCacheTable._ID,
                QWCacheTable.KEY_ID, QWCacheTable.COLUMN_POSITION_KEY};
        String where = QWCacheTable.COLUMN_POSITION_KEY + "=?";
        String whereValue[] = new String[]{cacheInfo.getPositionKey()};
        // This lookup decides between insert and update; it asks only for ids of rows already
        // stored under this position key.
        Cursor cursor = context.getContentResolver().query(QWCacheTable.getContentURI(true), columns, where, whereValue, null);
        int itemIdIndex = cursor.getColumnIndexOrThrow(QWCacheTable._ID);
        // -1 stays in place when the cursor has no rows, which selects the insert branch below.
        int itemID = QWTable.DATA_NOT_EXIST_TAG;
        try {
            // The outer loop runs at most once because of the break. The inner loop walks to the
            // last row, so with matching rows whose _ID values are 3 then 7, itemID ends as 7 and
            // only that row is updated.
            while (cursor.moveToFirst()) {
                itemID = cursor.getInt(itemIdIndex);
                while (cursor.moveToNext()) {
                    itemID = cursor.getInt(itemIdIndex);
                }
                break;
            }
        } finally {
            cursor.close();
        }

        ContentValues values = new ContentValues();
        // The position key is written into both KEY_ID and position_key, so either column matches
        // the same entry.
        values.put(QWCacheTable.KEY_ID, cacheInfo.getPositionKey());
        values.put(QWCacheTable.COLUMN_POSITION_KEY, cacheInfo.getPositionKey());
        values.put(QWCacheTable.COLUMN_CACHE_DATA, cacheInfo.getJsonData());
        if (itemID == QWTable.DATA_NOT_EXIST_TAG) {
            context.getContentResolver().insert(QWCacheTable.getContentURI(true), values);
        } else {
            // The id URI plus a null selection aims the update at the single row found above
            // rather than at every row with this key.
            context.getContentResolver().update(QWCacheTable.getContentURI(itemID, true), values, null, null);
        }
    }


    public static final void updateOrInsertItemDetail(Context context, ProductHistoryInfo item) {
        String[] columns = {QWProductHistoryTable._ID,
                QWProductHistoryTable.KEY_ID};
        String where = QWProductHistoryTable.KEY_ID + "=?";
        String whereValue[] = new String[]{item.getProductId()};
        // Product history rows are matched on KEY_ID holding the product id; the same
        // last-row-wins search as above picks the row to update.
        Cursor cursor = context.getContentResolver().query(QWProductHistoryTable.getContentURI(true), columns, where, whereValue, null);
        int itemIdIndex = cursor.getColumnIndexOrThrow(QWProductHistoryTable._ID);
        int itemID = QWTable.DATA_NOT_EXIST_TAG;
        try {
            while (cursor.moveToFirst()) {
                itemID = cursor.getInt(itemIdIndex);
                while (cursor.moveToNext()) {
                    itemID = cursor.getInt(itemIdIndex);
                }
                break;
            }
        } finally {
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put(QWProductHistoryTable.KEY_ID, item.getProductId());
        values.put(QWProductHistoryTable.COLUMN_uniPrice, item.getPrice());
        values.put(QWProductHistoryTable.COLUMN_saleNUM, item.getSaleNum());
        values.put(QWProductHistoryTable.COLUMN_name, item.getProductName());
        values.put(QWProductHistoryTable.COLUMN_image, item.getImageUrl());
        // A null or empty privilege-type array leaves that column out of the values entirely, so
        // an update keeps whatever value the row already had.
        String[] types = item.getPrivilegeTypes();
        if (types != null && types.length > 0) {
            // The types are joined with commas and no trailing separator: {"a","b","c"} becomes
            // "a,b,c", which getProductHistorys splits back apart.
            String privilegeTypes = "";
            for (int i = 0; i < types.length; i++) {
                if (i == types.length - 1) {
                    privilegeTypes += types[i];
                } else {
                    privilegeTypes += types[i] + ",";
                }
            }
            values.put(QWProductHistoryTable.COLUMN_privilegeTypes, privilegeTypes);
        }


        if (itemID == QWTable.DATA_NOT_EXIST_TAG) {
            context.getContentResolver().insert(QWProductHistoryTable.getContentURI(true), values);
        } else {
            context.getContentResolver().update(QWProductHistoryTable.getContentURI(itemID, true), values, null, null);
        }
    }


    public static final void deleteProductHistoryList(Context context) {
        // No selection is given, so the delete is issued for the whole product-history table URI.
        context.getContentResolver().delete(
                QWProductHistoryTable.getContentURI(false), null, null);
    }


    public static final List<ProductHistoryInfo> getProductHistorys(Context context) {
        String[] columns = {QWProductHistoryTable._ID,
                QWProductHistoryTable.KEY_ID, QWProductHistoryTable.COLUMN_uniPrice,
                QWProductHistoryTable.COLUMN_name, QWProductHistoryTable.COLUMN_privilegeTypes, QWProductHistoryTable.COLUMN_saleNUM
                , QWProductHistoryTable.COLUMN_image};
        // appends a group by clause to the query through the selection
        String where = "0=0) group by (keyid";
        // The selection relies on the query builder wrapping it in parentheses, giving WHERE (0=0)
        // group by (keyid), so a product stored more than once comes back as one row per keyid.
        Cursor cursor = context.getContentResolver().query(QWProductHistoryTable.getContentURI(false), columns, where, null, null);

        List<ProductHistoryInfo> list = new ArrayList<>();
        // An empty result skips the mapping and returns an empty list, never null.
        if (cursor.moveToFirst()) {
            try {
                cursor.getColumnIndexOrThrow(QWProductHistoryTable._ID);
                int keyidIndex = cursor.getColumnIndexOrThrow(QWProductHistoryTable.KEY_ID);
                int uniPriceIndex = cursor.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_uniPrice);
                int nameIndex = cursor.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_name);
                int saleNUMIndex = cursor.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_saleNUM);
                int imageIndex = cursor.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_image);
                int preTypesIndex = cursor.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_privilegeTypes);
                do {
                    ProductHistoryInfo info = new ProductHistoryInfo();
                    info.setProductId(cursor.getString(keyidIndex));
                    info.setProductName(cursor.getString(nameIndex));
                    info.setPrice(cursor.getString(uniPriceIndex));
                    info.setSaleNum(cursor.getString(saleNUMIndex));
                    info.setImageUrl(cursor.getString(imageIndex));
                    // split drops trailing empty strings, so "a,b" gives {"a","b"}, while the text
                    // "," gives a zero-length array and the else branch stores {","} instead.
                    String type = cursor.getString(preTypesIndex);
                    if (!TextUtils.isEmpty(type)) {
                        String[] preTypes = type.split(",");
                        if (preTypes != null && preTypes.length > 0)
                            info.setPrivilegeTypes(preTypes);
                            else info.setPrivilegeTypes(new String[]{type});
                    }
                    // If any column lookup or read throws, the catch ends the loop and the rows
                    // added so far are still returned.
                    list.add(info);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The cursor is closed on every path that reaches here, including after a caught
        // exception.
        cursor.close();
        return list;

    }

}
