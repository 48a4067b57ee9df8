/*
 * Reads the bundled address and car databases through the app's managers and through a
 * SQLiteTemplate, and checks the rows in the order the queries return them. The address data goes
 * from province to city to district by name. The car data gives the years of a type id, the brands
 * with their ids, and the types of brand 5.
 */
package com.cybenex.carlife.model.db_.data_manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.cybenex.carlife.model.db_.SQLiteTemplate;
import com.cybenex.carlife.model.db_.db_manager.SDCardDBManager;
import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The address and car pickers read the databases bundled in res/raw, copied to the app's
 * databases folder on first use.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledDatabasesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addressDatabaseGivesProvincesThenTheCitiesAndDistrictsOfOne() {
        AddressLocalDataManager address = AddressLocalDataManager.getInstance(context);
        assertEquals(Arrays.asList("北京市", "上海市", "江苏省", "浙江省", "广东省", "四川省", "新疆维吾尔自治区"),
                address.getProvinceList());
        assertEquals(Arrays.asList("广州市", "深圳市", "佛山市"), address.getCityList("广东省"));
        assertEquals(Arrays.asList("越秀区", "天河区", "番禺区"), address.getCountyList("广州市"));
    }

    /**
     * CarDataBeanManager reads brand and type from its fixed /data/data path, which a JVM test
     * can't reach: its queries run here on the same bundled file, opened by CarDataManager.
     */
    @Test
    public void carDatabaseGivesBrandsTheirTypesAndTheYearsOfAType() {
        // Type id 8 gives three years, and each one carries the type id 8 back as its id rather
        // than an id of its own.
        List<IdAndNameData> years = CarDataManager.getInstance(context).getCarYearsList(8);
        List<String> names = new ArrayList<>();
        for (IdAndNameData year : years) {
            assertEquals(8, year.getId());
            names.add(year.getName());
        }
        assertEquals(Arrays.asList("2015款", "2016款", "2017款"), names);

        // The template opens car_data.db under getNativeDBPath, the copy CarDataManager made on
        // its first use above, so it relies on getCarYearsList having run first.
        SQLiteTemplate template = SQLiteTemplate.getInstance(SDCardDBManager.getInstance(context,
                SDCardDBManager.getNativeDBPath(context), "car_data.db"), false);
        SQLiteTemplate.RowMapper<String> brand = new SQLiteTemplate.RowMapper<String>() {
            @Override
            public String mapRow(Cursor cursor, int rowNum) {
                // An int plus a String concatenates: id 1 with 奥迪 gives 1奥迪.
                return cursor.getInt(cursor.getColumnIndex("id")) + cursor.getString(cursor.getColumnIndex("car_brand"));
            }
        };
        assertEquals(Arrays.asList("1奥迪", "2宝马", "3本田", "4比亚迪", "5大众", "6丰田"),
                template.queryForList(brand, "select * from brand", null));
        SQLiteTemplate.RowMapper<String> type = new SQLiteTemplate.RowMapper<String>() {
            @Override
            public String mapRow(Cursor cursor, int rowNum) {
                return cursor.getString(cursor.getColumnIndex("car_manufacturer")) + " "
                        + cursor.getString(cursor.getColumnIndex("car_series"));
            }
        };
        // The ? is bound to "5", the brand whose id is 5 in the list above, 大众.
        assertEquals(Arrays.asList("一汽-大众 速腾", "上汽大众 帕萨特"),
                template.queryForList(type, "select * from type where carBrand_id = ?", new String[]{"5"}));
    }
}
