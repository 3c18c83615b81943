/*
 * Every onPublish call throws a RuntimeException with message "hot-path failure", whatever String
 * arrives, null included.
 */
package unnamed;

import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;

class HotPathFailingSubscriber implements Subscriber<String> {
    @Override
    public void onPublish(final String message) {
        throw new RuntimeException("hot-path failure");
    }
}
