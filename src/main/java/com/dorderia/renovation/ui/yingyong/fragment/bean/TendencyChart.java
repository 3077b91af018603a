/*
 * Holds one monthly trend series as twelve month values of type T, plus a display type and a
 * search-module string. Subclasses such as IntTendencyChart, FloatTendencyChart and
 * BigDecimalTendencyChart fix T to a concrete type, so reflection on those classes sees Integer,
 * Float or BigDecimal month fields instead of a bare type variable. The static string constants
 * name the chart display modes and the metric keys a series can stand for; nothing in this class
 * reads them.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

/**
 * 趋势图原型
 */
public class TendencyChart<T> {

    /**
     * These two are the values the tendencyChartType comment names: chart for a graph, table_form
     * for a table.
     */
    public static final String business_type_chart = "chart";
    public static final String business_type_table_form = "table_form";

    /**
     * Metric keys are compared by their text, so two constants holding the same text can't be told
     * apart.
     */
    public static final String CUSTOMERIMPORTNUM = "CUSTOMERIMPORTNUM";
    public static final String DEPOSITNUM = "DEPOSITNUM";
    public static final String SIGNINGNUM = "SIGNINGNUM";
    public static final String SIGNINGAMOUNT = "SIGNINGAMOUNT";
    public static final String DEPOSITCONVERSIONRATE = "DEPOSITCONVERSIONRATE";
    public static final String SIGNINGCONVERSIONRATE = "SIGNINGCONVERSIONRATE";
    public static final String PRINCIPALORDERMONEY = "PRINCIPALORDERMONEY";

    // engineeringStatisticsEntity
    public static final String ONBUILDINGNUM = "ONBUILDINGNUM";
    /**
     * RECEIVENUM holds the same text as ORDERRECEIVINGNUM, so both select the same metric, and the
     * two can't both be case labels in one switch.
     */
    public static final String RECEIVENUM = "ORDERRECEIVINGNUM";
    public static final String ENGINEERINGDIRECTCOST = "ENGINEERINGDIRECTCOST";
    public static final String EXTENSIONSITENUM = "EXTENSIONSITENUM";
    public static final String COMPLAINTSITENUM = "COMPLAINTSITENUM";
    public static final String EXTENSIONRATE = "EXTENSIONRATE";
    public static final String COMPLSINTRATE = "COMPLSINTRATE";

    public static final String COOPERATIONNUM = "COOPERATIONNUM";
    public static final String ORDERRECEIVINGNUM = "ORDERRECEIVINGNUM";
    public static final String SIGNSQUAREMETER = "SIGNSQUAREMETER";
    public static final String SQUAREMETERCOST = "SQUAREMETERCOST";


    /**
     * Each month is null until set, because T is a reference type; a series filled for only some
     * months returns null for the others.
     */
    private T january;

    private T february;

    private T march;

    private T april;

    private T may;

    private T june;

    private T july;

    private T august;

    private T september;

    private T october;

    private T november;

    private T december;

    private String tendencyChartType;  // 趋势图类型, table_form 为表格, chart 为图表

    private String engineeringStatisticsSearchModule;

    public T getApril() {
        return april;
    }

    public T getAugust() {
        return august;
    }

    public T getDecember() {
        return december;
    }

    public String getEngineeringStatisticsSearchModule() {
        return engineeringStatisticsSearchModule;
    }

    public T getFebruary() {
        return february;
    }

    public T getJanuary() {
        return january;
    }

    public T getJuly() {
        return july;
    }

    public T getJune() {
        return june;
    }

    public T getMarch() {
        return march;
    }

    public T getMay() {
        return may;
    }

    public T getNovember() {
        return november;
    }

    public T getOctober() {
        return october;
    }

    public T getSeptember() {
        return september;
    }

    public String getTendencyChartType() {
        return tendencyChartType;
    }

    public void setApril(T april) {
        this.april = april;
    }

    public void setAugust(T august) {
        this.august = august;
    }

    public void setDecember(T december) {
        this.december = december;
    }

    public void setEngineeringStatisticsSearchModule(String engineeringStatisticsSearchModule) {
        this.engineeringStatisticsSearchModule = engineeringStatisticsSearchModule;
    }

    public void setFebruary(T february) {
        this.february = february;
    }

    public void setJanuary(T january) {
        this.january = january;
    }

    public void setJuly(T july) {
        this.july = july;
    }

    public void setJune(T june) {
        this.june = june;
    }

    public void setMarch(T march) {
        this.march = march;
    }

    public void setMay(T may) {
        this.may = may;
    }

    public void setNovember(T november) {
        this.november = november;
    }

    public void setOctober(T october) {
        this.october = october;
    }

    public void setSeptember(T september) {
        this.september = september;
    }

    public void setTendencyChartType(String tendencyChartType) {
        this.tendencyChartType = tendencyChartType;
    }

    /**
     * Lists the twelve month values in calendar order, from january to december.
     */
    @Override
    public String toString() {
        return "TendencyChart [january=" + january + ", february=" + february + ", march=" + march + ", april=" + april + ", may=" + may + ", june=" + june
                + ", july=" + july + ", august=" + august + ", september=" + september + ", october=" + october + ", november=" + november + ", december="
                + december + "]";
    }

}
