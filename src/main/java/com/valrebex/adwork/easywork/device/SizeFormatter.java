/*
 * Turns a byte count into a short string with one decimal and a B, K, M or G suffix, using exact
 * decimal division rounded half-up.
 */
package com.valrebex.adwork.easywork.device;

import java.math.BigDecimal;

public class SizeFormatter {

	public static float divide(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		// Building from Double.toString keeps each value's short decimal form. A zero divisor
		// makes BigDecimal.divide throw.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return (float) b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static String formatSize(long originalValue) {
		String result = originalValue + "B";
		final double bytesPerKilo = 1024;

		float afterDivide = divide(originalValue, bytesPerKilo, 1);
		// Below 52 bytes the kilo value rounds to 0.0, so 50 stays 50B. Zero and negative values
		// also keep the B form.
		if (afterDivide > 0) {
			// < 1024.0k
			if (afterDivide < 1024) {
				result = afterDivide + "K";
			}
			// > 1024k && < 1048576
			else if (afterDivide >= 1024 && afterDivide < 1048576) {
				final double bytesPerMega = 1024 * 1024;
				// >= 1000M is already shown in G
				if (afterDivide >= 1024 * 1000) {
					afterDivide = divide(originalValue, bytesPerMega * 1024, 1);
					result = afterDivide + "G";
				} else {
					afterDivide = divide(originalValue, bytesPerMega, 1);
					result = afterDivide + "M";
				}
			} else if (afterDivide >= 1048576) {
				final double bytesPerGiga = 1024 * 1024 * 1024;
				afterDivide = divide(originalValue, bytesPerGiga, 1);
				result = afterDivide + "G";
			}
		}
		return result;
	}
}
