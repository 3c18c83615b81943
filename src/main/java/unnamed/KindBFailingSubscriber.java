/*
 * Every onPublish call throws an IllegalStateException with message "kind B", regardless of the
 * published String.
 */
package unnamed;

import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;

class KindBFailingSubscriber implements Subscriber<String> {
    @Override
    public void onPublish(final String message) {
        throw new IllegalStateException("kind B");
    }
}
