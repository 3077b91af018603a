package com.dorderia.renovation.ui.yingyong.fragment.bean;

/**
 * 每个月的趋势图节点
 */
public class FloatTendencyChart extends TendencyChart<Float>{}
