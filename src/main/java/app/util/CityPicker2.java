/*
 * Builds a three-level province, city and district picker from the publish_city.json asset. The
 * constructor reads the asset, parses it into PublishCity objects with Gson, flattens their names
 * into three nested lists, and then builds an OptionsPickerView over those lists. That order
 * matters because setPicker is handed the name lists at build time, so they must be filled before
 * createPickerView runs. When the user confirms, the chosen indices are mapped back to model
 * objects and passed to the OnCitySelectListener, so setOnCitySelectListener has to be called
 * before a selection is confirmed.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;

import com.telvavio.yuyueba.app.model.ProvincesCityList;
import com.telvavio.yuyueba.app.model.PublishCity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class CityPicker2 {

    public OptionsPickerView pickerView;
    public ArrayList<PublishCity> cities = new ArrayList<>();
    public Context context;

    public OnCitySelectListener listener;

    public interface OnCitySelectListener {
        void onSelect(PublishCity province, ProvincesCityList city, ProvincesCityList district);
    }

    public CityPicker2(Context context) {
        this.context = context;
        initCityData();
        pickerView = createPickerView();
    }

    /**
     * These field initializers run before the constructor body even though they appear after it,
     * so the lists exist when initCityData fills them.
     */
    public ArrayList<String> provinceNames = new ArrayList<>();
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();

    /**
     * Lines are joined without separators, which does not change the JSON. On an IOException the
     * text read so far, possibly empty, is returned, and parseCities then yields an empty list.
     */
    public final String readAssetText(Context context, String file) {

        StringBuilder sb = new StringBuilder();

        AssetManager am = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(file)))) {

            String line;
            while ((line = bf.readLine()) != null) {

                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    public final OptionsPickerView createPickerView() {

        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1, option2 and options3 index the same positions as provinceNames,
                // cityNames and districtNames, so they lead straight back into cities and its
                // nested getProvincesCityList lists.
                listener.onSelect(cities.get(options1), cities.get(options1).getProvincesCityList().get(option2), cities.get(options1).getProvincesCityList().get(option2).getProvincesCityList().get(options3));
            }
        }
        ).setTextColorCenter(Color.BLACK).setContentTextSize(18).setTitleBgColor(Color.WHITE).setOutSideCancelable(false).setSubmitColor(Color.parseColor("#ff4f54")).setCancelColor(Color.parseColor("#D9D9D9")).setDividerColor(Color.parseColor("#ffffff")).setLineSpacingMultiplier(2).build();

        pickerView.setPicker(provinceNames, cityNames, districtNames);
        return pickerView;
    }


    public final ArrayList<PublishCity> parseCities(String des) {

        ArrayList<PublishCity> cities = new ArrayList<>();

        try {

            JSONArray array = new JSONArray(des);
            Gson gson = new Gson();

            for (int i = 0; i < array.length(); i++) {

                // Each element is turned back into JSON text and handed to Gson; any failure ends
                // the loop and keeps the cities parsed before it.
                PublishCity p = gson.fromJson(array.optJSONObject(i).toString(), PublishCity.class);
                cities.add(p);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cities;
    }


    public final void initCityData() {

        String cityDes = readAssetText(context, "publish_city.json");
        cities = parseCities(cityDes);

        for (int i = 0; i < cities.size(); i++) {

            provinceNames.add(cities.get(i).getCityName());
            ArrayList<String> clist = new ArrayList<>();
            ArrayList<ArrayList<String>> districts = new ArrayList<>();

            for (int j = 0; j < cities.get(i).getProvincesCityList().size(); j++) {

                clist.add(cities.get(i).getProvincesCityList().get(j).getCityName());

                ArrayList<String> ds = new ArrayList<>();

                // A city with a null or empty district list gets a single empty-string entry, so
                // the three name lists stay aligned. For example, cities A with d1 and d2 and B
                // with none give districts [[d1, d2], [""]].
                if (null == cities.get(i).getProvincesCityList().get(j).getProvincesCityList() || cities.get(i).getProvincesCityList().get(j).getProvincesCityList().size() == 0) {
                    ds.add("");
                }else {

                    for (int c = 0; c < cities.get(i).getProvincesCityList().get(j).getProvincesCityList().size(); c++) {

                        ds.add(cities.get(i).getProvincesCityList().get(j).getProvincesCityList().get(c).getCityName());
                    }
                }

                districts.add(ds);
            }

            cityNames.add(clist);
            districtNames.add(districts);
        }

    }

    public void dismissPicker() {
        if (null != pickerView) {
            pickerView.show();
        }
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }
}
