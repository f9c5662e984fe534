// Stand-in for RxAndroid's AndroidSchedulers: only mainThread(), a Scheduler that runs work on the
// main Looper through a Handler.
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.MultipleAssignmentSubscription;
import rx.subscriptions.Subscriptions;
import rx.util.functions.Action0;
import rx.util.functions.Func2;

public final class AndroidSchedulers {

    private AndroidSchedulers() {
    }

    /**
     * Each call builds a new scheduler, whereas RxAndroid's mainThread() hands back one shared
     * main-thread scheduler; either way the work is posted to the main Looper.
     */
    public static Scheduler mainThread() {
        return new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    private static final class HandlerScheduler extends Scheduler {

        private final Handler handler;

        HandlerScheduler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public <T> Subscription schedule(T state, Func2<? super Scheduler, ? super T, ? extends Subscription> action) {
            return schedule(state, action, 0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public <T> Subscription schedule(final T state, final Func2<? super Scheduler, ? super T, ? extends Subscription> action, long delayTime, TimeUnit unit) {
            // Holds the removal of the pending Runnable and, once it has run, the action's own
            // subscription; unsubscribing the composite cancels both.
            final CompositeSubscription subscription = new CompositeSubscription();
            final MultipleAssignmentSubscription actionSubscription = new MultipleAssignmentSubscription();

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (!subscription.isUnsubscribed()) {
                        actionSubscription.set(action.call(HandlerScheduler.this, state));
                    }
                }
            };

            subscription.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    handler.removeCallbacks(runnable);
                }
            }));
            subscription.add(actionSubscription);

            handler.postDelayed(runnable, Math.max(0L, unit.toMillis(delayTime)));
            return subscription;
        }
    }
}
