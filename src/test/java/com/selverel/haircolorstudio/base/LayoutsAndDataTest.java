package com.selverel.haircolorstudio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selverel.haircolorstudio.base.data.AssetLoader;
import com.selverel.haircolorstudio.base.data.ColorData;
import com.selverel.haircolorstudio.base.data.HistHandler;
import com.selverel.haircolorstudio.base.data.ModelData;
import com.selverel.haircolorstudio.base.gpu.widgets.GPUHairView;
import com.selverel.haircolorstudio.base.widgets.BeforeAfterSliderView;
import com.selverel.haircolorstudio.base.widgets.BeforeAfterSyncedView;
import com.selverel.haircolorstudio.base.widgets.FinalizeView;
import com.selverel.haircolorstudio.base.widgets.LoadingImageView;
import com.selverel.haircolorstudio.base.widgets.LoadingLayout;
import com.selverel.haircolorstudio.base.widgets.LockableImageButton;
import com.selverel.haircolorstudio.base.widgets.SummaryView;
import com.selverel.haircolorstudio.base.widgets.adjust.AdjustView;
import com.selverel.haircolorstudio.base.widgets.adjust.MaskPaintView;
import com.selverel.haircolorstudio.base.widgets.blemish.BlemishBitmapView;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.libs.widget.AddonView;
import com.selverel.libs.widget.BitmapView;
import com.selverel.libs.widget.FloatingLayout;
import com.selverel.libs.widget.HorizontalSnapScrollView;
import com.selverel.libs.widget.LabelledImageButton;
import com.selverel.libs.widget.PremiumPopup;
import com.selverel.libs.widget.ScrollBubbleView;
import com.selverel.libs.widget.SyncedBitmapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * The layouts inflate into the views the code looks up, of the types it casts them to, and the data
 * files load through the app's own parsers.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsAndDataTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	/** Inflates a layout into a RelativeLayout, as the widgets that inflate a merge do. */
	private ViewGroup inflate(int layout) {
		RelativeLayout parent = new RelativeLayout(mContext);
		LayoutInflater.from(mContext).inflate(layout, parent, true);
		return parent;
	}

	/** Pairs of (id, type): each id is found and is of that type. */
	private static void assertViews(View root, Object... idsAndTypes) {
		for (int i = 0; i < idsAndTypes.length; i += 2) {
			int id = (Integer) idsAndTypes[i];
			Class<?> type = (Class<?>) idsAndTypes[i + 1];
			View view = root.findViewById(id);
			String name = root.getResources().getResourceEntryName(id);
			assertNotNull(name, view);
			assertTrue(name + " is " + view.getClass().getName(), type.isInstance(view));
		}
	}

	@Test
	public void mainScreenInflatesIntoTheViewsMainActivityCasts() {
		ViewGroup root = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_main, null);
		assertViews(root,
				R.id.root_layout, RelativeLayout.class,
				R.id.container_admob, ViewGroup.class,
				R.id.gpu_hair_view, GPUHairView.class,
				R.id.addon_view, AddonView.class,
				R.id.finalize_view, FinalizeView.class,
				R.id.summary_view, SummaryView.class,
				R.id.container_menu_main, LinearLayout.class,
				R.id.container_menu_main_secondary, FrameLayout.class,
				R.id.container_menu_color, LinearLayout.class,
				R.id.container_menu_extra, LinearLayout.class,
				R.id.container_menu_options_outer, RelativeLayout.class,
				R.id.button_option_back, LabelledImageButton.class,
				R.id.container_menu_options_inner, FrameLayout.class,
				R.id.container_menu_finalize, LinearLayout.class,
				R.id.container_menu_finalize_secondary, FrameLayout.class,
				R.id.scroll_menu_filter, HorizontalScrollView.class,
				R.id.container_menu_filter, LinearLayout.class,
				R.id.scroll_menu_cover, HorizontalScrollView.class,
				R.id.container_menu_cover, LinearLayout.class,
				R.id.container_menu_summary, LinearLayout.class,
				R.id.container_menu_selected, LinearLayout.class,
				R.id.btn_premium, ImageButton.class,
				R.id.camera_floater, FloatingLayout.class,
				R.id.adjust_view, AdjustView.class,
				R.id.premium_popup, PremiumPopup.class,
				R.id.loading_layout, LoadingLayout.class);
		// Views added to the root go just below its last child, which must stay the loading
		// overlay; the pro build removes the popup from the root.
		assertEquals(R.id.loading_layout, root.getChildAt(root.getChildCount() - 1).getId());
		assertSame(root, root.findViewById(R.id.premium_popup).getParent());
	}

	@Test
	public void widgetLayoutsInflateIntoTheViewsTheirOwnersCast() {
		assertViews(inflate(R.layout.layout_adjust),
				R.id.adjust_bitmap_view, BitmapView.class,
				R.id.adjust_mask_paint_view, MaskPaintView.class,
				R.id.adjust_container_menu, LinearLayout.class,
				R.id.adjust_container_brushsize, LinearLayout.class,
				R.id.adjust_tutorial_overlay, FrameLayout.class,
				R.id.adjust_tutorial_container, RelativeLayout.class,
				R.id.adjust_tutorial_title, TextView.class,
				R.id.adjust_tutorial_close, ImageButton.class,
				R.id.adjust_tutorial_image, ImageView.class,
				R.id.adjust_tutorial_description, TextView.class,
				R.id.adjust_tutorial_button, ImageButton.class);
		assertViews(inflate(R.layout.layout_blemish),
				R.id.blemish_bv_face, BlemishBitmapView.class,
				R.id.blemish_container_top, LinearLayout.class,
				R.id.blemish_btn_cancel, Button.class,
				R.id.blemish_tv_title, TextView.class,
				R.id.blemish_btn_save, Button.class,
				R.id.blemish_container_bottom, LinearLayout.class);
		assertViews(inflate(R.layout.layout_summary),
				R.id.summary_container_double_compare, FrameLayout.class,
				R.id.summary_slider_compare, BeforeAfterSliderView.class,
				R.id.summary_synced_compare, BeforeAfterSyncedView.class,
				R.id.summary_single_compare, BitmapView.class,
				R.id.summary_button_toggle, ImageButton.class,
				R.id.container_label, LinearLayout.class,
				R.id.label_before, TextView.class,
				R.id.label_after, TextView.class);
		// BeforeAfterSyncedView reads its children by index: before, divider, after.
		ViewGroup synced = inflate(R.layout.layout_before_after_synced);
		assertEquals(3, synced.getChildCount());
		assertEquals(R.id.before_view, synced.getChildAt(0).getId());
		assertEquals(R.id.after_view, synced.getChildAt(2).getId());
		assertViews(synced, R.id.before_view, SyncedBitmapView.class, R.id.after_view, SyncedBitmapView.class);
		assertViews(inflate(R.layout.loading_layout),
				R.id.loading_text, TextView.class,
				R.id.loading_image, LoadingImageView.class);
		assertViews(inflate(R.layout.mf_widget_camera),
				R.id.flash_but, ToggleButton.class,
				R.id.switch_cam, ImageButton.class,
				R.id.close_cam, ImageButton.class);
		assertViews(inflate(R.layout.activity_photo_picker),
				R.id.mpa_tv_title, TextView.class,
				R.id.mpa_btn_close, ImageButton.class,
				R.id.mpa_hssv_scroll, HorizontalSnapScrollView.class,
				R.id.mpa_sbv_page, ScrollBubbleView.class,
				R.id.mpa_container_buttons, LinearLayout.class,
				R.id.mpa_btn_delete, LabelledImageButton.class,
				R.id.mpa_btn_confirm, LabelledImageButton.class);
		assertTrue(inflate(R.layout.activity_photo_picker).findViewById(R.id.mpa_hssv_scroll)
				.getLayoutParams() instanceof RelativeLayout.LayoutParams);
		assertViews(inflate(R.layout.color_picker_view),
				R.id.color_picker_container, LinearLayout.class,
				R.id.color_picker_title, TextView.class,
				R.id.color_picker_close, ImageButton.class,
				R.id.color_picker_color_map, ImageView.class,
				R.id.color_picker_slider, SeekBar.class,
				R.id.color_picker_color_selected, View.class,
				R.id.color_picker_select, Button.class);
	}

	@Test
	public void hairColorsLoadThroughHistHandler() throws Exception {
		// Parsed as MainActivity.loadHairColorData does. Android's SAX parser reports element
		// names as localName; the JVM's does so only when namespace aware.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		HistHandler hist = new HistHandler();
		reader.setContentHandler(hist);
		reader.parse(new InputSource(mContext.getAssets().open("libs/HairColors/hairColor.plist")));

		String[] thumbs = { "Blond", "Red", "Brown" };
		int[] count = new int[3];
		boolean premium = false;
		for (ColorData data : hist.getHairColors()) {
			int[][] histograms = { data.rhistogram, data.ghistogram, data.bhistogram, data.colorhistogram };
			for (int[] histogram : histograms) {
				assertEquals(256, histogram.length);
				int sum = 0;
				for (int n : histogram) {
					sum += n;
				}
				assertEquals(data.totalpixels, sum);
			}
			premium |= data.isPremium;
			count[data.colortype]++;
			mContext.getAssets().open("libs/HairColors/" + thumbs[data.colortype] + count[data.colortype] + ".png").close();
		}
		for (int n : count) {
			assertTrue(n > 0);
		}
		assertTrue(premium);
	}

	/** Records the lock state a click reports. */
	private static class Clicks implements LockableImageButton.OnClickListener {
		List<Boolean> locked = new ArrayList<Boolean>();

		public void onClick(LockableImageButton button, View view, boolean isLocked) {
			locked.add(isLocked);
		}
	}

	/** Clicks every button of the strip; each thumb must decode. */
	private static List<Boolean> clickAll(LinearLayout strip, Clicks clicks) {
		clicks.locked.clear();
		for (int i = 0; i < strip.getChildCount(); i++) {
			LockableImageButton button = (LockableImageButton) strip.getChildAt(i);
			assertTrue(button.getImageDrawable().getIntrinsicWidth() > 0);
			button.getChildAt(0).performClick();
		}
		return clicks.locked;
	}

	@Test
	public void accessoriesCoversAndFiltersLoadThroughAssetLoader() throws Exception {
		Clicks clicks = new Clicks();
		LinearLayout glasses = new LinearLayout(mContext);
		AssetLoader.loadSunglasses(glasses, 10, 10, 0, false, clicks);
		LinearLayout jewels = new LinearLayout(mContext);
		AssetLoader.loadJewelries(jewels, 10, 10, 0, false, clicks);
		for (LinearLayout strip : new LinearLayout[] { glasses, jewels }) {
			// The first three are free, later ones locked for the free build.
			List<Boolean> locked = clickAll(strip, clicks);
			assertTrue(locked.size() >= 4);
			assertFalse(locked.get(2));
			assertTrue(locked.get(3));
			for (int i = 0; i < strip.getChildCount(); i++) {
				String item = strip.getChildAt(i).getTag().toString();
				assertNotNull(BitmapUtils.decode(item, Bitmap.Config.ARGB_8888, false, -1));
			}
		}

		LinearLayout covers = new LinearLayout(mContext);
		AssetLoader.loadCovers(covers, 10, 10, false, clicks);
		List<Boolean> locked = clickAll(covers, clicks);
		// "None" first, then the free covers, then the locked ones.
		assertNull(covers.getChildAt(0).getTag());
		assertTrue(covers.getChildAt(1).getTag().toString().contains("modi"));
		assertFalse(locked.get(1));
		assertTrue(locked.get(covers.getChildCount() - 1));
		for (int i = 1; i < covers.getChildCount(); i++) {
			assertNotNull(BitmapUtils.decode(covers.getChildAt(i).getTag().toString(), Bitmap.Config.ARGB_8888, false, -1));
		}

		LinearLayout filters = new LinearLayout(mContext);
		AssetLoader.loadFilters(filters, 10, 10, false, clicks);
		clickAll(filters, clicks);
		assertEquals(6, filters.getChildCount());
		for (int i = 0; i < filters.getChildCount(); i++) {
			// MainActivity parses the tag into the native filter index; 0 is none.
			assertEquals(i, Integer.parseInt(filters.getChildAt(i).getTag().toString()));
		}
	}

	@Test
	public void defaultModelGetsItsHairMaskFromModelsPlist() throws Exception {
		String path = "asset://libs/Models/model0.jpg";
		ModelData model = new ModelData();
		model.setBitmap(BitmapUtils.decode(path, Bitmap.Config.ARGB_8888, true, -1));
		model.setBitmapPath(path);
		assertTrue(NewPhotoManager.loadSelverelModel(model));
		// The hair is in the mask's alpha: the top of the head, not the face or the background.
		Bitmap mask = model.getMaskBitmap();
		assertEquals(255, mask.getPixel(240, 60) >>> 24);
		assertEquals(0, mask.getPixel(240, 310) >>> 24);
		assertEquals(0, mask.getPixel(5, 5) >>> 24);
	}
}
