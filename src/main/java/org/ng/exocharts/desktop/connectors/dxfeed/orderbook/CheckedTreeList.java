/*
 * Keeps values in comparator order in a red-black tree whose nodes also carry a checked flag.
 * insert hands back the Node, which the caller keeps as a handle for later delete or setChecked
 * calls. Every change keeps childCount current: insert and delete recount from the lowest changed
 * node up to the root, rotations recount the two nodes they move, and setChecked recounts the
 * node's path. The list view (size, get, iterator) finds checked nodes by descending on
 * childCount, while treeIterator walks successors over every node. A shared black sentinel nil
 * stands in for every missing child and parent, and modCount makes both iterators fail fast after
 * any change.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.orderbook;

import com.dxfeed.model.AbstractIndexedEventModel;

import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A sorted list kept as a red-black tree. Every node holds one value and a checked flag; the list
 * (size, get, iterator) shows the checked values in order, the tree iterator all of them. Each
 * node counts the checked nodes of its subtree, so get(index) takes log n steps. Values that
 * compare equal keep their insertion order. Not thread-safe.
 */
public class CheckedTreeList<E> extends ExoAbstractList<E> {

    /**
     * Node colors; a node taken out of the tree gets REMOVED.
     */
    static final byte REMOVED = 0;
    static final byte RED = 1;
    static final byte BLACK = 2;

    /**
     * The sentinel: black, linked to itself on all sides, counting nothing.
     */
    final Node<E> nil = new Node<>();

    /**
     * Changes with every insert, delete or check; the iterators fail once it moved.
     */
    int modCount;

    /**
     * Decides the order; a value comparing equal to a node goes to its right, so it lands after
     * the values it equals.
     */
    private final Comparator<? super E> comparator;
    /**
     * nil while the tree is empty; its childCount is the list size.
     */
    private Node<E> root;
    /**
     * Counts every node, checked or not, while childCount counts only checked ones.
     */
    private int nodes;

    /**
     * The sentinel is linked to itself and colored black so the fixups can read nil's color,
     * children and parent without null checks; nil.childCount stays 0, so empty subtrees count
     * nothing.
     */
    public CheckedTreeList(Comparator<? super E> comparator) {
        this.comparator = comparator;
        nil.left = nil;
        nil.right = nil;
        nil.parent = nil;
        nil.color = BLACK;
        root = nil;
    }

    /**
     * Number of checked values.
     */
    @Override
    public int size() {
        return root.childCount;
    }

    /**
     * Number of values, checked or not.
     */
    public int treeSize() {
        return nodes;
    }

    @Override
    public E get(int index) {
        // The bounds are those of the checked values only; e.g. with 5 nodes of which 3 are
        // checked, index 3 throws.
        if (index < 0 || index >= size()) throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size());
        return getNodeByIndex(index).getValue();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<E> iterator() {
        return new CheckedListIterator(this);
    }

    /**
     * All values in order, checked or not.
     */
    @SuppressWarnings("unchecked")
    public Iterator<E> treeIterator() {
        return new TreeIterator(this);
    }

    /**
     * Adds a value after those comparing equal to it.
     */
    public Node<E> insert(E value, boolean checked) {
        // The new node starts red with nil children, as red-black insertion needs; insertFixup
        // then repairs any red parent and red child.
        Node<E> node = new Node<>(value);
        node.checked = checked;
        node.left = nil;
        node.right = nil;
        node.color = RED;
        Node<E> parent = nil;
        Node<E> current = root;
        // Descends from the root; an equal value goes right, so it ends up after all values equal
        // to it and those keep their arrival order.
        while (current != nil) {
            parent = current;
            current = comparator.compare(value, current.getValue()) < 0 ? current.left : current.right;
        }
        node.parent = parent;
        if (parent == nil) {
            root = node;
        } else if (comparator.compare(value, parent.getValue()) < 0) {
            parent.left = node;
        } else {
            parent.right = node;
        }
        // Counts must be right along the whole new path before insertFixup, since its rotations
        // recount only the two nodes they move.
        recount(node);
        insertFixup(node);
        nodes++;
        modCount++;
        return node;
    }

