package unnamed;

public final class Exceptions {

    private Exceptions() {
    }

    // Rethrows the throwable without the compiler requiring a checked exception to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }


    /**
     * Rethrows the given throwable unchanged; never returns normally.
     */
    public static Exception rethrowUnchecked(Throwable exception) throws Exception {
        // sneakyThrow always throws, so this return is never reached. The Exception return type
        // lets callers write throw rethrowUnchecked(e).
        sneakyThrow(exception);
        return null;
    }

}
