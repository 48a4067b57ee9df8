/*
 * Looks up model years for a car type in car_data.db, which sits in the native database folder and
 * is seeded from the car_list raw resource. One shared instance owns the SDCardDBManager.
 * getCarYearsList runs a parameterised query through SQLiteTemplate and maps each row to an
 * IdAndNameData.
 */
package com.cybenex.carlife.model.db_.data_manager;

import android.content.Context;
import android.database.Cursor;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.db_.SQLiteTemplate;
import com.cybenex.carlife.model.db_.db_manager.SDCardDBManager;
import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.util.List;

public class CarDataManager extends BaseDataManager {
    private SDCardDBManager manager;
    private static CarDataManager sCarDataManager = null;

    private CarDataManager(Context mContext, String folderPath, String name) {
        super(mContext);
        manager = SDCardDBManager.getInstance(context, folderPath, name);
        manager.setDBAssertId(R.raw.car_list);
    }

    /**
     * Created once under a class lock; the arguments of later calls have no effect.
     */
    private static CarDataManager getInstance(Context mContext, String folderPath, String name) {
        if (sCarDataManager == null) {
            synchronized (CarDataManager.class) {
                if (sCarDataManager == null) {
                    sCarDataManager = new CarDataManager(mContext, folderPath, name);
                }
            }
        }
        return sCarDataManager;
    }

    public static CarDataManager getInstance(Context mContext) {
        String nativeFolderPath = SDCardDBManager.getNativeDBPath(mContext);
        return getInstance(mContext, nativeFolderPath, "car_data.db");
    }


    /**
     * Each returned item has an id equal to type_id, because the query filters on it, and a name
     * taken from that row's car_time. For example, type 12 with two matching rows gives two items,
     * both with id 12.
     */
    public List<IdAndNameData> getCarYearsList(int type_id) {
        SQLiteTemplate template = SQLiteTemplate.getInstance(manager, false);
        return template.queryForList(new SQLiteTemplate.RowMapper<IdAndNameData>() {
            @Override
            public IdAndNameData mapRow(Cursor cursor, int rowNum) {
                IdAndNameData bean = new IdAndNameData();
                //注意cursor.getColumnIndex("****")的****应该为数据库中名字里的名字
                bean.setId(cursor.getInt(cursor.getColumnIndex("type_id")));
                bean.setName(cursor.getString(cursor.getColumnIndex("car_time")));
                return bean;
            }
        }, "select type_id, car_time from time where type_id = ?", new String[]{String.valueOf(type_id)});
    }

}
