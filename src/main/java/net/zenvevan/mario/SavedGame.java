/*
 * Keeps the player's level, gate, life count and score in the private SharedPreferences file named
 * SavedGame, through one shared instance. Each getter rereads its key, so it reflects the latest
 * commit; missing keys read as level 1, gate 1, score 0 and life 0. Writers commit at once, either
 * one key or all four together.
 */
package net.zenvevan.mario;

import android.content.Context;
import android.content.SharedPreferences;

public class SavedGame {
	private SharedPreferences preferences;
	/**
	 * Created by the first getInstance call; the context given then decides whose preferences are
	 * used.
	 */
	private static SavedGame instance;

	private int currentlevel;
	private int currentscore;
	private int currentGate;
	private int currentLife;
	/**
	 * The field is refreshed from preferences on every call, so the cached copy is never what
	 * decides the result.
	 */
	public int getCurrentLevel() {
		currentlevel = preferences.getInt("currentLevel", 1);
		return currentlevel;
	}

	public int getCurrentScore() {
		currentscore = preferences.getInt("currentScore", 0);
		return currentscore;
	}

	public int getCurrentGate() {
		currentGate = preferences.getInt("currentGate", 1);
		return currentGate;
	}

	public int getCurrentLife() {
		// A missing life count reads as 0, which sends Menu's continue button into its no-lives
		// branch when no save exists.
		currentLife = preferences.getInt("currentLife", 0);
		return currentLife;
	}	
	/**
	 * Later calls return the existing instance and ignore their context.
	 */
	public static SavedGame getInstance(Context context) {
		if (instance == null) {
			instance = new SavedGame(context);
		}
		return instance;
	}

	private SavedGame(Context context) {
		preferences = context.getSharedPreferences("SavedGame",  Context.MODE_PRIVATE);
		currentlevel = preferences.getInt("currentLevel", 1);
		currentscore = preferences.getInt("currentScore", 0);
		currentGate = preferences.getInt("currentGate", 1);
		currentLife = preferences.getInt("currentLife", 0);
	}

	/**
	 * commit writes synchronously; the method returns true whatever commit reports.
	 */
	public boolean saveLevel(int level) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("currentLevel", level);
		editor.commit();
		return true;
	}
	public boolean saveGate(int gate) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("currentGate", gate);
		editor.commit();
		return true;
	}
	public boolean saveLife(int life) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("currentLife", life);
		editor.commit();
		return true;
	}
	public boolean saveScore(int score) {
		SharedPreferences.Editor editor = preferences.edit();
	editor.putInt("currentScore", score);
		editor.commit();
		return true;
	}
	/**
	 * All four keys go into one editor and one commit, so they are stored together.
	 */
	public boolean save(int level, int gate, int life, int score) {
		SharedPreferences.Editor editor = preferences.edit();	
		editor.putInt("currentLevel", level);
		editor.putInt("currentGate", gate);
		editor.putInt("currentLife", life);
		editor.putInt("currentScore", score);
		editor.commit();
		return true;
	}

}
