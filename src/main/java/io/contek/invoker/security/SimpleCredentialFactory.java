/*
 * Concrete credential factory that callers obtain through a fluent Builder. They set an algorithm
 * and an encoding, and build() checks both before handing them to the base factory. Both
 * constructors are package-private, so code outside this package has to start from newBuilder().
 */
package io.contek.invoker.security;

import com.google.common.io.BaseEncoding;

import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@Immutable
public final class SimpleCredentialFactory extends BaseCredentialFactory {

    SimpleCredentialFactory(SecretKeyAlgorithm algorithm, BaseEncoding encoding) {
        super(algorithm, encoding);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Holds mutable fields without synchronization, so one builder should stay on one thread; each
     * setter returns the same builder for chaining.
     */
    @NotThreadSafe
    public static final class Builder {

        private SecretKeyAlgorithm algorithm;
        private BaseEncoding encoding;

        public Builder setAlgorithm(SecretKeyAlgorithm algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public Builder setEncoding(BaseEncoding encoding) {
            this.encoding = encoding;
            return this;
        }

        /**
         * Both values are required. A missing algorithm is reported before a missing encoding,
         * each as an IllegalArgumentException, and no factory is created.
         */
        public SimpleCredentialFactory build() {
            if (algorithm == null) {
                throw new IllegalArgumentException("No algorithm specified");
            }
            if (encoding == null) {
                throw new IllegalArgumentException("No binary encoding scheme specified");
            }
            return new SimpleCredentialFactory(algorithm, encoding);
        }

        Builder() {}
    }
}
