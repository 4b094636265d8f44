/*
 * Executing marks a change, then passes StateInput.MOVERIGHT to every observer.
 */
package net.zenvevan.mario.command;

import java.util.Observable;

public class MoveRight extends Observable implements Command {
	@Override
	public void execute() {
		this.setChanged();
		this.notifyObservers(StateInput.MOVERIGHT);
	}
}
