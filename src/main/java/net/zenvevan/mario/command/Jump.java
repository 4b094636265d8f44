/*
 * Sends StateInput.JUMP to observers; without setChanged first, notifyObservers sends nothing.
 */
package net.zenvevan.mario.command;

import java.util.Observable;

public class Jump extends Observable implements Command {
	@Override
	public void execute() {
		this.setChanged();
		this.notifyObservers(StateInput.JUMP);
	}
}
