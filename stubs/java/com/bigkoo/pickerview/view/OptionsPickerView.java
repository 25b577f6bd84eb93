// Stand-in for Android-PickerView 4 (com.bigkoo.pickerview): up to three linked wheels: the second shows the items of the first's pick, the third those of the
// first two; submit hands the three indexes to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1Items;
    private List<? extends List<T>> options2Items;
    private List<? extends List<? extends List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = newWheel();
        wheel2 = newWheel();
        wheel3 = newWheel();
        NumberPicker.OnValueChangeListener linked = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == wheel1) wheel2.setValue(0);
                if (picker != wheel3) wheel3.setValue(0);
                refreshLinked();
            }
        };
        wheel1.setOnValueChangedListener(linked);
        wheel2.setOnValueChangedListener(linked);
    }

    public void setTitleText(String text) {
        setTitle(text);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setItems(wheel1, options1Items);
        refreshLinked();
    }

    private void refreshLinked() {
        int o1 = wheel1.getValue();
        setItems(wheel2, options2Items != null && o1 < options2Items.size() ? options2Items.get(o1) : null);
        int o2 = wheel2.getValue();
        setItems(wheel3, options3Items != null && o1 < options3Items.size() && o2 < options3Items.get(o1).size()
                ? options3Items.get(o1).get(o2) : null);
    }

    /** Turns the wheels to the given indexes. */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setValue(option1);
        refreshLinked();
        wheel2.setValue(option2);
        refreshLinked();
        wheel3.setValue(option3);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null && options1Items != null && !options1Items.isEmpty()) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(),
                    wheel3.getValue(), getSubmitView());
        }
    }
}
