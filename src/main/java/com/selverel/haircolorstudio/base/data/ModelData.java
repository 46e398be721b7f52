/*
 * Keeps the bitmaps behind one editing session: the original image, a same-size working copy drawn
 * from it, a lazily built facelift image, the hair mask, and a finalize bitmap with its copy. It
 * also caches a ColorData histogram of the masked hair, which setMaskBitmap clears so the next
 * getUserHist samples again. setBitmap must succeed before resetWorkingBitmap, the facelift or the
 * histogram are used, as they read originalBmp or the working canvas. The original and the mask
 * can be written to and read back from a temp_model_data folder in the app's files directory.
 */
package com.selverel.haircolorstudio.base.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.selverel.haircolorstudio.base.HairColorStudioJNI;
import com.selverel.haircolorstudio.base.NewPhotoManager;
import com.selverel.haircolorstudio.base.gpu.nativelink.GPUColorJNI;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.utils.AppKeys;

import java.io.File;
import java.io.IOException;

public class ModelData
{

    static private final String TAG = ModelData.class.getSimpleName();
    static private final String TEMP_BITMAP = "original_bitmap.png";
    static private final String TEMP_MASK = "mask_bitmap.png";
    
    /**
     * Called through the public delegate field every time setMaskBitmap runs, including when
     * loadMaskBitmap restores a mask.
     */
    public interface Delegate
    {
        public void onMaskChange(ModelData modelData);
    }
    private String bmpPath = null;
    
    public Delegate delegate;
    
    private Bitmap originalBmp = null;
    private Bitmap workingBmp = null;
    private Bitmap faceliftBmp = null;
    private Bitmap maskBmp = null;
    private Canvas workingBmpCanvas = null;
    private float currentScale = 1.0f;
    
    private Bitmap finalizeBmp;
    private Bitmap finalizeSrcBmp;
    
    /**
     * Cached histogram of the masked hair; null means the next getUserHist resamples.
     */
    private ColorData userHist = null;
    
    public void setBitmapPath(String bmpPath) {
        this.bmpPath = bmpPath;
    }
    
    public String getBitmapPath() {
        return bmpPath;
    }
    
    
    /**
     * Replaces the original and redraws it onto the working bitmap. An existing working bitmap is
     * reused when width and height match; otherwise one is allocated with the original's config,
     * retrying once after System.gc on OutOfMemoryError. Returns false when no working bitmap
     * could be made; originalBmp is still replaced then and the canvas stays null, so callers must
     * check the result before using the canvas.
     */
    public boolean setBitmap(Bitmap bmp)
    {
        if (bmp == null) {
            throw new NullPointerException("Bitmap cannot be null");
        }
        
        boolean result = false; 
        
        originalBmp = bmp;
        // Cleared first so a failed allocation leaves no canvas pointing at the old working
        // bitmap.
        workingBmpCanvas = null;
        
        int width = originalBmp.getWidth();
        int height = originalBmp.getHeight();
        
        // check if we need to create a working bitmap
        if (workingBmp == null || workingBmp.getWidth() != width || workingBmp.getHeight() != height) 
        {
            workingBmp = null;
            
            try {
                 // make a new one
                workingBmp = BitmapUtils.createBitmap(width, height, originalBmp.getConfig());
            } catch (OutOfMemoryError e) {
                workingBmp = null;
                System.gc();
                try {
                    // try once more
                    workingBmp = BitmapUtils.createBitmap(width, height, originalBmp.getConfig());
                } catch (OutOfMemoryError e2) {
                    // whatever, giving up ... 
                    workingBmp = null;
                    System.gc();
                }
            }
        }
        if (workingBmp == null) {
            // this should not happen
            Log.e(TAG, "Failed to create working bitmap");
            result = false;
        } else {
            // copy the original bitmap to the working bitmap
            workingBmpCanvas = new Canvas(workingBmp);
            // Drawn at the origin with no Paint; the sizes match, so the original covers the whole
            // working bitmap.
            workingBmpCanvas.drawBitmap(originalBmp, 0, 0, null);
            result = true;
        }
        return result;
    }
    
