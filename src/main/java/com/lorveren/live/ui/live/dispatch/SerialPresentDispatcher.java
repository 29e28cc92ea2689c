/*
 * Delivers presents grouped by comboId, but starts the combos one after another. The poller takes
 * the next combo from keyQueue, starts a worker for it and blocks until a release sets released.
 * The worker posts one of that combo's presents every 200 ms without waiting, pausing an extra
 * second after the first, and exits once the combo leaves presentQueues. Release removes a combo
 * whose queue is empty and wakes the poller in every case, so the next combo may start while the
 * previous worker still runs.
 */
package com.lorveren.live.ui.live.dispatch;

import android.text.TextUtils;

import com.lorveren.live.beans.entity.PresentEntity;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SerialPresentDispatcher extends Dispatcher {
    private LinkedHashMap<String, ConcurrentLinkedQueue<PresentEntity>> presentQueues;
    private ConcurrentLinkedQueue<String> keyQueue;
    private volatile boolean released;

    public SerialPresentDispatcher(ResultCallback callback) {
        super(callback);
        this.presentQueues = new LinkedHashMap<String, ConcurrentLinkedQueue<PresentEntity>>();
        this.keyQueue = new ConcurrentLinkedQueue<String>();
        executor.execute(new SerialKeyPoller());
    }

    public void clear() {
        executor.execute(new SerialClearTask());
    }

    public void enqueue(PresentEntity present) {
        executor.execute(new SerialEnqueueTask(present));
    }

    public void submit(Object item) {
        enqueue((PresentEntity) item);
    }

    /**
     * A null argument becomes the string "null", which is not empty and so goes through the map
     * check.
     */
    public void release(Object json) {
        executor.execute(new SerialRemoveTask(String.valueOf(json)));
    }

    class SerialKeyPoller implements Runnable {

        @Override
        public void run() {
            while (!stopped) {
                // 暂停固定时间，为后面等待做准备
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // One key is taken per turn; the poller then stays blocked until a release, so
                // later combos wait on keyQueue.
                if (!keyQueue.isEmpty()) {
                    lock.lock();
                    try {
                        String key = keyQueue.poll();
                        // Reset before the worker starts, so only a release issued after this
                        // point ends the wait below.
                        released = false;
                        executor.execute(new SerialKeyWorker(key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        lock.unlock();
                    }
                    // 进入等待，直到处理完当前的key
                    synchronized (keyQueue) {
                        try {
                            while (!released) {
                                keyQueue.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    class SerialKeyWorker implements Runnable {
        String key;
        boolean firstRun;//标记是否为第一次执行

        public SerialKeyWorker(String key) {
            this.key = key;
            this.firstRun = true;
        }

        @Override
        public void run() {
            while (!stopped) {
                try {
                    // 暂停固定时间，为后面等待做准备
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                lock.lock();
                try {
                    if (presentQueues.keySet().contains(key)) {
                        ConcurrentLinkedQueue<PresentEntity> queue = presentQueues.get(key);
                        if (!queue.isEmpty()) {
                            handler.post(new DeliverTask(queue.poll()));
                        } else {
                            // An empty queue keeps the worker polling every 200 ms until more
                            // presents arrive or the key is removed; finally still unlocks.
                            continue;
                        }
                    } else {
                        // The key is gone after a release on its empty queue or a clear, which
                        // ends this worker.
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
                // Reached after a pass that posted a present (continue and break skip it), so the
                // first present is followed by about 1.2 s before the next, later ones by about
                // 200 ms.
                if(firstRun) {
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    firstRun = false;
                }
            }
        }
    }

    class SerialEnqueueTask implements Runnable {
        PresentEntity present;

        public SerialEnqueueTask(PresentEntity present) {
            this.present = present;
        }

        @Override
        public void run() {
            lock.lock();
            try {
                // Only a new comboId is put on keyQueue; later presents of a known combo join its
                // existing queue.
                if (presentQueues.keySet().contains(present.comboId)) {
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

    class SerialRemoveTask implements Runnable {
        String key;

        public SerialRemoveTask(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            // A blank key skips the map change, but the poller is still woken.
            if (!TextUtils.isEmpty(key)) {
                lock.lock();
                try {
                    if (presentQueues.keySet().contains(key)) {
                        ConcurrentLinkedQueue<PresentEntity> queue = presentQueues.get(key);
                        // A combo with presents still queued stays in the map, so its worker keeps
                        // posting even as the poller moves on.
                        if (queue.isEmpty()) {
                            presentQueues.remove(key);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }
            // 通知key轮询任务处理下一个key
            synchronized (keyQueue) {
                released = true;
                keyQueue.notifyAll();
            }
        }
    }

    class SerialClearTask implements Runnable {
        @Override
        public void run() {
            lock.lock();
            try {
                // Drops all queues and pending keys; a running worker exits on its next pass, but
                // released is not set, so a poller blocked in its wait stays there until a
                // release.
                presentQueues.clear();
                keyQueue.clear();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

}
