package com.velravio.conedo.screens;

import com.velravio.conedo.ConedoGame;
import com.velravio.conedo.GameLayout;
import com.velravio.conedo.game.GameController;
import com.velravio.conedo.game.ScreenRenderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;

/**
 * The start screen: lays out a 500-unit-wide logical space whose height follows the device's
 * aspect, joins the controller, the renderer and the input handling, and runs them each frame.
 */
public class MenuScreen extends ScreenAdapter {
	private static final int LOGICAL_WIDTH = 500;

	private GameController controller;
	private ScreenRenderer renderer;

	public MenuScreen(ConedoGame game) {
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		// Truncated: a 1080 x 1920 screen gives 500 * 1920 / 1080 = 888.9, so 888.
		int logicalHeight = (int) (LOGICAL_WIDTH * height / width);

		GameLayout.applyScreenLayout(logicalHeight, 0);
		controller = new GameController(logicalHeight);
		renderer = new ScreenRenderer(controller, logicalHeight, LOGICAL_WIDTH);
		controller.setScreen(renderer);
		// Named in full because the input processor shares this class's simple name. Both factors
		// are device pixels per logical unit: 1080 / 500 = 2.16 across.
		Gdx.input.setInputProcessor(new com.velravio.conedo.data.MenuScreen(controller, renderer,
				width / LOGICAL_WIDTH, height / logicalHeight));
		// BACK steps through the screens instead of closing the app
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
	}

	@Override
	public void show() {
		ConedoGame.askSignIn();
	}

	@Override
	public void render(float delta) {
		controller.update(delta);
		renderer.render(delta, delta);
	}
}
