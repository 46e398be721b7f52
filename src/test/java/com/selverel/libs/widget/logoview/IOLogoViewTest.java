/*
 * Reproduces the app's start order with a plain Activity. An IOLogoView is placed over the content
 * view. On first draw, its delegate brings it to the front, replaces the content view and calls
 * doneIniting. The test checks that the logo stays on the decor view, then fades out with both
 * callbacks and is removed.
 */
package com.selverel.libs.widget.logoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IOLogoViewTest {

	/** MainActivity's start: first draw, then (brought to the front) setContentView, then the fade. */
	@Test
	public void survivesSetContentViewAndFadesOutWithItsCallbacks() {
		final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final IOLogoView logo = new IOLogoView(a, a.findViewById(android.R.id.content));
		final StringBuilder log = new StringBuilder();
		logo.showDefaultLogo();
		// The delegate is set before the looper runs, so the first draw still reaches it.
		logo.delegate = new IOLogoView.Delegate() {
			public void onFirstDraw(IOLogoView l) {
				log.append("first ");
				logo.forceFront();
				a.setContentView(new View(a));
				// setContentView replaces the content view, so the logo survives only if it is a
				// direct child of the decor view.
				log.append(logo.getParent() == a.getWindow().getDecorView() ? "front " : "lost ");
				logo.doneIniting();
			}

			public void onFadeOutStart(IOLogoView l) {
				log.append("start ");
			}

			public void onFadeOutDone(IOLogoView l) {
				log.append("done");
			}
		};
		// One second of looper time covers the first draw and the whole fade.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("first front start done", log.toString());
		// After the fade the logo has been detached from the window.
		assertNull(logo.getParent());
	}
}
