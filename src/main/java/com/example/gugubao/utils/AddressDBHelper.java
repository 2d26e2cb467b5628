/*
 * Gives access to a bundled SQLite area database and reads it into three nested, index-aligned
 * lists of provinces, cities and districts. The constructor opens the database, copying the asset
 * area.db into DB_PATH on first use. queryAreaAddressDb reads the provinces, and queryCity then
 * walks each province's cities and each city's districts, padding empty levels with a blank entry
 * of id -1 so that the lists stay aligned. queryCity closes the helper's own database when it is
 * done, while queryAddress looks up the NameSequence of a single row by its id.
 */
package com.example.gugubao.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.example.gugubao.bean.mineBean.PickViewCityBean;
import com.example.gugubao.bean.mineBean.PickerViewData;
import com.example.gugubao.bean.mineBean.ProvinceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/***
 * 本地数据库获取地址
 */


public class AddressDBHelper {
    public static final String PACKAGE_NAME = "com.example.gugubao";
    /**
     * Builds the target directory from /data, the absolute path of Environment.getDataDirectory(),
     * the package name and databs.
     */
    public static final String DB_PATH = ("/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME + "/databs");
    public static final String DB_NAME = "area1.db";
    private final int BUFFER_SIZE = 400000;


    private SQLiteDatabase database;
    private String Table = "Sys_Area";
    private Context context;

    public AddressDBHelper(Context context) {
        this.context = context;
        // Opening in the constructor means each new helper may copy the asset and then holds an
        // open database until closeDatabase runs, either directly or from queryCity.
        this.database = openDatabase();
    }

    /**
     * 打开数据库
     */
    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db;
        File databasePath = new File(DB_PATH, DB_NAME);
        // An existing file is opened without comparing it to the asset, so changing area.db in
        // assets does not refresh an already-copied database.
        if (databasePath.exists()) {
            Log.i("test", "存在数据库");
            // 直接打开数据库
            db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        } else {
            File databaseDir = new File(DB_PATH );
            try {
                if (!databaseDir.exists()) {
                    databaseDir.mkdirs();
                }
                databasePath = new File(DB_PATH, DB_NAME);
                if (!databasePath.exists()) {
                    // createNewFile leaves an empty file at the path, so the path exists even if
                    // the copy below fails.
                    databasePath.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // 获得assets资源管理器
                InputStream ins = context.getAssets().open("area.db");
                // 使用IO流将assets下的数据库文件，写入到DB_PATH中
                FileOutputStream fos = new FileOutputStream(databasePath);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = ins.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                ins.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // With the file now present, this recursive call takes the first branch and opens the
            // copied database.
            db = openDatabase();
        }

        return db;

    }

    public void closeDatabase() {
        database.close();
    }

    public SQLiteDatabase getSQLiteDatabase(){
        return database;
    }

    /**
     * 查询 省  城市  以及 路 数据
     */


    public List[] queryAreaAddressDb(SQLiteDatabase access) {

        // Slot 0 holds the provinces, slot 1 the cities for each province, and slot 2 the
        // districts for each city of each province. They are index-aligned: cities[i] belong to
        // provinces[i], and districts[i][j] belong to cities[i][j].
        List[] province_list = new List[3];
        List<ProvinceBean> pv = queryProvince(access);
        List[] list = queryCity(pv, access);

        province_list[0] = pv;
        province_list[1] = list[0];
        province_list[2] = list[1];
        return province_list;
    }

    /***
     * 获取省份信息
     * @param access
     * @return
     */

    private ArrayList<ProvinceBean> queryProvince(SQLiteDatabase access) {
        ArrayList<ProvinceBean> options1Items = new ArrayList<>();

        options1Items.clear();
        String[] columns = {"CellName", "ID"};
        String selection = "CellType=?";
        // Province rows are those with CellType 2; each becomes a ProvinceBean of name and ID in
        // cursor order, and that order fixes the index used by the other two lists.
        String[] selectionArgs = {"2"};

        Cursor cursor = access.query(Table, columns, selection, selectionArgs, null, null, null);
        while (cursor.moveToNext()) {
            String cellName = cursor.getString(cursor.getColumnIndex("CellName"));
            int id = cursor.getInt(cursor.getColumnIndex("ID"));
            ProvinceBean provinceBean = new ProvinceBean(cellName, id);
            options1Items.add(provinceBean);
        }
        cursor.close();

        return options1Items;
    }

    /***
     * 遍历查找市信息 同时循环查找省包含的区信息
     * @param options1Items
     * @param access
     * @return
     */
    private List[] queryCity(List<ProvinceBean> options1Items, SQLiteDatabase access) {
        List[] list = new List[2];
        ArrayList<PickViewCityBean> options2Items = new ArrayList<>();

        // These two lists are filled and returned; each gets exactly one entry per province, in
        // options1Items order.
        ArrayList<ArrayList<PickViewCityBean>> realOptions2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<PickerViewData>>> options3Items = new ArrayList<>();
        ArrayList<ArrayList<PickerViewData>> options3Items_02 = new ArrayList<>();
        ArrayList<PickerViewData> options3Items_01 = new ArrayList<>();

        options2Items.clear();
        realOptions2Items.clear();
        options3Items.clear();
        options3Items_02.clear();
        options3Items_01.clear();


        // Example: a province with city A (districts d1, d2) and city B (no districts) adds [A, B]
        // to realOptions2Items and [[d1, d2], [blank]] to options3Items.
        for (int i = 0; i < options1Items.size(); i++) {
            ProvinceBean pvBean = options1Items.get(i);
            int id = pvBean.getId();
            String selection = "CellType=? and ProvinceID=?";
            String name = pvBean.getPickerViewText();

            //  ["3", 省id]为筛选值
            Cursor cursor = access.query(Table, new String[]{"CellName", "ID"}, selection, new String[]{"3", id + ""}, null, null, null);


            ArrayList<ArrayList<PickerViewData>> districtsOfProvince = new ArrayList<>();
            ArrayList<PickViewCityBean> PickViewCityBeanList = new ArrayList<>(); //该省的所有市

            Boolean hasCity = false;

            // Because the assignment is inside the loop condition, hasCity is always false once
            // the loop ends, so the padding check after the loop relies on moveToFirst.
            while (hasCity = cursor.moveToNext()) {

                ArrayList<PickerViewData> districtsOfCity = new ArrayList<>(); //该市的所有区

                String CityName = cursor.getString(cursor.getColumnIndex("CellName"));
                int CityID = cursor.getInt(cursor.getColumnIndex("ID"));
                PickViewCityBean pickViewCityBean;
                // A province X with a city row also named X stores a blank city ("", -1) in its
                // place, while that city's districts are still loaded using the real CityID.
                if (CityName.equals(name)) {  //保证直辖市不重名，被覆盖。
                    pickViewCityBean = new PickViewCityBean("", -1);
                } else {
                    pickViewCityBean = new PickViewCityBean(CityName, CityID);
                }


                PickViewCityBeanList.add(pickViewCityBean);//该省添加一个市

                //查表 获取该市 下面的所有区
                Cursor districtCursor = access.query(Table, new String[]{"CellName", "ID"}, "CellType=? and CityID= ? ", new String[]{"4", CityID + ""}, null, null, null);
                // count is read before iterating; since hasDistrict is always false once the loop
                // ends, the padding test below reduces to count <= 0.
                int count = districtCursor.getCount();

                Boolean hasDistrict ;
                while (hasDistrict = districtCursor.moveToNext()) {
                    // Column indexes come from cursor, not districtCursor. This works only because
                    // both queries select CellName and ID in the same order.
                    String DistrictName = districtCursor.getString(cursor.getColumnIndex("CellName"));
                    int DistrictID = districtCursor.getInt(cursor.getColumnIndex("ID"));
                    PickerViewData pickerViewData = new PickerViewData(DistrictName, DistrictID);

                    districtsOfCity.add(pickerViewData);
                }

                //确保该市一定有区的Data存在,否则为空指针
                if (!hasDistrict && (count <= 0)) {
                    PickerViewData pickerViewData = new PickerViewData("", -1);
                    districtsOfCity.add(pickerViewData);
                }

                districtsOfProvince.add(districtsOfCity);
                districtCursor.close();
            }
            //确保该省一定有城市的数据，否则为空指针
            if (!hasCity) {
                // moveToFirst is false only for an empty cursor, so a province with no city rows
                // gets one blank city and a district list holding one blank district, keeping both
                // lists aligned.
                if (!cursor.moveToFirst()) {
                    PickViewCityBeanList.add(new PickViewCityBean("", -1));
                    ArrayList<PickerViewData> placeholderDistricts = new ArrayList<>();
                    placeholderDistricts.add(new PickerViewData("", -1));
                    districtsOfProvince.add(placeholderDistricts);
                }

            }


            cursor.close();

            realOptions2Items.add(PickViewCityBeanList);
            options3Items.add(districtsOfProvince);
        }

        // This closes the helper's own database field regardless of which database was passed in
        // as access, so queries through getSQLiteDatabase must run before this call.
        closeDatabase();


        list[0] = realOptions2Items;
        list[1] = options3Items;

        return list;
    }


    /**
     * 通过id查询地址
     *
     * @param id
     * @return
     */

    public String queryAddress(String id, SQLiteDatabase access) {
        String result = "";




        // Only the first matching row is read; if no row matches, the result stays the empty
        // string.
        Cursor cursor = access.rawQuery("select NameSequence from Sys_Area where ID=?", new String[]{id + ""});


        if (cursor.moveToNext()) {
            String NameSequence = cursor.getString(cursor.getColumnIndex("NameSequence"));
            if (!TextUtils.isEmpty(NameSequence)) {
                // Commas become tabs, so a NameSequence of P,C,D returns P, C and D separated by
                // tabs; an empty or null NameSequence leaves the result empty.
                result = NameSequence.replace(",", "\t");
            }
        }
        cursor.close();

        return result;
    }



}
