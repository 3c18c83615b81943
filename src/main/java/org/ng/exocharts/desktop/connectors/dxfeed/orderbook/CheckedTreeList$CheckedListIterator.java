package org.ng.exocharts.desktop.connectors.dxfeed.orderbook;

class CheckedTreeList$CheckedListIterator extends CheckedTreeList$TreeListIterator
{

    @Override
    protected CheckedTreeList$Node nextNode(CheckedTreeList$Node current) {
        // Read once per call, so a flag change takes effect on the next step.
        boolean uninitialized = CheckedTreeList$Node.isUninitialized();
        for (; ; ) {
            current = list.successorNode(current);
            CheckedTreeList$Node next = null;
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
    CheckedTreeList$CheckedListIterator(CheckedTreeList list) {
        // The starting node is returned by next() without a checked test.
        super(list, list.getNodeByIndex(0));
    }

}
