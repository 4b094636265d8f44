/*
 * Executing marks a change, then passes StateInput.MOVEDOWN to every observer.
 */
package net.zenvevan.mario.command;

import java.util.Observable;

public class MoveDown extends Observable implements Command {
	@Override
	public void execute() {
		this.setChanged();
		this.notifyObservers(StateInput.MOVEDOWN);
	}
}
