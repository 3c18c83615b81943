package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of RequestAlt.forNumber unchanged; no default is supplied.
 */
class RequestAltValueMap implements Internal.EnumLiteMap<RequestAlt> {
    @Override
    public RequestAlt findValueByNumber(int number) {
        return RequestAlt.forNumber(number);
    }
}
