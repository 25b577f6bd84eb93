/*
 * Feeds a ListView with a location row followed by the city list, and maps side-bar letters to
 * rows. Row 0 shows the located area or a placeholder, and row n shows cities.get(n - 1). A city
 * row shows its letter header only when its initial differs from the previous city's, so the
 * grouping holds only when the list is in pinyin order. Taps go to OnCityClickListener as a city
 * choice, a located-area choice, or a request to locate when no area is known.
 */
package city.picker.ui.widget.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker's full list: row 0 is the located place ("定位"), then the cities in the given
 * order, each letter group headed by its pinyin initial, matching the side letter bar.
 */
public class CityAdapter extends BaseAdapter {

    public static final String LOCATE_LETTER = "定位";

    public Context context;
    public List<Area> cities;
    public int locateState;
    /**
     * Null until updateLocateState supplies an area; row 0 then shows that area's city name.
     */
    public Area locatedArea;
    public OnCityClickListener listener;

    public CityAdapter(Context context, List<Area> cities) {
        this.context = context;
        this.cities = cities == null ? new ArrayList<Area>() : cities;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public void updateLocateState(int state, Area area) {
        locateState = state;
        locatedArea = area;
        notifyDataSetChanged();
    }

    public static String letterOf(Area area) {
        String pinyin = area.getPinyin();
        // Empty or missing pinyin falls under "#"; otherwise the letter is the upper-cased first
        // character, so "beijing" gives "B".
        return TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
    }

    /** The row of the first city under the letter, 0 for "定位", -1 when no city has it. */
    public int getLetterPosition(String letter) {
        if (LOCATE_LETTER.equals(letter)) {
            return 0;
        }
        // This is a linear scan, so the first match wins; the +1 skips the location row, so the
        // first "B" city at index 3 is row 4.
        for (int i = 0; i < cities.size(); i++) {
            if (letterOf(cities.get(i)).equals(letter)) {
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // The count is one more than the number of cities because of the location row, even when
        // there are no cities.
        return cities.size() + 1;
    }

    @Override
    public Area getItem(int position) {
        return position == 0 ? locatedArea : cities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
        }
        TextView tvLetter = convertView.findViewById(R.id.tvLetter);
        TextView tvName = convertView.findViewById(R.id.tvCityName);
        // Row 0 can give a null area before any location arrives.
        final Area area = getItem(position);
        if (position == 0) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(LOCATE_LETTER);
            tvName.setText(area == null || TextUtils.isEmpty(area.getCityName()) ? "定位中..." : area.getCityName());
        } else {
            String letter = letterOf(area);
            // Compares with the previous city at cities index position - 2; row 1 always shows its
            // letter.
            boolean first = position == 1 || !letterOf(cities.get(position - 2)).equals(letter);
            tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
            tvLetter.setText(letter);
            tvName.setText(area.getCityName());
        }
        // The listener is read at click time, so one set after binding still applies.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (position > 0) {
                    listener.onCityClick(area);
                } else if (area != null && !TextUtils.isEmpty(area.getCityName())) {
                    listener.onLocateSelect(area);
                } else {
                    listener.onLocateRequest();
                }
            }
        });
        return convertView;
    }

    public interface OnCityClickListener {
        void onCityClick(Area area);

        void onLocateRequest();

        void onLocateSelect(Area area);
    }
}
