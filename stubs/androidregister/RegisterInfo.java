/** Stand-in for androidregister's RegisterInfo: SMS activation and purchase through the vendor's licence server, which always refuses here. */
package androidregister;

import androidregister.connector.DataTransfer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

/**
 * Result 1 means activated or paid. The server is not there, so every answer is a refusal: the
 * result is 0 and connecting has ended. Test code may subclass it to answer otherwise.
 */
public class RegisterInfo {

	public static ProgressDialog progDailog;

	protected final Context context;
	private volatile byte result;
	private volatile boolean connecting;

	/**
	 * Asks the licence server about this application; its answer, a refusal, has come when this
	 * returns.
	 */
	public RegisterInfo(Context context, String appCode) {
		this.context = context;
		DataTransfer.getInstance();
		connecting = true;
		setResult((byte) 0);
	}

	/**
	 * Waits for the reply to an activation or purchase SMS: unpaid.
	 */
	public void waitResult() {
		connecting = true;
		setResult((byte) 0);
	}

	public byte getResult() {
		return result;
	}

	/**
	 * Sets the answer, which ends the connecting.
	 */
	public void setResult(byte result) {
		this.result = result;
		connecting = false;
	}

	public boolean isConnecting() {
		return connecting;
	}

	/**
	 * Whether the device has a connected network now.
	 */
	public boolean checkConnection() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getPhoneAndroidIDInfo(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Opens the SMS composer with the number and the text filled in.
	 */
	public static void showBuildInSMS(Activity activity, String number, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", body);
		activity.startActivity(intent);
	}

	public static void dismissProcess() {
		if (progDailog != null && progDailog.isShowing())
			progDailog.dismiss();
	}
}
