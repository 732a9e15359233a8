/*
 * Produces the hex MD5 of a string for request signing. A fresh MessageDigest is made on each
 * call, so no digest state is shared between calls.
 */
package com.valrebex.adwork.easywork.device;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名
 */
public class Signer {

	/**
	 * The MD5 digest of the UTF-8 bytes of text, as 32 lower-case hex digits.
	 */
	public static String sign(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask turns the signed byte into 0 to 255, so byte -1 prints as "ff" and 10
				// as "0a", always two digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// every Java platform has MD5
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			// every Java platform has UTF-8
			throw new IllegalStateException(e);
		}
	}
}
