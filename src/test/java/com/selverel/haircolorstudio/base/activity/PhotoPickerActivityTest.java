/*
 * Runs the photo picker under Robolectric against a temporary folder of user photos and their
 * masks, then pages, deletes and confirms through its views. The page indicator is checked by
 * rendering it and reading its dot colours with bubbleColors. Each page's tag holds its photo's
 * file path. The test uses that path to check that delete removes the photo and its mask from
 * disk, and that confirm returns the current photo as the result.
 */
package com.selverel.haircolorstudio.base.activity;

import static com.selverel.libs.widget.Touches.draw;
import static com.selverel.libs.widget.Touches.save;
import static com.selverel.libs.widget.Touches.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.selverel.haircolorstudio.base.R;
import com.selverel.libs.widget.HorizontalSnapScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void pagesThroughUserPhotosDeletesOneAndConfirmsAnother() throws Exception {
    File dir = tmp.newFolder("user_photos");
    // Three photos and two masks, with model2 the only photo without a mask.
    for (String name : new String[] {"model0.png", "model0mask.png", "model1.png", "model1mask.png", "model2.png"}) {
      // Each file is a 40x30 solid green bitmap written as a PNG by save.
      save(new File(dir, name), solid(40, 30, Color.GREEN));
    }
    // The extras give the folder to list and mark these photos as not model photos.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class)
        .putExtra(PhotoPickerActivity.INPUT_DIRECTORY, dir.getPath())
        .putExtra(PhotoPickerActivity.IS_MODEL_PHOTOS, false);
    // setup() takes the activity through create, start and resume, so its views exist and are laid
    // out before they are read.
    PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    HorizontalSnapScrollView pages = activity.findViewById(R.id.mpa_hssv_scroll);
    View bubbles = activity.findViewById(R.id.mpa_sbv_page);
    int active = activity.getResources().getColor(R.color.background_gray_dark);
    int inactive = activity.getResources().getColor(R.color.background_gray_light);

    // Masks are not pages; one bubble per page, the first one current.
    assertEquals(3, pages.getNumberOfPages());
    assertEquals(List.of(active, inactive, inactive), bubbleColors(bubbles));

    // A fling of 1000 is expected to move exactly one page, so the second dot becomes the active
    // one.
    pages.fling(1000);
    assertEquals(List.of(inactive, active, inactive), bubbleColors(bubbles));

    // The tag is the photo's path, kept so the deleted files can be checked afterwards.
    String deleted = pages.getCurrentPage().getTag().toString();
    activity.findViewById(R.id.mpa_btn_delete).performClick();
    assertEquals(2, pages.getNumberOfPages());
    assertEquals(2, bubbleColors(bubbles).size());
    assertFalse(new File(deleted).exists());
    // The mask path is the photo path with "mask" inserted before the extension, e.g. model1.png
    // gives model1mask.png.
    assertFalse(new File(deleted.replace(".png", "mask.png")).exists());
    // Five files minus the deleted photo and its mask leaves three, which holds only if the
    // deleted page is one of the two photos that have a mask.
    assertEquals(3, dir.list().length);

    // After the delete another page is current, and its path is what confirm must hand back.
    String kept = pages.getCurrentPage().getTag().toString();
    activity.findViewById(R.id.mpa_btn_confirm).performClick();
    ShadowActivity shadow = shadowOf(activity);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertEquals(kept, shadow.getResultIntent().getStringExtra(PhotoPickerActivity.SELECTED_FILE));
    assertTrue(activity.isFinishing());
  }

  /** The colours of the dots the view draws, left to right, read along its middle row. */
  private static List<Integer> bubbleColors(View view) {
    // Renders the view into a bitmap so that its drawn dots can be read.
    Bitmap bmp = draw(view);
    List<Integer> colors = new ArrayList<>();
    // The middle row is expected to cross every dot.
    int y = bmp.getHeight() / 2;
    // The pixel in the first column is taken as the background, so the view must not start with a
    // dot.
    int background = bmp.getPixel(0, y);
    // start is -1 outside a dot and the first x of the current run inside one.
    for (int x = 1, start = -1; x < bmp.getWidth(); x++) {
      boolean dot = bmp.getPixel(x, y) != background;
      if (dot && start < 0) {
        start = x;
      } else if (!dot && start >= 0) {
        // Samples the centre of the run, e.g. a dot over x 10..19 that ends at x 20 is read at x
        // 15.
        colors.add(bmp.getPixel((start + x) / 2, y));
        start = -1;
      }
    }
    return colors;
  }
}
