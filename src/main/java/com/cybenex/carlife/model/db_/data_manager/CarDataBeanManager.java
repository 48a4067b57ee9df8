/*
 * Loads car brands with their series from a bundled SQLite file and gives each brand an index
 * letter. The constructor copies the car_list raw resource to DB_PATH/car_data.db when no file is
 * there, then opens it. getCarBrandList reads the type table and groups its rows under brand rows
 * by carBrand_id. It tags each brand through setWord, which turns a leading Chinese character into
 * an upper-case initial using convert and the section/position ranges. close releases the handle
 * the constructor opened.
 */
package com.cybenex.carlife.model.db_.data_manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.forum.CarDataBean;
import com.cybenex.carlife.model.forum.CarTypeData;
import com.cybenex.carlife.utils.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarDataBeanManager {

    /**
     * Result list of getCarBrandList. It is filled in place and never cleared, so a second call
     * appends another full set of brands to the same list.
     */
    private ArrayList<CarDataBean> mDatas;

    /**
     * Size in bytes of the buffer used to copy the raw resource to disk.
     */
    private final int BUFFER_SIZE = 400000;
    public static final String PACKAGE_NAME = "com.cybenex.carlife";
    public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + '/' + PACKAGE_NAME + "/databases";
    public static final String DB_NAME = "car_data.db";
    private static final int DB_VERSION = 1;
    private Context mContext;
    private SQLiteDatabase database;
    /**
     * Holds every row of the type table. It also keeps accumulating across calls to
     * getCarBrandList.
     */
    private ArrayList<CarTypeData> carTypeDatas;

    public CarDataBeanManager(Context mContext) {
        this.mContext = mContext;
        this.mDatas = new ArrayList<>();
        carTypeDatas = new ArrayList<>();
        init();
    }

    private void init() {
        database = openDatabase(DB_PATH + '/' + DB_NAME);
    }

    /**
     * Copies the resource only when the file is missing, so an existing file is reused as it is
     * and never refreshed. On an I/O error a toast is shown and null is returned, which
     * getCarBrandList treats as having no data.
     */
    private SQLiteDatabase openDatabase(String dbFile) {
        SQLiteDatabase database = null;
        try
        {
            if (!(new File(dbFile).exists()))
            {
                // Creates the parent directories first, because FileOutputStream cannot create a
                // file in a folder that does not exist.
                new File(dbFile).getParentFile().mkdirs();
                InputStream is = mContext.getResources().openRawResource(R.raw.car_list);
                FileOutputStream fos = new FileOutputStream(dbFile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = is.read(buffer)) > 0)
                {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
            database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        }
        catch (FileNotFoundException e)
        {
            MyToast.showToast("错误");
            e.printStackTrace();
        }
        catch (IOException e)
        {
            MyToast.showToast("错误");
            e.printStackTrace();
        }
        return database;
    }

    /**
     * Each brand scans the whole type list, so the cost grows as brands times types. A brand with
     * no matching types still gets an empty list.
     */
    public ArrayList<CarDataBean> getCarBrandList() {
        if (database != null) {
            Cursor cursor = database.rawQuery("select * from type", null);
            while (cursor.moveToNext()) {
                CarTypeData carTypeData = new CarTypeData();
                carTypeData.id = cursor.getInt(cursor.getColumnIndex("id"));
                carTypeData.carBrand_id = cursor.getInt(cursor.getColumnIndex("carBrand_id"));
                carTypeData.car_manufacturer = cursor.getString(cursor.getColumnIndex("car_manufacturer"));
                carTypeData.car_series = cursor.getString(cursor.getColumnIndex("car_series"));
                carTypeDatas.add(carTypeData);
            }
            cursor.close();
            Cursor cs = database.rawQuery("select * from brand", null);
            while (cs.moveToNext()) {
                CarDataBean carDataBean = new CarDataBean();
                carDataBean.id = cs.getInt(cs.getColumnIndex("id"));
                carDataBean.car_brand = cs.getString(cs.getColumnIndex("car_brand"));
                carDataBean.word = setWord(carDataBean.car_brand);
                ArrayList<CarTypeData> tDatas = new ArrayList<>();
                for (int i = 0; i < carTypeDatas.size(); i++) {
                    if (carTypeDatas.get(i).carBrand_id==carDataBean.id){
                        tDatas.add(carTypeDatas.get(i));
                    }
                }

                carDataBean.setDatas(tDatas);
                mDatas.add(carDataBean);
            }
            cs.close();
        }
        return mDatas;
    }

    /**
     * A null or empty name gives "*". Otherwise the first character is returned as it is, so a
     * Latin letter keeps its case and a digit stays a digit. The exception is a Chinese character
     * in the range U+4E00 to U+9FA5, which is replaced by the upper-case initial that convert
     * returns.
     */
    public String setWord(String brandName) {
        String word = "";
        if (brandName != null && !brandName.equals("")) {
            word = brandName.substring(0, 1);
        } else {
            word = "*";
        }
        // This character is mapped straight to "O" before any other test.
        if (word.equals("讴")) {
            word = "O";
        }
        Pattern pattern = Pattern.compile("[0-9]*"); //判断类型
        Matcher isNum = pattern.matcher(word);
        Pattern pattern1 = Pattern.compile("[a-zA-Z]");
        Matcher isEnglish = pattern1.matcher(word);
        if (isEnglish.matches()) {
        }
        Pattern pattern2 = Pattern.compile("[\\u4E00-\\u9FA5]");
        Matcher isChina = pattern2.matcher(word);
        if (isChina.matches()) {
            byte[] uniCode = null;
            try {
                uniCode=String.valueOf(word).getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            assert uniCode != null;
            // A GBK double-byte character has a lead byte with the high bit set, which is negative
            // as a Java byte. A lead byte of 0 or more means there is no two-byte code, so "*" is
            // used instead.
            if (uniCode[0]<=0){
                word=convert(uniCode);
            }
            else {
                word="*";
            }
        }
        return word;
    }

    //GB2312码表
    private final static int[] secPosValueList = {1601, 1637, 1833, 2078, 2274, 2302,
            2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
            4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    /**
     * Parallel to secPosValueList: firstLetter[i] is the initial for codes in [secPosValueList[i],
     * secPosValueList[i+1]). The 24 bounds give 23 ranges for these 23 letters, which leave out i,
     * u and v.
     */
    private final static char[] firstLetter = {'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
            'r', 's', 't', 'w', 'x', 'y', 'z'};
    /**
     * This offset is taken from each GB byte to turn it into a section or position number.
     */
    private final static int GB_SP_DIFF = 160;

    /**
     * Changes the passed array in place. Subtracting 160 with a compound assignment wraps back to
     * a byte, so a lead byte of -80 (176 unsigned) becomes 16. The section*100+position value is
     * then placed in a range; for example 1700 lies in [1637, 1833), which gives 'b' and the
     * result "B". A value below 1601, or 5600 and above, finds no range and gives "-".
     */
    static String convert(byte[] bytes) {

        char result = '-';
        int secPosValue;
        int i;
        for (i = 0; i < bytes.length; i++) {
            bytes[i] -= GB_SP_DIFF;
        }
        secPosValue = bytes[0] * 100 + bytes[1];
        for (i = 0; i < 23; i++) {
            if (secPosValue >= secPosValueList[i] && secPosValue < secPosValueList[i + 1]) {
                result = firstLetter[i];
                break;
            }
        }

        StringBuffer sb = new StringBuffer();

        sb.append(Character.toUpperCase(result));

        return sb.toString();

    }

    /**
     * Does nothing when opening failed and database was left null.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

}
