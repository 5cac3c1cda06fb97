/*
 * Hosts the libGDX game in an Android activity and connects it to Google Play Games sign-in,
 * leaderboards and achievements. onCreate builds the game, embeds its view and creates the sign-in
 * client. Each onResume tries a silent sign-in, and its result decides whether onSignedIn builds
 * the achievements, leaderboards and players clients or onSignedOut clears them. Signed-in state
 * is read from the cached last signed-in account, so the game-facing methods check it first and
 * rebuild missing clients on demand. An interactive sign-in goes out through launchSignInIntent
 * and comes back in onActivityResult.
 */
package com.velravio.conedo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.velravio.conedo.data.GameServices;
import com.velravio.conedo.data.Refreshable;
import com.velravio.conedo.game.GameController.ModeKind;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Calendar;

public class AndroidLauncher extends AndroidApplication implements GameServices, Refreshable {
	/**
	 * Created at the end of onCreate and needed by silent sign-in, interactive sign-in and
	 * sign-out, so none of those may run before onCreate has finished.
	 */
	private GoogleSignInClient signInClient;
	/**
	 * Null until onSignedIn runs with an account, and reset to null by onSignedOut; the methods
	 * that use these clients call onSignedIn first when they find them null.
	 */
	private AchievementsClient achievementsClient;
	private LeaderboardsClient leaderboardsClient;
	private PlayersClient playersClient;
	/**
	 * Created in onCreate with this activity passed as both its services and its prompt handler.
	 */
	private ConedoGame game;

