/*
 * Executing marks a change and notifies observers with StateInput.STAND.
 */
package net.zenvevan.mario.command;

import java.util.Observable;

public class Stand extends Observable implements Command {
	@Override
	public void execute() {
		this.setChanged();
		this.notifyObservers(StateInput.STAND);
	}
}
