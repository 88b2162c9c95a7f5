package com.weldetec.gameframeworkseaempire;

/**
 * Frame clock for MainControlThread: elapsed() is true once per frame period (speed frames per
 * second) and false in between. While it waits it sleeps a little, so the polling loop does not
 * keep a core busy.
 */
public class FPSTimer {
	private final long framePeriod;
	private long nextFrame;

	public FPSTimer(int speed) {
		// Nanoseconds per frame: speed 25 gives 40,000,000 (40 ms); speed 0 throws
		// ArithmeticException.
		framePeriod = 1000000000L / speed;
		nextFrame = System.nanoTime() + framePeriod;
	}

	public boolean elapsed() {
		long now = System.nanoTime();
		if (now >= nextFrame) {
			// A late frame starts the next period from now instead of catching up in a burst.
			nextFrame = Math.max(nextFrame + framePeriod, now);
			return true;
		}
		try {
			// Milliseconds left, plus one, capped at 5: with 12.3 ms left it sleeps 5, with 0.4 ms
			// left it sleeps 1.
			Thread.sleep(Math.min(5, (nextFrame - now) / 1000000 + 1));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return false;
	}
}
