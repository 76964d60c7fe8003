/*
 * Holds one private key string, exposed read-only through getKey.
 */
package com.garraro.neweditother1586.entitys;

public class VtbBaseRespone {
	private String key;
	public String getKey() { return key; }
}
