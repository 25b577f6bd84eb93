/*
 * Lets the user pick a province, then a city, then a county from a list bundled in the app's
 * assets, and returns the choice to the caller. onCreate reads the previous ids from the intent,
 * gives each list a vertical layout manager, and loads city.json into province objects. Each pick
 * builds the next level's adapter and shows only that list. A pick with nothing below it, or any
 * county pick, enables the finish button, which hands the deepest selection back as a result and
 * closes the screen.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.City;
import com.telvavio.yuyueba.app.model.County;
import com.telvavio.yuyueba.app.model.Provinces;
import com.telvavio.yuyueba.app.ui.usercenter.ChangeCityRecyclerAdapter;
import com.telvavio.yuyueba.app.ui.usercenter.ChangeCountyRecyclerAdapter;
import com.telvavio.yuyueba.app.ui.usercenter.ChangeProvinceRecyclerAdapter;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ShopAreaActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerProvinceView)
    public RecyclerView recyclerProvinceView;
    @BindView(R.id.recyclerCityView)
    public RecyclerView recyclerCityView;
    @BindView(R.id.recyclerCountyView)
    public RecyclerView recyclerCountyView;
    @BindView(R.id.btnFinish)
    public Button btnFinish;

    public String areaText = "";
    /**
     * Ids from the caller, 0 when absent; each is handed to the adapter of its level together with
     * that level's list.
     */
    public int provinceId = 0;
    public int cityId = 0;
    public int countyId = 0;

    public List<Provinces> provinces;
    /**
     * Current picks per level; each stays null until the user taps an item of that level, and
     * returnSelectedArea decides from which ones are set.
     */
    public Provinces selectedProvince;
    public ChangeProvinceRecyclerAdapter provinceAdapter;

    public List<City> cities;
    public City selectedCity;
    public ChangeCityRecyclerAdapter cityAdapter;

    public List<County> counties;
    public County selectedCounty;
    public ChangeCountyRecyclerAdapter countyAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_area);
        ButterKnife.bind(this);
        provinceId = getIntent().getIntExtra("provinceId", 0);
        cityId = getIntent().getIntExtra("cityId", 0);
        countyId = getIntent().getIntExtra("countyId", 0);
        bindClickListeners();
        // Layout managers must be in place before loadProvinces sets the province adapter, since a
        // RecyclerView without one lays out nothing.
        initLayoutManagers();
        loadProvinces();
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 代表已经拿到了一个区县
                 */
                returnSelectedArea();
            }
        });
    }

    public final void loadProvinces() {
        /**
         * 本地code 数据处理，获取所有的省、市、区
         */
        InputStream inputStream;
        try {
            // The whole bundled area tree is read once; a failure to open it is only logged,
            // leaving provinces null and no list shown.
            inputStream = getAssets().open("city.json");
            String str = readStream(inputStream);
            Gson gson = new Gson();
            // TypeToken keeps the generic List<Provinces> type so Gson builds typed elements
            // instead of maps.
            provinces = gson.fromJson(str, new TypeToken<List<Provinces>>() {
            }.getType());
            provinceAdapter = new ChangeProvinceRecyclerAdapter(this, provinces, provinceId, new ChangeProvinceRecyclerAdapter.ProvincePickListener() {
                @Override
                public void onPick(Provinces province) {
                    selectedProvince = province;
                    // A province with a null or empty city list is itself the final pick, so only
                    // the finish button is enabled and the view stays on provinces.
                    if (selectedProvince.getProvincesCityList() == null || selectedProvince.getProvincesCityList().isEmpty()) {
                        //直接获取到了一个区县
                        btnFinish.setEnabled(true);
                    } else {
                        //市
                        cities = selectedProvince.getProvincesCityList();
                        // A fresh city adapter is built on each province pick, so changing
                        // province replaces the city list; the city id from the intent is passed
                        // along.
                        cityAdapter = new ChangeCityRecyclerAdapter(ShopAreaActivity.this, cities, cityId, new ChangeCityRecyclerAdapter.CityPickListener() {
                            @Override
                            public void onPick(City city) {
                                selectedCity = city;
                                // Cities use the same getProvincesCityList getter for their child
                                // list, which here holds counties.
                                if (selectedCity.getProvincesCityList() == null || selectedCity.getProvincesCityList().isEmpty()) {
                                    //直接获取到了一个区县
                                    btnFinish.setEnabled(true);
                                } else {
                                    //区
                                    counties = selectedCity.getProvincesCityList();
                                    countyAdapter = new ChangeCountyRecyclerAdapter(ShopAreaActivity.this, counties, countyId, new ChangeCountyRecyclerAdapter.CountyPickListener() {
                                        @Override
                                        public void onPick(County county) {
                                            selectedCounty = county;
                                            // Every county pick is final, since counties have no
                                            // level below them.
                                            btnFinish.setEnabled(true);
                                        }
                                    });
                                    recyclerCountyView.setAdapter(countyAdapter);
                                    // Only the current level's list is visible at a time; the
                                    // other two are hidden.
                                    recyclerProvinceView.setVisibility(View.GONE);
                                    recyclerCityView.setVisibility(View.GONE);
                                    recyclerCountyView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        recyclerCityView.setAdapter(cityAdapter);
                        recyclerProvinceView.setVisibility(View.GONE);
                        recyclerCityView.setVisibility(View.VISIBLE);
                        recyclerCountyView.setVisibility(View.GONE);
                    }
                }
            });
            recyclerProvinceView.setAdapter(provinceAdapter);
            recyclerProvinceView.setVisibility(View.VISIBLE);
            recyclerCityView.setVisibility(View.GONE);
            recyclerCountyView.setVisibility(View.GONE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins the stream's lines without separators, which keeps JSON parseable because line breaks
     * between tokens carry no meaning; on a read error it logs and returns whatever was read so
     * far.
     */
    public final String readStream(InputStream is) {
        BufferedReader buffer = new BufferedReader(new InputStreamReader(is));
        StringBuilder result = new StringBuilder();
        String line;
        try {
            while ((line = buffer.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //记得关闭流哟
            try {
                // Both the raw stream and the reader are closed in finally, so the asset is
                // released even when reading fails.
                is.close();
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();

    }

    public final void initLayoutManagers() {
        // Each RecyclerView gets its own layout manager instance, since one manager cannot be
        // attached to two views.
        FullyLinearLayoutManager builder1 = new FullyLinearLayoutManager(this);
        builder1.setOrientation(FullyLinearLayoutManager.VERTICAL);
        recyclerProvinceView.setLayoutManager(builder1);
        FullyLinearLayoutManager builder2 = new FullyLinearLayoutManager(this);
        builder2.setOrientation(FullyLinearLayoutManager.VERTICAL);
        recyclerCityView.setLayoutManager(builder2);
        FullyLinearLayoutManager builder3 = new FullyLinearLayoutManager(this);
        builder3.setOrientation(FullyLinearLayoutManager.VERTICAL);
        recyclerCountyView.setLayoutManager(builder3);
    }

    /**
     * Returns the county, or the city when it has no counties, or the province when it has no
     * cities. The last level picked also stands as the county id, as ChangeAreaActivity does.
     */
    public final void returnSelectedArea() {
        // Branches are checked deepest first, and when none matches the tap does nothing and the
        // screen stays open. Example: a city named A and a county named B give areaName "AB"; the
        // province name is left out.
        if (selectedCounty != null) {
            String areaName = selectedCity.getCityName() + selectedCounty.getCityName();
            Intent intent = new Intent();
            intent.putExtra("areaName", areaName);
            intent.putExtra("provinceId", selectedProvince.getId());
            intent.putExtra("cityId", selectedCity.getId());
            intent.putExtra("countyId", selectedCounty.getId());
            setResult(RESULT_OK, intent);
            finish();
        } else if (selectedCity != null && (selectedCity.getProvincesCityList() == null || selectedCity.getProvincesCityList().isEmpty())) {
            Intent intent = new Intent();
            intent.putExtra("areaName", selectedCity.getCityName());
            intent.putExtra("provinceId", selectedProvince.getId());
            intent.putExtra("cityId", selectedCity.getId());
            intent.putExtra("countyId", selectedCity.getId());
            setResult(RESULT_OK, intent);
            finish();
        } else if (selectedCity == null && selectedProvince != null && (selectedProvince.getProvincesCityList() == null || selectedProvince.getProvincesCityList().isEmpty())) {
            Intent intent = new Intent();
            intent.putExtra("areaName", selectedProvince.getCityName());
            intent.putExtra("provinceId", selectedProvince.getId());
            intent.putExtra("countyId", selectedProvince.getId());
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing begun in onResume, using the same page name.
        StatService.onPageEnd(this, "ShopAreaActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShopAreaActivity");
    }
}
