/*
 * Executing marks a change and notifies observers with StateInput.MOVEUP.
 */
package net.zenvevan.mario.command;

import java.util.Observable;

public class MoveUp extends Observable implements Command {
	@Override
	public void execute() {
		this.setChanged();
		this.notifyObservers(StateInput.MOVEUP);
	}
}
