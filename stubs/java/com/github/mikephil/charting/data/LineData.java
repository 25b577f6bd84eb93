// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting): the lines of a line chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData() {
    }

    public LineData(LineDataSet... dataSets) {
        for (LineDataSet set : dataSets) addDataSet(set);
    }
}
