/*
 * Fills horizontal LinearLayouts with LockableImageButton thumbnails for the accessory, cover and
 * filter pickers. Item lists come from asset plists or from the file names in an asset folder.
 * Each loader builds one button per item, sizes it with the caller's width and height, and stores
 * the path or value a click handler needs as the view tag. Locking is decided from the item's
 * position or group and the isPremium flag. Cover and filter buttons go through
 * getRoundedCornerButton, while accessory buttons are built inline without rounding, and buttons
 * are only appended, so calling a loader twice on the same layout duplicates its children.
 */
package com.selverel.haircolorstudio.base.data;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.selverel.haircolorstudio.base.utils.GeneralUtility;
import com.selverel.haircolorstudio.base.widgets.LockableImageButton;
import com.selverel.haircolorstudio.base.widgets.LockableImageButton.OnClickListener;
import com.selverel.libs.data.PListParser;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.utils.DeviceInfo;
import com.selverel.utils.FilePaths;

import java.util.ArrayList;

public class AssetLoader 
{
    /**
     * Log tag used by the debug output in loadCovers.
     */
    static String TAG = AssetLoader.class.getSimpleName();

    /**
     * Expects addon_sunglasses.plist to parse to a list of arrays whose first element names the
     * item. For a name X the button shows X_thumb.png while its tag holds the full X.png path, so
     * a click listener can read the full-size image from the view tag. The p value is applied as
     * equal padding on all four sides.
     */
    public static void loadSunglasses(LinearLayout laySunglasses, int w, int h, int p, boolean isPremium, OnClickListener click)
    {
        String filename = "asset://libs/Accessory/addon_sunglasses.plist";
        ArrayList<Object> obj = PListParser.parseToArray(filename);
        final Context mContext = laySunglasses.getContext();
        int size = obj.size();
        LayoutParams params;
        
        for ( int i = 0; i < size; ++i) 
        {
            // Unchecked cast: each top-level plist entry must itself be an array, otherwise this
            // throws ClassCastException.
            ArrayList<Object> array = (ArrayList<Object>)obj.get(i);
            String fpath = "asset://libs/Accessory/"+array.get(0).toString()+"_thumb.png"; 
            String tag = "asset://libs/Accessory/"+array.get(0).toString()+".png"; 
            
            LockableImageButton bc = new LockableImageButton(mContext);
            params = new LayoutParams(w, h);
            bc.setLayoutParams(params);
            bc.setPadding(p, p, p, p);
            
            // the first three items are free
            boolean locked = i < 3 ? false : !isPremium;
            
            // Indices 0 to 2 are never locked; from index 3 on, a button is locked exactly when
            // isPremium is false, e.g. i = 4 with isPremium false gives locked true.
            bc.setImage(fpath, locked, click);
            
            bc.setTag(tag);
            laySunglasses.addView(bc);
        }
    }

    /**
     * Same build as loadSunglasses but reads addon_accessory.plist, with the same thumbnail and
     * tag naming.
     */
    public static void loadJewelries(LinearLayout layJewely, int w, int h, int p, boolean isPremium, OnClickListener click)
    {
        String filename = "asset://libs/Accessory/addon_accessory.plist";
        ArrayList<Object> obj = PListParser.parseToArray(filename);
        final Context mContext = layJewely.getContext();
        int size = obj.size();
        LayoutParams params;
        
        for (int i = 0; i < size; ++i) 
        {
            ArrayList<Object> array = (ArrayList<Object>) obj.get(i);
            // we will use the 0th object as the filename
            String fpath = "asset://libs/Accessory/"+array.get(0).toString()+"_thumb.png"; 
            String tag = "asset://libs/Accessory/"+array.get(0).toString()+".png"; 
            
            LockableImageButton bc = new LockableImageButton(mContext);
            params = new LayoutParams(w, h);
            bc.setLayoutParams(params);
            bc.setPadding(p, p, p, p);
            
            // Same free-first-three rule as loadSunglasses; with isPremium true every button is
            // unlocked.
            boolean locked = i < 3 ? false : !isPremium;
            bc.setImage(fpath, locked, click);
            bc.setTag(tag);
            layJewely.addView(bc);
        }
    }    

