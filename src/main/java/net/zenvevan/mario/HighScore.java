package net.zenvevan.mario;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the private "HighScore" preferences: NUMBER_STORE rows of name and score, best
 * first, under the keys "name<k>" and "score<k>". A row never filled reads as name "---" and score
 * 0.
 */
public class HighScore {
	/**
	 * Rows kept, as many as the menu's panel shows.
	 */
	public static final int NUMBER_STORE = 5;

	private SharedPreferences preferences;
	private static HighScore instance;

	/**
	 * The first caller's context opens the preferences, and contexts passed later are ignored.
	 */
	public static HighScore getInstance(Context context) {
		if (instance == null) {
			instance = new HighScore(context);
		}
		return instance;
	}

	private HighScore(Context context) {
		preferences = context.getSharedPreferences("HighScore", Context.MODE_PRIVATE);
	}

	public String getName(int k) {
		return preferences.getString("name" + k, "---");
	}

	public String getScoreString(int k) {
		return String.valueOf(preferences.getInt("score" + k, 0));
	}

	/**
	 * True when the score beats the last row, so addScore would keep it. A score equal to the
	 * last row's does not enter, since the rows already there keep their places; a score of 0
	 * never enters.
	 */
	public boolean inHighscore(int score) {
		return score > preferences.getInt("score" + (NUMBER_STORE - 1), 0);
	}

	/**
	 * Puts the score below every row with an equal or higher score and moves the rows under it
	 * down by one; the last row falls off. A score that does not make the table changes nothing.
	 * All rows go in one commit.
	 */
	public void addScore(String name, int score) {
		int k = 0;
		while (k < NUMBER_STORE && score <= preferences.getInt("score" + k, 0)) {
			k++;
		}
		if (k == NUMBER_STORE) {
			return;
		}
		SharedPreferences.Editor editor = preferences.edit();
		// The editor's changes are not read back before commit, so each row is copied from the
		// stored one above it.
		for (int i = NUMBER_STORE - 1; i > k; i--) {
			editor.putString("name" + i, getName(i - 1));
			editor.putInt("score" + i, preferences.getInt("score" + (i - 1), 0));
		}
		editor.putString("name" + k, name);
		editor.putInt("score" + k, score);
		editor.commit();
	}

}
