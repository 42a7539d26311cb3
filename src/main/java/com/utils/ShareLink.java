/*
 * A plain mutable record of four public fields, with no behavior.
 */
package com.utils;

public class ShareLink {
	public String packagename;
	public String appName;
	public boolean isInstalled;
	public int drawableId;
}
