/*
 * Activity that shows a set of photos as swipeable pages and returns the chosen file path.
 * onCreate reads two intent extras, sizes the title bar, scroller, page indicator and buttons from
 * the screen size, then builds one page per image. Images come either from JPG files in an asset
 * folder or from PNG files in a directory, skipping masks. Each page's tag holds its path, which
 * the delete and confirm handlers read back. Confirm returns the path with RESULT_OK, while close
 * finishes without a result.
 */
package com.selverel.haircolorstudio.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selverel.haircolorstudio.base.R;
import com.selverel.haircolorstudio.base.utils.FlurryTracking;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.utils.FontUtils;
import com.selverel.libs.widget.HorizontalSnapScrollView;
import com.selverel.libs.widget.LabelledImageButton;
import com.selverel.libs.widget.ScrollBubbleView;
import com.selverel.math.NumberUtils;
import com.selverel.utils.AppKeys;
import com.selverel.utils.DeviceInfo;
import com.selverel.utils.FilePaths;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoPickerActivity extends Activity implements HorizontalSnapScrollView.OnPageChangeListener {
  private static final String TAG = PhotoPickerActivity.class.getSimpleName();
  
  /**
   * INPUT_DIRECTORY and IS_MODEL_PHOTOS are read from the launching intent in init. SELECTED_FILE
   * carries the chosen path back in the result intent.
   */
  public static final String INPUT_DIRECTORY = "input_directory";
  public static final String IS_MODEL_PHOTOS = "is_model_photos";
  public static final String SELECTED_FILE = "selected_file";
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }
  
  private void init() {
    setContentView(R.layout.activity_photo_picker);
    
    // The launching intent must carry extras. A missing IS_MODEL_PHOTOS reads as false, which
    // selects the file-system directory branch.
    Bundle intentData = getIntent().getExtras();
    boolean isModel = intentData.getBoolean(IS_MODEL_PHOTOS);
    String dirStr = intentData.getString(INPUT_DIRECTORY);
    
    // The views are formatted before loading, so the layout is sized even if loadPhotosToHSSV
    // finishes the activity early.
    formatViews(isModel);
    loadPhotosToHSSV(dirStr, isModel);
  }
  
  private void formatViews(boolean isModel) {
    // Device metrics
    int screenH = DeviceInfo.getScreenHeight();
    int screenW = DeviceInfo.getScreenWidth();
    double ppc = DeviceInfo.ppc();
    
    // Compute dimensions of title bar 
    int titleHeight = (int) NumberUtils.clamp(screenH * 0.10, 1.50*ppc, 0.75*ppc);
    float titleTextSize = titleHeight * 0.4f;
    int closeBtnSize = titleHeight;
    int closeBtnPad = (int) (closeBtnSize*0.30);
    
    // Compute dimensions of main content
    int scrollSideMargin = (int) (screenW * 0.10);
    // The page indicator is 2.5 percent of the screen height, so 1280 px gives 32 px before
    // clamping.
    int sbvHeight = (int) NumberUtils.clamp(screenH * 0.025, 0.60*ppc, 0.30*ppc);
    
    // Compute dimensions of bottom buttons  
    int bottomBtnHeight = (int) (titleHeight * 1.25);
    int bottomBtnPad = (int) (bottomBtnHeight * 0.10);
    
    // Title bar
    TextView tv = (TextView) findViewById(R.id.mpa_tv_title);
    tv.getLayoutParams().height = titleHeight;
    // The size is given in raw pixels so the text scales with the computed bar height instead of
    // the user's font scale.
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    tv.setTypeface(FontUtils.getRobotoThinTypeFace());
    ImageButton close = (ImageButton) findViewById(R.id.mpa_btn_close);
    close.getLayoutParams().height = closeBtnSize;
    close.getLayoutParams().width = closeBtnSize;
    close.setPadding(closeBtnPad, closeBtnPad, closeBtnPad, closeBtnPad);
    ReloadableBitmapDrawable closeDr = new ReloadableBitmapDrawable("asset://Layout/closeBlack.png");
    closeDr.maxPixelCount = -1;
    closeDr.setHasState(true);
    // SRC_ATOP paints highlight_light only over the icon's opaque pixels, keeping its shape and
    // alpha.
    closeDr.getPressPaint().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.highlight_light),
    		  PorterDuff.Mode.SRC_ATOP));
    close.setImageDrawable(closeDr);
    close.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// No setResult is called here, so the caller receives RESULT_CANCELED.
			finish();
		}
	});
    
    
    // Main content
    HorizontalSnapScrollView hssv = (HorizontalSnapScrollView) findViewById(R.id.mpa_hssv_scroll);
    ((RelativeLayout.LayoutParams) hssv.getLayoutParams()).setMargins(scrollSideMargin, 0,
    		  scrollSideMargin, 0);
    
    ScrollBubbleView sbv = (ScrollBubbleView) findViewById(R.id.mpa_sbv_page);
    sbv.getLayoutParams().height = sbvHeight;
    sbv.setBubbleColor(getResources().getColor(R.color.background_gray_dark),
    		  getResources().getColor(R.color.background_gray_light));
    
    // Bottom buttons
    LinearLayout btnContainer = (LinearLayout) findViewById(R.id.mpa_container_buttons);
    btnContainer.getLayoutParams().height = bottomBtnHeight;
    
    LabelledImageButton delete = (LabelledImageButton) findViewById(R.id.mpa_btn_delete);
    // Model photos are packaged assets, which cannot be deleted, so the delete button is removed
    // from the row entirely.
    if (isModel) {
    	btnContainer.removeView(delete);
    }
    else {
    	delete.setPadding(bottomBtnPad, bottomBtnPad, bottomBtnPad, bottomBtnPad);
    	delete.setImage("asset://Layout/buttonDelete.png", -1, getResources().getColor(R.color.highlight_light));
    	delete.setImagePadding(bottomBtnPad, bottomBtnPad, bottomBtnPad, bottomBtnPad);
    	delete.setText(getString(R.string.model_picker_delete), Gravity.TOP | Gravity.CENTER_HORIZONTAL );
    	delete.setTextColors(getResources().getColor(R.color.text_black),
    			  getResources().getColor(R.color.highlight_light));
    	delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HorizontalSnapScrollView hssv = (HorizontalSnapScrollView) findViewById(R.id.mpa_hssv_scroll);
				View curPage = hssv.getCurrentPage();
				hssv.removePage(curPage);
				
				// The page is already removed from the scroller, but the View still holds the path
				// set as its tag in getPhotoPage.
				String filePath = curPage.getTag().toString();
				// The mask sits beside the photo under the photo's base name followed by
				// "mask.png". These are the files loadPhotosToHSSV leaves out of the page list.
				String maskPath = FilePaths.removeExtension(filePath) + "mask.png";
				int numDeleted = FilePaths.deleteBaseNames(filePath);
				Log.d(TAG, "Number of images deleted: " + numDeleted);
				numDeleted = FilePaths.deleteBaseNames(maskPath);
				Log.d(TAG, "Number of masks deleted: " + numDeleted);
				
				// Deleting the last page closes the picker without a result.
				if (hssv.getNumberOfPages() == 0) {
					Log.d(TAG, "No more images. Exiting.");
					finish();
				}
			}
		});
    }
    
    LabelledImageButton confirm = (LabelledImageButton) findViewById(R.id.mpa_btn_confirm);
    confirm.setPadding(bottomBtnPad, bottomBtnPad, bottomBtnPad, bottomBtnPad);
    confirm.setImage("asset://Layout/buttonConfirmBlack.png", -1, getResources().getColor(R.color.highlight_light));
    confirm.setImagePadding(bottomBtnPad, bottomBtnPad, bottomBtnPad, bottomBtnPad);
    confirm.setText(getString(R.string.model_picker_confirm), Gravity.TOP | Gravity.CENTER_HORIZONTAL );
    confirm.setTextColors(getResources().getColor(R.color.text_black),
			  getResources().getColor(R.color.highlight_light));
    confirm.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			HorizontalSnapScrollView hssv = (HorizontalSnapScrollView) findViewById(R.id.mpa_hssv_scroll);
			View page = hssv.getCurrentPage();
			// This relies on a current page existing. Its tag is the path given to getPhotoPage.
			String filePath = page.getTag().toString();
			
			Intent result = new Intent();
			result.putExtra(SELECTED_FILE, filePath);
			setResult(RESULT_OK, result);
			
			// Only asset (model) selections are tracked, reported by base name.
			if (filePath != null && filePath.startsWith("asset://")) {
				String modelStr = FilePaths.getBaseName(filePath);
				FlurryTracking.modelSelected(modelStr);
			}
			
			finish();
		}
	});
  }
  
  private void loadPhotosToHSSV(String dirStr, boolean isModel) {
    String[] imageFilepaths;
    if (isModel) {
    	//get the filenames from assets:
    	AssetManager am = AppKeys.getContext().getAssets();
    	String[] allFilenames;
		try {
			// The path is relative to the assets root. A failed listing is rethrown unchecked,
			// which aborts onCreate.
			allFilenames = am.list(dirStr);
    	}
    	catch (IOException e){
    		e.printStackTrace();
    		throw new RuntimeException(dirStr + " cannot be found in asset directory");
    	}
    	
    	//copy only the image files into an array:
    	ArrayList<String> tempArray = new ArrayList<String>();
    	for (String filename : allFilenames) {
          String ext = FilePaths.getExtension(filename);
          if (ext.equalsIgnoreCase("jpg")) {
        	tempArray.add("asset://" + dirStr + "/" + filename);
          }
        }
        
    	//set the image filenames:
    	imageFilepaths = tempArray.toArray(new String[tempArray.size()]);
    }
    else {
      // Get the list of image filenames from directory
      File dir = new File(dirStr);
      if (!dir.isDirectory()) {
        Log.e(TAG, dirStr + " is not a directory. Exiting.");
        // finish only schedules closing, so the return is needed to stop page building.
        finish();
        return;
      }
      
      // Filter out all the non-photo images
      File[] imageFiles = dir.listFiles(new FileFilter() {
        @Override
        public boolean accept(File pathname) {
          String name = pathname.getName();
          // PNGs are kept unless the name contains lowercase "mask". "photo.png" stays and
          // "photomask.png" is dropped, but the case-sensitive check keeps "photoMask.png".
          return (!TextUtils.isEmpty(name) && FilePaths.getExtension(name).equalsIgnoreCase("png")
                  && !name.contains("mask"));
        }
      });
      // listFiles returns null when the directory cannot be read, so both null and empty end the
      // activity.
      if (imageFiles == null || imageFiles.length == 0) {
        Log.e(TAG, "Could not find any image files. Exiting.");
        finish();
        return;
      }
      
      // Convert the array of File -> array of String
      imageFilepaths = new String[imageFiles.length];
      for (int i = 0; i < imageFiles.length; ++i) {
    	imageFilepaths[i] = imageFiles[i].getPath();
      }
    }
    
    // Create the photo pages and add to the HSSV
    HorizontalSnapScrollView hssv = (HorizontalSnapScrollView) findViewById(R.id.mpa_hssv_scroll);
    hssv.setOnPageChangeListener(this);
    for (String filePath : imageFilepaths) {
      // Each thumbnail is capped at MemoryManager's pixel budget to bound decoded bitmap memory
      // across all pages.
      FrameLayout page = getPhotoPage(filePath, MemoryManager.getPixelCountForPhotoThumb());
      hssv.addPage(page);
    }
    
    ScrollBubbleView sbv = (ScrollBubbleView) findViewById(R.id.mpa_sbv_page);
    // The bubble count is set once all pages exist; onPageChange later recounts after deletions.
    sbv.setNumberOfBubbles(hssv.getNumberOfPages());
    hssv.smoothScrollToBeginning();
  }
  
  private FrameLayout getPhotoPage(String filePath, int maxPixelCount) {
    // Containing FrameLayout
    FrameLayout page = new FrameLayout(this);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    page.setLayoutParams(params);
    // The tag is the only link between a page and its file; delete and confirm depend on it.
    page.setTag(filePath);
    
    // Photo ImageView
    ImageView image = new ImageView(this);
    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    image.setLayoutParams(params1);
    // CENTER_CROP fills the page while keeping the aspect ratio, trimming whichever edges
    // overflow.
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    
    ReloadableBitmapDrawable rDrawable = new ReloadableBitmapDrawable(filePath);
    rDrawable.maxPixelCount = maxPixelCount;
    image.setImageDrawable(rDrawable);
    page.addView(image);
    
    return page;
  }
  
  @Override
  public void onPageChange(HorizontalSnapScrollView caller, int newPageIndex) {
    // The pages are recounted on every change because delete removes pages after the initial
    // bubble count was set.
    int numBubbles = caller.getNumberOfPages();
    ScrollBubbleView sbv = (ScrollBubbleView) findViewById(R.id.mpa_sbv_page);
    sbv.setNumberOfBubbles(numBubbles);
    sbv.setCurrentIndex(newPageIndex);
  }
}
