/*
 * Holds one legend entry: a circle color and two text rows, each a label followed by a value.
 * PieColorView.drawLegend reads all five fields on each draw.
 */
package com.dorderia.renovation.widget.piechart;

/**
 * @功能: 饼状图颜色数据对象
 */
public class PieColorData  {
	/**
	 * Fills the legend circle and also colors the second-row value text.
	 */
	private int circleColor;  // 绘圆的颜色
	private String label;  // 第一行label之一
	private String labelValue;  // 第一行label之二
	private String twoLineLabel;  // 第二行label之一
	private String twoLineValue;  // 第二行label之二

	public int getCircleColor() {
		return circleColor;
	}

	public String getLabel() {
		return label;
	}

	public String getLabelValue() {
		return labelValue;
	}

	public String getTwoLineLabel() {
		return twoLineLabel;
	}

	public String getTwoLineValue() {
		return twoLineValue;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLabelValue(String labelValue) {
		this.labelValue = labelValue;
	}

	public void setTwoLineLabel(String twoLineLabel) {
		this.twoLineLabel = twoLineLabel;
	}

	public void setTwoLineValue(String twoLineValue) {
		this.twoLineValue = twoLineValue;
	}
}
