/** Stand-in for androidregister's DataTransfer: the connector to the vendor's licence and billing server (nothing is sent). */
package androidregister.connector;

public class DataTransfer {

	private static DataTransfer instance;

	/**
	 * The connector a request goes through; one is kept until freeInstance.
	 */
	public static DataTransfer getInstance() {
		if (instance == null)
			instance = new DataTransfer();
		return instance;
	}

	public static void freeInstance() {
		instance = null;
	}
}
