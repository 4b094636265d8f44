/*
 * Executing marks a change and notifies observers with StateInput.STOP.
 */
package net.zenvevan.mario.command;

import java.util.Observable;

public class Stop extends Observable implements Command {
	@Override
	public void execute() {
		this.setChanged();
		this.notifyObservers(StateInput.STOP);
	}
}
