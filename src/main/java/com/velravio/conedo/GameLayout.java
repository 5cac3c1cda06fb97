package com.velravio.conedo;

import static com.velravio.conedo.DrawUtils.measureTextOffset;

import com.velravio.conedo.data.AppData;

import com.badlogic.gdx.graphics.Color;

import java.text.DecimalFormat;

public class GameLayout {
	public static float iconGap;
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
	public static float contentTop;
	public static float contentHeight;
	public static float contentWidth;
	public static float lineSpacing;
	public static float marginSize;
	public static float textScale;
	public static float smallScale;
	public static float tinyScale;
	public static float mediumScale;
	public static float tinyWidth;
	public static float screenOffsetY;
	public static float buttonSpacing;
	public static float cornerRadius;
	public static float bottomMargin;
	public static float bottomBarHeight;
	public static float headerHeight;
	public static float rowHeight;
	public static float gapHeight;

	public static final DecimalFormat scoreFormat = new DecimalFormat("0.0");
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
		// This local shadows the static field; the field keeps the raw offset passed in, while the
		// sizes below use the local value.
		float screenOffsetY;
		// Layouts are designed for a 500x787.5 area, an aspect of 1.575. Shorter screens scale
		// down: a working height of 630 gives a scale of 0.8 and a centring offset of 50.
		if (workingHeight/500f<1.575f) {
			// shrink the layout and centre it
			screenScale=workingHeight/787.5f;
			screenOffsetY=(500f-workingHeight/1.575f)/2;
		} else{
			screenScale=1f;
			screenOffsetY=0;
		}

		smallTextScale=0.42f * screenScale;
		largeTextScale=0.6f * screenScale;
		GameLayout.iconScale =0.75f * screenScale;
		GameLayout.logoScale =0.75f * screenScale;
		GameLayout.textScale =0.6f * screenScale;
		GameLayout.mediumScale =0.75f * screenScale;
		GameLayout.tinyScale =0.5f * screenScale;
		GameLayout.smallScale =0.3f  * screenScale;


		smallTextWidth= DrawUtils.measureTextOffset(AppData.font, smallTextScale);

		largeTextWidth= measureTextOffset(AppData.font, largeTextScale);

		iconWidth= measureTextOffset(AppData.font, iconScale);

		logoWidth= measureTextOffset(AppData.font, logoScale);

		textWidth= measureTextOffset(AppData.font, textScale);

		smallWidth=measureTextOffset(AppData.font, smallScale);

		mediumWidth =measureTextOffset(AppData.font, mediumScale)*1.05f;

		tinyWidth =measureTextOffset(AppData.font, tinyScale)*1.05f;


		iconGap=smallTextWidth*0.35f;


		topPadding=largeTextWidth*0.25f;
		GameLayout.leftPadding=iconWidth*0.25f;

		GameLayout.rightPadding=logoWidth*0.25f;

		GameLayout.bottomPadding=textWidth*0.25f;

		GameLayout.sidePadding=smallWidth*0.25f;

		GameLayout.bottomMargin=0.05f*screenScale*500f;
		GameLayout.bottomBarHeight=GameLayout.bottomMargin;


		buttonGap=mediumWidth*0.2f;
		buttonPadding=tinyWidth*0.3f;

		// Row height and spacing
		headerHeight =0.085f*screenScale*500f+screenOffsetY;
		// buttonSpacing here still holds the value from the previous call, or 0 on the first call,
		// because it is only updated on the following line.
		float rowsAvailableHeight = screenScale*500f - buttonSpacing * 2 - headerHeight * 2+screenOffsetY*2;
		rowHeight =rowsAvailableHeight/3;
		buttonSpacing=rowHeight*0.05f;
		cornerRadius = sidePadding;
		gapHeight =rowHeight*0.05f;

		contentTop =screenOffsetY+bottomMargin;
		GameLayout.contentHeight=topPadding*3+largeTextWidth*2;
		// The content width is the 500-unit design width minus contentTop on each side.
		contentWidth=500f-contentTop*2;

		GameLayout.lineSpacing=largeTextWidth*0.75f;
		GameLayout.marginSize=0.01f*screenScale*500f;

	}
}
