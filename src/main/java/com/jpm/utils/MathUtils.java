package com.jpm.utils;

import java.util.Random;

public class MathUtils {
	private static final Random random = new Random();

	/**
	 * Random number from min to max, both included
	 */
	public static int random(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