    /**
     * Takes a node out of the tree; it is marked removed.
     */
    public void delete(Node<E> node) {
        // Null, the sentinel and an already removed node are ignored, so deleting the same handle
        // twice does nothing.
        if (node == null || node == nil || node.color == REMOVED) return;
        Node<E> moved = node;
        byte movedColor = moved.color;
        Node<E> child;
        Node<E> changedFrom;
        // With at most one child, the node is replaced by that child; changedFrom is the lowest
        // node whose subtree lost a node.
        if (node.left == nil) {
            child = node.right;
            changedFrom = node.parent;
            transplant(node, node.right);
        } else if (node.right == nil) {
            child = node.left;
            changedFrom = node.parent;
            transplant(node, node.left);
        } else {
            // With two children, the successor (leftmost of the right subtree) takes the node's
            // place and color, so the color taken out of the tree is the successor's own.
            moved = minimum(node.right);
            movedColor = moved.color;
            child = moved.right;
            if (moved.parent == node) {
                // child may be nil; its parent is set anyway so deleteFixup can climb from it.
                child.parent = moved;
                changedFrom = moved;
            } else {
                changedFrom = moved.parent;
                transplant(moved, moved.right);
                moved.right = node.right;
                moved.right.parent = moved;
            }
            transplant(node, moved);
            moved.left = node.left;
            moved.left.parent = moved;
            moved.color = node.color;
        }
        // Recount before the fixup: its rotations recount only their two nodes and read their
        // children's counts, which must already be right.
        recount(changedFrom);
        // Taking out a black node shortens one black path; the fixup restores equal black heights,
        // starting at the child that moved up.
        if (movedColor == BLACK) deleteFixup(child);
        // transplant and the fixup may have set the sentinel's parent; it is put back so nil stays
        // linked to itself.
        nil.parent = nil;
        // The node is cut loose and colored REMOVED, which later delete and setChecked calls test
        // for.
        node.parent = nil;
        node.left = nil;
        node.right = nil;
        node.color = REMOVED;
        nodes--;
        modCount++;
    }

    /**
     * Shows or hides a node's value in the list.
     */
    public void setChecked(Node<E> node, boolean checked) {
        // With no change, or on a removed node, nothing is recounted and modCount stays, so open
        // iterators survive the call.
        if (node.checked == checked || node.color == REMOVED) return;
        node.checked = checked;
        // Only the counts on the node's path to the root change; shape and colors stay.
        recount(node);
        modCount++;
    }

    @Override
    public void clear() {
        // Drops the whole tree at once; modCount moves, so open iterators fail.
        root = nil;
        nodes = 0;
        modCount++;
    }

    /**
     * The lowest node, or nil when the tree is empty.
     */
    Node<E> firstNode() {
        return root == nil ? nil : minimum(root);
    }

    /**
     * The next node in order, or nil after the last one.
     */
    Node<E> successorNode(Node<E> node) {
        // With a right subtree the next node is its leftmost; else climb while coming up from a
        // right child, and the first ancestor reached from its left is next, or nil after the last
        // node.
        if (node.right != nil) return minimum(node.right);
        Node<E> parent = node.parent;
        while (parent != nil && node == parent.right) {
            node = parent;
            parent = parent.parent;
        }
        return parent;
    }

    /**
     * The checked node at a position of the list, or nil.
     */
    Node<E> getNodeByIndex(int index) {
        Node<E> node = root;
        while (node != nil) {
            // left is the number of checked nodes before this one within its subtree.
            int left = node.left.childCount;
            // Example: root checked with 2 checked nodes on its left: index 2 returns the root and
            // index 3 goes right as index 0; with the root unchecked, index 2 goes right as index
            // 0, since nodeCount() is 0.
            if (index < left) {
                node = node.left;
            } else if (node.checked && index == left) {
                return node;
            } else {
                index -= left + node.nodeCount();
                node = node.right;
            }
        }
        // Reached only when index is at or past size().
        return nil;
    }

    private Node<E> minimum(Node<E> node) {
        while (node.left != nil) node = node.left;
        return node;
    }

    /**
     * Counts the checked nodes again from a node up to the root.
     */
    private void recount(Node<E> node) {
        while (node != nil) {
            // A node counts its children's totals plus 1 if checked; climbing to the root keeps
            // every ancestor right.
            node.childCount = node.left.childCount + node.right.childCount + node.nodeCount();
            node = node.parent;
        }
    }

    private void count(Node<E> node) {
        node.childCount = node.left.childCount + node.right.childCount + node.nodeCount();
    }

