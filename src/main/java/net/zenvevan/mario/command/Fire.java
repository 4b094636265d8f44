/*
 * Executing marks a change and notifies observers with StateInput.FIRE.
 */
package net.zenvevan.mario.command;

import java.util.Observable;

public class Fire extends Observable implements Command {
	@Override
	public void execute() {
		this.setChanged();
		this.notifyObservers(StateInput.FIRE);
	}
}
