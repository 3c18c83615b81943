/*
 * Severity levels for messages, including a separate SUCCESS level.
 */
package org.ng.exocharts.desktop.login;

enum MessageLevel {
    INFO,
    WARN,
    ERROR,
    SUCCESS
}
