package com.velravio.conedo.data;

/**
 * Implemented by the platform to ask the player, once, whether to sign in to Play Games.
 */
public interface Refreshable {
	void refresh();
}
