/*
 * Executing marks a change, then passes StateInput.MOVELEFT to every observer.
 */
package net.zenvevan.mario.command;

import java.util.Observable;

public class MoveLeft extends Observable implements Command {
	@Override
	public void execute() {
		this.setChanged();
		this.notifyObservers(StateInput.MOVELEFT);
	}
}
