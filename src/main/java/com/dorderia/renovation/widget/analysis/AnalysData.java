/*
 * Mutable holder for one ring-chart segment; AnalysisView reads only its sweep angle and angle
 * colour when drawing, while the text, percent, number and their colours are simply stored and
 * returned.
 */
package com.dorderia.renovation.widget.analysis;

public class AnalysData {
    /**
     * Sweep in degrees; drawing adds it to the running start angle, so the next segment begins
     * where this one ends.
     */
    private float angle;
    private String text;
    private String percent;
    private double number;
    private int percentColor;
    private int textColor;
    /**
     * Colour int set on the paint just before this segment's wedge is drawn.
     */
    private int angleColor;

    public float getAngle() {
        return angle;
    }

    public int getAngleColor() {
        return angleColor;
    }

    public double getNumber() {
        return number;
    }

    public String getPercent() {
        return percent;
    }

    public int getPercentColor() {
        return percentColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setAngleColor(int angleColor) {
        this.angleColor = angleColor;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPercentColor(int percentColor) {
        this.percentColor = percentColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