    /**
     * Lists the png files in the Covers asset folder and splits them by whether the name contains
     * "modi". The layout then receives a default button, then all modi covers unlocked, then the
     * remaining covers, locked unless isPremium. With n modi files and m others, the layout gains
     * 1 + n + m buttons.
     */
    public static void loadCovers(LinearLayout layOut, int w, int h, boolean isPremium, OnClickListener click) 
    {
        String path = "asset://libs/Covers"; 
        
        String[] filenames = GeneralUtility.loadFilenamesFromAssetFolder(path, new String[] {"png"});
        ArrayList<String> filenamesPrem = new ArrayList<String> ();
        ArrayList<String> filenamesModi = new ArrayList<String> ();

        for (String filename : filenames) 
        {
            // contains is case-sensitive and matches anywhere in the name, so any file with "modi"
            // inside a longer word also lands in the free group.
            if (filename.contains("modi")) 
            {
                filenamesModi.add(filename);
            } else 
            {
                filenamesPrem.add(filename);
            }
        }
        
        final Context mContext = layOut.getContext();
        int p = DeviceInfo.dpToPixels(2);
        LockableImageButton bc;
        
        // first, create the none button
        String cover_filename = path+"/Defaultpreview.jpeg";
        // The default button has a null tag and is never locked; its thumbnail is the fixed
        // Defaultpreview.jpeg.
        bc = getRoundedCornerButton(mContext, w, h, p, cover_filename, false, null, click);
        layOut.addView(bc);
        
        // create the selverel covers
        int count = filenamesModi.size();
        for (int i=0; i < count; i++) { 
            String cover_name = filenamesModi.get(i);
            // The preview is looked up as the png name with its extension removed plus
            // "preview.jpeg" in the same folder, while the tag keeps the full png path.
            String fname = FilePaths.removeExtension(cover_name);
            cover_filename = path+"/"+fname+"preview.jpeg";
            String tag = path+"/"+cover_name; 
            
            Log.d(TAG, "thumbPath " + cover_filename);
            
            bc = getRoundedCornerButton(mContext, w, h, p, cover_filename, false, tag, click);
            layOut.addView(bc);
        }
        
        // create the premium covers
        count = filenamesPrem.size();
        for (int i=0; i < count; i++) { 
            String cover_name = filenamesPrem.get(i);
            String fname = FilePaths.removeExtension(cover_name);
            cover_filename = path+"/"+fname+"preview.jpeg";
            String tag = path+"/"+cover_name; 
    
            Log.d(TAG, "thumbPath " + cover_filename);
            
            // Unlike the modi loop, locking here follows !isPremium for every cover.
            bc = getRoundedCornerButton(mContext, w, h, p, cover_filename, !isPremium, tag, click);
            layOut.addView(bc);
        }        
    }
        
    /**
     * Each Filters.plist entry must be an array of at least six elements. Element 1 names the
     * thumbnail under Filters/thumbs, and element 5, of whatever type the plist gives, becomes the
     * button tag. Filter buttons are always created unlocked. Returns the same layout it was
     * given.
     */
    public static LinearLayout loadFilters(LinearLayout layFilters, int w, int h, boolean isPremium, OnClickListener click) 
    {
        String filename = "asset://libs/Filters/Filters.plist";
        
        ArrayList<Object> obj = PListParser.parseToArray(filename);
        final Context mContext = layFilters.getContext();
        int p = DeviceInfo.dpToPixels(2);
        LockableImageButton bc;
        int size = obj.size();
        
        for (int i = 0; i < size; ++i) 
        {
            ArrayList<Object> array = (ArrayList<Object>) obj.get(i);
            // we will use the 1st object as the thumbnail filename
            String buttonImage = array.get(1).toString();
            Object tag = array.get(5);
            String thumbPath = "asset://libs/Filters/thumbs/" + buttonImage;
            bc = getRoundedCornerButton(mContext, w, h, p, thumbPath, false, tag, click);
            layFilters.addView(bc);
        }
        return layFilters;    
    }
    
    /**
     * Shared builder for cover and filter buttons; unlike the accessory loops it also calls
     * setLockLocation(0, 2) and rounds the corners of the button's drawable. The tag may be null
     * or any object.
     */
    private static LockableImageButton getRoundedCornerButton(Context context, 
        int width, 
        int height, 
        int padding,
        String imgUrl,
        boolean locked,
        Object tag,
        OnClickListener click)
    {
        LockableImageButton bc;
        LayoutParams params;
        
        bc = new LockableImageButton(context);
        params = new LayoutParams(width, height);
        bc.setLayoutParams(params);
        bc.setPadding(padding, padding, padding, padding);
        bc.setImage(imgUrl, locked, click);
        bc.setLockLocation(0, 2);
        bc.setTag(tag);
        
        // Radius value 0.1 of kind PERCENT_MIN, applied to the drawable the button holds after
        // setImage.
        bc.getImageDrawable().setRoundCorner(ReloadableBitmapDrawable.CornerRadiusValueType.PERCENT_MIN, 0.1f);
        
        return bc;
    }
}
