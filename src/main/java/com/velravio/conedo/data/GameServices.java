package com.velravio.conedo.data;

import com.velravio.conedo.game.GameController;

/**
 * Operations for switching mode, speed and language and for controlling the game run.
 */
public interface GameServices {
	void setMode(GameController.ModeKind modeKind);

	void setModeSpeed(GameController.ModeKind modeKind, float modeSpeed);

	void setLanguage(String language);

	void pause();

	void resume();

	boolean isActive();

	void restart();

}
