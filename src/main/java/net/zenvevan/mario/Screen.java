/*
 * Two callbacks every screen provides; Menu implements both as empty.
 */
package net.zenvevan.mario;

public interface Screen {
	public void setMusic();
	public void returnToMenu();
}
