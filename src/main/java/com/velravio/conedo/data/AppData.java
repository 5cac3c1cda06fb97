package com.velravio.conedo.data;

import com.velravio.conedo.GameLayout;
import com.velravio.conedo.game.GameController.ModeKind;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class AppData {
	// main data
	public static GlyphLayout glyphLayout;
	public static Texture logoTexture;
	public static TextureRegion logoRegion;
	public static Texture backgroundTexture;
	public static TextureRegion backgroundRegion;

	public static BitmapFont font;

	private static Preferences preferences;
	private static String language;

	public static String piDigits;
	
	public static Map<String, float[]> highscores;
	
	// shortcut to the current bundle (by the language)
	public static ResourceBundle bundle;
	private static ResourceBundle baseBundle;
	private static ResourceBundle englishBundle;
	private static ResourceBundle germanBundle;

	/**
	 * Returns the highest score that was achieved for a {@link ModeKind}.
	 * 
	 * @param modeKind the mode kind for which the score is requested
	 * @return the highest score that was achieved
	 */
	public static float getHighscore(ModeKind modeKind) {
		String modeName = "";
		
		if (modeKind == ModeKind.CLASSIC)
			modeName = "highscore";
		else if (modeKind == ModeKind.ARCADE)
			modeName = "highscoreArcade";
		else if (modeKind == ModeKind.PI)
			modeName = "highscorePi";
		else
			return 0;

		try {
			// Older saves may hold the value as an integer; reading it as float throws
			// ClassCastException, so fall back to getInteger.
			return preferences.getFloat(modeName + "_0");
		} catch (ClassCastException e) {
			return preferences.getInteger(modeName + "_0");
		}
	}

	/**
	 * Adds a new highscore to the list of highscores for a {@link ModeKind}.
	 * 
	 * @param score the highscore
	 * @param modeKind the mode kind for which a new highscore was achieved
	 */
	public static void addHighscore(float score, ModeKind modeKind) {
		String modeName = "";
		
		if (modeKind == ModeKind.CLASSIC)
			modeName = "highscore";
		else if (modeKind == ModeKind.ARCADE)
			modeName = "highscoreArcade";
		else if (modeKind == ModeKind.PI)
			modeName = "highscorePi";
		else
			return;
		
		// find the position of the new score in the sorted list of highscores
		float[] highscores = AppData.highscores.get(modeName);
		
		// Stays -1 when the score beats none of the 10 entries, which means it is not stored.
		int scorePos = -1;
		for (int i = 0; i < 10; i++) {
			// look for the first score that is lower than the current
			// (compare the formatted scores so we don't add two identical
			// scores that differ only because of precision-problems)
			
			if (GameLayout.scoreFormat.format(score).equals(GameLayout.scoreFormat.format(highscores[i])))
				return; // same score, don't add it
			
			// Scores are kept in descending order, so the first strictly lower entry is the
			// insertion slot; the formatted-equality check above runs first, so an equal score
			// returns before reaching here.
			if (score > highscores[i]) {
				scorePos = i;
				break;
			}
		}
		
		if (scorePos == -1)
			return; // it's not a highscore, its worse than all othe 10
		
		// Shift entries down from the insertion slot; the old last entry (index 9) is dropped.
		// Example: scores [9,7,5,...] and new 6 gives scorePos 2 and [9,7,6,5,...].
		for (int i = 9; i > scorePos; i--)
			highscores[i] = highscores[i-1];
		highscores[scorePos] = score;
		
		// save it in the preferences
		for (int i = 0; i < 10; i++)
			preferences.putFloat(modeName + "_" + i, highscores[i]);
		preferences.flush();
	}
	
	/**
	 * Sets the language the game should be using.
	 * 
	 * @param newLanguage the new language as a String(e.g. "de" for German)
	 * @param saveStandard true if the game should use this language from now on
	 * (it will be saved in the preferences)
	 */
	public static void setLanguage(String newLanguage, boolean saveStandard) {		
		if (saveStandard) {
			// save the language in the preferences - from now on this one is the
			// standard language
			preferences.putString("lang", newLanguage);
			preferences.flush();
		}
		
		// set the language and the bundle (map) to the language we needed
		// (German when "de" is the language string, English otherwise)
		bundle = newLanguage.equals("de") ? germanBundle : englishBundle;
	}
	
	public static void setAskedForPlay(boolean asked) {
		preferences.putBoolean("askedForPlay", asked);
		preferences.flush();
	}
	
	public static boolean isAskedForPlay() {
		return preferences.getBoolean("askedForPlay");
	}
	
	public static String[] getHighscoreLines(ModeKind mode) {
		// load the highscore for the mode (classic, arcade or pi-mode)
		String modeName = "";
		
		if (mode == ModeKind.CLASSIC)
			modeName = "highscore";
		else if (mode == ModeKind.ARCADE)
			modeName = "highscoreArcade";
		else if (mode == ModeKind.PI)
			modeName = "highscorePi";
		else
			return new String[]{};
		
		float[] highscore = highscores.get(modeName);
	
		// prepare the lines string
		List<String> lines = new ArrayList<String>();
		
		// (max 5 highscores in the list or until we hit a entry with 0 points)
		LOOP: for (int i = 0; i < 5; i++) {
			// Entries are sorted descending and empty slots are 0, so the first 0 marks the end of
			// the real scores.
			if (highscore[i] == 0.0f)
				break LOOP;
		
			// format the text-part of the score depending on gamemode
			String scoreResultPart = "";
			
			if (mode == ModeKind.CLASSIC) {
				scoreResultPart = " " + AppData.bundle.getString("highscore_numbers");
				// Exactly one gets the singular text; any other value uses the plural key.
				if (highscore[i] == 1.0f)
					scoreResultPart = " " + AppData.bundle.getString("highscore_number");
			} else if (mode == ModeKind.ARCADE) {
				scoreResultPart = " " + AppData.bundle.getString("highscore_points");
				if (highscore[i] == 1.0f)
					scoreResultPart = " " + AppData.bundle.getString("highscore_point");
			} else if (mode == ModeKind.PI) {
				scoreResultPart = " " + AppData.bundle.getString("highscore_digits");
				if (highscore[i] == 1.0f)
					scoreResultPart = " " + AppData.bundle.getString("highscore_digit");
			}
			
			// format the number-part of the score depending on gamemode
			String scoreNumberPart = "";
			// Only arcade scores are fractional; the other modes store whole counts, so the cast
			// to int drops only the float form.
			if (mode == ModeKind.ARCADE)
				scoreNumberPart = GameLayout.scoreFormat.format(highscore[i]);
			else
				scoreNumberPart = (int) highscore[i] + "";
				
			lines.add((i+1) + ". " + scoreNumberPart + scoreResultPart);
		}
		
		// if we have no results, put info-lines in there instead
		if (highscore[0] == 0.0f) {
			lines.add(AppData.bundle.getString("highscore_no_highscore1"));
			lines.add(AppData.bundle.getString("highscore_no_highscore2"));
		}
		
		return lines.toArray(new String[lines.size()]);
	}
	
	public static void dispose()	{
		// Frees the native resources created in load(); call only after load() has run.
		AppData.logoTexture.dispose();
		AppData.backgroundTexture.dispose();
		AppData.font.dispose(); 
	}
	
	public static boolean isLoginStart() {
		return preferences.getBoolean("loginStart");
	}

	public static void load() {
		// create a map to store the three(!) possible highscores we get
		highscores = new HashMap<String, float[]>();
		// Each mode keeps exactly 10 slots; addHighscore and load both index 0 to 9 and rely on
		// this size.
		highscores.put("highscore", new float[10]);
		highscores.put("highscoreArcade", new float[10]);
		highscores.put("highscorePi", new float[10]);
		
		for (float[] h : highscores.values()) 			
			for (int i = 0; i < 10; i++)
				h[i] = 0;

		// load the textures, fonts, regions etc.
		glyphLayout = new GlyphLayout();
		logoTexture = new Texture(Gdx.files.internal("media/velravio.png"));
		logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		logoRegion = new TextureRegion(logoTexture, 0, 0, 518, 97);
		backgroundTexture = new Texture(Gdx.files.internal("media/background.png"));
		backgroundRegion = new TextureRegion(backgroundTexture, 0, 0, 12, 12);
		
		font = new BitmapFont(Gdx.files.internal("media/impact.fnt"));
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Preferences must be opened before the highscore, language and flag reads below, since
		// they all use this object.
		preferences = Gdx.app.getPreferences("com.velravio.conedo");
		for (int i = 0; i < 10; i++) {
			for (String modeName : highscores.keySet()) {
				// Missing keys are written as 0 so the reads below always find a value and an
				// empty slot reads as 0.
				if (!preferences.contains(modeName + "_" + i)) {
					// if it does not contain the key yet
					preferences.putFloat(modeName + "_" + i, 0);
					preferences.flush();
				}
				
				// Same float or integer fallback as getHighscore, for values saved as integers.
				try {
					highscores.get(modeName)[i] = preferences.getFloat(modeName + "_" + i);
				} catch (Exception e ) {
					// fall back to values stored as integers
					highscores.get(modeName)[i] = preferences.getInteger(modeName + "_" + i);
				}
			}
		}
		
		// no language stored yet (first game)
		if (!preferences.contains("lang")) {
			// take the default language from the system
			String defaultLang = Locale.getDefault().getLanguage().trim();
			// Stored once on first start, so later runs keep this language even if the system
			// locale changes.
			preferences.putString("lang", defaultLang);
			preferences.flush();
		}
		language = preferences.getString("lang");
        
        // Bundles
        FileHandle file = Gdx.files.internal("strings.properties");
        FileHandle file_en = Gdx.files.internal("strings_en.properties");
        FileHandle file_de = Gdx.files.internal("strings_de.properties");

        try (InputStream in = file.read(); InputStream in_en = file_en.read(); InputStream in_de = file_de.read()) {
            baseBundle = new PropertyResourceBundle(in);
            englishBundle = new PropertyResourceBundle(in_en) {

				{
					// Keys missing from the English file are looked up in the base
					// strings.properties bundle.
					setParent(baseBundle);
				}

			};
            germanBundle = new PropertyResourceBundle(in_de) {
            
				{
					// Keys missing from the German file are looked up in the base bundle as well.
					setParent(baseBundle);
				}

			};
        } catch (IOException e) {
            // On a read error the bundles may stay null, and the later setLanguage call would then
            // set bundle to null.
            e.printStackTrace();
        }
        
        // pi-number
        piDigits = Gdx.files.internal("media/pi.txt").readString();
        
        // apply the loaded or standard language now => sets AppData.bundle
        setLanguage(language, false);
        
        // set the standard value of the login-at-start setting
		if (!preferences.contains("loginStart")) {
			preferences.putBoolean("loginStart", false);
			preferences.flush();
		}
		
		// set the standard value of the asked-for-play flag
		if (!preferences.contains("askedForPlay")) {
			preferences.putBoolean("askedForPlay", false);
			preferences.flush();
		}
	}
}