    private void transplant(Node<E> out, Node<E> in) {
        if (out.parent == nil) {
            root = in;
        } else if (out == out.parent.left) {
            out.parent.left = in;
        } else {
            out.parent.right = in;
        }
        // Sets in's parent even when in is nil; deleteFixup reads it from there.
        in.parent = out.parent;
    }

    private void rotateLeft(Node<E> x) {
        // Lifts x's right child y into x's place and gives y's left subtree to x as its right; the
        // in-order sequence is unchanged.
        Node<E> y = x.right;
        x.right = y.left;
        if (y.left != nil) y.left.parent = x;
        y.parent = x.parent;
        if (x.parent == nil) {
            root = y;
        } else if (x == x.parent.left) {
            x.parent.left = y;
        } else {
            x.parent.right = y;
        }
        y.left = x;
        x.parent = y;
        // x is now y's child, so x is counted first and y then adds x's new total.
        count(x);
        count(y);
    }

    private void rotateRight(Node<E> x) {
        // Mirror of rotateLeft: lifts x's left child into its place.
        Node<E> y = x.left;
        x.left = y.right;
        if (y.right != nil) y.right.parent = x;
        y.parent = x.parent;
        if (x.parent == nil) {
            root = y;
        } else if (x == x.parent.right) {
            x.parent.right = y;
        } else {
            x.parent.left = y;
        }
        y.right = x;
        x.parent = y;
        count(x);
        count(y);
    }

    private void insertFixup(Node<E> z) {
        // Loops while node and parent are both red; a red parent is never the root, so the
        // grandparent is a real node.
        while (z.parent.color == RED) {
            Node<E> grand = z.parent.parent;
            if (z.parent == grand.left) {
                Node<E> uncle = grand.right;
                // Red uncle: recolor parent, uncle and grandparent and move the check two levels
                // up.
                if (uncle.color == RED) {
                    z.parent.color = BLACK;
                    uncle.color = BLACK;
                    grand.color = RED;
                    z = grand;
                } else {
                    // Black uncle: an inner child is first rotated to the outside, then one
                    // rotation at the grandparent ends the loop.
                    if (z == z.parent.right) {
                        z = z.parent;
                        rotateLeft(z);
                    }
                    z.parent.color = BLACK;
                    z.parent.parent.color = RED;
                    rotateRight(z.parent.parent);
                }
            } else {
                Node<E> uncle = grand.left;
                if (uncle.color == RED) {
                    z.parent.color = BLACK;
                    uncle.color = BLACK;
                    grand.color = RED;
                    z = grand;
                } else {
                    if (z == z.parent.left) {
                        z = z.parent;
                        rotateRight(z);
                    }
                    z.parent.color = BLACK;
                    z.parent.parent.color = RED;
                    rotateLeft(z.parent.parent);
                }
            }
        }
        // The root is made black, covering the case where recoloring reached it.
        root.color = BLACK;
    }

    private void deleteFixup(Node<E> x) {
        while (x != root && x.color == BLACK) {
            if (x == x.parent.left) {
                Node<E> w = x.parent.right;
                // Red sibling: a rotation makes the sibling black, reducing to the cases below.
                if (w.color == RED) {
                    w.color = BLACK;
                    x.parent.color = RED;
                    rotateLeft(x.parent);
                    w = x.parent.right;
                }
                // Sibling with two black children: it turns red and the extra black moves up to
                // the parent.
                if (w.left.color == BLACK && w.right.color == BLACK) {
                    w.color = RED;
                    x = x.parent;
                } else {
                    // Near child red, far child black: rotating the sibling makes the far child
                    // red.
                    if (w.right.color == BLACK) {
                        w.left.color = BLACK;
                        w.color = RED;
                        rotateRight(w);
                        w = x.parent.right;
                    }
                    // Far child red: one rotation at the parent absorbs the extra black; x = root
                    // ends the loop.
                    w.color = x.parent.color;
                    x.parent.color = BLACK;
                    w.right.color = BLACK;
                    rotateLeft(x.parent);
                    x = root;
                }
            } else {
                // Mirror of the left-side cases, with left and right swapped.
                Node<E> w = x.parent.left;
                if (w.color == RED) {
                    w.color = BLACK;
                    x.parent.color = RED;
                    rotateRight(x.parent);
                    w = x.parent.left;
                }
                if (w.right.color == BLACK && w.left.color == BLACK) {
                    w.color = RED;
                    x = x.parent;
                } else {
                    if (w.left.color == BLACK) {
                        w.right.color = BLACK;
                        w.color = RED;
                        rotateLeft(w);
                        w = x.parent.left;
                    }
                    w.color = x.parent.color;
                    x.parent.color = BLACK;
                    w.left.color = BLACK;
                    rotateRight(x.parent);
                    x = root;
                }
            }
        }
        x.color = BLACK;
    }