    /**
     * Synchronized; drops the cached histogram so it is rebuilt from the new mask, then calls the
     * delegate on the calling thread. A null mask is accepted here, but getUserHist then throws.
     */
    public synchronized void setMaskBitmap(Bitmap bmp)
    {
        maskBmp = bmp;
        userHist = null;
        if (delegate!= null) {
            delegate.onMaskChange(this);
        }
    }
    
    

    /**
     * Stays NONE until setModelType is called.
     */
    Type mModelType = Type.NONE;

    public void setModelType(Type modelType)
    {
        mModelType = modelType;
    }

    /**
     * Builds the facelift image through HairColorStudioJNI on first use or whenever its size no
     * longer matches the original; otherwise it returns the cached one. On OutOfMemoryError it
     * returns null, so callers need a null check, and originalBmp must already be set.
     */
    public Bitmap getFaceliftBitmap()
    {
        if (faceliftBmp == null 
                || faceliftBmp.getWidth() != originalBmp.getWidth() 
                || faceliftBmp.getHeight() != originalBmp.getHeight()) {
            try {
                faceliftBmp = BitmapUtils.createBitmap(originalBmp.getWidth(), originalBmp.getHeight(), Bitmap.Config.ARGB_8888);
                // do the facelift
                HairColorStudioJNI.jniGetFaceliftBitmap(originalBmp, faceliftBmp);
            } catch (OutOfMemoryError e) {
                // get rid of this old bitmap
                faceliftBmp = null;
                e.printStackTrace();
                System.gc();
            }
        }
        return faceliftBmp;
    }

    public void setFinalizeBmp(Bitmap bmp) {
        finalizeBmp = bmp;
        finalizeSrcBmp = BitmapUtils.copy(bmp);
    }
    
    /**
     * Drops both references only; the bitmaps themselves are not recycled here.
     */
    public void freeFinalizeBmp() {
        finalizeBmp = null;
        finalizeSrcBmp = null;
    }

    public Bitmap getFinalizeBmp() {
        return finalizeBmp;
    }

    public Bitmap getFinalizeSrcBmp() {
        return finalizeSrcBmp;
    }
    
    public Bitmap getWorkingBitmap() {
        return workingBmp;
    }
    
    public Canvas getWorkingBitmapCanvas() {
        return workingBmpCanvas;
    }
    
    /**
     * Needs a prior successful setBitmap, otherwise workingBmpCanvas is null and this throws.
     */
    public void resetWorkingBitmap() {
        workingBmpCanvas.drawBitmap(originalBmp, 0, 0, null);
    }
    
    public Bitmap getOriginalBitmap() {
        return originalBmp;
    }
    
    /**
     * An ALPHA_8 mask is converted once and the field replaced, so later calls return the
     * converted bitmap without converting again.
     */
    public Bitmap getMaskBitmap() {
        if (maskBmp != null && maskBmp.getConfig() == Bitmap.Config.ALPHA_8) {
            // Convert the Alpha mask to the ARGB format
            maskBmp = GPUColorJNI.convertAlphaMask(maskBmp);
        }
        return maskBmp;
    }

    public Type getModelType() {
        return mModelType;
    }
    
    public float getCurrentScale() {
        return this.currentScale;
    }
    
    /**
     * Creates the folder when absent, and throws RuntimeException if it still is not a directory
     * afterwards, e.g. when a plain file of that name exists.
     */
    File getTempDirectory() {
        File temp_dir = new File(AppKeys.getContext().getFilesDir(), "temp_model_data");
        if (temp_dir.exists() == false) {
            // no temp directory, then make one
            temp_dir.mkdir();
        }
        if (temp_dir.isDirectory() == false) {
            // this is serious, we cannot create a temp directory
            throw new RuntimeException("Failed to create temp directory for ModelData");
        }
        return temp_dir;
    }
    
    /**
     * Deletes any old file first and returns false if the path is a directory; otherwise the
     * result comes from NewPhotoManager.saveBitmap.
     */
    public boolean saveOriginalBitmap() {
        File temp_dir = getTempDirectory();
        File bitmapFile = new File(temp_dir, TEMP_BITMAP);
        if (bitmapFile.exists()) {
            // Delete old files
            if (bitmapFile.isFile() == false) {
                // this should never happen
                Log.e(TAG, "Should be a file: "+bitmapFile.getAbsolutePath());
                return false;
            }
            bitmapFile.delete();
        }
        return NewPhotoManager.saveBitmap(originalBmp, bitmapFile);
    }
    
