/*
 * Loads a nested province, city and district list from a bundled JSON asset, shows it as a
 * three-column wheel picker and reports the chosen entries through listener interfaces. The
 * constructor runs its steps in a fixed order: initCityData reads and parses the asset and
 * flattens the tree into three name lists whose indexes line up with cities, and only then does
 * createPickerView hand those lists to the picker. On confirmation the three wheel indexes are
 * mapped back to model objects through the same cities tree, and on dismissal the cancel listener
 * is called. Neither listener is checked for null, so callers set both before show.
 */
package app.ui.selector;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;

import com.telvavio.yuyueba.app.model.ProvincesCityList;
import com.telvavio.yuyueba.app.model.PublishCity;
import com.google.gson.Gson;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地区选择器
 */
public class PublishCityPicker {
    /**
     * Parsed model tree; the wheel indexes the user picks are resolved against it, so its order
     * must match the name lists.
     */
    public ArrayList<PublishCity> cities = new ArrayList<>();
    public ArrayList<String> provinceNames = new ArrayList<>();
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * Indexed by province, then city, then district; a city without districts holds a single empty
     * string, so every city still has one entry in the third column.
     */
    public ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    public OptionsPickerView pickerView;
    public Context context;

    public PublishCityPicker(Context context) {
        this.context = context;
        initCityData();
        pickerView = createPickerView();
    }

    public final OptionsPickerView createPickerView() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // option1 picks the province, option2 a city within it and option3 a district
                // within that city; for example (0, 2, 1) yields cities[0], its third city and
                // that city's second district.
                onCitySelectListener.onCitySelect(cities.get(option1),
                        cities.get(option1).getProvincesCityList().get(option2),
                        cities.get(option1).getProvincesCityList().get(option2)
                                .getProvincesCityList().get(option3)
                );
            }
        })
                .setTextColorCenter(Color.BLACK).setContentTextSize(18)
                .setTitleBgColor(Color.WHITE).setOutSideCancelable(false)
                .setSubmitColor(Color.parseColor("#ff4f54"))
                .setCancelColor(Color.parseColor("#D9D9D9"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setLineSpacingMultiplier(2f).build();


        // Runs when the picker closes and relays to cancelListener, which must already be set.
        pickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                cancelListener.onCancel();
            }
        });

        // The three lists must already be filled, which is why the constructor calls initCityData
        // first.
        pickerView.setPicker(provinceNames, cityNames, districtNames);
        return pickerView;
    }


    /**
     * 初始化省市数据
     */
    public final void initCityData() {
        // An unreadable asset yields an empty string, which parseCities turns into an empty list,
        // leaving the picker with no options.
        String cityJson = readAssetFile(context, "publish_city_only.json");
        cities = parseCities(cityJson);

        // The lists are appended to and never cleared, so running this method twice would
        // duplicate every entry.
        for (int i = 0; i < cities.size(); i++) {  //遍历省份
            provinceNames.add(cities.get(i).getCityName());  //添加省

            ArrayList<String> cityNameTemp = new ArrayList<>();
            ArrayList<ArrayList<String>> districtTemp = new ArrayList<>();
            for (int j = 0; j < cities.get(i).getProvincesCityList().size(); j++) {  //遍历该省份的所有城市
                cityNameTemp.add(cities.get(i).getProvincesCityList().get(j).getCityName());

                ArrayList<String> districtNameTemp = new ArrayList<>();
                // A missing or empty district list still adds a one-entry list holding "" so that
                // the third column stays aligned with the cities.
                if(cities.get(i).getProvincesCityList().get(j). getProvincesCityList() != null &&
                        cities.get(i).getProvincesCityList().get(j). getProvincesCityList().size() != 0) {
                    for (int k = 0; k < cities.get(i).getProvincesCityList().get(j). getProvincesCityList().size(); k++) {  //遍历该城市下面的所有区县
                        districtNameTemp.add(cities.get(i).getProvincesCityList().get(j).getProvincesCityList().get(k).getCityName());  //保存该地区的所有区县
                    }
                } else {
                    districtNameTemp.add("");
                }
                districtTemp.add(districtNameTemp);
            }
            cityNames.add(cityNameTemp);
            districtNames.add(districtTemp);
        }
    }

    /**
     * 在Assets目录下读取文件
     * @param context Context
     * @param fileName 文件名
     * @return 对应的字符串
     */
    public final String readAssetFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager manager;
        BufferedReader br = null;
        try {
            manager = context.getAssets();
            br = new BufferedReader(new InputStreamReader(manager.open(fileName)));
            String line;
            // Lines are joined without separators; the JSON content does not depend on them.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }


    /**
     * 解析地区字符串
     * @param citiesStr String
     * @return PublishCity 集合
     */
    public final ArrayList<PublishCity> parseCities(String citiesStr) {
        ArrayList<PublishCity> cities = new ArrayList<>();
        JSONArray jsonArray;
        try {
            // Each array element is turned back into text and mapped by Gson into a PublishCity;
            // any exception ends the loop, and the cities parsed before it are still returned.
            jsonArray = new JSONArray(citiesStr);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                PublishCity city = gson.fromJson(jsonObject.toString(), PublishCity.class);
                cities.add(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * 显示选择器
     */
    public void show() {
        if (pickerView != null) {
            // The title is set on every call, just before the picker is displayed.
            pickerView.setTitleText("请选择投放区域");
            pickerView.show();
        }
    }

    public CancelListener cancelListener;

    /**
     * 设置取消监听
     */
    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * 选择时触发
     * @param listener OnCitySelectListener
     */
    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.onCitySelectListener = listener;
    }

    public OnCitySelectListener onCitySelectListener;

    public interface OnCitySelectListener {
        void onCitySelect(PublishCity Publishcity, ProvincesCityList provincesCityList, ProvincesCityList city);
    }

}
