/*
 * Subclasses implement only the two abstract schedule methods that take a state and a Func2; every
 * other method here routes into them. The Action0 forms wrap the action in a Func2 that returns an
 * empty subscription. The Date form turns the due time into a delay measured against now(). The
 * Action1 form lets an action reschedule itself under one parent subscription.
 * schedulePeriodically reschedules itself after each run, subtracting the run's duration from the
 * period. Each method returns a subscription that cancels both the pending work and any follow-up
 * runs.
 */
package rx;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.MultipleAssignmentSubscription;
import rx.subscriptions.Subscriptions;
import rx.util.functions.Action0;
import rx.util.functions.Action1;
import rx.util.functions.Func2;

/**
 * A {@link Scheduler} is an object that schedules units of work.
 */
public abstract class Scheduler {

    /**
     * Schedules a cancelable action to be executed. The top-level method for
     * scheduling a new job.
     * 
     * @param state
     *            the value to pass to the action
     * @param action
     *            the action to execute
     * @return a subscription that can be used to cancel the job via
     *         {@link Subscription#unsubscribe()}.
     */
    public abstract <T> Subscription schedule(T state, Func2<? super Scheduler, ? super T, ? extends Subscription> action);

    /**
     * Schedules a cancelable action to be executed in delayTime.
     * 
     * @param state
     *            the value to pass to the action
     * @param action
     *            the action to execute
     * @param delayTime
     *            the delay after which execution should occur
     * @param unit
     *            the time unit the delay time is given in
     * @return a subscription that can be used to cancel the job via
     *         {@link Subscription#unsubscribe()}.
     */
    public abstract <T> Subscription schedule(T state, Func2<? super Scheduler, ? super T, ? extends Subscription> action, long delayTime, TimeUnit unit);

