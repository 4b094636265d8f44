/*
 * Hosts the game as an AndEngine activity: it sizes a camera to a fixed 320-unit height, picks
 * Vietnamese or foreign text from the SIM country, checks activation through RegisterInfo and
 * ActiveDatabase, then hands resource loading and the first scene to SplashGame. Static fields
 * such as state, language, isSound and keyPressed are shared with other screens, and the active
 * Screen is registered through setCurrentScreen so pause, resume and dialog buttons can reach it.
 * Back-key handling, buying lives and unlocking go through numbered dialogs built in
 * onCreateDialog. Payment and activation results are polled on worker threads, which post their UI
 * work back with runOnUiThread.
 */
package net.zenvevan.mario;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidregister.ActiveDatabase;
import androidregister.RegisterInfo;
import androidregister.connector.DataTransfer;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import net.zenvevan.mario.splash.SplashGame;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class MarioActivity extends SimpleBaseGameActivity {

	/** CONSTANT ************************************/
	// languages
	public static byte VIETNAMESE = 0;
	public static byte FOREIGN = 1;
	/**
	 * Starts as VIETNAMESE and is reassigned in onCreateResources; every dialog picks its text by
	 * comparing against this value.
	 */
	public static byte language = VIETNAMESE;

	// loading resource
	public static boolean isExit = false;
	/**
	 * Read by the NETWORK_ERROR dialog: while true, pressing its button ends the process instead
	 * of returning to the menu.
	 */
	public static boolean firstTime = true;

	public static boolean isSound = true;
	/**
	 * Cleared by each dialog button and at the start of onKeyDown.
	 */
	public static boolean keyPressed = false;

	// screen
	public static final byte viewMenu = 0;
	public static final byte loading = 1;
	public static final byte playing = 2;

	/**
	 * Chooses what the back key does in onKeyDown; loading falls to the default branch, which
	 * passes the key straight to the base class.
	 */
	private static byte state = viewMenu; // trang thai menu

	/**
	 * Dialog ids for showDialog and the switch in onCreateDialog, numbered separately from the
	 * screen states above.
	 */
	private static final byte EXIT = 0;
	private static final byte MENUBACK = 1;
	public static final byte BUYLIFE = 2;
	private static final byte NETWORK_ERROR = 3;
	public static final byte ACTIVE = 4;

	/**
	 * Overwritten in onCreateEngineOptions with the scaled camera size, so these hold world units
	 * rather than display pixels.
	 */
	public static float CAMERA_WIDTH;
	public static float CAMERA_HEIGHT;

	private BaseGameActivity bga;
	public static BoundCamera camera;
	private Screen currentScreen;

	public Vibrator vibrator;

	/*** SOUND ****************************************/
	float currentMasterVolume = 0.0f;

	/** DATABASE ***************************************/
	private boolean isActive = false;

	// register
	private RegisterInfo mRegisterInfo;
	private ActiveDatabase mActiveDatabase;

	private boolean success;

	public static void setState(byte type) {
		// Values above 2 collapse to viewMenu, so setState(4) stores viewMenu while setState(2)
		// stores playing.
		state = type > viewMenu + playing ? viewMenu : type;
	}

	public boolean isActive() {
		return isActive;
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// isSound is updated before setMusic runs, so the screen sees the new flag.
		isSound = true;
		if (currentScreen != null) {
			currentScreen.setMusic();
		}
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		isSound = false;
		if (currentScreen != null) {
			currentScreen.setMusic();
		}
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The raw display size is read only to get its aspect ratio.
		CAMERA_WIDTH = getWindowManager().getDefaultDisplay().getWidth();
		CAMERA_HEIGHT = getWindowManager().getDefaultDisplay().getHeight();

		// keep the screen's aspect ratio with a fixed height of 320
		float aspectRatio = CAMERA_WIDTH / CAMERA_HEIGHT;

		CAMERA_HEIGHT = 320;
		// Example: an 800x480 display gives a ratio of about 1.667, so the camera becomes about
		// 533.3 by 320 whatever the pixel density.
		CAMERA_WIDTH = aspectRatio * CAMERA_HEIGHT;

		camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// Full screen, landscape following the sensor, and a fill policy that stretches the
		// fixed-height camera over the whole surface.
		EngineOptions mEngineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(),
				camera);

		mEngineOptions.getRenderOptions().setMultiSampling(true);
		mEngineOptions.getTouchOptions().setNeedsMultiTouch(true);
		// Both sound and music are enabled here so that screens can load either kind of audio
		// later.
		mEngineOptions.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		return mEngineOptions;
	}

	/**
	 * Loads the stored activation flag, then, if RegisterInfo reports a connection, confirms
	 * activation online for Vietnamese users or activates foreign users at once; without a
	 * connection it shows NETWORK_ERROR.
	 */
	public void checkActive() {
		if (mActiveDatabase == null) {
			mActiveDatabase = new ActiveDatabase(getBaseContext());
		}

		// isActive starts from the saved flag, so an already activated install stays active even
		// if the online check fails.
		isActive = mActiveDatabase.isActive();

		mRegisterInfo = new RegisterInfo(this.getBaseContext(), "MARIO");

		if (mRegisterInfo.checkConnection()) {
			if (language == VIETNAMESE) {
				new Thread(new Runnable() {
					public void run() {
						// Polls for up to 10 * 1000 = 10000 ms while the request is still
						// connecting.
						final int TIME_OUT = 10 * 1000;
						final int startTime = (int) System.currentTimeMillis();
						while (mRegisterInfo.isConnecting()) {
							int endTime = (int) System.currentTimeMillis();
							if (endTime - startTime >= TIME_OUT) {
								// Forcing result 0 on timeout makes the check below read as not
								// activated.
								mRegisterInfo.setResult((byte) 0);
								break;
							}
						}

						byte mResult = mRegisterInfo.getResult();

						// Only upgrades: a stored activation is never cleared by a failed result.
						if (!isActive) {
							isActive = (mResult == 1);
							if (isActive) {
								mActiveDatabase.active();
							}
						}

						// The wait dialog is closed on the UI thread because this runs on the
						// worker thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								RegisterInfo.dismissProcess();
							}
						});
					}
				}).start();
			} else {
				// Outside the Vietnamese branch no online check is made; the install is marked and
				// stored as active.
				isActive = true;
				mActiveDatabase.active();
			}
		} else {
			DataTransfer.freeInstance();
			isExit = true;
			// Dialogs must be shown from the UI thread, so the error dialog is posted there.
			runOnUiThread(new Runnable() {
				public void run() {
					showDialog(NETWORK_ERROR);
				}
			});

		}
	}

	@Override
	protected void onCreateResources() {
		bga = this;

		TelephonyManager tmgr = (TelephonyManager) MarioActivity.this
				.getSystemService(MarioActivity.TELEPHONY_SERVICE);
		// Any SIM country other than "vn" selects FOREIGN; this must run before checkActive, which
		// branches on language.
		language = tmgr.getSimCountryIso().equalsIgnoreCase("vn") ? VIETNAMESE
				: FOREIGN;

		checkActive();

		// Resource loading continues even when checkActive has queued the network error dialog.
		SplashGame.onLoadResource(this);
	}

	@Override
	protected Scene onCreateScene() {
		return SplashGame.onCreateScene(this);
	}

	public void setCurrentScreen(Screen s) {
		currentScreen = s;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// keyPressed is reset here, so the checks inside the switch start from false.
		if (keyPressed) {
			keyPressed = false;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// On the menu the back key asks to quit; while playing it asks to return to the menu.
			switch (state) {
			case viewMenu:
				if (!keyPressed) {
					keyPressed = true;
					showDialog(EXIT);
					return super.onKeyDown(keyCode, event);
				}
				return false;
			case playing:
				if (!keyPressed) {
					keyPressed = true;
					showDialog(MENUBACK);
					return super.onKeyDown(keyCode, event);
				}
				return false;
			default:
				return super.onKeyDown(keyCode, event);
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	// Main dialog

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Every dialog creation clears isExit; the network-failure paths set it again just before
		// showing NETWORK_ERROR.
		isExit = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {

		case EXIT:
			builder.setMessage(language == VIETNAMESE ? "Thoát khỏi game?"
					: "Exit ?")
					.setPositiveButton(language == VIETNAMESE ? "Đồng ý"
							: "Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// After finish the process is killed outright, so nothing else runs
							// after this click.
							finish();
							Runtime.getRuntime().gc();
							android.os.Process.killProcess(android.os.Process
									.myPid());
						}
					})
					.setNegativeButton(language == VIETNAMESE ? "Từ chối"
							: "No", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							keyPressed = false;
							dialog.dismiss();
						}
					});
			break;
		case MENUBACK:
			builder.setMessage(
					language == VIETNAMESE ? "Thoát ra menu ?"
							: "Return to menu ?")
					.setPositiveButton(language == VIETNAMESE ? "Đồng ý"
							: "Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							keyPressed = false;
							// Assumes setCurrentScreen has already registered a screen;
							// currentScreen is not checked for null here.
							currentScreen.returnToMenu();
						}
					})
					.setNegativeButton(language == VIETNAMESE ? "Từ chối"
							: "No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							keyPressed = false;
							dialog.dismiss();
						}
					});
			break;

		case BUYLIFE:
			builder.setMessage(
					language == VIETNAMESE ? "Mua 10 mạng?"
							: "Buy 10 turns ?")
					.setPositiveButton(language == VIETNAMESE ? "Đồng ý"
							: "Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							keyPressed = false;
							isExit = false;
							// Both purchase and activation require a connection first, otherwise
							// they fall through to the network error dialog.
							if (mRegisterInfo.checkConnection()) {
								// Stored in the static RegisterInfo.progDailog so
								// RegisterInfo.dismissProcess can close it later from the UI
								// thread.
								RegisterInfo.progDailog = ProgressDialog.show(
										MarioActivity.this, "",
										language == VIETNAMESE ? "Xin chờ..."
												: "Please wait...", true);
								// wait for the payment result
								new Thread(new Runnable() {
									// startTime is taken when the runnable is built, just before
									// the thread starts, so the 60000 ms limit counts from the
									// click.
									final int startTime = (int) System.currentTimeMillis();
									final int TIME_OUT = 60 * 1000;

									public void run() {
										// waitResult is called before polling so isConnecting
										// reflects this purchase's request.
										mRegisterInfo.waitResult();
										while (mRegisterInfo.isConnecting()) {
											if ((int) System.currentTimeMillis() - startTime >= TIME_OUT) {
												mRegisterInfo.setResult((byte) 0);
												break;
											}
										}

										byte mResult = mRegisterInfo.getResult();
										// Only a result of exactly 1 counts as success; timeouts
										// were forced to 0 above.
										success = (mResult == 1);
										mEngine.start();

										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												RegisterInfo.dismissProcess();
											}
										});

										if (success) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(getBaseContext(),
															language == VIETNAMESE ? "Mua thành công."
																	: "Success",
															Toast.LENGTH_LONG).show();
												}
											});
										}

										if (success) {
											// Example: with 3 lives stored, a successful purchase
											// saves 13.
											SavedGame.getInstance(bga).saveLife(
													SavedGame.getInstance(bga).getCurrentLife() + 10);
										} else {
											// On failure the player is sent back to the menu and
											// state is reset to match.
											mEngine.start();
											state = viewMenu;
											currentScreen.returnToMenu();
										}
									}
								}).start();

								// The SMS screen is opened on the UI thread after the polling
								// thread has started, with "AG MARIO" plus the device's Android ID
								// as its body.
								String android_id = RegisterInfo.getPhoneAndroidIDInfo(getBaseContext());
								RegisterInfo.showBuildInSMS(MarioActivity.this, "8733", "AG MARIO" + android_id);
							} else {
								// Same failure path as in checkActive: release DataTransfer, set
								// isExit and show the network error.
								DataTransfer.freeInstance();
								isExit = true;
								runOnUiThread(new Runnable() {
									public void run() {
										showDialog(NETWORK_ERROR);
									}
								});
							}
						}
					})
					.setNegativeButton(language == VIETNAMESE ? "Từ chối"
							: "No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							keyPressed = false;
							dialog.dismiss();
							// Declining a purchase also resumes the engine and leaves the current
							// level for the menu.
							mEngine.start();
							state = viewMenu;
							currentScreen.returnToMenu();
						}
					});
			break;

		case NETWORK_ERROR:
			builder.setMessage(
					language == VIETNAMESE ? "Vui lòng bật kết nối mạng để tiếp tục trò chơi!"
							: "Please connect to Internet to play game")
					.setNeutralButton(language == VIETNAMESE ? "Thoát" : "Back",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// if new user is not connect to internet
									if (firstTime) {
										finish();
										Runtime.getRuntime().gc();

										android.os.Process
												.killProcess(android.os.Process
														.myPid());
									} else {
										// When the app is not quit, the engine is started again
										// before returning to the menu.
										mEngine.start();

										state = viewMenu;
										currentScreen.returnToMenu();
									}
								}
							});
			break;

		case ACTIVE:
			// Only the title and buttons follow language; the message is always the Vietnamese
			// text.
			builder.setTitle(language == VIETNAMESE ? "Mở khóa game" : "Register")
					.setMessage("Xin vui lòng gửi tin tới 8733 vào để mở khóa các level tiếp theo.")
					.setPositiveButton(language == VIETNAMESE ? "Đồng ý"
							: "Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							keyPressed = false;
							isExit = false;
							if (mRegisterInfo.checkConnection()) {
								RegisterInfo.progDailog = ProgressDialog.show(
										MarioActivity.this, "",
										language == VIETNAMESE ? "Xin chờ..."
												: "Please wait...", true);
								// wait for the activation result
								new Thread(new Runnable() {
									final int startTime = (int) System.currentTimeMillis();
									final int TIME_OUT = 60 * 1000;

									public void run() {
										mRegisterInfo.waitResult();
										while (mRegisterInfo.isConnecting()) {
											if ((int) System.currentTimeMillis() - startTime >= TIME_OUT) {
												mRegisterInfo.setResult((byte) 0);
												break;
											}
										}

										byte mResult = mRegisterInfo.getResult();
										success = (mResult == 1);
										mEngine.start();

										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												RegisterInfo.dismissProcess();
											}
										});

										if (success) {
											// Activation is saved before isActive is set in
											// memory, so both agree once the toast appears.
											mActiveDatabase.active();
											isActive = true;
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(getBaseContext(),
															"Đăng ký thành công.",
															Toast.LENGTH_LONG).show();
												}
											});
										} else {
											// A failed or timed-out activation sends the player
											// back to the menu.
											mEngine.start();
											state = viewMenu;
											currentScreen.returnToMenu();
										}
									}
								}).start();

								String android_id = RegisterInfo.getPhoneAndroidIDInfo(getBaseContext());
								RegisterInfo.showBuildInSMS(MarioActivity.this, "8733", "AG MARIO" + android_id);
							} else {
								DataTransfer.freeInstance();
								isExit = true;
								runOnUiThread(new Runnable() {
									public void run() {
										showDialog(NETWORK_ERROR);
									}
								});
							}
						}
					})
					.setNegativeButton(language == VIETNAMESE ? "Hủy"
							: "No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							keyPressed = false;
							mEngine.start();
							state = viewMenu;
							currentScreen.returnToMenu();
						}
					});
			break;

		}

		// An unknown id falls through the switch and yields an empty dialog from the builder.
		return builder.create();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
	}

	@Override
	protected void onSetContentView() {
		// Replaces the base layout so a banner can sit over the game: the render surface is added
		// first and the ad second, so the ad draws on top.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.refreshDrawableState();
		adView.setVisibility(AdView.VISIBLE);

		// Wrap-content size at the top centre keeps the banner from covering the whole surface.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);

		int borderPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		params.bottomMargin = 0;
		System.out.println("Adview height : " + borderPx);
		System.out.println("Adview size {x:" + adView.getWidth() + ", y: " + adView.getHeight() + "}");

		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest();
		// Marks the emulator as a test device so ads loaded there are test ads.
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		// Load the adView with the ad request.
		adView.loadAd(request);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The surface must be given the engine as its renderer before it is added to the layout.
		mRenderSurfaceView.setRenderer(mEngine, this);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		frameLayout.addView(adView, params);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	// ADS MANAGER
	public AdView adView;

	/**
	 * Wraps unshowAds so it can be posted to adsHandler and run on that handler's thread.
	 */
	final Runnable unshowAdsRunnable = new Runnable() {

		@Override
		public void run() {
			unshowAds();
		}

	};

	/**
	 * Created during field initialisation, so it is tied to the looper of the thread that
	 * constructs the activity.
	 */
	final Handler adsHandler = new Handler();
	final Runnable showAdsRunnable = new Runnable() {

		@Override
		public void run() {
			showAds();
		}

	};

	private void showAds() {
		adView.setVisibility(AdView.VISIBLE);
		adView.setEnabled(true);
		// Each show requests a fresh ad instead of reusing the earlier one.
		adView.loadAd(new AdRequest());
		adView.refreshDrawableState();
	}

	private void unshowAds() {
		// The banner stops being visible and is disabled, but it stays in the layout.
		adView.setVisibility(AdView.INVISIBLE);
		adView.setEnabled(false);
	}

}
