/** Stand-in for androidregister's ActiveDatabase: the stored activation flag of the game. */
package androidregister;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The flag is kept in the private "ActiveDatabase" preferences; only active() sets it.
 */
public class ActiveDatabase {

	private final SharedPreferences preferences;

	public ActiveDatabase(Context context) {
		preferences = context.getSharedPreferences("ActiveDatabase", Context.MODE_PRIVATE);
	}

	public boolean isActive() {
		return preferences.getBoolean("active", false);
	}

	public void active() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("active", true);
		editor.commit();
	}
}
