/*
 * Saves a user model, a gray photo whose mask marks the top half as hair, through NewPhotoManager
 * and loads it back. The loaded model is set on a HairView laid out at 720x1280, and the fit
 * matrix is checked. The RED colour is then read from the bundled hairColor.plist and applied.
 * Hair pixels must end up nearer that colour's mean, and the rest of the photo must stay gray.
 */
package com.selverel.haircolorstudio.base.widgets;

import static com.selverel.libs.widget.Touches.layout;
import static com.selverel.libs.widget.Touches.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.selverel.haircolorstudio.base.NewPhotoManager;
import com.selverel.haircolorstudio.base.data.ColorData;
import com.selverel.haircolorstudio.base.data.HistHandler;
import com.selverel.haircolorstudio.base.data.ModelData;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HairViewTest {

	@Test
	public void aUserModelIsFittedAndItsHairRecoloured() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		HairView view = new HairView(c, null);
		layout(view, 720, 1280);
		view.resetForNewPhoto();

		// a saved user model: a gray photo whose top half is hair
		Bitmap photo = solid(300, 400, Color.GRAY);
		Bitmap mask = Bitmap.createBitmap(300, 400, Bitmap.Config.ALPHA_8);
		// The whole mask is made opaque first.
		mask.eraseColor(0xff000000);
		// The zeroed array clears rows 200 to 399, so only the top half keeps alpha and counts as
		// hair.
		mask.setPixels(new int[300 * 200], 0, 300, 0, 200, 300, 200);
		ModelData saved = new ModelData();
		saved.setBitmap(photo);
		saved.setMaskBitmap(mask);
		assertTrue(NewPhotoManager.saveUserModel(saved));
		ModelData user = new ModelData();
		// The loaded model gets only the path and the photo, so its mask has to come from
		// loadUserModel.
		user.setBitmapPath(saved.getBitmapPath());
		user.setBitmap(photo);
		assertTrue(NewPhotoManager.loadUserModel(user));

		view.setModel(user);
		float[] v = new float[9];
		((Matrix) getField(view.mBitmapView, "mContentMatrix")).getValues(v);
		// The scale is min(720/300, 1280/400) = 2.4, which makes the height 960 and centres it
		// with (1280-960)/2 = 160.
		assertEquals(2.4f, v[Matrix.MSCALE_X], 1e-4f);
		assertEquals(160f, v[Matrix.MTRANS_Y], 1e-3f);

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		HistHandler colours = new HistHandler();
		factory.newSAXParser().parse(c.getAssets().open("libs/HairColors/hairColor.plist"), colours);
		// get() throws if the list has no RED colour.
		ColorData red = colours.getHairColors().stream().filter(h -> h.colortype == ColorData.Type.RED).findFirst().get();
		view.setHairColor(red);
		// Pixel (150, 100) lies in the masked top half and (150, 300) in the unmasked bottom half.
		assertTrue(distance(user.getWorkingBitmap().getPixel(150, 100), red) < distance(Color.GRAY, red));
		assertEquals(Color.GRAY, user.getWorkingBitmap().getPixel(150, 300));
	}

	/** How far the pixel is from the colour's mean. */
	static int distance(int pixel, ColorData colour) {
		// The sum of the absolute per-channel differences from the colour's mean RGB.
		return Math.abs(Color.red(pixel) - colour.meantargetR) + Math.abs(Color.green(pixel) - colour.meantargetG)
				+ Math.abs(Color.blue(pixel) - colour.meantargetB);
	}
}
