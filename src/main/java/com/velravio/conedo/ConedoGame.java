/*
 * The libGDX game entry point: it loads app data, opens the menu and gives game code static access
 * to platform services. The constructor stores the services and the sign-in prompt handler in
 * static fields, so each static helper does nothing, or returns false, until an instance exists.
 * The instance getters read prompt texts and flags from AppData for the platform side.
 */
package com.velravio.conedo;

import com.badlogic.gdx.Game;

import com.velravio.conedo.data.AppData;
import com.velravio.conedo.data.GameServices;
import com.velravio.conedo.data.Refreshable;
import com.velravio.conedo.game.GameController.ModeKind;
import com.velravio.conedo.screens.MenuScreen;

public class ConedoGame extends Game {
	/**
	 * These are static so screens can reach them without a reference to the game; constructing a
	 * newer instance replaces the values set by an older one.
	 */
	public static GameServices services;
	public static Refreshable askHandler;

	public ConedoGame(GameServices gameServices, Refreshable askHandler) {
		this.services = gameServices;
		this.askHandler = askHandler;
	}

	public static void showLeaderboard(ModeKind mode) {
		if (services == null) return;
		services.showLeaderboard(mode);
	}

	public static void submitScore(ModeKind mode, float score) {
		if (services == null) return;
		services.submitScore(mode, score);
	}

	public static void unlockAchievement(String achievement) {
		if (services == null) return;
		services.unlockAchievement(achievement);
	}

	/**
	 * Shows the sign-in prompt through the handler, which itself decides whether the player was
	 * already asked.
	 */
	public static void askSignIn() {
		if (askHandler == null) return;
		System.out.println("asking");
		askHandler.refresh();
	}

	public static boolean isUserSignedIn() {
		if (services == null) return false;
		return services.isSignedIn();
	}

	public static void showAchievements() {
		if (services == null) return;
		services.showAchievements();
	}

	public static void startSignIn() {
		if (services == null) return;
		services.startSignIn();
	}

	public static void signOut() {
		if (services == null) return;
		services.signOut();
	}

	@Override
	public void create() {
		// Data is loaded before the first screen so that MenuScreen can use it.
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
		// The current screen is hidden by super before AppData releases its resources.
		super.dispose();
		AppData.dispose();
	}

	public String getConfirmText() {
		return AppData.bundle.getString("ask_for_play_yes");
	}

	public boolean isLoginStart() {
		return AppData.isLoginStart();
	}

	public boolean wasAskedToPlay() {
		return AppData.isAskedForPlay();
	}
}
