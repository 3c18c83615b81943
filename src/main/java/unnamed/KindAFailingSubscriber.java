/*
 * Every onPublish call throws a RuntimeException with message "kind A", regardless of the
 * published String.
 */
package unnamed;

import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;

class KindAFailingSubscriber implements Subscriber<String> {
    @Override
    public void onPublish(final String message) {
        throw new RuntimeException("kind A");
    }
}
