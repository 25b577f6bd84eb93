/*
 * Lets the user pick a city from a list read from the allcity.json asset, either by browsing with
 * a side letter bar or by typing to filter, and closes after reporting the choice. onCreate reads
 * the located city, area and depth from the intent, attaches the click listeners, then builds the
 * list. initCityList loads and sorts the cities into cityList, which filterCities later searches.
 * Every selection posts a map holding an event name and the chosen Area on the default EventBus,
 * so the result reaches subscribers rather than coming back as an activity result.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Area;
import com.telvavio.yuyueba.app.widget.SideLetterBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import city.picker.ui.widget.list.adapter.CityAdapter;
import city.picker.ui.widget.list.adapter.SearchAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPickerActivity extends BaseActivity{

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.ivClearText)
    public ImageView ivClearText;
    @BindView(R.id.listview_all_city)
    public ListView listviewAllCity;
    @BindView(R.id.tv_letter_overlay)
    public TextView tvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    public SideLetterBar sideLetterBar;
    @BindView(R.id.listview_search_result)
    public ListView listviewSearchResult;
    @BindView(R.id.empty_view)
    public LinearLayout emptyView;

    /**
     * Filled once by initCityList and read by every search. It is null if the asset could not be
     * opened.
     */
    public List<Area> cityList;
    public CityAdapter cityAdapter;
    public SearchAdapter searchAdapter;
    /**
     * Located city, area and depth taken from the intent. locationDepth is kept as text and parsed
     * into an integer only when the located entry is built.
     */
    public String locationCityName;
    public String locationAreaName;
    public String locationDepth;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_city_picker);

        ButterKnife.bind(this);

        locationCityName = getIntent().getStringExtra("locationCityName");
        locationAreaName = getIntent().getStringExtra("locationAreaName");
        locationDepth = getIntent().getStringExtra("locationDepth");
        // A missing or empty depth extra falls back to "2". Any other value must be a decimal
        // integer, since initCityList passes it to Integer.valueOf, which throws
        // NumberFormatException otherwise.
        if (locationDepth == null || TextUtils.isEmpty(locationDepth)){
            locationDepth = "2";
        }

        initClickListeners();
        // Must run after the depth default above is applied, because it parses locationDepth.
        initCityList();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "CityPickerActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "CityPickerActivity");
    }


    /**
     * Reads every line and joins them with no separator, which keeps JSON valid: the lines "[{"
     * and "}]" give "[{}]". An empty stream gives "". An IOException while reading is printed, and
     * the text read so far is returned. Both the stream and the reader are closed in finally.
     */
    public final String readStream(InputStream is) {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String result = "";
        String line = "";
        try {
            while ((line = br.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                is.close();
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 加载城市列表
    public final List<Area> loadCities(){
        // Reads the asset whole through readStream, and Gson turns the text into a List<Area>. The
        // TypeToken keeps the element type, which a plain List.class would lose. If the asset
        // cannot be opened, the exception is printed and null is returned.
        try {
            InputStream is = this.getAssets().open("allcity.json");
            String json = readStream(is);
            Gson json2 = new Gson();
            Type type = new TypeToken<List<Area>>() {}.getType();
            List<Area> list = json2.fromJson(json, type);
            // Collections.sort is stable and the comparator looks only at the first letter, so
            // cities that share a letter keep their file order. For example, "beijing" listed
            // before "baoding" stays before it.
            Collections.sort(list, new PinyinComparator());

            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public final void initCityList() {
        cityList = loadCities();

        // all city
        cityAdapter = new CityAdapter(this, cityList);
        // Each callback posts a map on the default EventBus and then closes the picker. The
        // "event" value repeats the callback's name, onLocateSelect or onCityClick, so subscribers
        // can tell the two apart, and "area" carries the chosen Area.
        cityAdapter.setOnCityClickListener(new CityAdapter.OnCityClickListener() {

            @Override
            public void onLocateSelect(Area area) {
                // location city click
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("event", "onLocateSelect");
                map.put("area",area);
                org.greenrobot.eventbus.EventBus.getDefault().post(map);
                CityPickerActivity.this.finish();
            }

            @Override
            public void onCityClick(Area area) {
                // city item click
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("event", "onCityClick");
                map.put("area",area);
                org.greenrobot.eventbus.EventBus.getDefault().post(map);
                CityPickerActivity.this.finish();
            }

            @Override
            public void onLocateRequest() {
            }
        });
        // Builds an Area from the intent's city and area names, with the depth as an integer, and
        // passes it to the adapter along with the state code 888.
        cityAdapter.updateLocateState(888,new Area(0,"", locationCityName,100000,locationAreaName,Integer.valueOf(locationDepth),"","","","",""));

        // search result
        searchAdapter = new SearchAdapter(this, null);

        listviewAllCity.setAdapter(cityAdapter);

        // side letters
        sideLetterBar = findViewById(R.id.side_letter_bar);
        // The overlay TextView is handed to the bar. Each letter change scrolls the full list to
        // the position cityAdapter reports for that letter.
        sideLetterBar.setOverlay(tvLetterOverlay);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String letter) {
                int position = cityAdapter.getLetterPosition(letter);
                listviewAllCity.setSelection(position);
            }
        });

        // search filter
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear icon, the no-result view and the result list, leaving
                // the full list visible. Otherwise the result list shows the matches, and when
                // nothing matches it is emptied under the empty view.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    ivClearText.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    listviewSearchResult.setVisibility(View.GONE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                    listviewSearchResult.setVisibility(View.VISIBLE);
                    List<Area> filterDateList = filterCities(s.toString());
                    if (filterDateList == null || filterDateList.size() == 0) {
                        searchAdapter.setData(filterDateList);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        searchAdapter.setData(filterDateList);
                    }
                }
            }
        });

        // search result list view
        listviewSearchResult = findViewById(R.id.listview_search_result);
        // The result list receives searchAdapter only once. Later searches change only the
        // adapter's data, through setData.
        listviewSearchResult.setAdapter(searchAdapter);
        listviewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current search results, so the Area is taken from
                // searchAdapter rather than from cityList.
                Area city = searchAdapter.getItem(position);

                Map<String, Object> map = new HashMap<String, Object>();
                // Uses the same event name as a click in the full list, so subscribers handle both
                // kinds of choice alike.
                map.put("event", "onCityClick");
                map.put("area",city);
                org.greenrobot.eventbus.EventBus.getDefault().post(map);
                CityPickerActivity.this.finish();
            }
        });
    }

    public final void initClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clearing the text also fires the watcher's empty branch. The three hides here bring the
        // screen to that same state: full list showing, results and empty view hidden.
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivClearText.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listviewSearchResult.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Orders areas only by the first character of their pinyin, using String.compareTo, so ties
     * within a letter are left to the sort. Comparison is by character code, so "B" sorts before
     * "a". A null or empty pinyin makes this method throw.
     */
    public class PinyinComparator implements Comparator<Area> {

        @Override
        public int compare(Area lhs, Area rhs) {
            String a = lhs.getPinyin().substring(0, 1);
            String b = rhs.getPinyin().substring(0, 1);
            return a.compareTo(b);
        }

    }

    /**
     * Keeps each area whose city name or pinyin contains the keyword as a case-sensitive
     * substring, then sorts the matches the same way as the full list. With keyword "bei", an area
     * with pinyin "beijing" matches, while one with "Beijing" does not. Returns a new list, which
     * is empty when nothing matches.
     */
    public final List<Area> filterCities(String keyword) {
        List<Area> filterList = new ArrayList<>();

        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getCityName().contains(keyword) || cityList.get(i).getPinyin().contains(keyword)) {
                filterList.add(cityList.get(i));
            }
        }

        Collections.sort(filterList, new PinyinComparator());

        return filterList;
    }
}
