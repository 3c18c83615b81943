package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of Request3.forNumber unchanged; no default is supplied.
 */
class Request3ValueMap implements Internal.EnumLiteMap<Request3> {
    @Override
    public Request3 findValueByNumber(int number) {
        return Request3.forNumber(number);
    }
}
