/*
 * Declares a HolderBase subclass whose private constructor blocks outside instantiation.
 */
package unnamed

public class UnsignedConstantsHolder private constructor() : HolderBase()
