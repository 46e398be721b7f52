/*
 * Adds shine by raising contrast around a given mean color inside the masked area, then blends the
 * result with the input by an effect amount. The mask value comes from the image's alpha or, with
 * hasMask set, from the second texture's alpha. Mean color, effect amount and the mask flag live
 * in fields and are pushed as uniforms only after initialization.
 */
package com.selverel.haircolorstudio.base.gpu.filters.core;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class GPUMFShineFilter extends GPUImageTwoInputFilter {
	
	/**
	 * The contrast factor runs from 1.0 to 1.7 with the mask value: a channel of 0.6 around mean
	 * 0.5 at full mask becomes 0.1*1.7+0.5 = 0.67, clamped to 0..1, while alpha is kept.
	 */
	private static final String FRAGMENT_SHADER = 
			"varying highp vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform highp float effectAmount;\n" +
			"uniform highp float hasMask;\n" +
			"uniform highp vec3 meanColor;\n" +
			""+
			"void main()\n" +
			"{\n" +
			"   highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +			
			"   highp float effectMaskValue = mix(textureColor.a, texture2D(inputImageTexture2, textureCoordinate).a, hasMask);\n" +
			"   highp float contrastFactor = effectMaskValue * 0.7 + 1.0;\n" +
			""+
			"   highp vec4 newColor;\n" +
			"   newColor.rgb = textureColor.rgb - meanColor;\n" +
			"   newColor.rgb = newColor.rgb * contrastFactor;\n" +
			"   newColor.rgb = newColor.rgb + meanColor;\n" +
			"   newColor.rgb = clamp(newColor.rgb, 0.0, 1.0);\n" +
			"   newColor.a = textureColor.a;\n" +
			"   highp vec4 outputColor = mix(textureColor, newColor, effectAmount);\n" +			
			"   gl_FragColor = outputColor;\n" +
			"}";
	
	private int mEffectAmountLocation;
    private float mEffectAmountFloat = 1.0f;
    private int mHasMaskLocation;
    private float mHasMaskFloat = 0.0f;
    private int mMeanColorLocation;
    private float[] mMeanColorVec3 = new float[3];
	
    public GPUMFShineFilter() {
    	super(FRAGMENT_SHADER);
    	
    	// A mid-gray pivot is used until setMeanColor is called.
    	mMeanColorVec3[0] = 0.5f; 
    	mMeanColorVec3[1] = 0.5f;
    	mMeanColorVec3[2] = 0.5f;
    }
    
    @Override
    public void onInit() {
        super.onInit();
        mEffectAmountLocation = GLES20.glGetUniformLocation(getProgram(), "effectAmount");
        mHasMaskLocation = GLES20.glGetUniformLocation(getProgram(), "hasMask");
        mMeanColorLocation = GLES20.glGetUniformLocation(getProgram(), "meanColor");
    }
    
    @Override
    public void onInitialized() {
        super.onInitialized();
        setMeanColor( mMeanColorVec3[0], mMeanColorVec3[1], mMeanColorVec3[2] );
        setEffectAmount(mEffectAmountFloat);
        updateHasMask();
    }
    
    public float[] getMeanColor()
    {
    	// Returns a copy so callers cannot change the stored values that feed the uniform.
    	return mMeanColorVec3.clone();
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
    	// Reset uses a black pivot and a full effect amount, unlike the mid-gray set by the
    	// constructor.
    	setMeanColor( 0.0f, 0.0f, 0.0f );
        setEffectAmount(1);
        setHasMask(keepMask ? (mHasMaskFloat > 0.f) : false);
    }
    
    public void setMeanColor( float red, float green, float blue )
    {
    	mMeanColorVec3[0] = red;
    	mMeanColorVec3[1] = green;
    	mMeanColorVec3[2] = blue;
    	
    	// Values set before init are applied by onInitialized.
    	if (isInitialized()) {
    		setFloatVec3(mMeanColorLocation, mMeanColorVec3);
    	}
    }
    
    public float getEffectAmount()
    {
    	return mEffectAmountFloat;
    }
    
    public void setEffectAmount(final float intensity) {
        // At 0 the output equals the input; at 1 it is the full contrast result.
        mEffectAmountFloat = intensity;
        if (isInitialized()) {
            setFloat(mEffectAmountLocation, mEffectAmountFloat);
        }
    }
    
    public void setHasMask(boolean hasMask)
    {
        // Only 0 or 1 is stored, the two ends of the shader's mix.
        if (hasMask) {
        	mHasMaskFloat = 1.0f;
        } else {
        	mHasMaskFloat = 0.0f;
        }
        updateHasMask();        
    }
    
    private void updateHasMask()
    {
        if (isInitialized()) {
            setFloat(mHasMaskLocation, mHasMaskFloat);
        }
    }
}
