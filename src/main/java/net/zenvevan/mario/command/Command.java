/*
 * Contract for input actions that run through a single execute call.
 */
package net.zenvevan.mario.command;

public interface Command {
	public abstract void execute();
}
