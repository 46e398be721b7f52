/*
 * Static helpers for listing asset files, geometry on Android rectangles, simple number
 * conversions, and a length-prefixed string format on data streams.
 */
package com.selverel.haircolorstudio.base.utils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.selverel.libs.data.LUri;
import com.selverel.math.MFRect;
import com.selverel.utils.AppKeys;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class GeneralUtility{
    private static String TAG = "GeneralUtility";
    
    public static String[] loadFilenamesFromAssetFolder(String assetFolder){         
        LUri lUri = new LUri(assetFolder);
        String[] filenames;
        try {
            // A listing failure becomes an unchecked RuntimeException, while a null listing is
            // only logged and returned as null.
            filenames = lUri.list();
        } catch (IOException e) {
            throw new RuntimeException("Could not load files from folder: " + assetFolder);
        }
        if (filenames == null) { 
            Log.e(TAG,"could not load " + assetFolder);
        }
        return filenames;
    }

    public static String[] loadFilenamesFromAssetFolder(String assetFolder, String[] extensions){
        String[] beforeFilter = loadFilenamesFromAssetFolder(assetFolder);
        ArrayList<String> afterFilter = new ArrayList<String>();
        String[] after;
        if (beforeFilter == null) {
            after = null;
        } else {
            for (String file : beforeFilter) {
                // The extension is the text after the last dot, lowercased with Locale.US, so the
                // entries in extensions must be lowercase and have no dot. For example,
                // "Photo.JPG" gives "jpg". A name with no dot is compared whole.
                String ext = file.substring(file.lastIndexOf(".")+1);
                ext = ext.toLowerCase(Locale.US);
                for (String filter : extensions) {
                    if (ext.equals(filter)){
                        afterFilter.add(file);
                        break;
                    }
                }
            }
            after = new String[afterFilter.size()];
            afterFilter.toArray(after);
        }
        return after;
    }
    
    public static String[] loadFilepathsFromAssetFolder(String assetFolder){
        String[] filenames = loadFilenamesFromAssetFolder(assetFolder);
        String[] filepaths;
        if (filenames == null) {
            filepaths = null;
        } else {
            filepaths = filenames.clone();
            for(int i=0, length=filepaths.length; i<length; i++){
                String filename = filepaths[i];
                // Paths are built as folder + "/" + name; for example, "hair" and "a.png" give
                // "hair/a.png".
                String filepath = assetFolder + "/" + filename;
                filepaths[i] = filepath;
            }
        }
        return filepaths;
    }

    public static String[] loadFilepathsFromAssetFolder(String assetFolder, String[] extensions){
        String[] filenames = loadFilenamesFromAssetFolder(assetFolder, extensions);
        String[] filepaths;
        if (filenames == null) {
            filepaths = null;
        } else {
            filepaths = filenames.clone();
            for (int i = 0, length = filepaths.length; i < length; i++) {
                String filename = filepaths[i];
                String filepath = assetFolder + "/" + filename;
                filepaths[i] = filepath;
            }
        }
        return filepaths;
    }


    /**
     * Returns the index of the first element equal to target, or -1 if there is none. target must
     * not be null, but null elements are skipped.
     */
    public static int stringArrayContains(String[] collection, String target){
        int index = -1;
        int counter = 0;
        for (String check : collection) {
            if (target.equals(check)) {
                index = counter;
                break;
            }
            counter++;
        }
        return index;
    }

    public static int interpolate(int x, int x1, int y1, int x2, int y2){
        // Linear interpolation in double, truncated toward zero. For example, x=5 between (0,0)
        // and (10,100) gives 50, and x=3 between (0,0) and (10,5) gives 1 from 1.5.
        int y = (int)(y1 + (double)(x - x1) / (x2 - x1) * (y2 - y1));
        return y;
    }

    public static  float[] convertIntToFloat(int[] nums, int start, int length) {
        float[] floats = new float[length];
        for (int i = 0; i < length; i++) {
            // Each element is read at nums[i+start], so start+length must not exceed nums.length.
            // Ints above 2^24 in size may be rounded when stored as floats.
            floats[i] = (float)nums[i+start];
        }
        return floats;
    }

    public static RectF convertMFRectToRectF(MFRect mfRect){
        return new RectF(mfRect.x, mfRect.y, mfRect.right(), mfRect.bottom());
    }

    public static String getStringFromResources(int id){
        return AppKeys.getContext().getResources().getString(id);
    }

    public static void expandRectF(RectF rect, float scale){
        // Each side moves out by (scale-1) times the size, so the width becomes (2*scale-1) times
        // the old width. For example, width 10 at scale 1.5 gets 5 on each side and becomes 20.
        float xPad = (scale - 1) * rect.width();
        float yPad = (scale - 1) * rect.height();
        rect.left -= xPad;
        rect.top -= yPad;
        rect.right += xPad;
        rect.bottom += yPad;
    }
    
    public static void getRectFUnion(RectF rect1, RectF rect2, RectF dst){
        // All four values are computed before dst is written, so dst may be rect1 or rect2 itself.
        float left = Math.min(rect1.left, rect2.left);
        float top = Math.min(rect1.top, rect2.top);
        float right = Math.max(rect1.right, rect2.right);
        float bottom = Math.max(rect1.bottom, rect2.bottom);
        dst.left = left;
        dst.top = top;
        dst.right = right;
        dst.bottom = bottom;
    }

    public static void emptyRect(Rect rect){
        rect.left = 0;
        rect.top = 0;
        rect.right = 0;
        rect.bottom = 0;
    }
    
    public static void emptyRect(RectF rect){
        rect.left = 0;
        rect.top = 0;
        rect.right = 0;
        rect.bottom = 0;
    }

    /**
     * Return the next multiple. If value is already a multiple, return it
     */
    public static  int getNextMultiple(int base, int value) {
        // For example, base 8 and value 13 give remainder 5, so the result is 13-5+8=16; value 16
        // is returned unchanged. A base of 0 throws ArithmeticException.
        int remainder = value % base;
        if (remainder != 0) {
            return value - remainder + base;
        }
        return value;
    }
    
    public static void writeStringToDataOutputStream(DataOutputStream out, String str) throws IOException{
        if (out != null) {
            // A null stream writes nothing. Otherwise the string is written as its length followed
            // by that many UTF-16 chars of two bytes each, and a null or empty string writes only
            // a zero count.
            if (TextUtils.isEmpty(str)) {
                out.writeInt(0);
            } else {
                out.writeInt(str.length());
                out.writeChars(str);
            }
        }
    }

    /**
     * Reads the format that writeStringToDataOutputStream writes. A count of zero or
     * less returns null.
     */
    public static String readStringFromDataInputStream(DataInputStream in) throws IOException{
        String s = null;
        if (in != null) {
            // Because a zero count gives null, an empty string written by
            // writeStringToDataOutputStream reads back as null.
            int count = in.readInt();
            if (count > 0) {
                StringBuilder sb = new StringBuilder(count);
                for (int i = 0; i < count; i++) {
                    sb.append(in.readChar());
                }
                s = sb.toString();
            }
        }
        return s;
    }
}
