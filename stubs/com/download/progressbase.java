package com.download;

/**
 * Stand-in for the ad service's download helper: ads are not rebuilt here, nothing is downloaded.
 */
public class progressbase {
	private static final progressbase INSTANCE = new progressbase();

	public static progressbase instance() {
		return INSTANCE;
	}
}
