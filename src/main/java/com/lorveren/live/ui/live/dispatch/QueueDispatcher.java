/*
 * Delivers items from a single FIFO queue one at a time, waiting for a release between items. The
 * consumer loop checks every 200 ms, polls one item, posts it to the main thread and then blocks
 * on the queue's monitor; release runs a task that sets released and wakes it. submit, clear and
 * release all run as tasks on the shared executor.
 */
package com.lorveren.live.ui.live.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class QueueDispatcher<E> extends Dispatcher<E> {
    private ConcurrentLinkedQueue<E> queue;
    private volatile boolean released;

    public QueueDispatcher(ResultCallback callback) {
        super(callback);
        this.queue = new ConcurrentLinkedQueue<E>();
        executor.execute(new QueueConsumer());
    }

    public void clear() {
        executor.execute(new QueueClearTask());
    }

    public void submit(E item) {
        executor.execute(new QueueOfferTask(item));
    }

    /**
     * The argument is ignored; any call lets the next item through.
     */
    public void release(Object item) {
        executor.execute(new QueueNotifyTask());
    }

    class QueueConsumer implements Runnable {

        @Override
        public void run() {
            Handler handler = new Handler(Looper.getMainLooper());
            while (!stopped) {
                // 暂停固定时间，为后面等待做准备
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // With nothing queued the loop goes straight back to sleep without waiting.
                if (!queue.isEmpty()) {
                    lock.lock();
                    try {
                        E item = queue.poll();
                        // Cleared before posting so a release for this item that arrives before
                        // the wait below is not lost: the loop sees released already true and
                        // skips waiting.
                        released = false;
                        handler.post(new DeliverTask(item));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        lock.unlock();
                    }
                    // 进入等待，直到下一次通知
                    synchronized (queue) {
                        try {
                            while (!released) {
                                queue.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    class QueueNotifyTask implements Runnable {
        public QueueNotifyTask() {
        }

        @Override
        public void run() {
            synchronized (queue) {
                released = true;
                queue.notifyAll();
            }
        }
    }

    class QueueClearTask implements Runnable {
        public QueueClearTask() {
        }

        @Override
        public void run() {
            lock.lock();
            try {
                // Only pending items go; an item already posted still needs a release before the
                // next one is taken.
                queue.clear();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    class QueueOfferTask implements Runnable {
        E item;

        public QueueOfferTask(E item) {
            this.item = item;
        }

        @Override
        public void run() {
            lock.lock();
            try {
                queue.offer(item);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

}
