/*
 * Runs a subclass's construct() on a new thread for each start() call and discards its result;
 * sleep gives that body a pause that swallows interrupts.
 */
package com.weltavio.clipboardsharer;

/**
 * Runs construct() on a thread of its own, so that the window stays live while it polls.
 */
public abstract class SwingWorker {

    public abstract Object construct();

    public void start() {
        new Thread(new Runnable() {
                public void run() {
                    construct();
                }
            }).start();
    }

    /**
     * Pauses the calling thread. An interrupt only ends the pause early.
     */
    protected void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
