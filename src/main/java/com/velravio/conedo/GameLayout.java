/*
 * Holds screen-wide layout values as static fields that drawing code reads. applyScreenLayout
 * computes all of them from the screen height against a design 500 units wide and 787.5 tall. It
 * measures text heights with the shared AppData font, so that font must be loaded first, and the
 * font is left at the last scale measured.
 */
package com.velravio.conedo;

import static com.velravio.conedo.DrawUtils.measureTextOffset;

import com.velravio.conedo.data.AppData;

import com.badlogic.gdx.graphics.Color;

import java.text.DecimalFormat;

public class GameLayout {
	public static float iconGap;
	/**
	 * AndroidLauncher.onCreate replaces both defaults before the game starts.
	 */
	public static String version = "2.0.3";
	public static String copyright = "(c) 2018 Sample Studio";
	public static float smallTextScale;
	public static float largeTextScale;
	public static float iconScale;
	public static float logoScale;
	public static float smallTextWidth;
	public static float largeTextWidth;
	public static float iconWidth;
	public static float logoWidth;
	public static float textWidth;
	public static float smallWidth;
	public static float mediumWidth;
	public static float topPadding;
	public static float leftPadding;
	public static float rightPadding;
	public static float bottomPadding;
	public static float sidePadding;
	public static float buttonGap;
	public static float buttonPadding;
	public static float progressBarX;
	public static float progressBarY;
	public static float progressBarWidth;
	public static float progressBarHeight;
	public static float progressBarRadius;
	public static float textScale;
	public static float smallScale;
	public static float tinyScale;
	public static float mediumScale;
	public static float tinyWidth;
	public static float screenOffsetY;
	public static float keyGap;
	public static float cornerRadius;
	public static float topMargin;
	public static float settingsTop;
	public static float keypadLeft;
	public static float keySize;
	public static float keyRadius;

	/**
	 * Formats with exactly one decimal: 12.34 prints as 12.3.
	 */
	public static final DecimalFormat scoreFormat = new DecimalFormat("0.0");
	/**
	 * Color instances are mutable and shared, so changing one changes it everywhere it is drawn;
	 * several of these names hold the same opaque white.
	 */
	public final static Color BLACK = new Color(0,0, 0, 1);
	public final static Color WHITE = new Color(1,1, 1, 1);
	public static final Color SOFT_WHITE = new Color(1,1, 1, 1);
	public static final Color RED = new Color(1,0, 0, 1);
	public static final Color LIGHT_WHITE = new Color(1,1, 1, 1);
	public static final Color PALE_WHITE = new Color(1,1, 1, 1);
	public static final Color BRIGHT_WHITE = new Color(1,1, 1, 1);

	public static void applyScreenLayout(float height,float offset){
		screenOffsetY = offset;
		float workingHeight=height-offset;
		float screenScale;
		float centringOffset;
		// 1.575 is 787.5/500; screens shorter than that ratio are scaled down.
		if (workingHeight/500f<1.575f) {
			// shrink the layout and centre it
			screenScale=workingHeight/787.5f;
			centringOffset=(500f-workingHeight/1.575f)/2;
		} else{
			screenScale=1f;
			centringOffset=0;
		}

		smallTextScale=0.42f * screenScale;
		largeTextScale=0.6f * screenScale;
		GameLayout.iconScale =0.75f * screenScale;
		GameLayout.logoScale =0.75f * screenScale;
		GameLayout.textScale =0.6f * screenScale;
		GameLayout.mediumScale =0.75f * screenScale;
		GameLayout.tinyScale =0.5f * screenScale;
		GameLayout.smallScale =0.3f  * screenScale;


		// Each of these width fields holds the positive text height from measureTextOffset at the
		// matching scale, not a width.
		smallTextWidth= DrawUtils.measureTextOffset(AppData.font, smallTextScale);

		largeTextWidth= measureTextOffset(AppData.font, largeTextScale);

		iconWidth= measureTextOffset(AppData.font, iconScale);

		logoWidth= measureTextOffset(AppData.font, logoScale);

		textWidth= measureTextOffset(AppData.font, textScale);

		smallWidth=measureTextOffset(AppData.font, smallScale);

		mediumWidth =measureTextOffset(AppData.font, mediumScale)*1.05f;

		tinyWidth =measureTextOffset(AppData.font, tinyScale)*1.05f;


		// Gaps and paddings are fixed fractions of those text heights, so they follow the screen
		// scale as well.
		iconGap=smallTextWidth*0.35f;


		topPadding=largeTextWidth*0.25f;
		GameLayout.leftPadding=iconWidth*0.25f;

		GameLayout.rightPadding=logoWidth*0.25f;

		GameLayout.bottomPadding=textWidth*0.25f;

		GameLayout.sidePadding=smallWidth*0.25f;

		// Works out to 25 units at scale 1, which is 5% of the scaled design width.
		GameLayout.topMargin=0.05f*screenScale*500f;
		GameLayout.settingsTop=GameLayout.topMargin;


		buttonGap=mediumWidth*0.2f;
		buttonPadding=tinyWidth*0.3f;

		// Keypad: left edge, key size, gap and corner radius
		keypadLeft =0.085f*screenScale*500f+centringOffset;
		// keyGap here still holds the value from the previous call, or 0 on the first call,
		// because it is only updated on the following line.
		float keysAvailableWidth = screenScale*500f - keyGap * 2 - keypadLeft * 2+centringOffset*2;
		// With scale 1 and no centring, keypadLeft is 42.5; the first call gives 415/3 ≈ 138.3 per
		// key and keyGap ≈ 6.9, and a second call gives (500 − 13.8 − 85)/3 ≈ 133.7.
		keySize =keysAvailableWidth/3;
		keyGap=keySize*0.05f;
		cornerRadius = sidePadding;
		keyRadius =keySize*0.05f;

		// In the height 700 example this is 27.8 + 22.2 = 50, so the bar is 400 wide.
		progressBarX =centringOffset+topMargin;
		// Puts the bar below room for two lines of large text and three top paddings.
		GameLayout.progressBarY=topPadding*3+largeTextWidth*2;
		// The progress bar spans the 500-unit design width minus progressBarX on each side.
		progressBarWidth=500f-progressBarX*2;

		GameLayout.progressBarHeight=largeTextWidth*0.75f;
		// Works out to 5 units at scale 1.
		GameLayout.progressBarRadius=0.01f*screenScale*500f;

	}
}
