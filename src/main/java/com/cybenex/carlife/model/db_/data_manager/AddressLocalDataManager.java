/*
 * Reads region names from a bundled SQLite database to fill province, city and county choices. One
 * shared instance wraps an SDCardDBManager pointed at address_data.db in the native database
 * folder and seeded from the city_list raw resource. Each query method builds a SQLiteTemplate
 * over that manager and maps the name column of each row to a String. Each lower level is found by
 * matching full_name text, by the province name as a prefix for cities and by the city name
 * anywhere for counties.
 */
package com.cybenex.carlife.model.db_.data_manager;

import android.content.Context;
import android.database.Cursor;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.db_.SQLiteTemplate;
import com.cybenex.carlife.model.db_.db_manager.SDCardDBManager;

import java.util.List;
import java.util.Map;

public class AddressLocalDataManager extends BaseDataManager {
    private SDCardDBManager manager;
    private static AddressLocalDataManager sCarDataManager = null;

    private AddressLocalDataManager(Context mContext, String folderPath, String name) {
        super(mContext);
        manager = SDCardDBManager.getInstance(context, folderPath, name);
        manager.setDBAssertId(R.raw.city_list);
    }

    /**
     * Creates the instance lazily under a class lock. The context, folder and name of the first
     * call are kept, and those passed by later calls have no effect.
     */
    private static AddressLocalDataManager getInstance(Context mContext, String folderPath, String name) {
        if (sCarDataManager == null) {
            synchronized (AddressLocalDataManager.class) {
                if (sCarDataManager == null) {
                    sCarDataManager = new AddressLocalDataManager(mContext, folderPath, name);
                }
            }
        }
        return sCarDataManager;
    }

    public static AddressLocalDataManager getInstance(Context mContext) {
        String nativeFolderPath = SDCardDBManager.getNativeDBPath(mContext);
        return getInstance(mContext, nativeFolderPath, "address_data.db");
    }

    /**
     * Returns province names, limited by the code <= 650000 condition in the query text.
     */
    public List<String> getProvinceList() {
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager, false);
        return template.queryForList(new SQLiteTemplate.RowMapper<String>() {
            @Override
            public String mapRow(Cursor cursor, int rowNum) {
                return cursor.getString(cursor.getColumnIndex("name"));
            }
        }, "select name from sp_xz_province where code <= 650000 ", new String[0]);
    }

    /**
     * Matches rows whose full_name starts with the province, so "X" is bound as "X%". A null
     * province becomes the text "null%", and any % or _ inside the argument acts as a LIKE
     * wildcard.
     */
    public List<String> getCityList(String province) {
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager, false);
        return template.queryForList(new SQLiteTemplate.RowMapper<String>() {
            @Override
            public String mapRow(Cursor cursor, int rowNum) {
                return cursor.getString(cursor.getColumnIndex("name"));
            }
        }, "select name from sp_xz_county where full_name like ?",
                new String[]{province + "%"});
    }

    /**
     * Unlike getCityList, this binds "%city%", so the city may appear anywhere in full_name. A
     * short name can therefore also match districts whose full_name contains it under another
     * city.
     */
    public List<String> getCountyList(String city) {
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager, false);
        return template.queryForList(new SQLiteTemplate.RowMapper<String>() {
            @Override
            public String mapRow(Cursor cursor, int rowNum) {
                return cursor.getString(cursor.getColumnIndex("name"));
            }
        }, "select name from sp_xz_district where full_name like ?",
                new String[]{"%" + city + "%"});
    }

    public Map<String, List<String>> getCityMap() {
        return null;
    }

    public Map<String, List<String>> getCountyMap() {
        return null;
    }
}
