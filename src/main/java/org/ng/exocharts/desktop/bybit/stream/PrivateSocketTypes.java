package org.ng.exocharts.desktop.bybit.stream;

/**
 * The message types of the Bybit private socket, by topic.
 */
final class PrivateSocketTypes {
    final OrderMessageType order = new OrderMessageType(this);
    final PositionMessageType position = new PositionMessageType(this);
    final WalletMessageType wallet = new WalletMessageType(this);
    final ExecutionMessageType execution = new ExecutionMessageType(this);
}
