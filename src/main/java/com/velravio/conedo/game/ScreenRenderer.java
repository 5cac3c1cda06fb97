/*
 * Draws one frame of the game by clearing the screen, tiling the background, drawing the screen
 * that matches the controller's current state, and laying a fading colour over everything. Each
 * screen draws in two passes: button shapes go through the ShapeRenderer, then text and button
 * labels go through the SpriteBatch, so labels land on top of their fills. Menu-type screens get
 * their buttons by casting the current input processor to MenuScreen, so that processor must be a
 * MenuScreen while those states are shown. setFadeColor starts a tween that takes the fader alpha
 * from 1 to 0, and drawFade advances it each frame while the alpha is above zero.
 */
package com.velravio.conedo.game;

import static com.velravio.conedo.GameLayout.*;
import static com.velravio.conedo.data.AppData.*;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.velravio.conedo.ConedoGame;
import com.velravio.conedo.DrawUtils;
import com.velravio.conedo.GameLayout;
import com.velravio.conedo.data.AppData;
import com.velravio.conedo.data.MenuScreen;
import com.velravio.conedo.game.GameController.GameState;
import com.velravio.conedo.game.GameController.ModeKind;
import com.velravio.conedo.tween.Fader;
import com.velravio.conedo.tween.FaderImpl;
import com.velravio.conedo.ui.Button;
import com.velravio.conedo.ui.MenuButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import java.util.ArrayList;

public class ScreenRenderer {
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private ShapeRenderer shapes;
	private GameController game;
	
	/**
	 * Camera width in world units, so every x position and centring width below works in a
	 * 500-unit-wide space; only the height follows the constructor argument.
	 */
	private int virtualWidth = 500;
	private int screenHeight;

	/**
	 * Its alpha is moved by the tween, while fadeColor keeps only the RGB part, so the two
	 * together give the overlay colour.
	 */
	private Fader fader = new Fader();
	private TweenManager tweenManager;
	private Color fadeColor;
	
	/**
	 * Starts with a white overlay that fades out over half a second, because the constructor calls
	 * setFadeColor(255, 255, 255, .5f).
	 */
	public ScreenRenderer(GameController game, int height, int width){
		this.game = game;
		screenHeight = height;
	
		camera = new OrthographicCamera();
		// The true argument flips the y axis so the origin is top-left and y grows downward; this
		// is why every font scale below uses a negative y factor to keep glyphs upright.
		camera.setToOrtho(true, virtualWidth, height);
		
		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		
		shapes = new ShapeRenderer();
		shapes.setProjectionMatrix(camera.combined);
		
		fadeColor = new Color();
		setFadeColor(255,255, 255, .5f);
	}

	/**
	 * Tiles the region from the top-left corner; the +1 covers the remainder, e.g. a 128-wide
	 * region gives 500/128 = 3, plus 1 = 4 columns reaching 512.
	 */
	private void drawBackground(){
		
		batch.begin();
		for (int x = 0; x < virtualWidth / backgroundRegion.getRegionWidth() +1 ; x++) {
			for (int y = 0; y < screenHeight / backgroundRegion.getRegionHeight() +1; y++) {
				int _x = backgroundRegion.getRegionWidth() *x;
				int _y = backgroundRegion.getRegionHeight() *y;
				batch.draw(backgroundRegion, _x , _y );
			}
		}
		batch.end();
	}
	
