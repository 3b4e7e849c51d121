/*
 * Posts runnables to a Handler without the Handler holding them strongly: each one is kept in a
 * node linked from head, and the Handler gets only a weak wrapper. Running a wrapper unlinks its
 * node before running the runnable. removeCallbacks unlinks the matching node and drops its
 * wrapper from the Handler. A posted runnable is thus kept alive by this scheduler; once the
 * scheduler is unreachable, pending ones may be collected and then skip running. One lock shared
 * by all nodes guards the links.
 */
package com.zallaro.group.widget.banner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RunnableScheduler {
    private Lock lock = new ReentrantLock();

    /**
     * Sentinel with no runnable; the newest posts sit directly after it.
     */
    final TaskNode head = new TaskNode(lock, null);

    private final Handler.Callback callback = null;

    /**
     * Built with no Looper argument, so it runs tasks on the thread that created the scheduler,
     * and that thread needs a Looper.
     */
    private final CallbackHandler handler = new CallbackHandler();

    public final boolean post(Runnable r)
    {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis)
    {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r)
    {
        // Matches by identity and removes only the newest matching post; a runnable posted twice
        // needs two calls.
        WeakTask task = head.removeTask(r);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    private WeakTask wrap(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        final TaskNode newNode = new TaskNode(lock, r);
        head.insertAfter(newNode);
        return newNode.task;
    }

    static class WeakTask implements Runnable {
        private final WeakReference<Runnable> runnableRef;

        private final WeakReference<TaskNode> nodeRef;

        WeakTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // Read before unlinking: the node's strong reference goes away with the unlink, so
            // this local keeps the runnable reachable while it runs.
            final Runnable r = runnableRef.get();
            TaskNode node;
            node = nodeRef.get();
            if (node != null) {
                node.remove();
            }
            if (r != null) {
                r.run();
            }
        }
    }

    static class TaskNode {
        final Runnable runnable;

        final WeakTask task;

        Lock lock;

        TaskNode prev;

        TaskNode next;

        public TaskNode(Lock lock, Runnable r) {
            this.runnable = r;
            this.lock = lock;
            task = new WeakTask(new WeakReference<Runnable>(r),
                    new WeakReference<TaskNode>(this));
        }

        /**
         * Calling this on a node that is already unlinked changes nothing, since its links are
         * null.
         */
        public WeakTask remove() {
            lock.lock();

            try {
                if (prev != null) {
                    prev.next = this.next;
                }

                if (next != null) {
                    next.prev = this.prev;
                }

                this.prev = null;
                this.next = null;
            } finally {
                lock.unlock();
            }

            return task;
        }

        public void insertAfter(TaskNode n) {
            lock.lock();

            try {
                if (next != null) {
                    next.prev = n;
                }

                n.next = next;
                next = n;
                n.prev = this;
            } finally {
                lock.unlock();
            }
        }

        public WeakTask removeTask(Runnable r) {
            // The lock is reentrant, so node.remove can take it again inside this scan.
            lock.lock();

            try {
                TaskNode node = next;
                while (node != null) {
                    if (node.runnable == r) {
                        return node.remove();
                    }
                    node = node.next;
                }
                return null;
            } finally {
                lock.unlock();
            }
        }
    }

    private static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef = null;

        CallbackHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef != null) {
                Callback callback = callbackRef.get();

                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }
}
