/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves.
 * The picker shows the given layout with plain number pickers and hands the chosen value to its
 * listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    /**
     * The wheels here are the platform's NumberPicker widgets added in a row, whereas the library
     * draws its own WheelView wheels.
     */
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        LinearLayout row = initViews();
        wheel1 = addWheel(row);
        wheel2 = addWheel(row);
        wheel3 = addWheel(row);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showLinked(newVal, 0, 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showLinked(wheel1.getValue(), newVal, 0);
            }
        });
        setPicker(null, null, null);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** The second and third levels follow the choice above them. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setItems(wheel1, options1Items, mPickerOptions.option1);
        showLinked(wheel1.getValue(), mPickerOptions.option2, mPickerOptions.option3);
    }

    private void showLinked(int option1, int option2, int option3) {
        List<T> second = options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
        setItems(wheel2, second, option2);
        List<List<T>> thirdLevels = options3Items != null && option1 < options3Items.size() ? options3Items.get(option1) : null;
        int chosen2 = wheel2.getValue();
        List<T> third = thirdLevels != null && chosen2 < thirdLevels.size() ? thirdLevels.get(chosen2) : null;
        setItems(wheel3, third, option3);
    }

    /** Hands the chosen indexes to the listener; a level that is not shown gives 0. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0,
                    wheel3.getVisibility() == View.VISIBLE ? wheel3.getValue() : 0, clickView);
        }
    }
}
