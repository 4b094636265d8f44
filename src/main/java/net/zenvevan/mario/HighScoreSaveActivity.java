/*
 * Shows a full-screen form that reads the score passed in the launching Intent, asks for a player
 * name, and stores the name and score through HighScore before closing. An empty name or one
 * longer than six characters is rejected with a short toast, and the form stays open. Cancel
 * closes without saving.
 */
package net.zenvevan.mario;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class HighScoreSaveActivity extends Activity {
	private int score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.highscoresave);
		// A missing "score" extra is saved as 0.
		score = getIntent().getIntExtra("score", 0);
		final EditText editname;

		editname = this.findViewById(R.id.hsv_et_name);
		Button save = this.findViewById(R.id.hsv_bt_save);
		Button cancel = this.findViewById(R.id.hsv_bt_cancel);
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = editname.getText().toString();
				// The length is counted in Java chars, so the six-character limit checked next
				// applies to UTF-16 units.
				if (name.length() == 0) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(
									HighScoreSaveActivity.this
											.getApplicationContext(),
									"Bạn chưa nhập tên!", Toast.LENGTH_SHORT)
									.show();
						}
					});
				} else if (name.length() > 6) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(
									HighScoreSaveActivity.this
											.getApplicationContext(),
									"Tên quá dài. Tên tối đa dài sáu kí tự!",
									Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					// Both the name and score are handed to HighScore before finish(), so the
					// entry is stored even though the activity closes right after.
					HighScore.getInstance(HighScoreSaveActivity.this
							.getApplicationContext()).addScore(name, score);
					Runtime.getRuntime().gc();
					finish();
				}

			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Skips the Activity's own key handling by not calling super and reports every key as
	 * unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