    /**
     * Same delete-then-write steps for the mask, written with saveBitmapAlpha8.
     */
    private boolean saveMaskBitmap() {
        File temp_dir = getTempDirectory();
        File bitmapFile = new File(temp_dir, TEMP_MASK);
        if (bitmapFile.exists()) {
            // Delete old files
            if (bitmapFile.isFile() == false) {
                // this should never happen
                Log.e(TAG, "Should be a file: "+bitmapFile.getAbsolutePath());
                return false;
            }
            bitmapFile.delete();
        }
        return NewPhotoManager.saveBitmapAlpha8(maskBmp, bitmapFile);
    }

    /**
     * Decodes the saved original as ARGB_8888 and installs it with setBitmap, so the working
     * bitmap is rebuilt too. Returns false if the file is absent, decoding fails or runs out of
     * memory, or setBitmap fails.
     */
    public boolean loadOriginalBitmap() {
        boolean result = false;
        File temp_dir = getTempDirectory();
        File bitmapFile = new File(temp_dir, TEMP_BITMAP);
        if (bitmapFile.isFile() == false) {
            // this should never happen
            Log.e(TAG, "Should be a file: "+bitmapFile.getAbsolutePath());
        } else {
            Bitmap bmp = null;
            try {
                bmp = BitmapUtils.decodeFile(bitmapFile, Bitmap.Config.ARGB_8888, true, -1);
            } catch (IOException e) {
                // this is unexpected
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (bmp == null) {
                Log.e(TAG, "Failed to load original bitmap");
            } else {
                result = setBitmap(bmp);
            }
        }
        return result;
    }
    
    /**
     * Samples lazily: the histogram is computed on the first call after each mask change and
     * reused afterwards. Throws RuntimeException if the original or mask is missing.
     */
    public ColorData getUserHist() {    
        // sample the user hair texture
        if(userHist == null) 
            sampleUserHist();
        
        return userHist;
    }

    private void sampleUserHist()
    {
        Bitmap user = originalBmp;
        Bitmap mask = maskBmp;
        
        if (originalBmp == null || maskBmp == null) {
            throw new RuntimeException("images could not be null");
        }
        
        userHist = new ColorData();
        // Each channel and the colour histogram get 256 bins; meanRGB also has 256 slots, but only
        // indexes 0, 1 and 2 are read, as R, G and B.
        int[] rhist = new int [256];
        int[] ghist = new int [256];
        int[] bhist = new int [256];
        int[] chist = new int [256];
        int[] meanRGB = new int [256];
        
        // create the user histogram
        int totalPixel = GPUColorJNI.jniCreateHistogramFromImage(
                user,
                mask,
                rhist,
                ghist,
                bhist,
                chist,
                meanRGB);
        
        userHist.rhistogram = rhist;
        userHist.ghistogram = ghist;
        userHist.bhistogram = bhist;
        userHist.colorhistogram = chist;
        userHist.meantargetR = meanRGB[0];
        userHist.meantargetG = meanRGB[1];
        userHist.meantargetB = meanRGB[2];
        // The native call's return value is stored as the pixel count; the string fields stay
        // null, so update must not be called on this entry.
        userHist.totalpixels = totalPixel;
    }

    public enum Type
    {
        NONE, SELVEREL, USER
    }

    /**
     * Restores the saved mask through setMaskBitmap, so the cached histogram is cleared and the
     * delegate notified just as for a new mask.
     */
    private boolean loadMaskBitmap() 
    {
        boolean result = false;
        File temp_dir = getTempDirectory();
        File bitmapFile = new File(temp_dir, TEMP_MASK);
        if (bitmapFile.isFile() == false) {
            // this should never happen
            Log.e(TAG, "Should be a file: "+bitmapFile.getAbsolutePath());
        } else {
            Bitmap bmp = NewPhotoManager.loadBitmapAlpha8(bitmapFile);
            if (bmp == null) {
                Log.e(TAG, "Failed to load mask bitmap");
            } else {
                // fully setup with the new mask
                setMaskBitmap(bmp);
                result = true;
            }
        }
        return result;
    }
}
