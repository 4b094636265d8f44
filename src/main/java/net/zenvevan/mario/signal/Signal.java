/*
 * Lists the signals characters react to; VisiCoin accepts six of them as feasible.
 */
package net.zenvevan.mario.signal;

public enum Signal {
	KILL,
	KILLBYHERO,
	KILLDIRECTBYHERO,
	KILLDIRECTBYFIRE,
	KILLDIRECTUPBYHERO,
	KILLDIRECT,
	PUSHBACK,
	PUSHUP,
	PUSHUPUP,
	PUSHDOWN,
	DONOTHING,
	BREAK,
	GROW,
	PUSHBACKBYHERO,
	PUSHUPBYHERO,
	LEVELUP,
	UNSTOPABLE,
	CANFIRE,
	ENDLEVEL,
	ENDGAME
}