	/**
	 * Blending must be on for the shape colour's alpha to take effect, and it is switched off
	 * again so later drawing is not blended.
	 */
	private void drawFade(float delta){
		
		// Once the alpha reaches 0, the tween stops being updated and nothing is drawn until
		// setFadeColor sets the alpha back to 1.
		if (fader.getAlpha() > 0) {
			tweenManager.update(delta);

			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			
			shapes.begin(ShapeType.Filled);
			shapes.setColor(fadeColor.r,fadeColor.g,fadeColor.b,fader.getAlpha());
			shapes.rect(0, 0, virtualWidth, screenHeight);
			shapes.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	private void drawGameOver(){
		
			BitmapFontData fd = font.getData();
			fd.setScale(smallTextScale, -smallTextScale);
		
			font.setColor(SOFT_WHITE);
			float start = 0;
			float offset = 0.5f*smallTextWidth; 
			
			// Throws ClassCastException if the active input processor is not a MenuScreen.
			MenuScreen menu = (MenuScreen)Gdx.input.getInputProcessor();
			MenuButton bBack = menu.getBackButton();
		
			shapes.begin(ShapeType.Filled);
			bBack.draw(shapes);
			shapes.end();
			
			String[] texte = game.getGameOverText();	
			
			batch.begin();
			
			//Berechnung zentriert
			for (int i = 0; i < texte.length; i++) {
				String s = texte[i];
				// An empty string adds only half a line height, so it works as a spacer.
				if (s.equals(""))
					start += offset;
				else
					start+= smallTextWidth + iconGap;
				
			}
			// The last line needs no gap after it, so one gap is taken off the total height.
			start -= iconGap;
			
			start = (screenHeight-mediumWidth-cornerRadius-start)/2;
			
			for (int i = 0; i < texte.length; i++) {
				String s = texte[i];
				if (s.equals(""))
					start += offset;
				else {
					DrawUtils.drawCenteredText(s, start, virtualWidth, font, batch);
					start = start + smallTextWidth + iconGap;
				}	
			}
			bBack.draw(batch);
			batch.end();
	}

	/**
	 * Uses the same two-pass centring as drawGameOver, but takes its text from the bundle entry
	 * for the mode, split on '#'; "##" gives an empty segment, which becomes a half-line gap.
	 */
	private void drawHelp(){
		
		BitmapFontData fd = font.getData();
		fd.setScale(smallTextScale,-smallTextScale);
	
		font.setColor(SOFT_WHITE);
		float start = 0;
		float offset = 0.5f*smallTextWidth; 
		
		MenuScreen menu = (MenuScreen)Gdx.input.getInputProcessor();
		MenuButton bBack = menu.getBackButton();
	
		shapes.begin(ShapeType.Filled);
		bBack.draw(shapes);
		shapes.end();
		
		// If the mode is none of the three checked kinds, the array stays empty and only the back
		// button is drawn.
		String[] texte = new String[0];
		
		if (game.getModeKind() == ModeKind.CLASSIC) {
			texte = bundle.getString("help_helptext_classic").split("#");
		}else if (game.getModeKind() == ModeKind.ARCADE) {
			texte = bundle.getString("help_helptext_arcade").split("#");
		}else if (game.getModeKind() == ModeKind.PI) {
			texte = bundle.getString("help_helptext_pi").split("#");
		}
		
		batch.begin();

		//Berechnung zentriert
		for (int i = 0; i < texte.length; i++) {
			String s = texte[i];
			if (s.equals(""))
				start += offset;
			else
				start+= smallTextWidth + iconGap;
			
		}
		start -= iconGap;
		
		start = (screenHeight-mediumWidth-cornerRadius-start)/2;
		
		for (int i = 0; i < texte.length; i++) {
			String s = texte[i];
			if (s.equals(""))
				start += offset;
			else {
				DrawUtils.drawCenteredText(s, start, virtualWidth, font, batch);
				start = start + smallTextWidth + iconGap;
			}	
		}
		bBack.draw(batch);
	batch.end();
}

	
	/**
	 * Draws the title at leftPadding, the mode subtitle one icon height plus padding below it, and
	 * the score lines centred on the middle of the screen.
	 */
	private void drawHighscore(){
		
		MenuScreen menu = (MenuScreen)Gdx.input.getInputProcessor();
		MenuButton bBack = menu.getBackButton();
		MenuButton bServices = menu.getLeaderboardButton();
		
		shapes.begin(ShapeType.Filled);
		bBack.draw(shapes);
		bServices.draw(shapes);
		shapes.end();
		
		String[] lines = AppData.getHighscoreLines(game.getModeKind());
		int lineCount = lines.length;
		float start = 0;
		
		batch.begin();
		
		//Titel
		BitmapFontData fd = font.getData();
		fd.setScale(GameLayout.iconScale,-GameLayout.iconScale);
		font.setColor(LIGHT_WHITE);
		start = GameLayout.leftPadding;
		String s = bundle.getString("highscore_caption1");
		DrawUtils.drawCenteredText(s, start, virtualWidth, font, batch);

		start += iconWidth+GameLayout.leftPadding;
		//Untertitel
		s = "";
		
		// Any other mode leaves the subtitle as an empty string.
		if (game.getModeKind() == ModeKind.CLASSIC) {
			s+= bundle.getString("highscore_caption_classic"); 
			
		}else if (game.getModeKind() == ModeKind.ARCADE) {
			s+= bundle.getString("highscore_caption_arcade"); 
		}
		
		if (game.getModeKind() == ModeKind.PI) {
			s+= bundle.getString("highscore_caption_pi"); 
		}
		DrawUtils.drawCenteredText(s, start, virtualWidth, font, batch);

		//Highscore 
		fd = font.getData();
		fd.setScale(smallTextScale,-smallTextScale);
		font.setColor(SOFT_WHITE);
		// With 4 lines, line height 20 and gap 10 on an 800-high screen, this gives 400 - 40 - 15
		// = 345 as the top of the block.
		start = screenHeight/2 -lineCount*smallTextWidth/2;	
		start -= (lineCount-1)*iconGap/2;	
		for (int i = 0; i < lines.length; i++) {
		
			s = lines[i];
			// An empty line advances by a full line plus only 0.75 of a gap, so the centring is
			// exact only when there are no empty lines.
			if (s.equals(""))
				start = start + smallTextWidth + 0.75f*iconGap;
			else {
				DrawUtils.drawCenteredText(s, start, virtualWidth, font, batch);
				start = start + smallTextWidth + iconGap;
			}	
			
		}
		
		bBack.draw(batch);
		bServices.draw(batch);
		batch.end();
	}


	private void drawMenu() {

		ArrayList<MenuButton> buttons = ((MenuScreen) Gdx.input
				.getInputProcessor()).getMenuButtons();

		shapes.begin(ShapeType.Filled);
		for (MenuButton button : buttons) {
			button.draw(shapes);
		}
		
		shapes.end();
		String s = "";
		
		batch.begin();

		BitmapFontData fd = font.getData();
		fd.setScale(iconScale,-iconScale);
		font.setColor(LIGHT_WHITE);

		s = bundle.getString("menu_title1");
		DrawUtils.drawCenteredText(s, topMargin, virtualWidth,
				font, batch);
		
		s = bundle.getString("menu_title2");
		DrawUtils.drawCenteredText(s, topMargin +iconWidth+GameLayout.leftPadding, virtualWidth,
				font, batch);

		for (MenuButton button : buttons) {
			button.draw(batch);
		}

		fd = font.getData();
		fd.setScale(smallScale,-smallScale);
		font.setColor(BRIGHT_WHITE);
		
		s = "v "+version +" | "+copyright;
		float y = (screenHeight-screenOffsetY-topPadding-smallWidth);
		DrawUtils.drawCenteredText(s, y, virtualWidth, font,
				batch);
		
		//Show small info if the user is signed in
		if (ConedoGame.isUserSignedIn()) {
			s = bundle.getString("menu_is_signed_in");
			// Because y grows downward, subtracting places this notice one small row above the
			// version line.
			y = y - topPadding - smallWidth;
			DrawUtils.drawCenteredText(s, y, virtualWidth, font,
					batch);
		}

		batch.end();

	}

	/**
	 * Draws the buttons, the arcade progress bar, and the play text, whose second line is coloured
	 * one character at a time.
	 */
	private void drawPlay() {

		shapes.begin(ShapeType.Filled);
		
		ArrayList<Button> buttons = game.getButtons();
		
		// The list holds Button values, iterated as their MenuButton base.
		for (MenuButton button : buttons) {
			button.draw(shapes);
		}
		
		if (game.getModeKind() == ModeKind.ARCADE) {
			float progress = game.getProgress();
			// At 0.01 or below the bar is not drawn at all; above that its width is progress times
			// progressBarWidth.
			if (progress > 0.01) {
				Color color;
				// The colour runs from red to green: at 0.3, green is 0.3/0.6 = 0.5 (orange); at
				// 0.8, red is 0.2/0.4 = 0.5 (yellow-green); at 1.0, it is pure green.
				if (progress > 0.6f) {
					color = new Color((1.0f-progress)/(1.0f-0.6f), 1.0f, 0.0f, 1.0f);
				}else {
					color = new Color(1.0f, progress/0.6f, 0.0f, 1.0f);
				}
				shapes.setColor(color);
				DrawUtils.drawRoundedRect(shapes, progressBarX, progressBarY, game.getProgress()*progressBarWidth, progressBarHeight, progressBarRadius);
			}
		}
		shapes.end();

		batch.begin();

		BitmapFontData fd = font.getData();
		fd.setScale(largeTextScale,-largeTextScale);

		font.setColor(SOFT_WHITE);
		float start = topPadding;

		//Text anpassen
		String[] texte = game.getPlayText();	
		
		for (int i = 0; i < texte.length; i++) {
			String s = texte[i];
			if (s.equals(""))
				start += largeTextWidth*0.5f;
			else {
				
				// The second line is centred using its full measured width, then drawn glyph by
				// glyph, each advancing x by its own measured width and coloured by the cell at
				// the same index; getCells must therefore hold at least s.length() entries.
				if (i == 1) {
					
					//Zeichen einzeln einfärben
					AppData.glyphLayout.setText(font,s);
					float x = (virtualWidth - AppData.glyphLayout.width)/2;
					
					Color[] cell = game.getCells();
					
					for (int j=0; j < s.length();j++){
						
						font.setColor(cell[j]);
						font.draw(batch, ""+s.charAt(j), x,start);
						AppData.glyphLayout.setText(font,""+s.charAt(j));
						x += AppData.glyphLayout.width;
					}
					// Restores the text colour so the lines after the coloured one are drawn in
					// the default colour.
					font.setColor(SOFT_WHITE);
					
				}else 
					DrawUtils.drawCenteredText(s, start, virtualWidth, font,
						batch);
					
				// Only non-empty lines advance by a full line plus topPadding; empty ones advance
				// by half a line.
				start = start + largeTextWidth + topPadding;
			}
			
			
		}

		for (MenuButton button : buttons) {
			button.draw(batch);
		}

		batch.end();
	}

	/**
	 * Shared by the three selection states, which differ only in the first caption; the mode
	 * caption and button layout are the same for all of them.
	 */
	private void drawModeSelection(){
		
		ArrayList<MenuButton> buttons = ((MenuScreen) Gdx.input
				.getInputProcessor()).getModeButtons();
		MenuButton bBack = ((MenuScreen) Gdx.input
				.getInputProcessor()).getBackButton();

		shapes.begin(ShapeType.Filled);
		for (MenuButton button : buttons) {
			button.draw(shapes);
		}
		bBack.draw(shapes);
		shapes.end();
		String s = "";
		
		batch.begin();

		BitmapFontData fd = font.getData();
		fd.setScale(iconScale,-iconScale);
		font.setColor(LIGHT_WHITE);

		// Any other state leaves the first caption empty.
		if (game.getState() == GameState.PLAY_MODE_SELECTION)
			s = bundle.getString("play_selection_caption1");
		else
			if (game.getState() == GameState.HIGHSCORE_SELECTION)
				s = bundle.getString("highscore_caption1");
			else 
				if (game.getState() == GameState.HELP_SELECTION)
					s= bundle.getString("help_caption1");
		
		float y = GameLayout.leftPadding;
		DrawUtils.drawCenteredText(s, y, virtualWidth,
				font, batch);
		
		s = bundle.getString("mode_selection_caption");
		// Sits one icon height plus two paddings from the top, the same offset used for the
		// highscore subtitle.
		y = GameLayout.leftPadding+GameLayout.iconWidth+GameLayout.leftPadding;
		DrawUtils.drawCenteredText(s, y, virtualWidth,
				font, batch);

		for (MenuButton button : buttons) {
			button.draw(batch);
		}
		bBack.draw(batch);

		batch.end();
		
	}
	
	private void drawSettings(){
		ArrayList<MenuButton> buttons = ((MenuScreen) Gdx.input
				.getInputProcessor()).getSettingsButtons();
		MenuButton bBack = ((MenuScreen) Gdx.input
				.getInputProcessor()).getBackButton();

		shapes.begin(ShapeType.Filled);
		for (MenuButton button : buttons) {
			button.draw(shapes);
		}
		bBack.draw(shapes);

		shapes.end();
		String s = "";
		
		batch.begin();

		BitmapFontData fd = font.getData();
		fd.setScale(logoScale,-logoScale);
		font.setColor(PALE_WHITE);

		// Text positions on this screen are measured from settingsTop, and the second caption
		// sits below the first one's height plus three paddings.
		float start = settingsTop;
		s = bundle.getString("settings_caption");
		
		DrawUtils.drawCenteredText(s, start, virtualWidth,
				font, batch);
		
		fd = font.getData();
		// The language label uses the smaller text scale, while the caption above it used the logo
		// scale.
		fd.setScale(textScale,-textScale);
		
		start = start + logoWidth + rightPadding*3;
		s = bundle.getString("settings_language");
		
		DrawUtils.drawCenteredText(s, start, virtualWidth,
				font, batch);

		for (MenuButton button : buttons) {
			button.draw(batch);
		}
		bBack.draw(batch);

		batch.end();
		
	}

	/**
	 * Lays out the win text exactly as drawGameOver does, with getWinText as the source.
	 */
	private void drawWin(){
		
		BitmapFontData fd = font.getData();
		fd.setScale(smallTextScale,-smallTextScale);
	
		font.setColor(SOFT_WHITE);
		float start = 0;
		float offset = 0.5f*smallTextWidth; 
		
		MenuScreen menu = (MenuScreen)Gdx.input.getInputProcessor();
		MenuButton bBack = menu.getBackButton();
	
		shapes.begin(ShapeType.Filled);
		bBack.draw(shapes);
		shapes.end();
		
		String[] texte = game.getWinText();	
		
		batch.begin();
		
		//Berechnung zentriert
		for (int i = 0; i < texte.length; i++) {
			String s = texte[i];
			if (s.equals(""))
				start += offset;
			else
				start+= smallTextWidth + iconGap;
			
		}
		start -= iconGap;
		
		start = (screenHeight-mediumWidth-cornerRadius-start)/2;
		
		for (int i = 0; i < texte.length; i++) {
			String s = texte[i];
			if (s.equals(""))
				start += offset;
			else {
				DrawUtils.drawCenteredText(s, start, virtualWidth, font, batch);
				start = start + smallTextWidth + iconGap;
			}	
		}
		bBack.draw(batch);
		batch.end();
}

	/**
	 * The fade is drawn last so the overlay covers the background and the state screen; a state
	 * not listed here gets only the background and the fade.
	 */
	public void render(float mExpireTime, float delta) {
	    Gdx.gl.glClearColor(0, 0, 0, 1);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		drawBackground();
		
		GameState kind = game.getState();
		if (kind == GameState.PLAY)
			drawPlay();
		else if (kind == GameState.GAMEOVER)
			drawGameOver();
		else if (kind == GameState.WIN)
			drawWin();			
		else if (kind == GameState.MENU)
			drawMenu();
		else if (kind == GameState.HELP)
			drawHelp();
		else if (kind == GameState.HIGHSCORE)
			drawHighscore();
		else if (kind == GameState.SETTINGS)
			drawSettings();
		else if (kind == GameState.PLAY_MODE_SELECTION || kind == GameState.HIGHSCORE_SELECTION  ||kind == GameState.HELP_SELECTION)
			drawModeSelection();
		
		drawFade(delta);
		
	}
	
	public void setFadeColor(int r, int g, int b, float seconds){
		// Takes 0–255 components and scales them to 0–1; the alpha here is fixed at 1 because the
		// visible alpha comes from the fader.
		fadeColor.set(r/255f,g/255f,b/255f,1);
		// Setting alpha to 1 restarts the fade from fully opaque, and the new TweenManager drops
		// any fade still running.
		fader.setAlpha(1);
		
		Tween.registerAccessor(Fader.class, new FaderImpl());
		tweenManager = new TweenManager();
		// Fades linearly to 0 over the given seconds, e.g. with .5, the alpha is 0.5 after 0.25 s
		// of summed delta.
		Tween fade = Tween.to(fader, -1,
				seconds);
		fade.target(0);
		fade.ease(TweenEquations.easeNone);
		fade.start(tweenManager);
	}
	
	
}
