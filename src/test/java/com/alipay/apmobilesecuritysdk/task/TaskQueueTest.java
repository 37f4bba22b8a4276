/*
 * Checks that TaskQueue runs tasks once each, in order, on one thread that is not the caller's,
 * and keeps going past a task that throws. It also checks that the queue clears worker once it is
 * idle and starts a new worker for a later task.
 */
package com.alipay.apmobilesecuritysdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskQueueTest {
	@Test
	public void tasksRunOnceEachInOrderOnOneWorkerEvenWhenOneThrows() throws Exception {
		final List<Integer> ran = Collections.synchronizedList(new ArrayList<Integer>());
		final Set<Thread> threads = Collections.synchronizedSet(new HashSet<Thread>());
		TaskQueue queue = TaskQueue.getInstance();
		// The sixth task counts done down, so once await returns the five tasks before it have
		// run.
		CountDownLatch done = new CountDownLatch(1);
		// Enqueued under the queue's lock, so the worker takes none before all six are in
		synchronized (queue) {
			for (int i = 0; i < 5; i++) {
				final int n = i;
				queue.enqueue(new Runnable() {
					public void run() {
						ran.add(n);
						threads.add(Thread.currentThread());
						// Task 2 throws, yet 3 and 4 must still appear after it.
						if (n == 2)
							throw new IllegalStateException("task 2 fails");
					}
				});
			}
			queue.enqueue(done::countDown);
		}
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList(0, 1, 2, 3, 4), ran);
		// A single thread for all five tasks means they ran on one worker.
		assertEquals(1, threads.size());
		assertFalse(threads.contains(Thread.currentThread()));

		// Polls up to 500 times with 10 ms sleeps, about five seconds, for the worker to clear
		// itself.
		for (int wait = 0; queue.worker != null && wait < 500; wait++)
			Thread.sleep(10);
		assertEquals(null, queue.worker);
		CountDownLatch later = new CountDownLatch(1);
		// A task queued after the worker ended must still run, so enqueue has to start a new
		// worker.
		queue.enqueue(later::countDown);
		assertTrue(later.await(5, TimeUnit.SECONDS));
	}
}
