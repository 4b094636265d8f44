package net.zenvevan.mario.character;

/**
 * States of a character. Character.execute lets an input change the state only when the input's
 * priority (StateInput: STAND 0, moves 1, JUMP 2) is at least the state's, or the input is always
 * allowed (STAND). So a move or a jump leaves STANDING, a jump leaves MOVING, moves keep JUMPING,
 * and DIE, above every input, is left by none (no kind gives DIE permissions either).
 */
public enum State {
	STANDING(0),
	MOVING(1),
	JUMPING(2),
	DIE(3);
	private int priority;
	private State(int priority) {
		this.priority = priority;
	}
	public int getPriority() {
		return priority;
	}
}
