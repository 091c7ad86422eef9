package com.sun.java.swing;

import java.awt.AWTEventMulticaster;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fires an ActionEvent, with the timer as its source, on the AWT event thread after
 * the initial delay and then every delay milliseconds while it repeats. With coalesce
 * set, a tick that finds the previous event still queued is dropped.
 */
public class JTimer {
    /** One daemon thread keeps time for every timer. */
    static Timer clock;

    protected ActionListener listenerList;
    int delay;
    int initialDelay;
    boolean repeats = true;
    boolean coalesce = true;
    boolean eventQueued;
    TimerTask task;

    public JTimer(int delay, ActionListener listener) {
	this.delay = delay;
	this.initialDelay = delay;
	addActionListener(listener);
    }

    public void addActionListener(ActionListener listener) {
	listenerList = AWTEventMulticaster.add(listenerList, listener);
    }

    public void removeActionListener(ActionListener listener) {
	listenerList = AWTEventMulticaster.remove(listenerList, listener);
    }

    public void setDelay(int delay) {
	this.delay = delay;
    }

    public void setInitialDelay(int initialDelay) {
	this.initialDelay = initialDelay;
    }

    public void setRepeats(boolean flag) {
	repeats = flag;
    }

    public void setCoalesce(boolean flag) {
	coalesce = flag;
    }

    /**
     * Does nothing while the timer runs.
     */
    public synchronized void start() {
	if (task != null) return;
	synchronized (JTimer.class) {
	    if (clock == null) clock = new Timer(true);
	}
	task = new TimerTask() {
	    public void run() {
		tick(this);
	    }
	};
	if (repeats) {
	    clock.schedule(task, Math.max(initialDelay, 0), Math.max(delay, 1));
	} else {
	    clock.schedule(task, Math.max(initialDelay, 0));
	}
    }

    /**
     * An event already queued is not delivered.
     */
    public synchronized void stop() {
	if (task != null) {
	    task.cancel();
	    task = null;
	}
    }

    synchronized void tick(final TimerTask from) {
	if (from != task || (coalesce && eventQueued)) return;
	eventQueued = true;
	EventQueue.invokeLater(new Runnable() {
	    public void run() {
		synchronized (JTimer.this) {
		    eventQueued = false;
		    // A stop or restart after the tick drops it. A one-shot timer ends here.
		    if (task != from) return;
		    if (!repeats) task = null;
		}
		fireActionPerformed(new ActionEvent(JTimer.this, ActionEvent.ACTION_PERFORMED, null));
	    }
	});
    }

    protected void fireActionPerformed(ActionEvent e) {
	if (listenerList != null) listenerList.actionPerformed(e);
    }
}
