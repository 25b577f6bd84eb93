/*
 * Loads a three-level list of provinces, cities and areas from the province.json asset and shows
 * it in a cascading options picker that reports the chosen names to a listener. The constructor
 * fixes the order: parseCityData fills three parallel name lists, then buildOptionsPicker gives
 * those lists to the picker. The lists are indexed together, so provinceNames.get(i),
 * cityNames.get(i).get(j) and areaNames.get(i).get(j).get(k) name one place.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;

import com.telvavio.yuyueba.app.model.ProvinceJsonBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class CityPicker {

    //选项选择器
    public OptionsPickerView picker;

    public Context context;

    /**
     * The parsed beans. The three name lists below are built from them in the same province order.
     */
    public ArrayList<ProvinceJsonBean> provinces = new ArrayList<>();
    //省级数据
    public ArrayList<String> provinceNames = new ArrayList<>();
    //市级数据
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    //区域数据
    public ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * Must be set through setOnCitySelectListener before the user confirms a choice, because the
     * select callback calls it directly.
     */
    public OnCitySelectListener listener;

    /**
     * The asset is read and parsed synchronously on the thread that constructs the picker.
     */
    public CityPicker(Context context) {
        this.context = context;

        parseCityData(); // 解析城市数据
        picker = buildOptionsPicker();

    }

    /**
     * Joins the asset's lines with their line breaks dropped, which leaves JSON content unchanged.
     * On an IOException it prints the stack trace and returns whatever was read so far; if nothing
     * was read, parsing then yields an empty province list.
     */
    public final String readAssetFile(Context context, String fileName) {
        StringBuilder assetData = new StringBuilder();
        AssetManager manager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                assetData.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetData.toString();
    }

    /**
     * The three wheel indices map into the parallel lists. options3 always has an entry, because
     * parseCityData gives every city at least one area entry, a blank one when the city lists no
     * areas.
     */
    public final OptionsPickerView buildOptionsPicker() {
        // 创建并配置选择器
        OptionsPickerView picker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 回调选中的省市区
                listener.onCitySelected(
                        provinceNames.get(options1),
                        cityNames.get(options1).get(options2),
                        areaNames.get(options1).get(options2).get(options3));
            }
        })
                .setTextColorCenter(Color.BLACK) // 设置字体颜色
                .setContentTextSize(18)
                .setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(false)
                .setSubmitColor(Color.parseColor("#ff4f54"))
                .setCancelColor(Color.parseColor("#D9D9D9"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setLineSpacingMultiplier(2f)
                .build();
        // By this point the constructor has already run parseCityData, so the lists passed here
        // are filled.
        picker.setPicker(provinceNames, cityNames, areaNames);
        return picker;
    }

    /**
     * For each province, builds a row of city names and a matching row of area lists, so
     * cityNames.get(i) and areaNames.get(i) have the same length. For example, a province with two
     * cities, one listing three areas and one listing none, gives a city row of size 2 and area
     * lists of sizes 3 and 1.
     */
    public final void parseCityData(){
        // 读取城市数据
        String cityJson = readAssetFile(context, "province.json");
        provinces = parseProvinceJson(cityJson);

        for(int i = 0; i < provinces.size(); i++){
            provinceNames.add(provinces.get(i).getName());

            ArrayList<String> cityItems = new ArrayList<>();
            ArrayList<ArrayList<String>> areaItems = new ArrayList<>();

            for(int j = 0; j < provinces.get(i).getCity().size(); j++){
                cityItems.add(provinces.get(i).getCity().get(j).getName());
                ArrayList<String> areas = new ArrayList<>();

                if(provinces.get(i).getCity().get(j).getArea() == null
                        || provinces.get(i).getCity().get(j).getArea().size() == 0 ){
                    areas.add("");
                }else {
                    for (int k = 0; k < provinces.get(i).getCity().get(j).getArea().size(); k++){
                        // Each area entry is cast to String, so the bean's area list must hold
                        // strings.
                        areas.add((String) provinces.get(i).getCity().get(j).getArea().get(k));
                    }
                }

                areaItems.add(areas);
            }

            cityNames.add(cityItems);
            areaNames.add(areaItems);
        }
    }

    //解析省市区json
    public final ArrayList<ProvinceJsonBean> parseProvinceJson(String provinceJson){
        // Returned even after an error, so the caller always gets a non-null list, possibly empty
        // or partly filled.
        ArrayList<ProvinceJsonBean> cityJsons = new ArrayList<>();
        try {
            //获取json中的数组
            JSONArray array = new JSONArray(provinceJson);

            Gson gson = new Gson();
            // Each element is turned back into a string and parsed by Gson on its own. Any
            // exception, for example from a non-object element, ends the loop but keeps the
            // provinces parsed before it.
            for(int i=0;i<array.length();i++){
                ProvinceJsonBean item = gson.fromJson(array.optJSONObject(i).toString(), ProvinceJsonBean.class);
                cityJsons.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityJsons;
    }

    /**
     * Does nothing while the public picker field is null.
     */
    public void showPicker(){
        if (picker != null) {
            picker.show();
        }
    }

    //监听器接口
    public interface OnCitySelectListener {
        void onCitySelected(String province, String city, String area);
    }

    public void setOnCitySelectListener(OnCitySelectListener listener){
        this.listener = listener;
    }
}
