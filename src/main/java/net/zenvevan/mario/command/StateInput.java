/*
 * Pairs each input with a priority, the character State it leads to and an always flag, which only
 * STAND sets.
 */
package net.zenvevan.mario.command;

import net.zenvevan.mario.character.State;

public enum StateInput {
	STAND(0,State.STANDING,true), 
	MOVELEFT(1,State.MOVING,false), 
	MOVERIGHT(1,State.MOVING,false), 
	MOVEUP(1,State.MOVING,false), 
	MOVEDOWN(1,State.MOVING,false), 
	JUMP(2,State.JUMPING,false), 
	/**
	 * FIRE and STOP carry priority -1 and a null state, so getState returns null for them.
	 */
	FIRE(-1,null,false), 
	STOP(-1,null,false);
	private int priority;
	private State state;
	private boolean always;
	private StateInput(int priority,State state, boolean always) {
		this.priority=priority;
		this.state=state;
		this.always=always;
	}
	public int getPriority() {
		return priority;
	}
	public State getState() {
		return	state;
	}
	public boolean isAlways() {
		return	always;
	}
}
