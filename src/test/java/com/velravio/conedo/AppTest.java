package com.velravio.conedo;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.velravio.conedo.data.AppData;
import com.velravio.conedo.data.MenuScreen;
import com.velravio.conedo.game.GameController;
import com.velravio.conedo.ui.MenuButton;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts AndroidLauncher as Android would, drives its frames through the GL stand-in and plays it
 * by touches and keys on the game's view, in the logical coordinates of the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected AndroidLauncher activity;
	protected GLThread gl;
	protected GameController controller;
	protected MenuScreen input;
	private final List<String> written = new ArrayList<String>();

	@Before
	public void startApp() {
		activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		gl = new GLThread(activity);
		gl.frame();
		// The controller is a private field of the screen, read by reflection.
		controller = (GameController) read(((Game) activity.getApplicationListener()).getScreen(), "controller");
		input = (MenuScreen) Gdx.input.getInputProcessor();
		// The font is static, so each start replaces it. It still draws, and it also records each
		// text for frameTexts.
		AppData.font = new BitmapFont(Gdx.files.internal("media/impact.fnt")) {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence text, float x, float y) {
				written.add(text.toString());
				return super.draw(batch, text, x, y);
			}
		};
	}

	/** The texts that the next frame writes, in order. */
	protected List<String> frameTexts() {
		// Cleared first so only the coming frame's texts are returned; the copy stays fixed
		// through later frames.
		written.clear();
		gl.frame();
		return new ArrayList<String>(written);
	}

	/** One decimal, in the format of the locale the game started in. */
	protected static String decimal(double value) {
		// Uses the game's own format, so expectations hold where the locale writes a decimal
		// comma, as in "2,5".
		return GameLayout.scoreFormat.format(value);
	}

	@After
	public void signOut() {
		// The signed-in account outlives the activity within the process, so each test signs out
		// to leave the next one signed out.
		GoogleSignIn.getClient(activity, null).signOut();
	}

	/**
	 * Walks up the superclasses, since fields such as x and width belong to MenuButton while
	 * buttons are subclasses. A name found nowhere fails the test with that name.
	 */
	protected static Object read(Object object, String name) {
		try {
			Class<?> type = object.getClass();
			while (true) {
				try {
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					return field.get(object);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) throw new AssertionError(name);
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private View view() {
		return ((AndroidGraphics) activity.getGraphics()).getView();
	}

	/** A touch down and up on the middle of a button. */
	protected void tap(MenuButton button) {
		// Field.get boxes the float fields, hence the casts to Float.
		tap((Float) read(button, "x") + (Float) read(button, "width") / 2,
				(Float) read(button, "y") + (Float) read(button, "height") / 2);
	}

	protected void tap(float x, float y) {
		// Converts logical units to device pixels: x 250 on a 1080-wide screen is 540.
		float deviceX = x * Gdx.graphics.getWidth() / 500f;
		float deviceY = y * Gdx.graphics.getHeight() / controller.getHeight();
		long time = SystemClock.uptimeMillis();
		// Down and up share one time stamp, a tap with no movement.
		view().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, deviceX, deviceY, 0));
		view().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, deviceX, deviceY, 0));
		// libGDX queues Android input and hands it to the processor during a frame, so the tap
		// takes effect here.
		gl.frame();
	}

	/** Play, then the mode's button (0 classic, 1 arcade, 2 pi). */
	protected void play(int mode) {
		tap(input.getMenuButtons().get(0));
		tap(input.getModeButtons().get(mode));
	}

	/** Taps the keypad's digits. */
	protected void type(String digits) {
		for (char digit : digits.toCharArray())
			tap(controller.getButtons().get(digit == '0' ? 9 : digit - '1'));
	}

	protected void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Sends both key events, since a press is a down followed by an up.
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		gl.frame();
	}

	/** Lets time pass, then draws a frame. */
	protected void waitFor(long millis) {
		// Only Robolectric's clock moves, so a wait costs no real time.
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		gl.frame();
	}
}
