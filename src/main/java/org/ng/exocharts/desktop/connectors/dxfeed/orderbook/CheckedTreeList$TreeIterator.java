package org.ng.exocharts.desktop.connectors.dxfeed.orderbook;

class CheckedTreeList$TreeIterator extends CheckedTreeList$TreeListIterator
{
    /**
     * Visits every node in order, checked or not, until nil.
     */
    @Override
    protected CheckedTreeList$Node nextNode(CheckedTreeList$Node current) {
        CheckedTreeList$Node successor = list.successorNode(current);
        return successor;
    }

    CheckedTreeList$TreeIterator(CheckedTreeList list) {
        super(list, list.firstNode());
    }
}
