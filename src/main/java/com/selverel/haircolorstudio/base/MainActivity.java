/*
 * Runs the main screen of a hair-color photo editor. The user loads a photo model, tints the hair,
 * places sunglasses and jewelry and retouches blemishes, then applies filters or covers, saves and
 * shares the result. onCreate only shows a logo view and defers building every view and menu to
 * init(), which runs after the logo's first draw; activity results that arrive before then are
 * stored and replayed. Navigation uses two switches, goToState for the whole screen and
 * goToExtraMenu for the lower menus, and each hides every panel first and then shows the ones its
 * target needs. The photo lives in mCurrentModel, which the hair view, adjust, blemish, finalize
 * and summary steps read in turn, and premium-only features lead to a popup through isPremium().
 */
package com.selverel.haircolorstudio.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selverel.haircolorstudio.base.data.AssetLoader;
import com.selverel.haircolorstudio.base.data.ColorData;
import com.selverel.haircolorstudio.base.data.HistHandler;
import com.selverel.haircolorstudio.base.data.ModelData;
import com.selverel.haircolorstudio.base.drawable.ColorShapeDrawable;
import com.selverel.haircolorstudio.base.gpu.filters.MFCaptureFilter;
import com.selverel.haircolorstudio.base.gpu.widgets.GPUHairView;
import com.selverel.haircolorstudio.base.presenter.Injection;
import com.selverel.haircolorstudio.base.presenter.ModelPresenter;
import com.selverel.haircolorstudio.base.utils.DialogOptions;
import com.selverel.haircolorstudio.base.utils.FlurryTracking;
import com.selverel.haircolorstudio.base.utils.LayoutSizes;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.haircolorstudio.base.widgets.CameraView;
import com.selverel.haircolorstudio.base.widgets.CameraViewOverlay;
import com.selverel.haircolorstudio.base.widgets.FinalizeView;
import com.selverel.haircolorstudio.base.widgets.HairColorImageButton;
import com.selverel.haircolorstudio.base.widgets.LoadingLayout;
import com.selverel.haircolorstudio.base.widgets.LockableImageButton;
import com.selverel.haircolorstudio.base.widgets.SummaryView;
import com.selverel.haircolorstudio.base.widgets.adjust.AdjustView;
import com.selverel.haircolorstudio.base.widgets.blemish.BlemishView;
import com.selverel.haircolorstudio.base.widgets.colorpicker.ColorPickerView;
import com.selverel.libs.RequestCodes;
import com.selverel.libs.ads.AdmobBannerAd;
import com.selverel.libs.ads.AdmobInterstitialAd;
import com.selverel.libs.ads.AdmobUtils;
import com.selverel.libs.drawable.ItemDisplay;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.facebook.FacebookHelper;
import com.selverel.libs.flurry.Flurry;
import com.selverel.libs.helper.SynchMatrixListener;
import com.selverel.libs.selverel_chartboost.ChartBoostUtils;
import com.selverel.libs.modipage.ModiPage;
import com.selverel.libs.modipage.ModiPageConfig;
import com.selverel.libs.modipage.SmartDrawerLayout;
import com.selverel.libs.nativelink.JNIHelper;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.social.ImageSharer;
import com.selverel.libs.utils.AppRater;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.libs.widget.AddonView;
import com.selverel.libs.widget.FloatingLayout;
import com.selverel.libs.widget.LabelledImageButton;
import com.selverel.libs.widget.PremiumPopup;
import com.selverel.libs.widget.logoview.IOLogoView;
import com.selverel.utils.AppKeys;
import com.selverel.utils.DeviceInfo;
import com.selverel.utils.DialogUtils;
import com.selverel.utils.FilePaths;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.IOUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MainActivity
    extends
	SignalActivity
	implements
	AdjustView.Delegate,
	BlemishView.Delegate,
	CameraViewOverlay.Delegate,
	ColorPickerView.Delegate,
	ImageSharer.Delegate,
	ModiPage.Delegate,
	NewPhotoManager.Delegate
{
    private static final String TAG = "MainActivity";

    //OnCreate:
    boolean mLoadProgress;
    /**
     * Photo-picking state carried across a process restart; a value above zero makes the logo view
     * show a loading animation instead of the plain logo.
     */
    int mPreviousNewPhotoState;
    
    //------------------
	// STATE OBJECTS
	State mCurState;
	/**
	 * Current lower menu; onBackPressed and the option menu's back button read it to decide where
	 * "back" leads, so goToExtraMenu must keep it current.
	 */
	ExtraMenu mCurExtraMenu;
	/**
	 * Last finalize sub-menu chosen; goToFinalizeMenu sets it to FILTER or COVER.
	 */
	FinalizeMenu mCurFinalizeMenu;

	// MODEL
    ModelData mCurrentModel;
    
	//------------------
	// VIEWS

	IOLogoView mLogoView;
    /**
     * Cached by getRootLayout so the root container is looked up only once.
     */
    ViewGroup mRootView;
    
    //UTILITIES
    AdmobBannerAd mAdmobBanner;
    /**
     * Null for premium builds, because setupAdmob creates the ads only for non-premium ones; the
     * "Next" handler therefore checks it before use.
     */
    AdmobInterstitialAd mAdmobInterstitial;
    Flurry mFlurry;
    /**
     * Ad locations registered at start-up; the "Next" handler in the finalize menu shows the
     * fallback ad at index 0.
     */
    ArrayList<String> mChartBoostLocations;
    JNIHelper mJNIHelper;
    /**
     * Created in doBeforeLogoScreen, which must run before onCreate calls appLaunched on it.
     */
    AppRater mAppRater;
    /**
     * Holds an activity result that arrived before init() finished, so init() can replay it once
     * the views exist.
     */
    ActivityResultBackup mActivityResultBackup;
    /**
     * Shared by the addon view and the hair view's scroll-zoom view (both added to it during
     * setup), so both are registered on the same listener.
     */
    SynchMatrixListener mSynchMatrixListener;
    /**
     * False until init() has built every view; onActivityResult, onBackPressed and
     * onSaveInstanceState check it because the views they touch are still null before then.
     */
    boolean mActivityReady = false;

    //BackgroundWorker
    BackgroundWorker mBackgroundWorker;
    
    //New Photo
    NewPhotoManager mNewPhotoManager;

    //Premium Popup
    ModelPresenter mModelPresenter;
    /**
     * Null in premium builds, where setupPremiumPopup removes the popup from the layout;
     * showPremiumPopup and onBackPressed check for null.
     */
    PremiumPopup mPremiumPopup;

    //MENU MAIN
	LinearLayout mMenuMain;
	/**
	 * Looked up lazily in goToState rather than in a setup method, so the first goToState call
	 * fills it in.
	 */
	FrameLayout mMenuMainSecondary;

	//MENU FINALIZE
	LinearLayout mMenuFinalize;
	/**
	 * Looked up lazily in goToState, like the main secondary container.
	 */
	FrameLayout  mMenuFinalizeSecondary;

	//MENU SUMMARY
	LinearLayout mMenuSummary;
	
	//MENU SELECT
	LinearLayout mMenuSelected;

	//MENU COLORS
	LinearLayout mMenuColor;

	//MENU EXTRA
	LinearLayout mMenuExtra;

	//MENU OPTION
	RelativeLayout    mMenuOption;
	/**
	 * The three option scroll views share one FrameLayout; goToExtraMenu shows at most one of them
	 * at a time.
	 */
	HorizontalScrollView mMenuOptionSunglasses;
	/**
	 * Stays empty until the jewelry menu is first opened; goToExtraMenu fills it through
	 * setupJewelries.
	 */
	HorizontalScrollView mMenuOptionJewelries;
	/**
	 * Stays empty until a hair-color family is first chosen; filterHairColor fills it through
	 * setupHairColors.
	 */
	HorizontalScrollView mMenuOptionHairColor;

	//MENU FILTER
	HorizontalScrollView mMenuFilter;

	//COVER
	HorizontalScrollView mMenuCover;
	
	//------------------
	// CONTENT VIEWS

	//BACKGROUND:
	GPUHairView mGPUHairView;

	//IMAGE ADJUST
	AdjustView mAdjustView;

	//ADD ON
	AddonView mAddonView;
	/**
	 * Row of preset hair-color buttons, each tagged with its ColorData. It is null until
	 * setupHairColors runs, which is why removeSelectFromAllViews accepts null.
	 */
	LinearLayout mMenuOptionHairColorContainer;

	//BLEMISH
	BlemishView mBlemishView;

	//FINALIZE COVER
	FinalizeView mFinalizeView;

	//SUMMARY
	SummaryView mSummaryView;
	/**
	 * Built at the end of init(); save, share and the SAVE permission path all go through it, and
	 * it draws the image from getShareBitmap.
	 */
	ImageSharer mImageSharer;

	//MODIPAGE
	SmartDrawerLayout mModiPageDrawer;
	
	//COLOR PICKER
	ColorPickerView mColorPickerView;
	/**
	 * Swatch of the custom color button; onColorSelected sets it to the picked color, and
	 * clearPhoto and resetForNewPhoto set it back to transparent.
	 */
	ColorShapeDrawable mCustomColorDrawable;

	//CAMERA
	FloatingLayout mCameraFloater;

	//--------------------------- PUBLIC FINALS

	public static final int PERMISSIONS_FOR_TAKE_PHOTO = 0;
	/**
	 * Request codes passed to requestPermission and echoed back in onRequestPermissionsResult,
	 * where each is matched again to resume the action the user asked for.
	 */
	public static final int PERMISSIONS_FOR_GALLERY    = 1;
	public static final int PERMISSIONS_FOR_MIRROR     = 2;
	public static final int PERMISSIONS_FOR_SAVE       = 3;
	
	//----------------------- END PUBLIC FINALS

	// ---------------------- PRIVATE FINALS

	static final int PROGRESS_CACHE_DURATION = 1;
	/**
	 * Unused by the methods here; the only progress-related values read are the saved-state keys
	 * below.
	 */
	static final String PROGRESS_DIRECTORY = "user_progress";
	
	/**
	 * Bundle keys read in onCreate; only the photo-state key is written by onSaveInstanceState.
	 */
	static final String INSTANCE_STATE_PROGRESS_SAVED = "progress_saved";
	static final String INSTANCE_STATE_PROGRESS_TIMESTAMP = "progress_timestamp";
	/**
	 * Value is a NewPhotoManager state, stored only when it is above zero.
	 */
	static final String INSTANCE_STATE_GETTING_PHOTO = "getting_photo";
	
	/**
	 * Stored as user data on the sunglasses addon item so getSunglassesItem can find it among
	 * jewelry items in the same ItemDisplay.
	 */
	static final String KEYWORD_SUNGLASSES = "sunglasses";
	static final String KEYWORD_JEWELRY = "jewelry";
	
	//------------------------- END PRIVATE FINALS
	
	//ENUMS
	//==================================================
	enum State {
		/**
		 * Normal editing: GPU view shows the colored result with addons.
		 */
		EDIT,
		/**
		 * Compare mode: same menus as EDIT, but the GPU view shows the original and addons are
		 * hidden.
		 */
		BEFORE,
		/**
		 * Finalize screen, where a captured bitmap is filtered or covered.
		 */
		FINALIZE,
		/**
		 * Summary screen with the before/after view, save and share.
		 */
		SUMMARY
	}

	//==================================================
	enum FinalizeMenu {
		/**
		 * Filter strip shown in the finalize screen.
		 */
		FILTER,
		/**
		 * Cover-overlay strip shown in the finalize screen.
		 */
		COVER
	}

	//---------------------------------------------------
	//extra menu:
	//----------------------
	enum ExtraMenu {
		/**
		 * Two-level tree: COLOR and EXTRA are top menus with no parent, and each other value names
		 * the top menu that the back button returns to, for example BLONDE goes back to COLOR and
		 * MIRROR goes back to EXTRA.
		 */
		COLOR(null),
		EXTRA(null),
		BLONDE(COLOR),
		RED(COLOR),
		BROWN(COLOR),
		SUNGLASSES(EXTRA),
		JEWELRIES(EXTRA),
		MIRROR(EXTRA),
		MAGIC_TOUCH(EXTRA);

		/**
		 * Null for the two top-level menus; goToExtraMenu(null) hides every lower menu and returns
		 * false.
		 */
		ExtraMenu parent;

		ExtraMenu(ExtraMenu parent) {
			this.parent = parent;
		}

		/**
		 * Used by the option menu's back button and by onBackPressed to step one level up.
		 */
		ExtraMenu getParent() {
			return parent;
		}
	}

	
	//----------------------------------------------------------------
	// OVERRIDDEN CALLBACKS
	//----------------------------------------------------------------
	
	//App Setup
	//--------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Everything below must run after the base class set up the activity; views are not built
		// here but later in init().
		super.onCreate(savedInstanceState);
		// The presenter is created before doBeforeLogoScreen and before onStart, because onStart
		// calls mModelPresenter.start() on it.
		mModelPresenter = new ModelPresenter(
				Injection.provideUseCaseHandler(),
				Injection.provideUploadImageUseCase(Injection.provideModelSink()),
				Injection.provideCreateSessionIdUseCase());
		// Reset explicitly so results arriving during the logo phase are stored instead of handled
		// against views that do not exist yet.
		mActivityReady = false;
		// Sets up native helpers, analytics, ads and the app rater; mAppRater must exist before
		// the next lines call appLaunched.
		doBeforeLogoScreen();
		//Check Saved Instance State
		if(savedInstanceState == null) {
            // Counts a launch only on a fresh start, not on a recreate after the process was
            // killed.
            mAppRater.appLaunched();
		    mPreviousNewPhotoState = NewPhotoManager.STATE_IDLE;
			mLoadProgress = false;
		}
        else {
            //has been shutdown since we opened
            mPreviousNewPhotoState = savedInstanceState.getInt(INSTANCE_STATE_GETTING_PHOTO, NewPhotoManager.STATE_IDLE);
            
            // Progress is restored only when it was flagged as saved and is younger than the cache
            // window.
            if(savedInstanceState.getBoolean(INSTANCE_STATE_PROGRESS_SAVED, false) ) {
                long curTime = System.currentTimeMillis();
                long saveTime = savedInstanceState.getLong(INSTANCE_STATE_PROGRESS_TIMESTAMP, -1);
                // The window is PROGRESS_CACHE_DURATION days in milliseconds: 1 * 24*60*60*1000 =
                // 86,400,000, which still fits in an int. A missing timestamp reads as -1, so
                // curTime - (-1) is far beyond the window and progress stays unloaded.
                if(curTime - saveTime < PROGRESS_CACHE_DURATION * 24*60*60*1000) {
                    mLoadProgress = true;
                }                
            }
        }
        //Setup IOLogoView
        mLogoView = new IOLogoView(this, findViewById(android.R.id.content));
        // A pending photo pick or progress load gets a loading animation; otherwise the plain logo
        // is shown while init() runs.
        if( mPreviousNewPhotoState > 0 || mLoadProgress ){
            mLogoView.showDefaultLoading();
        }
        else {
            mLogoView.showDefaultLogo();
        }
        // The delegate drives start-up: init() runs only after the logo view has drawn once, so
        // the logo is on screen while the heavy setup happens.
        mLogoView.delegate = new IOLogoView.Delegate() {
            public void onFirstDraw(IOLogoView ioLogo) {                
               // The 50 ms delay lets the first logo frame reach the screen before init() blocks
               // the UI thread; forceFront and bringToFront keep the logo above the views
               // setContentView is about to add.
               mLogoView.postDelayed( new Runnable(){
                   public void run(){
                       mLogoView.forceFront();
                       mLogoView.bringToFront();
       		           init();
                       // Tells the logo view that setup is done so it can start fading out, which
                       // in turn triggers onFadeOutStart.
                       mLogoView.doneIniting();
                   }
               }, 50L );
            }
            @Override
            public void onFadeOutStart(IOLogoView ioLogo) {
                //Init Ads
                if(mAdmobBanner != null && !isPremium()) {
                    // The banner is refreshed only as the logo fades, so an ad is not requested
                    // behind the logo; it is null in premium builds.
                    mAdmobBanner.refreshAd();
                }
            }
            @Override
            public void onFadeOutDone(IOLogoView ioLogo) {
             
            }			
        };	
    }
    //Continue init after the logo screen, can't call this directly (use mLogoView)
    void init() {     
        //CREATE ITEMS
        setContentView(R.layout.activity_main);
        
        // Order matters: the main menu must exist before setupHairView, whose delegate reads child
        // 5 of mMenuMain, and the camera floater must exist before any goToExtraMenu call hides
        // it.
        setupAdmob();
        setupBackgroundWorker();
        
        setupMenuMain();
        setupMenuFinalize();
        setupMenuSummary();
        setupMenuSelect();
        setupMenuColor();
        setupMenuExtra();
        setupMenuOption();
        
        setupHairView();
        setupAddonView();
        setupAdjustView();
        setupCameraView();
        setupFinalizeView();
        setupSummaryView();
        
        setupPremiumButton();
        setupPremiumPopup();
        setupModiPage();

        // Built after all views, since its callbacks (onBitmapSelected, onBadPhotoSelected) reach
        // into the menus and the hair view.
        mNewPhotoManager = new NewPhotoManager(this,this);
        
        mImageSharer = new ImageSharer( getAppName(), this, this);
        
        // Set before loadDefaultModel and before replaying the stored result, so that calls into
        // onActivityResult are handled directly instead of being stored again.
        mActivityReady = true;
        // Hook for subclasses, called once all views exist but before any model is loaded.
        onActivityReady();
        
        //LOAD ITEMS
		loadDefaultModel();
        
        // A result delivered during the logo phase was stored by onActivityResult; replaying it
        // now lets a photo picked before a restart replace the default model just loaded.
        if( mActivityResultBackup != null ){
            //Try to revive onActivityResult because it happened before the activity was ready
            Log.d(TAG, "Re-run onActivityResult for new photo");
            onActivityResult(
                    mActivityResultBackup.requestCode,
                    mActivityResultBackup.resultCode,
                    mActivityResultBackup.data );
        }
        // Cleared so a later init() cannot replay the same result twice.
        mActivityResultBackup = null;
	}
	
    @Override
    protected void onStop(){
        super.onStop();
    }
    
    @Override
    protected void onStart(){
        // Starts the presenter before the base class runs its own onStart.
        mModelPresenter.start();
        super.onStart();
    }
    
	/**
	 * Adds a decoded jewelry image to the addon view as a new movable item, unless the item count
	 * has reached the limit.
	 */
	void addJewelry(String assetPath) {
        mGPUHairView.showAfter();

        // The sunglasses item shares the same ItemDisplay, so it raises the limit by one. For
        // example, if numAddons is 3 and sunglasses are present, the limit is 4, and a fifth item
        // is refused with a toast.
        int limit = MemoryManager.numAddons;
        if( getSunglassesItem() != null ) {
            limit ++;
        }
        
        ItemDisplay items = mAddonView.getItemDisplay();
        if( items.getItemCount() >= limit ) {
            DialogUtils.makeToast(R.string.toast_addon_limit_message);
        }
        else {
            Bitmap bitmap = null;
            try {
                // Decoded with a pixel-count cap from MemoryManager so large assets are scaled
                // down; an IOException or OutOfMemoryError leaves bitmap null and nothing is
                // added.
                bitmap = BitmapUtils.decode(assetPath, Bitmap.Config.ARGB_8888, false, MemoryManager.getPixelCountForAddon() );
                MemoryManager.printBitmapInfo(bitmap, "jewelry");
            }
            catch(IOException e ) {
                e.printStackTrace();
            }
            catch( OutOfMemoryError e ) {
                MemoryManager.onOutOfMemoryDetected(false);
            }
            
            if( bitmap != null ) {
                mAddonView.addItem(bitmap);
            }
        }
    }

    /**
     * Places sunglasses on the photo; at most one sunglasses item exists at a time, so a new pair
     * replaces the old one.
     */
    void addSunglasses(String assetPath) {
        mGPUHairView.showAfter();

        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.decode(assetPath, Bitmap.Config.ARGB_8888, false, MemoryManager.getPixelCountForAddon() );
            MemoryManager.printBitmapInfo(bitmap, "sunglasses");
        }
        catch(IOException e ) {
            e.printStackTrace();
        }
        catch( OutOfMemoryError e ) {
            MemoryManager.onOutOfMemoryDetected(false);
        }
        
        // The old pair is removed only after the new image decoded, so a failed decode keeps the
        // existing sunglasses.
        if( bitmap != null ) {
            ItemDisplay.Item existingItem = getSunglassesItem();
            if( existingItem != null ) {
                mAddonView.getItemDisplay().removeItem(existingItem);
            }
            // The keyword is what getSunglassesItem searches for and what lets addJewelry tell
            // sunglasses from jewelry.
            mAddonView.addItem(bitmap).setUserData( KEYWORD_SUNGLASSES );
        }
    }
    
    /**
     * Inserts just below the current top child of the root layout, so whatever is last (for
     * example the premium popup) stays drawn above the new view. With 5 children the view goes in
     * at index 4 and the old last child moves to index 5.
     */
    void addToRootView(View v) {
        ViewGroup root = getRootLayout();
        root.addView( v, root.getChildCount() - 1 );
    }
    
    /**
     * Shows a three-item list; index 0 opens adjust step 1, index 1 opens step 2, and index 2
     * (cancel) falls to default and does nothing.
     */
    void askAdjustStep() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] items = { getString(R.string.adjust_step1_title), getString( R.string.adjust_step2_title ), DialogOptions.cancel() };
        builder.setItems( items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch( which ) {
	                case 0:
	                    showAdjustView(AdjustView.State.STEP1);
	                    break;
	                case 1:
                        showAdjustView(AdjustView.State.STEP2);
	                    break;
	                default:
	                    break;
                }
                // Logs the chosen label for every choice, cancel included.
                FlurryTracking.adjustStepSelected(items[which]);
            }
        } ) .show();
    }
    
	/**
	 * Asks for confirmation before clearPhoto wipes all edits; "no" just closes the dialog.
	 */
	void askClearPhoto() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		   builder.setTitle(R.string.dialog_clearphoto_title)
		    	  .setMessage(R.string.dialog_clearphoto_message)
				   .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
						   clearPhoto();
					   }
				   })
				   .setNegativeButton(R.string.no, null)
			   .show();
	}

    /**
     * The answer sets the model type, which onAdjustmentComplete later reads: USER models are
     * saved locally and uploaded, NONE models are only uploaded.
     */
    void askSaveNewModel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
            .setTitle(R.string.dialog_savephoto_title)
            .setMessage(R.string.dialog_savephoto_message)
            .setPositiveButton( R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    mCurrentModel.setModelType(ModelData.Type.USER);
                }
            })
            .setNegativeButton( R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    mCurrentModel.setModelType(ModelData.Type.NONE);
                }
            })
            .show();
    }

	/**
	 * Builds the share list at run time, so positions differ between stores; the click handler
	 * therefore compares the chosen label instead of its index.
	 */
	void askShare() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ArrayList<String> arrayBuilder = new ArrayList<String>();
		// The Facebook option is left out for the Samsung store.
		if( AppKeys.getShared().appStore != AppKeys.AppStore.Samsung ){
		    arrayBuilder.add( DialogOptions.facebook() );
		}
		arrayBuilder.add( DialogOptions.email() );
		arrayBuilder.add( DialogOptions.other() );
		arrayBuilder.add( DialogOptions.cancel() );
		final String[] items = arrayBuilder.toArray( new String[arrayBuilder.size()] );
		builder.setTitle(R.string.dialog_share_title)
    	  .setItems( items, new DialogInterface.OnClickListener() {
    		   public void onClick(DialogInterface dialog, int which) {
					String whichStr = items[which];
					if(whichStr.equals( DialogOptions.facebook()) ) {
					    mImageSharer.facebook();
					}
    		   		else if(whichStr.equals( DialogOptions.email() )) {
    		   		    mImageSharer.email(getAppName(),getEmailBody());
    		   		}
    		 	    else if(whichStr.equals( DialogOptions.other())) {
    		 	    	mImageSharer.share();
    		 	    }
    		 	    // Cancel matches no branch above and only gets logged.
    		 	    FlurryTracking.shareOptionSelected(whichStr);
    	  }
		  })
		  .show();
	}

	/**
	 * Drops every edit on the current photo but keeps the photo itself; blemish and color-picker
	 * views are reset only if they have been created.
	 */
	void clearPhoto() {
		mGPUHairView.resetHairColor();
	    // Deselects the preset hair-color buttons so none looks active after the color reset.
	    removeSelectFromAllViews(mMenuOptionHairColorContainer);
	    mAddonView.clearAll();
	    if(mBlemishView!=null) {
		    mBlemishView.requestReset();
	    }
	    if(mColorPickerView!=null) {
	        mColorPickerView.reset();
	        mCustomColorDrawable.setColor(Color.TRANSPARENT);
	    }
	    // Closes the mirror camera if it is showing, which also returns to the EXTRA menu.
	    hideMirror();
	    // Redraws last, after every input to the hair view has been reset.
	    mGPUHairView.redraw();
	}
	
	/**
	 * Sets up the services that must exist before the logo screen and before init(): native
	 * helper, request codes, memory multiplier, analytics, ads and the app rater.
	 */
	void doBeforeLogoScreen() {
	    mSynchMatrixListener = new SynchMatrixListener();
	    mJNIHelper = JNIHelper.init(this);
	    RequestCodes.registerWith(this);
	    // Loads the memory scale used later for the pixel caps of decoded bitmaps.
	    MemoryManager.loadMemoryMultiplier();
	    //UTILS
	    mFlurry =  new Flurry(this);
		// Reads isPremium(), so a subclass that overrides it affects ad setup from here on.
		setupChartBoost();
		mAppRater = new AppRater(this);
	}
	
	/**
	 * Shows only the preset buttons whose ColorData type matches colorType and hides the rest,
	 * building the list on first use.
	 */
	void filterHairColor(int colorType) {
	    // Checks the scroll view rather than the container, since setupHairColors is what adds the
	    // container to it.
	    if(mMenuOptionHairColor.getChildCount() == 0) {
	        setupHairColors();
	    }
	    int count = mMenuOptionHairColorContainer.getChildCount();
	    for(int i = 0 ; i < count ; i ++) {
        	View child = mMenuOptionHairColorContainer.getChildAt(i);
        	// Every child is tagged with its ColorData in setupHairColors. For example, with
        	// colorType BLONDE only blonde presets stay VISIBLE, and red and brown become GONE.
        	ColorData data = (ColorData)child.getTag();
	        if(data.colortype == colorType) {
	        	child.setVisibility(View.VISIBLE);
	        }
	        else {
	        	child.setVisibility(View.GONE);
	        }
	    }
	    // Returns to the left edge so the newly filtered list starts at its first item.
	    mMenuOptionHairColor.scrollTo(0, 0);
	}
	
	/**
	 * Finds the root layout on first call and returns the cached view afterwards.
	 */
	ViewGroup getRootLayout() {
	    if(mRootView == null) {
	        mRootView = (ViewGroup)findViewById(R.id.root_layout);
	    }
	    return mRootView;
	}
	
	/**
	 * Linear scan of the addon items for the one tagged with KEYWORD_SUNGLASSES; returns null when
	 * there is none.
	 */
	ItemDisplay.Item getSunglassesItem() {        
        ItemDisplay.Item item = null;
        
        ItemDisplay items = mAddonView.getItemDisplay();
        int count = items.getItemCount();
        for( int i = 0 ; i < count ; i ++ ) {
            ItemDisplay.Item curItem = items.getItem(i);
            // The null check comes first because jewelry items carry no user data.
            if( curItem.getUserData() != null && curItem.getUserData().equals(KEYWORD_SUNGLASSES) ) {
                item = curItem;
                break;
            }
        }
        
        return item;
    }
	
	/**
	 * Builds a ColorData for any picked color by having native code fill its histograms and
	 * statistics, so a custom color can go through the same setHairColor path as a preset.
	 */
	ColorData getCustomColorData( int color ) {
	    ColorData customData = new ColorData();
	    
	    // The four histograms are 256-entry arrays, one bin per 8-bit channel value, and are
	    // filled in place by the native call.
	    customData.rhistogram     = new int[256];
        customData.ghistogram     = new int[256];
        customData.bhistogram     = new int[256];
        customData.colorhistogram = new int[256];
        // Output slots for the native call, read below in this order: total pixel count, then mean
        // red, green and blue.
        int[] otherVals = new int[4];
        
        HairColorStudioJNI.jniCreateCustomColorData( 
                color,
                customData.rhistogram,
                customData.ghistogram,
                customData.bhistogram,
                customData.colorhistogram,
                otherVals);
        
        customData.totalpixels  = otherVals[0];
        customData.meantargetR  = otherVals[1];
        customData.meantargetG  = otherVals[2];
        customData.meantargetB  = otherVals[3];
        // CUSTOM matches no type in filterHairColor, so custom colors never appear in the preset
        // lists.
        customData.colortype    = ColorData.Type.CUSTOM;
        // Keeps the picked color itself next to the derived statistics.
        customData.colorBase    = color;
        
        return customData;
    }
	
    /**
     * Switches the lower menu area to the given menu: everything is hidden first, then the menu's
     * panels are shown. Returns false and leaves mCurExtraMenu unchanged when menu is null.
     */
    boolean goToExtraMenu(ExtraMenu menu) {
	    boolean result = false;
	    
	    // Indexes follow the addView order in setupMenuMain (0 new photo, 1 adjust, 2 clear, 3
	    // colors, 4 extras, 5 compare, 6 finalize); reordering those calls breaks this lookup.
	    LabelledImageButton colorButton = (LabelledImageButton)mMenuMain.getChildAt(3);
	    LabelledImageButton extraButton = (LabelledImageButton)mMenuMain.getChildAt(4);
	    
	    // Both toggles are hidden, then each case shows the one that leads to the other branch:
	    // color menus show the extras button and extra menus show the colors button.
	    colorButton.setVisibility(View.GONE);
	    extraButton.setVisibility(View.GONE);
	    
	    mMenuColor.setVisibility(View.GONE);
	    mMenuExtra.setVisibility(View.GONE);
	    mMenuOption.setVisibility(View.GONE);
	    mMenuOptionSunglasses.setVisibility(View.GONE);
	    mMenuOptionJewelries.setVisibility(View.GONE);
	    mMenuOptionHairColor.setVisibility(View.GONE);
	    // INVISIBLE rather than GONE, so every menu change hides the mirror camera; only the
	    // MIRROR case can show it again.
	    mCameraFloater.setVisibility(View.INVISIBLE);
	    
	    // Addons can be touched and moved only while the sunglasses or jewelry menu is open; every
	    // other menu locks them in place.
	    mAddonView.enableTouchEvent(false);
        mAddonView.setAllowMovement(false);
	        
	    if(menu != null){
	        switch( menu ) {
	        	//===============
	        	case MAGIC_TOUCH:
	    	        colorButton.setVisibility(View.VISIBLE);
	    	        mMenuExtra.setVisibility(View.VISIBLE);
	        		// Opens the blemish editor, which builds itself on first use and may refuse
	        		// with a toast if the retouch bitmap cannot be made.
	        		showBlemishView();
	        		break;
	        		
	            //===============
	        	case COLOR:
                    extraButton.setVisibility(View.VISIBLE);
	        		mMenuColor.setVisibility(View.VISIBLE);
	    	        // The hair-color slider is shown only at the top color menu and hidden in
	    	        // EXTRA; the shade sub-menus do not change it.
	    	        mGPUHairView.showSlider();
	        		break;
	        	//===============
	        	case BLONDE:
                    extraButton.setVisibility(View.VISIBLE);
	        		mMenuOption.setVisibility(View.VISIBLE);
	        		// Each shade case shows the shared option strip filtered to its family; the
	        		// option back button then returns to COLOR through getParent.
	        		filterHairColor(ColorData.Type.BLONDE);
	        		mMenuOptionHairColor.setVisibility(View.VISIBLE);
	        		break;
	        	//===============
	        	case RED:
                    extraButton.setVisibility(View.VISIBLE);
	        		mMenuOption.setVisibility(View.VISIBLE);
	        		filterHairColor(ColorData.Type.RED);
	        		mMenuOptionHairColor.setVisibility(View.VISIBLE);
	        		break;
	        	//===============
	        	case BROWN:
                    extraButton.setVisibility(View.VISIBLE);
	        		mMenuOption.setVisibility(View.VISIBLE);
	        		filterHairColor(ColorData.Type.BROWN);
	        		mMenuOptionHairColor.setVisibility(View.VISIBLE);
	        		break;

	            //===============
	        	case EXTRA:
	                colorButton.setVisibility(View.VISIBLE);
	        		mMenuExtra.setVisibility(View.VISIBLE);
                    mGPUHairView.hideSlider();
	        		break;
	        	//===============
	        	case SUNGLASSES:
                    colorButton.setVisibility(View.VISIBLE);
	        		mMenuOption.setVisibility(View.VISIBLE);
	        		// Sunglasses buttons are built on first visit only, so later visits reuse the
	        		// loaded list.
	        		if(mMenuOptionSunglasses.getChildCount() == 0) {
	        			setupSunglasses();
	        		}
	        		mMenuOptionSunglasses.setVisibility(View.VISIBLE);
	        		
	        		mAddonView.enableTouchEvent(true);
	        		mAddonView.setAllowMovement(true);
	        		break;
	        	//===============
	        	case JEWELRIES:
                    colorButton.setVisibility(View.VISIBLE);
	        		mMenuOption.setVisibility(View.VISIBLE);
	        		if(mMenuOptionJewelries.getChildCount() == 0) {
	        			setupJewelries();
	        		}
	        		mMenuOptionJewelries.setVisibility(View.VISIBLE);
	        		
	        		mAddonView.enableTouchEvent(true);
	        		mAddonView.setAllowMovement(true);
	        		break;
	        	//===============
	        	case MIRROR:
                    colorButton.setVisibility(View.VISIBLE);
	        		mMenuExtra.setVisibility(View.VISIBLE);
	        		// The mirror is shown only once camera permission is granted, either now or in
	        		// onRequestPermissionsResult.
	        		requestPermission(PERMISSIONS_FOR_MIRROR);
	        		break;
	        	//===============
	        	default:
	        		break;
	        }
	        
	        // Recorded even for MIRROR when permission is still pending, so back handling treats
	        // the mirror menu as open.
	        mCurExtraMenu = menu;
	        result = true;
	    }
	    
	    return result;
    }
	
	/**
	 * Shows either the filter strip or the cover strip. Both are created lazily by the finalize
	 * button, which runs setupFilters and setupCovers before calling this.
	 */
	void goToFinalizeMenu(FinalizeMenu menu) {
	    switch(menu){
    	//===============
    	case FILTER:
    		mMenuFilter.setVisibility(View.VISIBLE);
    		mMenuCover.setVisibility(View.GONE);
    		break;
    	//===============
    	case COVER:
    		mMenuFilter.setVisibility(View.GONE);
    		mMenuCover.setVisibility(View.VISIBLE);
    		break;
    	//===============
    	default:
    		break;
	    }
    	mCurFinalizeMenu = menu;
	}
	
    /**
     * Switches the whole screen: all menus and main views are hidden, then those for the target
     * state are shown and mCurState is updated.
     */
    void goToState(State state) {
        if( mMenuMainSecondary == null ) {
            mMenuMainSecondary = (FrameLayout) findViewById(R.id.container_menu_main_secondary);
        }
        if( mMenuFinalizeSecondary == null ) {
            mMenuFinalizeSecondary = (FrameLayout) findViewById(R.id.container_menu_finalize_secondary);
        }
        
    	// Hiding everything first means each case only lists what it shows; a view left out of a
    	// case stays hidden.
    	mMenuMain.setVisibility(View.GONE);
    	mMenuFinalize.setVisibility(View.GONE);
    	mMenuSummary.setVisibility(View.GONE);
        mMenuMainSecondary.setVisibility(View.GONE);
        mMenuFinalizeSecondary.setVisibility(View.GONE);
    	mMenuSelected.setVisibility(View.GONE);
    	// The GPU hair view is shown only in EDIT and BEFORE; FINALIZE and SUMMARY draw captured
    	// bitmaps in their own views instead.
    	mGPUHairView.setVisibility(View.GONE);
    	mFinalizeView.setVisibility(View.GONE);
    	mSummaryView.setVisibility(View.GONE);
    	
	    switch(state) {
    	//===============
    	case EDIT:
    		mMenuMain.setVisibility(View.VISIBLE);
    		mMenuMainSecondary.setVisibility(View.VISIBLE);
    		mGPUHairView.setVisibility(View.VISIBLE);
            mGPUHairView.showAfter();
            mAddonView.setVisibility(View.VISIBLE);
            // The compare button is found by its tag, which getMenuButton sets to the label;
            // deselecting it lets the next compare click enter BEFORE.
            mMenuMain.findViewWithTag( getString(R.string.menu_compare) ).setSelected(false);
    		break;
    	//===============
    	case BEFORE:
    		mMenuMain.setVisibility(View.VISIBLE);
    		mMenuMainSecondary.setVisibility(View.VISIBLE);
    		mGPUHairView.setVisibility(View.VISIBLE);
    		mGPUHairView.showBefore();
    		// Addons are hidden so BEFORE shows only the untouched photo.
    		mAddonView.setVisibility(View.GONE);
            // Selecting the compare button makes its next click return to EDIT.
            mMenuMain.findViewWithTag( getString(R.string.menu_compare) ).setSelected(true);
    		break;
    	//===============
    	case FINALIZE:
    	    mMenuFinalize.setVisibility(View.VISIBLE);
    	    mMenuFinalizeSecondary.setVisibility(View.VISIBLE);
    	    // Addons are already drawn into the captured finalize bitmap, so the live addon layer
    	    // is hidden.
    	    mAddonView.setVisibility(View.GONE);
    	    mFinalizeView.setVisibility(View.VISIBLE);
    		break;
    	//===============
    	case SUMMARY:
    		mMenuSummary.setVisibility(View.VISIBLE);
    		// The selected-color strip is filled by prepareForSummary with the color the user
    		// picked.
    		mMenuSelected.setVisibility(View.VISIBLE);
    		mAddonView.setVisibility(View.GONE);
    		mSummaryView.setVisibility(View.VISIBLE);
    		break;
    	//===============
    	default:
    		break;
	    }
    	
	    mCurState = state;
    }

    //----------------------------------------------------------------
    // DEFAULT ACTIVITY CALLBACKS
    //----------------------------------------------------------------
    
    //OnKeyDown:
    //--------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed on key-down so that key-up alone opens the drawer; when no
        // drawer was set up the key is passed on as usual.
        if( (keyCode == KeyEvent.KEYCODE_MENU) && (mModiPageDrawer != null) ) {
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //--------------------------------------------------
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Opens the side drawer on menu-key release; other keys, or a missing drawer, go to the
        // default handling.
        boolean result;
        if( (keyCode == KeyEvent.KEYCODE_MENU) && (mModiPageDrawer != null) ) {
            mModiPageDrawer.openDrawer();
            result = true;
        }
        else
        {
            result = super.onKeyUp(keyCode, event);
        }
        
        return result;
    }
	
    //----------------------------------------------------------------
    // OVERRIDABLES
    //----------------------------------------------------------------
    
	//---------------------------------------------------
	/**
	 * Override as needed
	 */
    String getEmailBody() {
		// Builds an HTML body: the localized text, then a link to the app details page titled with
		// the app name, unless external links are disabled.
		StringBuilder bodyBuilder = new StringBuilder();
		bodyBuilder.append( getString(R.string.email_body) );
		bodyBuilder.append("<br />");
		
		if( !disableExternalLink() ) {
		    bodyBuilder.append("<a href=\"");
		    bodyBuilder.append( AppKeys.getAppDetailsWebsite() );
		    bodyBuilder.append("\">");
		    bodyBuilder.append( getAppName() );
		    bodyBuilder.append("</a>");
		    bodyBuilder.append("<br />");
		}
		
		return bodyBuilder.toString();
	}
    
    /**	
     * Override to give proper app name
     */
    public String getAppName() {
        // Default name is the app_name string resource.
        return getString( R.string.app_name );
    }
    
	LabelledImageButton getColorButton( int color, String label, int pad, View.OnClickListener clickListener ) {
        // Weight 1 with zero width makes all color buttons in a row share the width equally.
        LabelledImageButton button = new LabelledImageButton(this);
        button.setLayoutParams(   new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1 ) );

        // The swatch is a filled circle with no inner padding and no stroke, so the whole circle
        // shows the color.
        ColorShapeDrawable colorDr = new ColorShapeDrawable();
        colorDr.setColor(color);
        colorDr.setBorderColor(0, 0, 0);
        colorDr.setPercentInnerPadding(0.0);
        colorDr.setPercentStrokeWidth(0.0);
        colorDr.setShape(ColorShapeDrawable.Shape.CIRCLE);
        button.setImageDrawable(colorDr);
        button.setImagePadding(pad, pad, pad, pad);
        button.setText( label, Gravity.TOP | Gravity.CENTER_HORIZONTAL );
        button.setTextColors(
                getResources().getColor(R.color.text_white),
                getResources().getColor(R.color.highlight_light),
                getResources().getColor(R.color.highlight_light) );
        button.setOnClickListener(clickListener);
        return button;
    }

	//----------------------------------------------------------------
	/**
	 * Extend to provide your own premium package name
	 * @return null
	 */
	public String getPremiumPackageName() {
	    // Null means the premium popup gets no package name.
	    return null;
	}
	
	//---------------------------------------------------
    LabelledImageButton getMenuButton( String imagePath, String label, int pad, View.OnClickListener clickListener) {
        // Builds a menu button that shares the row width by weight, loads its icon under the
        // medium-icon pixel cap and tints the pressed and selected states with the highlight
        // color.
        LabelledImageButton button = new LabelledImageButton(this);
        button.setLayoutParams(   new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1 ) );

        button.setImage( imagePath, MemoryManager.getPixelCountForMediumIcon(),
                getResources().getColor(R.color.highlight_light),
                getResources().getColor(R.color.highlight_light)
        );
        button.setImagePadding(pad, pad, pad, pad);
        button.setText( label, Gravity.TOP | Gravity.CENTER_HORIZONTAL );
        button.setTextColors(
                getResources().getColor(R.color.text_white),
                getResources().getColor(R.color.highlight_light),
                getResources().getColor(R.color.highlight_light) );
        button.setOnClickListener(clickListener);
        // The label doubles as the tag, which goToState uses to find the compare button by its
        // text.
        button.setTag(label);
        return button;
    }
	
    //---------------------------------------------------
    void hideAdjustView() {
    	// Hides the adjust view by moving it to its HIDDEN state.
    	mAdjustView.goToState(AdjustView.State.HIDDEN);
    }

	/**
	 * Acts only when the camera floater is VISIBLE; goToExtraMenu leaves it INVISIBLE, and this
	 * method does nothing then.
	 */
	void hideMirror() {
	    if( mCameraFloater.getVisibility() == View.VISIBLE ) {
	        mCameraFloater.setVisibility(View.GONE);
	        goToExtraMenu(ExtraMenu.EXTRA);
	    }
	}

    //----------------------------------------------------------------
	/**
	 * Extend to provide definition for premium app.  DISABLE CHARTBOOST
	 * @return false
	 */
	public boolean isPremium() {
	    // Default build is not premium, so ads run and premium features lead to the popup;
	    // subclasses override this.
	    return false;
	}

    //----------------------------------------------------------------
	/**
	 * Extend to disable external links.
	 */
	public boolean disableExternalLink() {
	    // Default keeps external links; returning true drops the link in the email body and skips
	    // the side drawer.
	    return false;
	}
	
	//----------------------------------------------------------------
	void prepareForMain() {
	    // Leaves the finalize screen: filters and overlay are reset, the captured bitmap is freed,
	    // and the original photo is reloaded for editing.
	    mFinalizeView.reset();
	    mCurrentModel.freeFinalizeBmp();
	    // Reloads the original that the finalize capture callback saved with saveOriginalBitmap.
	    mCurrentModel.loadOriginalBitmap();
	    mGPUHairView.redraw();
	}
	
	void prepareForFinalize( final MFCaptureFilter.OnCaptureListener onCaptureListener ) {
	    // Redraws first so the capture reflects the latest edits, frees any previous finalize
	    // bitmap, then asks for an asynchronous capture delivered to the listener.
	    mGPUHairView.redraw();
	    mCurrentModel.freeFinalizeBmp();
        mGPUHairView.getFinalBitmap(onCaptureListener);
	}
	
	/**
	 * Returns false when the finalize view has no final bitmap; the "Next" handler shows an
	 * out-of-memory toast in that case.
	 */
	boolean prepareForSummary() {
        Bitmap after = mFinalizeView.getFinalBitmap();
        if( after == null ) {
            return false;
        }
        mCurrentModel.loadOriginalBitmap();
        // With a cover overlay only the edited image is shown; otherwise the edited image is
        // resized to the original photo's size so before and after line up in the summary view.
        if( mFinalizeView.isOverlaySet() ) {
            mSummaryView.setImages( null, after );
        }
        else {
            after = BitmapUtils.resize( after, mCurrentModel.getOriginalBitmap().getWidth(), mCurrentModel.getOriginalBitmap().getHeight(), Bitmap.Config.ARGB_8888);
            mSummaryView.setImages( mCurrentModel.getOriginalBitmap(), after );
        }
        
        // Moves the view of the selected hair color into the summary strip; nothing is added when
        // no color was chosen.
        mMenuSelected.removeAllViews();
        View selected = mGPUHairView.getSelectedHairColor();
        if( selected != null ) {
            mMenuSelected.addView( selected );
        }

	    return true;
	}
	
	/**
	 * Clears the selected flag on each direct child; a null group is ignored, which covers the
	 * hair-color row that is built lazily.
	 */
	void removeSelectFromAllViews( ViewGroup viewGroup ) {
	    if( viewGroup != null ) {
	        int count = viewGroup.getChildCount();
	        for( int i = 0 ; i < count ; i ++ ) {
	            viewGroup.getChildAt(i).setSelected(false);
	        }
	    }
	}
	
	//----------------------------------------------------------------
	void resetForNewPhoto() {
		// Resets every editor for a fresh photo: EDIT state, COLOR menu, adjust hidden, colors and
		// addons cleared, lazily built views reset, presenter reset.
		goToState( State.EDIT );
		// Also hides the mirror camera and locks addons, since goToExtraMenu does both on every
		// call.
		goToExtraMenu(ExtraMenu.COLOR);
        hideAdjustView();
        mGPUHairView.resetForNewPhoto();
        removeSelectFromAllViews(mMenuOptionHairColorContainer);
		mAddonView.clearAll();
		if( mBlemishView != null ) {
		    mBlemishView.resetForNewPhoto();
		}
		if( mColorPickerView != null ) {
		    mColorPickerView.reset();
		    mCustomColorDrawable.setColor(Color.TRANSPARENT);
		}
		// Resets the presenter so the next image upload starts fresh.
		mModelPresenter.reset();
		// Asks for garbage collection after the old bitmaps have been released.
		System.gc();
	}
	
	//---------------------------------------------------
	void loadDefaultModel(){
		// Starts the bundled default model; the result comes back through onBitmapSelected.
		mNewPhotoManager.startDefaultModel();
	}
	
	//---------------------------------------------------
		List<ColorData> loadHairColorData() {
	        // Parses the hair-color list from a bundled plist with SAX and then gives each entry
	        // its asset path. Parse errors are printed, and whatever the handler collected is
	        // still returned.
	        HistHandler hist = new HistHandler();
	        InputStream stream = null;
	        try {
	            XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
	            // HistHandler reads element names from localName, which a SAX parser fills only
	            // when it processes namespaces.
	            xr.setFeature("http://xml.org/sax/features/namespaces", true);
	            xr.setContentHandler(hist);
	            stream = getAssets().open("libs/HairColors/hairColor.plist");
	            InputSource input = new InputSource(stream);
	            xr.parse(input);
	        }
	        catch (SAXException e1) {
	            e1.printStackTrace();
	        }
	        catch (ParserConfigurationException e1) {
	            e1.printStackTrace();
	        }
	        catch (IOException e) {
	            e.printStackTrace();
	        }
	        finally {
	            // Closes the asset stream on every path, including when open() itself failed and
	            // stream is still null.
	            IOUtils.closeQuietly(stream);
	        }

	        List<ColorData> dataArray = hist.getHairColors();
	        
	        // One running counter per preset type, indexed by colortype and starting at 1, so each
	        // family is numbered on its own; a colortype outside 0..2 would throw
	        // ArrayIndexOutOfBoundsException.
	        int typeInc[] = { 1, 1, 1 };
	        for(ColorData hair : dataArray ) { //---------------->
	            hair.fileName = "asset://libs/HairColors";
	            if( hair.colortype == ColorData.Type.BLONDE ) {
	                hair.fileName += "/Blond";
	            }
	            if( hair.colortype == ColorData.Type.RED ) {
	                hair.fileName += "/Red";
	            }
	            if( hair.colortype == ColorData.Type.BROWN ) {
	                hair.fileName += "/Brown";
	            }
	            hair.fileName += typeInc[ hair.colortype ] + ".png";
	            typeInc[ hair.colortype ] ++;
	        } //<------------(end hair color loop)


	        return dataArray;
	    }
	
	//---------------------------------------------------
	void setupAddonView(){
        //get REFERENCE
        mAddonView = (AddonView) findViewById(R.id.addon_view);
        // Same zoom range as the finalize and blemish views, so all of them allow the same zoom
        // levels.
        mAddonView.setMinZoom(LayoutSizes.minZoom);
        mAddonView.setMaxZoom(LayoutSizes.maxZoom);
        // Registered on the same matrix listener as the hair view's scroll-zoom view, which
        // setupHairView adds.
        mSynchMatrixListener.add( mAddonView );
        try {
            // The close icon drawn on each addon item; if decoding runs out of memory, items
            // simply get no close bitmap.
            Bitmap closeBmp = BitmapFactory.decodeResource( getResources(), R.drawable.hc_icon_close );
            ItemDisplay items = mAddonView.getItemDisplay();
            items.setCloseBitmap(closeBmp);
        }
        catch( OutOfMemoryError e )
        {
            e.printStackTrace();
            MemoryManager.onOutOfMemoryDetected(true);
        }

    }
	
    void setupAdjustView() {
        // Delegate callbacks come back to onAdjustmentComplete.
        mAdjustView = (AdjustView)findViewById( R.id.adjust_view );
        mAdjustView.setDelegate(this);
    }

	//----------------------------------------------------------------
    void setupAdmob() {
        // Premium builds skip all ad setup, leaving mAdmobBanner and mAdmobInterstitial null.
        if(!isPremium()) {
            AdmobUtils.disableTesting = true;
            mAdmobBanner = AdmobUtils.createBannerAd(
                    this,
                    R.id.container_admob
            );
            mAdmobInterstitial = AdmobUtils.setupInterstitial(this);
            // The interstitial is limited by a minimum wait of 90 between showings.
            mAdmobInterstitial.setMinimumWaitTime(90);
        }
    }
    
    //---------------------------------------------------
	void setupBackgroundWorker() {
	    // The worker drives the loading layout; onBackPressed ignores back while it reports work
	    // in progress.
	    mBackgroundWorker = new BackgroundWorker((LoadingLayout)findViewById(R.id.loading_layout));
	    this.getSignals().registerAll(mBackgroundWorker);
	}
	
    /**
     * Created lazily by showBlemishView and added just below the root's top child, with the same
     * zoom range as the other image views.
     */
    void setupBlemishView() {
        mBlemishView = new BlemishView(this);
        mBlemishView.setLayoutParams( new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        mBlemishView.setZoomRange(LayoutSizes.minZoom, LayoutSizes.maxZoom);
        mBlemishView.setDelegate(this);
        addToRootView(mBlemishView);
	}
	
	//---------------------------------------------------
	void setupCameraView() {
        mCameraFloater = (FloatingLayout)findViewById(R.id.camera_floater);
        // Without a camera no overlay is built, the floater stays empty and setupMenuExtra leaves
        // out the mirror button.
        if( DeviceInfo.supportsCamera() ) {
            CameraView cameraView = new CameraView(this);
            cameraView.hideCloseButton();
            cameraView.hideSwitchButton();
            this.getSignals().registerAll( cameraView );

            // The preview is a square half the shorter screen side: on a 1080×1920 screen, refSize
            // is 1080 and cameraSize is 540.
            int refSize = Math.min( DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight() );
            int cameraSize = (int)(refSize * 0.5); 
            
            CameraViewOverlay overlay = new CameraViewOverlay(this);
            overlay.setLayoutParams( new FrameLayout.LayoutParams(cameraSize, cameraSize));
            overlay.setDelegate(this);
            overlay.addCameraView( cameraView, cameraSize, cameraSize );
            mCameraFloater.wrapContent();
            mCameraFloater.addView(overlay);
        }
    }
	
    //---------------------------------------------------
    void setupChartBoost() {
        // The location list is built for every build; the ad service is set up and told about the
        // locations only when not premium.
        mChartBoostLocations = new ArrayList<String>();
        mChartBoostLocations.add( "Finalize Clicked" );
    	if( !isPremium() ){
    		ChartBoostUtils.setupAd(this);
    		for( String location : mChartBoostLocations ) {
    			ChartBoostUtils.registerLocation(location);
    		}
    	}
	}
	
    /**
     * Created lazily from the custom-color button, kept hidden until show(), and added below the
     * root's top child.
     */
    void setupColorPicker() {
        mColorPickerView = new ColorPickerView(this);
        mColorPickerView.setLayoutParams( new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
        mColorPickerView.setBackgroundColor( getResources().getColor(R.color.background_gray_faint) );
        mColorPickerView.setDelegate(this);
        mColorPickerView.hide();
        addToRootView(mColorPickerView);
    }
	
    //---------------------------------------------------
    void setupCovers() {
        // Cover buttons are three quarters as wide as the strip is tall: with a 120-pixel strip,
        // each is 90 wide. Locked items open the premium popup.
        mMenuCover = (HorizontalScrollView)findViewById(R.id.scroll_menu_cover);
        mMenuCover.getLayoutParams().height = LayoutSizes.secondaryMenuHeight;
        LinearLayout container = (LinearLayout)findViewById(R.id.container_menu_cover);
        int itemWidth = (int)(LayoutSizes.secondaryMenuHeight * 0.75 );
        AssetLoader.loadCovers(
                container,
                itemWidth,
                ViewGroup.LayoutParams.MATCH_PARENT,
                isPremium(),
                new LockableImageButton.OnClickListener() {
            public void onClick(LockableImageButton caller, View viewClicked, boolean locked) {
                if( locked ) {
                    showPremiumPopup();
                    return;
                }
                
                Object tag = caller.getTag();
                // A button with no tag removes any cover overlay.
                if( tag == null ) {
                    mFinalizeView.setOverlayImage(null);
                }
                else {
                    String fullAssetPath = tag.toString();
                    Log.d(TAG, "Cover: " + fullAssetPath);
                    
                    Bitmap coverBmp = null;
                    try {
                        coverBmp = BitmapUtils.decode( fullAssetPath, Bitmap.Config.ARGB_8888, false, MemoryManager.getPixelCountForPhoto() );
                        MemoryManager.printBitmapInfo(coverBmp, "Cover");
                    }
                    catch(IOException e) {
                        e.printStackTrace();
                    }
                    catch( OutOfMemoryError e ) {
                        // On OutOfMemoryError the cover bitmap is set to null and MemoryManager is
                        // told to scale down, so the finalize view shows no overlay instead of a
                        // partial one.
                        coverBmp = null;
                        MemoryManager.reduceForLowMemory();
                        MemoryManager.onOutOfMemoryDetected(false);
                    }
                    
                    mFinalizeView.setOverlayImage(coverBmp);
                    
                    String filename = FilePaths.getBaseName(fullAssetPath);
                    FlurryTracking.filterCoverSelected("covers", filename);
                }
            } } );
        // Lets the strip's button images load and reload as the list scrolls.
        ReloadableBitmapDrawable.makeScrollReloadable( container, true);
    }
    
    //---------------------------------------------------
    void setupFilters() {
        // Built like the cover strip; each filter button's tag holds the filter index as text.
        mMenuFilter = (HorizontalScrollView)findViewById(R.id.scroll_menu_filter);
        mMenuFilter.getLayoutParams().height = LayoutSizes.secondaryMenuHeight;
        LinearLayout container = (LinearLayout)findViewById(R.id.container_menu_filter);
        int itemWidth = (int)(LayoutSizes.secondaryMenuHeight * 0.75 );
        AssetLoader.loadFilters(
                container,
                itemWidth,
                ViewGroup.LayoutParams.MATCH_PARENT,
                isPremium(),
                new LockableImageButton.OnClickListener() {
            public void onClick( LockableImageButton caller, View viewClicked, boolean locked ) {
                if( locked ) {
                    showPremiumPopup();
                    return;
                }
                
                Object tag = caller.getTag();
                if( tag == null ) {
                    //no filter
                }
                else {
                    int filterIndex = Integer.parseInt( tag.toString() );
                    Log.d(TAG, "Filter selected: " + filterIndex);
                    // Applies the filter from the model's source bitmap into its finalize bitmap,
                    // so filters replace one another rather than stacking.
                    mFinalizeView.applyFilter(
                            mCurrentModel.getFinalizeSrcBmp(),
                            mCurrentModel.getFinalizeBmp(),
                            filterIndex);
                    FlurryTracking.filterCoverSelected("filters", "" + filterIndex);
                }
            } } );
        ReloadableBitmapDrawable.makeScrollReloadable( container, true);
    }
	
	//---------------------------------------------------
    void setupFinalizeView() {
        // Gets the same zoom range as the addon view.
        mFinalizeView = (FinalizeView) findViewById(R.id.finalize_view);
        mFinalizeView.setMinZoom(LayoutSizes.minZoom);
        mFinalizeView.setMaxZoom(LayoutSizes.maxZoom);
    }
    
    void setupHairView() {
        mGPUHairView = (GPUHairView)findViewById(R.id.gpu_hair_view);
        // The hair view reports content size, compare toggles and blemish drawing through this
        // delegate.
        mGPUHairView.setDelegate( new GPUHairView.Delegate(){
            public void onContentSizeSet( final int width, final int height ) {
                // runOnUiThread makes the layout changes run on the UI thread, whichever thread
                // reports the size; the addon and finalize views are sized to match the hair
                // view's content.
                runOnUiThread( new Runnable(){
                    public void run(){
                        mAddonView.getLayoutParams().width = width;
                        mAddonView.getLayoutParams().height = height;
                        mFinalizeView.getLayoutParams().width = width;
                        mFinalizeView.getLayoutParams().height = height;
                        mAddonView.setContentSize(width, height);
                        mFinalizeView.setContentSize(width, height);
                    }
                } );
            }
            public void onShowStateChanged(GPUHairView caller, boolean showBefore) {
            	if(showBefore){
            		// Child 5 is the compare button in the addView order of setupMenuMain, so its
            		// selected state follows the before/after toggle even when the hair view
            		// changes it itself.
            		mMenuMain.getChildAt(5).setSelected(true);
            		mAddonView.setVisibility(View.GONE);
            	}
            	else {
            		mMenuMain.getChildAt(5).setSelected(false);
            		mAddonView.setVisibility(View.VISIBLE);
            	}
            }
            
            public void drawBlemish( GPUHairView caller, Bitmap bmp ) {
                // Ignored until the blemish view has been created.
                if( mBlemishView != null ) {
                    mBlemishView.drawBlemishCorrection( bmp );
                }
            }
        } );
        // Adds the hair view's scroll-zoom view to the listener that setupAddonView also uses.
        this.mSynchMatrixListener.add(mGPUHairView.getScrollZoomView());
    }
	
    //---------------------------------------------------
    void setupMenuMain() {
        mMenuMain = (LinearLayout)findViewById( R.id.container_menu_main );
        // Height and padding come from LayoutSizes, which makes the row match the other primary
        // menus.
        mMenuMain.getLayoutParams().height = LayoutSizes.primaryMenuHeight;
        mMenuMain.setPadding(
                LayoutSizes.primaryMenuPadding,
                0,
                LayoutSizes.primaryMenuPadding,
                0 );
        
        // Buttons are created here but their order in the row is set by the addView calls at the
        // end, which other methods rely on.
        LabelledImageButton newPhoto = getMenuButton(
                "asset://Layout/hc_icon_newphoto.png",
                getString(R.string.menu_new_photo),
                LayoutSizes.primaryMenuPadding, new View.OnClickListener() {
           public void onClick(View v) {
               mNewPhotoManager.askNewPhotoOption();
               FlurryTracking.menuSelected("main","New Photo");
    	  } });
        ((LinearLayout.LayoutParams)newPhoto.getLayoutParams()).weight = 1.2f;
        
        // Opens the adjust step chooser.
        LabelledImageButton adjust = getMenuButton("asset://Layout/hc_icon_adjust.png", getString(R.string.menu_adjust), LayoutSizes.primaryMenuPadding, new View.OnClickListener() {
                   public void onClick(View v) {
                       askAdjustStep();
                       FlurryTracking.menuSelected("main", "Adjust");
        	  } });
        
        // Asks before clearing all edits.
        LabelledImageButton clear = getMenuButton("asset://Layout/hc_icon_clear.png", getString(R.string.menu_clear), LayoutSizes.primaryMenuPadding, new View.OnClickListener() {
            public void onClick(View v) {
            	askClearPhoto();
            	FlurryTracking.menuSelected("main", "Clear");
           } } );
        
        LabelledImageButton extras = getMenuButton("asset://Layout/hc_icon_extras.png", getString(R.string.menu_extras), LayoutSizes.primaryMenuPadding, new View.OnClickListener() {
           public void onClick(View v) {
        	   goToExtraMenu(ExtraMenu.EXTRA);
        	   FlurryTracking.menuSelected("main", "Extras");
           } } );
        
        LabelledImageButton colors = getMenuButton("asset://Layout/hc_icon_colors.png", getString(R.string.menu_colors), LayoutSizes.primaryMenuPadding, new View.OnClickListener() {
           public void onClick(View v) {
        	   goToExtraMenu(ExtraMenu.COLOR);
        	   FlurryTracking.menuSelected("main", "Colors");
           } } );
        
        // The button's selected flag tracks compare mode, so a click toggles between BEFORE and
        // EDIT.
        LabelledImageButton compare = getMenuButton("asset://Layout/hc_icon_compare.png", getString(R.string.menu_compare), LayoutSizes.primaryMenuPadding, new View.OnClickListener() {
           public void onClick(View v) {
        	   goToState( v.isSelected() ? State.EDIT : State.BEFORE );
        	   FlurryTracking.menuSelected("main", "Compare");
           } } );
        
        LabelledImageButton finalize = getMenuButton("asset://Layout/hc_icon_confirm.png", getString(R.string.menu_finalize), LayoutSizes.primaryMenuPadding, 
                new View.OnClickListener() {
           public void onClick(View v) {

               // Filter and cover strips are built on the first finalize only; goToFinalizeMenu
               // needs both to exist.
               if( mMenuFilter == null ) {
                   setupFilters();
               }
               
               if( mMenuCover == null ) {
                   setupCovers();
               }
               
               // The capture is asynchronous; the screen switches to FINALIZE only inside the
               // callback, once the bitmap exists.
               prepareForFinalize( new MFCaptureFilter.OnCaptureListener() {
                   public void onCaptured(MFCaptureFilter caller, Bitmap bmp) {
                       // Addons are painted onto the captured bitmap so the finalize image
                       // includes them.
                       Canvas workingCanvas = new Canvas(bmp);
                       mAddonView.drawFinal(workingCanvas);
                       
                       // The original is saved before the finalize bitmap is stored;
                       // prepareForMain later reloads it.
                       mCurrentModel.saveOriginalBitmap();
                       mCurrentModel.setFinalizeBmp(bmp);
                       mFinalizeView.setFinalizeImage(mCurrentModel.getFinalizeBmp());
                       goToState(State.FINALIZE);
                       goToFinalizeMenu(MainActivity.FinalizeMenu.FILTER);
                   }
               } );

        	   FlurryTracking.menuSelected("main","Finalize");
           } 
           } );
        
        // This order fixes the child indexes that goToExtraMenu (3 and 4) and the hair-view
        // delegate (5) use.
        mMenuMain.addView(newPhoto);
        mMenuMain.addView(adjust);
        mMenuMain.addView(clear);
        mMenuMain.addView(colors);
        mMenuMain.addView(extras);
        mMenuMain.addView(compare);
        mMenuMain.addView(finalize);
    }
    
    //---------------------------------------------------
    void setupMenuFinalize() {
        mMenuFinalize = (LinearLayout)findViewById( R.id.container_menu_finalize );
        mMenuFinalize.getLayoutParams().height = LayoutSizes.primaryMenuHeight;
        mMenuFinalize.setPadding(
                LayoutSizes.primaryMenuPadding,
                0,
                LayoutSizes.primaryMenuPadding,
                0
                );
        
        // Back returns to EDIT first, then frees the finalize bitmap and reloads the original.
        LabelledImageButton back = getMenuButton(
                "asset://Layout/hc_icon_back.png",
                getString(R.string.menu_back),
                LayoutSizes.primaryMenuPadding,
                new View.OnClickListener() {
    	   public void onClick(View v) {
    		   goToState( State.EDIT );
               prepareForMain();
    		   FlurryTracking.menuSelected("finalize","Back");
    	  }});
        
        LabelledImageButton filter = getMenuButton(
                "asset://Layout/hc_icon_filters.png",
        		getString(R.string.menu_filters),
        		LayoutSizes.primaryMenuPadding,
                new View.OnClickListener() {
            public void onClick(View v) {
         	  goToFinalizeMenu(FinalizeMenu.FILTER);
        	   FlurryTracking.menuSelected("finalize","Filter");
            }
            } );
        
        LabelledImageButton cover = getMenuButton(
                "asset://Layout/hc_icon_covers.png",
        		getString(R.string.menu_covers),
        		LayoutSizes.primaryMenuPadding,
                new View.OnClickListener() {
            public void onClick(View v) {
         	  goToFinalizeMenu(FinalizeMenu.COVER);
        	   FlurryTracking.menuSelected("finalize","Cover");
            }
            } );
        
        LabelledImageButton next = getMenuButton(
                "asset://Layout/hc_icon_next.png",
        		getString(R.string.menu_next),
        		LayoutSizes.primaryMenuPadding,
                new View.OnClickListener() {
            public void onClick(View v) {
                // Builds the summary images; a false result means no final bitmap was available.
                boolean success = prepareForSummary();

                if( !success ) {
                    DialogUtils.makeToast( R.string.toast_nomem_message );
                }
                else
                {
                    // Resetting the sharer's saves and deselecting the save button (child 1 of the
                    // summary menu) lets the new result be saved once more.
                    mImageSharer.resetSaves();
                    mMenuSummary.getChildAt(1).setSelected(false);
                    goToState( State.SUMMARY );
                    FlurryTracking.menuSelected("finalize","Next");
                    // Non-premium builds try the interstitial first; when it does not show, the
                    // fallback ad at the first registered location is shown instead.
                    if( !isPremium() ) {
	            		if( mAdmobInterstitial != null &&
	            		    !mAdmobInterstitial.showInterstitial() ) {
	            			ChartBoostUtils.showAd( mChartBoostLocations.get(0) );
	            		}
	            	}
                }
            }
            } );
        
        mMenuFinalize.addView(back);
        mMenuFinalize.addView(filter);
        mMenuFinalize.addView(cover);
        mMenuFinalize.addView(next);
    }
    
	//---------------------------------------------------
	void setupMenuSummary() {
		mMenuSummary = (LinearLayout)findViewById( R.id.container_menu_summary );
		mMenuSummary.getLayoutParams().height = LayoutSizes.primaryMenuHeight;
		mMenuSummary.setPadding(
		        LayoutSizes.primaryMenuPadding,
		        0,
		        LayoutSizes.primaryMenuPadding,
		        0
		        );

		// Back rebuilds the finalize screen: it clears the summary, captures again, then applies
		// the filter that was selected so the user returns to the same look.
		LabelledImageButton back = getMenuButton(
		        "asset://Layout/hc_icon_back.png",
		        getString(R.string.menu_back),
		        LayoutSizes.primaryMenuPadding,
		        new View.OnClickListener() {
                    public void onClick(View v) {
                        mSummaryView.clear();
                        prepareForFinalize( new MFCaptureFilter.OnCaptureListener() {
                            public void onCaptured(MFCaptureFilter caller, Bitmap bmp) {
                                Canvas workingCanvas = new Canvas(bmp);
                                mAddonView.drawFinal(workingCanvas);

                                mCurrentModel.saveOriginalBitmap();
                                mCurrentModel.setFinalizeBmp(bmp);
                                mFinalizeView.setFinalizeImage(mCurrentModel.getFinalizeBmp());

                                mFinalizeView.applyFilter(
                                        mCurrentModel.getFinalizeSrcBmp(),
                                        mCurrentModel.getFinalizeBmp(),
                                        mFinalizeView.getFilterSelected());

                                goToState(State.FINALIZE);
                            }
                        } );
                        FlurryTracking.menuSelected("summary","Back");
                  } });

		// The selected flag blocks repeated saves until the "Next" handler clears it for a new
		// summary.
		LabelledImageButton save = getMenuButton(
		        "asset://Layout/hc_icon_save.png",
		        getString(R.string.menu_save),
		        LayoutSizes.primaryMenuPadding,
		        new View.OnClickListener() {
                    public void onClick(View v) {
                   	   if( !v.isSelected() ) {
                   		  v.setSelected(true);
                   		  mImageSharer.save();
                   		  // A successful save click is also a moment to ask for an app rating.
                   		  mAppRater.askRateApp();
                   		  FlurryTracking.menuSelected("summary","Save");
                   	   }
                   } });

		LabelledImageButton share = getMenuButton(
		        "asset://Layout/hc_icon_share.png",
		        getString(R.string.menu_share),
		        LayoutSizes.primaryMenuPadding,
		        new View.OnClickListener() {
                    public void onClick(View v) {
                   	  askShare();
                   	  FlurryTracking.menuSelected("summary","Share");
                   } });



		// Order matters: the "Next" handler deselects child 1 (save), and onBackPressed clicks
		// child 0 (back).
		mMenuSummary.addView(back);
		mMenuSummary.addView(save);
		mMenuSummary.addView(share);
	}
	
	//---------------------------------------------------
    void setupMenuSelect() {
        // Strip that shows the chosen hair color in the summary screen.
        mMenuSelected = (LinearLayout)findViewById(R.id.container_menu_selected);
        mMenuSelected.getLayoutParams().height = LayoutSizes.secondaryMenuHeight;
        mMenuSelected.setPadding(
                LayoutSizes.secondaryMenuPadding,
                LayoutSizes.secondaryMenuPadding*2,
                LayoutSizes.secondaryMenuPadding,
                LayoutSizes.secondaryMenuPadding*2 );
        // Consumes every touch so taps on the strip do not fall through to the views behind it.
        mMenuSelected.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
	
    //---------------------------------------------------
    void setupMenuColor() {
        mMenuColor = (LinearLayout)findViewById(R.id.container_menu_color);
        mMenuColor.getLayoutParams().height = LayoutSizes.secondaryMenuHeight;
        mMenuColor.setPadding(
                0,
                LayoutSizes.secondaryMenuPadding,
                0,
                LayoutSizes.secondaryMenuPadding );
        
        // Color swatches use half the secondary padding around the circle.
        int padding = LayoutSizes.secondaryMenuPadding/2;
        
        // Three fixed swatches open the shade lists for their family through goToExtraMenu.
        LabelledImageButton blonde = getColorButton( 
                Color.argb(255, 255, 225, 150),
                getString(R.string.menu_blonde),
                padding,
                new View.OnClickListener() {
           public void onClick(View v) {
        	   goToExtraMenu(ExtraMenu.BLONDE);
        	   FlurryTracking.menuSelected("haircolor","blonde");
           } } );
        
        LabelledImageButton red = getColorButton(
                Color.argb(255, 150, 50, 25),
                getString(R.string.menu_red),
                padding,
                new View.OnClickListener() {
           public void onClick(View v) {
        	   goToExtraMenu(ExtraMenu.RED);
        	   FlurryTracking.menuSelected("haircolor","red");
           } } );
        
        LabelledImageButton brown = getColorButton(
                Color.argb(255, 100, 50, 25),
                getString(R.string.menu_brown),
                padding,
                new View.OnClickListener(){
           public void onClick(View v) {
        	   goToExtraMenu(ExtraMenu.BROWN);
        	   FlurryTracking.menuSelected("haircolor","brown");
           } } );
        
        // The custom button is built by hand rather than with getColorButton, because its swatch
        // starts transparent and has a stroked border that onColorSelected later fills.
        LabelledImageButton custom = new LabelledImageButton(this);
        custom.setLayoutParams( new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.MATCH_PARENT, 1 ) );
        mCustomColorDrawable = new ColorShapeDrawable();
        mCustomColorDrawable.setBorderColor(
                Color.WHITE, 
                getResources().getColor(R.color.highlight_light), 
                getResources().getColor( R.color.highlight_light ) );
        mCustomColorDrawable.setPercentInnerPadding(0.0);
        mCustomColorDrawable.setPercentStrokeWidth(0.05);
        mCustomColorDrawable.setShape(ColorShapeDrawable.Shape.CIRCLE);
        mCustomColorDrawable.setColor(Color.TRANSPARENT);
        custom.setImageDrawable(mCustomColorDrawable);
        custom.setImagePadding(padding, padding, padding, padding);
        custom.setText(
                getString(R.string.menu_custom),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        custom.setTextColors(
                getResources().getColor(R.color.text_white),
                getResources().getColor(R.color.highlight_light),
                getResources().getColor(R.color.highlight_light));
        
        custom.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
            	// Custom colors are premium-only; the picker is built on first use.
            	if(!isPremium()) {
            		showPremiumPopup();
            	}
            	else {
	            	if(mColorPickerView == null) {
	            		setupColorPicker();
	            	}
	            	mColorPickerView.show();
	            	FlurryTracking.menuSelected("haircolor","custom");
            	}
            }
        });
        
        mMenuColor.addView(blonde);
        mMenuColor.addView(red);
        mMenuColor.addView(brown);
        mMenuColor.addView(custom);
    }
	
    //---------------------------------------------------
    void setupMenuExtra() {
        mMenuExtra = (LinearLayout)findViewById(R.id.container_menu_extra);
        mMenuExtra.getLayoutParams().height = LayoutSizes.secondaryMenuHeight;
        mMenuExtra.setPadding(
                0,
                LayoutSizes.secondaryMenuPadding,
                0,
                LayoutSizes.secondaryMenuPadding );

        // Each extras button switches the lower menu through goToExtraMenu.
        LabelledImageButton glasses = getMenuButton(
                "asset://Layout/hc_icon_glasses.png",
                getString(R.string.menu_glasses), 
                LayoutSizes.secondaryMenuPadding,
                new View.OnClickListener() {
           public void onClick(View v) {
        	   goToExtraMenu(ExtraMenu.SUNGLASSES);
        	   FlurryTracking.menuSelected("extra", "glasses");
           } } );

        LabelledImageButton jewelry = getMenuButton(
                "asset://Layout/hc_icon_accessories.png",
                getString(R.string.menu_accessories),
                LayoutSizes.secondaryMenuPadding,
                new View.OnClickListener(){
           public void onClick(View v) {
        	   goToExtraMenu(ExtraMenu.JEWELRIES);
        	   FlurryTracking.menuSelected("extra", "jewelry");
           } } );

        LabelledImageButton mirror = getMenuButton(
                "asset://Layout/hc_icon_mirror.png",
                getString(R.string.menu_mirror),
                LayoutSizes.secondaryMenuPadding,
                new View.OnClickListener(){
           public void onClick(View v) {
        	   goToExtraMenu(ExtraMenu.MIRROR);
        	   FlurryTracking.menuSelected("extra", "mirror");
           } } );
        
        // Magic touch is premium-only, like custom colors.
        LabelledImageButton magicTouch = getMenuButton(
                "asset://Layout/hc_icon_magictouch.png",
                getString(R.string.menu_magic_touch),
                LayoutSizes.secondaryMenuPadding,
                new View.OnClickListener() {
           public void onClick(View v) {
        	   if( !isPremium() ) {
        		   showPremiumPopup();
        	   }
        	   else {
	        	   goToExtraMenu(ExtraMenu.MAGIC_TOUCH);
	        	   FlurryTracking.menuSelected("extra", "magic_touch");
        	   }
           } } );

        mMenuExtra.addView(glasses);
        mMenuExtra.addView(jewelry);
        // The mirror button is added only on devices with a camera, matching setupCameraView.
        if( DeviceInfo.supportsCamera() ) {
            mMenuExtra.addView(mirror);
        }
        mMenuExtra.addView(magicTouch);
    }
    
    //---------------------------------------------------
    void setupMenuOption() {
        // Shared option row: a back button plus three stacked scroll views, of which goToExtraMenu
        // shows at most one.
        mMenuOption = (RelativeLayout)findViewById(R.id.container_menu_options_outer);
        mMenuOption.getLayoutParams().height = LayoutSizes.secondaryMenuHeight;
        
        LabelledImageButton back = (LabelledImageButton)findViewById(R.id.button_option_back);
        // The back button is three quarters as wide as the menu is tall.
        back.getLayoutParams().width = (int)(LayoutSizes.secondaryMenuHeight * 0.75);
        back.setImage(
                "asset://Layout/hc_icon_back.png", MemoryManager.getPixelCountForMediumIcon(),
                getResources().getColor(R.color.highlight_light),
                getResources().getColor(R.color.highlight_light));
        back.setImagePadding(
                LayoutSizes.secondaryMenuPadding*2,
                LayoutSizes.secondaryMenuPadding*2,
                LayoutSizes.secondaryMenuPadding*2,
                LayoutSizes.secondaryMenuPadding*2);
        back.setText( getString(R.string.menu_back), Gravity.TOP | Gravity.CENTER_HORIZONTAL );
        back.setTextColors(
                getResources().getColor(R.color.text_white),
                getResources().getColor(R.color.highlight_light),
                getResources().getColor(R.color.highlight_light) );
        back.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {
                // Goes one level up from the open option list, for example BLONDE to COLOR or
                // SUNGLASSES to EXTRA; the row is only shown for menus that have a parent.
                goToExtraMenu( mCurExtraMenu.getParent() );
            }
        } );

        FrameLayout innerContainer = (FrameLayout)findViewById(R.id.container_menu_options_inner);
        
        // The three scroll views start empty and are filled on first use by setupSunglasses,
        // setupJewelries and setupHairColors.
        mMenuOptionSunglasses = new HorizontalScrollView(this);
        mMenuOptionSunglasses.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMenuOptionSunglasses.setHorizontalScrollBarEnabled(false);
        
        mMenuOptionJewelries = new HorizontalScrollView(this);
        mMenuOptionJewelries.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMenuOptionJewelries.setHorizontalScrollBarEnabled(false);

        
        mMenuOptionHairColor = new HorizontalScrollView(this);
        mMenuOptionHairColor.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMenuOptionHairColor.setHorizontalScrollBarEnabled(false);

        
        innerContainer.addView(mMenuOptionSunglasses);
        innerContainer.addView(mMenuOptionJewelries);
        innerContainer.addView(mMenuOptionHairColor);
    }
    
    //---------------------------------------------------
    void setupSunglasses() {
        // Builds the sunglasses buttons, each tagged with its asset path; locked items open the
        // premium popup.
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        AssetLoader.loadSunglasses(
                container,
                LayoutSizes.secondaryMenuHeight,
                ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutSizes.secondaryMenuPadding,
                isPremium(),
                new LockableImageButton.OnClickListener() {
            public void onClick(LockableImageButton caller, View viewClicked, boolean locked) {
                if( locked ) {
                    showPremiumPopup();
                }
                else {                    
                    // The tag holds the asset path that addSunglasses decodes.
                    String assetPath = caller.getTag().toString();
                    addSunglasses(assetPath);
                    String filename = FilePaths.getBaseName(assetPath);
                    FlurryTracking.accessorySelected("sunglasses", filename);
                }
            } } );
        mMenuOptionSunglasses.addView(container);
        ReloadableBitmapDrawable.makeScrollReloadable( container, true);
    }
    
    //---------------------------------------------------
    void setupJewelries() {
        // Same layout as the sunglasses row; clicks go to addJewelry, which enforces the item
        // limit.
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        AssetLoader.loadJewelries(
                container,
                LayoutSizes.secondaryMenuHeight,
                ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutSizes.secondaryMenuPadding,
                isPremium(),
                new LockableImageButton.OnClickListener() {
            public void onClick(LockableImageButton caller, View viewClicked, boolean locked) {
                if( locked ) {
                    showPremiumPopup();
                }
                else {                    
                    String assetPath =caller.getTag().toString();                    
                    addJewelry(assetPath);
                    String filename = FilePaths.getBaseName(assetPath);
                    FlurryTracking.accessorySelected("jewelry", filename);
                }
            } } );
        mMenuOptionJewelries.addView(container);
        ReloadableBitmapDrawable.makeScrollReloadable( container, true);
    }
    
    //---------------------------------------------------
    void setupHairColors() {
        // Builds one button per preset color, each tagged with its ColorData so filterHairColor
        // and the click handler can read it back.
        mMenuOptionHairColorContainer = new LinearLayout(this);
        mMenuOptionHairColorContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMenuOptionHairColorContainer.setOrientation(LinearLayout.HORIZONTAL);
        
        List<ColorData> dataArray = loadHairColorData();
        // Buttons are one and a half times as wide as the menu is tall.
        int itemWidth = (int)(LayoutSizes.secondaryMenuHeight * 1.5 );
        for( ColorData data : dataArray ) {
			HairColorImageButton button = new HairColorImageButton(this);
			button.setLayoutParams( new LinearLayout.LayoutParams( itemWidth, LinearLayout.LayoutParams.MATCH_PARENT ) );
			button.setPadding(
					LayoutSizes.secondaryMenuPadding,
					LayoutSizes.secondaryMenuPadding * 2,
					LayoutSizes.secondaryMenuPadding,
					LayoutSizes.secondaryMenuPadding * 2 );
			button.setTag(data);
			// A preset is locked only when it is marked premium and the build is not premium.
			button.setImage(
					data.fileName,
					data.isPremium && !isPremium(),
					new HairColorImageButton.OnClickListener() {
                        public void onClick( HairColorImageButton caller, View viewClicked, boolean locked ) {
                        	if(locked) {
								showPremiumPopup();
							}
							else {
								// Only one preset looks selected at a time: all are deselected
								// before the clicked one is selected.
								removeSelectFromAllViews(mMenuOptionHairColorContainer);
								// Picking a color while comparing returns to EDIT so the new color
								// is visible.
								if(mCurState == State.BEFORE) {
								    goToState(State.EDIT);
								}
								ColorData data = (ColorData)caller.getTag();

								mGPUHairView.setHairColor(data);
								caller.setSelected(true);
							}
                    	}
					} );
			mMenuOptionHairColorContainer.addView(button);

		}
        mMenuOptionHairColor.addView(mMenuOptionHairColorContainer);
        // Lets the color thumbnails load and reload as the row scrolls.
        ReloadableBitmapDrawable.makeScrollReloadable( mMenuOptionHairColorContainer, true );
    }
    
    //---------------------------------------------------
	void setupModiPage() {	    
	    // The side drawer is skipped for the SlideME store or when external links are disabled;
	    // mModiPageDrawer then stays null, and the key and back handlers check for that.
	    if(AppKeys.getShared().appStore != AppKeys.AppStore.SlideME && !disableExternalLink() ) {
	        ModiPageConfig config = new ModiPageConfig();
	        config.appName = getAppName();
	        config.delegate = this;
			config.highlightColor = getResources().getColor(R.color.highlight_light);
			if( !isPremium() ) {
				// Non-premium builds pass the pro package name to the drawer; premium builds leave
				// it unset.
				config.premiumPackageName = "com.selverel.haircolorstudio.pro";
			}
			mModiPageDrawer = SmartDrawerLayout.basicSetup(this,config);
	    }
	}
	
    //---------------------------------------------------
	void setupPremiumButton() {
		ImageButton button = (ImageButton)findViewById(R.id.btn_premium);

		// Premium builds hide the star button; others get a square button the height of the
		// primary menu.
		if( isPremium() ) {
		    button.setVisibility(View.GONE);
		}
		else {
			button.getLayoutParams().height = LayoutSizes.primaryMenuHeight;
			button.getLayoutParams().width = LayoutSizes.primaryMenuHeight;

	        ReloadableBitmapDrawable dr = new ReloadableBitmapDrawable( "asset://Layout/hc_icon_premiumstar.png");
	        dr.maxPixelCount = MemoryManager.getPixelCountForLargeIcon();
	        dr.setHasState(true);
	        // The pressed state is tinted with the dark highlight color through the drawable's
	        // press paint.
	        dr.getPressPaint().setColorFilter( new PorterDuffColorFilter( getResources().getColor(R.color.highlight_dark), PorterDuff.Mode.SRC_ATOP ) );

	        button.setImageDrawable(dr);
	        button.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                showPremiumPopup();
	            }
	        });
		}
	}

    //---------------------------------------------------
	void setupPremiumPopup() {
	    // In premium builds the popup is removed from the layout and the field set to null, which
	    // makes showPremiumPopup a no-op.
	    mPremiumPopup = (PremiumPopup) findViewById(R.id.premium_popup);
	    if( isPremium() ) {
	        getRootLayout().removeView(mPremiumPopup);
	        mPremiumPopup = null;
	    }
	    else {
	        mPremiumPopup.setPremiumPackageName(getPremiumPackageName());
	    }
	}
	
	//---------------------------------------------------
    void setupSummaryView() {
        // Gets the same zoom range as the other image views.
        mSummaryView = (SummaryView)findViewById(R.id.summary_view);
        mSummaryView.setZoomRange( LayoutSizes.minZoom, LayoutSizes.maxZoom );
    }
    
    /**
     * Gives the adjust view the current original and mask before switching it to the requested
     * step.
     */
    void showAdjustView(AdjustView.State state) {
        mAdjustView.setBitmap( mCurrentModel.getOriginalBitmap() );
        mAdjustView.setMask( mCurrentModel.getMaskBitmap() );
        mAdjustView.goToState( state );
    }
	
    /**
     * Builds the blemish view on first use and sets it up again only when it asks for a reset.
     */
    void showBlemishView() {
        if( mBlemishView == null ){
            setupBlemishView();
        }
        
        if( mBlemishView.requireReset() ) {
            Bitmap originalBmp = mCurrentModel.getOriginalBitmap();
            Bitmap faceliftBmp = mCurrentModel.getFaceliftBitmap();

            // Without a facelift bitmap a memory toast is shown and the view is not opened, though
            // goToExtraMenu has already switched to the MAGIC_TOUCH menu.
            if(faceliftBmp == null){
                DialogUtils.makeToast( R.string.toast_nomem_message);
                return;
            }
            
            // The rectangle covers the whole facelift bitmap, from (0, 0) to its width and height.
            Rect imageRect = new Rect();
            imageRect.right = faceliftBmp.getWidth();
            imageRect.bottom = faceliftBmp.getHeight();
            mBlemishView.setup( originalBmp, faceliftBmp, imageRect, 0, 0 );
        }
        mBlemishView.show();
    }

	//---------------------------------------------------
	void showMirror() {
	    // Shows the camera floater and centers it on screen.
	    mCameraFloater.setVisibility(View.VISIBLE);
	    mCameraFloater.center();
	}

	//---------------------------------------------------
	/**
	 * Extend to customize premium popup
	 */
	public void showPremiumPopup() {  
        // Does nothing when no popup exists, as in premium builds.
        if( mPremiumPopup != null ) {
            mPremiumPopup.show("asset://hc_premium_ad.jpg");
        }
	}
	
    //----------------------------------------------------------------
    // INNER DEFINITIONS
    //----------------------------------------------------------------

    static class ActivityResultBackup {
        /**
         * Holds a single activity result; a second early result replaces the first, so only the
         * latest is replayed.
         */
        int requestCode;
        int resultCode;
        Intent data;
    }

    //----------------------------------------------------------------
    // PUBLIC
    //----------------------------------------------------------------

	public void onActivityReady(){
	    //BLANK-OVERRIDE
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult Called! request code: " + requestCode);
        //if still running on create, make a backup to replay for new photo
        if( !mActivityReady ) {
            mActivityResultBackup = new ActivityResultBackup();
            mActivityResultBackup.requestCode = requestCode;
            mActivityResultBackup.resultCode = resultCode;
            mActivityResultBackup.data = data;
            Log.d(TAG, "onActivityResult Called! activity is not ready");  
        }
        else {
            Log.d(TAG, "onActivityResult Called! activity is ready");  
            if( FacebookHelper.onActivityResult(this, requestCode, resultCode, data) ) {
                Log.d(TAG, "onActivityResult handled by FacebookHelper");
            }
            else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
	
    //---------------------------------------------------
	@Override
	public void onBackPressed() {
	    // Back is ignored until init() has built the views it reads.
	    if( !mActivityReady ) {
	        //onCreate not complete
	        return;
	    }
	    
	    // When the ad service consumes back (for example to close an ad), nothing else happens.
	    if( ChartBoostUtils.tryOnBackPressed() ) {
            return; //we don't want to go back if chartboost show ad
        }
	    
	    // Handlers run in priority order, and the first match consumes the press: drawer, premium
	    // popup, background work, blemish view and color picker, then the adjust view, then screen
	    // and menu navigation.
	    if( mModiPageDrawer != null && mModiPageDrawer.isDrawerOpen() ) {
            mModiPageDrawer.closeDrawer();
	    }
	    else if( mPremiumPopup != null && mPremiumPopup.onBackPressed() ) {
	    }
	    else if( mBackgroundWorker.isWorking() ) {
	    }
	    else if( mBlemishView != null && mBlemishView.isShown() ) {
	    }
	    else if( mColorPickerView != null && mColorPickerView.getVisibility() == View.VISIBLE ) {
	        mColorPickerView.hide();
	    }
	    else if( !mAdjustView.onBackPressed() ) {
	    	if(mCurState == State.SUMMARY){
	    		// Clicks the summary or finalize back button (child 0) so back runs the same steps
	    		// as a tap.
	    		mMenuSummary.getChildAt(0).performClick();
	    	}
	        else if(mCurState == State.FINALIZE) {
	            mMenuFinalize.getChildAt(0).performClick();
	        }
	        else if(mCurExtraMenu == ExtraMenu.MIRROR) {
	            hideMirror();
	            // The menu is left even when the mirror never showed (camera refused).
	            goToExtraMenu(ExtraMenu.EXTRA);
	        }
	        else if(
	                mCurExtraMenu == ExtraMenu.SUNGLASSES ||
	                mCurExtraMenu == ExtraMenu.JEWELRIES ) {
	            goToExtraMenu(ExtraMenu.EXTRA);
	        }
	        else if( mCurExtraMenu.getParent() == ExtraMenu.COLOR ) {
	            goToExtraMenu(ExtraMenu.COLOR);
	        }
	        else if(mCurState == State.BEFORE) {
	          goToState(State.EDIT);
	        }
	        else {
                DialogUtils.askExit(this);
              }
	    }
	}
	
    //----------------------------------------------------------------
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The base state is always saved; the photo state is added only after init() and only when
        // it is above zero, and onCreate reads it back to show the loading view.
        super.onSaveInstanceState(outState);
        if( !mActivityReady ) {
            //onCreate not complete
            return;
        }
        int photoState = mNewPhotoManager.getState();
        if( photoState > 0 ) {
            outState.putInt(INSTANCE_STATE_GETTING_PHOTO, photoState);       
        }
    }
	
    //--------------------------------------------------
	@Override
	public void onBadPhotoSelected(NewPhotoManager caller) {
        // Falls back to the default model only when no usable photo is loaded; otherwise the
        // current photo stays.
        if( mCurrentModel == null || mCurrentModel.getOriginalBitmap() == null ) {
            loadDefaultModel();
        }
	}

    //--------------------------------------------------
	@Override
	public void onBitmapSelected( NewPhotoManager caller, Bitmap bmp, String bmpFilePath, ModelData.Type type ) {
        // A null bitmap is treated as a caller error and stops the load with its file path in the
        // message.
        if( bmp == null ) {
            throw new NullPointerException("Bitmap cannot be null. " + bmpFilePath);
        }
        
        MemoryManager.printBitmapInfo(bmp, "NEW");
        // Every editor is reset before the new model replaces the old one.
        resetForNewPhoto();
        
        mCurrentModel = new ModelData();
        mCurrentModel.setBitmapPath(bmpFilePath);
        mCurrentModel.setBitmap(bmp);
        mCurrentModel.setModelType(type);
        
        boolean success = false;
        // The model type decides the load path: the default-model case must load, USER tries its
        // saved model and falls back to the default, and NONE starts a new session.
        switch(type){
            //SELVEREL DEFAULT MODEL
            case SELVEREL:
                success = NewPhotoManager.loadSelverelModel(mCurrentModel);
                if( !success ){
                    // The bundled default model is expected to load every time, so a failure is
                    // raised as an error.
                    throw new RuntimeException("Failed to load selverel model.  This should not fail");
                }
                Log.d(TAG, "Successfully loaded selverel model");
                break;
            //USER Model
            case USER:
                success = NewPhotoManager.loadUserModel(mCurrentModel);
                if( success ){
                    Log.d(TAG, "Successfully loaded user model");
                    // Only a user model that loaded is uploaded; a failure loads the default model
                    // instead.
                    mModelPresenter.uploadImage( mCurrentModel.getOriginalBitmap() );
                }
                else{
                    Log.d(TAG, "Failed to load user model");
                    loadDefaultModel();
                }
                break;
            //NEW SESSION
            case NONE:
                // A new photo is uploaded at once, the user is asked whether to keep it as a USER
                // model, and adjust step 1 opens to mark the hair.
                mModelPresenter.uploadImage( mCurrentModel.getOriginalBitmap() );
                askSaveNewModel();
                showAdjustView(AdjustView.State.STEP1);
                break;
            default:
                break;
        }
        
        // The model is handed to the hair view for every type, including a USER load that fell
        // back to the default model.
        mGPUHairView.setModel( mCurrentModel );
        // The delayed 200 ms redraw runs only when a stored model loaded; for NONE, success stays
        // false and the adjust step finishes the setup.
        if( success ) {
            Handler mainHandler = new Handler( Looper.getMainLooper() );
            mainHandler.postDelayed( new Runnable(){
                public void run(){
                    mGPUHairView.redraw();
                }
            }, 200L );
        }
	}
    

    //--------------------------------------------------
	@Override
	public Bitmap getShareBitmap(ImageSharer caller) {
        // Shares the summary view's bitmap for saving.
        return mSummaryView.getBitmapForSaving();
    }
    
    //------------------------------------
    @Override
    public ArrayList<Bitmap> getShareBitmaps(ImageSharer caller) {
        Log.e(TAG, "Multiple attachment should not be enabled");
        return null;
    }
	
    //--------------------------------------------------
    @Override
    public void onRateSelected(ModiPage caller) {
        // Rating from the drawer stops further rating reminders.
        mAppRater.disableReminder();
    }
    
    //--------------------------------------------------
    @Override
    public void onAdjustmentComplete(AdjustView caller, Bitmap newMaskBmp) {
        
        // Reuses the model's mask bitmap when there is one; otherwise a blank one the size of the
        // original photo is made.
        Bitmap curMaskBitmap = mCurrentModel.getMaskBitmap();
        if( curMaskBitmap == null ) {
            try {
                Bitmap origBmp = mCurrentModel.getOriginalBitmap();
                curMaskBitmap = BitmapUtils.createBitmap(origBmp.getWidth(),origBmp.getHeight(),Bitmap.Config.ARGB_8888);
            }
            catch(OutOfMemoryError e) {
                MemoryManager.onOutOfMemoryDetected(false);
            }
        }
        
        // If the mask could not be created (out of memory), the adjustment is dropped and only an
        // error is logged.
        if( curMaskBitmap == null ) {
            Log.e(TAG,"Failed to create mask bitmap");
        }
        else {    
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            
            Canvas canvas = new Canvas(curMaskBitmap);
            // The mask is cleared to transparent first, so the new mask replaces the old one
            // instead of being merged with it.
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap( newMaskBmp, 0, 0, paint );
            
            mCurrentModel.setMaskBitmap(curMaskBitmap);
            
            // USER models are saved locally with their new mask; both USER and NONE upload it,
            // while the default model does neither.
            if( mCurrentModel.getModelType() == ModelData.Type.USER ) {
                NewPhotoManager.saveUserModel(mCurrentModel);
            }
            if( mCurrentModel.getModelType() == ModelData.Type.USER || mCurrentModel.getModelType() == ModelData.Type.NONE ) {    
                mModelPresenter.uploadMask( curMaskBitmap );
            }
            // Redraws so the new mask takes effect on screen.
            mGPUHairView.redraw();
        }
    }
    
    //--------------------------------------------------
    @Override
    public void onColorSelected(ColorPickerView caller, int newColor) {
        // Updates the custom swatch and applies a ColorData built from the picked color.
        mCustomColorDrawable.setColor(newColor);
        ColorData customData = getCustomColorData(newColor);
        mGPUHairView.setHairColor(customData);
    }
    
    //--------------------------------------------------
    @Override
    public void onCancelClicked(BlemishView caller) {
        // Cancelling the blemish editor returns to the EXTRA menu.
        goToExtraMenu(ExtraMenu.EXTRA);
    }
    
    //--------------------------------------------------
    @Override
    public void onSaveClicked(BlemishView caller) {
        // Saving blemish edits only needs a redraw; the hair view pulls the correction through its
        // drawBlemish delegate.
        mGPUHairView.redraw();
    }

  //--------------------------------------------------
    @Override
    public void onCloseButtonClicked(CameraViewOverlay caller) {
        hideMirror();
    }
    
    //--------------------------------------------------
    @Override
    public void requestPermission(int permissionRequested) {
        // Each case either asks for the missing permissions or, when all are granted, goes
        // straight to the action; taking a photo needs both camera and storage.
        switch( permissionRequested ) {
            case PERMISSIONS_FOR_TAKE_PHOTO:
                if(     ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                    ActivityCompat.requestPermissions( this, new String[]{ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_FOR_TAKE_PHOTO );
                }
                else {
                    mNewPhotoManager.startCamera();
                }
                break;
            case PERMISSIONS_FOR_GALLERY:
                if( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                    ActivityCompat.requestPermissions( this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_FOR_GALLERY );
                }
                else {
                    mNewPhotoManager.startGallery();
                }
                break;
            case PERMISSIONS_FOR_MIRROR:
                if( ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
                    ActivityCompat.requestPermissions( this, new String[]{ Manifest.permission.CAMERA }, PERMISSIONS_FOR_MIRROR );
                }
                else {
                    showMirror();
                }
                break;
            case PERMISSIONS_FOR_SAVE:
                if( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                    ActivityCompat.requestPermissions( this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSIONS_FOR_SAVE );
                }
                else {
                    mImageSharer.save();
                }
                break;
        }
    }
    
    //--------------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Checks the real permission state again instead of reading grantResults, and resumes the
        // matching action only when everything is granted; a denial does nothing.
        switch( requestCode ) {
            case PERMISSIONS_FOR_TAKE_PHOTO:
                if(     ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
                    mNewPhotoManager.startCamera();
                }
                break;
            case PERMISSIONS_FOR_GALLERY:
                if( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
                    mNewPhotoManager.startGallery();
                }
                break;               
            case PERMISSIONS_FOR_MIRROR:
                if( ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ) {
                    showMirror();
                }
                break;
            case PERMISSIONS_FOR_SAVE:
                if( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
                    mImageSharer.save();
                }
                break;
        }
    }

}
