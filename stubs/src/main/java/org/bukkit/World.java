// Stand-in for the Bukkit API: the server's one world.
package org.bukkit;

public class World {

	private long time;
	private Difficulty difficulty = Difficulty.EASY;

	public long getTime() {
		return time;
	}
	/**
	 * Bukkit's getTime wraps to 0-23999; here any value is kept as given.
	 */
	public void setTime(long time) {
		this.time = time;
		System.out.println("Time set to " + time);
	}
	public Difficulty getDifficulty() {
		return difficulty;
	}
	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
		System.out.println("Difficulty set to " + difficulty);
	}
}
