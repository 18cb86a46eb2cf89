/*
 * Shows a full-width sheet at the bottom of the screen with three linked wheels, fed from a
 * string-array resource parsed once in the constructor. The parse gives provinces, cities per
 * province and districts per city. These lists are indexed in step, so province index p and city
 * index c select cities.get(p) and districts.get(p).get(c). Changing listeners chain the wheels:
 * the province refills and resets the city wheel, which refills and resets the district wheel. The
 * OK button reads the three current indices back into those lists and wraps the names in Area
 * objects.
 */
package com.solnelor.shiyi.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.utils.addr.Area;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bottom sheet with linked province, city and district wheels (data: R.array.city_picker_areas).
 * Turning the province refills the cities, turning the city refills the districts. 确定 hands the
 * three choices to the listener and closes the sheet; it keeps its choice when shown again.
 */
public class CityPickerDialog extends Dialog {

    private final List<String> provinces = new ArrayList<String>();
    /** Per province: its cities, and per city its districts. */
    private final List<List<String>> cities = new ArrayList<List<String>>();
    private final List<List<List<String>>> districts = new ArrayList<List<List<String>>>();

    private final WheelView wvProvince, wvCity, wvArea;
    private SelectListener selectListener;

    public CityPickerDialog(Context context) {
        super(context, R.style.dialog_simpleselect);
        setContentView(R.layout.dialog_citypicker);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Removing the decor padding and using MATCH_PARENT width lets the sheet reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.anim_dialog_simpleselect);
        window.setGravity(Gravity.BOTTOM);

        // Each item reads "省|市:区,区;市:区,…".
        for (String item : context.getResources().getStringArray(R.array.city_picker_areas)) {
            // Part 0 is the province name and part 1 its cities; each city splits on ':' into its
            // name and a ',' list of districts.
            String[] province = item.split("\\|");
            provinces.add(province[0]);
            List<String> cityNames = new ArrayList<String>();
            List<List<String>> cityDistricts = new ArrayList<List<String>>();
            for (String city : province[1].split(";")) {
                String[] parts = city.split(":");
                cityNames.add(parts[0]);
                cityDistricts.add(Arrays.asList(parts[1].split(",")));
            }
            cities.add(cityNames);
            districts.add(cityDistricts);
        }

        wvProvince = (WheelView) findViewById(R.id.wvProvince);
        wvCity = (WheelView) findViewById(R.id.wvCity);
        wvArea = (WheelView) findViewById(R.id.wvArea);
        wvProvince.setAdapter(new ListWheelAdapter(provinces));
        // Fills the city and district wheels for the first province before any listener is added.
        updateCities();
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        wvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });

        findViewById(R.id.btnPickerCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btnPickerOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Each wheel's adapter was built from the lists these indices go into, so they
                    // stay in range.
                    int p = wvProvince.getCurrentItem();
                    int c = wvCity.getCurrentItem();
                    selectListener.onSelect(new Area(provinces.get(p)), new Area(cities.get(p).get(c)),
                            new Area(districts.get(p).get(c).get(wvArea.getCurrentItem())));
                }
                dismiss();
            }
        });
    }

    private void updateCities() {
        wvCity.setAdapter(new ListWheelAdapter(cities.get(wvProvince.getCurrentItem())));
        wvCity.setCurrentItem(0);
        // setCurrentItem tells the listeners only when the item moves, so a city wheel already at
        // 0 would not trigger updateAreas; calling it here refills the districts in every case.
        updateAreas();
    }

    private void updateAreas() {
        wvArea.setAdapter(new ListWheelAdapter(districts.get(wvProvince.getCurrentItem()).get(wvCity.getCurrentItem())));
        wvArea.setCurrentItem(0);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void onSelect(Area province, Area city, Area area);
    }
}
