/*
 * Starts the app under a German device configuration and checks that the first screen is the menu,
 * with five buttons and German captions.
 */
package com.velravio.conedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravio.conedo.data.AppData;
import com.velravio.conedo.game.GameController.GameState;

import com.badlogic.gdx.Game;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class StartTest extends AppTest {

	@Test
	@Config(qualifiers = "de")
	public void startsAtTheMainMenuInTheDeviceLanguage() {
		// The full name is needed because the input processor is the data package's MenuScreen,
		// which has the same simple name.
		assertTrue(((Game) activity.getApplicationListener()).getScreen() instanceof com.velravio.conedo.screens.MenuScreen);
		assertEquals(GameState.MENU, controller.getState());
		assertEquals(5, input.getMenuButtons().size());
		assertEquals("Spielen", AppData.bundle.getString("menu_play"));
		System.out.println("Started: " + controller.getState() + ", " + input.getMenuButtons().size()
				+ " menu buttons, '" + AppData.bundle.getString("menu_play") + "' on top");
	}
}
