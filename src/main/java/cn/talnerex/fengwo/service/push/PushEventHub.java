/*
 * Maps integer event ids to MessageBatcher senders, so callers fire an event by id, with or
 * without a Bundle. The constructor registers nine events, each with a capacity, a delay in
 * milliseconds, no callback and one type code. Sending to an id with no sender does nothing.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Bundle;
import android.util.SparseArray;

public class PushEventHub {
    private static PushEventHub instance;
    private static Object instanceLock = new Object();

    private SparseArray<MessageBatcher> senders = new SparseArray<MessageBatcher>();


    private PushEventHub() {
        // Arguments are event id, capacity, delay in ms, callback, then type codes; for example
        // event 4 gets capacity 10 and delay 2000, and FriendSyncTask sends it for group -2.
        register(1, 100, 2000, null, 1000001);
        register(9, 100, 2000, null, 1000017);
        register(5, 10, 3000, null, 1000005);
        register(2, 50, 3000, null, 1000002);
        register(3, 50, 3000, null, 1000003);
        register(4, 10, 2000, null, 1000004);
        register(6, 5, 1000, null, 1000007);
        register(7, 5, 1000, null, 1000008);
        register(8, 5, 1000, null, 1000009);

    }

    public static PushEventHub getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new PushEventHub();
                }
            }
        }
        return instance;
    }

    public void register(
            final int event,
            final int capacity,
            final int delay,
            final BundleCallback callback,
            final int ...types) {
        // The first registration for an id wins, checked again under instanceLock; later calls
        // with the same id are ignored.
        if (senders.get(event) == null) {
            synchronized (instanceLock) {
                if (senders.get(event) == null) {
                    final MessageBatcher sender = new MessageBatcher(callback, capacity, types);
                    // The delay is set on the batcher right after construction, before it is put
                    // into senders.
                    sender.setDelay(delay);
                    senders.put(event, sender);
                }
            }
        }
    }

    public void send(final int event) {
        // Unregistered ids return null here and are skipped.
        final MessageBatcher sender = senders.get(event);
        if (sender != null) {
            sender.send();
        }
    }

    public void send(final int event, final Bundle bundle) {
        final MessageBatcher sender = senders.get(event);
        if (sender != null) {
            sender.send(bundle);
        }
    }

}
