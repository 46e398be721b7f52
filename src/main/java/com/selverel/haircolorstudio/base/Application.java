/*
 * Application startup: after base setup it starts ACRA crash reporting, hands this instance to
 * AppKeys, then calls ThreadUtils.asyncTaskFix.
 */
package com.selverel.haircolorstudio.base;

import com.selverel.libs.utils.ThreadUtils;
import com.selverel.utils.AppKeys;

import greendroid.app.GDApplication;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "")
public class Application extends GDApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		ACRA.init(this);
	    AppKeys.setApplication(this);
	    
	    ThreadUtils.asyncTaskFix();
	}
	
	
	
}
