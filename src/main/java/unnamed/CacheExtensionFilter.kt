/*
 * A case-insensitive extension allow-list. Extensions are stored lower-cased, and accept
 * lower-cases the URL's extension before the lookup. An empty set accepts nothing.
 */
package unnamed

/** The file extensions (without dot, any case) whose responses may be cached. */
class CacheExtensionFilter {
    private val extensions = HashSet<String>()

    fun addExtensions(extensions: Collection<String>) {
        extensions.forEach { this.extensions.add(it.lowercase()) }
    }

    /** True when the path of [url] ends in one of the extensions. */
    fun accept(url: String): Boolean {
        val path = url.substringBefore('?').substringBefore('#')
        val name = path.substringAfterLast('/')
        if (!name.contains('.')) return false
        return extensions.contains(name.substringAfterLast('.').lowercase())
    }
}
