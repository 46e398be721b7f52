/*
 * Recolors hair by histogram matching in a fragment shader. Each pixel's gray level picks a
 * percent entry, that entry picks a gray index, and the index picks a target color from a two-row
 * lookup texture. The result is mixed with the original by intensity times a mask alpha, taken
 * from the image's own alpha or, when hasMask is 1, from a separate mask texture. Histograms
 * become lookup bitmaps through native calls. Intensity and the mask flag are kept in fields and
 * pushed as uniforms only once the program is initialized.
 */
package com.selverel.haircolorstudio.base.gpu.filters.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.selverel.haircolorstudio.base.data.ColorData;
import com.selverel.haircolorstudio.base.gpu.nativelink.GPUColorJNI;
import com.selverel.libs.utils.AssertUtils;
import com.selverel.libs.utils.BitmapUtils;

import jp.co.cyberagent.android.gpuimage.GPUImageFourInputFilter;

public class GPUMFHairColorFilter extends GPUImageFourInputFilter {
	
	/**
	 * Gray uses weights 0.33/0.34/0.33 and is centered on one of 256 texels, so gray 0.5 gives x
	 * (127.5+0.5)/256 = 0.5. The percent value is rebuilt from red plus green times 256 (255 and
	 * 65280 in 0..1 terms), capped at 1023 and packed four per texel: index 307 reads texel 76 at
	 * x 76.5/256, channel 3 (alpha).
	 */
	private static final String FRAGMENT_SHADER = 
			"varying highp vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform sampler2D inputImageTexture3;\n" +
			"uniform sampler2D inputImageTexture4;\n" +
			"uniform highp float intensity;\n" +
			"uniform highp float hasMask;\n" +
			""+
		"void main()\n" +
		"{\n" +
		"lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
		
		//Precalcs for all following operations
		"highp float grayTextureCoordinateX = dot(textureColor.rgb, vec3(0.33, 0.34, 0.33));\n" +		
		"grayTextureCoordinateX = ((grayTextureCoordinateX * 255.0) + 0.5) / 256.0;\n" +
		"highp float grayTextureCoordinateY = 0.5;\n" +
		"highp vec2 grayTextureCoordinate = vec2(grayTextureCoordinateX, grayTextureCoordinateY);\n" +				
		
		//Averaging Precalcs		
		//load "percentIndex" (percent color for that histogramBin)
		"highp vec4 percentVec4 = texture2D(inputImageTexture3, grayTextureCoordinate);\n" +
		"highp float percentIndexFloat = (percentVec4.r * 255.0) + (percentVec4.g * 65280.0);\n" +
		""+
		"percentIndexFloat = min(percentIndexFloat, 1023.0);\n" +
		"percentIndexFloat = floor(percentIndexFloat);\n" +
		""+
		"highp float percentTextureCoordinateX = (floor(percentIndexFloat/4.0) + 0.5)/256.0;\n" +
		"highp float percentTextureCoordinateY = 0.25;\n" +
		"highp vec2 percentTextureCoordinate = vec2(percentTextureCoordinateX, percentTextureCoordinateY);\n" +
		"highp float percentComponentFloat = mod(percentIndexFloat, 4.0);\n" +
		"highp int percentComponentInt = int(percentComponentFloat);\n" +		
		"highp float grayIndexF = texture2D(inputImageTexture4, percentTextureCoordinate)[percentComponentInt];\n" +		
		
		
		"highp float targetColorTextureCoordinateX = ((grayIndexF * 255.0) + 0.5)/256.0;\n" +
		"highp float targetColorTextureCoordinateY = 0.75;\n" +
		"highp vec2 targetColorTextureCoordinate = vec2(targetColorTextureCoordinateX, targetColorTextureCoordinateY);\n" +		
		"lowp vec4 targetColor = texture2D(inputImageTexture4, targetColorTextureCoordinate);\n" +
		
		"lowp float alpha = intensity;\n" +
		"lowp float maskAlpha = textureColor.a;\n" +
		"lowp vec4 maskColor = texture2D(inputImageTexture2, textureCoordinate);\n" +
		"maskAlpha = mix(maskAlpha, maskColor.a, hasMask);\n" +
		
