package com.selverel.libs.modipage;

/**
 * What a ModiPage shows: the app's name, the colour of pressed items, the premium app to link to
 * (null for none) and the delegate told about the user's choices.
 */
public class ModiPageConfig {
	public String appName;
	public ModiPage.Delegate delegate;
	/**
	 * Also the background of the title, whose text is white.
	 */
	public int highlightColor;
	public String premiumPackageName;
}
