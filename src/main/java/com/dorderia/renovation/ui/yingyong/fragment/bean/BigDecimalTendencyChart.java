package com.dorderia.renovation.ui.yingyong.fragment.bean;

import java.math.BigDecimal;

/**
 * 每个月的趋势图节点
 */
public class BigDecimalTendencyChart extends TendencyChart<BigDecimal> {
}
