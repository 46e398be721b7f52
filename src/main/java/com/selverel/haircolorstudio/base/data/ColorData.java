/*
 * Holds one hair colour entry: the four histograms, both as space-separated text and as int
 * arrays, plus its thumbnail, colour type, mean target channels and pixel count. HistHandler fills
 * the string fields and calls update to parse them into the arrays. ModelData fills the arrays
 * directly when sampling the user's hair, leaving the strings null. Numeric fields start at -1 and
 * colortype at NOCOLOR until set.
 */
package com.selverel.haircolorstudio.base.data;

public class ColorData
{
    
    static final String TAG=ColorData.class.getSimpleName();

    public String fileName;
    public boolean isPremium = false;
    public String bhistogramStr;
    public int[] bhistogram = null;
    public String colorhistogramStr;
    public int[] colorhistogram = null;
    public String ghistogramStr;
    public int[] ghistogram = null;
    public String rhistogramStr;
    public int[] rhistogram = null;
    
    public String thumb = null;
    public int colortype = Type.NOCOLOR;
    public int colorBase = 0;
    public int meantargetB = -1;
    public int meantargetG = -1;
    public int meantargetR = -1;
    public int totalpixels = -1;

    /**
     * Splits on runs of spaces only and skips empty tokens, so " 12  7 3" gives [12, 7, 3]. Tabs
     * or newlines stay inside tokens and make Integer.parseInt throw NumberFormatException, as
     * does any non-numeric token.
     */
    int[] intArrayFromString(String str)
    {
        String [] tokens = str.split("[ ]+");
        
        // Count up the number of non-empty tokens (length > 0)
        int token_count = 0;
        for(int i=0; i< tokens.length; i++) {
            if(tokens[i].length() > 0)
                token_count++;
        }
        
        // Allocate the array of the exact size needed
        int[] ret = new int[token_count];
        
        // Add the integers from the tokens, that are non-empty (length > 0)
        for(int i=0, k=0; i<tokens.length; i++) {
            if(tokens[i].length() > 0)
                ret[k++] = Integer.parseInt(tokens[i]);
        }
        
        return ret;
    }
    
    /**
     * All four string fields must be set before calling, since intArrayFromString dereferences its
     * argument; each call replaces the arrays with newly parsed ones.
     */
    public void update() {
        rhistogram = intArrayFromString(rhistogramStr);
        ghistogram = intArrayFromString(ghistogramStr);
        bhistogram = intArrayFromString(bhistogramStr);
        colorhistogram = intArrayFromString(colorhistogramStr);
    }

    public String getThumb() {
        return thumb;
    }
    public int getColortype() {
        return colortype;
    }
    public int getMeantargetB() {
        return meantargetB;
    }
    public int getMeantargetG() {
        return meantargetG;
    }
    public int getMeantargetR() {
        return meantargetR;
    }
    public int getTotalpixels() {
        return totalpixels;
    }    
    
    /**
     * Integer codes for colortype: BLONDE, RED and BROWN are 0 to 2, while CUSTOM and NOCOLOR are
     * negative.
     */
    public class Type
    {
        public static final int CUSTOM = -1;
        public static final int NOCOLOR = -2;
        public static final int BLONDE = 0;
        public static final int RED = 1;
        public static final int BROWN = 2;
    }
}
