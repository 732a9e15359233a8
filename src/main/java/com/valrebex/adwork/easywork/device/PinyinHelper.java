/*
 * Holds one lazily created instance with a fixed pinyin4j output format. It turns text into pinyin
 * character by character and keeps any character pinyin4j has no reading for.
 */
package com.valrebex.adwork.easywork.device;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音, used to index app and contact names by their first letter.
 */
public class PinyinHelper {
	private static PinyinHelper instance;

	private final HanyuPinyinOutputFormat format;

	private PinyinHelper() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * synchronized, so two threads calling it for the first time cannot each build an instance;
	 * the format is set once in the constructor and never changed.
	 */
	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * Each Chinese character becomes its pinyin in lower case without tones (the first reading
	 * of a character with several); every other character is kept as it is. Example: "微信3" gives
	 * "weixin3", "绿色" gives "lvse".
	 */
	public String toPinyin(String text) {
		StringBuilder result = new StringBuilder();
		// A null text throws NullPointerException here; an empty text gives an empty string.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] readings = null;
			try {
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Characters such as digits or Latin letters get null from pinyin4j, and a format
			// error also leaves readings null, so both fall back to the raw character.
			if (readings != null && readings.length > 0) {
				result.append(readings[0]);
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
}
