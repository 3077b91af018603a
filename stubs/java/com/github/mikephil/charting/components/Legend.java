// Stand-in for MPAndroidChart (not served): the legend settings (a row of colour marks and
// data set labels under the chart).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { CIRCLE }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { VERTICAL }

    private LegendForm mForm;
    private float mFormSize = 8f;
    private LegendVerticalAlignment mVerticalAlignment;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendOrientation mOrientation;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    /**
     * Ignored here, and the stored form, alignments and orientation are never read; the library
     * uses all of them to place its legend.
     */
    public void setDrawInside(boolean drawInside) {
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }
}
