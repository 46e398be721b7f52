/*
 * Marks the pro build's main activity as premium and leaves external links enabled.
 */
package com.selverel.haircolorstudio.pro;

public class MainActivity extends com.selverel.haircolorstudio.base.MainActivity {

	static final String FREE_PACKAGE_NAME = "com.selverel.haircolorstudio.free";

    @Override
    public boolean isPremium() {
        return true;
    }

	@Override
	public boolean disableExternalLink() {
		return false;
	}

}
