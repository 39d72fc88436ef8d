package unnamed;

import java.util.AbstractList;

/**
 * Stand-in for protobuf-lite's package-private AbstractProtobufList (the base of FloatList): a
 * list that can be frozen.
 */
public abstract class AbstractGuardedList extends AbstractList {
    public boolean mutable = true;

    public void makeImmutable() {
        mutable = false;
    }

    public void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
