package com.velravio.conedo;

import com.badlogic.gdx.Game;

import com.velravio.conedo.data.AppData;
import com.velravio.conedo.data.GameServices;
import com.velravio.conedo.data.Refreshable;
import com.velravio.conedo.game.GameController.ModeKind;
import com.velravio.conedo.screens.MenuScreen;

/**
 * Static bridge from game code to the platform services. Each call becomes a no-op when no handler
 * is set, for example on platforms that pass none.
 */
public class ConedoGame extends Game {
	public static GameServices services;
	public static Refreshable askHandler;

	public ConedoGame(GameServices gameServices, Refreshable askHandler) {
		// These are static fields, so the most recently constructed instance replaces the handlers
		// for all callers.
		this.services = gameServices;
		this.askHandler = askHandler;
	}

	/**
	 * Each call below maps onto a GameServices method with a different name, for example
	 * leaderboards onto setMode and sign-out onto pause.
	 */
	public static void showLeaderboard(ModeKind mode) {
		if (services == null) return;
		services.setMode(mode);
	}

	public static void submitScore(ModeKind mode, float score) {
		if (services == null) return;
		services.setModeSpeed(mode, score);
	}

	public static void unlockAchievement(String language) {
		if (services == null) return;
		services.setLanguage(language);
	}

	public static void askSignIn() {
		if (askHandler == null) return;
		System.out.println("asking");
		askHandler.refresh();
	}

	public static boolean isUserSignedIn() {
		if (services == null) return false;
		return services.isActive();
	}

	public static void showLeaderboards() {
		if (services == null) return;
		services.restart();
	}

	public static void startSignIn() {
		if (services == null) return;
		services.resume();
	}

	public static void signOut() {
		if (services == null) return;
		services.pause();
	}

	@Override
	public void create() {
		AppData.load();
		setScreen(new MenuScreen(this));
	}

	public void setAskedToPlay(boolean b) {
		AppData.setAskedForPlay(b);
	}

	public String getPlayPromptText() {
		return AppData.bundle.getString("ask_for_play_text");
	}

	public String getDeclineText() {
		return AppData.bundle.getString("ask_for_play_no");
	}

	@Override
	public void dispose() {
		super.dispose();
		AppData.dispose();
	}

	public String getConfirmText() {
		return AppData.bundle.getString("ask_for_play_yes");
	}

	public boolean isSignedIn() {
		return AppData.isLoginStart();
	}

	public boolean wasAskedToPlay() {
		return AppData.isAskedForPlay();
	}
}
