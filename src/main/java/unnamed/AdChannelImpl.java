/*
 * Holds a lane's fixed name and a settable concurrency that starts at 1; setConcurrency stores any
 * value, zero and negatives included.
 */
package unnamed;

public class AdChannelImpl implements AdChannel {
    private final String name;
    private int concurrency = 1;

    public AdChannelImpl(String name) {
        this.name = name;
    }

    @Override
    public void setConcurrency(int concurrency) {
        this.concurrency = concurrency;
    }

    @Override
    public int getConcurrency() {
        return concurrency;
    }

    @Override
    public String getName() {
        return name;
    }
}
