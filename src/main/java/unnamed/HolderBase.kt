package unnamed

/** Base of the classes that only hold constants and static helpers. */
abstract class HolderBase