    /**
     * Schedules a cancelable action to be executed at dueTime.
     * <p>
     * Note that if the {@code dueTime} is in the past, the action is executed
     * immediately, it will not occur at an earlier time.
     * 
     * @param state
     *            the value to pass to the action
     * @param action
     *            the action to execute
     * @param dueTime
     *            the time at which execution should occur
     * @return a subscription that can be used to cancel the job via
     *         {@link Subscription#unsubscribe()}.
     */
    public <T> Subscription schedule(T state, Func2<? super Scheduler, ? super T, ? extends Subscription> action, Date dueTime) {
        long scheduledTime = dueTime.getTime();
        // Example: with a due time of 5000 and now() at 3000, the delay is 2000 and goes to the
        // millisecond form; a due time at or before now runs through the immediate form.
        long delay = scheduledTime - now();
        if (delay <= 0) {
            return schedule(state, action);
        } else {
            return schedule(state, action, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Schedules an Action for execution. Top-level method for scheduling a new
     * job.
     * 
     * @param action
     *            the Action to schedule
     * @return Subscription that can be used to remove the action from the queue
     */
    public Subscription schedule(final Action1<Action0> action) {
        // The parent holds both the child and the initial job. Once it is unsubscribed,
        // schedulerAction stops queueing further runs.
        final CompositeSubscription parentSubscription = new CompositeSubscription();
        // Each recursive run replaces the subscription held here, so only the latest pending run
        // is tracked and the composite does not grow.
        final MultipleAssignmentSubscription childSubscription = new MultipleAssignmentSubscription();
        parentSubscription.add(childSubscription);

        // This raw Func2 is passed as both the state and the action. When it runs, it receives
        // itself as parentAction and can queue itself again the same way.
        Func2 subscription = new Func2<Scheduler, Func2, Subscription>() {

            @Override
            public Subscription call(final Scheduler scheduler, final Func2 parentAction) {
                Action0 schedulerAction = new Action0() {

                    @Override
                    public void call() {
                        // Checking the parent first means a call made after unsubscribe queues
                        // nothing.
                        if (!parentSubscription.isUnsubscribed()) {
                            childSubscription.set(scheduler.schedule(parentAction, parentAction));
                        }
                    }

                };

                // The caller's action receives schedulerAction and invokes it to request another
                // run; if it never calls it, the work runs once.
                action.call(schedulerAction);
                return childSubscription;
            }

        };

        // Queues the first run. Adding its subscription to the parent lets a single unsubscribe
        // also cancel it before it starts.
        parentSubscription.add(schedule(subscription, subscription));

        return parentSubscription;
    }

    /**
     * Schedules an Action for execution. Top-level method for scheduling a new
     * job.
     * 
     * @param action
     *            the Action to schedule
     * @return Subscription that can be used to remove the action from the queue
     */
    public Subscription schedule(final Action0 action) {
        // The state is unused, so null is passed and the action is called with no arguments.
        return schedule(null, new Func2<Scheduler, Void, Subscription>() {
            @Override
            public Subscription call(Scheduler s, Void t2) {
                action.call();
                return Subscriptions.empty();
            }
        });
    }

    /**
     * Schedules an Action for execution at some point in the future. Top-level
     * method for scheduling a new job.
     * 
     * @param action
     *            the Action to schedule
     * @param delayTime
     *            time to wait before executing the action
     * @param unit
     *            time unit of the delay time
     * @return Subscription that can be used to remove the action from the queue
     */
    public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
        return schedule(null, new Func2<Scheduler, Void, Subscription>() {
            @Override
            public Subscription call(Scheduler s, Void t2) {
                action.call();
                return Subscriptions.empty();
            }
        }, delayTime, unit);
    }

    /**
     * Schedules a cancelable action to be executed periodically. This default
     * implementation schedules recursively and waits for actions to complete
     * (instead of potentially executing long-running actions concurrently).
     * Each scheduler that can do periodic scheduling in a better way should
     * override this.
     * 
     * @param state
     *            State to pass into the action.
     * @param action
     *            The action to execute periodically.
     * @param initialDelay
     *            Time to wait before executing the action for the first time.
     * @param period
     *            The time interval to wait each time in between executing the
     *            action.
     * @param unit
     *            The unit of time the period parameter is measured in.
     * @return A subscription to be able to unsubscribe from action.
     */
    public <T> Subscription schedulePeriodically(T state, final Func2<? super Scheduler, ? super T, ? extends Subscription> action, long initialDelay, long period, TimeUnit unit) {
        // The period is converted to nanoseconds once, so it can be compared with each run's
        // measured duration in the same unit.
        final long periodInNanos = unit.toNanos(period);
        final AtomicBoolean complete = new AtomicBoolean();

        final Subscription sub = schedule(state,
                new Func2<Scheduler, T, Subscription>() {
                    @Override
                    public Subscription call(Scheduler scheduler, T state) {
                        // A run that was already queued when the subscription was cancelled sees
                        // the flag and does nothing.
                        if (!complete.get()) {
                            long startedAt = now();
                            final Subscription sub = action.call(scheduler, state);
                            // Duration is measured with now() in milliseconds. For example, a
                            // 1-second period with a 300 ms run schedules the next run 700 ms
                            // later, keeping starts about 1 second apart. A run longer than the
                            // period produces a negative delay, and the subclass decides how to
                            // handle it.
                            long durationInMillis = now() - startedAt;
                            long durationInNanos = TimeUnit.MILLISECONDS.toNanos(durationInMillis);
                            // Passing this queues the same Func2 again with the same state, which
                            // forms the periodic chain.
                            final Subscription s = schedule(state, this, periodInNanos - durationInNanos, TimeUnit.NANOSECONDS);

                            // Unsubscribing this cancels both the action's own subscription and
                            // the next queued run.
                            return Subscriptions.create(new Action0() {
                                @Override
                                public void call() {
                                    sub.unsubscribe();
                                    s.unsubscribe();
                                }
                            });
                        } else {
                            return Subscriptions.empty();
                        }

                    }
                }, initialDelay, unit);

        // The flag is set before unsubscribing, so a run racing with cancellation stops at its
        // check instead of queueing another.
        return Subscriptions.create(new Action0() {
            @Override
            public void call() {
                complete.set(true);
                sub.unsubscribe();
            }
        });
    }

    /**
     * Schedules an action to be executed periodically.
     * 
     * @param action
     *            the action to schedule
     * @param initialDelay
     *            the initial delay
     * @param period
     *            the period between executions
     * @param unit
     *            the time unit
     * @return the subscription to cancel execution
     */
    public Subscription schedulePeriodically(final Action0 action, long initialDelay, long period, TimeUnit unit) {
        return schedulePeriodically(null, new Func2<Scheduler, Void, Subscription>() {
            @Override
            public Subscription call(Scheduler s, Void a2) {
                action.call();
                return Subscriptions.empty();
            }
        }, initialDelay, period, unit);
    }

    /**
     * The current time in milliseconds (as per UNIX time,
     * {@link java.lang.System#currentTimeMillis()}).
     * 
     * @return the time in milliseconds as defined by this scheduler
     */
    public long now() {
        // Subclasses may override this clock. The Date form and the periodic duration measurement
        // both depend on it.
        return System.currentTimeMillis();
    }

    /**
     * The degree of parallelism available to a {@code Scheduler}, based on
     * {@link Runtime#availableProcessors()}.
     * 
     * @return the degree of parallelism available
     */
    public int degreeOfParallelism() {
        // Reports the processor count of the current runtime.
        return Runtime.getRuntime().availableProcessors();
    }
}
