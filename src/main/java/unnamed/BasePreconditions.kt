package unnamed

/** Base of the classes that hold the check/require helpers. */
abstract class BasePreconditions
