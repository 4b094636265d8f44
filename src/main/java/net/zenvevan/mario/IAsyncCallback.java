package net.zenvevan.mario;

/**
 * onComplete runs only after the work in workToDo has finished.
 */
public interface IAsyncCallback {

	/**
	 * Do any work neccessary in this function.
	 */
	void workToDo();

	/**
	 * What should happen once the async work is done.
	 */
	void onComplete();

}