		"lowp vec4 finalColor = mix(textureColor, targetColor, alpha * maskAlpha);\n" +
		"gl_FragColor = finalColor;\n" +
		"}";
	/**
	 * Fields mirror the uniforms so values set before init are applied in onInitialized.
	 */
	private int mIntensityLocation;
    private float mIntensityFloat = 0.8f;
    private int mHasMaskLocation;
    private float mHasMaskFloat = 0.0f;
    
    public GPUMFHairColorFilter() {
    	super(FRAGMENT_SHADER);
    }
    
    @Override
    public void onInit() {
        super.onInit();
        mIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        mHasMaskLocation = GLES20.glGetUniformLocation(getProgram(), "hasMask");
    }
    
    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensityAmount(mIntensityFloat);
        updateHasMask();
    }
    
    public void reset() 
    { 
    	reset(false);
    }
    
    /**
     * Reset the filter, and if 'keepMask' is set, reconfigure the mask.
     * @param keepMask true if the mask should be reenabled and keep it's current mask data
     */
    public void reset(boolean keepMask) 
    {
        // Reset intensity is 0.5, not the 0.8 the field starts with.
        setIntensityAmount(0.5f);
        
        // keepMask keeps the mask on only if it was on already; it never turns the mask on.
        setHasMask(keepMask ? (mHasMaskFloat > 0.f) : false);

        if (!keepMask) {
        	setBitmap2(null);
        }

        // The bitmap set by setTargetHairColorHistogram is always dropped here.
        setBitmap3(null);
    }
    
    public void setTargetHairColorHistogram( ColorData hd ) {
    	if (hd != null) {
	        // All four 256-bin histograms and the pixel count are packed natively into a 256x2
	        // bitmap; a null histogram is ignored and leaves the previous bitmap in place.
	        AssertUtils.assertOn(hd.colorhistogram.length == 256, "Histogram C size must be 256" );
	        AssertUtils.assertOn(hd.rhistogram.length == 256,     "Histogram R size must be 256" );
	        AssertUtils.assertOn(hd.ghistogram.length == 256,     "Histogram G size must be 256" );
	        AssertUtils.assertOn(hd.bhistogram.length == 256,     "Histogram B size must be 256" );
	    
	        Bitmap dataBitmap;
	        dataBitmap = BitmapUtils.createBitmap( 256, 2, Bitmap.Config.ARGB_8888);
	        GPUColorJNI.jniProcessTargetColorHistogramToBitmap( dataBitmap, hd.rhistogram, hd.ghistogram, hd.bhistogram, hd.colorhistogram, hd.totalpixels );
	        setBitmap3(dataBitmap);
    	}
    }
    
    public void setUserInputHistogram( ColorData hd ) {
    	if (hd != null) {
	        // The user path needs only the color histogram and fills a single 256x1 row.
	        AssertUtils.assertOn(hd.colorhistogram.length == 256, "Histogram C size must be 256" );	        
	     
	        Bitmap dataBitmap;
	        dataBitmap = BitmapUtils.createBitmap( 256, 1, Bitmap.Config.ARGB_8888);
	        GPUColorJNI.jniProcessUserHistogramToBitmap( dataBitmap, hd.colorhistogram, hd.totalpixels );
	        setBitmap2(dataBitmap);
    	}
    }
    
    public void setIntensityAmount(final float intensity) {
        mIntensityFloat = intensity;
        // Before init the value waits in the field until onInitialized pushes it.
        if (isInitialized()) {
            setFloat(mIntensityLocation, mIntensityFloat);
        }
    }
    
    public void setHasMask(boolean hasMask) {
        // The shader uses hasMask in mix(), so only 0 and 1 are set: 0 keeps the image alpha, and
        // 1 takes the mask alpha.
        if (hasMask) {
        	mHasMaskFloat = 1.0f;
        } else {
        	mHasMaskFloat = 0.0f;
        }
        updateHasMask();
    }
    
    private void updateHasMask() {
        if (isInitialized()) {
            setFloat(mHasMaskLocation, mHasMaskFloat);
        }
    }
}
