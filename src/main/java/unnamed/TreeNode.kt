/*
 * Base node type whose subclasses supply a mutable, possibly null child list.
 */
package unnamed

abstract class TreeNode {
    abstract fun childNodes(): MutableList<TreeNode>?
}
