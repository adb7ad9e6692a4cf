/*
 * Parses the region tree in a bundled JSON asset into flat lookup tables that subclasses use to
 * fill their wheels: an array of province names, then maps from province to cities, from city to
 * districts and from district to zip code. Subclasses call initProvinceDatas before they read
 * those fields. It also makes the first entry at each level the current selection. The maps are
 * keyed by name, so a later city or district with the same name as an earlier one replaces its
 * entry.
 */
package cn.privavik.ui.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the address screens with province / city / district wheels. initProvinceDatas reads
 * the regions shipped in assets/province_data.json: an array of provinces
 * {name, cities: [{name, districts: [{name, zipcode}]}]}.
 */
public class BaseWheelActivity extends BaseActivity {

    private static final String PROVINCE_DATA_FILE = "province_data.json";

    /** 所有省 */
    protected String[] mProvinceDatas;
    /** key - 省 value - 市 */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /** key - 市 value - 区 */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /** key - 区 value - 邮编 */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    /** 当前省的名称 */
    protected String mCurrentProviceName;
    /** 当前市的名称 */
    protected String mCurrentCityName;
    /** 当前区的名称 */
    protected String mCurrentDistrictName = "";
    /** 当前区的邮政编码 */
    protected String mCurrentZipCode = "";

    /**
     * Fills the province, city, district and zip code data; the first province, its first city
     * and that city's first district become current.
     */
    protected void initProvinceDatas() {
        try {
            // The whole file is read into one string before parsing. A missing asset or malformed
            // JSON is only printed, which leaves the tables filled up to the point of failure and
            // the current names at their defaults.
            JSONArray provinces = new JSONArray(readAsset(PROVINCE_DATA_FILE));
            mProvinceDatas = new String[provinces.length()];
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                String provinceName = province.getString("name");
                mProvinceDatas[i] = provinceName;
                JSONArray cities = province.getJSONArray("cities");
                String[] cityNames = new String[cities.length()];
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    String cityName = city.getString("name");
                    cityNames[j] = cityName;
                    JSONArray districts = city.getJSONArray("districts");
                    String[] districtNames = new String[districts.length()];
                    for (int k = 0; k < districts.length(); k++) {
                        JSONObject district = districts.getJSONObject(k);
                        districtNames[k] = district.getString("name");
                        // Zip codes are keyed by the district name alone, so two districts with
                        // the same name in different cities share one entry, holding the last one
                        // read.
                        mZipcodeDatasMap.put(districtNames[k], district.getString("zipcode"));
                    }
                    mDistrictDatasMap.put(cityName, districtNames);
                }
                mCitisDatasMap.put(provinceName, cityNames);
            }
            // Example: if the first province has cities [A, B] and A has districts [X, Y], the
            // current selection becomes that province, then A, then X and X's zip code. An empty
            // array at any level stops the seeding there.
            if (mProvinceDatas.length > 0) {
                mCurrentProviceName = mProvinceDatas[0];
                String[] cities = mCitisDatasMap.get(mCurrentProviceName);
                if (cities.length > 0) {
                    mCurrentCityName = cities[0];
                    String[] districts = mDistrictDatasMap.get(mCurrentCityName);
                    if (districts.length > 0) {
                        mCurrentDistrictName = districts[0];
                        mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String readAsset(String fileName) throws IOException {
        InputStream input = getAssets().open(fileName);
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The stream is read in 4096-byte chunks until read returns -1, and all the bytes are
            // decoded as UTF-8 only at the end. This way a multi-byte character split across two
            // chunks is still decoded whole.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return output.toString("UTF-8");
        } finally {
            input.close();
        }
    }
}
