/*
 * Does decimal add and round through Double.toString, so 0.1 + 0.2 gives 0.3 and round(2.675, 2)
 * gives 2.68.
 */
package com.solnelor.shiyi.utils;

import java.math.BigDecimal;

/**
 * 精确的小数运算
 */
public class MathsUtil {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 保留 scale 位小数，四舍五入
     */
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
