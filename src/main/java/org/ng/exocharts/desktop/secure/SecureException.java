/*
 * Checked exception that carries the Decryptor it came from along with the underlying cause; both
 * constructors throw NullPointerException for a null context.
 */
package org.ng.exocharts.desktop.secure;

import java.util.Objects;

public class SecureException extends Exception {

    final Decryptor context;

    public SecureException(Decryptor context, String message, Throwable cause) {
        super(cause);
        this.context = Objects.requireNonNull(context);
    }

    public SecureException(Decryptor context, Throwable cause) {
        super(cause);
        this.context = Objects.requireNonNull(context);
    }

}
