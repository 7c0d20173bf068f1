/*
 * Makes every notifyObservers call reach the observers.
 */
package unnamed;

import java.util.Observable;

/**
 * The waterfall's events to the bidding groups observing it; every event is delivered.
 */
public class BidObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        // Observable sends nothing unless its changed flag is set and clears the flag after each
        // delivery, so the flag is set before every call.
        setChanged();
        super.notifyObservers(arg);
    }
}
