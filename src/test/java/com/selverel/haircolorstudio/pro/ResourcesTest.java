package com.selverel.haircolorstudio.pro;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
	@Test
	public void pinnedIdsOfBaseRResolve() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Hair Color Studio Pro",
				context.getString(com.selverel.haircolorstudio.base.R.string.app_name));
	}
}