    static class TreeIterator extends TreeListIterator
    {
        @Override
        protected Node nextNode(Node current) {
            // Every node, checked or not.
            return list.successorNode(current);
        }

        TreeIterator(CheckedTreeList list) {
            // Starts at the lowest node, or at nil on an empty tree, so hasNext is false at once.
            super(list, list.firstNode());
        }
    }

    abstract static class TreeListIterator implements Iterator
    {
        Node next;
        Node lastReturned;
        /**
         * modCount at creation; any tree change after that makes next throw.
         */
        int expectedModCount;
        final CheckedTreeList list;

        protected abstract Node nextNode(Node current);

        TreeListIterator(CheckedTreeList list, Node firstNode) {
            this.list = list;
            expectedModCount = list.modCount;
            lastReturned = list.nil;
            next = firstNode;
        }

        @Override
        public boolean hasNext() {
            return next != list.nil;
        }

        @Override
        public Object next() {
            // with the initialization flag set, the owning list is returned instead
            if (!Node.isUninitialized())
                return list;
            if (next == list.nil)
                throw new NoSuchElementException();
            // next is moved on before the value is returned, so the iterator always holds the node
            // that follows.
            if (list.modCount == expectedModCount) {
                lastReturned = next;
                next = nextNode(next);
                return lastReturned.getValue();
            } else {
                throw new ConcurrentModificationException();
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    static class CheckedListIterator extends TreeListIterator
    {

        @Override
        protected Node nextNode(Node current) {
            boolean uninitialized = Node.isUninitialized();
            for (; ; ) {
                // With the flag unset, each pass takes the next node in order and skips it if
                // unchecked; the first checked node, or nil at the end, is returned.
                current = list.successorNode(current);
                Node next = null;
                boolean found;
                if (current != list.nil) {
                    next = current;
                    found = false;
                } else {
                    found = true;
                }
                // stops at the nil sentinel or at the first checked node
                for (; ; ) {
                    if (found) {
                        next = current;
                        if (uninitialized)
                            return next;
                        found = false;
                        continue;
                    }
                    if (!next.checked)
                        break;
                    found = true;
                }
            }
        }

        /**
         * Constructs iterator on the specified list.
         *
         */
        CheckedListIterator(CheckedTreeList list) {
            // Starts at the first checked node, which is nil when nothing is checked.
            super(list, list.getNodeByIndex(0));
        }

    }

    public static class Node<E> extends AbstractIndexedEventModel.Entry<E>
    {
        Node<E> parent;
        Node<E> left;
        Node<E> right;
        byte color;
        /**
         * Checked nodes in this subtree, this one included.
         */
        int childCount;
        /**
         * Unchecked nodes keep their place in tree order but count nothing in the list.
         */
        boolean checked;

        Node() {
            super();
        }

        Node(E value) {
            super(value);
        }

        int nodeCount() {
            // 1 or 0, so sums of childCount give positions in the list.
            return checked ? 1: 0;
        }

        boolean isRemoved() {
            byte value = color;
            // With the flag unset, this is true only for color 0, REMOVED.
            if (isUninitialized())
                value = value == 0 ? (byte) 1 : (byte) 0;
            return (value & 1) != 0;
        }

        @Override
        public String toString()
        {
            Object value = left;

            if (isUninitialized()) {
                // the nil sentinel links to itself on all sides
                if (left == this && right == this && parent == this && color == 2)
                    return "nil";
                value = getValue();
            }
            return value.toString();
        }
        /**
         * Starts false.
         */
        static private boolean initialized;

        public static void setInitialized(boolean initialized) {
            Node.initialized = initialized;
        }

        public static boolean isInitialized() {
            return initialized;
        }

        public static boolean isUninitialized() {
            if (isInitialized())
                return false;
            return true;
        }

        static {
            // initialized is still false here, so this block leaves it unset; only setInitialized
            // changes it.
            if (!isUninitialized())
                setInitialized(true);
        }

    }
}
