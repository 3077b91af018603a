// Stand-in for PickerView's com.bigkoo.pickerview.OptionsPickerView (not served): a bottom dialog
// of one to three linked option wheels on Android's NumberPicker; confirm hands the chosen
// indexes to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Collections;
import java.util.List;

/**
 * The linkage flag of every setPicker is ignored here. The second and third wheels always show the
 * lists under the items chosen above, and a wheel with no list under it is hidden. The library
 * instead leaves the wheels independent when linkage is false.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelView[] mWheels = new WheelView[3];
    private final TextView[] mLabels = new TextView[3];
    private List<T> mOptions1 = Collections.emptyList();
    private List<? extends List<T>> mOptions2;
    private List<? extends List<? extends List<T>>> mOptions3;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttonBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] s = selection();
                if (mListener != null) {
                    mListener.onOptionsSelect(s[0], s[1], s[2]);
                }
                dismiss();
            }
        }));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            mWheels[i] = new WheelView(context);
            final int level = i;
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshFrom(level + 1);
                }
            });
            mLabels[i] = new TextView(context);
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels.addView(mLabels[i]);
        }
        root.addView(wheels);
        contentContainer.addView(root);
        setPicker(Collections.<T>emptyList(), null, null, true);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null, false);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items, boolean linkage) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mWheels[0].setItems(texts(mOptions1));
        mWheels[0].setValue(0);
        refreshFrom(1);
    }

    private List<?> level(int level, int[] s) {
        if (level == 0) {
            return mOptions1;
        }
        if (level == 1) {
            return mOptions2 != null && s[0] < mOptions2.size() ? mOptions2.get(s[0]) : null;
        }
        if (mOptions3 != null && s[0] < mOptions3.size()) {
            List<? extends List<T>> l = mOptions3.get(s[0]);
            return l != null && s[1] < l.size() ? l.get(s[1]) : null;
        }
        return null;
    }

    /** Fills the wheels from the given level on with the items under the ones chosen above. */
    private void refreshFrom(int from) {
        for (int i = Math.max(from, 1); i < 3; i++) {
            List<?> items = level(i, selection());
            mWheels[i].setVisibility(items == null ? View.GONE : View.VISIBLE);
            mWheels[i].setItems(texts(items == null ? Collections.emptyList() : items));
        }
    }

    /** The chosen index of each wheel, kept inside the lists the wheels stand for. */
    private int[] selection() {
        int[] s = new int[3];
        for (int i = 0; i < 3; i++) {
            List<?> items = level(i, s);
            int size = items == null ? 0 : items.size();
            s[i] = size == 0 ? 0 : Math.min(mWheels[i].getValue(), size - 1);
        }
        return s;
    }

    private static String[] texts(List<?> items) {
        String[] t = new String[items.size()];
        for (int i = 0; i < t.length; i++) {
            Object o = items.get(i);
            t[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        return t;
    }

    public void setLabels(String... labels) {
        for (int i = 0; i < 3; i++) {
            mLabels[i].setText(i < labels.length ? labels[i] : null);
        }
    }

    public void setSelectOptions(int... options) {
        for (int i = 0; i < options.length && i < 3; i++) {
            mWheels[i].setCurrentItem(options[i]);
            refreshFrom(i + 1);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView w : mWheels) {
            w.setCyclic(cyclic);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }
}
