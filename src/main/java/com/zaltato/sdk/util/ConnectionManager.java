package com.zaltato.sdk.util;

import java.util.ArrayList;

/**
 * Runs pushed jobs on new threads, oldest first. A job frees its slot only by calling didComplete,
 * so a job that never calls it holds that slot for good. Pushes and completions come from several
 * threads, so both lists change only under the instance's lock.
 */
public class ConnectionManager {
    private ArrayList<Runnable> activeRun = new ArrayList<Runnable>();
    private ArrayList<Runnable> queueRun = new ArrayList<Runnable>();


    private static ConnectionManager instance = null;

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }


    public synchronized void push(Runnable run) {
        queueRun.add(run);
        // At most five jobs run at once; later pushes wait in queueRun.
        if (activeRun.size() < 5) {
            startNext();
        }
    }

    private void startNext() {
        synchronized(this) {
            if (!queueRun.isEmpty() && queueRun.size() > 0) {
                Runnable nextRun = queueRun.get(0);
                queueRun.remove(0);
                activeRun.add(nextRun);
                (new Thread(nextRun)).start();
            }
        }
    }

    public synchronized void didComplete(Runnable run) {
        activeRun.remove(run);
        // Starts one queued job into the slot that was just freed.
        startNext();
    }

}