	/**
	 * Builds the clients from the cached last signed-in account, and returns with nothing set when
	 * there is none.
	 */
	private void onSignedIn() {
		Log.d("RememberTheNumber", "onConnected(): connected to Google APIs");

		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
		if (account == null) return;
		// Play Games popups appear inside the fl_pop_up frame of the launcher layout, which
		// onCreate sets as the content view before onResume can reach this.
		Games.getGamesClient(this, account).setViewForPopups((FrameLayout) findViewById(R.id.fl_pop_up));
		achievementsClient = Games.getAchievementsClient(this, account);
		leaderboardsClient = Games.getLeaderboardsClient(this, account);
		Games.getEventsClient(this, account);
		playersClient = Games.getPlayersClient(this, account);

		Log.d("mLeaderboardsClient", (leaderboardsClient == null) + "");
		Log.d("mAchievementsClient", (achievementsClient == null) + "");
		playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
			@Override
			public void onComplete(Task<Player> task) {
				if (task.isSuccessful()) {
					task.getResult().getDisplayName();
				} else {
					task.getException();
				}
			}
		});
	}

	/**
	 * Drops only the game clients so that later calls rebuild them through onSignedIn; the sign-in
	 * client is kept.
	 */
	private void onSignedOut() {
		Log.d("RememberTheNumber", "onDisconnected()");

		achievementsClient = null;
		leaderboardsClient = null;
		playersClient = null;
	}

	/**
	 * The result comes back to onActivityResult under RC_SIGN_IN.
	 */
	private void launchSignInIntent() {
		startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
	}

	@Override
	public void refresh() {
		// The game reaches this through ConedoGame.askSignIn, possibly from outside the UI thread,
		// so the dialog is built and shown on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("is login start", game.isLoginStart() + "");
				// Once the player has answered, the flag kept through AppData stops the prompt
				// from appearing again.
				if (game.wasAskedToPlay()) return;

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							// There is no break here: the positive button starts sign-in and then
							// falls through, so either answer marks the prompt as asked.
							case DialogInterface.BUTTON_POSITIVE:
								startSignIn();
							case DialogInterface.BUTTON_NEGATIVE:
								game.setAskedToPlay(true);
								break;
						}
					}
				};
				new AlertDialog.Builder(AndroidLauncher.this)
						.setMessage(game.getPlayPromptText())
						.setPositiveButton(game.getConfirmText(), listener)
						.setNegativeButton(game.getDeclineText(), listener).show();
			}
		});
	}

	@Override
	public void showLeaderboard(ModeKind mode) {
		// When no account is cached, asking for a leaderboard starts an interactive sign-in
		// instead.
		if (isSignedIn()) {
			if (leaderboardsClient == null) onSignedIn(); // silent sign-in may still be running
			String leaderboardId;
			if (mode== ModeKind.CLASSIC) {
				leaderboardId = getString(R.string.leaderboard_classic);
			} else if (mode== ModeKind.ARCADE) {
				leaderboardId = getString(R.string.leaderboard_arcade);
			} else if (mode== ModeKind.PI) {
				leaderboardId = getString(R.string.leaderboard_pi);
			} else {
				leaderboardId = "";
			}
			// The board opens only once the intent task succeeds; its result returns under
			// RC_LEADERBOARD_UI, which onActivityResult does not handle.
			Task<Intent> leaderboardIntent = leaderboardsClient.getLeaderboardIntent(leaderboardId);
			leaderboardIntent.addOnSuccessListener(new OnSuccessListener<Intent>() {
				@Override
				public void onSuccess(Intent intent) {
					startActivityForResult(intent, RC_LEADERBOARD_UI);
				}
			});
			leaderboardIntent.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
				}
			});
		} else {
			startSignIn();
		}
	}

	@Override
	public void submitScore(ModeKind mode, float score){
		// Scores are dropped without notice when no account is cached.
		if (isSignedIn()) {
			if (leaderboardsClient == null) onSignedIn(); // silent sign-in may still be running
			String leaderboardId;
			long realScore=0;
			if (mode== ModeKind.CLASSIC) {
				leaderboardId = getString(R.string.leaderboard_classic);
				// The cast truncates, so a classic score of 12.9 is submitted as 12.
				realScore=(long)score;
			} else if (mode== ModeKind.ARCADE) {
				leaderboardId = getString(R.string.leaderboard_arcade);
				// Arcade scores keep one decimal place as a whole number: 12.5 is submitted as
				// 125.
				realScore=(long)(score*10f);
			} else if (mode== ModeKind.PI) {
				leaderboardId = getString(R.string.leaderboard_pi);
				realScore=(long)(score);
			} else {
				leaderboardId = "";
			}
			leaderboardsClient.submitScore(leaderboardId, realScore);
		}
	}

	@Override
	public void unlockAchievement(String achievement){
		if(isSignedIn()){
			if (achievementsClient == null) onSignedIn(); // silent sign-in may still be running
			String packageName=getPackageName();
			// The argument is a string resource name, not an achievement id; getIdentifier looks
			// it up in this package and returns 0 when no such resource exists, and getString(0)
			// then throws Resources.NotFoundException.
			int id = getResources().getIdentifier(achievement,"string",packageName);
			achievementsClient.unlock(getString(id));
		}
	}

	@Override
	public void signOut() {
		// Does nothing when no account is cached.
		if (!isSignedIn()) return;
		Task<Void> signOutTask = signInClient.signOut();
		signOutTask.addOnCompleteListener(this, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				task.isSuccessful();
				// Runs whether or not sign-out succeeded, so the clients are cleared in both
				// cases.
				onSignedOut();
			}
		});
	}

	@Override
	public void startSignIn() {
		launchSignInIntent();
	}

	@Override
	public boolean isSignedIn() {
		// Checks only the account cached by Google Sign-In, so it can be true before onSignedIn
		// has built the clients, which is why callers check the clients for null.
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	@Override
	public void showAchievements() {
		if (isSignedIn()) {
			if (achievementsClient == null) onSignedIn(); // silent sign-in may still be running
			Task<Intent> achievementsIntent = achievementsClient.getAchievementsIntent();
			achievementsIntent.addOnSuccessListener(new OnSuccessListener<Intent>() {
				@Override
				public void onSuccess(Intent intent) {
					startActivityForResult(intent, RC_ACHIEVEMENT_UI);
				}
			});
			achievementsIntent.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
				}
			});
		} else startSignIn();
	}

	/**
	 * Called from onResume; the listener is bound to this activity, so it is not delivered once
	 * the activity has stopped.
	 */
	public void checkSilentSignIn(){
		Task<GoogleSignInAccount> signInAccountTask = signInClient.silentSignIn();
		signInAccountTask.addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
			@Override
			public void onComplete(Task<GoogleSignInAccount> task) {
				// Falls back to a cached account when the silent attempt itself fails.
				if (task.isSuccessful() || isSignedIn()) {
					onSignedIn();
				} else {
					onSignedOut();
				}
			}
		});
	}

	/**
	 * Only RC_SIGN_IN is handled in onActivityResult; the other two codes are passed when
	 * launching the leaderboard and achievements screens.
	 */
	private final static int RC_SIGN_IN = 6274;
	private final static int RC_LEADERBOARD_UI = 6275;
	private final static int RC_ACHIEVEMENT_UI = 6275;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case RC_SIGN_IN:
				Task<GoogleSignInAccount> task =
						GoogleSignIn.getSignedInAccountFromIntent(intent);

				try {
					// getResult rethrows a failed sign-in as ApiException, so onSignedIn runs only
					// on success, and the catch path clears the clients and tells the player.
					task.getResult(ApiException.class);
					onSignedIn();
				} catch (ApiException apiException) {
					Log.d("RememberTheNumber", "Could not sign in");
					onSignedOut();
					new AlertDialog.Builder(this).setMessage("Could not sign in").
							setNeutralButton(android.R.string.ok, null).show();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);

		// The title feature has to be requested before any content is set, which happens later in
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// Create the libGDX View
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Overwrites GameLayout's defaults before the game is created; the year comes from the
		// device clock at each launch.
		GameLayout.version = "2.0.4";
		GameLayout.copyright = "(c) " + Calendar.getInstance().get(Calendar.YEAR) + " Sample Studio";
		// The game must exist before initializeForView, which starts libGDX with it.
		game = new ConedoGame(this, this);
		// The layout must be set before findViewById can return the content frame, and the libGDX
		// view is then added into that frame.
		setContentView(R.layout.android_launcher_layout);
		View gameView = initializeForView(game, config);
		FrameLayout content_frame_layout = (FrameLayout) findViewById(R.id.content_framelayout);
		content_frame_layout.addView(gameView);
		// DEFAULT_GAMES_SIGN_IN asks for Play Games access; building the client here means it
		// exists before the first onResume uses it.
		signInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the clients are rebuilt or cleared to match
		// the current account.
		checkSilentSignIn();
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onStop() {
		super.onStop();
	}
}
