/*
 * Its private constructor blocks instantiation; the class only extends the stdlib collections
 * helper class.
 */
package unnamed

import kotlin.collections.CollectionsKt___CollectionsKt

class CollectionUtils private constructor() : CollectionsKt___CollectionsKt()
