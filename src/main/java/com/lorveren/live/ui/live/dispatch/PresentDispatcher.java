/*
 * Delivers presents grouped by comboId, one present at a time per combo, with combos running side
 * by side. Public calls only hand a task to the shared executor and return. Enqueue appends to the
 * combo's queue and announces new combos on keyQueue; the poller starts one worker per new combo,
 * and each worker posts a present, then waits until a release for its combo wakes it. Release
 * removes a combo once its queue is empty, which ends its worker. The maps are touched only under
 * the shared lock.
 */
package com.lorveren.live.ui.live.dispatch;

import com.lorveren.live.beans.entity.PresentEntity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PresentDispatcher extends Dispatcher {
    private LinkedHashMap<String, ConcurrentLinkedQueue<PresentEntity>> presentQueues;
    private ConcurrentLinkedQueue<String> keyQueue;
    private HashMap<String, PresentKeyWorker> workers;

    public PresentDispatcher(ResultCallback callback) {
        super(callback);
        this.presentQueues = new LinkedHashMap<String, ConcurrentLinkedQueue<PresentEntity>>();
        this.keyQueue = new ConcurrentLinkedQueue<String>();
        this.workers = new HashMap<String, PresentKeyWorker>();
        // The poller runs until stop, and it is the only place workers are created.
        executor.execute(new PresentKeyPoller());
    }

    /**
     * 清除所有队列
     */
    public void clear() {
        executor.execute(new PresentClearTask());
    }

    /**
     * 加入新队列
     */
    public void enqueue(PresentEntity present) {
        executor.execute(new PresentEnqueueTask(present));
    }

    public void submit(Object item) {
        enqueue((PresentEntity) item);
    }

    /**
     * 移除完成后的队列，并唤醒对应的worker
     */
    public void release(Object key) {
        // A null key becomes the string "null".
        executor.execute(new PresentRemoveTask(String.valueOf(key)));
    }

    class PresentKeyPoller implements Runnable {
        @Override
        public void run() {
            while (!stopped) {
                try {
                    // 暂停固定时间，为后面等待做准备
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // At most one key is taken per 100 ms pass, so a burst of new combos gets workers
                // one per pass.
                if (!keyQueue.isEmpty()) {
                    lock.lock();
                    try {
                        String key = keyQueue.poll();
                        PresentKeyWorker worker = new PresentKeyWorker(key);
                        // Registered under the lock so a release for this key can find and wake
                        // the worker; a release that runs before this point finds no worker and
                        // does nothing.
                        workers.put(key, worker);
                        executor.execute(worker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }
    }

    class PresentKeyWorker implements Runnable {
        String key;
        /**
         * Set under this worker's monitor by release or clear, so a wake-up sent before wait is kept.
         */
        boolean released;

        public PresentKeyWorker(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            while (!stopped) {
                try {
                    // 暂停固定时间，为后面等待做准备
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                lock.lock();
                try {
                    if (presentQueues.containsKey(key)) {
                        ConcurrentLinkedQueue<PresentEntity> queue = presentQueues.get(key);
                        if (!queue.isEmpty()) {
                            handler.post(new DeliverTask(queue.poll()));
                        } else {
                            // An empty queue skips the wait, so the worker re-checks every 100 ms
                            // until a new present arrives or the key is removed; finally still
                            // unlocks.
                            continue;
                        }
                    } else {
                        // The key was removed by a release on an empty queue or by clear, which
                        // ends this worker.
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
                // Waits outside the shared lock so enqueue and release tasks can run; resetting
                // released means each release lets exactly one more present through.
                synchronized (this) {
                    try {
                        while (!released) {
                            wait();
                        }
                        released = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class PresentEnqueueTask implements Runnable {
        PresentEntity present;

        public PresentEnqueueTask(PresentEntity present) {
            this.present = present;
        }

        @Override
        public void run() {
            lock.lock();
            try {
                // Example: presents p1 and p2 with comboId A give queue [p1, p2] and one A on
                // keyQueue; the worker posts p1, a release posts p2, and a second release finds
                // the queue empty and removes A, so the worker exits.
                if (presentQueues.containsKey(present.comboId)) {
                    presentQueues.get(present.comboId).offer(present);
                } else {
                    ConcurrentLinkedQueue<PresentEntity> queue = new ConcurrentLinkedQueue<PresentEntity>();
                    queue.offer(present);
                    presentQueues.put(present.comboId, queue);
                    keyQueue.offer(present.comboId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    class PresentRemoveTask implements Runnable {
        String key;

        public PresentRemoveTask(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            PresentKeyWorker worker = null;
            lock.lock();
            try {
                worker = workers.get(key);
                // The key is dropped only when its queue is empty; otherwise the release just lets
                // the worker post the next present.
                if (worker != null && presentQueues.containsKey(key)) {
                    ConcurrentLinkedQueue<PresentEntity> queue = presentQueues.get(key);
                    if (queue.isEmpty()) {
                        presentQueues.remove(key);
                        workers.remove(key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
            // Notified outside the shared lock, under the worker's monitor that guards released.
            if (worker != null) {
                synchronized (worker) {
                    worker.released = true;
                    worker.notifyAll();
                }
            }
        }
    }

    class PresentClearTask implements Runnable {
        @Override
        public void run() {
            lock.lock();
            try {
                presentQueues.clear();
                keyQueue.clear();
                // Waking each worker after its key is cleared makes it find no queue on its next
                // pass and exit.
                for (PresentKeyWorker worker : workers.values()) {
                    synchronized (worker) {
                        worker.released = true;
                        worker.notifyAll();
                    }
                }
                workers.clear();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }
}
