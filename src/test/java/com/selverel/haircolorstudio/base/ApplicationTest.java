package com.selverel.haircolorstudio.base;

import java.io.IOException;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	@Test
	public void startedApplicationTakesHandledErrorReports() {
		// as NewPhotoManager reports a photo it could not decode; throws if ACRA was not started
		ACRA.getErrorReporter().putCustomData("handled", "true");
		ACRA.getErrorReporter().handleSilentException(new IOException("bad photo"));
		ACRA.getErrorReporter().removeCustomData("handled");
	}
}
